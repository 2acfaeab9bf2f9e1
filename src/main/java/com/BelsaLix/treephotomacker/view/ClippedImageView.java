package com.BelsaLix.treephotomacker.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * A photo slot whose outline is an oval fitting its bounds (a circle when the view is square).
 * The outline only trims the drawing once setClipToOutline(true) is called, which the collage
 * fragments do for each slot.
 */
public class ClippedImageView extends ImageView {

    public ClippedImageView(Context context) {
        super(context);
        init();
    }

    public ClippedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClippedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so a slot built from code or inflated from XML gets the same
     * oval outline.
     */
    private void init() {
        setOutlineProvider(new OvalOutlineProvider());
    }

    /**
     * Reads the size at the time the outline is asked for, so it follows the view through layout
     * changes.
     */
    static class OvalOutlineProvider extends ViewOutlineProvider {
        @Override
        public void getOutline(View view, Outline outline) {
            // Uses the current width and height, which are 0 before the first layout, so the
            // outline stays zero-sized until the view is measured.
            outline.setOval(0, 0, view.getWidth(), view.getHeight());
        }
    }
}
