// Stand-in for the code's com.external copy of HorizontalVariableListView (not served; see README).
package com.external.HorizontalVariableListView.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/** A horizontally scrolling row of the adapter's views, rebuilt when the adapter's data changes. */
public class HorizontalVariableListView extends HorizontalScrollView {
    public enum SelectionMode {
        Single, Multiple
    }

    private final LinearLayout row;
    private ListAdapter adapter;
    private SelectionMode selectionMode = SelectionMode.Single;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalVariableListView(Context context) {
        this(context, null);
    }

    public HorizontalVariableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalVariableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.TOP);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    /**
     * The mode is only stored. Nothing in this stub reads it, so no item is ever selected, unlike
     * the library's view.
     */
    public void setSelectionMode(SelectionMode mode) {
        selectionMode = mode;
    }

    /** Where the items sit vertically in the row, e.g. Gravity.CENTER. */
    public void setEdgeGravityY(int gravity) {
        row.setGravity(gravity & Gravity.VERTICAL_GRAVITY_MASK);
    }

    private void fill() {
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item is built with a null convertView, so no view is reused, whereas the
            // library recycles them.
            row.addView(adapter.getView(i, null, row));
        }
    }
}
