/*
 * Shows a web page, given by the "link" argument, in a WebView under the section header with its
 * menu button. The class also holds a task, ruta, that downloads a JSON list of routes into al and
 * fills the list view through Adapter. On a tap, ruta's click handler opens Rautes_Maps with that
 * route's fields as its arguments. The shared list al is cleared before each download and is read
 * by both the adapter and the click handler.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.JSONParser_Array;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Routa extends Fragment {
    ImageView _titleImage;
    WebView wbWeb;
    TextView _textView_notbar;

    /**
     * Key name matching the "link" argument read in onCreateView.
     */
    public static String LINK = "link";
    String link;

    /**
     * Routes from the last download; positions here match list rows, so the click handler indexes
     * it by position.
     */
    ArrayList<data> al = new ArrayList<data>();
    JSONArray jArray;
    JSONParser_Array jParsor = new JSONParser_Array();
    ListView lv;
    boolean flag = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.web_layout, container, false);

        wbWeb = (WebView) rootView.findViewById(R.id.web_view);
        _textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
        _textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
        _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
        // Title, header image and link are set only when arguments exist; without them the header
        // keeps its layout defaults and link stays null.
        Bundle b = getArguments();
        if (b != null) {
            _textView_notbar.setText(b.getString("title"));
            _titleImage.setImageResource(b.getInt("title_image"));
            link = b.getString("link");
        }

        System.out.println("LINK " + link);
        rootView.findViewById(R.id._menu).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Main_activity parentActivity = (Main_activity) getActivity();
                        parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
                    }
                });
        // After each page load, rewrites the content of the page's first element named viewport to
        // allow zooming up to ten times; this needs JavaScript, which is enabled below.
        wbWeb.setWebViewClient(new WebViewClient() {
                                   @Override
                                   public void onPageFinished(WebView view, String url) {
                                       String javascript = "javascript:document.getElementsByName('viewport')[0].setAttribute('content', 'initial-scale=1.0,maximum-scale=10.0');";
                                       view.loadUrl(javascript);
                                   }
                               }

        );

            // Built-in zoom with visible controls, a wide viewport and overview mode let a
            // desktop-width page open zoomed out to fit the screen.
            wbWeb.getSettings().setBuiltInZoomControls(true);
            wbWeb.getSettings().setDisplayZoomControls(true);
            wbWeb.getSettings().setJavaScriptEnabled(true);
            wbWeb.getSettings().setLoadWithOverviewMode(true);
            wbWeb.getSettings().setUseWideViewPort(true);
            wbWeb.loadUrl(link);
            return rootView;

    }


    class ruta extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // Cleared on the UI thread before the background fill, so a repeated download does not
            // duplicate rows.
            al.clear();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            jArray = jParsor.getJSONFromUrl("http://town-portal.example/webservices/getRutas.php");

            // Each route's fields are read with getString; a missing key throws inside the
            // per-item try, and the empty catch drops just that route.
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    JSONObject c = jArray.getJSONObject(i);
                    String id = c.getString("rid");
                    String name = c.getString("nombre");
                    String duracion = c.getString("duracion");
                    String tipo = c.getString("tipo");
                    String dificultad = c.getString("dificultad");
                    String altura = c.getString("altura");
                    String distancia = c.getString("distancia");
                    String pdf = c.getString("pdf");
                    String json = c.getString("json");
                    String image = c.getString("image");
                    // The argument order matches the data constructor: distancia goes into
                    // distance, and image follows it.
                    al.add(new data(id, name, duracion, distancia, image, pdf, json, tipo, dificultad, altura));
                } catch (Exception e) {

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // On the UI thread, hides the spinner and then shows al through a new Adapter.
            getView().findViewById(R.id.progressBar).setVisibility(View.GONE);
            lv.setAdapter(new Adapter());
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Keys match what Rautes_Maps reads: the label fields, "json" for the map, and
                    // "pdf" with "title_image" for its pdf_viewer link.
                    Bundle b = new Bundle();
                    b.putString("id", al.get(position).id);
                    b.putString("name", al.get(position).name);
                    b.putString("distance", al.get(position).distance);
                    b.putString("duracion", al.get(position).duracion);
                    b.putString("pdf", al.get(position).pdf);
                    b.putString("json", al.get(position).json);
                    b.putString("tipo", al.get(position).tipo);
                    b.putString("dificultad", al.get(position).dificultad);
                    b.putString("altura", al.get(position).altura);
                    b.putInt("title_image", R.mipmap.rain_sun);
                    Fragment mFragment = new Rautes_Maps();
                    mFragment.setArguments(b);
                    // Replaces main_fragment and adds a back stack entry so Back returns to this
                    // list.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, mFragment)
                            .addToBackStack(null).commit();
                    flag = false;
                    System.out.println(position);

                }
            });
            super.onPostExecute(s);
        }
    }

    /**
     * One route, with every field as the raw string from the service.
     */
    class data {
        String name, duracion, image, id, distance, pdf, json, tipo, dificultad, altura;

        data(String id, String name, String duracion, String distance, String image, String pdf, String json, String tipo, String dificultad, String altura) {
            this.id = id;
            this.name = name;
            this.duracion = duracion;
            this.image = image;
            this.distance = distance;
            this.pdf = pdf;
            this.json = json;
            this.tipo = tipo;
            this.dificultad = dificultad;
            this.altura = altura;

        }
    }

    /**
     * Backs the list with al; each row's id is its position.
     */
    class Adapter extends BaseAdapter {
        ImageView img;
        TextView tv1, tv2;

        @Override
        public int getCount() {
            return al.size();
        }

        @Override
        public Object getItem(int position) {
            return al.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            View vi = view;
            // A new row is inflated and its views stored in a Viewhelper tag, while a recycled row
            // takes them from the tag instead of searching again. tv1 and img are shared adapter
            // fields that are overwritten for every row.
            if (view == null) {
                LayoutInflater vi1 = LayoutInflater.from(parent.getContext());
                vi = vi1.inflate(R.layout.ocio_list_design, null);
                tv1 = (TextView) vi.findViewById(R.id.text_list);

                img = (ImageView) vi.findViewById(R.id.imageView1);

                vi.setTag(new Viewhelper(tv1, img));
            } else {
                Viewhelper holder = (Viewhelper) vi.getTag();
                tv1 = holder.name;
                img = holder.img;
            }

            tv1.setText(al.get(position).name);
            tv1.setTypeface(Global_Class.getFontSemiBold(getActivity()));
            // Picasso loads the image URL scaled to fit inside the ImageView and shows the maps
            // placeholder until it arrives.
            Picasso.with(parent.getContext()).load(al.get(position).image).fit().centerInside().placeholder(R.mipmap.maps).into(img);


            return vi;
        }
    }

    /**
     * Row view holder, stored as the row's tag.
     */
    public static class Viewhelper {
        TextView name;
        ImageView img;

        public Viewhelper(TextView name, ImageView img) {
            this.name = name;
            this.img = img;
        }
    }

}
