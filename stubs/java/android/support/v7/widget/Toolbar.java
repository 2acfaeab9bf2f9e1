// Stand-in for the support library class android.support.v7.widget.Toolbar,
// written for this project. Only the members the app calls are here: a plain FrameLayout.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {

    public Toolbar(Context context) {
        super(context);
    }

    /**
     * No title, navigation button or menu is drawn.
     */
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
