/*
 * Checks three notice screens reached from the menu. Avisos highlights a pushed notice, S.O.S
 * lists numbers whose dial button starts the dialer, and the third screen shows the weather
 * forecast. The list helper waits for the screen, then for both the adapter count and the laid-out
 * child count, because rows are read with getChildAt. Row colors come from the ColorDrawable
 * background of each row's ll_main view.
 */
package com.dravitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalnevan.Avisos_Fragment;
import com.zalnevan.Emergencias;
import com.zalnevan.Wheather_fragment;

import java.util.concurrent.Callable;

import org.junit.Test;

/** The notice screens: Avisos, S.O.S and the forecast. */
public class NoticesTest extends AppTestBase {

    private static ListView list(Main_activity activity, Class<? extends android.support.v4.app.Fragment> type, int id, final int rows)
            throws Exception {
        waitForScreen(activity, type);
        final ListView list = (ListView) screen(activity).getView().findViewById(id);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == rows && list.getChildCount() == rows;
            }
        });
        return list;
    }

    private static int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.ll_main).getBackground()).getColor();
    }

    @Test
    public void avisosMarksThePushedNoticeUntilTapped() throws Exception {
        // The second notice has null text, which must show as empty.
        serve("getAvisos", "[{\"title\":\"Corte de agua\",\"text\":\"<p>De 9 a 12</p>\",\"date\":\"2016-03-09 10:00\"},"
                + "{\"title\":\"Bando\",\"text\":null,\"date\":\"2016-04-01 08:30\"}]");
        Main_activity activity = launch();
        SharedPreferences pref = activity.getSharedPreferences("Avisos", Context.MODE_PRIVATE);
        // Stored before Avisos opens. The value pairs the first notice's title with its day, and
        // the test expects this to mark that row.
        pref.edit().putString("key_name", "Corte de agua(09/3/2016)").commit();
        openMenuEntry(activity, "Avisos");
        ListView list = list(activity, Avisos_Fragment.class, R.id.avisos_list, 2);
        View first = list.getChildAt(0);
        assertEquals("Corte de agua", text(first, R.id.tv_Calendernewzheading));
        assertEquals("De 9 a 12", text(first, R.id.tv_CalendernewzDetail).trim());
        // The month is shown as an upper-case three-letter name and the day as two digits.
        assertEquals("MAR", text(first, R.id.tv_CalenderdateMonth));
        assertEquals("09", text(first, R.id.tv_date));
        // The marked notice is drawn with this pink background, while the other row stays white.
        assertEquals(Color.parseColor("#FF737F"), background(first));
        assertEquals(Color.WHITE, background(list.getChildAt(1)));
        assertEquals("", text(list.getChildAt(1), R.id.tv_CalendernewzDetail));
        list.performItemClick(first, 0, 0);
        // Tapping the marked notice removes the stored key and clears its highlight at once.
        assertFalse(pref.contains("key_name"));
        assertEquals(Color.WHITE, background(first));
        // A row recycled for a notice without text shows no text left from the row's last notice.
        assertEquals("", text(list.getAdapter().getView(1, first, list), R.id.tv_CalendernewzDetail));
    }

    @Test
    public void sosDialsTheNumber() throws Exception {
        Main_activity activity = launch();
        openMenuEntry(activity, "S.O.S");
        // Four emergency rows appear without any served feed.
        ListView list = list(activity, Emergencias.class, R.id.emergencias_list, 4);
        View row = list.getChildAt(1);
        assertEquals("Guardia Civil", text(row, R.id.tv_NameUpper));
        row.findViewById(R.id.tv_Dial).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:062", dial.getDataString());
    }

    @Test
    public void tiempoListsTheForecast() throws Exception {
        // Each day carries a numeric code that picks the icon for its row.
        serve("getWeather", "[{\"date\":\"Lunes 7\",\"max\":\"18\",\"min\":\"6\",\"code\":113},"
                + "{\"date\":\"Martes 8\",\"max\":\"15\",\"min\":\"4\",\"code\":296}]");
        Main_activity activity = launch();
        openMenuEntry(activity, "Tiempo");
        ListView list = list(activity, Wheather_fragment.class, R.id.weather_list, 2);
        View row = list.getChildAt(1);
        assertEquals("Martes 8", text(row, R.id.tv_date));
        assertEquals("15", text(row, R.id.textView_maximum));
        assertEquals("4", text(row, R.id.textView_minimum));
        // The second day's code selects the ra icon, which is set as the image view's background
        // rather than its image.
        assertEquals(R.mipmap.ra, shadowOf(((ImageView) row.findViewById(R.id.imageview_weather)).getBackground()).getCreatedFromResId());
    }
}
