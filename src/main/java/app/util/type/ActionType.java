/*
 * Destinations of a card move; Engine.moveCard and applyAction switch on them.
 */
package app.util.type;

/**
 * Where a moving card ends up. Callers switch on the ordinal, so the order is fixed.
 */
public enum ActionType {
    DRAW_PILE, DISCARD_PILE, PLAYER_HAND, ENEMY_HAND
}
