package com.poliveira.apps.parallaxlistview;

import android.view.View;

/**
 * Stand-in for the parallax list library's ParallaxScrollEvent (no registry serves it).
 * Told by ParallaxListView as the list scrolls: percentage is how much of the header has
 * scrolled off (0..1), offset the same in pixels, parallaxView the view given to setParallaxView.
 */
public interface ParallaxScrollEvent {
    void onScroll(double percentage, double offset, View parallaxView);
}
