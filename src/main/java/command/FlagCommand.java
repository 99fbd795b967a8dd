package command;

import c.c.a.actor.filter.Matcher;

/**
 * A command that completes immediately when a flag is set
 *
 */

public class FlagCommand<T> implements Matcher<T> {

    public boolean done;

    public FlagCommand() {
        this.done = false;
    }

    /**
     * Ignores its argument and completes only after done is set to true.
     */
    @Override // Matcher
    public boolean matches(T val) {
        return this.done;
    }
}
