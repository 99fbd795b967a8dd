package game.card;

import app.core.manager.IdGenerator;
import c.c.a.actor.Renderable;
import c.c.a.actor.movable.Growable;
import c.c.a.actor.movable.Positioned;
import c.c.a.actor.movable.Scalable;
import app.util.Config;
import app.util.type.CardFace;
import app.util.type.CardSuit;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.JsonValue;

import java.util.Objects;

/**
 * Visualizes a playing card
 */
public class CardView implements Positioned, Growable, Scalable, Renderable, Disposable {

    // Unique identifier
    public final String id = IdGenerator.instance.nextId();

    // Card information
    public final CardFace rank;
    public final CardSuit suit;

    // Card textures
    public final Sprite faceSprite;
    public final Sprite backSprite;
    public final Sprite highlightSprite;

    // Render face from front or back
    public Side side;
    public enum Side {FRONT, BACK, PICKED}

    /**
     * Visual representation of card object in view
     * @param rank Card's visible rank
     * @param suit Card's visible suit
     * @param front Sprite to draw for face side
     * @param back Sprite to draw for reverse side
     * @param highlight Sprite to draw for a highlight image
     * @param isTurned Show facedown or faceup (sprite design)
     */
    public CardView(CardFace rank, CardSuit suit,
                Sprite front, Sprite back, Sprite highlight,
                boolean isTurned) {

        // Rank and suit are checked for null. front and back are used right away, so null ones
        // also fail here, but highlight is not checked.
        this.rank = Objects.requireNonNull(rank);
        this.suit = Objects.requireNonNull(suit);
        this.faceSprite = front;
        this.backSprite = back;
        this.highlightSprite = highlight;

        // Ensure rotation at center of card
        this.faceSprite.setOriginCenter();
        this.backSprite.setOriginCenter();

        // Select initial card side
        side = isTurned ? Side.FRONT : Side.BACK;
    }

    /**
     * Cards match by their generated id, never by rank and suit.
     */
    @Override
    public boolean matches(String s) {
        return id.equals(s);
    }

    @Override
    public float getX() {
        // Position is read from the face sprite. The setters move all three sprites together, so
        // they agree.
        return faceSprite.getX();
    }

    @Override
    public float getY() {
        return faceSprite.getY();
    }

    @Override
    public void rotateBy(float radians) {
        // Radians to degrees. rotate adds this angle to the current rotation of all three sprites.
        float degrees = radians * MathUtils.radiansToDegrees;
        faceSprite.rotate(degrees);
        backSprite.rotate(degrees);
        highlightSprite.rotate(degrees);
    }

    @Override
    public void setRotation(float radians) {
        float degrees = radians * MathUtils.radiansToDegrees;
        // Sets the absolute rotation of all three sprites, unlike rotateBy, which adds.
        faceSprite.setRotation(degrees);
        backSprite.setRotation(degrees);
        highlightSprite.setRotation(degrees);
    }

    @Override
    public void addAlpha(float change) {
        // Adds the value to the face sprite's alpha; the back and highlight sprites are not
        // changed.
        float previousAlpha = this.faceSprite.getColor().a;
        float updatedAlpha = previousAlpha + change;
        this.faceSprite.setAlpha(updatedAlpha);
    }

    @Override
    public void translate(float x, float y) {
        // Moves all three sprites by an offset; this does not change their size.
        faceSprite.translate(x, y);
        backSprite.translate(x, y);
        highlightSprite.translate(x, y);
    }


    @Override
    public void setPosition(float x, float y) {
        faceSprite.setPosition(x, y);
        backSprite.setPosition(x, y);
        highlightSprite.setPosition(x, y);
    }

    @Override
    public float getWidth() {
        return faceSprite.getWidth();
    }

    @Override
    public float getHeight() {
        return faceSprite.getHeight();
    }

    public float getRotationRadians() {
        // Degrees to radians.
        return faceSprite.getRotation() * MathUtils.degreesToRadians;
    }

    @Override
    public String getName() {
        return id;
    }

    /**
     * Draw the ui object with supplied graphics context
     *
     * @param t Graphics context (Batch)
     */
    @Override
    public void render(Batch t) {

        // Render correct side
        switch (side) {
            case FRONT -> this.faceSprite.draw(t);
            case BACK -> this.backSprite.draw(t);
            // PICKED draws only the highlight sprite, not the face under it.
            case PICKED -> this.highlightSprite.draw(t);
        }
    }

    /** setSideAndTint
     * Reset the highlight tint and give card a visible side
     * param isTurned
     */
    public void setSideAndTint(boolean isTurned) {
        // Resets the highlight colour before the side is chosen, so a picked card returns to FRONT
        // or BACK untinted.
        highlightSprite.setColor(Config.tintColor);
        side = isTurned ? Side.FRONT : Side.BACK;
    }

    /** setFaceUp
     * Give card a visible side
     * param isTurned
     */
    public void setFaceUp(boolean isTurned) {
        side = isTurned ? Side.FRONT : Side.BACK;
    }

    @Override
    public float getAlpha() {
        // The face sprite's alpha; setAlpha writes the same alpha.
        return this.faceSprite.getColor().a;
    }

    @Override
    public void setAlpha(float newValue) {
        this.faceSprite.setAlpha(newValue);
    }

    /** resize
     * Resize front,back,and highlight texture
     * @param width
     * @param height
     */
    public void resize(float width,
                       float height) {
        faceSprite.setSize(width, height);
        backSprite.setSize(width, height);
        highlightSprite.setSize(width, height);

        // Ensure rotation at center of card
        this.faceSprite.setOriginCenter();
        this.backSprite.setOriginCenter();
        this.highlightSprite.setOriginCenter();
    }

    /** toData
     * Save card info to data object
     */
    public JsonValue toData() {
        JsonValue data = new JsonValue(JsonValue.ValueType.object);
        data.addChild("suit", new JsonValue(suit.toString()));
        data.addChild("rank", new JsonValue(rank.toString()));
        return data;
    }

    /**
     * Releases the face sprite's texture
     */
    @Override
    public void dispose() {
        // Only the face texture is released; the back and highlight textures are left alone.
        faceSprite.getTexture().dispose();
    }

    /** Returns card information as string */
    @Override
    public String toString() {
        // Format is rank:suit.
        return String.format("%s:%s", rank.toString(), suit.toString());
    }
}
