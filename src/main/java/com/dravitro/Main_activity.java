/*
 * Hosts the app's screens in one fragment container and switches between them from a slide-in
 * ResideMenu side menu. onCreate sets the language, builds the menu from a positional list of
 * titles taken from Global_Class, registers for GCM push, and then shows either Main_Screen or a
 * screen picked by the launching intent's action. Each menu click closes the menu and replaces the
 * container's fragment through addFragment, passing a header image and a title as the fragment's
 * arguments. Each replace adds one back stack entry, and the activity finishes when Back empties
 * the stack. The translator item opens a popup of language checkboxes; a choice sets
 * Global_Class.language and rebuilds the whole menu, and that language is saved across recreation.
 */
package com.dravitro;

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
import com.zalnevan.Bus_fragment;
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
import com.zalnevan.Radio_Fragments;
import com.zalnevan.Routa;
import com.zalnevan.Scanner_first;
import com.zalnevan.Survey_List;
import com.zalnevan.Trsin_fragment;
import com.zalnevan.Wheather_fragment;
import com.zalnevan.mora;
import com.reside_menue.ResideMenu;
import com.reside_menue.ResideMenuItem;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;

public class Main_activity extends ActionBarActivity {


    /**
     * Static, and replaced by onWindowFocusChanged with a new Point each time the window's focus
     * changes.
     */
    public static Point p;
    public static int[] location;
    /**
     * Bound only when showPopup runs, so they stay null until the translator item has been tapped
     * once; each new popup rebinds them to its own views.
     */
    public CheckBox _spainish, _french, _german, _italian, _english;
    /**
     * The most recent language popup; the checkbox listener dismisses this one after a choice.
     */
    public PopupWindow popup;
    /**
     * Static, so it refers to the action bar of whichever instance last ran onCreate.
     */
    public static ActionBar actionBar;
    ActionBarActivity _Activity;
    private ResideMenu resideMenu;
    private ResideMenuItem _Incidencias, _Empersias, _Ruta, _Info, _Noticias, _Agenda, _Actividias, _Bus, _Directorio,
            _Informativos, _Mora, _Mapas, _pistas, _Facebook, _Ciudadana, _Previa, _Multimedia, _Historia, _Tiempo,
            _Ocio, _QR, _sos, _Twitter, _Radio, _Plenos, _Enlaces, _Web, _Farmacias, _Avisos, _Youtube,
            _Traductor, _Train;
    /**
     * Titles by position, replaced on each menu rebuild; the push branch of onCreate and every
     * click handler read it, so it must be filled before either runs.
     */
    ArrayList<String> _ArrayList;
    /**
     * Passed to the menu so its open and close events have a receiver; both callbacks do nothing.
     */
    private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
        @Override
        public void openMenu() {

        }

