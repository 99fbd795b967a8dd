/*
 * Scans the cards once in their given order, growing one chain at a time and adding a meld to
 * destination for each chain of three or more. The second card fixes the chain's kind: equal rank
 * starts a set, and a card one rank higher in the same suit starts a run. When a chain of two with
 * a fixed kind breaks, the scan steps back so its last card can start a new chain.
 */
package chaining;

import com.badlogic.gdx.utils.Array;

import game.card.CardView;
import app.ui.meld.Meld;
import app.ui.meld.MeldFactory;

/**
 * A class that is used to find set and run melds of three or more cards
 *
 */

public class ChainBuilder {

    public Array<Meld> buildChains(
            Array<CardView> cards, Array<Meld> destination) {

        Array<CardView> chain;
        chain = new Array<>();
        // null until the chain's kind is known: true for same rank, false for a run
        Boolean jokerRank = null;

        for(int i = 0; i < cards.size; ++i){

            CardView card = cards.get(i);

            if(chain.isEmpty()){
                chain.add(card);
            }

            else{

                if(jokerRank != null){

                    if(jokerRank) {
                        CardView last = chain.peek();

                        if(last.rank == card.rank){
                            chain.add(card);
                        }

                        else{
                            if(chain.size > 2) {
                                destination.add(
                                        MeldFactory.create(chain));

                                // A new array is made here rather than clearing the old one, so
                                // this loop never changes the array just passed to
                                // MeldFactory.create.
                                chain = new Array<>();
                                chain.add(card);
                            }

                            else{
                                // A chain that breaks here holds exactly two cards, at i-2 and
                                // i-1, so after the loop's ++i the scan resumes at i-1. With 4
                                // spades, 4 hearts, 5 hearts, 6 hearts, the set breaks at 5 hearts
                                // and 4 hearts is read again to start the run 4, 5, 6 of hearts.
                                i -= 2;
                                chain.clear();
                            }

                            jokerRank = null;
                        }
                    }

                    else{

                        if(this.isLinked(chain.peek(), card)) {
                            chain.add(card);
                        }

                        else {
                            if(chain.size > 2) {
                                destination.add(
                                        MeldFactory.create(chain));

                                chain = new Array<>();
                                chain.add(card);
                            }

                            else{
                                i -= 2;
                                chain.clear();
                            }

                            jokerRank = null;
                        }
                    }
                }

                else{
                    CardView last = chain.peek();

                    if(last.rank == card.rank){
                        chain.add(card);
                        jokerRank = true;
                    }

                    else if(this.isLinked(last, card)) {
                        chain.add(card);
                        jokerRank = false;
                    }

                    else{
                        // With no kind yet, the chain is a single card, so an unrelated card
                        // simply replaces it.
                        chain.clear();
                        chain.add(card);
                    }
                }
            }
        }

        // A chain still open when the cards run out is added only if it reached three cards.
        if(chain.size > 2) {
            destination.add(MeldFactory.create(chain));
        }

        return destination;
    }

    /**
     * Order matters here: previous must be exactly one rank below current in the same suit. The 5
     * then 6 of hearts link, but the 6 then 5 do not.
     */
    public final boolean isLinked(CardView previous, CardView current) {

        if(previous.suit == current.suit &&
        current.rank.value - previous.rank.value == 1){
            return true;
        }

        return false;
    }
}
