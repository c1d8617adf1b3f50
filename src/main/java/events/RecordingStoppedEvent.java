package events;

/** Posted on n2.EventBus when a recording has stopped. */
public class RecordingStoppedEvent {
}