        @Override
        public void closeMenu() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activity);
        // Every language change sets this field and then rebuilds the menu; a new start begins
        // from "Spanish", a recreated activity keeps the language it saved.
        Global_Class.language = savedInstanceState == null ? "Spanish" : savedInstanceState.getString("language");

        // Order matters here: the language is set before the menu is built so the titles are read
        // after it, and the menu is built before the push branch below because that branch reads
        // _ArrayList.
        actionBar = getSupportActionBar();
        Create_Reside_Menue();
        // Push registration runs on every creation, recreated or not, because it sits before the
        // early return.
        GCMRegistrar.register(this, GCMIntentService.SENDER_ID);
        // A recreated activity (e.g. after a rotation) keeps the screens and back stack restored
        // by its fragment manager.
        if (savedInstanceState != null) {
            return;
        }
        // Only a fresh start reaches here; the action chosen by the push message decides the first
        // screen.
        Intent in = getIntent();
        if (in.getAction() != null) {
            String push = in.getAction();
            System.out.println("PUSH" + push);
            // The comparison is exact and case-sensitive, so only the action string "Avisos" as
            // written opens this screen.
            if (push.equals("Avisos")) {
                // The action is cleared so that a later read of this same intent no longer
                // matches the push target.
                in.setAction(null);
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.avisos_black);
                // Title index 7 matches the _Avisos menu item, so the header reads the same
                // whichever way the screen is opened.
                b.putString("title", _ArrayList.get(7));
                addFragment(new Avisos_Fragment(), b);
            } else if (push.equals("Agenda")) {
                in.setAction(null);
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.agenda_black);
                b.putString("title", _ArrayList.get(2));
                addFragment(new Calender_fragment(), b);
            } else if (push.equals("Ofertas")) {
                in.setAction(null);
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.offer_header);
                b.putString("title",  _ArrayList.get(4));
                addFragment(new Offer_List(),b);
            } else {
                // An action that matches none of the push targets falls back to the home screen.
                getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new Main_Screen()).addToBackStack(null).commit();
            }
        } else {
            // No action at all also starts on the home screen; this first transaction is back
            // stack entry one, so one Back press from it empties the stack and onBackPressed
            // finishes the activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new Main_Screen()).addToBackStack(null).commit();

            // commit() only schedules the transaction, so the count printed here may not include
            // it yet.
            System.out.println(getSupportFragmentManager().getBackStackEntryCount());

        }
    }

    /**
     * Each call builds a new ResideMenu from scratch, attaches it to this activity and replaces
     * resideMenu and the item fields it sets, which is how a language change reaches the titles.
     */
    public void Create_Reside_Menue() {
        // Item titles are read by position; each handler below must use the same index as its
        // item, and the list must hold all 26 entries because index 25 is read.
        _ArrayList = Global_Class.Default_Titles();
        resideMenu = new ResideMenu(this);
        resideMenu.setBackground(R.mipmap.menu_bg_new);
        resideMenu.attachToActivity(this);
        resideMenu.setMenuListener(menuListener);
        // disable swipe gesture
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        resideMenu.setScaleValue(0.6f);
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
        _Previa = new ResideMenuItem(this, R.mipmap.cita_previa_white, _ArrayList.get(15));
        _Multimedia = new ResideMenuItem(this, R.mipmap.multimedia_white, _ArrayList.get(16));
        _Historia = new ResideMenuItem(this, R.mipmap.historia_white, _ArrayList.get(17));
        _Tiempo = new ResideMenuItem(this, R.mipmap.tiempo_white, _ArrayList.get(18));
        _QR = new ResideMenuItem(this, R.mipmap.qr, _ArrayList.get(19));
        _sos = new ResideMenuItem(this, R.mipmap.sos_white, _ArrayList.get(20));
        _Enlaces = new ResideMenuItem(this, R.mipmap.enlaces_menu, _ArrayList.get(21));
        _Traductor = new ResideMenuItem(this, R.mipmap.translate, _ArrayList.get(22));
        // _Train takes title 25 and _Radio and _Informativos take 13 and 14 out of sequence;
        // indexes follow the title list, not the order the items are built or added.
        _Train = new ResideMenuItem(this, R.mipmap.bus_white, _ArrayList.get(25));
        _Mora = new ResideMenuItem(this, R.mipmap.industry_menu, _ArrayList.get(23));
        _pistas = new ResideMenuItem(this, R.mipmap.pistas, _ArrayList.get(24));
        _Radio = new ResideMenuItem(this, R.mipmap.radio, _ArrayList.get(13));
        _Informativos = new ResideMenuItem(this, R.mipmap.informativos, _ArrayList.get(14));

        // The order of these calls, not the title index, fixes the order of items in the left
        // menu, so for example _Train (title 25) comes right after _Bus (title 11).
        resideMenu.addMenuItem(_Info, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Noticias, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Agenda, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Actividias, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Incidencias, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Ciudadana, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Avisos, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Ocio, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Empersias, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Mora, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Directorio, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Bus, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Train, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Mapas, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Previa, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_pistas, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Ruta, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Radio, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Informativos, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Multimedia, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Historia, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Tiempo, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_QR, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_sos, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Enlaces, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Traductor, ResideMenu.DIRECTION_LEFT);
        // Each handler below follows one pattern: close the menu, then open its screen through
        // addFragment with a header image and the title at the item's own index, so changing an
        // index means changing it in both the item and its handler.
        _Mora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.industry_header);
                b.putString("title",_ArrayList.get(23));
                addFragment(new mora(),b);
            }
        });
        _pistas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.pistas_header);
                b.putString("title",_ArrayList.get(24));
                // Routa is given a link here and in the _Ruta handler, with a different address
                // each time.
                b.putString("link","https://reservadeportes.com/TownCouncil.html?iframe=iframe");
                addFragment(new Routa(),b);
            }
        });
        _Train.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.bus_black);
                b.putString("title",_ArrayList.get(25));
                addFragment(new Trsin_fragment(),b);
            }
        });
        _Radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.radio_header);
                b.putString("title", _ArrayList.get(13));
                addFragment(new Radio_Fragments(), b);
            }
        });
        _Informativos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.informativos_header);
                b.putString("title", _ArrayList.get(14));
                addFragment(new Informative(), b);
            }
        });
        // The home item adds a new Main_Screen entry rather than popping back to the first one:
        // home, then Agenda, then home gives three entries, so Back from the second home shows
        // Agenda.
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
                // Title 4 is also the header used by the "Ofertas" push screen in onCreate, which
                // opens Offer_List instead.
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
                b.putString("link", "https://sescam.jccm.es/web/ServiciosGuardiasFarm.do?idLoc=1135");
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
                addFragment(new Bus_fragment(), b);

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
                // Besides the two Routa handlers, this is the only handler that passes a link to
                // its fragment.
                b.putString("link", "https://www.facebook.com/towncouncil?fref=ts");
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

        // The translator item opens the language popup instead of a fragment, so it adds no back
        // stack entry.
        _Traductor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.closeMenu();
                showPopup(Main_activity.this);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is routed only through resideMenu and super is not called here; onCreate
        // sets resideMenu before any touch can arrive.
        return resideMenu.dispatchTouchEvent(ev);
    }

    /**
     * setArguments must be called on a fragment that is not yet added, so callers pass a new
     * instance each time. The replace puts the new screen in R.id.main_fragment, and
     * addToBackStack(null) lets Back undo the replace and restore the previous screen.
     */
    public void addFragment(Fragment fragment, Bundle b) {

        fragment.setArguments(b);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
    }

    /**
     * Lets other code reach the current menu; after a language change this returns the newly built
     * one.
     */
    public ResideMenu getResideMenu() {
        return resideMenu;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the fragment currently in the main container without calling
        // super, so a fragment must be there when a result arrives.
        getSupportFragmentManager().findFragmentById(R.id.main_fragment).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super pops one back stack entry first. For example: launch (1 entry), open Agenda (2),
        // Back (1), Back (0); at 0, finish() closes the activity instead of leaving the container
        // empty.
        super.onBackPressed();
        FragmentManager fm = getSupportFragmentManager();
        System.out.println(fm.getBackStackEntryCount());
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
        // Saved so that onCreate can restore the chosen language instead of falling back to
        // Spanish.
        outState.putString("language", Global_Class.language);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // location is a fresh array whose entries are zero, so p is set to (0,0) on every focus
        // change.
        location = new int[2];
        p = new Point();
        p.x = location[0];
        p.y = location[1];

    }

    /**
     * Builds and shows a new popup on each call and rebinds the five checkbox fields to its views;
     * the shared listener then applies the choice.
     */
    public void showPopup(Activity context) {
        // A fixed width in pixels, while the height wraps the content.
        int popupWidth = 500;

        // Inflate the drawer_popup layout
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.drawer_popup);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.drawer_popup, viewGroup);

        // Creating the PopupWindow
        popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setAnimationStyle(R.style.Animations);
        popup.setWidth(popupWidth);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable so that the popup takes key and touch input, including the checkboxes.
        popup.setFocusable(true);

        // Clear the default translucent background
        popup.setBackgroundDrawable(new BitmapDrawable());

        // Display the popup centered
        popup.showAtLocation(layout, Gravity.CENTER, 0, 0);

        //Bind with UI
        _english = (CheckBox) layout.findViewById(R.id.ch_english);
        // Binding after the popup is shown works because the views already exist in the inflated
        // layout; all five boxes share one listener.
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
     * Acts only when a box becomes checked; unchecking does nothing. Each case stores its language
     * string as written (for example "Germen"), rebuilds the menu so the titles are read again,
     * and closes the popup, so one choice is applied per popup.
     */
    public CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.ch_english:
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
                    case R.id.ch_spanish:
                        Global_Class.language = "Spanish";
                        Create_Reside_Menue();
                        popup.dismiss();
                        break;
                    // This is the last case, so no break is needed.
                    case R.id.ch_italian:
                        Global_Class.language = "Italian";
                        Create_Reside_Menue();
                        popup.dismiss();
                }
            }
        }
    };
}
