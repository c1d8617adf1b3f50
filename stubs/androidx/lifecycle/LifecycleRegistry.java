// Stand-in for AndroidX Lifecycle Runtime LifecycleRegistry: keeps observers and tells them each lifecycle event.
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The lifecycle of one owner: observers added get each event it moves through, through the served
 * lifecycle-common's Lifecycling (which calls their @OnLifecycleEvent methods). An observer added
 * late first gets the events up to the current state.
 */
public class LifecycleRegistry extends Lifecycle {
    public final LifecycleOwner owner;
    public final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
    public Lifecycle.State state = Lifecycle.State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        LifecycleEventObserver eventObserver = Lifecycling.lifecycleEventObserver(observer);
        // Adding the same observer again replaces it and replays its events; the library ignores a
        // second add.
        observers.put(observer, eventObserver);
        Lifecycle.State reached = Lifecycle.State.INITIALIZED;
        while (reached.compareTo(state) < 0) {
            Lifecycle.Event event = Lifecycle.Event.upFrom(reached);
            eventObserver.onStateChanged(owner, event);
            reached = event.getTargetState();
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public Lifecycle.State getCurrentState() {
        return state;
    }

    /** handleLifecycleEvent: moves to the event's state and tells every observer. */
    public void handle(Lifecycle.Event event) {
        // Observers are told even when the state does not change; the library then sends nothing.
        state = event.getTargetState();
        for (LifecycleEventObserver observer : observers.values().toArray(new LifecycleEventObserver[0])) {
            observer.onStateChanged(owner, event);
        }
    }
}
