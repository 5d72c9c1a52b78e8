/*
 * Receives push registration and message callbacks, keeps the device's registration id together
 * with the app versionCode it was stored under, and turns each message into a system notification.
 * onRegistered stores and sends the new id only when none is stored or the stored one belongs to
 * another versionCode. onMessage passes the "title" extra to NOTIFICATION_BUILDER, which splits it
 * at ":" into a type and a text. The text is saved as "key_name" in the "Avisos" or "Calender"
 * preferences that the list adapters read to highlight a row. The type picks the icon and becomes
 * the action of the intent that opens Main_activity.
 */
package com.dravitro;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService{
    /**
     * REG_ID and APP_VERSION are the keys used in the "deviceToken" preferences file for the id
     * and the versionCode it was saved with.
     */
    public static final String REG_ID = "regId";
    private static final String APP_VERSION = "appVersion";
    private static final String TAG = "GCM Tutorial::Service";
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    String action;
    public String versionNo ;
    String[] separated;
    public String registrationId;
    String regId;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    String check;
    public GCMIntentService() {
        super(SENDER_ID);
    }

@Override
protected void onRegistered(Context context, String registrationId) {
    try {
        // versionName is only sent to the server, while the stored comparison uses versionCode; if
        // this lookup fails, versionNo stays null and is sent as null.
        versionNo = context.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
    } catch (Exception ex) {
        ex.printStackTrace();
    }

    // An empty result covers both "nothing stored" and "stored under another versionCode", and
    // both are handled as not yet registered.
    regId = getRegistrationId(context);

    if (TextUtils.isEmpty(regId)) {
        Log.d("RegisterActivity",
                "registerGCM - successfully registered with GCM server");

        // The id is saved before the send starts, so later callbacks under the same versionCode
        // take the else branch.
        storeRegistrationId(context, registrationId);
        // The send task receives three strings in order: the id, the version name and null.
        new sending_data().execute(new String[]{registrationId, versionNo, null});

    } else {
        Log.d("Registration","RegId already available.");
    }
}

/**
 * logTag is the log tag used by onMessage.
 */
private final static String logTag = "PushSample";

private String getRegistrationId(Context context) {
    final SharedPreferences prefs = getSharedPreferences("deviceToken",
            Context.MODE_PRIVATE);
    String registrationId = prefs.getString(REG_ID, "");
    if (registrationId.isEmpty()) {
        Log.i(TAG, "Registration not found.");
        return "";
    }
    // Check if app was updated; if so, clear the registration ID.
    int registeredVersion = prefs.getInt(APP_VERSION, Integer.MIN_VALUE);
    int currentVersion = getAppVersion(context);

    if (registeredVersion != currentVersion) {
        Log.i(TAG, "App version changed.");
        return "";
    }
    return registrationId;
}

private static int getAppVersion(Context context) {
    try {
        // Any PackageManager failure is rethrown unchecked, so callers never receive a default
        // code.
        return context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0).versionCode;
    }
    catch (Exception e) {
        Log.d("RegisterActivity",
                "I never expected this! Going down, going down!" + e);
        throw new RuntimeException(e);
    }
}

private void storeRegistrationId(Context context, String regId) {
    final SharedPreferences prefs = getSharedPreferences("deviceToken",
            Context.MODE_PRIVATE);
    int appVersion=getAppVersion(context);
    Log.i(TAG, "Saving regId on app version " + appVersion);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(REG_ID, regId);
    editor.putInt(APP_VERSION, appVersion);
    // commit writes synchronously, so the id and version are on disk before onRegistered starts
    // the send.
    editor.commit();
}

