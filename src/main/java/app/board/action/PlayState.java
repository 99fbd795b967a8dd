/*
 * Plays one turn as a fixed list of matcher steps held in a SequenceCommand, which update feeds
 * with each frame's delta. The steps wait, sort the board hand, take a card from the enemy or
 * player area, sort again, check for a knock, discard one card, sort once more, and then end the
 * turn or the round. The steps share selectedCard, pendingCard and endResult: EnemyTurnAction and
 * KnockAction write them, and DrawDiscardAction, SortHandAction and GameEndCheckAction read them.
 * reset rebuilds the list and clears these fields, so it must run before the first update.
 */
package app.board.action;

import java.util.function.Supplier;
import c.c.a.actor.filter.Matcher;
import app.core.manager.EventScheduler;
import app.core.manager.IdGenerator;
import app.ui.meld.Meld;
import command.MovablesEmptiedCommand;
import command.SequenceCommand;
import command.TimedCommand;
import engine.Engine;
import game.card.CardView;
import game.table.HandView;
import game.table.TableView;
import matching.NeighbourMatcher;
import ordering.ChainSorter;
import ordering.SortOrders;
import pairing.PairPicker;
import app.util.DebugFlags;
import app.util.type.ActionType;
import app.util.type.EndResult;

import com.badlogic.gdx.utils.Array;

/**
 * Turn animation. Does not accept any user input, and runs using a predetermined sequence.
 */
public class PlayState extends BoardScreen {
    /**
     * Rebuilt in reset; KnockAction uses it for isBlocked and pickPartner.
     */
    public PairPicker ruleEngine;
    /** Animation sequence while the board is waiting for the current turn to end. */
    public SequenceCommand<Float> actions;
    /**
     * The partner picked by KnockAction; cleared when the knock is not valid. DrawDiscardAction
     * discards it when endResult has ordinal 0.
     */
    public CardView selectedCard;
    /**
     * Null means the turn goes on. When it is set, SortHandAction does nothing, DrawDiscardAction
     * takes the result branch, and GameEndCheckAction ends the round.
     */
    public EndResult endResult;
    /**
     * Set only when EnemyTurnAction takes the enemy area's top card. It stays null for a turn that
     * draws from the player area, because reset clears it.
     */
    public CardView pendingCard;
    /**
     * Shares one SortOrders with scorer; both are cast back to SortOrders to reach its
     * comparators.
     */
    public ChainSorter sorter;
    public NeighbourMatcher scorer;

    /**
     * Command that ends the turn, or announces the game end when the round has a result.
     */
    public class GameEndCheckAction implements Matcher {
        @Override
        public boolean matches(Object o) {
            Float deltaSeconds = (Float)o;
            // With a result, game-end is scheduled at once and the switch to RoundResultScreen 0.4
            // seconds later. Without one, the state changes straight away and a state-changed
            // event is also queued.
            if (endResult != null) {
                // Broadcast the end game result.
                EventScheduler.instance.schedule(
                        "game-end", new Object[] { Boolean.FALSE, endResult }, 0);
                // Redirect to round result screen.
                EventScheduler.instance.schedule(
                        "state-changed", RoundResultScreen.class, 0.4f);
            } else {
                // Round has moved to next turn. Redirect to turn panel screen.
                EventScheduler.instance.schedule(
                        "state-changed", TurnPanel.class, 0);
                Engine.changeState(board, TurnPanel.class);
            }
            // Always true after one call, so this step acts once.
            return true;
        }
    }

