/*
 * A single-method callback that EventBus calls with every posted event, whatever the event's type.
 */
package subscriber;

/** Receives the events posted on n2.EventBus once registered there. */
public interface EventSubscriber {

    void onEvent(Object event);
}
