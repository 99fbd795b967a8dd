/*
 * Thirteen ranks with values 1 to 13; Engine.sumValues adds these values, so a king counts 13.
 */
package app.util.type;

/**
 * Card ranks; value is the rank's number, ace low.
 */
public enum CardFace {
    ACE(1), TWO(2), THREE(3), FOUR(4), FIVE(5), SIX(6), SEVEN(7), EIGHT(8), NINE(9), TEN(10),
    JACK(11), QUEEN(12), KING(13);

    public final int value;

    CardFace(int value) {
        this.value = value;
    }
}
