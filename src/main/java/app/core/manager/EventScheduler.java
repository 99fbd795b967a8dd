/*
 * Routes keyed events to per-key listener registries, either at once through dispatch or after a
 * delay through schedule. register creates a key's registry on first use. Registry removals and
 * listener unsubscriptions are only collected, and update applies them before it ticks the timed
 * events, so changes requested from inside a listener take effect on the following update.
 */
package app.core.manager;

import com.badlogic.gdx.utils.Array;

import c.c.a.actor.Updatable;
import c.c.a.actor.event.Callback;
import c.c.a.actor.event.EventBus;
import app.listeners.ListenerMap;
import app.util.Pair;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles game events.
 */
public class EventScheduler implements Updatable {

    /**
     * Shared scheduler; MovableManager posts its reached and emptied events here.
     */
    public static final EventScheduler instance = new EventScheduler();

    /**
     * Pairs a payload with the seconds left before it fires; update counts remaining down in
     * place.
     */
    public static class ScheduledEvent<T> {

        public final T value;
        public float remaining;

        private ScheduledEvent(T value, float remaining) {
            this.value = value;
            this.remaining = remaining;
        }
    }

    public final Map<String, EventBus> handlers = new HashMap<>();
    /**
     * Unordered libGDX Array, so removing an entry may reorder the rest; each Pair holds the event
     * key and its ScheduledEvent.
     */
    public final Array<Pair<String, EventScheduler.ScheduledEvent>> timedEvents = new Array<>(false, 16);
    public final Map<String, Array<String>> queuedKeys = new HashMap<>();
    public final Array<String> removals = new Array<>();
    /**
     * Scratch list reused by each update to hold the events that fired this tick, so timedEvents
     * is not changed while it is being iterated.
     */
    public Array<Pair<String, EventScheduler.ScheduledEvent>> expired = new Array<>();

    public EventScheduler() {
    }

    @Override
    public void update(float delta) {
        // Pending removals and queued unsubscriptions are processed even when no timed event exists.
        if (timedEvents.isEmpty() && removals.isEmpty() && queuedKeys.isEmpty()) {
            return;
        }

        // Registries are dropped first, so a queued unsubscription for a removed key finds no
        // registry and is skipped.
        for (String key : removals) {
            handlers.remove(key);
        }
        removals.clear();

        for (Map.Entry<String, Array<String>> e : queuedKeys.entrySet()) {
            EventBus registry = handlers.get(e.getKey());
            if (registry != null) {
                for (String listenerId : e.getValue()) {
                    registry.unsubscribe(listenerId);
                }
            }
        }
        queuedKeys.clear();

        expired.clear();
        for (Pair<String, ScheduledEvent> t : timedEvents) {
            // Fires once remaining goes below zero: a delay of 0.5 with deltas of 0.2 leaves 0.3,
            // then 0.1, then -0.1, so it fires on the third update; a zero delay needs a positive
            // delta.
            if ((t.value.remaining -= delta) < 0.0f) {
                expired.add(t);
            }
        }

        for (Pair<String, EventScheduler.ScheduledEvent> t : expired) {
            // Each fired entry is removed by identity before its event is published.
            timedEvents.removeValue(t, true);
            dispatch(t.key, t.value.value);
        }
    }

    public <T> void schedule(String key, T value, float delay) {
        timedEvents.add(new Pair<String, ScheduledEvent>(key, new ScheduledEvent<T>(value, delay)));
    }

    /**
     * Publishes immediately; a key with no registry is ignored.
     */
    public <T> void dispatch(String key, T value) {
        EventBus registry = handlers.get(key);
        if (registry != null) {
            registry.publish(value);
        }
    }

    /**
     * Creates a ListenerMap for the key on its first registration, then subscribes the listener
     * under listenerId.
     */
    public <T> void register(String key, String listenerId, Callback<T> listener) {
        EventBus registry = handlers.get(key);
        if (registry == null) {
            registry = new ListenerMap<>();
            handlers.put(key, registry);
        }
        registry.subscribe(listenerId, listener);
    }

    /**
     * Defers unsubscribing listenerId from key's registry until the next update; repeated calls
     * append duplicate ids.
     */
    public void queueKey(String key, String listenerId) {
        Array<String> keys = queuedKeys.get(key);
        if (keys == null) {
            keys = new Array<>();
        }
        keys.add(listenerId);
        queuedKeys.put(key, keys);
    }
}
