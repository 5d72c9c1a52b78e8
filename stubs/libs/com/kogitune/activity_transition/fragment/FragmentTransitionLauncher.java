package com.kogitune.activity_transition.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Stand-in for the kogitune fragment transition launcher: prepare stores where the tapped view is
 * on screen (left, top, width, height) in the target fragment's arguments, under
 * TRANSITION_BUNDLE, for com.core.FragmentTransition to animate from.
 */
public class FragmentTransitionLauncher {

    public static final String TRANSITION_BUNDLE = "TransitionBundle";

    private View fromView;

    public static FragmentTransitionLauncher with(Context context) {
        return new FragmentTransitionLauncher();
    }

    public FragmentTransitionLauncher from(View fromView) {
        this.fromView = fromView;
        return this;
    }

    public void prepare(Fragment toFragment) {
        int[] location = new int[2];
        fromView.getLocationOnScreen(location);
        Bundle source = new Bundle();
        source.putInt("left", location[0]);
        source.putInt("top", location[1]);
        source.putInt("width", fromView.getWidth());
        source.putInt("height", fromView.getHeight());
        Bundle arguments = toFragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            toFragment.setArguments(arguments);
        }
        arguments.putBundle(TRANSITION_BUNDLE, source);
    }
}
