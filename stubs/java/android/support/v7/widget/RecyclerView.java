// Stand-in for the support library class android.support.v7.widget.RecyclerView,
// written for this project. Only the members the app calls are here.
//
// It is a FrameLayout holding one ScrollView (vertical) or HorizontalScrollView (horizontal).
// Inside is a LinearLayout with every item of the adapter: one line of items for a list, or
// lines of N equal cells for a grid. Views are not recycled; every rebuild creates and binds
// a holder for each position.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {

    private static final int NO_POSITION = -1;

    private Adapter<?> adapter;
    private LayoutManager layoutManager;

    private FrameLayout scroller;   // ScrollView or HorizontalScrollView
    private LinearLayout content;   // the scroller's only child
    private boolean scrollerVertical;

    private final List<View> items = new ArrayList<>();
    private final List<View> fillingItems = new ArrayList<>();  // match_parent along the scroll axis
    private int pendingScrollPosition = NO_POSITION;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout == layoutManager) {
            return;
        }
        if (layout != null && layout.owner != null) {
            throw new IllegalArgumentException("LayoutManager " + layout
                    + " is already attached to a RecyclerView");
        }
        if (layoutManager != null) {
            layoutManager.owner = null;
        }
        layoutManager = layout;
        if (layout != null) {
            layout.owner = this;
        }
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter<?> newAdapter) {
        if (adapter != null) {
            adapter.recyclerViews.remove(this);
        }
        adapter = newAdapter;
        if (newAdapter != null) {
            newAdapter.recyclerViews.add(this);
        }
        rebuild();
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    /** Scrolls so that the item at the given position starts at the start of the list. */
    public void smoothScrollToPosition(int position) {
        if (position < 0) {
            return;
        }
        pendingScrollPosition = position;
        // This jumps with no animation and always to the item's start; the real widget animates
        // and scrolls only until the item is in view.
        if (isLaidOut() && !isLayoutRequested()) {
            applyPendingScroll();
        }
        // Otherwise it is done at the end of the next layout pass.
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        if (scroller != null) {
            scroller.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An item that asks for match_parent along the scroll axis gets the list's own size.
        for (View item : fillingItems) {
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            if (scrollerVertical) {
                lp.height = viewportSize(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                        item, true);
            } else {
                lp.width = viewportSize(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                        item, false);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingScrollPosition != NO_POSITION) {
            applyPendingScroll();
        }
    }

    private static int viewportSize(int spec, int padding, View item, boolean vertical) {
        if (MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        int size = MeasureSpec.getSize(spec) - padding;
        if (item.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams m = (MarginLayoutParams) item.getLayoutParams();
            size -= vertical ? m.topMargin + m.bottomMargin : m.getMarginStart() + m.getMarginEnd();
        }
        return Math.max(0, size);
    }

    private void applyPendingScroll() {
        int position = pendingScrollPosition;
        pendingScrollPosition = NO_POSITION;
        if (scroller == null || position >= items.size()) {
            return;
        }
        int offset = 0;
        View v = items.get(position);
        while (v != null && v != content) {
            offset += scrollerVertical ? v.getTop() : v.getLeft();
            v = (View) v.getParent();
        }
        if (scrollerVertical) {
            scroller.scrollTo(scroller.getScrollX(), offset);
        } else {
            scroller.scrollTo(offset, scroller.getScrollY());
        }
    }

    /** Drops all item views and creates, binds and places one for every adapter position. */
    void rebuild() {
        items.clear();
        fillingItems.clear();
        if (layoutManager == null) {
            // Like the real widget, nothing is shown until a layout manager is set.
            if (scroller != null) {
                removeView(scroller);
                scroller = null;
                content = null;
            }
            return;
        }
        boolean vertical = layoutManager.isVerticalLayout();
        if (scroller == null || scrollerVertical != vertical) {
            createScroller(vertical);
        } else {
            content.removeAllViews();
        }

        int count = adapter == null ? 0 : adapter.getItemCount();
        int spans = layoutManager.spanCountForLayout();
        boolean reverse = layoutManager.isReversedLayout();
        LinearLayout line = null;
        for (int position = 0; position < count; position++) {
            View item = createAndBind(adapter, this, position).itemView;
            // A view that already has a parent is detached here, where the real widget throws
            // IllegalStateException.
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            items.add(item);
            if (spans <= 1) {
                // Reversing only changes the order, and items still start at the top or left; the
                // real widget stacks them from the end.
                content.addView(item, reverse ? 0 : content.getChildCount(),
                        listParams(item.getLayoutParams()));
            } else {
                if (position % spans == 0) {
                    line = new LinearLayout(getContext());
                    line.setOrientation(vertical ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
                    line.setWeightSum(spans);
                    content.addView(line, vertical
                            ? new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                            : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                }
                line.addView(item, cellParams(item.getLayoutParams(), vertical));
            }
            int along = vertical ? item.getLayoutParams().height : item.getLayoutParams().width;
            if (along == LayoutParams.MATCH_PARENT) {
                fillingItems.add(item);
            }
        }
        requestLayout();
    }

    private void createScroller(boolean vertical) {
        if (scroller != null) {
            removeView(scroller);
        }
        Context context = getContext();
        scroller = vertical ? new ScrollView(context) : new HorizontalScrollView(context);
        scroller.setVerticalScrollBarEnabled(false);
        scroller.setHorizontalScrollBarEnabled(false);
        scroller.setOverScrollMode(OVER_SCROLL_NEVER);
        scroller.setNestedScrollingEnabled(isNestedScrollingEnabled());
        content = new LinearLayout(context);
        content.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        scroller.addView(content, vertical
                ? new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scroller, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollerVertical = vertical;
    }

    /** Params for an item in a single line: its own size and margins, wrap_content if it had none. */
    private static LinearLayout.LayoutParams listParams(ViewGroup.LayoutParams source) {
        LinearLayout.LayoutParams lp = copyOf(source);
        if (source == null) {
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.height = LayoutParams.WRAP_CONTENT;
        }
        return lp;
    }

    /** Params for a grid cell: an equal share of the line across, its own size along. */
    private static LinearLayout.LayoutParams cellParams(ViewGroup.LayoutParams source, boolean vertical) {
        LinearLayout.LayoutParams lp = copyOf(source);
        if (source == null) {
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.height = LayoutParams.WRAP_CONTENT;
        }
        if (vertical) {
            lp.width = 0;
        } else {
            lp.height = 0;
        }
        lp.weight = 1f;
        return lp;
    }

    /** LinearLayout params with the item's size and margins (start/end margins included). */
    private static LinearLayout.LayoutParams copyOf(ViewGroup.LayoutParams source) {
        if (source instanceof MarginLayoutParams) {
            return new LinearLayout.LayoutParams((MarginLayoutParams) source);
        }
        if (source != null) {
            return new LinearLayout.LayoutParams(source);
        }
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    private static <VH extends ViewHolder> VH createAndBind(Adapter<VH> adapter, ViewGroup parent,
            int position) {
        // viewType is always 0 here; the real widget passes getItemViewType(position).
        VH holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /** Supplies the items; call notifyDataSetChanged() after the data changes. */
    public abstract static class Adapter<VH extends ViewHolder> {

        final List<RecyclerView> recyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** Rebuilds every item in each RecyclerView that shows this adapter. */
        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.rebuild();
            }
        }
    }

    /** Holds the view of one item. */
    public abstract static class ViewHolder {

        public final View itemView;
        private boolean recyclable = true;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** Kept for the app's sake; this stand-in never reuses holders anyway. */
        public final void setIsRecyclable(boolean recyclable) {
            this.recyclable = recyclable;
        }
    }

    /** Says how the items are arranged; see LinearLayoutManager and the grid managers. */
    public abstract static class LayoutManager {

        RecyclerView owner;

        boolean isVerticalLayout() {
            return true;
        }

        boolean isReversedLayout() {
            return false;
        }

        int spanCountForLayout() {
            return 1;
        }
    }
}
