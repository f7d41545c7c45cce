/*
 * Pins the row of the group at the top of an ExpandableListView as a floating header. After
 * setHeaderView, onMeasure measures the header and onLayout places it at the top.
 * configureHeaderView runs on layout, on each scroll and from reset(): it asks the adapter for the
 * header state of the first visible position, then binds, moves or hides the header. dispatchDraw
 * paints the header over the rows while headerVisible is set. dispatchTouchEvent keeps gestures
 * that start on the header and turns a tap into a click on it or on the clickable child under the
 * finger. The adapter takes part only if it implements PinnedHeaderAdapter.
 */
package com.renlavia.app.cleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the row of the group at the top pinned as a floating header, drawn
 * over the list. The adapter says per position whether the header is hidden, shown, or pushed up by
 * the next group, and binds the header for that group. Taps on the header go to the header itself or
 * to the clickable child under the finger (its CheckBox).
 */
public class FloatHeaderExpandListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Implemented by the list's adapter.
     */
    public interface PinnedHeaderAdapter {
        // 显示头部
        int PINNED_HEADER_VISIBLE = 1;
        // 头部被下一组推上去
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * childPosition is -1 for a group row. Any state but the two above hides the header.
         */
        int getHeaderState(int groupPosition, int childPosition);

        /**
         * alpha is 255 while the header sits in place and falls toward 0 as the next group pushes
         * it up.
         */
        void bindGroupHeader(View headerView, int groupPosition, int childPosition, int alpha);
    }

    /**
     * Measured, laid out and drawn by this class itself, not through the adapter's rows.
     */
    public View headerView;
    /**
     * Set only by configureHeaderView; it gates both the drawing of the header and the handling of
     * touches on it.
     */
    public boolean headerVisible;
    public int headerWidth;
    public int headerHeight;
    public PinnedHeaderAdapter pinnedAdapter;
    /**
     * True from an ACTION_DOWN inside the header until the matching UP or CANCEL, so the whole
     * gesture stays with the header even if the finger leaves it.
     */
    public boolean touchOnHeader;

    public FloatHeaderExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list listens to its own scrolls; AbsListView keeps a single scroll listener, so a
        // later setOnScrollListener call would replace this one and the header would stop
        // following the scroll.
        setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves pinnedAdapter null, which makes configureHeaderView hide the
        // header.
        pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    public void setHeaderView(View view) {
        headerView = view;
        if (headerView != null) {
            if (headerView.getLayoutParams() == null) {
                // measureChild reads the child's layout params, so a header without any gets full
                // width and wraps its own height.
                headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    /**
     * Binds and lays out the header again for the first visible position, e.g. after the list was
     * shown or its data changed.
     */
    public void reset() {
        if (headerView == null) {
            return;
        }
        configureHeaderView(getFirstVisiblePosition());
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Placed at the top before configuring, so configureHeaderView compares getTop() and
            // reads getHeight() against a real layout.
            headerView.layout(0, 0, headerWidth, headerHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    public void configureHeaderView(int position) {
        if (headerView == null || pinnedAdapter == null || getExpandableListAdapter() == null) {
            headerVisible = false;
            return;
        }
        // Converts the flat list position into group and child; childPosition is -1 when the row
        // is a group row.
        long packedPosition = getExpandableListPosition(position);
        int groupPosition = getPackedPositionGroup(packedPosition);
        int childPosition = getPackedPositionChild(packedPosition);
        // A group outside 0 to getGroupCount() minus 1, such as -1, hides the header instead of
        // binding a group that does not exist.
        if (groupPosition < 0 || groupPosition >= getExpandableListAdapter().getGroupCount()) {
            headerVisible = false;
            return;
        }
        int state = pinnedAdapter.getHeaderState(groupPosition, childPosition);
        switch (state) {
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE: {
                pinnedAdapter.bindGroupHeader(headerView, groupPosition, childPosition, 255);
                // Moves it back to the top only when an earlier push left it shifted, so steady
                // scrolling does not lay it out again each time.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            }
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP: {
                View firstView = getChildAt(0);
                // Without a first child, the bottom is taken as headerHeight, which falls into the
                // branch that leaves the header in place.
                int bottom = firstView != null ? firstView.getBottom() : headerHeight;
                int height = headerView.getHeight();
                int y;
                int alpha;
                // The next group's row pushes the header up as it reaches it.
                if (bottom < height) {
                    // Example: with a 60 px header and the first row's bottom at 45, y is -15 and
                    // alpha is 255 times 45 over 60, which is 191. The header slides up and fades
                    // until the row's bottom reaches 0.
                    y = bottom - height;
                    alpha = 255 * (height + y) / height;
                } else {
                    y = 0;
                    alpha = 255;
                }
                pinnedAdapter.bindGroupHeader(headerView, groupPosition, childPosition, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
            }
            default:
                headerVisible = false;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the rows so it covers them; getDrawingTime keeps it in step with the
            // drawing time of the list's children.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerVisible) {
            boolean onHeader = ev.getX() >= headerView.getLeft() && ev.getX() <= headerView.getRight()
                    && ev.getY() >= headerView.getTop() && ev.getY() <= headerView.getBottom();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchOnHeader = onHeader;
                    if (touchOnHeader) {
                        // Consuming the DOWN keeps the list from starting a press or a scroll on
                        // the row underneath the header.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchOnHeader) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchOnHeader) {
                        touchOnHeader = false;
                        // A release outside the header ends the gesture with no click.
                        if (onHeader) {
                            // The finger's position is made relative to the header before its
                            // children are searched; with no clickable child there, the header
                            // itself gets the click.
                            View target = findClickableChild(headerView, (int) ev.getX() - headerView.getLeft(),
                                    (int) ev.getY() - headerView.getTop());
                            (target != null ? target : headerView).performClick();
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (touchOnHeader) {
                        touchOnHeader = false;
                        return true;
                    }
                    break;
            }
        }
        // When the header is hidden, or the gesture did not start on it, the list handles the
        // event as usual.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The deepest visible clickable child of parent under (x, y), given in parent's coordinates.
     */
    public View findClickableChild(View parent, int x, int y) {
        if (!(parent instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) parent;
        Rect rect = new Rect();
        // Walks the children from last to first, so where they overlap the one drawn on top wins,
        // and a clickable descendant is preferred over its clickable parent.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            if (rect.contains(x, y)) {
                // Recurses with x and y shifted into the child's coordinates, e.g. (50, 20) over a
                // child at left 40, top 10 becomes (10, 10).
                View inner = findClickableChild(child, x - child.getLeft(), y - child.getTop());
                if (inner != null) {
                    return inner;
                }
                if (child.isClickable()) {
                    return child;
                }
            }
        }
        return null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem is a flat position, the same kind getFirstVisiblePosition gives, which
        // is what configureHeaderView expects.
        configureHeaderView(firstVisibleItem);
    }
}
