/*
 * Checks that EventScheduler applies a queued unsubscribe and a removal on the next update even
 * with no timed event pending, and applies each only once.
 */
package app.core.manager;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class EventSchedulerTest {

    @Test
    public void removalsAndUnsubscribesRunOnceWithNoTimedEventPending() {
        EventScheduler scheduler = new EventScheduler();
        List<Object> received = new ArrayList<>();

        scheduler.register("a", "one", received::add);
        scheduler.queueKey("a", "one");
        scheduler.update(0.1f);
        scheduler.dispatch("a", 1);

        scheduler.removals.add("b");
        scheduler.update(0.1f);
        scheduler.register("b", "two", received::add);
        scheduler.schedule("b", 2, 0f);
        scheduler.update(0.1f);

        // 1 is missing because the unsubscribe ran first. 2 arrives because the removal of b was
        // used up before b registered.
        assertEquals(Arrays.asList(2), received);
    }
}
