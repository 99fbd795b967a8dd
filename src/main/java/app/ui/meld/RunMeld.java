/*
 * A meld of consecutive cards in one suit that can grow only at either end.
 */
package app.ui.meld;

import com.badlogic.gdx.utils.Array;
import c.c.a.actor.marker.Marker;
import ordering.SortOrders;
import game.card.CardView;

import com.badlogic.gdx.graphics.Color;

public class RunMeld extends Meld
{
    public RunMeld(final Array<CardView> cards, final Color tint, final Marker sorter)
    {
        super(cards, tint);
        this.sorter = sorter;
    }

    public Marker sorter;

    @Override
    public void sort()
    {
        // The cast needs sorter to be a SortOrders; any other Marker throws ClassCastException
        // here.
        cards.sort(((SortOrders)sorter).byTypeThenColumn);
    }

    @Override
    public boolean accepts(final CardView card)
    {
        final int comparedMod = card.rank.value;

        // Relies on the cards staying in ascending order: a run of 4, 5, 6 accepts only a 3 or a 7
        // of that suit.
        return card.suit == cards.first().suit &&
                (cards.first().rank.value - comparedMod == 1 // Lower end of run
                    || comparedMod - cards.peek().rank.value == 1); // Upper end of run
    }
}
