/*
 * Hosts every screen of the app inside one fragment container and drives navigation through a
 * sliding side menu. onCreate picks the interface language, builds the menu from a list of titles
 * indexed by position, then shows either the home screen or, for a push-notification intent
 * action, the matching section. Each menu item and each push action packs a header image and a
 * title into a Bundle and hands a new fragment to addFragment, which swaps it into the container
 * and records a back-stack entry. Back presses pop that stack and close the activity once it is
 * empty. The translate item opens a popup whose checkboxes change the language and rebuild the
 * menu.
 */
package com.fenvira;

import EvbeTro.Global_Class;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalnevan.Acitivitias_Fragment;
import com.zalnevan.Avisos_Fragment;
import com.zalnevan.Calender_fragment;
import com.zalnevan.Cita_previa;
import com.zalnevan.Directories;
import com.zalnevan.Emergencias;
import com.zalnevan.Enlance_Fragment;
import com.zalnevan.Frarmesia_Fragment;
import com.zalnevan.History;
import com.zalnevan.Incidencias_Fragment;
import com.zalnevan.Main_Screen;
import com.zalnevan.Main_activityFragment;
import com.zalnevan.Map_Category;
import com.zalnevan.Multimedia_Tab;
import com.zalnevan.Ocio_Fragment;
import com.zalnevan.Offer_List;
import com.zalnevan.Routa;
import com.zalnevan.Scanner_first;
import com.zalnevan.Survey_List;
import com.zalnevan.Trsin_fragment;
import com.zalnevan.Web_Activity;
import com.zalnevan.Wheather_fragment;
import com.zalnevan.mora;
import com.reside_menue.ResideMenu;
import com.reside_menue.ResideMenuItem;

import java.util.ArrayList;

public class Main_activity extends ActionBarActivity {
    ActionBarActivity _Activity;
    public static ActionBar actionBar;
    /* State Variables of Resied Menue
     */

    public PopupWindow popup;
    private ResideMenuItem _Mora;
    private ResideMenuItem _Info, _Noticias, _Agenda, _Actividias, _Empersias, _Incidencias, _Ciudadana;
    private ResideMenuItem _Avisos, _Ocio, _Ruta, _Directorio, _Bus, _Mapas, _Plenos, _Previa, _Multimedia, _Historia, _Tiempo, _QR, _sos, _Enlaces, _Traductor;
    private ResideMenuItem _Radio, _Pistas, _Farmacias, _Facebook, _Twitter, _Youtube, _Web,_Train;
    /**
     * Menu titles in a fixed index order, reloaded by every Create_Reside_Menue call. Click
     * handlers read it when clicked, so the title passed to a screen comes from the latest
     * rebuild.
     */
    ArrayList<String> _ArrayList;
    /**
     * Shared statically across instances; onWindowFocusChanged replaces both on every focus
     * change.
     */
    public static Point p;
    public static int[] location;
    /* Reside menue Objects
     */
    private ResideMenu resideMenu;
    /**
     * Both callbacks are empty, so opening or closing the menu triggers no extra work here.
     */
    private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
        @Override
        public void openMenu() { }

