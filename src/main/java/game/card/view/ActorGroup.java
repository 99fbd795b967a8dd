package game.card.view;

import c.c.a.actor.Renderable;
import c.c.a.actor.movable.Container;
import c.c.a.actor.movable.Positioned;
import app.core.manager.IdGenerator;
import app.ui.label.TextLabel;
import app.ui.widget.CenteredWrapper;
import app.ui.widget.OffsetWrapper;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

/**
 * Group of actor objects to render.
 * All children are moved along with this group's position.
 */
public class ActorGroup implements Positioned, Renderable {
    /** Tag to identify this actor. */
    public final String tag = IdGenerator.instance.nextId();
    /**
     * Position and size of the group; child offsets are relative to its bottom-left corner.
     */
    public final Rectangle bounds;

    public final Array<Container> children;
    /**
     * Only children whose object is Renderable, in the order added; render draws these and nothing
     * else in children.
     */
    public final Array<Container<? extends Renderable>> drawChildren;
    public Sprite sprite;

    public ActorGroup(Sprite sprite) {
        bounds = new Rectangle();
        children = new Array<Container>();
        drawChildren = new Array<Container<? extends Renderable>>();
        this.sprite = sprite;
    }

    @Override
    public String getName() {
        return tag;
    }

    /**
     * Adds a new child to this group.
     * The specified {@code offsetX} and {@code offsetY} values are relative
     * to this container's bottom left corner.
     */
    public void addChild(Positioned o, float offsetX, float offsetY, boolean faceDown) {
        // Labels get a CenteredWrapper and all other objects an OffsetWrapper; both keep the given
        // offsets.
        Container wrapper = (o instanceof TextLabel) ?
                new CenteredWrapper((TextLabel)o, offsetX, offsetY, faceDown) :
                new OffsetWrapper<Positioned>(o, offsetX, offsetY, faceDown);
        // Places the new child at the group's current corner at once, so it need not wait for the
        // next move.
        wrapper.moveTo(bounds.x, bounds.y);
        if (o instanceof Renderable) {
            drawChildren.add(wrapper);
        }
        children.add(wrapper);
    }

    /**
     * Returns the {@link Container} with a matching name.
     * Throws if no container matches.
     */
    public Container findChild(String name) {
        for (Container c : children) {
            // The first match wins, so with duplicate names the earliest added child is returned.
            if (c.getName().equals(name)) {
                return c;
            }
        }
        // Throws rather than returning null, so callers need not null-check.
        throw new IllegalArgumentException("No such element in table");
    }

    public void resize(float newWidth, float newHeight) {
        bounds.setSize(newWidth, newHeight);
        syncChildren();
        sprite.setSize(newWidth, newHeight);
    }

    @Override
    public float getHeight() {
        return bounds.height;
    }

    @Override
    public float getWidth() {
        return bounds.width;
    }

    @Override
    public float getX() {
        return bounds.x;
    }

    @Override
    public float getY() {
        return bounds.y;
    }

    /** Updates all child containers to match this group. */
    public final void syncChildren() {
        // Every child receives the same corner; each wrapper keeps its own offset from it.
        for (Container c : children) {
            c.moveTo(bounds.x, bounds.y);
        }
    }

    @Override
    public void translate(float deltaWidth, float deltaHeight) {
        // Moves the group by the deltas and leaves its size unchanged.
        bounds.setPosition(bounds.x + deltaWidth, bounds.y + deltaHeight);
        syncChildren();
        sprite.translate(deltaWidth, deltaHeight);
    }

    @Override
    public boolean matches(String tag) {
        return this.tag.equals(tag);
    }

    @Override
    public void setPosition(float newLeftX, float newBottomY) {
        bounds.setPosition(newLeftX, newBottomY);
        syncChildren();
        sprite.setPosition(newLeftX, newBottomY);
    }

    @Override
    public void render(Batch batch) {
        // The sprite is drawn first so that children such as labels appear on top of it.
        sprite.draw(batch);
        for (Container<? extends Renderable> child : drawChildren) {
            child.getTarget().render(batch);
        }
    }
}
