/*
 * Hands out view ids, from a private counter before API level 17 and from the platform's
 * View.generateViewId otherwise.
 */
package com.poliveira.apps.parallaxlistview;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

class Utils {

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static int generateId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The loop retries whenever another thread moved the counter between get and
            // compareAndSet, so each caller gets a distinct id in 1..0x00FFFFFF.
            for (; ; ) {
                final int result = sNextGeneratedId.get();
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }
}
