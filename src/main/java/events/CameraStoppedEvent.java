package events;

/** Posted on n2.EventBus when the floating camera tool has been closed. */
public class CameraStoppedEvent {
}