    /**
     * Command to discard the currently picked card.
     */
    public class DrawDiscardAction implements Matcher {
        @Override
        public boolean matches(Object o) {
            Float deltaSeconds = (Float)o;
            ActionType actionType = ActionType.DISCARD_PILE;
            HandView boardView = board.boardView;
            CardView moved;
            TableView table;
            if (endResult != null) {
                // Ordinal 0 discards selectedCard and ordinal 1 discards the first discard-array
                // card. Any other ordinal returns without moving a card.
                switch (endResult.ordinal()) {
                    case 0:
                        boardView.removeCard(selectedCard);
                        table = board;
                        moved = selectedCard;
                        break;
                    case 1:
                        moved = boardView.discard.first();
                        boardView.removeCard(moved);
                        table = board;
                        break;
                    default:
                        return true;
                }
            } else {
                Array<CardView> discard = boardView.discard;
                int targetIndex;
                // Uses the full search unless the discard is empty or holds only pendingCard.
                if (!discard.isEmpty() && (discard.size != 1 || !discard.first().equals(pendingCard))) {
                    // Prefer a card without a neighbour; fall back to the ones that have one.
                    Array<CardView> loose = new Array<CardView>();
                    Array<CardView> linked = new Array<CardView>();
                    for (int i = 0; i < discard.size; i++) {
                        CardView card = discard.get(i);
                        // pendingCard is never chosen, so the card just taken is not thrown
                        // straight back.
                        if (!card.equals(pendingCard)) {
                            if (scorer.findNeighbour(card, discard) != null) {
                                linked.add(card);
                            } else {
                                loose.add(card);
                            }
                        }
                    }
                    CardView candidate;
                    if (loose.isEmpty()) {
                        // peek returns the last element, so the card sorted last by
                        // byTypeThenColumn is chosen. Linked cards are used only when every other
                        // card has a neighbour.
                        linked.sort(((SortOrders) scorer.graph).byTypeThenColumn);
                        candidate = linked.peek();
                    } else {
                        loose.sort(((SortOrders) scorer.graph).byTypeThenColumn);
                        candidate = loose.peek();
                    }
                    // The index is looked up in boardView.cards by identity, not in the discard
                    // array.
                    targetIndex = boardView.cards.indexOf(candidate, true);
                } else {
                    // Fallback: take card 0, or card 1 when card 0 is pendingCard.
                    targetIndex = boardView.getCard(0).equals(pendingCard) ? 1 : 0;
                }
                moved = boardView.getCard(targetIndex);
                boardView.removeCard(moved);
                table = board;
            }
            // Both branches end here, moving the chosen card to the discard pile with the flag
            // true.
            Engine.moveCard(table, moved, actionType, true);
            return true;
        }
    }

    /**
     * Command to check if the round should end if the player knocks.
     */
    public class KnockAction implements Matcher {
        @Override
        public boolean matches(Object o) {
            Float deltaSeconds = (Float)o;
            HandView boardView = board.boardView;
            CardView picked;
            // An empty discard gives BIG_GIN and a blocked hand gives GIN. Both return early, so
            // selectedCard is not set on these paths.
            if (boardView.discard.isEmpty()) {
                // No cards left to discard.
                endResult = EndResult.BIG_GIN;
                return true;
            } else if (ruleEngine.isBlocked(boardView, pendingCard)) {
                endResult = EndResult.GIN;
                return true;
            } else {
                selectedCard = picked = ruleEngine.pickPartner(
                        boardView,
                        pendingCard,
                        DebugFlags.savedKnockThreshold);
            }
            // Check if the player can legitimately knock.
            boolean knockValid = (picked != null);
            // With more than 23 player-area cards, any picked partner makes the knock valid. At 10
            // to 23 the weight must be at most 5, at 8 or 9 it must be exactly 1, and below 8 the
            // knock fails. Example: 12 cards and ranks 2 and 3 give weight 5, which is valid; 9
            // cards and weight 2 is not valid.
            if (knockValid) {
                int playerCount = board.playerArea.cards.size();
                if (playerCount <= 23) {
                    // Sum the values of the other cards in the discard.
                    int weight = 0;
                    for (CardView card : board.boardView.discard) {
                        // A reference comparison, so only the picked instance is left out of the
                        // sum.
                        if (card != picked) {
                            weight += card.rank.value;
                        }
                    }
                    knockValid = (playerCount >= 10) ?
                            (weight <= 5) : (playerCount >= 8) && (weight == 1);
                }
            }
            if (knockValid) {
                endResult = EndResult.KNOCK;
            } else {
                // Clearing both makes DrawDiscardAction and SortHandAction treat this as an
                // ordinary turn.
                endResult = null;
                selectedCard = null;
            }
            return true;
        }
    }

