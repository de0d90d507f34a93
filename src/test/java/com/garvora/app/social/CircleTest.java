/*
 * Tests the circle feed on the main screen's fourth tab, and publishing a post. openCircle logs
 * lichen in, taps the tab, and waits until the CircleFragment nested inside the "tab_four"
 * fragment has loaded the two seed posts. circle() looks that fragment up afresh on each call and
 * returns null until it is added and has a view. row() draws a list row for a trace id from the
 * current data, so each check sees the latest state. The tests like, comment on, view photos of
 * and delete lichen's post 1, open post 2's poster, report post 2, and publish a post that appears
 * after a refresh.
 */
package com.garvora.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braneza.BeeFramework.view.MyDialog;
import com.garvora.app.R;
import com.garvora.app.activity.SellerDetailActivity;
import com.garvora.app.activity.TracePhotoViewActivity;
import com.garvora.app.activity.TweetActivity;
import com.garvora.app.fragment.CircleFragment;
import com.garvora.app.protocol.TRACE;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The circle feed (like, comment, delete, report, photos), publishing a post. */
public class CircleTest extends SocialTestBase {

    /** From the start, the main screen's tab four, as lichen; the feed's two seed posts loaded. */
    private CircleFragment openCircle() throws Exception {
        logIn("lichen");
        // main is kept for circle() and for reading the intents that main starts.
        main = fromStart();
        main.findViewById(R.id.toolbar_tabfour).performClick();
        // All three conditions must hold together: the fragment exists, both seed posts are in
        // traceList, and the list has its adapter.
        waitFor(() -> circle() != null && circle().dataModel.traceList.size() == 2 && list(circle()).getAdapter() != null);
        return circle();
    }

    private CircleFragment circle() {
        // The feed is a child fragment of the tab fragment, so it is found through the child
        // fragment manager.
        Fragment tweets = main.getSupportFragmentManager().findFragmentByTag("tab_four");
        if (tweets == null || !tweets.isAdded()) return null;
        for (Fragment f : tweets.getChildFragmentManager().getFragments()) {
            if (f instanceof CircleFragment && f.getView() != null) return (CircleFragment) f;
        }
        return null;
    }

    private static ListView list(CircleFragment circle) {
        return (ListView) circle.getView().findViewById(R.id.msg_listview);
    }

    private static View row(CircleFragment circle, String traceId) {
        ListView list = list(circle);
        for (int i = 0; i < circle.dataModel.traceList.size(); i++) {
            // The row position equals the trace's index in traceList, and the row is drawn through
            // inner(list) without reusing a view.
            if (circle.dataModel.traceList.get(i).trace_id.equals(traceId)) return inner(list).getView(i, null, list);
        }
        return null;
    }

    private static TRACE trace(CircleFragment circle, String traceId) {
        for (TRACE t : circle.dataModel.traceList) {
            if (t.trace_id.equals(traceId)) return t;
        }
        return null;
    }

    private static void more(View row) {
        row.findViewById(R.id.dropmenu).performClick();
    }

    private static TextView moreItem() {
        // The drop menu opens as a PopupWindow. Its tv_report item reads "删除" on your own post and
        // "举报" on someone else's.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (TextView) popup.getContentView().findViewById(R.id.tv_report);
    }

