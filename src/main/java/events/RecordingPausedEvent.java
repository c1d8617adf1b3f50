/*
 * Carries one flag that tells subscribers whether the recording has just paused or has resumed.
 */
package events;

/** Posted on n2.EventBus when a recording is paused (paused true) or resumed (paused false). */
public class RecordingPausedEvent {

    public final boolean paused;

    public RecordingPausedEvent(boolean paused) {
        this.paused = paused;
    }
}
