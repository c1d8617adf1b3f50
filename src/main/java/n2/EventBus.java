/*
 * Fans posted events out to every registered subscriber, always on the main thread. It uses a
 * lazily created singleton and a copy-on-write list, so subscribers can register or unregister
 * even while a post is iterating.
 */
package n2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

import subscriber.EventSubscriber;

/**
 * The app-wide event bus: screens and services register an EventSubscriber, and every posted event
 * reaches each registered subscriber's onEvent on the main thread.
 */
public class EventBus {

    private static EventBus instance;

    /**
     * post iterates over a snapshot of this list. A subscriber that unregisters itself inside
     * onEvent therefore does not disturb the loop, and it still finishes the current round.
     */
    private final CopyOnWriteArrayList<EventSubscriber> subscribers = new CopyOnWriteArrayList<>();

    /**
     * The method is synchronized, so two threads that call it first at the same time still share
     * one instance.
     */
    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    /** Registering the same subscriber again has no effect, so it gets each event once. */
    public void register(EventSubscriber subscriber) {
        subscribers.addIfAbsent(subscriber);
    }

    /**
     * Removing a subscriber that was never registered does nothing.
     */
    public void unregister(EventSubscriber subscriber) {
        subscribers.remove(subscriber);
    }

    /** Delivers at once on the main thread; from another thread it is handed to the main looper. */
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (EventSubscriber subscriber : subscribers) {
                subscriber.onEvent(event);
            }
        } else {
            // Re-posts this same call on the main looper. When it runs there, the first branch
            // delivers the event, so onEvent is never called off the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    post(event);
                }
            });
        }
    }
}
