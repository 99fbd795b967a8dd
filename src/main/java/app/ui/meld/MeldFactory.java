/*
 * Classifies a group of cards as a set (all one rank) or a run (one suit, ranks rising by one in
 * the given order), and throws when neither fits.
 */
package app.ui.meld;

import com.badlogic.gdx.utils.Array;
import c.c.a.actor.marker.Marker;
import ordering.SortOrders;
import game.card.CardView;

import com.badlogic.gdx.graphics.Color;

public final class MeldFactory
{
    public static Meld create(final Array<CardView> cards)
    {
        boolean sameRank = true;
        // With zero or one card this loop never runs, so such a group becomes a set.
        for(int i = 0; i < (cards.size - 1); i++)
        {
            if(cards.get(i).rank != cards.get(i + 1).rank)
            {
                sameRank = false;
                break;
            }
        }

        if(sameRank)
        {
            return new SetMeld(cards, Color.WHITE);
        }
        else
        {
            boolean sequence = true;
            for(int i = 0; i < (cards.size - 1); i++)
            {
                final CardView left = cards.get(i);
                final CardView right = cards.get(i + 1);
                // Array order matters: 4, 5, 6 of one suit is a run, but 6, 5, 4 fails here since
                // 5 minus 6 is -1.
                if((left.suit != right.suit) || (right.rank.value - left.rank.value != 1))
                {
                    sequence = false;
                    break;
                }
            }
            if(sequence)
            {
                return new RunMeld(cards, Color.WHITE, sorter);
            }
        }

        throw new IllegalArgumentException("Passed state doesn't conform to any meld type");
    }

    /**
     * One SortOrders instance shared by every run the factory builds.
     */
    public static final Marker sorter = new SortOrders();
}
