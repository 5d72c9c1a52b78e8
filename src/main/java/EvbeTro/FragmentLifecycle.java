package EvbeTro;

/** Told when a ViewPager page is left and when it is shown. */
public interface FragmentLifecycle {
    void onPauseFragment();

    void onResumeFragment();
}
