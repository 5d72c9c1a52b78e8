package EvbeTro;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

/** Downloads the image at params[0] in the background (the callers only construct it so far). */
public class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {

    public ImageDownloaderTask(Context context) {
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return Bitmap12.getBitmapFromURL(params[0]);
    }
}
