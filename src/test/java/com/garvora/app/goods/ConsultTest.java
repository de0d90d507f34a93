/*
 * Covers asking a question about a product. openConsults logs in, opens the first product's detail
 * and follows its consult button into B5_ProductReplyActivity, keeping that activity and its list
 * in fields that send and count use. One test posts a question and reads it back from the adapter.
 * The other shows that empty, blank and 141-character questions only raise a toast, while a
 * 140-character one is accepted.
 */
package com.garvora.app.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.garvora.app.R;
import com.garvora.app.activity.B2_ProductDetailActivity;
import com.garvora.app.activity.B5_ProductReplyActivity;
import com.garvora.app.protocol.CONSULT;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** A product's consultations, from its detail screen reached from the start. */
public class ConsultTest extends GoodsTestBase {
    private B5_ProductReplyActivity reply;
    private ListView list;

    private void openConsults() throws Exception {
        logIn("zhaoyu");
        B2_ProductDetailActivity detail = openFirstProduct(); // goods 11, no consultations yet
        detail.findViewById(R.id.good_consult).performClick();
        reply = follow(detail, B5_ProductReplyActivity.class);
        list = (ListView) reply.findViewById(R.id.comment_list);
        // Goods 11 has no consultations, so a hidden list shows that the empty answer has arrived;
        // tests must not send before that.
        waitFor(() -> list.getVisibility() == View.GONE); // the empty list's answer has landed
    }

    private int count() {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        // Zero while the list or its wrapped adapter is not yet set.
        return a == null || a.getWrappedAdapter() == null ? 0 : a.getWrappedAdapter().getCount();
    }

    private void send(String text) {
        ((EditText) reply.findViewById(R.id.msg_input)).setText(text);
        reply.findViewById(R.id.msg_send).performClick();
    }

    @Test
    public void asksAndTheQuestionListsForTheProduct() throws Exception {
        openConsults();
        send("有没有黑色的？");
        waitFor(() -> count() == 1);
        CONSULT newest = (CONSULT) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(0);
        assertEquals("有没有黑色的？", newest.consult_content);
        assertEquals("zhaoyu", newest.member_name);
    }

    @Test
    public void refusesAnEmptyOrOverLongQuestion() throws Exception {
        openConsults();
        char[] long141 = new char[141];
        Arrays.fill(long141, '字');
        for (String text : new String[] { "", "   ", new String(long141) }) {
            // Resetting first makes the wait see only the toast raised by this send, not an
            // earlier one.
            ShadowToast.reset();
            send(text);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the seed's single entry, which belongs to goods 1, remains, so none of the three
        // refused questions reached the server.
        assertEquals(1, server.seed("goods").getJSONArray("consults").length()); // the seed's, for goods 1
        // A 140-character question is accepted, so 140 is the largest allowed length.
        send(new String(long141, 0, 140));
        waitFor(() -> count() == 1);
    }
}
