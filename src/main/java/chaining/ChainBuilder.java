package chaining;

import game.card.CardView;
import app.ui.meld.Meld;
import app.ui.meld.MeldFactory;

/**
 * A class that is used to find set and run melds of three or more cards
 *
 */

public class ChainBuilder {

    /**
     * Appends to destination and returns it. Only cards next to each other in input order join one
     * chain, so a run is found only if its cards arrive in rising rank.
     */
    public c.b.a.t.a_2<Meld> buildChains(
            c.b.a.t.a_2<CardView> cards, c.b.a.t.a_2<Meld> destination) {

        c.b.a.t.a_2<CardView> chain;
        chain = new c.b.a.t.a_2<>();
        // null until the chain's kind is known: true for same rank, false for a run
        Boolean jokerRank = null;

        for(int i = 0; i < cards.c_4; ++i){

            CardView card = cards.get(i);

            if(chain.isEmpty()){
                chain.h(card);
            }

            else{

                if(jokerRank != null){

                    if(jokerRank) {
                        CardView last = chain.o();

                        if(last.rank == card.rank){
                            chain.h(card);
                        }

                        else{
                            // A break with a long enough chain emits that chain, and the breaking
                            // card opens the next one.
                            if(chain.c_4 > 2) {
                                destination.h(
                                        MeldFactory.create(chain));

                                chain = new c.b.a.t.a_2<>();
                                chain.h(card);
                            }

                            else{
                                // A two-card chain that breaks is dropped. The scan rewinds so its
                                // second card is retried with an open kind. Example: two fives,
                                // then a six of the second five's suit, fails as a set at i 2. i
                                // becomes 0, then 1, and that five with the six starts a run.
                                i -= 2;
                                chain.clear();
                            }

                            jokerRank = null;
                        }
                    }

                    else{

                        // isLinked accepts only a rise of one rank, so a falling neighbour breaks
                        // the run.
                        if(this.isLinked(chain.o(), card)) {
                            chain.h(card);
                        }

                        else {
                            if(chain.c_4 > 2) {
                                destination.h(
                                        MeldFactory.create(chain));

                                chain = new c.b.a.t.a_2<>();
                                chain.h(card);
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
                    CardView last = chain.o();

                    if(last.rank == card.rank){
                        chain.h(card);
                        jokerRank = true;
                    }

                    else if(this.isLinked(last, card)) {
                        chain.h(card);
                        jokerRank = false;
                    }

                    else{
                        // With no kind yet, the single card held is dropped and the unmatched card
                        // starts over.
                        chain.clear();
                        chain.h(card);
                    }
                }
            }
        }

        // The last chain has no breaking card, so it is flushed here.
        if(chain.c_4 > 2) {
            destination.h(MeldFactory.create(chain));
        }

        return destination;
    }

    public final boolean isLinked(CardView previous, CardView current) {

        if(previous.suit == current.suit &&
        current.rank.value - previous.rank.value == 1){
            return true;
        }

        return false;
    }
}
