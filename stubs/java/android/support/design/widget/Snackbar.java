// Stand-in for the support library class android.support.design.widget.Snackbar,
// written for this project. Only the members the app calls are here.
//
// show() puts a TextView across the bottom of the screen (the content frame found from the
// given view) and removes it again after the duration.
package android.support.design.widget;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Snackbar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static final int SHORT_MS = 1500;
    private static final int LONG_MS = 2750;

    private final ViewGroup parent;
    private final TextView textView;
    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int actionTextColor = Color.WHITE;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            if (textView.getParent() == parent) {
                parent.removeView(textView);
            }
        }
    };

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        textView = new TextView(parent.getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xFF323232);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setMaxLines(2);
        int h = dp(16);
        int v = dp(14);
        textView.setPadding(h, v, h, v);
        textView.setElevation(dp(6));
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. "
                    + "Please provide a valid view.");
        }
        return new Snackbar(parent, text, duration);
    }

    /** Kept for the app's sake; this stand-in shows no action button to colour. */
    public Snackbar setActionTextColor(int color) {
        actionTextColor = color;
        return this;
    }

    /**
     * Unlike the support library, which shows one snackbar at a time through a shared manager and
     * replaces the one on screen, each instance here adds its own view, so two can be visible
     * together.
     */
    public void show() {
        handler.removeCallbacks(hide);
        if (textView.getParent() == null) {
            parent.addView(textView, bottomParams());
        }
        if (duration != LENGTH_INDEFINITE) {
            handler.postDelayed(hide, durationMs());
        }
    }

    private int durationMs() {
        if (duration == LENGTH_SHORT) {
            return SHORT_MS;
        }
        if (duration > 0) {
            return duration;
        }
        return LONG_MS;
    }

    private ViewGroup.LayoutParams bottomParams() {
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (parent instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM);
        }
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(match, wrap);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            return lp;
        }
        return new ViewGroup.LayoutParams(match, wrap);
    }

    private int dp(int value) {
        return Math.round(value * parent.getResources().getDisplayMetrics().density);
    }

    /**
     * Walks up from the view to the window's content frame. Without one, the outermost
     * FrameLayout seen is used, and failing that the topmost view group.
     */
    private static ViewGroup findParent(View view) {
        // Unlike the support library, no CoordinatorLayout is looked for. A tree with no
        // FrameLayout still yields its topmost view group here, where the library returns null and
        // make throws.
        FrameLayout fallback = null;
        ViewGroup top = view instanceof ViewGroup ? (ViewGroup) view : null;
        View current = view;
        while (current != null) {
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    return (FrameLayout) current;
                }
                fallback = (FrameLayout) current;
            }
            if (current instanceof ViewGroup) {
                top = (ViewGroup) current;
            }
            ViewParent next = current.getParent();
            current = next instanceof View ? (View) next : null;
        }
        return fallback != null ? fallback : top;
    }
}
