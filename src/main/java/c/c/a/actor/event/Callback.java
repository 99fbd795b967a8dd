/*
 * Single-method consumer of a T value, used as an event subscriber.
 */
package c.c.a.actor.event;

public interface Callback<T> {
    void accept(T value);
}
