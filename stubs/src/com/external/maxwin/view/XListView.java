// Stand-in for the code's com.external copy of XListView, in the code's fork: callbacks take an id (not served; see README).
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView with pull-down-to-refresh and load-more. Pulling the list down past the header's
 * height at the top asks for a refresh; pulling it up at the bottom, or tapping the footer, asks
 * for more (when enabled). Each request calls the listener with the id given to
 * setXListViewListener until stopRefresh / stopLoadMore.
 */
public class XListView extends ListView {
    private static final float PULL_RATIO = 1.8f;

    private final TextView headerView;
    private final TextView footerView;
    private final int headerHeight;
    private boolean footerAdded;

    private IXListViewListener listener;
    private int listenerId;
    private boolean enablePullRefresh = true;
    private boolean enablePullLoad;
    private boolean refreshing;
    private boolean loading;
    private String refreshTime = "";

    private float lastY = -1;
    private float pullDown;
    private float pullUp;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        // Header and footer are plain text rows, without the library's arrow and progress views.
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        setHeaderHeight(0);
        addHeaderView(headerView, null, false);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        showFooter();
    }

    public interface IXListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }

    public void setXListViewListener(IXListViewListener listener, int id) {
        this.listener = listener;
        this.listenerId = id;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the first adapter, so it stays the last row.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enable) {
            loading = false;
        }
        showFooter();
    }

    /** Marks now as the last update, shown in the pull-down header. */
    public void setRefreshTime() {
        refreshTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        updateHeaderText();
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            showFooter();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
                        && (pullDown > 0 || deltaY > 0)) {
                    // The header follows the finger at once. A short pull or stopRefresh drops it
                    // to zero in one step, whereas the library's list slides it back with a
                    // scroller.
                    pullDown = Math.max(0, pullDown + deltaY / PULL_RATIO);
                    setHeaderHeight((int) pullDown);
                    return true;
                }
                if (enablePullLoad && !loading && getLastVisiblePosition() == getCount() - 1
                        && (pullUp > 0 || deltaY < 0)) {
                    pullUp = Math.max(0, pullUp - deltaY / PULL_RATIO);
                    // Pulling up only changes the footer text and the footer itself does not move,
                    // unlike the library, which lifts it by the pull distance.
                    footerView.setText(pullUp > headerHeight ? "松开载入更多" : "查看更多");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pullDown > 0) {
                    boolean refresh = pullDown > headerHeight;
                    pullDown = 0;
                    if (refresh) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                if (pullUp > 0) {
                    boolean more = pullUp > headerHeight;
                    pullUp = 0;
                    if (more) {
                        startLoadMore();
                    } else {
                        showFooter();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderHeight(headerHeight);
        if (listener != null) {
            listener.onRefresh(listenerId);
        }
    }

    private void startLoadMore() {
        if (!enablePullLoad || loading) {
            return;
        }
        loading = true;
        showFooter();
        if (listener != null) {
            listener.onLoadMore(listenerId);
        }
    }

    private void setHeaderHeight(int height) {
        setHeight(headerView, height);
        updateHeaderText();
    }

    private void updateHeaderText() {
        String hint = refreshing ? "正在加载..." : pullDown > headerHeight ? "松开刷新数据" : "下拉刷新";
        headerView.setText(refreshTime.isEmpty() ? hint : hint + "\n最后更新时间：" + refreshTime);
    }

    private void showFooter() {
        footerView.setText(loading ? "正在加载..." : "查看更多");
        setHeight(footerView, enablePullLoad ? headerHeight : 0);
    }

    /** Changes the height in the view's own params: new params would lose the list's header/footer view type. */
    private static void setHeight(View v, int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) v.getLayoutParams();
        if (lp == null) {
            lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        v.setLayoutParams(lp);
    }
}
