package com.core;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

/**
 * Stand-in for the fragment exit transition (a local copy of kogitune's, with startRevel added):
 * on Back, the target view moves back onto the source view, the reveal view shrinks toward its
 * point, and then the reveal is hidden, the list shown again and the back stack popped.
 */
public class ExitFragmentTransition {

    static final long DURATION = 300;

    private final Fragment fragment;
    private final View toView;
    private final Bundle source;
    private View revealView;
    private Point point;
    private ListView listView;

    ExitFragmentTransition(Fragment fragment, View toView, Bundle source) {
        this.fragment = fragment;
        this.toView = toView;
        this.source = source;
    }

    /** The reveal view over the list, the point it grew from (may be null) and the list it covers. */
    public void startRevel(View revealView, Point point, ListView listView) {
        this.revealView = revealView;
        this.point = point;
        this.listView = listView;
    }

    public void startExitListening() {
        toView.setFocusableInTouchMode(true);
        toView.requestFocus();
        toView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    exit();
                }
                return true;
            }
        });
    }

    private void exit() {
        float[] t = sourceTransform();
        toView.setPivotX(0);
        toView.setPivotY(0);
        toView.animate().scaleX(t[0]).scaleY(t[1]).translationX(t[2]).translationY(t[3])
                .setDuration(DURATION).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        revealView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        fragment.getFragmentManager().popBackStack();
                    }
                });
        if (point != null) {
            revealView.setPivotX(point.x);
            revealView.setPivotY(point.y);
        }
        revealView.animate().scaleX(0f).scaleY(0f).setDuration(DURATION);
    }

    /** Scale x, scale y, translation x, translation y (pivot 0,0) that lay toView over the source. */
    float[] sourceTransform() {
        int[] location = new int[2];
        toView.getLocationOnScreen(location);
        return new float[]{
                (float) source.getInt("width") / toView.getWidth(),
                (float) source.getInt("height") / toView.getHeight(),
                source.getInt("left") - location[0],
                source.getInt("top") - location[1]};
    }
}
