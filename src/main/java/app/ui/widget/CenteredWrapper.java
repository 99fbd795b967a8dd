/*
 * OffsetWrapper for a TextLabel that places the label by writing its x and y fields.
 */
package app.ui.widget;

import app.ui.label.TextLabel;

public class CenteredWrapper extends OffsetWrapper<TextLabel> {

    public CenteredWrapper(TextLabel actor, float offsetX, float offsetY, boolean centered) {
        super(actor, offsetX, offsetY, centered);
    }

    @Override
    public void moveTo(float x, float y) {
        // Writes the label's position fields directly instead of calling setPosition.
        if (centered) {
            // Centered case subtracts half the width but adds half the height: x=100, y=50,
            // offsets 0, width 40, height 20 gives 80 and 60.
            actor.x = x + offsetX - (actor.width * 0.5f);
            actor.y = (y + offsetY) + (actor.height * 0.5f);
        } else {
            actor.x = x + offsetX;
            actor.y = y + offsetY;
        }
    }
}
