package com.garvora.app.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

/** J34: a product's consultations, from its detail screen. */
public class ConsultTest extends GoodsTestBase {
    private B5_ProductReplyActivity reply;
    private ListView list;

    private void openConsults() throws Exception {
        logIn("zhaoyu");
        B2_ProductDetailActivity detail = start(B2_ProductDetailActivity.class,
                new Intent(context(), B2_ProductDetailActivity.class).putExtra("good_id", 1));
        detail.findViewById(R.id.good_consult).performClick();
        reply = start(B5_ProductReplyActivity.class, shadowOf(detail).getNextStartedActivity());
        list = (ListView) reply.findViewById(R.id.comment_list);
        waitFor(() -> count() == 1);
    }

    private int count() {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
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
        waitFor(() -> count() == 2);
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
            ShadowToast.reset();
            send(text);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, server.seed("goods").getJSONArray("consults").length());
        send(new String(long141, 0, 140));
        waitFor(() -> count() == 2);
    }
}
