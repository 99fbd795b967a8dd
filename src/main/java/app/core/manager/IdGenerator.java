/*
 * Produces five-character random IDs drawn from CHARS and records every one it returns, so nextId
 * never hands out the same string twice in a run.
 */
package app.core.manager;

import com.badlogic.gdx.math.MathUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Creates random IDs without repetition.
 */
public class IdGenerator {

    public static final IdGenerator instance = new IdGenerator();

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                                        + "0123456789"
                                        + "abcdefghijklmnopqrstuvxyz";

    /**
     * nextId only ever adds to this set.
     */
    public final Set<String> usedIds = new HashSet<>();

    public String nextId() {
        String nextString;
        // Redraws until the candidate is not already in usedIds.
        do {
            nextString = randomString();
        } while (usedIds.contains(nextString));
        usedIds.add(nextString);
        return nextString;
    }

    public final String randomString() {
        StringBuilder s = new StringBuilder(5);
        for (int i = 0; i < 5; i++) {
            // The upper bound of MathUtils.random(int, int) is inclusive.
            s.append(CHARS.charAt(MathUtils.random(0, CHARS.length() - 1)));
        }
        return s.toString();
    }
}