        @Override
        public void closeMenu() { }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activity);
        // The language is set before Create_Reside_Menue, the same order the language listener
        // keeps when it rebuilds the menu: "Spanish" on a new start, the saved one when recreated.
        Global_Class.language = savedInstanceState == null ? "Spanish" : savedInstanceState.getString("language");
        // Kept in a static field, so it refers to the action bar of the most recently created
        // instance.
        actionBar = getSupportActionBar();
        Create_Reside_Menue();
        // A recreated activity (e.g. after a rotation) keeps the screens and back stack restored
        // by its fragment manager.
        if (savedInstanceState != null) {
            return;
        }

        // A push notification is recognised by the intent's action string. Three values open a
        // section directly, and any other non-null action falls back to the home screen.
        Intent in=getIntent();
        if(in.getAction()!=null) {
            String push = in.getAction();
            System.out.println("PUSH"+push);
            if (push.equals("Avisos")) {
                // Clearing the action means a later read of this intent no longer finds the push
                // value.
                in.setAction(null);
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.avisos_black);
                // Index 7 is the same title the Avisos menu item shows, so the header matches the
                // menu label.
                b.putString("title", _ArrayList.get(7));
                // No home screen is placed beneath it, so one back press empties the stack and
                // onBackPressed closes the activity.
                addFragment(new Avisos_Fragment(), b);
            }
            else if (push.equals("Agenda")) {
                in.setAction(null);
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.agenda_black);
                b.putString("title", _ArrayList.get(2));
                addFragment(new Calender_fragment(), b);
            }
            else if (push.equals("Ofertas")) {
                in.setAction(null);
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.offer_header);
                b.putString("title", _ArrayList.get(4));
                addFragment(new Offer_List(), b);
            }
            else {
                // An unrecognised action opens the home screen, the same as a launch with no
                // action.
                getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new Main_Screen()).addToBackStack(null).commit();
            }

        }
        else {
            // The home screen is itself a back-stack entry, so the first back press from it takes
            // the count from 1 to 0 and ends the activity. The count printed right after commit
            // may still be 0, since commit schedules the transaction rather than running it at
            // once.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new Main_Screen()).addToBackStack(null).commit();
            System.out.println(getSupportFragmentManager().getBackStackEntryCount());
        }
    }

    /**
     * Function To create Reside Menue
     *
     */
    public void Create_Reside_Menue() {
        // Runs from onCreate and again on each language pick. Every call loads fresh titles,
        // builds a new ResideMenu attached to this activity and wires all click handlers anew,
        // replacing the field so that touches and getResideMenu reach the newest menu.
        _ArrayList = Global_Class.Default_Titles();
        /**
         *  Set up the Reside Menue Setup
         */
        resideMenu = new ResideMenu(this);
        resideMenu.setBackground(R.mipmap.menu_bg_new);
        resideMenu.attachToActivity(this);
        resideMenu.setMenuListener(menuListener);
        // Only the left side is swipeable, matching that every item below is added with
        // DIRECTION_LEFT.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        resideMenu.setScaleValue(0.6f);
        /**
         * Main Menue Items
         */
        _Info = new ResideMenuItem(this, R.mipmap.inicio, _ArrayList.get(0));
        _Noticias = new ResideMenuItem(this, R.mipmap.noticias, _ArrayList.get(1));
        _Agenda = new ResideMenuItem(this, R.mipmap.agenda_white, _ArrayList.get(2));
        _Actividias = new ResideMenuItem(this, R.mipmap.actividias_white, _ArrayList.get(3));
        _Empersias = new ResideMenuItem(this, R.mipmap.empersias_white, _ArrayList.get(4));
        _Incidencias = new ResideMenuItem(this, R.mipmap.incidencias, _ArrayList.get(5));
        _Ciudadana = new ResideMenuItem(this, R.mipmap.ciudadna, _ArrayList.get(6));
        _Avisos = new ResideMenuItem(this, R.mipmap.avisos_white, _ArrayList.get(7));
        _Ocio = new ResideMenuItem(this, R.mipmap.ocio_white, _ArrayList.get(8));
        _Ruta = new ResideMenuItem(this, R.mipmap.guardia, _ArrayList.get(9));
        _Directorio = new ResideMenuItem(this, R.mipmap.directorio_white, _ArrayList.get(10));
        _Bus = new ResideMenuItem(this, R.mipmap.bus_white, _ArrayList.get(11));
        _Mapas = new ResideMenuItem(this, R.mipmap.maps, _ArrayList.get(12));
        // Titles 13 and 14 are skipped: _Previa takes index 15, and the following items continue
        // from there up to 22.
        _Previa = new ResideMenuItem(this, R.mipmap.cita_previa_white, _ArrayList.get(15));
        _Multimedia = new ResideMenuItem(this, R.mipmap.multimedia_white, _ArrayList.get(16));
        _Historia = new ResideMenuItem(this, R.mipmap.historia_white, _ArrayList.get(17));
        _Tiempo = new ResideMenuItem(this, R.mipmap.tiempo_white, _ArrayList.get(18));
        _QR= new ResideMenuItem(this, R.mipmap.qr, _ArrayList.get(19));
        _sos = new ResideMenuItem(this, R.mipmap.sos_white, _ArrayList.get(20));
        _Enlaces= new ResideMenuItem(this, R.mipmap.enlaces_menu, _ArrayList.get(21));
        _Traductor = new ResideMenuItem(this, R.mipmap.translate, _ArrayList.get(22));
        // _Train and _Mora both take title 23.
        _Train= new ResideMenuItem(this, R.mipmap.bus_white,_ArrayList.get(23));
        _Mora=new ResideMenuItem(this, R.mipmap.industry_menu,_ArrayList.get(23));
        /**
         * Add Items To Reside Menue
         */
        resideMenu.addMenuItem(_Info, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Noticias, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Agenda, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Actividias, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Incidencias, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Ciudadana, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Avisos, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Ocio, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Empersias, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Mora,ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Directorio, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Bus, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Mapas, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Previa, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Ruta, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Multimedia, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Historia, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Tiempo , ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_QR, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_sos, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Enlaces, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Traductor,ResideMenu.DIRECTION_LEFT);
        /**
         * Set OnClick Listener On Menu Items
         */
        _Mora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image",R.mipmap.industry_header );
                b.putString("title", _ArrayList.get(23));
                addFragment(new mora(), b);
            }
        });
        _Train.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image",R.mipmap.bus_black);
                b.putString("title", _ArrayList.get(23));
                addFragment(new Trsin_fragment(), b);
            }
        });
        _Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putString("title", _ArrayList.get(0));
                b.putInt("title_image", R.mipmap.sos_black);
                addFragment(new Main_Screen(), b);
            }
        });
        _Noticias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putString("title", _ArrayList.get(1));
                b.putInt("title_image", R.mipmap.noticias_black);
                addFragment(new Main_activityFragment(), b);
            }
        });
        _Agenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.agenda_black);
                b.putString("title", _ArrayList.get(2));
                addFragment(new Calender_fragment(), b);
            }
        });
        _Actividias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.actividias_blask);
                b.putString("title", _ArrayList.get(3));
                addFragment(new Acitivitias_Fragment(), b);
            }
        });
        _Empersias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.empersias_black);
                b.putString("title", _ArrayList.get(4));
                addFragment(new Frarmesia_Fragment(), b);
            }
        });
        _Incidencias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.incidencias_black);
                b.putString("title", _ArrayList.get(5));
                addFragment(new Incidencias_Fragment(), b);
            }
        });
        _Ciudadana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.ciadadna);
                b.putString("title", _ArrayList.get(6));
                addFragment(new Survey_List(), b);
            }
        });
        _Avisos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.avisos_black);
                b.putString("title", _ArrayList.get(7));
                addFragment(new Avisos_Fragment(), b);
            }
        });
        _Ocio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.ocio_black);
                b.putString("title", _ArrayList.get(8));
                addFragment(new Ocio_Fragment(), b);
            }
        });
        _Ruta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.guardia_header);
                b.putString("title", _ArrayList.get(9));
                // Routa receives a fixed page address in "link" in addition to the title and the
                // header image.
                b.putString("link", "http://www.farmaceuticosdevalladolid.es/ciudadanos/farmaciasdevalladolid/ficha/?idfarmacia=160");
                addFragment(new Routa(), b);
            }
        });
        _Directorio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.directory_image);
                b.putString("title", _ArrayList.get(10));
                addFragment(new Directories(), b);
            }
        });
        _Bus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.bus_black);
                b.putString("title", _ArrayList.get(11));
                // Web_Activity is handed to addFragment, so it is swapped into the container like
                // the other screens, with the timetable address under "link".
                b.putString("link", "http://town-portal.example/de-interes/horario-autobuses");
                addFragment(new Web_Activity(), b);
            }
        });
        _Mapas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.maps_black);
                b.putString("title", _ArrayList.get(12));
                addFragment(new Map_Category(), b);
            }
        });
        _Previa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.previa_black);
                b.putString("title", _ArrayList.get(15));
                addFragment(new Cita_previa(), b);
            }
        });
        _Multimedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.multimedia_header);
                b.putString("title", _ArrayList.get(16));
                addFragment(new Multimedia_Tab(), b);
            }
        });
        _Historia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.history_black);
                b.putString("title", _ArrayList.get(17));
                addFragment(new History(), b);
            }
        });
        _Tiempo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.tiempo_black);
                b.putString("title", _ArrayList.get(18));
                b.putString("link","https://www.facebook.com/sample.town.hall?fref=ts");
                addFragment(new Wheather_fragment(), b);
            }
        });
        _QR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.qr_black);
                b.putString("title", _ArrayList.get(19));
                addFragment(new Scanner_first(), b);
            }
        });
        _sos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.sos_black);
                b.putString("title", _ArrayList.get(20));
                addFragment(new Emergencias(), b);
            }
        });
        _Enlaces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.enlaces_header);
                b.putString("title", _ArrayList.get(21));
                addFragment(new Enlance_Fragment(), b);
            }
        });
        _Traductor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                // This item opens no screen. It only shows the language popup, so the back stack
                // is unchanged.
                showPopup(Main_activity.this);
            }
        });


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the menu first, and its result is returned as this activity's
        // result. resideMenu must exist before the first touch, which onCreate ensures by building
        // it before returning.
        return resideMenu.dispatchTouchEvent(ev);
    }

    /**
     * Add Fragment Function
     */
    public void addFragment(Fragment fragment, Bundle b) {
        // Arguments are set before the transaction because a fragment's arguments cannot be
        // changed once it has been added.
        fragment.setArguments(b);
        // replace drops whatever occupied main_fragment. addToBackStack with no name makes each
        // call one entry, which a back press undoes to restore the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
    }

    /**
     * Returns the Reside Menue
     */
    public ResideMenu getResideMenu() {
        // Returns the menu built by the latest Create_Reside_Menue call.
        return resideMenu;
    }

    /**
     * OnActivity Result, forwarded to the current fragment
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to whichever fragment currently fills main_fragment, so if the user has moved
        // to another screen, that screen receives them.
        getSupportFragmentManager().findFragmentById(R.id.main_fragment).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * OnBackPressed
     */

    @Override
    public void onBackPressed() {
        // The superclass handles back by popping the top back-stack entry, so the count read below
        // already reflects the pop. For example, leaving the home screen as the only entry takes
        // the count from 1 to 0.
        super.onBackPressed();
        /**
         * exit when no fragment in back stack
         */
        FragmentManager fm = getSupportFragmentManager();
        System.out.println(fm.getBackStackEntryCount());
        // At 0 the container holds no screen, so the activity finishes instead of staying on an
        // empty container.
        if (fm.getBackStackEntryCount() == 0) {

            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("Helloo");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back on recreation, so a language picked in the popup survives a
        // configuration change.
        outState.putString("language", Global_Class.language);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A new int[2] starts as {0, 0} and is read unchanged, so p becomes (0, 0) each time focus
        // changes.
        location = new int[2];
        p = new Point();
        p.x = location[0];
        p.y = location[1];
    }

    public void showPopup(final Activity context) {
        // Fixed width in pixels; the height follows the content.
        int popupWidth = 500;

        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.drawer_popup);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.drawer_popup, viewGroup);

        // Creating the PopupWindow
        popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setAnimationStyle(R.style.Animations);
        popup.setWidth(popupWidth);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key input such as back while it is shown.
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAtLocation(layout, Gravity.CENTER, 0, 0);

        // The checkboxes are looked up again on each showing because every call inflates the
        // layout anew. All five share one listener.
        _english = (CheckBox) layout.findViewById(R.id.ch_english);
        _english.setOnCheckedChangeListener(listener);

        _french = (CheckBox) layout.findViewById(R.id.ch_france);
        _french.setOnCheckedChangeListener(listener);

        _german = (CheckBox) layout.findViewById(R.id.ch_germen);
        _german.setOnCheckedChangeListener(listener);

        _spainish = (CheckBox) layout.findViewById(R.id.ch_spanish);
        _spainish.setOnCheckedChangeListener(listener);

        _italian = (CheckBox) layout.findViewById(R.id.ch_italian);
        _italian.setOnCheckedChangeListener(listener);

    }
    /**
     * Reassigned each time showPopup runs, so they refer to the checkboxes of the latest popup.
     */
    public CheckBox _english, _french, _german, _italian, _spainish;

    public CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only checking a box acts, and unchecking is ignored. Picking the language already in
            // use still rebuilds the menu.
            if (isChecked == true) {
                switch (buttonView.getId()) {
                    case R.id.ch_english:
                        // Each case sets the language, rebuilds the menu so its titles follow it,
                        // then closes the popup. popup is the one created by the latest showPopup
                        // call.
                        Global_Class.language = "English";
                        Create_Reside_Menue();
                        popup.dismiss();
                        break;

                    case R.id.ch_france:
                        Global_Class.language = "French";
                        Create_Reside_Menue();
                        popup.dismiss();
                        break;
                    case R.id.ch_germen:
                        Global_Class.language = "Germen";
                        Create_Reside_Menue();
                        popup.dismiss();
                        break;
                    case R.id.ch_italian:
                        Global_Class.language = "Italian";
                        Create_Reside_Menue();
                        popup.dismiss();
                        break;
                    case R.id.ch_spanish:
                        Global_Class.language = "Spanish";
                        Create_Reside_Menue();
                        popup.dismiss();
                        break;
                    // Any other id leaves the language, the menu and the popup unchanged.
                    default:
                        break;

                }
            }
        }
    };


}
