package com.dravitro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;

import com.zalnevan.Cita_previa;
import com.zalnevan.Enlance_Fragment;
import com.zalnevan.Routa;
import com.zalnevan.Web_Activity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WebPagesTest extends AppTestBase {

    private Main_activity activity;

    /** Enlaces always starts its banner task; every test serves the same banner. */
    @Before
    public void serveBanner() throws Exception {
        serve("getAdBanner", "[{\"banner\":\"http://town.example/img/b2.png\",\"link\":\"http://town.example/promo\"}]");
    }

    /** The banner thread of Enlaces never ends on its own: detach the screens so it stops posting. */
    @After
    public void leave() {
        activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private static String loaded(Main_activity activity) {
        return shadowOf((WebView) screen(activity).getView().findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void eachWebScreenLoadsItsPage() throws Exception {
        activity = launch();
        String[] titles = {"Farmacias de Guardia", "Reserva de Pistas", "Cita Previa", "Enlaces"};
        Class<?>[] screens = {Routa.class, Routa.class, Cita_previa.class, Enlance_Fragment.class};
        String[] pages = {"https://sescam.jccm.es/web/ServiciosGuardiasFarm.do?idLoc=1135",
                "https://reservadeportes.com/TownCouncil.html?iframe=iframe",
                "http://www.webapps.example/apps/town/adminpannel/citasprevia.html",
                "http://www.webapps.example/apps/town/adminpannel/social.html"};
        for (int i = 0; i < titles.length; i++) {
            openMenuEntry(activity, titles[i]);
            idle(100);
            assertEquals(screens[i], screen(activity).getClass());
            assertEquals(titles[i], text(screen(activity).getView(), R.id.textView_notbar));
            assertEquals(pages[i], loaded(activity));
        }
    }

    @Test
    public void linksShowTheBannerThatOpensItsLinkAndTwitterOpensItsPage() throws Exception {
        activity = launch();
        openMenuEntry(activity, "Enlaces");
        waitForScreen(activity, Enlance_Fragment.class);
        final android.view.View banner = screen(activity).getView().findViewById(R.id.image1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return banner.hasOnClickListeners();
            }
        });
        banner.performClick();
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("http://town.example/promo", ad.getDataString());

        screen(activity).getView().findViewById(R.id.twitter).performClick();
        waitForScreen(activity, Web_Activity.class);
        assertEquals("https://twitter.com/ExampleTownHall", loaded(activity));
    }
}
