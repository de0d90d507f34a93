/*
 * Tests the home area's articles and sharing, each test starting from the home screen. openArticle
 * opens the articles entry and taps the first article into SelectDetailActivity. It waits for the
 * comment count, then reports the web page as finished, since the comments and goods show only
 * after that. The detail field it sets backs comments(), count(), row() and likes(). Comments and
 * replies go through HdAddComment via publish(), and results are checked on screen and in the
 * server's home seed. The last tests cover ShareActivity's copy-link and system-share buttons, and
 * the coin mall's invite ShareDialog after signing in.
 */
package com.garvora.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.activity.HdAddComment;
import com.garvora.app.activity.PickListActivity;
import com.garvora.app.activity.SelectDetailActivity;
import com.garvora.app.activity.ShareActivity;
import com.garvora.app.exchange.HomeExchangeActivity;
import com.garvora.app.exchange.ShareDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Articles, comment, reply and like, share; each from the start. */
public class ArticleTest extends HomeTestBase {

    private SelectDetailActivity detail;

    /** From the start: the home page's articles entry, then article 1 (the first row). */
    private void openArticle() throws Exception {
        openHome();
        PickListActivity list = entry(R.id.homeArticle, PickListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.home_listview);
        // Two body rows, not counting headers, mean the article list has loaded.
        waitFor(() -> rows.getAdapter() != null && bodyRows(rows) == 2);
        // The row is built straight from the adapter at the first position after the headers, so
        // it can be clicked without layout.
        View first = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        first.findViewById(R.id.active_lay_item_view).performClick();
        detail = follow(list, SelectDetailActivity.class);
        TextView count = (TextView) detail.findViewById(R.id.count);
        // The count text appears once the article's data has arrived.
        waitFor(() -> count.getText().toString().startsWith("评论("));
        // its page finishes, as the WebView would, so the comments and goods show
        WebView web = (WebView) detail.findViewById(R.id.select_web);
        // Robolectric's WebView loads nothing, so onPageFinished is called here on the view's own
        // client with its last loaded URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    private ListView comments() {
        return (ListView) detail.findViewById(R.id.articleComment);
    }

    private String count() {
        return ((TextView) detail.findViewById(R.id.count)).getText().toString();
    }

    private JSONArray serverComments() throws Exception {
        return server.seed("home").getJSONArray("comments");
    }

    /** Writes text in the comment screen the intent opens and publishes it. */
    private HdAddComment publish(Intent intent, String text) throws Exception {
        allowSend();
        HdAddComment add = start(HdAddComment.class, intent);
        ((EditText) add.findViewById(R.id.commentInPut)).setText(text);
        // Callers then wait for the returned activity to finish, or check that it did not, to tell
        // whether the comment was accepted.
        add.findViewById(R.id.top_pub_button).performClick();
        return add;
    }

    @Test
    public void articleListOpensAnArticleWithItsCommentsAndGoods() throws Exception {
        openArticle();
        assertEquals("1", detail.getIntent().getStringExtra("special_id"));
        assertEquals("评论(1)", count());
        assertEquals(1, comments().getAdapter().getCount());
        assertEquals(2, ((ListView) detail.findViewById(R.id.articleProduct)).getAdapter().getCount());
    }

