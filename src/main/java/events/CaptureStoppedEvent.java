package events;

/** Posted on n2.EventBus when the floating screenshot tool has been closed. */
public class CaptureStoppedEvent {
}
