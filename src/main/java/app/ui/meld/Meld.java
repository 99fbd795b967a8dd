/*
 * Groups picked cards into a meld; subclasses decide card order and which further card may join.
 */
package app.ui.meld;

import com.badlogic.gdx.utils.Array;
import game.card.CardView;

import com.badlogic.gdx.graphics.Color;

public abstract class Meld
{
    public final Array<CardView> cards;

    public Meld(final Array<CardView> cards, final Color tint)
    {
        this.cards = cards;
        // tint must be set before applyTint, which reads it; a later change to tint shows only
        // after another applyTint call.
        this.tint = tint;
        applyTint();
    }

    public Color tint;

    public abstract void sort();
    public abstract boolean accepts(final CardView card);

    public final void applyTint()
    {
        for(final CardView card : cards)
        {
            card.highlightSprite.setColor(tint);
            card.side = CardView.Side.PICKED;
        }
    }
}