    @Test
    public void aCommentAndAReplyAreAddedAndShowInTheList() throws Exception {
        logIn("zhaoyu");
        openArticle();
        detail.findViewById(R.id.add).performClick();
        Intent addIntent = nextStarted(detail);
        HdAddComment add = publish(addIntent, "想要一只");
        waitFor(add::isFinishing);
        // The result code 1 is handed back here because Robolectric does not return it on its own;
        // afterwards the count must reach 评论(2).
        shadowOf(detail).receiveResult(addIntent, 1, new Intent());
        waitFor(() -> count().equals("评论(2)"));

        // a reply to lichen's comment
        comments().performItemClick(null, 0, 0);
        // Tapping lichen's comment while signed in as zhaoyu starts HdAddComment as a reply, whose
        // hint names lichen.
        Intent replyIntent = nextStarted(detail);
        HdAddComment reply = publish(replyIntent, "请问怎么保养");
        assertEquals("回复 lichen......", ((EditText) reply.findViewById(R.id.commentInPut)).getHint().toString());
        waitFor(reply::isFinishing);
        // Index 2 is the third comment: the seeded one, the new comment, then this reply, which
        // points at comment 1 and comes from member 2.
        JSONObject last = serverComments().getJSONObject(2);
        assertEquals("请问怎么保养", last.getString("theme_content"));
        assertEquals("1", last.getString("reply_theme_id"));
        assertEquals("2", last.getString("member_id"));
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        logIn("zhaoyu");
        // The intent is built here with a type and special_id; a blank comment raises the toast,
        // keeps the screen open and stores nothing.
        HdAddComment add = publish(new Intent().putExtra("type", "SelectDetailActivity").putExtra("special_id", "1"), "  ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(1, serverComments().length());
    }

    @Test
    public void oneCannotReplyToOnesOwnComment() throws Exception {
        logIn("lichen");
        openArticle();
        // The only comment is lichen's own, so tapping it starts no reply screen.
        comments().performItemClick(null, 0, 0);
        assertNull(nextStarted(detail));
    }

    @Test
    public void aLikeRaisesTheCountOnceForEachMember() throws Exception {
        logIn("zhaoyu");
        openArticle();
        assertEquals("1", likes());
        // zhaoyu's like joins the seeded one, giving 2 on screen and two entries in the comment's
        // likes array.
        row().findViewById(R.id.commentUnLikeLayout).performClick();
        waitFor(() -> likes().equals("2"));
        assertEquals(2, serverComments().getJSONObject(0).getJSONArray("likes").length());

        // liked now: a second tap sends nothing
        row().findViewById(R.id.commentUnLikeLayout).performClick();
        // The pause and the idle give any request from the second tap time to return before the
        // test asserts that nothing changed.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", likes());
        assertEquals(2, serverComments().getJSONObject(0).getJSONArray("likes").length());
    }

    private View row() {
        // A fresh row view is built on each call, so it always shows the adapter's current data.
        return comments().getAdapter().getView(0, null, comments());
    }

    private String likes() {
        return ((TextView) row().findViewById(R.id.unLikeCount)).getText().toString();
    }

    @Test
    public void sharingAnArticleCopiesItsLinkOrHandsItToTheSystemShare() throws Exception {
        openArticle();
        detail.findViewById(R.id.top_view_share).performClick();
        Intent shareIntent = nextStarted(detail);
        assertEquals(ShareActivity.class, shadowOf(shareIntent).getIntentClass());
        String url = shareIntent.getStringExtra("goods_url");
        // The share link must point at the article page with special_id 1.
        assertTrue(url.contains("op=specialDetialWap&special_id=1"));

        ShareActivity share = start(ShareActivity.class, shareIntent);
        // Copying puts the link on the system clipboard and finishes ShareActivity, so a new one
        // is started for the second button.
        share.findViewById(R.id.ly_share_copy_link).performClick();
        ClipboardManager clip = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(share.isFinishing());

        share = start(ShareActivity.class, shareIntent);
        share.findViewById(R.id.ly_share_weichat).performClick();
        Intent chooser = nextStarted(share);
        // The system share arrives wrapped in a chooser intent, and its text is 一个皮匠的一天 twice
        // followed by the link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("一个皮匠的一天 一个皮匠的一天 " + url, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theCoinMallAfterLoginSharesItsInvitePage() throws Exception {
        openHome();
        // Signed out, banner 4 leads to sign-in; after signing in through the form, the same
        // banner opens the coin mall.
        banners().OnBannerClick(4); // marketing, signed out
        A0_SigninActivity a0 = follow(main, A0_SigninActivity.class);
        type(a0, R.id.login_name, "zhaoyu");
        type(a0, R.id.login_password, "zhaoyu123");
        click(a0, R.id.login_login);
        waitFor(a0::isFinishing);
        banners().OnBannerClick(4);
        HomeExchangeActivity mall = follow(main, HomeExchangeActivity.class);
        // A count text starting with × shows that the mall's data has loaded.
        waitFor(() -> text(mall, R.id.count).startsWith("×"));

        click(mall, R.id.tuiJian);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        dialog.findViewById(R.id.ly_share_copy_link).performClick();
        // The copy-link button closes the dialog and puts the invite URL on the clipboard.
        assertFalse(dialog.isShowing());
        ClipboardManager clip = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ShareDialog.INVITE_URL, clip.getPrimaryClip().getItemAt(0).getText().toString());

        click(mall, R.id.tuiJian);
        // The dialog reference from the first press is tapped again here, so the test expects the
        // second press to show that same dialog; its share button then starts a chooser from the
        // mall.
        dialog.findViewById(R.id.ly_share_weichat).performClick();
        Intent send = nextStarted(mall).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + ShareDialog.INVITE_URL));
    }
}
