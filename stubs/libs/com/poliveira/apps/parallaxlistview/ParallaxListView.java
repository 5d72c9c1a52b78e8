package com.poliveira.apps.parallaxlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Stand-in for the parallax list library's ParallaxListView (no registry serves it): a ListView
 * whose header (list position 0) scrolls at half the list's speed. The header view is put in a
 * wrapper that clips it, so it slides under the rows rather than over them.
 */
public class ParallaxListView extends ListView {

    private View parallaxView;
    private FrameLayout wrapper;
    private ParallaxScrollEvent scrollEvent;

    public ParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParallaxView(View view) {
        parallaxView = view;
        wrapper = new FrameLayout(getContext());
        wrapper.setId(Utils.generateId());
        wrapper.addView(view);
        addHeaderView(wrapper);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView list, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int height = wrapper.getHeight();
                if (height == 0) {
                    return;
                }
                // While the header is the first row its top is <= 0; once it is gone it is all off.
                double offset = firstVisibleItem == 0 ? Math.min(-wrapper.getTop(), height) : height;
                parallaxView.setTranslationY((float) (offset / 2));
                if (scrollEvent != null) {
                    scrollEvent.onScroll(offset / height, offset, parallaxView);
                }
            }
        });
    }

    public void setScrollEvent(ParallaxScrollEvent event) {
        scrollEvent = event;
    }
}
