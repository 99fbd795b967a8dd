/*
 * Four suits with sort values 0 to 3, spades first and diamonds last.
 */
package app.util.type;

/**
 * Card suits; value orders them when sorting.
 */
public enum CardSuit {
    SPADES(0), HEARTS(1), CLUBS(2), DIAMONDS(3);

    public final int value;

    CardSuit(int value) {
        this.value = value;
    }
}
