/*
 * Drives GCMIntentService directly by calling onHandleIntent on the intents it would receive. The
 * first test takes the registration intent that launch() starts, then checks through the backend's
 * sendToken.json that the token and version are posted once. The second test sends a push of each
 * kind and follows the notification's tap intent into Main_activity.
 */
package com.dravitro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zalnevan.Avisos_Fragment;
import com.zalnevan.Calender_fragment;
import com.zalnevan.Offer_List;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** GCM: the registration Main_activity starts, and the push messages that open a screen. */
public class PushTest extends AppTestBase {

    @Test
    public void startRegistersAndSendsTheToken() throws Exception {
        launch();
        // The first service that launch() starts must be the GCM registration.
        Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
        GCMIntentService service = Robolectric.buildIntentService(GCMIntentService.class, registration).create().get();
        service.onHandleIntent(registration);
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return posted("sendToken").length() == 1;
            }
        });
        // The posted token is the intent's registration_id extra, and the version is "1.0".
        assertEquals(registration.getStringExtra("registration_id"), posted("sendToken").getJSONObject(0).getString("token"));
        assertEquals("1.0", posted("sendToken").getJSONObject(0).getString("version"));
        // The id is kept: registering again with the same app version sends nothing.
        service.onHandleIntent(registration);
        // Idling the looper and sleeping give a background send time to reach the backend, so a
        // count still at 1 shows that nothing was sent.
        idle(1000);
        Thread.sleep(500);
        assertEquals(1, posted("sendToken").length());
    }

    @Test
    public void eachPushOpensItsScreen() throws Exception {
        GCMIntentService service = Robolectric.buildIntentService(GCMIntentService.class).create().get();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        String[] kinds = {"Avisos", "Agenda", "Ofertas"};
        Class<?>[] screens = {Avisos_Fragment.class, Calender_fragment.class, Offer_List.class};
        for (int i = 0; i < kinds.length; i++) {
            // The title extra is "kind:text": the part before the colon chooses the screen, and
            // the rest becomes the notification text.
            service.onHandleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", kinds[i] + ":Aviso " + i));
            // Every push is read back as notification id 0, so each loop pass checks the latest
            // push.
            Notification n = shadowOf(nm).getNotification(0);
            assertEquals("Aviso " + i, n.extras.getString(Notification.EXTRA_TEXT));
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(kinds[i], tap.getAction());
            assertEquals(Main_activity.class.getName(), tap.getComponent().getClassName());
            // Starting the activity with the saved tap intent is what tapping the notification
            // does.
            Main_activity activity = Robolectric.buildActivity(Main_activity.class, tap).setup().get();
            waitForScreen(activity, screens[i].asSubclass(Fragment.class));
        }
    }
}
