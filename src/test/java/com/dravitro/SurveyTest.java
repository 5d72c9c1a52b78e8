package com.dravitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.zalnevan.Survey_List;
import com.zalnevan.Survey_Screen;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SurveyTest extends AppTestBase {

    static ListView openQuestions(final Main_activity activity) throws Exception {
        waitForScreen(activity, Survey_List.class);
        final ListView list = (ListView) screen(activity).getView().findViewById(R.id.survey_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        return list;
    }

    private static void serveQuestions() throws Exception {
        serve("getConsultas", "[{\"nid\":11,\"title\":\"\u00bfPeatonalizar la plaza?\",\"image\":\"http://survey.example/q11.jpg\","
                + "\"answers\":[{\"id\":\"31\",\"respuesta\":\"S\u00ed\"},{\"id\":\"32\",\"respuesta\":\"No\"}]},"
                + "{\"nid\":12,\"title\":\"\u00bfNuevo parque?\",\"image\":\"http://survey.example/q12.jpg\","
                + "\"answers\":[{\"id\":\"41\",\"respuesta\":\"S\u00ed\"},{\"id\":\"42\",\"respuesta\":\"No\"}]}]");
    }

    @Test
    public void aQuestionIsAnsweredOnceWithADni() throws Exception {
        serveQuestions();
        final Main_activity activity = launch();
        openMenuEntry(activity, "Consulta Ciudadana");
        SlowRequests.assertMainThreadFree(() -> idle(1100));
        ListView list = openQuestions(activity);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("\u00bfPeatonalizar la plaza?", text(row, R.id.title));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.checkmark).getVisibility());

        row.findViewById(R.id.imageView).performClick();
        waitForScreen(activity, Survey_Screen.class);
        idle(1500);
        View question = screen(activity).getView();
        assertEquals("\u00bfPeatonalizar la plaza?", text(question, R.id.ques));
        assertEquals("No", text(question, R.id.ans2));
        assertEquals(View.GONE, question.findViewById(R.id.chk3).getVisibility());

        ((CheckBox) question.findViewById(R.id.chk2)).setChecked(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_validar).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(0, posted("sendConsultas").length());

        ((EditText) dialog.findViewById(R.id.editText)).setText("12345678Z");
        SlowRequests.assertMainThreadFree(() -> dialog.findViewById(R.id.bt_validar).performClick());
        waitFor(() -> posted("sendConsultas").length() == 1);
        JSONObject vote = new JSONObject(posted("sendConsultas").getJSONObject(0).getString("userinfo"));
        assertEquals(11, vote.getInt("questionId"));
        assertEquals("32", vote.getString("answerId"));
        assertEquals("12345678Z", vote.getString("dni"));

        list = openQuestions(activity);
        row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.checkmark).getVisibility());
        row.findViewById(R.id.imageView).performClick();
        idle(1500);
        assertEquals("S\u00f3lo se puede votar una vez por tema", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(activity) instanceof Survey_List);
        assertEquals(1, posted("sendConsultas").length());
    }

    @Test
    public void theShownListStaysWhileItReloads() throws Exception {
        serveQuestions();
        ActivityController<Main_activity> controller = Robolectric.buildActivity(Main_activity.class).setup();
        openMenuEntry(controller.get(), "Consulta Ciudadana");
        ListView list = openQuestions(controller.get());
        CountDownLatch held = SlowRequests.hold();
        controller.pause().resume();
        idle(1100);
        // the reload waits for its answer; the shown list keeps its rows meanwhile
        Thread.sleep(300);
        assertEquals(list.getCount(), list.getAdapter().getCount());
        held.countDown();
    }
}
