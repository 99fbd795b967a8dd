/*
 * Interface with no methods; MoveListener casts such an object to SortOrders.
 */
package c.c.a.actor.marker;

public interface Marker {
}