    @Test
    public void likeCommentDeleteOwnPost_photosAndAvatar() throws Exception {
        final CircleFragment circle = openCircle();
        View mine = row(circle, "1");
        mine.findViewById(R.id.tv_prise).performClick();
        // Post 1 is lichen's. Liking it raises trend_cnt to "2" and sets is_zan to "1".
        waitFor(() -> "2".equals(trace(circle, "1").trend_cnt) && "1".equals(trace(circle, "1").is_zan));

        row(circle, "1").findViewById(R.id.tv_count).performClick();
        ((EditText) circle.getView().findViewById(R.id.msg_input)).setText("这批的颜色真好");
        circle.getView().findViewById(R.id.msg_send).performClick();
        waitFor(() -> "2".equals(trace(circle, "1").comment_cnt));
        // The new comment goes after the seeded comment, at index 1.
        assertEquals("这批的颜色真好", trace(circle, "1").comments.get(1).comment_content);

        // The photo grid is the first child of tv_content_web, and its adapter items are the cell
        // views themselves. Tapping the second cell opens the viewer at page 1.
        GridView photos = (GridView) ((ViewGroup) row(circle, "1").findViewById(R.id.tv_content_web)).getChildAt(0);
        ((View) photos.getAdapter().getItem(1)).findViewById(R.id.img_t).performClick();
        Intent toPhotos = nextStarted(main);
        assertEquals(TracePhotoViewActivity.class.getName(), toPhotos.getComponent().getClassName());
        TracePhotoViewActivity viewer = start(TracePhotoViewActivity.class, toPhotos);
        ViewPager pager = (ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pager.getCurrentItem());

        row(circle, "2").findViewById(R.id.iv_avatar).performClick();
        Intent toMember = nextStarted(main);
        assertEquals(SellerDetailActivity.class.getName(), toMember.getComponent().getClassName());
        // Post 2's avatar opens that poster's page with member_id 2.
        assertEquals("2", toMember.getStringExtra("member_id"));

        more(row(circle, "1"));
        assertEquals("删除", moreItem().getText().toString());
        moreItem().performClick();
        ((MyDialog) ShadowDialog.getLatestDialog()).positive.performClick();
        // The delete goes through only after the confirm dialog, and the feed drops to one post.
        waitFor(() -> circle.dataModel.traceList.size() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(trace(circle, "1"));
    }

    @Test
    public void commentLengthChecked_andAnothersPostIsOnlyReported() throws Exception {
        final CircleFragment circle = openCircle();
        EditText input = (EditText) circle.getView().findViewById(R.id.msg_input);
        // Tapping tv_count on post 2 opens the comment input. Sending it empty, then with 141
        // characters, is refused both times.
        row(circle, "2").findViewById(R.id.tv_count).performClick();
        circle.getView().findViewById(R.id.msg_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // A 141-character array of '\0' replaced by '好' gives a string one over the 140 limit.
        input.setText(new String(new char[141]).replace('\0', '好'));
        circle.getView().findViewById(R.id.msg_send).performClick();
        assertEquals("内容不得超过140个字符", ShadowToast.getTextOfLatestToast());

        more(row(circle, "2"));
        assertEquals("举报", moreItem().getText().toString());
        moreItem().performClick();
        assertEquals("您举报的内容我们会在24小时处理之内处理，请稍后。", ShadowToast.getTextOfLatestToast());
        // Reporting opens no dialog at all, only the toast.
        assertNull(ShadowDialog.getLatestDialog());
        // The seed still holds both posts. The second post has no comments, so neither refused
        // comment reached the server.
        JSONArray traces = server.seed("social").getJSONArray("traces");
        assertEquals(2, traces.length());
        assertEquals(0, traces.getJSONObject(1).getJSONArray("comments").length());
    }

    @Test
    public void publishFromTheCircleShowsInTheFeed() throws Exception {
        final CircleFragment circle = openCircle();
        // The publish button sits on the parent fragment's view. It starts the tweet screen with
        // ACTION_SEND.
        circle.getParentFragment().getView().findViewById(R.id.top_view_publich).performClick();
        Intent toTweet = nextStarted(main);
        assertEquals(TweetActivity.class.getName(), toTweet.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, toTweet.getAction());

        final TweetActivity tweet = start(TweetActivity.class, toTweet);
        tweet.findViewById(R.id.tweet_send).performClick();
        waitFor(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) tweet.findViewById(R.id.msg_input)).setText("新一批帆布包上架了");
        tweet.findViewById(R.id.tweet_send).performClick();
        waitFor(tweet::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The feed is reloaded through onRefresh(1). The new post comes first, carries member id
        // "1", and the list shows three rows.
        circle.onRefresh(1);
        waitFor(() -> circle.dataModel.traceList.size() == 3);
        TRACE newest = circle.dataModel.traceList.get(0);
        assertEquals("新一批帆布包上架了", newest.trace_title);
        assertEquals("1", newest.trace_memberid);
        assertEquals(3, inner(list(circle)).getCount());
    }
}
