/*
 * Drives the main activity's side menu through three features: switching the language in the
 * Traductor popup, playing and stopping the radio, and toggling audio bulletins in the
 * Informativos list. Each test starts from a fresh player in Global_Class, which the radio and the
 * bulletins share. That is why the last test checks that a tap on one screen acts on what the
 * other started. Media sources are registered with Robolectric's ShadowMediaPlayer before the
 * screen is used. Playback state is read both from the player and from the resource id of the icon
 * drawn on the button.
 */
package com.dravitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnevan.Main_activityFragment;
import com.zalnevan.Radio_Fragments;

import EvbeTro.Global_Class;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The side menu: the language chooser, the radio and the audio bulletins. */
public class MenuTest extends AppTestBase {

    @Before
    public void freshPlayer() {
        // A new process starts with a new shared player; the radio plays from this machine. As on
        // a phone, a player call in the wrong state throws.
        Global_Class.player = new MediaPlayer();
        shadowOf(Global_Class.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // The radio button plays this address, and stream() registers the same address so the
        // shadow player can prepare it.
        Global_Class.RADIO_URL = "http://localhost/radio.mp3";
    }

    /** Menu entries with that title anywhere in the window, shown or not. */
    private static int menuEntries(View view, String title) {
        // A menu item's title is its second child. The item's own subtree is not searched further,
        // so each item counts at most once.
        if (view instanceof com.reside_menue.ResideMenuItem) {
            return ((TextView) ((ViewGroup) view).getChildAt(1)).getText().toString().equals(title) ? 1 : 0;
        }
        int n = 0;
        // A view that is not a ViewGroup fails the loop test at once and contributes zero.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += menuEntries(((ViewGroup) view).getChildAt(i), title);
        }
        return n;
    }

    private static void stream(String url) {
        // Registers the source with a 600000 ms duration and a 10 ms preparation delay.
        // Preparation therefore ends well within the 100 ms the tests idle after each tap.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 10));
    }

