package events;

/** Posted on n2.EventBus when the floating brush tool has been closed. */
public class BrushStoppedEvent {
}
