package app.listeners;

import c.c.a.actor.event.Callback;
import c.c.a.actor.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/** ListenerMap
 * It maps a list of actions to the entity event pipeline
 * @param <T> Type of event
 */
public class ListenerMap<T> implements EventBus<T> {

    public Map<String, Callback<T>> listeners = new HashMap<>();

    @Override
    public void subscribe(String name, Callback<T> callback) {
        // A name already present replaces its earlier callback, so each name holds at most one
        // subscriber.
        listeners.put(name, callback);
    }

    @Override
    public void publish(T event) {
        // HashMap gives no fixed call order. A callback that subscribes or unsubscribes here
        // changes the map mid-iteration and throws ConcurrentModificationException.
        for (Callback<T> c : listeners.values()) {
            c.accept(event);
        }
    }

    @Override
    public void unsubscribe(String s) {
        listeners.remove(s);
    }
}
