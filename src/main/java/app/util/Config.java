/*
 * Constant sizes, rows and tint colours shared by the table layout; nothing here changes at run
 * time, so every position follows from these values.
 */
package app.util;

import com.badlogic.gdx.graphics.Color;

/**
 * Sizes in world units. The world is 4000 wide and HEIGHT high.
 */
public class Config {
    // Screen height in world units for a 16:9 screen
    public static final float HEIGHT = 2250f;

    /**
     * A card is 250 by 350 units, a 5:7 ratio; CardFactory.createCards sizes each saved card to
     * it.
     */
    public static final float cardWidth = 250f;
    public static final float cardHeight = 350f;

    // Base unit of the round's panels
    public static final float scale = 100f;
    public static final float margin = 40f;
    public static final float GAP_PIXELS = 100f;

    // Spread of the cards of a hand
    public static final float handSpacingX = 160f;
    public static final float handSpacingY = 12f;

    // Lines of the player's hand and of the enemy's hand
    public static final float playerHandY = 330f;
    /**
     * The enemy's row sits 1800 - 330 = 1470 units above the player's, near the top of the
     * 2250-high world.
     */
    public static final float enemyHandY = 1800f;

    // Highlight colour of a card in no meld, and of each meld in turn
    public static final Color tintColor = Color.WHITE;
    public static final Color[] meldTints = {
            new Color(1f, 0.6f, 0.6f, 1f), new Color(0.6f, 1f, 0.6f, 1f),
            new Color(0.6f, 0.7f, 1f, 1f), new Color(1f, 1f, 0.5f, 1f)};
}
