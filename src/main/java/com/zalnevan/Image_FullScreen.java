/*
 * Full-screen image viewer that steps through a list of image URLs passed in its arguments. On
 * creation, BackgroundTask downloads the URL equal to the "ImageLink" argument. The arrow buttons
 * move position and start BackgroundTask1 for the URL at that index. Both tasks store the download
 * in the shared bitmap field from the worker thread and show it in onPostExecute.
 */
package com.zalnevan;

import EvbeTro.Bitmap12;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;

import java.util.ArrayList;

public class Image_FullScreen extends Fragment {

    ImageView imageView;
    Bitmap bitmap;
    Button left_arrow, right_arrow;

    ArrayList<Bitmap> image_array_bitmap;
    ArrayList<String> imageUrls;
    ArrayList<Bitmap> bitmap_img;

    String image;
    int imageViewPosition;
    int position;
    TextView textView_notbar;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.full_image, container, false);
        textView_notbar=(TextView)rootView.findViewById(R.id.textView_notbar);

        // The fragment must be created with arguments; the title inside them is optional.
        if (getArguments().getString("title")!=null){
            textView_notbar.setText(getArguments().getString("title"));
        }
        //array lists
        bitmap_img = new ArrayList<>();
        imageUrls = new ArrayList<String>();
        image_array_bitmap = new ArrayList<Bitmap>();
        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Main_activity parentActivity = (Main_activity) getActivity();
                parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });
        //references
        imageView = (ImageView) rootView.findViewById(R.id.iv_image);
        left_arrow = (Button) rootView.findViewById(R.id.btn_leftArrow);
        right_arrow = (Button) rootView.findViewById(R.id.btn_rightArrow);

        //getting image details in a bundle
        Bundle args = getArguments();
        // position defaults to 0 and is not compared with the list size here.
        position = args.getInt("position",0);
        image = args.getString("ImageLink");
        // Replaces the empty list made above; "imageArrayListUrl" must be present, because both
        // arrows and both tasks call size() on it.
        imageUrls = args.getStringArrayList("imageArrayListUrl");

        left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // position drops before the check. From 0, a click leaves it at -1 and
                    // disables this arrow; the next right click brings it back to 0 and loads
                    // image 0.
                    position--;
                    if (position >= 0) {
                        new BackgroundTask1().execute(position);
                        right_arrow.setEnabled(true);
                    } else {
                        left_arrow.setEnabled(false);
                    }
            }
        });
        right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 URLs at position 2, a click makes it 3, which fails the check and
                // disables this arrow; left from there returns to 2 and loads it again.
                position++;
                if (position < imageUrls.size()) {
                    left_arrow.setEnabled(true);
                    new BackgroundTask1().execute(position);
                } else
                    right_arrow.setEnabled(false);
            }
        });

        //getting images
        new BackgroundTask().execute(0);
        return rootView;
    }
        // loads the image at the given position
    class BackgroundTask1 extends AsyncTask<Integer, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(Integer... params) {
            // Every pass fetches imageUrls[params[0]], so the same download repeats size() times
            // and bitmap keeps the last result.
            for (int j = 0; j < imageUrls.size(); j++) {
                String url = imageUrls.get(params[0]);
                 bitmap = Bitmap12.getBitmapFromURL(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);
            // Tasks are not cancelled, so when several clicks overlap, each finishing task shows
            // whatever bitmap holds at that moment.
            imageView.setImageBitmap(bitmap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    // loads the image matching the passed image link
    class BackgroundTask extends AsyncTask<Integer, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(Integer... params) {
            for (int j = 0; j < imageUrls.size(); j++) {
                String url = imageUrls.get(j);
                // The URL must equal the image link as it is. If several URLs match, the last
                // download is shown; if none does, bitmap keeps its previous value.
                if (url.equals(image)) {
                    bitmap = Bitmap12.getBitmapFromURL(url);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);
            imageView.setImageBitmap(bitmap);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }
    }

}
