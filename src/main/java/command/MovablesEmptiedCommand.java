package command;

import java.util.function.Supplier;
import c.c.a.actor.event.Callback;
import c.c.a.actor.filter.Matcher;
import app.core.manager.EventScheduler;

/**
 * A command that completes when the "movables-emptied" event fires
 * while it is the active step of its sequence
 *
 */

public class MovablesEmptiedCommand<T> implements Matcher<T> {

    public boolean emptied;

    /**
     * The supplier is read on every event, so the sequence that holds this command can be built
     * after it.
     */
    public MovablesEmptiedCommand(final Supplier<SequenceCommand<T>> sequences, final String key) {
        EventScheduler.instance.register("movables-emptied", key,
                new Callback() {

                    @Override // c.c.a.actor.event.Callback
                    public void accept(Object value) {

                        SequenceCommand<T> sequenceCommand = sequences.get();
                        // Reacts only while this exact instance is the current step. An index
                        // equal to commands.size means the sequence has finished, so get is not
                        // reached then.
                        boolean isSequenceCommandActive =
                                sequenceCommand.index != sequenceCommand.commands.size &&
                                        sequenceCommand.commands.get(sequenceCommand.index) ==
                                                MovablesEmptiedCommand.this;
                        if (isSequenceCommandActive) {
                            EventScheduler.instance.queueKey("movables-emptied", key);
                            // Once set, emptied stays true; later matches keep returning true.
                            emptied = true;
                        }
                    }
                });
        this.emptied = false;
    }

    @Override // Matcher
    public boolean matches(T val) {
        return this.emptied;
    }
}
