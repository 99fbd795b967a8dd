/*
 * Publish and subscribe channel: callbacks register under string keys and get published values.
 */
package c.c.a.actor.event;

public interface EventBus<T> {

    void subscribe(String key, Callback<T> value);

    void publish(T value);

    void unsubscribe(String key);
}
