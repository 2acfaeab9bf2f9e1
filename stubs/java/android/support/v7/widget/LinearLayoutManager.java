// Stand-in for the support library class android.support.v7.widget.LinearLayoutManager,
// written for this project. Only the members the app calls are here; RecyclerView does the layout.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;
    private final boolean reverseLayout;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation: " + orientation);
        }
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    @Override
    boolean isVerticalLayout() {
        return orientation == VERTICAL;
    }

    @Override
    boolean isReversedLayout() {
        return reverseLayout;
    }
}
