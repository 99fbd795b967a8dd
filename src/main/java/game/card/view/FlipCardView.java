package game.card.view;

import app.ui.label.TextLabel;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Card with separate textures for the front and back, which can be swapped out at runtime.
 */
public class FlipCardView extends ActorGroup {
    public final Sprite front;
    public final Sprite back;

    public FlipCardView(Sprite front, Sprite back, float width, float height, TextLabel label, boolean isEnemy) {
        // The group starts with the front sprite, so a new card is drawn face up until
        // setFaceUp(false).
        super(front);
        this.front = front;
        this.back = back;
        resize(width, height);
        float cardHeight = bounds.height;
        float labelHeight = label.height;
        // An enemy label sits above the card and a player label just below it, e.g. card height
        // 100 and label height 20 give 125 or -5.
        float labelY = isEnemy ? (cardHeight + 1.25f * labelHeight) : (-0.25f * labelHeight);
        addChild(label, 0, labelY, false);
    }

    @Override
    public void resize(float width, float height) {
        bounds.setSize(width, height);
        syncChildren();
        sprite.setSize(width, height);
        front.setSize(width, height);
        back.setSize(width, height);
    }

    @Override
    public void setPosition(float x, float y) {
        bounds.setPosition(x, y);
        syncChildren();
        sprite.setPosition(x, y);
        if (sprite != front) {
            front.setPosition(x, y);
        }
        if (sprite != back) {
            back.setPosition(x, y);
        }
    }

    @Override
    public void translate(float deltaWidth, float deltaHeight) {
        super.translate(deltaWidth, deltaHeight);
        // The face being drawn was already translated by super.translate, so it is skipped here to
        // avoid moving it twice.
        if (sprite != front) {
            front.translate(deltaWidth, deltaHeight);
        }
        if (sprite != back) {
            back.translate(deltaWidth, deltaHeight);
        }
    }

    public void setFaceUp(boolean isUp) {
        // Only swaps the drawn sprite; both faces already share position and size.
        sprite = isUp? front : back;
    }
}