    private static int icon(ImageView v, boolean background) {
        // Returns the resource id the drawable was created from. The background flag reads the
        // view's background instead of its image, because the bulletin rows draw their icon there.
        return shadowOf(background ? v.getBackground() : v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void englishRebuildsTheMenuWithEnglishTitlesThatOutliveRotation() throws Exception {
        // The activity is built through a controller rather than launch() so that the same
        // activity can be recreated later in this test.
        ActivityController<Main_activity> controller = Robolectric.buildActivity(Main_activity.class).setup();
        Main_activity activity = controller.get();
        idle(100);
        openMenuEntry(activity, "Traductor");
        assertTrue(activity.popup.isShowing());
        activity.popup.getContentView().findViewById(R.id.ch_english).performClick();
        idle(10);
        assertFalse(activity.popup.isShowing());
        // Counting over the whole window shows that the menu was rebuilt rather than extended: the
        // English title exists once and the Spanish one is gone.
        assertEquals(1, menuEntries(activity.getWindow().getDecorView(), "News"));
        assertEquals(0, menuEntries(activity.getWindow().getDecorView(), "Noticias"));
        openMenuEntry(activity, "News");
        waitForScreen(activity, Main_activityFragment.class);
        // Recorded so that, after recreation, the back stack can be checked to hold exactly this
        // many entries.
        int entries = activity.getSupportFragmentManager().getBackStackEntryCount();

        // A rotation recreates the activity: the screen, the back stack and the language stay.
        activity = controller.recreate().get();
        idle(100);
        assertTrue(screen(activity) instanceof Main_activityFragment);
        assertEquals(entries, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(1, menuEntries(activity.getWindow().getDecorView(), "News"));
    }

    @Test
    public void radioPlaysTheStreamAndStops() throws Exception {
        stream(Global_Class.RADIO_URL);
        Main_activity activity = launch();
        openMenuEntry(activity, "Radio");
        waitForScreen(activity, Radio_Fragments.class);
        ImageView play = (ImageView) screen(activity).getView().findViewById(R.id.radio_iv);
        play.performClick();
        idle(100);
        assertTrue(Global_Class.player.isPlaying());
        assertEquals(DataSource.toDataSource(Global_Class.RADIO_URL), shadowOf(Global_Class.player).getDataSource());
        // While the stream plays, the button shows the stop icon and stays enabled.
        assertEquals(R.mipmap.stopup, icon(play, false));
        assertTrue(play.isEnabled());
        play.performClick();
        idle(100);
        assertFalse(Global_Class.player.isPlaying());
        assertEquals(R.mipmap.play, icon(play, false));

        // The stream ends on its own: the stop tap still leaves the button usable, and it plays again.
        play.performClick();
        idle(100);
        // Fires the shadow's completion callback as if the stream had ended by itself, while the
        // button still shows stop.
        shadowOf(Global_Class.player).invokeCompletionListener();
        play.performClick();
        idle(100);
        assertEquals(R.mipmap.play, icon(play, false));
        assertTrue(play.isEnabled());
        play.performClick();
        idle(100);
        assertTrue(Global_Class.player.isPlaying());
    }

    @Test
    public void informativoPlaysStopsAndPlaysAgain() throws Exception {
        // Two bulletins are served, and only the second is tapped below.
        serve("getInformativos", "[{\"title\":\"Pleno de marzo\",\"link\":\"http://localhost/pleno.mp3\"},"
                + "{\"title\":\"Bando\",\"link\":\"http://localhost/bando.mp3\"}]");
        stream("http://localhost/pleno.mp3");
        // A slow link: it takes 5 s to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost/bando.mp3"), new ShadowMediaPlayer.MediaInfo(600000, 5000));
        Main_activity activity = launch();
        openMenuEntry(activity, "Informativos");
        waitForScreen(activity, Informative.class);
        final ListView list = (ListView) screen(activity).getView().findViewById(R.id.lv_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for both the adapter count and the laid-out children, since the rows are
                // read with getChildAt.
                return list.getAdapter().getCount() == 2 && list.getChildCount() == 2;
            }
        });
        assertEquals("Bando", text(list.getChildAt(1), R.id.info_text));
        // Three taps on the same row, expected to play, stop and then play again.
        boolean[] playing = {true, false, true};
        for (boolean expected : playing) {
            // The tap returns before the stream is prepared: the screen's thread never waits for it.
            long tapped = SystemClock.uptimeMillis();
            list.performItemClick(list.getChildAt(1), 1, 0);
            assertTrue(SystemClock.uptimeMillis() - tapped < 5000);
            // The 5100 ms idle covers the 5000 ms preparation delay, so the state after each tap
            // is settled before it is checked.
            idle(5100);
            assertEquals(expected, Global_Class.player.isPlaying());
            // The row's icon is its background: the stop icon while playing, the play icon
            // otherwise.
            assertEquals(expected ? R.mipmap.stopup : R.mipmap.playup,
                    icon((ImageView) list.getChildAt(1).findViewById(R.id.play_imv), true));
        }
        // After the three taps the player still holds the bulletin's source, which the radio below
        // must replace.
        assertEquals(DataSource.toDataSource("http://localhost/bando.mp3"), shadowOf(Global_Class.player).getDataSource());

        // The radio shares the player: the first tap stops the bulletin, the next plays the stream.
        stream(Global_Class.RADIO_URL);
        openMenuEntry(activity, "Radio");
        waitForScreen(activity, Radio_Fragments.class);
        ImageView play = (ImageView) screen(activity).getView().findViewById(R.id.radio_iv);
        play.performClick();
        idle(100);
        assertFalse(Global_Class.player.isPlaying());
        play.performClick();
        idle(100);
        assertTrue(Global_Class.player.isPlaying());
        // The shared player now holds the radio stream in place of the bulletin.
        assertEquals(DataSource.toDataSource(Global_Class.RADIO_URL), shadowOf(Global_Class.player).getDataSource());
    }
}
