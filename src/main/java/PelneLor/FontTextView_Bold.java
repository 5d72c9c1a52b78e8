/*
 * Sets the bold asset typeface once, when the view is inflated from XML; each instance creates its
 * own Typeface.
 */
package PelneLor;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in TitilliumWeb Bold (from assets). */
public class FontTextView_Bold extends TextView {

    public FontTextView_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The layout editor skips the asset load and shows the default font.
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "TitilliumWeb-Bold.ttf"));
        }
    }
}
