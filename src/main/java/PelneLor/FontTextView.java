/*
 * Sets the regular asset typeface once, when the view is inflated from XML; each instance creates
 * its own Typeface.
 */
package PelneLor;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in TitilliumWeb Regular (from assets). */
public class FontTextView extends TextView {

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The layout editor skips the asset load and shows the default font.
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "TitilliumWeb-Regular.ttf"));
        }
    }
}
