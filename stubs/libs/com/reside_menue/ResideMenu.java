package com.reside_menue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ResideMenu side-menu library: a menu layer placed in the activity's decor view
 * behind its content. Opening shows the layer (the background and the items of one direction) and
 * shrinks the content aside by the scale value; closing hides the layer and restores the content.
 * The activity hands every touch to dispatchTouchEvent, which opens the menu on a horizontal swipe
 * and passes the touch on to the window.
 */
public class ResideMenu {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    public interface OnMenuListener {
        void openMenu();

        void closeMenu();
    }

    /** The view this menu adds to the decor, so a later attach can find and remove it. */
    private static class MenuLayer extends FrameLayout {
        MenuLayer(Context context) {
            super(context);
        }
    }

    private final MenuLayer layer;
    private final ScrollView[] panels = new ScrollView[2];
    private final LinearLayout[] menus = new LinearLayout[2];
    private final List<Integer> disabledDirections = new ArrayList<Integer>();
    private final List<View> ignoredViews = new ArrayList<View>();
    private final int touchSlop;
    private Activity activity;
    private View content;
    private OnMenuListener menuListener;
    private float scaleValue = 0.5f;
    private boolean opened;
    private boolean swiping;
    private float downX, downY;

    public ResideMenu(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        layer = new MenuLayer(context);
        layer.setVisibility(View.GONE);
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        for (int i = 0; i < 2; i++) {
            menus[i] = new LinearLayout(context);
            menus[i].setOrientation(LinearLayout.VERTICAL);
            panels[i] = new ScrollView(context);
            panels[i].addView(menus[i]);
            int gravity = (i == DIRECTION_LEFT ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
            layer.addView(panels[i], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        }
    }

    /** Puts the menu behind the activity's content, replacing a menu attached before. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof MenuLayer) {
                decor.removeViewAt(i);
            }
        }
        content = decor.getChildAt(0);
        content.setScaleX(1f);
        content.setScaleY(1f);
        decor.addView(layer, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBackground(int imageResource) {
        layer.setBackgroundResource(imageResource);
    }

    public void setMenuListener(OnMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public void setSwipeDirectionDisable(int direction) {
        disabledDirections.add(direction);
    }

    public void setSwipeDirectionEnable(int direction) {
        disabledDirections.remove(Integer.valueOf(direction));
    }

    /** A swipe that starts inside an ignored view does not open the menu. */
    public void addIgnoredView(View view) {
        ignoredViews.add(view);
    }

    public void addMenuItem(ResideMenuItem item, int direction) {
        menus[direction].addView(item);
    }

    public void openMenu(int direction) {
        for (int i = 0; i < 2; i++) {
            panels[i].setVisibility(i == direction ? View.VISIBLE : View.GONE);
        }
        layer.setVisibility(View.VISIBLE);
        content.setPivotX(direction == DIRECTION_LEFT ? content.getWidth() : 0);
        content.setPivotY(content.getHeight() / 2f);
        content.setScaleX(scaleValue);
        content.setScaleY(scaleValue);
        opened = true;
        if (menuListener != null) {
            menuListener.openMenu();
        }
    }

    public void closeMenu() {
        layer.setVisibility(View.GONE);
        content.setScaleX(1f);
        content.setScaleY(1f);
        opened = false;
        if (menuListener != null) {
            menuListener.closeMenu();
        }
    }

    /**
     * Watches the touch for a horizontal swipe (right opens the left menu, left the right one,
     * unless that direction is disabled), closes an open menu when its shrunk content is touched,
     * and otherwise passes the touch on to the activity's window.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = !opened && !contains(ignoredViews, ev);
                if (opened) {
                    Rect r = new Rect();
                    content.getHitRect(r);
                    if (r.contains((int) ev.getX(), (int) ev.getY())) {
                        closeMenu();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = false;
                    int direction = dx > 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
                    if (!disabledDirections.contains(direction)) {
                        openMenu(direction);
                    }
                }
                break;
        }
        return activity.getWindow().superDispatchTouchEvent(ev);
    }

    private static boolean contains(List<View> views, MotionEvent ev) {
        Rect r = new Rect();
        for (View v : views) {
            if (v.getGlobalVisibleRect(r) && r.contains((int) ev.getX(), (int) ev.getY())) {
                return true;
            }
        }
        return false;
    }
}
