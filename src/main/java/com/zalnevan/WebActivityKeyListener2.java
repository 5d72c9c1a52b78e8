package com.zalnevan;

import android.content.DialogInterface;
import android.view.KeyEvent;

class WebActivityKeyListener2 implements DialogInterface.OnKeyListener {
    final Web_Activity owner;

    WebActivityKeyListener2(Web_Activity owner) {

        this.owner = owner;
    }

    // Consumes the search key (84) so it does not reach the dialog
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return false;
    }
}
