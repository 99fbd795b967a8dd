/*
 * Something that can draw itself into a given libGDX Batch.
 */
package c.c.a.actor;

import com.badlogic.gdx.graphics.g2d.Batch;

public interface Renderable {
    void render(Batch batch);
}
