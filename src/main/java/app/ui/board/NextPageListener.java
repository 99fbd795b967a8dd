/*
 * Button handler that moves the theme carousel forward one entry, wrapping from the last to the
 * first. It applies and persists the new theme and updates the name label and the vertical table.
 * It then queues two ScaledTile animations in the shared MovableManager: the current card slides
 * right by 1.25 widths, and the next card, hidden and placed 1.25 widths to its left, slides to x
 * = (4000 - width)/2.
 */
package app.ui.board;

import game.card.CardView;
import app.core.manager.MovableManager;
import app.core.manager.SoundAssets;
import app.ui.tile.PositionedTile;
import app.ui.tile.ScaledTile;
import app.game.AssetStore;
import app.util.DebugFlags;
import app.util.Geometry;
import app.util.Pair;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import engine.Engine;

public class NextPageListener extends ChangeListener {
    public final MainMenuScreen2 screen;

    public NextPageListener(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        SoundAssets.instance.play("sounds/button.ogg");

        // Captured before the index changes, because this is the card animated away.
        CardView active = screen.tables.get(screen.selectedIndex).value;
        // Pre-increment then wrap: with 3 tables, index 2 becomes 3 and resets to 0.
        if (++screen.selectedIndex == screen.tables.size) screen.selectedIndex = 0;

        Pair<String, CardView> selectedTable = screen.tables.get(screen.selectedIndex);
        String tableName = selectedTable.key;
        AssetStore.INSTANCE.setTheme(tableName);
        DebugFlags.currentTheme = tableName;
        Engine.saveSettings();
        screen.tableNameLabel.setText(tableName);
        screen.verticalTable.syncChildren();

        float x1 = active.getX() + active.getWidth()*1.25f;
        float y1 = active.getY();
        float distance = Geometry.distance(active.getX(), active.getY(), x1, y1);
        // The rate argument is twice the distance: width 400 gives a 500 move and a rate of 1000.
        PositionedTile toLeft = new ScaledTile<>(active, x1, y1, distance/0.5f, 0, -0.5f);
        // Keyed by tile name, so a tile with the same name replaces the earlier entry.
        MovableManager.instance.movables.put(toLeft.getName(), toLeft);

        CardView nextCard = selectedTable.value;
        nextCard.faceSprite.setAlpha(0);
        float x2 = active.getX() - active.getWidth()*1.25f;
        float y2 = active.getY();
        nextCard.setPosition(x2, y2);
        // Card width 400 gives a target x of 1800.
        float x3 = (4000.0f - nextCard.getWidth())*0.5f;
        float y3 = nextCard.getY();
        float distance2 = Geometry.distance(nextCard.getX(), nextCard.getY(), x3, y3);
        PositionedTile centered = new ScaledTile<>(nextCard, x3, y3, distance2/0.5f, 1, 0.5f);
        MovableManager.instance.movables.put(centered.getName(), centered);
    }
}
