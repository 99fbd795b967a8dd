/*
 * Wraps a Positioned actor so a container can place it at a point plus a stored offset, optionally
 * centered on that point. Name and target come straight from the wrapped actor.
 */
package app.ui.widget;

import c.c.a.actor.movable.Container;
import c.c.a.actor.movable.Positioned;

public class OffsetWrapper<T extends Positioned> implements Container<T> {

    public final T actor;
    public float offsetX;
    public float offsetY;
    public boolean centered;

    public OffsetWrapper(T actor, float offsetX, float offsetY, boolean centered) {
        this.actor = actor;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.centered = centered;
    }

    @Override
    public String getName() {
        return actor.getName();
    }

    @Override
    public T getTarget() {
        return actor;
    }

    @Override
    public void moveTo(float x, float y) {
        // With centering, x=100, offsetX=10 and width 40 give 110 - 20 = 90, so the actor's center
        // sits on the offset point.
        if (centered) {
            actor.setPosition(x + offsetX - actor.getWidth() * 0.5f,
                    y + offsetY - actor.getHeight() * 0.5f);
        } else {
            actor.setPosition(x + offsetX, y + offsetY);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling turns centering on; this and resize only change stored values, which take
        // effect on the next moveTo.
        centered = enabled;
    }

    @Override
    public void resize(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
