/*
 * Checks the history screen: the served title and description appear, each language button changes
 * the title while the description text stays the same, and destroying the activity right after
 * opening the screen lets later work run without an error. choose clicks a language button and
 * waits until the title matches, returning the trimmed description so each language check is a
 * single assertion.
 */
package com.dravitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalnevan.History;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/** Conscrypt off: as Robolectric's first security provider it breaks the JDK's TLS, which the https stand-in serves with. */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HistoryTest extends AppTestBase {

    /** Taps the button and waits until the history title reads the given text; returns the text shown. */
    private static String choose(final View screen, int button, final String title) throws Exception {
        screen.findViewById(button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(screen, R.id.tv_Title).equals(title);
            }
        });
        // The description is built from HTML markup, which leaves whitespace around the text; trim
        // keeps only the words.
        return text(screen, R.id.tv_detail).trim();
    }

    @Test
    public void theHistoryShowsAndIsTranslatedAndSpanishComesBack() throws Exception {
        serve("getHistory", "[{\"title\":\"Historia de la villa\",\"description\":\"<p>Fundada en 1200.</p>\","
                + "\"image\":\"http://town.example/img/h.jpg\"}]");
        final Main_activity activity = launch();
        openMenuEntry(activity, "Historia");
        waitForScreen(activity, History.class);
        final View history = screen(activity).getView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(history, R.id.tv_Title).equals("Historia de la villa");
            }
        });
        assertEquals("Fundada en 1200.", text(history, R.id.tv_detail).trim());

        // Each foreign language shows the title prefixed with its code in brackets while the
        // description stays the same; Spanish brings back the served title without a prefix.
        assertEquals("Fundada en 1200.", choose(history, R.id.english, "[en] Historia de la villa"));
        assertEquals("Fundada en 1200.", choose(history, R.id.french, "[fr] Historia de la villa"));
        assertEquals("Fundada en 1200.", choose(history, R.id.germen, "[de] Historia de la villa"));
        assertEquals("Fundada en 1200.", choose(history, R.id.spanish, "Historia de la villa"));
    }

    @Test
    public void leavingWithinTheFirstSecondLeavesNoLoadBehind() throws Exception {
        serve("getHistory", "[{\"title\":\"Historia de la villa\",\"description\":\"Fundada en 1200.\",\"image\":\"http://town.example/img/h.jpg\"}]");
        // No idle follows setup, so the screen is opened and the activity destroyed before its
        // delayed work has run.
        ActivityController<Main_activity> controller = Robolectric.buildActivity(Main_activity.class).setup();
        openMenuEntry(controller.get(), "Historia");
        assertTrue(screen(controller.get()) instanceof History);
        // The loop then runs the looper for about two seconds; the test passes if nothing left
        // behind throws.
        controller.pause().stop().destroy();
        for (int i = 0; i < 10; i++) {
            idle(200);
            Thread.sleep(50);
        }
    }
}