    /**
     * Command that takes the top card of the enemy area if it fits a meld or joins a linked
     * discard card, and otherwise draws from the player area.
     */
    public class EnemyTurnAction implements Matcher {
        @Override
        public boolean matches(Object o) {
            Float deltaSeconds = (Float)o;
            ActionType actionType = ActionType.ENEMY_HAND;
            // When the player area is empty, the checks are skipped and the enemy card is always
            // taken.
            if (!board.playerArea.isEmpty()) {
                HandView boardView = board.boardView;
                CardView topCard = board.enemyArea.peek();
                boolean isMeld = false;
                // Check if the top card fits one of the melds.
                for (Meld m : boardView.slots) {
                    if (m.accepts(topCard)) {
                        isMeld = true;
                        break;
                    }
                }
                if (!isMeld) {
                    // Check if the top card is adjacent to a discard card that has a neighbour.
                    Array<CardView> discard = boardView.discard;
                    for (int i = 0; i < discard.size; i++) {
                        CardView neighbour = discard.get(i);
                        // The top card counts only when it is adjacent to a discard card that
                        // already has a neighbour inside the discard.
                        if (scorer.findNeighbour(neighbour, discard) != null &&
                                scorer.areAdjacent(neighbour, topCard)) {
                            isMeld = true;
                            break;
                        }
                    }
                }
                if (!isMeld) {
                    // pendingCard is left untouched on this path.
                    Engine.moveCard(board, board.playerArea.pop(), actionType, true);
                    return true;
                }
            }
            pendingCard = board.enemyArea.pop();
            Engine.moveCard(board, pendingCard, actionType, true);
            // Turned face up after the move starts, so the taken card shows its face.
            pendingCard.setFaceUp(true);
            return true;
        }
    }

    /**
     * Command to sort all cards in the hand.
     */
    public class SortHandAction implements Matcher {
        @Override
        public boolean matches(Object o) {
            Float deltaSeconds = (Float)o;
            // Skipped when a result exists, so the hand layout stays as it was for the round end.
            if (endResult == null) {
                HandView boardView = board.boardView;
                // Sort adjacent melds.
                sorter.sortAndMerge(boardView);
                ((SortOrders) sorter.graph).sortAll(boardView.discard);
                boardView.returnDiscard();
                boardView.update(true);

                // Sort again, and redo the merge if the total went up.
                int tempScore = boardView.total;
                ((SortOrders) sorter.graph).sortAll(boardView.cards);
                boardView.update(true);
                boardView.discard.sort(((SortOrders) sorter.graph).byTypeThenColumn);
                boardView.returnDiscard();
                boardView.update(true);
                if (tempScore < boardView.total) {
                    sorter.sortAndMerge(boardView);
                    ((SortOrders) sorter.graph).sortAll(boardView.discard);
                    boardView.returnDiscard();
                    boardView.update(true);
                }
                // A final update before deal, so the layout uses the settled total.
                boardView.update(true);
                boardView.deal(true, false);
            }
            return true;
        }
    }

    /**
     * @see BoardScreen#BoardScreen(TableView)
     */
    public PlayState(TableView table) {
        super(table);
        // One SortOrders is shared by sorter and scorer, so their comparators agree.
        SortOrders orders = new SortOrders();
        sorter = new ChainSorter(orders);
        scorer = new NeighbourMatcher(orders);
        // Called here so actions exists before the first update.
        reset();
    }

    @Override
    public void reset() {
        // Each supplier reads the actions field when get is called, which returns this very
        // sequence. It could not be captured directly because actions is assigned only after the
        // array is built.
        actions = new SequenceCommand<Float>(new Array<Matcher<Float>>(
                new Matcher[] {
                        new TimedCommand(0.5f),
                        new SortHandAction(),
                        new MovablesEmptiedCommand<Object>(
                                new Supplier() {
                                    @Override
                                    public Object get() {
                                        return actions;
                                    }
                                },
                                IdGenerator.instance.nextId()),
                        new EnemyTurnAction(),
                        new MovablesEmptiedCommand<Object>(
                                new Supplier() {
                                    @Override
                                    public Object get() {
                                        return actions;
                                    }
                                },
                                IdGenerator.instance.nextId()),
                        new TimedCommand(0.25f),
                        new SortHandAction(),
                        new MovablesEmptiedCommand<Object>(
                                new Supplier() {
                                    @Override
                                    public Object get() {
                                        return actions;
                                    }
                                },
                                IdGenerator.instance.nextId()),
                        new TimedCommand(0.25f),
                        new KnockAction(),
                        new DrawDiscardAction(),
                        new SortHandAction(),
                        new MovablesEmptiedCommand<Object>(
                                new Supplier() {
                                    @Override
                                    public Object get() {
                                        return actions;
                                    }
                                },
                                IdGenerator.instance.nextId()),
                        new GameEndCheckAction()}));
        // A new PairPicker with its own SortOrders, separate from the one used by sorter and
        // scorer.
        ruleEngine = new PairPicker(new SortOrders());
        // Clearing these lets a reused PlayState start a turn with no earlier picks or result.
        selectedCard = null;
        pendingCard = null;
        endResult = null;
    }

    @Override
    public void update(float deltaSeconds) {
        // Each frame's delta is passed on as the Object the matchers cast to Float.
        actions.matches(deltaSeconds);
    }
}
