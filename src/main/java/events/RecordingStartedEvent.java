/*
 * Wraps the formatted elapsed time that subscribers display while a recording is running.
 */
package events;

/** Posted on n2.EventBus while a recording runs, with the elapsed time to show. */
public class RecordingStartedEvent {

    /** The elapsed recording time as shown, e.g. "00:42". */
    public final String time;

    public RecordingStartedEvent(String time) {
        this.time = time;
    }
}
