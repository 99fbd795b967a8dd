/*
 * A card pile that also shows how many cards it holds, as a text label centred on the pile's
 * sprite and drawn over the top card. Each override that moves, resizes or removes cards calls
 * updateCounter afterwards, so the number and its position follow the pile.
 */
package app.ui.pile;

import app.game.AssetStore;
import matching.TextMeasureCache;
import game.card.CardView;
import app.ui.label.TextLabel;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;

import com.badlogic.gdx.utils.JsonValue;

import java.util.Map;

public class CountingCardPile extends CardPile
{
    public final void initCounter()
    {
        final BitmapFont font = AssetStore.INSTANCE.font3;
        // Each pile builds its own TextMeasureCache over the shared font3.
        counter = new TextLabel("", font, new TextMeasureCache(font));
        // Starts out at the centre of the pile's sprite
        counter.setPosition(sprite.getWidth() * 0.5f + bounds.x,
                            sprite.getHeight() * 0.5f + bounds.y);
    }

    public final void updateCounter()
    {
        // The parent constructor calls the overridden setPosition and resize before initCounter
        // runs, so counter is still null at that point.
        if(counter == null)
        {
            return;
        }

        // push is not overridden, so the shown count changes only on pop or on a move or resize.
        counter.setText(String.valueOf(cards.size()));
    
        // Centres the text: x subtracts half the text width, while y adds half its height because
        // the font draws downward from y. For a 100 by 140 sprite at (10, 10) with text 20 by 30,
        // this gives (50, 95).
        counter.setPosition((sprite.getWidth() - counter.getWidth()) * 0.5f + bounds.x,
                            (sprite.getHeight() + counter.getHeight()) * 0.5f + bounds.y);
    }

    public TextLabel counter;

    public CountingCardPile(final Sprite sprite, final float x, final float y,
                            final float width, final float height)
    {
        super(sprite,
              x,
              y,
              width,
              height);

        initCounter();
    }

    public CountingCardPile(final Sprite sprite, final float x, final float y,
                            final float width, final float height,
                            final JsonValue sourcePile, final String atlas, final Map<String, Texture> atlasTextures)
    {
        super(sprite,
              x,
              y,
              width,
              height,
              sourcePile,
              atlas,
              atlasTextures);

        initCounter();
    }

    @Override
    public void resize(final float width, final float height)
    {
        super.resize(width, height);
        updateCounter();
    }

    @Override
    public void translate(final float width, final float height)
    {
        super.translate(width, height);
        updateCounter();
    }

    @Override
    public CardView pop()
    {
        final CardView card = super.pop();
        updateCounter();
        return card;
    }

    @Override
    public void setPosition(final float x, final float y)
    {
        super.setPosition(x, y);
        updateCounter();
    }

    @Override
    public void render(final Batch batch)
    {
        super.render(batch);

        if(!cards.isEmpty())
        {
            counter.render(batch);
        }
    }
}
