package PelneLor;

import android.content.Context;

/** Kept for ListViewAdapter, which only constructs it. */
public class ImageLoader {

    public ImageLoader(Context context) {
    }
}
