/*
 * Covers the multimedia screen across several views. One grid mixes videos and photos, and a
 * Videos tab lists only the videos. A full-screen gallery holds only the photos, and the image
 * viewer can also be opened directly. Feed items are built as JSON whose bundle field tells videos
 * from photos. Local images of distinctive widths are written under data, and the waits on those
 * widths show which file a view ended up displaying. The last test holds back the feed's task so
 * that the Videos tab is chosen before any data exists.
 */
package com.dravitro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalnevan.Image_FullScreen;
import com.zalnevan.Multimedia_Tab;
import com.zalnevan.Video_View;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Test;

public class MultimediaTest extends AppTestBase {

    private static String video(String title, String id) {
        // A video has an empty image and a short-link address whose last path part is the id later
        // used for its thumbnail path.
        return "{\"bundle\":\"galeria_video\",\"title\":\"" + title + "\",\"image\":\"\",\"video\":\"https://youtu.be/" + id + "\"}";
    }

    private static String photo(String title, String name) {
        // A photo uses a title field of its own and an image address named after the photo.
        return "{\"bundle\":\"media_gallery\",\"field_foto_title\":\"" + title + "\",\"image\":\"http://town.example/img/" + name + ".jpg\"}";
    }

    @Test
    public void photosOpenTheGalleryAtThatPhotoAndVideosStartTheChooser() throws Exception {
        serve("getMultimedia", "[" + video("Pregón", "abc123") + "," + photo("Plaza", "plaza") + "," + photo("Iglesia", "iglesia")
                + "," + photo("Castillo", "castillo") + "," + video("Desfile", "xyz789") + "]");
        // Placed under the second video's id. Its 3-pixel width is what the wait below looks for
        // on that video's row.
        File thumbnail = new File(data, "files/vi/xyz789/hqdefault.jpg");
        thumbnail.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", thumbnail);
        final Main_activity activity = launch();
        openMenuEntry(activity, "Multimedia");
        waitForScreen(activity, Multimedia_Tab.class);
        final View tab = screen(activity).getView();
        final GridView grid = (GridView) tab.findViewById(R.id.grid_image);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The grid lists all five items, videos included.
                return grid.getAdapter().getCount() == 5;
            }
        });
        View cell = grid.getAdapter().getView(2, null, grid);
        // Grid position 2 is Iglesia, which is the feed's third item and its second photo.
        assertEquals("Iglesia", text(cell, R.id.title));

        // Videos tab: each video with its YouTube thumbnail; a tap offers the players.
        ArrayList<View> found = new ArrayList<View>();
        tab.findViewsWithText(found, "Videos", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle(100);
        // The list is read from a static field of Video_View rather than looked up in the view
        // tree.
        ListView videos = Video_View.listView;
        // Only the two videos out of the five items are listed.
        assertEquals(2, videos.getAdapter().getCount());
        View row = videos.getAdapter().getView(1, null, videos);
        assertEquals("Desfile", text(row, R.id.title));
        final ImageView thumb = (ImageView) row.findViewById(R.id.imageView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A width of 3 can only come from the file written above, so the thumbnail was
                // loaded from it.
                return ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 3;
            }
        });
        thumb.performClick();
        // The tap starts a chooser that wraps a view intent for the video's address, titled for
        // picking a player.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Play Video Using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent play = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://youtu.be/xyz789", play.getDataString());

        // The second photo opens the gallery of the three photos at that photo, though a video comes first.
        grid.performItemClick(cell, 2, 0);
        waitForScreen(activity, Full_Image_VIew.class);
        ViewPager viewer = (ViewPager) screen(activity).getView().findViewById(R.id.viewer);
        assertEquals(3, viewer.getAdapter().getCount());
        // Grid position 2 minus the one video before it gives gallery index 1 among the three
        // photos.
        assertEquals(1, viewer.getCurrentItem());
    }

    @Test
    public void theFullScreenImageShowsTheLinkedImageThoughItsLinkHasAQuery() throws Exception {
        // A 5x4 image at the path the link names once its query is left out.
        File png = new File(data, "files/img/plaza.png");
        png.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(5, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        Main_activity activity = launch();
        Bundle b = new Bundle();
        b.putString("ImageLink", "http://town.example/img/plaza.png?w=5");
        // The same link, query included, is also the second entry in the list handed to the
        // fragment.
        b.putStringArrayList("imageArrayListUrl", new ArrayList<String>(Arrays.asList("http://town.example/img/otra.png", "http://town.example/img/plaza.png?w=5")));
        activity.addFragment(new Image_FullScreen(), b);
        waitForScreen(activity, Image_FullScreen.class);
        final ImageView image = (ImageView) screen(activity).getView().findViewById(R.id.iv_image);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A width of 5 can only come from the file written above, despite the query on the
                // link.
                return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 5;
            }
        });
    }

    @Test
    public void theVideosTabChosenBeforeTheFeedArrivesListsTheVideosWhenItDoes() throws Exception {
        serve("getMultimedia", "[" + video("Pregón", "abc123") + "," + photo("Plaza", "plaza") + "," + video("Desfile", "def456") + "]");
        Main_activity activity = launch();
        List<Runnable> held = BusinessTest.holdTasks(); // the feed's task is held back
        openMenuEntry(activity, "Multimedia");
        waitForScreen(activity, Multimedia_Tab.class);
        ArrayList<View> found = new ArrayList<View>();
        screen(activity).getView().findViewsWithText(found, "Videos", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle(100);
        // The held tasks are released only after the Videos tab has been chosen, each on its own
        // thread, so the feed arrives into a tab that is already showing.
        for (Runnable r : held) {
            new Thread(r).start();
        }
        final GridView grid = (GridView) screen(activity).getView().findViewById(R.id.grid_image);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Three items in the grid show that the feed has been applied.
                return grid.getAdapter().getCount() == 3;
            }
        });
        idle(100);
        // The Videos list opened before the feed now shows the feed's two videos as laid-out rows.
        assertEquals(2, Video_View.listView.getChildCount());
        assertEquals("Desfile", text(Video_View.listView.getChildAt(1), R.id.title));
    }
}
