// Stand-in for the support library class android.support.v7.widget.GridLayoutManager,
// written for this project. Only the members the app calls are here: a vertical grid of N spans.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
    }

    @Override
    int spanCountForLayout() {
        return spanCount;
    }
}
