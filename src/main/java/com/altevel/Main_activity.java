/*
 * Runs the app's single content area, R.id.main_fragment, with a left-side sliding ResideMenu
 * whose items each swap in a screen fragment. onCreate sets the global language, builds the menu
 * through Create_Reside_Menue, and then picks the first screen. That screen comes from the launch
 * intent's action ("Avisos", "Agenda" or "Ofertas"); otherwise it is Main_Screen. Every screen
 * change goes through addFragment, which replaces the container and pushes one back-stack entry,
 * and onBackPressed finishes the activity once that stack is empty. The translator item opens a
 * popup of language checkboxes; checking one sets Global_Class.language, rebuilds the menu and
 * closes the popup.
 */
package com.altevel;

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
import com.zalnevan.Wheather_fragment;
import com.reside_menue.ResideMenu;
import com.reside_menue.ResideMenuItem;

import java.util.ArrayList;

public class Main_activity extends ActionBarActivity {
    private ResideMenu resideMenu;
    private ResideMenuItem _Info;
    private ResideMenuItem _Noticias;
    private ResideMenuItem _Directorio;
    private ResideMenuItem _Facebook;
    private ResideMenuItem _Twitter;
    private ResideMenuItem _Enlaces;
    private ResideMenuItem _Empersias;
    private ResideMenuItem _Plenos;
    private ResideMenuItem _Pistas;
    private ResideMenuItem _Incidencias;
    private ResideMenuItem _Ruta;
    private ResideMenuItem _Actividias;
    private ResideMenuItem _Ciudadana;
    private ResideMenuItem _Farmacias;
    private ResideMenuItem _Bus;
    private ResideMenuItem _Mapas;
    private ResideMenuItem _Ocio;
    private ResideMenuItem _Avisos;
    private ResideMenuItem _QR;
    private ResideMenuItem _Informativos;
    private ResideMenuItem _Traductor;
    private ResideMenuItem _Multimedia;
    private ResideMenuItem _Tiempo;
    private ResideMenuItem _Agenda;
    private ResideMenuItem _Historia;
    private ResideMenuItem _Previa;
    private ResideMenuItem _Radio;
    private ResideMenuItem _Youtube;
    private ResideMenuItem _Web;
    private ResideMenuItem _sos;
    ActionBarActivity _Activity;
    /**
     * Static, so other classes can read these without holding the activity; onWindowFocusChanged
     * reassigns location and p on every focus change.
     */
    public static int[] location;
    public static Point p;
    public static ActionBar actionBar;
    /**
     * Created anew by each showPopup call; the checkbox listener dismisses whichever popup was
     * shown last, so that listener relies on showPopup having run first.
     */
    public PopupWindow popup;
    /**
     * Bound to the checkboxes of the popup most recently inflated by showPopup; they stay null
     * until the translator item is first used.
     */
    public CheckBox  _english , _french,  _german, _italian , _spainish;
    private ResideMenuItem _Train;

