/*
 * A meld of same-rank cards; any further card of that rank joins, whatever its suit.
 */
package app.ui.meld;

import com.badlogic.gdx.utils.Array;
import game.card.CardView;

import com.badlogic.gdx.graphics.Color;

public class SetMeld extends Meld
{
    public SetMeld(final Array<CardView> cards, final Color tint)
    {
        super(cards, tint);
    }

    @Override
    public void sort()
    {
        // Nothing to do
    }

    @Override
    public boolean accepts(final CardView card)
    {
        return cards.first().rank == card.rank;
    }
}
