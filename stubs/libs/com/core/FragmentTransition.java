package com.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;

import com.kogitune.activity_transition.fragment.FragmentTransitionLauncher;

/**
 * Stand-in for the fragment enter transition (a local copy of kogitune's): start moves the target
 * view onto the source view stored by FragmentTransitionLauncher.prepare and animates it to its own
 * place. A restored fragment (savedInstanceState set) is not animated.
 */
public class FragmentTransition {

    private final Fragment fragment;
    private View toView;

    private FragmentTransition(Fragment fragment) {
        this.fragment = fragment;
    }

    public static FragmentTransition with(Fragment fragment) {
        return new FragmentTransition(fragment);
    }

    public FragmentTransition to(View toView) {
        this.toView = toView;
        return this;
    }

    public ExitFragmentTransition start(Bundle savedInstanceState) {
        Bundle source = fragment.getArguments().getBundle(FragmentTransitionLauncher.TRANSITION_BUNDLE);
        final ExitFragmentTransition exit = new ExitFragmentTransition(fragment, toView, source);
        if (savedInstanceState == null) {
            toView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    toView.getViewTreeObserver().removeOnPreDrawListener(this);
                    float[] t = exit.sourceTransform();
                    toView.setPivotX(0);
                    toView.setPivotY(0);
                    toView.setScaleX(t[0]);
                    toView.setScaleY(t[1]);
                    toView.setTranslationX(t[2]);
                    toView.setTranslationY(t[3]);
                    toView.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0)
                            .setDuration(ExitFragmentTransition.DURATION);
                    return true;
                }
            });
        }
        return exit;
    }
}
