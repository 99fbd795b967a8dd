/*
 * Draws one line of text with a BitmapFont at a stored position, tinted by its own Color whose
 * alpha also serves as the label's fade value. Width and height come from a TextMeasureCache at
 * construction and on each setText, so getWidth and getHeight report the measured text. Each label
 * gets a tag from IdGenerator, which getName and matches use to identify it. Rendering borrows the
 * font: it swaps in the tint, draws, then puts back the colour the font had.
 */
package app.ui.label;

import c.c.a.actor.Renderable;
import c.c.a.actor.movable.Positioned;
import c.c.a.actor.movable.Scalable;
import matching.TextMeasureCache;
import app.core.manager.IdGenerator;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class TextLabel implements Positioned, Scalable, Renderable
{
    public final String tag;
    public float x;
    public float y;
    public float width;
    public float height;
    public Color tint;
    /**
     * Assigning text directly leaves width and height at the old measurement; only setText
     * re-measures.
     */
    public String text;
    public final BitmapFont font;
    public final TextMeasureCache textMetrics;
    /** Holds a font's colour while a label draws, so render allocates nothing per frame. */
    private static final Color fontColor = new Color();

    public TextLabel(final String text, final BitmapFont font, final TextMeasureCache textMetrics)
    {
        tag = IdGenerator.instance.nextId();
        x = 0f;
        y = 0f;
        this.text = text;
        this.font = font;
        width = textMetrics.getWidth(text);
        height = textMetrics.getHeight(text);
        this.textMetrics = textMetrics;
        // A fresh Color rather than Color.WHITE itself, since setAlpha, addAlpha and setTint write
        // into it and must not alter the shared constant.
        tint = new Color(Color.WHITE);
    }

    public void setText(final String text)
    {
        this.text = text;

        width = textMetrics.getWidth(this.text);
        height = textMetrics.getHeight(this.text);
    }

    @Override
    public String getName()
    {
        return tag;
    }

    // The label keeps this value in the alpha of its tint
    @Override
    public void setAlpha(final float alpha)
    {
        tint.a = alpha;
    }

    public void setTint(final Color color)
    {
        // The alpha is kept, so a value set through setAlpha survives a tint change.
        tint.set(color.r, color.g, color.b, tint.a);
    }

    @Override
    public float getHeight()
    {
        return height;
    }

    @Override
    public float getWidth()
    {
        return width;
    }

    @Override
    public float getX()
    {
        return x;
    }

    @Override
    public float getY()
    {
        return y;
    }

    @Override
    public void translate(final float width, final float height)
    {
        x += width;
        y += height;
    }

    @Override
    public float getAlpha()
    {
        return tint.a;
    }

    @Override
    public boolean matches(final String name)
    {
        return tag.equals(name);
    }

    @Override
    public void setPosition(final float x, final float y)
    {
        this.x = x;
        this.y = y;
    }

    @Override
    public void addAlpha(final float change)
    {
        // Adds without clamping, so repeated calls can push alpha outside 0 to 1.
        tint.a += change;
    }

    @Override
    public void render(final Batch batch)
    {
        // Copied into fontColor, since getColor returns the font's own Color, which setColor
        // overwrites.
        final Color temp = fontColor.set(font.getColor());
        font.setColor(tint);

        font.draw(batch, text, x, y);

        // Restoring the earlier colour lets other code drawing with the same font keep its own
        // colour.
        font.setColor(temp);
    }
}
