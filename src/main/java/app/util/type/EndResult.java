/*
 * The four ways a round can end; PlayState.endResult holds one.
 */
package app.util.type;

/**
 * How a round ended. Callers switch on the ordinal, so the order is fixed.
 */
public enum EndResult {
    KNOCK, GIN, BIG_GIN, DRAW
}