@Override
protected void onUnregistered(Context context, String registrationId) {
    Log.e(TAG, "onUnregistered: registrationId="+registrationId);
}


    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.e(logTag, "Received intent: " + intent.toString());

        StringBuilder stringBuilder = new StringBuilder();
            // This logging runs before the try block below, so exceptions thrown here are not
            // caught by it.
            stringBuilder.append("action: ").append(intent.getAction()).append(" data: ").append(intent.getDataString()).append(" extras: ");
            for (String key : intent.getExtras().keySet()) stringBuilder.append(key).append("=").append(intent.getExtras().get(key)).append(" ");
            Log.e(logTag, "Message intent: " + stringBuilder.toString());

        try {

            action=intent.getAction();
            // The "title" extra carries the whole "type:text" string that NOTIFICATION_BUILDER
            // parses.
            String channel = intent.getExtras().getString("title");

            System.out.println("from the Intent");

            Log.d(TAG, "got action " + action + " on channel " + channel + " with:");

                        // The trailing space after the application name keeps it apart from the
                        // type when NOTIFICATION_BUILDER joins them into the title.
                        this.NOTIFICATION_BUILDER(context,this.getString(R.string.application_name)+" ",channel,context);

        } catch (Exception e) {

            Log.d(TAG, "JSONException: " + e.getMessage());
        }
    }

    public void NOTIFICATION_BUILDER(Context context,String app_name,String alert,Context appContext) {

        try{

              // "Avisos:Meeting(12/3/2016)" gives the type "Avisos" and the text
              // "Meeting(12/3/2016)", the same form as the keys the adapters build. Text after a
              // second ":" is dropped.
              separated= alert.split(":");

              if(separated[0].equals("Avisos")){

                  // Only the type "Avisos" goes to the file read by AvisosAdapter; every other
                  // type, "Agenda" included, goes to "Calender". Each push overwrites the previous
                  // key, so only rows matching the latest text stay highlighted.
                  pref = context.getSharedPreferences("Avisos", Context.MODE_PRIVATE);
                  edit = pref.edit();
                  edit.putString("key_name", separated[1]);
                  edit.commit();

                  check="Avisos";

              } else{
                  pref = context.getSharedPreferences("Calender", Context.MODE_PRIVATE);
                  edit = pref.edit();
                  edit.putString("key_name", separated[1]);
                  edit.commit();
                 check="Calender";
              }

                Intent notificationIntent = new Intent(context, Main_activity.class);
                // The type travels as the intent's action; because the action takes part in
                // pending-intent matching, each type gets its own PendingIntent under request code
                // 0, and FLAG_UPDATE_CURRENT refreshes an existing one.
                notificationIntent.setAction(separated[0]);

                PendingIntent contentIntent = PendingIntent.getActivity(context,0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                Resources res = context.getResources();

                Notification.Builder builder = new Notification.Builder(context);

                // Both SDK branches set the same fields; within each branch, only "Agenda" gets
                // the agenda icon and every other type gets the avisos icon.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    if(separated[0].equals("Avisos")){
                        builder.setContentIntent(contentIntent).setSmallIcon(R.mipmap.avisos_notify).setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.notification_large)).setTicker(app_name).setWhen(System.currentTimeMillis())
                                .setAutoCancel(true).setContentTitle(app_name+separated[0]).setContentText(separated[1]);
                    }else if(separated[0].equals("Agenda")){
                        builder.setContentIntent(contentIntent).setSmallIcon(R.mipmap.agenda_notify).setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.notification_large)).setTicker(app_name).setWhen(System.currentTimeMillis())
                                .setAutoCancel(true).setContentTitle(app_name+separated[0]).setContentText(separated[1]);
                    }else{
                        builder.setContentIntent(contentIntent).setSmallIcon(R.mipmap.avisos_notify).setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.notification_large)).setTicker(app_name).setWhen(System.currentTimeMillis())
                                .setAutoCancel(true).setContentTitle(app_name+separated[0]).setContentText(separated[1]);
                    }


                }else {
                    if(separated[0].equals("Avisos")){
                        builder.setContentIntent(contentIntent).setSmallIcon(R.mipmap.avisos_notify).setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.notification_large)).setTicker(app_name).setWhen(System.currentTimeMillis())
                                .setAutoCancel(true).setContentTitle(app_name+separated[0]).setContentText(separated[1]);
                    }else if(separated[0].equals("Agenda")){
                        builder.setContentIntent(contentIntent).setSmallIcon(R.mipmap.agenda_notify).setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.notification_large)).setTicker(app_name).setWhen(System.currentTimeMillis())
                                .setAutoCancel(true).setContentTitle(app_name+separated[0]).setContentText(separated[1]);
                    }else{
                        builder.setContentIntent(contentIntent).setSmallIcon(R.mipmap.avisos_notify).setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.notification_large)).setTicker(app_name).setWhen(System.currentTimeMillis())
                                .setAutoCancel(true).setContentTitle(app_name+separated[0]).setContentText(separated[1]);
                    }

                }

              Notification n = builder.build();

              // DEFAULT_ALL adds the default sound, vibration and lights.
              n.defaults = Notification.DEFAULT_ALL;

              // Every notification uses id 0, so each new push replaces the one still showing.
              nm.notify(0, n);



      } catch (Exception e) {
          // Any failure, such as an alert without ":" or a null alert, is printed here and no
          // notification is posted.
          e.printStackTrace();
      }
    }
    @Override
    protected void onError(Context context, String errorId) {
        Log.e(TAG, "onError: errorId="+errorId);
    }

}
