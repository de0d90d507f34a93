// Stand-in for the code's com.external copy of XListView's cart variant, in the code's fork (not served; see README).
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;

/** The same list as XListView, with its own listener type for the shopping cart. */
public class XListViewCart extends XListView {

    public XListViewCart(Context context) {
        super(context);
    }

    public XListViewCart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListViewCart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface IXListViewListenerCart {
        void onRefresh(int id);

        void onLoadMore(int id);
    }

    public void setXListViewListener(final IXListViewListenerCart listener, int id) {
        setXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh(int id) {
                listener.onRefresh(id);
            }

            @Override
            public void onLoadMore(int id) {
                listener.onLoadMore(id);
            }
        }, id);
    }
}
