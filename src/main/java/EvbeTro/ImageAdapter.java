/*
 * Supplies grid cells for media entries held as parallel lists (bitmaps, types, video links,
 * titles and image addresses), all indexed by the same position. The cell count comes from the
 * bitmap list alone, so each other list must hold at least that many entries or getView fails with
 * an index error. The picture shown is fetched by Picasso from the stored address, not taken from
 * the bitmap list.
 */
package EvbeTro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class ImageAdapter extends BaseAdapter {
    private Context mContext;

    ImageDownloaderTask download;
    LayoutInflater inflater;
    ArrayList<Bitmap> bitmapImage = new ArrayList<Bitmap>();
    ArrayList<String> atype = new ArrayList<String>();
    ArrayList<String> aVideo = new ArrayList<String>();
    ArrayList<String> aTitle = new ArrayList<String>();
    ArrayList<String> aImageLink = new ArrayList<String>();

    public ImageAdapter(Context c,ArrayList<Bitmap> img, ArrayList<String> type, ArrayList<String> videoLink,
                        ArrayList<String> title, ArrayList<String> image_link) {
        mContext = c;
        bitmapImage = img;
        atype = type;
        aVideo = videoLink;
        aTitle = title;
        aImageLink = image_link;
        // The inflater is fetched once here and reused by every getView call.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        download = new ImageDownloaderTask(c);
    }

    public int getCount() {
        return bitmapImage.size();
    }

    public Object getItem(int position) {
        return bitmapImage.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    // fills the cell only for media gallery items
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when one is offered and inflates multi_items only when
        // convertView is null, so the view lookups below run against either kind.
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.multi_items, null);

        ImageView imageView = (ImageView) vi.findViewById(R.id.iv_main);
        ImageView upper_imgView = (ImageView) vi.findViewById(R.id.iv_upper);
        TextView title = (TextView) vi.findViewById(R.id.title);
        TextView image_link = (TextView) vi.findViewById(R.id.image_link);
        TextView type = (TextView) vi.findViewById(R.id.type);

        // Cells whose type is anything other than media_gallery (compared ignoring case) are
        // returned without being filled.
        if (atype.get(position).equalsIgnoreCase("media_gallery")) {


            // Picasso loads the address asynchronously, shows the nophoto placeholder until it
            // arrives, and scales the image to fit inside the view; the three text views then
            // carry the type, title and address with the cell.
            Picasso.with(parent.getContext()).load((aImageLink.get(position)))
                    .fit()
                    .centerInside().placeholder(R.mipmap.nophoto).into(imageView);
            upper_imgView.setImageResource(R.mipmap.image);
            type.setText(atype.get(position));
            title.setText(aTitle.get(position));
            image_link.setText(aImageLink.get(position));
        }

        return vi;
    }
}
