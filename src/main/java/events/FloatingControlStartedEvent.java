package events;

/** Posted on n2.EventBus when the floating control has been switched on. */
public class FloatingControlStartedEvent {
}