    /**
     * Menu titles read by position: index 0 is the start item and index 23 the train item, and
     * indices 13 and 14 are not read anywhere in this class. Filled by Create_Reside_Menue, so
     * anything reading it must run after that call.
     */
    ArrayList<String> _ArrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activity);

        // The language is set before the menu is built: "Spanish" on a new start, the saved one when
        // the activity is recreated. The language checkboxes also change it and then rebuild the menu.
        Global_Class.language = savedInstanceState == null ? "Spanish" : savedInstanceState.getString("language");

        // Kept in a static field so that code outside this activity can reach the support action
        // bar.
        actionBar = getSupportActionBar();

        // Must run before the intent branches below, because they read titles from _ArrayList,
        // which is only filled here.
        Create_Reside_Menue();
        // A recreated activity (e.g. after a rotation) keeps the screens and back stack restored
        // by its fragment manager.
        if (savedInstanceState != null) {
            return;
        }

        Intent in  = getIntent();
        // A launch without an action, such as a normal start from the launcher, goes to the else
        // branch and shows Main_Screen.
        if (in.getAction() != null){
            String push = in.getAction();
            System.out.println("PUSH"+push);
            if (push.equals("Avisos")){
                // Clears the action on the stored intent so that later reads of getIntent() no
                // longer see this push name.
                in.setAction(null);
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.avisos_black);
                // Index 7 is the same title the Avisos menu item uses, so a push and a menu tap
                // open the screen with identical headers.
                b.putString("title", _ArrayList.get(7));
                addFragment(new Avisos_Fragment(), b);
            }
            else if (push.equals("Agenda")){
                in.setAction(null);
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.agenda_black);
                b.putString("title", _ArrayList.get(2));
                addFragment(new Calender_fragment(), b);
            }
            else if (push.equals("Ofertas")){
                in.setAction(null);
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.offer_header);
                b.putString("title", _ArrayList.get(4));
                addFragment(new Offer_List(), b);
            }
            else {
                // An action that matches none of the three push names falls back to the home
                // screen; unlike the start menu item, Main_Screen gets no argument bundle here.
                getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new Main_Screen()).addToBackStack(null).commit();
            }
        }
        else {

            // Pushed onto the back stack, so the count becomes 1; one back press pops it to 0 and
            // onBackPressed then finishes the activity rather than leaving an empty container.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new Main_Screen()).addToBackStack(null).commit();
            System.out.println(getSupportFragmentManager().getBackStackEntryCount());
        }
    }

    /**
     * Called from onCreate and again by each language choice; each call builds and attaches a new
     * ResideMenu, reloads the titles and re-creates every item with fresh listeners.
     */
    public void Create_Reside_Menue(){
        // Reloaded on every rebuild so the item titles follow Global_Class.language as set just
        // before the call.
        _ArrayList = Global_Class.Default_Titles();

        resideMenu =  new ResideMenu(this);
        resideMenu.setBackground(R.mipmap.menu_bg_new);
        resideMenu.attachToActivity(this);
        // menuListener is a field initializer, so it is already non-null when this first runs
        // inside onCreate.
        resideMenu.setMenuListener(menuListener);
        // Only the left menu has items, so swiping to open a right-side menu is turned off.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        resideMenu.setScaleValue(0.6f);


        // Each item pairs an icon with the title at a fixed index; the list must hold at least 24
        // entries, since index 23 is read for the train item, or get throws
        // IndexOutOfBoundsException.
        _Info = new ResideMenuItem(this,  R.mipmap.inicio, _ArrayList.get(0));
        _Noticias = new ResideMenuItem(this, R.mipmap.noticias, _ArrayList.get(1));
        _Agenda = new ResideMenuItem (this, R.mipmap.agenda_white, _ArrayList.get(2));
        _Actividias = new ResideMenuItem(this , R.mipmap.actividias_white , _ArrayList.get(3));
        _Empersias = new ResideMenuItem (this, R.mipmap.offertas, _ArrayList.get(4));
        _Incidencias = new ResideMenuItem (this , R.mipmap.incidencias , _ArrayList.get(5));
        _Ciudadana =  new ResideMenuItem (this , R.mipmap.ciudadna , _ArrayList.get(6));
        _Avisos = new ResideMenuItem (this, R.mipmap.avisos_white, _ArrayList.get(7));
        _Ocio = new ResideMenuItem (this, R.mipmap.ocio_white,_ArrayList.get(8));
        _Ruta = new ResideMenuItem (this,  R.mipmap.rutas_menu , _ArrayList.get(9));
        _Directorio = new ResideMenuItem(this, R.mipmap.directorio_white, _ArrayList.get(10));
        _Bus = new ResideMenuItem (this, R.mipmap.bus_white, _ArrayList.get(11));
        _Mapas = new ResideMenuItem(this,  R.mipmap.maps, _ArrayList.get(12));
        _Previa = new ResideMenuItem(this, R.mipmap.cita_previa_white, _ArrayList.get(15));
        _Multimedia =  new ResideMenuItem(this, R.mipmap.multimedia_white, _ArrayList.get(16));
        _Historia = new ResideMenuItem (this, R.mipmap.historia_white,_ArrayList.get(17) );
        _Tiempo = new ResideMenuItem (this, R.mipmap.tiempo_white ,_ArrayList.get(18));
        _QR = new ResideMenuItem (this, R.mipmap.qr, _ArrayList.get(19));
        _sos = new ResideMenuItem (this, R.mipmap.sos_white, _ArrayList.get(20));
        _Enlaces = new ResideMenuItem(this, R.mipmap.enlaces_menu, _ArrayList.get(21));
        _Traductor = new ResideMenuItem (this, R.mipmap.translate,_ArrayList.get(22) );
        _Train = new ResideMenuItem (this, R.mipmap.bus_white,_ArrayList.get(23) );


        // Display order follows this sequence of addMenuItem calls, not the title indices: the
        // train item, titled from index 23, appears right after the bus item at index 11.
        resideMenu.addMenuItem(_Info, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Noticias, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Agenda, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Actividias, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Empersias, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Incidencias, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Ciudadana, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Avisos, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Ocio, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Ruta, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Directorio, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Bus, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Train, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Mapas, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Previa , ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Multimedia , ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Historia, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Tiempo, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_QR, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_sos, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Enlaces, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(_Traductor, ResideMenu.DIRECTION_LEFT);



        // Every item listener follows the same steps: close the menu, put the header icon id under
        // "title_image" and the title under "title", then open the fragment through addFragment.
        // Titles are read from _ArrayList at click time, so they follow the latest rebuild.
        _Train.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b  = new Bundle();
                b.putInt("title_image", R.mipmap.bus_black);
                b.putString("title" ,_ArrayList.get(23) );
                addFragment(new Trsin_fragment(), b);
            }
        });
        _Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b  =  new Bundle();
                b.putString("title", _ArrayList.get(0));
                // The start item uses the sos header icon, the same one the emergency item passes.
                b.putInt("title_image", R.mipmap.sos_black);
                addFragment(new Main_Screen(), b);
            }
        });

        _Noticias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b  =  new Bundle();
                b.putString("title", _ArrayList.get(1));
                b.putInt("title_image", R.mipmap.noticias_black);
                addFragment(new Main_activityFragment(), b);
            }
        });

        _Agenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b  = new Bundle();
                b.putInt("title_image", R.mipmap.agenda_black);
                b.putString("title" ,_ArrayList.get(2) );
                addFragment(new Calender_fragment(), b);
            }
        });

        _Actividias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.actividias_blask);
                b.putString("title" ,_ArrayList.get(3) );
                addFragment(new Acitivitias_Fragment(), b);

            }
        });


        _Empersias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.offer_header);
                b.putString("title" ,_ArrayList.get(4) );
                addFragment(new Offer_List(), b);
            }
        });

        _Incidencias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.incidencias_black);
                b.putString("title" ,_ArrayList.get(5) );
                addFragment(new Incidencias_Fragment(), b);
            }
        });

        _Ciudadana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b  =  new Bundle();
                b.putInt("title_image", R.mipmap.ciadadna);
                b.putString("title" ,_ArrayList.get(6) );
                addFragment(new Survey_List(), b);
            }
        });

        _Avisos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b  =  new Bundle();
                b.putInt("title_image", R.mipmap.avisos_black);
                b.putString("title" ,_ArrayList.get(7) );
                addFragment(new Avisos_Fragment(), b);
            }
        });

        _Ocio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b  =  new Bundle();
                b.putInt("title_image", R.mipmap.ocio_black);
                b.putString("title" ,_ArrayList.get(8) );
                addFragment(new Ocio_Fragment(), b);
            }
        });


        _Ruta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b  =  new Bundle();
                b.putInt("title_image", R.mipmap.ruta_black);
                b.putString("title" ,_ArrayList.get(9) );
                addFragment(new Routa(), b);
            }
        });

        _Directorio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b  =  new Bundle();
                b.putInt("title_image", R.mipmap.directory_image);
                b.putString("title" ,_ArrayList.get(10) );
                addFragment(new Directories(), b);
            }
        });

        _Bus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b  =  new Bundle();
                b.putInt("title_image", R.mipmap.bus_black);
                b.putString("title" ,_ArrayList.get(11) );
                addFragment(new Bus_fragment(), b);
            }
        });

        _Mapas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b  =  new Bundle();
                b.putInt("title_image", R.mipmap.maps_black);
                b.putString("title" ,_ArrayList.get(12) );
                addFragment(new Map_Category(), b);
            }
        });

        _Previa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b  =  new Bundle();
                b.putInt("title_image", R.mipmap.previa_black);
                b.putString("title" ,_ArrayList.get(15) );
                addFragment(new Cita_previa(), b);
            }
        });

        _Multimedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b  =  new Bundle();
                b.putInt("title_image", R.mipmap.multimedia_header);
                b.putString("title" ,_ArrayList.get(16) );
                addFragment(new Multimedia_Tab(), b);
            }
        });

        _Historia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b  =  new Bundle();
                b.putInt("title_image", R.mipmap.history_black);
                b.putString("title" ,_ArrayList.get(17) );
                addFragment(new History(), b);
            }
        });
        _Tiempo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b  =  new Bundle();
                b.putInt("title_image", R.mipmap.tiempo_black);
                b.putString("title" ,_ArrayList.get(18));
                // The weather screen is the only one that also gets a "link" string in its bundle.
                b.putString("link", "https://www.facebook.com/sample.town.hall?fref=ts");
                addFragment(new Wheather_fragment(), b);
            }
        });

        _QR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b  =  new Bundle();
                b.putInt("title_image", R.mipmap.qr_black);
                b.putString("title" ,_ArrayList.get(19));
                addFragment(new Scanner_first(), b);
            }
        });
        _sos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b  =  new Bundle();
                b.putInt("title_image", R.mipmap.sos_black);
                b.putString("title" ,_ArrayList.get(20));
                addFragment(new Emergencias(), b);
            }
        });
        _Enlaces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
                Bundle b  =  new Bundle();
                b.putInt("title_image", R.mipmap.enlaces_header);
                b.putString("title" ,_ArrayList.get(21));
                addFragment(new Enlance_Fragment(), b);
            }
        });

        // The translator item opens no screen; it closes the menu and shows the language popup
        // instead.
        _Traductor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.closeMenu();
               showPopup(Main_activity.this);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // All touches go to the ResideMenu first so it can track swipes and open or close the
        // menu; resideMenu is set in onCreate before any touch can arrive.
        return resideMenu.dispatchTouchEvent(ev);
    }


    /**
     * Sole path for menu and push navigation: the arguments are attached before the transaction
     * commits, and each call adds exactly one back-stack entry, so back returns to the previous
     * screen.
     */
    public void addFragment(Fragment fragment, Bundle b) {
        fragment.setArguments(b);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
    }

    /**
     * Empty callbacks; the menu needs a listener object, but nothing here reacts to opening or
     * closing.
     */
    private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
        @Override
        public void openMenu() {
        }

        @Override
        public void closeMenu() {
        }
    };
    public ResideMenu getResideMenu(){
        return resideMenu;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes each result on to whatever fragment currently fills the container, which lets
        // screens that start other activities get their replies; this requires a fragment to be
        // present there.
        getSupportFragmentManager().findFragmentById(R.id.main_fragment).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // Super pops the top back-stack entry; if the count left is 0, only the empty container
        // would remain, so the activity is finished instead.
        super.onBackPressed();
        FragmentManager fm = getSupportFragmentManager();
        System.out.println(fm.getBackStackEntryCount());
        if (  fm.getBackStackEntryCount() == 0 ) {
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
        // Paired with the read in onCreate so a recreated activity keeps the chosen language
        // rather than resetting to "Spanish".
        outState.putString("language", Global_Class.language);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // location is a new, zero-filled int[2], so p is set to (0, 0) on every focus change.
        location = new int[2];
        p = new Point();
        p.x = location[0];
        p.y = location[1];

    }


    public void showPopup(final Activity context ) {
        // Fixed width of 500 pixels, while the height wraps the checkbox list.
        int popupWidth = 500;
        int popupHeight = LinearLayout.LayoutParams.WRAP_CONTENT;

        // Inflate the language chooser layout
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.drawer_popup);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // R.id.drawer_popup is looked up in the activity's own views; when it is null, inflate
        // returns the newly inflated popup layout, and when it is found, inflate adds the layout
        // to it and returns that parent.
        View layout = layoutInflater.inflate(R.layout.drawer_popup, viewGroup);

		// Creating the PopupWindow
        popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setAnimationStyle(R.style.Animations);
        popup.setWidth(popupWidth);
        popup.setHeight(popupHeight);
        // Focusable so the popup takes key and touch input, including the back key, while it is
        // shown.
        popup.setFocusable(true);
        // Giving the popup a background drawable lets touches outside it dismiss it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        // Shown centred in the window with no offset; the layout view only supplies the window
        // token.
        popup.showAtLocation(layout, Gravity.CENTER, 0, 0);


        // Listeners are bound after showing, each time showPopup runs, because every call inflates
        // a new set of checkboxes.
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
     * Reacts only when a box becomes checked, so unchecking one does nothing. Each case stores the
     * language name, rebuilds the menu so the titles reload, and dismisses the open popup. An id
     * outside the five cases leaves the language and menu unchanged.
     */
    public CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
            if ( isChecked){
                switch (arg0.getId()) {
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

                    default:
                        break;
                }
            }
        }
    };


}
