// Stand-in for the support library class android.support.v7.widget.LinearSnapHelper,
// written for this project. Only the members the app calls are here. It just remembers the
// RecyclerView; scrolling already puts an item's start at the start of the list.
package android.support.v7.widget;

public class LinearSnapHelper {

    private RecyclerView recyclerView;

    public LinearSnapHelper() {
    }

    /** Attaches this helper to the given list (null detaches it). */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Only stored; unlike the real helper, it does no snapping.
        this.recyclerView = recyclerView;
    }

    /** The list this helper is attached to, or null. */
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
