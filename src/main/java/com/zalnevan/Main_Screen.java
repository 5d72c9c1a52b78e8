/*
 * Shows a home screen with the latest news item, the next agenda event and today's weather, all
 * from one JSON response, plus buttons that open other fragments. After a one-second delay,
 * onStart fetches the response on a background task. An AsyncTask then parses it into the String
 * fields on a worker thread and writes them into the views on the main thread. The click handlers
 * read the same fields to build the Bundle for the detail screen. onCreateView and onDestroyView
 * keep one inflated view alive across view re-creation.
 */
package com.zalnevan;

import EvbeTro.Global_Class;
import EvbeTro.ImageDownloaderTask;
import EvbeTro.Utils;

import PelneLor.getURLData;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Async_Manager.AsyncManager;
import com.Async_Manager.TaskRunnable;
import com.dravitro.CircularRevealView;
import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Fragment whose String fields act as shared state between the parse step, the view update and the
 * click handlers; every one is null until a response has been parsed.
 */
public class Main_Screen extends Fragment
{
    ImageView IV_news_image;
    protected TextView mRootStatusSummary;
    private static final int BG_PRIO = 10;
    View rootView, contentView;
    /**
     * Written only by doInBackground and read by onPostExecute and the news and agenda click
     * handlers. A handler run before a parse succeeds passes nulls into the Bundle.
     */
    String title_news, news_link, date_text, text_news,news_image,agenda_date_text,agenda_text_news,title_agenda,current_temp,type,today_min,today_max;
    TextView title, textView, date, TV_DATE,noticias,agent_main,tempo_hoy,textView_wh_minima,textView_wh_maxima,min,textView2,tv_tiempo;
    ImageView imageView_whether_curr;
    RelativeLayout layout;
    ImageDownloaderTask download;
    TextView news_title, newz_detail;
    Bitmap btp_img;
    Handler handler;
    /**
     * reveal
     **/
    private CircularRevealView revealView;
    private int backgroundColor;
    private View selectedView;
    /**
     * Screen width and height in pixels from the default display, set once in onCreateView and
     * used as the reveal centre.
     */
    int maxX, maxY;
    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // The inflated view is kept in rootView and returned again on later calls. The views,
        // fonts and listeners are therefore set up only once per fragment instance, and
        // onDestroyView must detach it before it can be re-added.
        if (rootView == null)
        {

            DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
            int hight_pixels = metrics.heightPixels;
            int width_pixels = metrics.widthPixels;


            System.out.println("height :" + hight_pixels);

            // The layout depends only on the display width in pixels. For example, 480 or less
            // picks main_screen and 720 picks main. Both layouts must hold every id looked up
            // below, or findViewById returns null and the following setTypeface throws.
            if (width_pixels<=480) {
                rootView = inflater.inflate(R.layout.main_screen, container, false);
            }else {
                rootView = inflater.inflate(R.layout.main, container, false);
            }
            // contentView aliases rootView so the anonymous tasks in onStart can reach the views.
            contentView = rootView;
            download = new ImageDownloaderTask(getActivity());
            IV_news_image = (ImageView) rootView.findViewById(R.id.news_image);
            news_title = (TextView) rootView.findViewById(R.id.paralex_title_main);
            news_title.setTypeface(Global_Class.getFontBold(getActivity()));
            textView = (TextView) rootView.findViewById(R.id.tv_CalenderdateMonth);
            textView.setTypeface(Global_Class.getFont(getActivity()));
            date = (TextView) rootView.findViewById(R.id.tv_Calenderyear);
            date.setTypeface(Global_Class.getFont(getActivity()));
            TV_DATE = (TextView) rootView.findViewById(R.id.tv_date);
            TV_DATE.setTypeface(Global_Class.getFontBold(getActivity()));
            newz_detail = (TextView) rootView.findViewById(R.id.tv_CalendernewzDetail);
            newz_detail.setTypeface(Global_Class.getFont(getActivity()));
            title = (TextView) rootView.findViewById(R.id.tv_Calendernewzheading);
            title.setTypeface(Global_Class.getFontBold(getActivity()));
            noticias = (TextView) rootView.findViewById(R.id.noticias);
            noticias.setTypeface(Global_Class.getFont(getActivity()));
            agent_main = (TextView) rootView.findViewById(R.id.agent_main);
            agent_main.setTypeface(Global_Class.getFont(getActivity()));
            tempo_hoy = (TextView) rootView.findViewById(R.id.agent_main);
            tempo_hoy.setTypeface(Global_Class.getFont(getActivity()));
            textView_wh_minima = (TextView) rootView.findViewById(R.id.textView_wh_minima);
            title.setTypeface(Global_Class.getFontBold(getActivity()));

            rootView.findViewById(R.id.first).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                }
            });
            // Opens the incidents list in the main container, with the icon and the sixth default
            // title (index 5) as arguments.
            rootView.findViewById(R.id.second).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Fragment fragment = new Incidencias_Fragment();
                    Bundle b=new Bundle();
                    b.putInt("title_image", R.mipmap.incidencias_black);
                    b.putString("title", Global_Class.Default_Titles().get(5));
                    fragment.setArguments(b);
                    // replace plus addToBackStack(null) lets Back return here. The cached rootView
                    // is then handed back by onCreateView.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                }
            });
            // A view keeps only one click listener, so this one takes over from the one set on the
            // same id above and opens the incident-sending screen.
            rootView.findViewById(R.id.first).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Fragment fragment = new Incidencias_enviar();
                    Bundle b=new Bundle();
                    b.putInt("title_image", R.mipmap.incidencias_black);
                    b.putString("title", Global_Class.Default_Titles().get(5));
                    fragment.setArguments(b);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                }
            });
            textView_wh_maxima = (TextView) rootView.findViewById(R.id.textView_wh_maxima);
            textView_wh_minima.setTypeface(Global_Class.getFontBold(getActivity()));

            min = (TextView) rootView.findViewById(R.id.min);
            min.setTypeface(Global_Class.getFontBold(getActivity()));

            textView2 = (TextView) rootView.findViewById(R.id.textView2);
            textView2.setTypeface(Global_Class.getFontBold(getActivity()));
            imageView_whether_curr = (ImageView) rootView.findViewById(R.id.imageView_whether_curr);
            title.setTypeface(Global_Class.getFontSemiBold(getActivity()));
            tv_tiempo = (TextView) rootView.findViewById(R.id.textView_whther_curr_temp);

            /*** screen size used for circular revealing ***/
            Point mdispSize = new Point();
            // getSize fills mdispSize with the display size in pixels, for example 1080 by 1920.
            getActivity().getWindowManager().getDefaultDisplay().getSize(mdispSize);
            maxX = mdispSize.x;
            maxY = mdispSize.y;
            // Tapping the news image opens agenda_detail in news mode with the parsed news fields,
            // including the link and the image URL.
            IV_news_image.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Bundle b=new Bundle();
                    b.putString("title",title_news);
                    b.putString("date1",date_text);
                    b.putString("detail1",text_news);
                    b.putInt("title_image",R.mipmap.noticias_black);
                    b.putString("img",news_image);
                    b.putString("NoteBar","Noticias");
                    b.putString("news_link",news_link);
                    b.putInt("pos", 0);
                    b.putString("activity", "news");

                    Fragment fragment=new agenda_detail();
                    fragment.setArguments(b);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                }
            });
            // The heading and detail are read from TextViews found among the clicked view's
            // descendants, not from the fields, but the date comes from agenda_date_text in
            // "DD/MM/YYYY" form. The image is left empty for agenda items.
            rootView.findViewById(R.id.ll_main).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    Bundle b=new Bundle();
                    b.putInt("position", 0);

                    final TextView tv_heading= (TextView) v.findViewById(R.id.tv_Calendernewzheading);
                    final TextView tv_detailNews= (TextView) v.findViewById(R.id.tv_CalendernewzDetail);

                    String heading=tv_heading.getText().toString();
                    String date=agenda_date_text;
                    String detail=tv_detailNews.getText().toString();

                    b.putString("title",heading );
                    b.putString("date1", date);
                    b.putString("detail1",detail);
                    b.putString("img", "");
                    b.putInt("title_image", R.mipmap.agenda_black);
                    b.putString("NoteBar", "Agenda");
                    b.putInt("pos", 0);
                    b.putString("activity", "agenda");

                    Fragment fragment=new agenda_detail();
                    fragment.setArguments(b);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();

                }
            });

            // Casts the host to Main_activity, which throws ClassCastException under any other
            // activity. It then opens the side menu from the left and registers ignored_view with
            // the menu.
            rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    Main_activity parentActivity = (Main_activity) getActivity();
                    ResideMenu resideMenu = parentActivity.getResideMenu();

                    resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
                    FrameLayout ignored_view = (FrameLayout) parentActivity.findViewById(R.id.ignored_view);
                    resideMenu.addIgnoredView(ignored_view);

                }
            });
        }
        return rootView;
    }


    @Override
    public void onStart()
    {
        super.onStart();

        // The Handler is created in onStart on the main thread, so the Runnable runs there one
        // second (1000 ms) later and only then starts the background fetch.
        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {
                AsyncManager.runBackgroundTask(new TaskRunnable<Void, String, Void>()
                {
                    @Override
                    public String doLongOperation(Void input) throws InterruptedException
            {

                String responce = null;
                try
                {
                    // get() waits for getURLData to finish, so this worker thread is held until
                    // the response arrives; callback then goes on on the main thread. Any failure
                    // leaves responce null, and the progress bar gives way to a message.
                    responce = new getURLData().execute("http://townhall.example/webservices/getStart.php").get();
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                return responce;
                    }

                    @Override
                    public void callback(String responce)
                    {
                // A non-null response is parsed and shown. A null one hides the spinner and shows
                // a short toast instead.
                if (responce!=null)
                {
                    // Parsing runs in doInBackground on a worker thread and the view updates run
                    // in onPostExecute on the main thread. The two steps hand data over only
                    // through the fields, not through the return value.
                    new AsyncTask<String, Integer, String>() {
                        @Override
                        protected void onPostExecute(String s) {
                            super.onPostExecute(s);

                            // A single catch covers all the view updates. The first exception
                            // silently skips everything after it. For example, a null
                            // agenda_date_text stops the update at the split, so the month and
                            // weather are never set.
                            try {


                                // The spinner is hidden and the content view shown first, so the
                                // content appears even if a later update throws.
                                contentView.findViewById(R.id.progressBar2).setVisibility(View.GONE);
                                contentView.findViewById(R.id.view).setVisibility(View.VISIBLE);

                                // set News data
                                Picasso.with(getActivity())
                                        .load(news_image == null || news_image.trim().isEmpty() ? null : news_image)
                                        .placeholder(R.mipmap.nophoto)
                                        .into(IV_news_image);

                                // With a null field, as after a failed parse, setText shows an
                                // empty text.
                                news_title.setText(title_news);

                                // set Agenda data
                                title.setText(title_agenda);
                                newz_detail.setText(agenda_text_news);
                                // agenda_date_text is built as "DD/MM/YYYY". Index 0 is the day and
                                // index 1 is the month. parseInt turns "05" into 5.
                                String[] separated = agenda_date_text.split("/");
                                // separated[0] is the day, for example "05" from "05/03/2024", and
                                // it is shown as given, with no parsing.
                                TV_DATE.setText(separated[0]);
                                int month = Integer.parseInt(separated[1]);
                                System.out.println("Week " + month);
                                // Maps the month number to a three-letter label, so 3 gives "MAR".
                                // A value outside 1 to 12 matches no case and leaves textView
                                // unchanged. A non-numeric part makes parseInt throw into the
                                // outer catch.
                                switch (month)
                                {
                                    case 1:
                                        textView.setText("ENE");
                                        break;

                                    case 2:
                                        textView.setText("FEB");
                                        break;

                                    case 3:
                                        textView.setText("MAR");
                                        break;
                                    case 4:
                                        textView.setText("ABR");
                                        break;
                                    case 5:
                                        textView.setText("MAY");
                                        break;
                                    case 6:
                                        textView.setText("JUN");
                                        break;
                                    case 7:
                                        textView.setText("JUL");
                                        break;
                                    case 8:
                                        textView.setText("AGO");
                                        break;
                                    case 9:
                                        textView.setText("SEP");
                                        break;
                                    case 10:
                                        textView.setText("OCT");
                                        break;
                                    case 11:
                                        textView.setText("NOV");
                                        break;
                                    case 12:
                                        textView.setText("DIC");
                                        break;

                                }

                                // set Weather data
                                textView_wh_minima.setText(today_min);
                                textView_wh_maxima.setText(today_max);
                                tv_tiempo.setText(current_temp);


                                // A failure while setting these fonts is ignored, so the weather
                                // icon below is still set.
                                try
                                {
                                    textView_wh_maxima.setTypeface(Global_Class.getFontBold(getActivity()));
                                    tv_tiempo.setTypeface(Global_Class.getFontSemiBold(getActivity()));
                                } catch (Exception e)
                                {

                                }
                                System.out.println(type);



                                try
                                {

                                    // Maps the weather code to a background icon. Many codes share
                                    // one icon, and any code not listed falls to the default. A
                                    // null or non-numeric type throws NumberFormatException into
                                    // the empty catch, which leaves the previous icon in place.
                                    switch (Integer.parseInt(type))
                                    {
                                    case 113:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.sunny1);

                                        break;

                                    case 116:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w7);
                                        break;
                                    case 119:

                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w10);
                                        break;

                                    case 176:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w5);
                                        break;
                                    case 263:
                                    case 266:
                                    case 284:
                                    case 293:
                                    case 296:
                                    case 299:
                                    case 302:
                                    case 305:
                                    case 308:
                                    case 311:
                                    case 314:

                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w6);
                                        break;
                                    case 323:
                                    case 326:
                                    case 329:
                                    case 332:
                                    case 335:
                                    case 338:

                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w4);
                                        break;
                                    case 365:
                                    case 386:
                                    case 389:

                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w6);
                                        break;
                                    case 371:
                                    case 392:
                                    case 395:

                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w4);
                                        break;
                                    case 374:
                                    case 377:

                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w2);
                                        break;
                                    case 143:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w9);

                                        break;
                                    default:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.sunny1);
                                        break;
                                }
                                } catch (Exception e)
                                {

                                }

                            }catch (Exception e)
                            {

                            }

                        }

                        // Fields are assigned in order. A missing key makes getJSONObject or
                        // getString throw JSONException, and a bad "created" value makes getDate
                        // throw. Every field after that point then keeps its earlier value, which
                        // is null on the first run. The method always returns null, and
                        // onPostExecute ignores it.
                        @Override
                        protected String doInBackground(String... params) {
                            System.out.println("Responce " + params[0]);
                            try {
                                // The JSON has a "noticias" object, an "agenda" object and
                                // top-level today_min, today_max, current_temp and
                                // current_temp_code strings.
                                JSONObject jsonObject=new JSONObject(params[0]);
                                title_news=jsonObject.getJSONObject("noticias").getString("title");
                                news_image=jsonObject.getJSONObject("noticias").getString("image");
                                news_link=jsonObject.getJSONObject("noticias").getString("link");
                                String date=jsonObject.getJSONObject("noticias").getString("created");
                                // The news "created" value must be whole seconds as a decimal
                                // string, which getDate turns into "dd/MM/yyyy".
                                date_text=getDate(date);
                                 // Html.fromHtml parses the markup, and toString keeps only the
                                 // text, so tags such as <p> are dropped from what the detail
                                 // screen shows.
                                 text_news= Html.fromHtml(jsonObject.getJSONObject("noticias").getString("text_news")).toString();

                                 title_agenda=jsonObject.getJSONObject("agenda").getString("title");
                                agenda_text_news= Html.fromHtml(jsonObject.getJSONObject("agenda").getString("text_news")).toString();
                                String ev=jsonObject.getJSONObject("agenda").getString("link");
                                // agenda_detail opens this event with pos 0, so it must be the only link.
                                Utils.event.clear();
                                Utils.event.add(ev);

                                String agenda_datetime=jsonObject.getJSONObject("agenda").getString("field_fecha_value");
                                // The split is at the last '-'. A value shaped "YYYY-MM-DD hh:mm"
                                // gives agenda_date "YYYY-MM" and day_time "DD hh:mm".
                                String agenda_date =agenda_datetime.substring(0,agenda_datetime.lastIndexOf("-"));
                                String day_time =agenda_datetime.substring(agenda_datetime.lastIndexOf("-")+1,agenda_datetime.length());

                                String[] date_text = agenda_date.split("-");
                                String[] ldate = day_time.split(" ");
                                // Reorders the parts to "DD/MM/YYYY". A value with fewer than two
                                // '-' throws StringIndexOutOfBoundsException or
                                // ArrayIndexOutOfBoundsException, which the surrounding catch
                                // absorbs.
                                // agenda_date_text is used both as the source of the day and month
                                // labels and as the "date1" passed to the agenda detail screen.
                                agenda_date_text=ldate[0] +"/"+date_text[1]+"/"+date_text[0];
                                today_min=jsonObject.getString("today_min");
                                today_max=jsonObject.getString("today_max");
                                current_temp=jsonObject.getString("current_temp");
                                // Kept as a String here and parsed to int only when the icon is
                                // chosen.
                                type=jsonObject.getString("current_temp_code");

                            } catch (Exception e) {
                                e.printStackTrace();

                            }



                            return null;
                        }
                    }.execute(responce);
                } else
                {
                    // Only the spinner is hidden here; the content view is not made visible.
                    contentView.findViewById(R.id.progressBar2).setVisibility(View.GONE);
                    Toast.makeText(contentView.getContext(), "No se pudieron cargar los datos", Toast.LENGTH_SHORT).show();
                }
                    }
                });
            }
        }, 1000);

    }

    /**
     * Parses a Unix time in seconds and formats it as "dd/MM/yyyy" in the fixed GMT-4 zone. For
     * example, "1000" becomes 1000000 ms. A non-numeric or null input throws
     * NumberFormatException.
     */
    public String getDate(String timestamp)
    {
        long unix_seconds = Long.parseLong(timestamp);
        Date date = new Date(unix_seconds*1000L); // *1000 is to convert seconds to milliseconds
        // A new SimpleDateFormat is built on each call, and the zone is set before format so the
        // day is taken in GMT-4 rather than the device's zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy"); // the format of your date
        sdf.setTimeZone(TimeZone.getTimeZone("GMT-4")); // give a timezone reference for formatting
        return sdf.format(date);
    }
    /**
     * Picasso callback that sets a loaded bitmap as the news image's background. Failure and
     * prepare callbacks do nothing. onDestroyView cancels any request tied to it.
     */
    Target target = new Target()
    {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
        {
            IV_news_image.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));

        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable)
        {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable)
        {

        }
    };

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The cached rootView is still attached to the old container. Removing it here lets
        // onCreateView hand it back to a new parent without an IllegalStateException for a child
        // that already has a parent.
        if (rootView.getParent() != null)
        {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        Picasso.with(getActivity()).cancelRequest(target);
    }

    /**
     * Change the current thread's priority.
     */
    private static void setThreadPrio(int prio)
    {
        // Android's Process.setThreadPriority changes only the calling thread; larger values mean
        // lower priority, from -20 to 19.
        android.os.Process.setThreadPriority(prio);
    }
    /**
     * Returns the centre of target in coordinates relative to src's top-left corner, both read
     * from screen positions. For example, src at (0,100) and an 80 by 60 target at (40,300) give
     * (40+40, 200+30), which is (80,230).
     */
    private Point getLocationInView(View src, View target)
    {
        final int[] l0 = new int[2];
        src.getLocationOnScreen(l0);

        final int[] l1 = new int[2];
        target.getLocationOnScreen(l1);

        l1[0] = l1[0] - l0[0] + target.getWidth() / 2;
        l1[1] = l1[1] - l0[1] + target.getHeight() / 2;

        return new Point(l1[0], l1[1]);
    }
    public void revealFromTop()
    {
        final int color = Color.parseColor("#ffffff");
        // The reveal starts at the screen centre from maxX and maxY, for example (540,960) on a
        // 1080 by 1920 display, in white, with a start radius of half of tv_tiempo's current
        // height.
        final Point p = new Point(maxX / 2, maxY / 2);
        revealView.reveal(p.x, p.y, color, tv_tiempo.getHeight()/2, 440, null);
    }

}
