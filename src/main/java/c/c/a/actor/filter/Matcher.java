/*
 * Predicate that reports whether a value of type T matches.
 */
package c.c.a.actor.filter;

public interface Matcher<T> {
    boolean matches(T value);
}
