/*
 * Runs its sub commands one after another, and index marks the current one. Each call checks only
 * that one, and index moves on once it matches. The whole sequence reports done only on a call
 * made after index has passed the last command.
 */
package command;

import com.badlogic.gdx.utils.Array;

import c.c.a.actor.filter.Matcher;

/**
 * Completes when the sub commands complete in order
 *
 */

public class SequenceCommand<T> implements Matcher<T> {

    public int index;
    public final Array<Matcher<T>> commands;

    public SequenceCommand(Array<Matcher<T>> commands) {

        // An empty list is rejected, so the first call always checks a real command.
        if(commands.isEmpty()) {
            throw new IllegalArgumentException(
                    "There should be at least one command!");
        }

        this.commands = commands;
        this.index = 0;
    }

    @Override // Matcher
    public boolean matches(T val) {

        boolean complete;

        // The call whose sub command completes the last step still returns false, so one more call
        // is needed to see true.
        if(this.index == this.commands.size) {
            complete = true;
        }

        else{
            complete = false;
            Matcher<T> command = this.commands.get(
                    this.index);

            if(command.matches(val)) {
                ++this.index;
            }
        }

        return complete;
    }
}
