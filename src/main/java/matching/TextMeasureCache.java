/*
 * Caches the width and height of text strings measured with one font, using the text itself as the
 * key. Either getter measures a string that is not yet cached with the shared layout, then stores
 * both sizes. A later call for the other size is then a cache hit. Entries are never removed.
 */
package matching;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Text measurements are kept in a cache
 */
public class TextMeasureCache {

    // Measure text.
    public GlyphLayout layout;

    public BitmapFont font;
    public Map<String, Float> heights;
    public Map<String, Float> widths;

    public TextMeasureCache(BitmapFont font){

        this.font = font;

        this.layout = new GlyphLayout();
        this.widths = new HashMap<String, Float>();
        this.heights = new HashMap<String, Float>();
    }

    /**
     * A first call for new text sets both maps, so getWidth on the same text will not measure it
     * again.
     */
    public float getHeight(String key) {

        Float ret = this.heights.get(key);

        if(ret == null){
            this.layout.setText(this.font, key);
            this.widths.put(key, this.layout.width);
            this.heights.put(key, this.layout.height);
            ret = this.layout.height;
        }

        return ret;
    }

    public float getWidth(String key) {

        Float ret = this.widths.get(key);

        if(ret == null){
            this.layout.setText(this.font, key);
            this.widths.put(key, this.layout.width);
            this.heights.put(key, this.layout.height);
            ret = this.layout.width;
        }

        return ret;
    }
}
