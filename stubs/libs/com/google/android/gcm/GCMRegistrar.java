package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for Google's GCM registrar (gcm.jar). With no push service to ask, register makes a
 * registration id itself and answers as the service would: a REGISTRATION broadcast carrying the
 * id, sent to the app's GCMBroadcastReceiver.
 */
public final class GCMRegistrar {

    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
        intent.setClassName(context.getPackageName(), GCMBroadcastReceiver.class.getName());
        intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, "standin-" + UUID.randomUUID());
        context.sendBroadcast(intent);
    }
}
