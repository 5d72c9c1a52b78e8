/*
 * Lists audio items fetched from a JSON endpoint and plays the tapped one through the player held
 * by global. Request empties arrayList before it runs, fills it in the background with title and
 * link pairs, then hides the progress circle and attaches a new Adapter. A tap either stops the
 * row marked in postion_pause or resets the player, loads that row's link and waits for the
 * prepared callback to start playback and mark the row. The list is then redrawn so that only the
 * marked row shows the stop icon.
 */
package com.altevel;

import EvbeTro.Global_Class;
import EvbeTro.ImageDownloaderTask;

import PelneLor.CircleProgressBar;
import PelneLor.JSONParser;

import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.reside_menue.ResideMenu;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Informative extends Fragment {

    PopupWindow popup;
    Point p;
    Typeface face;
    CheckBox _english,_french,_italian,_german,_spainish;
    TextView textView_notbar;
    private ImageView _titleImage;
    String title;
    int image;
    private CircleProgressBar _progressBar;
    int check=0;
    public ImageDownloaderTask download;
    Global_Class global;
    ArrayList<responce>arrayList = new ArrayList<>();
    Button menu;
    /**
     * -1 means no row is marked as playing. A row is only marked once the player reports it is
     * prepared.
     */
    int postion_pause=-1;


    ListView list,lv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView=inflater.inflate(R.layout.informative,container,false);


        textView_notbar = (TextView)rootView.findViewById(R.id.textView_notbar);
        _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);


        // The title and title_image arguments are read only when title is set; otherwise the
        // header keeps its layout defaults.
        if(getArguments().getString("title")!=null){

            textView_notbar.setText(getArguments().getString("title"));
            textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
            _titleImage.setImageResource(getArguments().getInt("title_image"));
            title = getArguments().getString("title");
            image = getArguments().getInt("title_image");

        }


        _progressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
        // The circle stays visible until onPostExecute hides it, whether or not the request
        // succeeded.
        _progressBar.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);


        list = (ListView) rootView.findViewById(R.id.lv_list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                ImageView play=(ImageView) view.findViewById(R.id.play_imv);

                // Tapping the row marked as playing stops playback, shows the play icon and clears
                // the marker, so the next tap plays the row again.
                if(postion_pause == position){


                    global.player.stop();
                    play.setBackgroundResource(R.mipmap.playup);
                    postion_pause = -1;

                }

                else {
                    // The stop icon appears at once, before preparation finishes. The error and
                    // failure paths redraw the list, and that puts the play icon back because no
                    // row is marked.
                    play.setBackgroundResource(R.mipmap.stopup);

                    // reset puts the player back in its idle state so that a new data source can
                    // be set, whatever it was playing before.
                    global.player.reset();
                    // No row plays until onPrepared marks this one.
                    postion_pause = -1;
                    try {

                        global.player.setDataSource(arrayList.get(position).link);
                        // The link is prepared off the UI thread; playback starts in onPrepared.
                        global.player.prepareAsync();

                        global.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // mp is the player being prepared. Marking this position and
                                // redrawing moves the stop icon to this row and removes it from
                                // any other.
                                mp.start();
                                postion_pause = position;
                                adapte.notifyDataSetChanged();


                            }
                        });
                        // A link that fails to load or prepare leaves every row with the play icon.
                        global.player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                System.out.println("Informative error " + what + " " + extra);
                                postion_pause = -1;
                                adapte.notifyDataSetChanged();
                                return true;
                            }
                        });

                    } catch (Exception e) {
                        // A failure from setDataSource or prepareAsync lands here, and the redraw
                        // shows the play icon on every row since postion_pause is -1.
                        e.printStackTrace();
                        adapte.notifyDataSetChanged();
                    }
                }
            }
        });


        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Main_activity parentActivity = (Main_activity) getActivity();
                parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });
        // The list gets its adapter only when this task finishes, so there are no rows to tap
        // until arrayList is filled.
        new Request().execute(null,null);

        return rootView;

    }
    /**
     * Reads arrayList directly, so it shows whatever Request has put there.
     */
    class Adapter extends BaseAdapter {


        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click listener works from the position instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            // A recycled row is reused as it is; its text and icon are set again below.
            if (convertView == null) {

                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_informative, null);
            }

            TextView btext = (TextView) convertView.findViewById(R.id.info_text);
            btext.setTypeface(Global_Class.getFontSemiBold(parent.getContext()));
            btext.setText(arrayList.get(position).title);


            final ImageView play=(ImageView) convertView.findViewById(R.id.play_imv);

            if(position==-1){
                play.setBackgroundResource(R.mipmap.playup);
            }else if(position==postion_pause){
                play.setBackgroundResource(R.mipmap.stopup);
            }
            else {
                play.setBackgroundResource(R.mipmap.playup);

            }

            return convertView;
        }
    }
    /**
     * Null until the first Request finishes; the click and player callbacks call
     * notifyDataSetChanged on it.
     */
    Adapter adapte;
    class  Request extends AsyncTask<String,Void,String>{

        @Override
        protected  String doInBackground(String... params) {
            // Runs off the UI thread. An entry without a title or link makes getString throw, and
            // that entry is skipped; any other failure leaves the list with whatever was added so
            // far.
            try {
                List<NameValuePair> param = new ArrayList<NameValuePair>();

                param.add(new BasicNameValuePair("", ""));
                JSONArray jArray = new JSONArray(new JSONParser().makeHttpRequest("http://backend.example/apps/town/adminpannel/getInformativos.php", "GET", param));
                System.out.println(jArray);

                for (int i = 0; i < jArray.length(); i++) {
                    try {
                        JSONObject c = jArray.getJSONObject(i);

                        String title=c.getString("title");
                        String link=c.getString("link");

                        arrayList.add(new responce(title,link));
                    } catch (Exception e) {

                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so each run starts from an empty list.
            arrayList.clear();
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread after loading, even when the request failed, in which case the
            // list shows no rows.
            _progressBar.setVisibility(View.GONE);
            adapte= new Adapter();
            list.setAdapter(adapte);
            super.onPostExecute(s);
        }
    }
    /**
     * One list entry: the text shown in the row and the URL handed to the player.
     */
    class responce{
        String title;
        String link;
        public responce(String title, String link) {
            this.title=title;
            this.link=link;
        }
    }
}
