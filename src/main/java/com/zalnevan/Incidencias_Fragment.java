/*
 * Builds and sends an incident report. The picture comes back through onActivityResult and is held
 * in the photo field, which outlives the view and is drawn again in onCreateView. send() checks
 * the description, reads a position from the GPSTracker created in onCreateView, and packs the
 * date, category, text, Base64 photo and coordinates into form pairs. SendIncidencia posts them,
 * blocking the send button meanwhile, and clears the form only when the answer is not empty.
 * onCreateView must have run before send(), since send() uses the views and gps set there.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.CircleProgressBar;
import PelneLor.GPSTracker;
import PelneLor.JSONParser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reports an incident: one of the six categories that enviar_detail knows, a description, an
 * optional photo (camera or gallery) and the position from GPSTracker, posted to
 * APP_URL + "sendIncidencias.php". The posted fields are the ones Incidencias_enviar reads back
 * from getIncidencias.php.
 */
public class Incidencias_Fragment extends Fragment {

    /** Request codes; the activity is started with getActivity().startActivityForResult, so
     * Main_activity.onActivityResult hands them on unchanged. */
    static final int CAMERA_REQUEST = 1888;
    static final int GALLERY_REQUEST = 1889;

    TextView textView_notbar;
    Spinner spn_category;
    EditText et_description;
    ImageView iv_photo;
    Button bt_camera, bt_gallery, bt_send;
    CircleProgressBar progressBar;
    /**
     * The chosen picture, or null when there is none. It survives view re-creation and is reset to
     * null after a successful send.
     */
    Bitmap photo;
    GPSTracker gps;

    public Incidencias_Fragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.incidencias_send, container, false);

        textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
        textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
        // The header is changed only when a non-null title argument exists; otherwise the layout's
        // own values stay.
        if (getArguments() != null && getArguments().getString("title") != null) {
            textView_notbar.setText(getArguments().getString("title"));
            ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
            _titleImage.setImageResource(getArguments().getInt("title_image"));
        }

        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_activity parentActivity = (Main_activity) getActivity();
                parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        progressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
        progressBar.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Hidden until a send starts.
        progressBar.setVisibility(View.GONE);

        spn_category = (Spinner) rootView.findViewById(R.id.spn_category);
        // The spinner's items are plain strings from the resource array. The selected string is
        // later sent as both the title and the category.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.incidencias_categorias));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_category.setAdapter(adapter);

        et_description = (EditText) rootView.findViewById(R.id.et_description);
        et_description.setTypeface(Global_Class.getFont(getActivity()));

        iv_photo = (ImageView) rootView.findViewById(R.id.iv_photo);
        // A photo chosen before the view was re-created is shown again.
        if (photo != null) {
            iv_photo.setImageBitmap(photo);
        }

        bt_camera = (Button) rootView.findViewById(R.id.bt_camera);
        bt_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without EXTRA_OUTPUT, the camera app returns only a small Bitmap in the "data"
                // extra, which is what onActivityResult reads.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    getActivity().startActivityForResult(intent, CAMERA_REQUEST);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        bt_gallery = (Button) rootView.findViewById(R.id.bt_gallery);
        bt_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                // The gallery answers with a content Uri in getData, not with a Bitmap extra.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                try {
                    getActivity().startActivityForResult(intent, GALLERY_REQUEST);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        bt_send = (Button) rootView.findViewById(R.id.bt_send);
        bt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        // A new tracker is made for each view; send() reads its position at the moment of sending.
        gps = new GPSTracker(getActivity());

        return rootView;
    }

    /**
     * Main_activity hands every result on to the fragment in main_fragment. The camera gives its
     * picture as the "data" extra Bitmap; the gallery gives a Uri whose stream is decoded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("Incidencias result " + requestCode + " " + resultCode);
        // A cancelled pick or an empty result leaves the current photo unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        // The request code is not checked. The source is told apart by the shape of the result: a
        // Bitmap extra means the camera, otherwise the Uri is decoded.
        if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (data.getData() != null) {
            bitmap = decodeUri(data.getData());
        }
        // If decoding fails, the previous photo stays.
        if (bitmap != null) {
            photo = bitmap;
            iv_photo.setImageBitmap(photo);
        }
    }

    /** Decodes the picture behind the Uri. */
    Bitmap decodeUri(Uri uri) {
        try {
            // Any failure to open or decode the stream is caught, and the method returns null.
            // decodeStream also yields null for data that is not an image.
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The photo as a Base64 JPEG, or "" when there is none. */
    static String encodePhoto(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // JPEG at quality 80. NO_WRAP keeps the Base64 text on one line, with no line breaks
        // inside the form value.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    void send() {
        String text = et_description.getText().toString().trim();
        // Because the text is trimmed first, a description of only spaces also counts as empty and
        // blocks the send.
        if (text.length() == 0) {
            Toast.makeText(getActivity(), getString(R.string.incidencias_sin_descripcion),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The adapter is an ArrayAdapter<String>, so the selected item is the category text
        // itself.
        String category = (String) spn_category.getSelectedItem();

        String latitude = "";
        String longitude = "";
        // When location is unavailable, both coordinates stay empty strings and are posted that
        // way.
        if (gps.canGetLocation()) {
            // GPSTracker gives 0,0 while no position is known yet: then none is sent.
            if (gps.getLatitude() != 0 || gps.getLongitude() != 0) {
                latitude = String.valueOf(gps.getLatitude());
                longitude = String.valueOf(gps.getLongitude());
            }
        } else {
            // The incident still goes, without a position; the user is offered the settings.
            gps.showSettingsAlert();
        }
        System.out.println("Incidencia at " + latitude + "," + longitude);
        // Locale.US keeps the digits ASCII on any device locale. HH is the 24-hour clock, so the
        // result has the form "dd/MM/yyyy HH:mm".
        String date = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(new Date());

        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("date", date));
        pairs.add(new BasicNameValuePair("title", category));
        pairs.add(new BasicNameValuePair("category", category));
        pairs.add(new BasicNameValuePair("text", text));
        // Empty string when no photo is chosen.
        pairs.add(new BasicNameValuePair("image", encodePhoto(photo)));
        pairs.add(new BasicNameValuePair("latitude", latitude));
        pairs.add(new BasicNameValuePair("longitude", longitude));

        new SendIncidencia(pairs).execute(Global_Class.APP_URL + "sendIncidencias.php");
    }

    class SendIncidencia extends AsyncTask<String, Void, String> {
        List<NameValuePair> pairs;

        SendIncidencia(List<NameValuePair> pairs) {
            this.pairs = pairs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // Disabled so that repeated taps cannot post the same report twice while a request is
            // running.
            bt_send.setEnabled(false);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // An exception here gives null, which onPostExecute treats as a failure, just like
                // an empty answer.
                String response = new JSONParser().makeHttpRequest(params[0], "POST", pairs);
                System.out.println("sendIncidencias " + response);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // If the fragment has left its activity, no view or toast is touched.
            if (getActivity() == null) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            bt_send.setEnabled(true);
            // JSONParser answers "" when the request fails.
            if (result != null && result.trim().length() > 0) {
                Toast.makeText(getActivity(), getString(R.string.incidencias_enviada),
                        Toast.LENGTH_SHORT).show();
                // The form is reset only on success; after a failure, the text and photo remain so
                // the user can retry.
                et_description.setText("");
                photo = null;
                iv_photo.setImageResource(R.mipmap.nophoto);
            } else {
                Toast.makeText(getActivity(), getString(R.string.incidencias_error),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
