package PelneLor;

import android.content.Context;

/** Kept for ListViewAdapter, which only constructs it. */
public class ImageLoader {

    final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }
}
