/*
 * Keeps a stack of cards at one spot with a backing sprite, drawing only the top card, or the
 * sprite when the stack is empty. bounds holds the pile's position and size. setPosition,
 * translate and resize apply the same change to the sprite and to each card's face, back and
 * highlight sprites, so they stay lined up. The JSON constructor rebuilds the cards from the
 * "pile" array that toData writes, bottom card first.
 */
package app.ui.pile;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import c.c.a.actor.Renderable;
import c.c.a.actor.movable.Positioned;
import game.card.CardView;
import app.core.manager.IdGenerator;
import app.util.CardFactory;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import com.badlogic.gdx.utils.JsonValue;

import java.util.Map;
import java.util.Stack;

public class CardPile implements Positioned, Renderable
{
    public final String tag;
    public final Stack<CardView> cards;
    public Rectangle bounds;
    public final Sprite sprite;

    public CardPile(final Sprite sprite, final float x, final float y,
                    final float width, final float height)
    {
        tag = IdGenerator.instance.nextId();
        this.sprite = sprite;
        bounds = new Rectangle();
        cards = new Stack<>();
        // setPosition and resize can be overridden, and they run here before any subclass fields
        // are set.
        setPosition(x, y);
        resize(width, height);
    }

    public CardPile(final Sprite sprite, final float x, final float y,
                    final float width, final float height,
                    final JsonValue sourcePile, final String atlas, final Map<String, Texture> atlasTextures)
    {
        tag = IdGenerator.instance.nextId();
        this.sprite = sprite;
        bounds = new Rectangle();
        cards = new Stack<>();
        final Array<CardView> initialCards = CardFactory.createCards(sourcePile.get("pile"), atlas, atlasTextures, false);
        for(final CardView initialCard : initialCards)
        {
            // bounds is still empty here, so push places cards at its default corner; the
            // setPosition and resize calls below then move and size every card to the pile.
            push(initialCard);
        }
        setPosition(x, y);
        resize(width, height);
    }

    @Override
    public String getName()
    {
        return tag;
    }

    public CardView peek()
    {
        // Stack.peek and pop throw EmptyStackException on an empty pile, so check isEmpty first.
        return cards.peek();
    }

    public boolean isEmpty()
    {
        return cards.isEmpty();
    }

    public void push(final CardView card)
    {
        // Only moves the card to the pile's corner; its size stays as it was.
        card.setPosition(bounds.x, bounds.y);
        cards.push(card);
    }

    @Override
    public float getHeight()
    {
        return bounds.height;
    }

    @Override
    public float getWidth()
    {
        return bounds.width;
    }

    @Override
    public float getX()
    {
        return bounds.x;
    }

    @Override
    public float getY()
    {
        return bounds.y;
    }

    @Override
    public void translate(final float width, final float height)
    {
        bounds.setPosition(bounds.x + width, bounds.y + height);
        sprite.translate(width, height);
        // Each card's three sprites are shifted directly rather than through the card's own
        // setPosition.
        for(CardView p: cards)
        {
            p.faceSprite.translate(width, height);
            p.backSprite.translate(width, height);
            p.highlightSprite.translate(width, height);
        }
    }

    public void resize(final float width, final float height)
    {
        bounds.setSize(width, height);
        sprite.setSize(width, height);
        for(CardView p: cards)
        {
            p.resize(width, height);
        }
    }

    @Override
    public void setPosition(final float x, final float y)
    {
        bounds.setPosition(x, y);
        sprite.setPosition(x, y);
        for(CardView p: cards)
        {
            p.faceSprite.setPosition(x, y);
            p.backSprite.setPosition(x, y);
            p.highlightSprite.setPosition(x, y);
        }
    }

    public CardView pop()
    {
        return cards.pop();
    }

    @Override
    public boolean matches(final String name)
    {
        return tag.equals(name);
    }

    public JsonValue toData()
    {
        final JsonValue root = new JsonValue(JsonValue.ValueType.object);
        final JsonValue pile = new JsonValue(JsonValue.ValueType.array);
        for(final CardView card : cards)
        {
            pile.addChild(card.toData());
        }
        // The key matches what the JSON constructor reads, so the output can rebuild the same
        // pile.
        root.addChild("pile", pile);

        return root;
    }

    @Override
    public void render(final Batch batch)
    {
        if(cards.isEmpty())
        {
            sprite.draw(batch);
        }
        else
        {
            cards.peek().render(batch);
        }
    }
}
