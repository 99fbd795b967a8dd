/*
 * Advances each registered movable on every update. Once its advance call reports arrival, the
 * movable is dropped and a "movable-reached" event is scheduled through EventScheduler. Any update
 * that ends with no movables and no pinned movables schedules "movables-emptied", again on each
 * such update.
 */
package app.core.manager;

import c.c.a.actor.Updatable;
import c.c.a.actor.movable.Movable;
import movement.DirectAction;
import movement.SlideAction;
import movement.TurnAction;
import game.zones.Zones;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles movable actors.
 */
public class MovableManager implements Updatable {

    public static final MovableManager instance = new MovableManager();

    public final Map<String, Movable> movables = new HashMap<>();
    /**
     * Only checked for emptiness and cleared here; its entries are not advanced.
     */
    public final Map<String, Movable> pinnedMovables = new HashMap<>();
    public final List<String> reached = new ArrayList<>();
    /**
     * Passed to every advance call as the movement context.
     */
    public final Zones physics = new Zones(new DirectAction(), new TurnAction(), new SlideAction());

    public MovableManager() {

    }

    @Override
    public void update(float delta) {
        reached.clear();
        for (Map.Entry<String, Movable> e : movables.entrySet()) {
            String targetKey = e.getKey();
            Movable movable = e.getValue();
            // Movables for which advance returns true are treated as reached and stop being
            // updated.
            if (movable.advance(physics, delta)) {
                reached.add(targetKey);
                EventScheduler.instance.schedule("movable-reached", movable, 0.0f);
            }
        }
        // Removal waits until after the loop, since removing from the map during its entrySet
        // iteration would throw ConcurrentModificationException.
        movables.keySet().removeAll(reached);
        if (movables.isEmpty() && pinnedMovables.isEmpty()) {
            EventScheduler.instance.schedule("movables-emptied", true, 0.0f);
        }
    }

    public void add(Movable movable) {
        // Keyed by getName, so a movable with an existing name replaces the earlier one.
        movables.put(movable.getName(), movable);
    }

    public void clear() {
        movables.clear();
        pinnedMovables.clear();
        reached.clear();
    }
}
