// Stand-in for the support library class android.support.v7.widget.StaggeredGridLayoutManager,
// written for this project. Only the members the app calls are here. Items are placed in a
// plain grid of N spans (row by row for VERTICAL, column by column for HORIZONTAL).
package android.support.v7.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int spanCount;
    private final int orientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation: " + orientation);
        }
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
        this.orientation = orientation;
    }

    @Override
    boolean isVerticalLayout() {
        return orientation == VERTICAL;
    }

    @Override
    int spanCountForLayout() {
        return spanCount;
    }
}
