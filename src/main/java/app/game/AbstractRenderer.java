package app.game;

import com.badlogic.gdx.utils.Disposable;
import c.c.a.actor.Renderable;
import c.c.a.actor.ResettableRenderable;
import c.c.a.actor.Updatable;

import com.badlogic.gdx.graphics.g2d.Batch;

import java.util.HashMap;
import java.util.Map;

/**
 * update and render delegate to current, so current must be set before the first frame or they
 * throw NullPointerException.
 */
public abstract class AbstractRenderer implements Updatable, Renderable, Disposable {
	public ResettableRenderable current;
	public Map<String, ResettableRenderable> cache = new HashMap<>();

	/**
	 * Update the current renderer
	 */
	@Override
	public void update(float delta) {
		current.update(delta);
	}

	/**
	 * Create a new renderable, must be overridden
	 *
	 * @return Failure is the null return value
	 */
	public abstract ResettableRenderable create(Class cls);

	/**
	 * Get or create a new renderer
	 * <p>
	 * When creation fails, the current renderer is returned
	 */
	public ResettableRenderable getActor(Class cls) {
		// Keyed by simple name, so classes sharing a simple name across packages share one cache
		// slot.
		String key = cls.getSimpleName();
		ResettableRenderable actor = cache.get(key);
		if (actor == null) {
			actor = create(cls);
			// A null result is not cached, so creation is tried again on the next request.
			if (actor == null)
				return current;
			cache.put(key, actor);
		} else {
			// Only reused actors are reset; a freshly created one is returned as built.
			actor.reset();
		}

		return actor;
	}

	/**
	 * Render the current view
	 */
	@Override
	public void render(Batch batch) {
		current.render(batch);
	}
}
