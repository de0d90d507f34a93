/*
 * Covers signing up for events, commenting with replies and likes, and changing or cancelling
 * one's own sign-up, checking both the screens and the seeded server's signups array. Each test
 * logs a member in, reaches a screen through the events list or launches it directly, and hands a
 * finished child's result back with back(), which makes the parent reload. The seed starts with
 * one sign-up, which is why the array lengths asserted here are one more than a test's own
 * sign-ups.
 */
package com.garvora.app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.activity.HdActDetail;
import com.garvora.app.activity.HdAddComment;
import com.garvora.app.activity.HdGoEnroll;
import com.garvora.app.activity.HdMainActivity;
import com.garvora.app.activity.HdMangerActivity;
import com.garvora.app.activity.HdOrderDetail;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Enrol, comment, reply and like, my enrolment; the enrolment rules. */
public class EventEnrolTest extends EventTestBase {

    private ActivityController<HdActDetail> detail(String id) throws Exception {
        return detail(main(), id);
    }

    /**
     * Launches the enrolment screen straight from an actId, so a form opens even for an event
     * whose detail disables the enrol button.
     */
    private HdGoEnroll form(String id, String name, String tel) {
        HdGoEnroll g = launch(HdGoEnroll.class, new Intent(context(), HdGoEnroll.class).putExtra("actId", id)).get();
        ((EditText) g.findViewById(R.id.nameIn)).setText(name);
        ((EditText) g.findViewById(R.id.telIn)).setText(tel);
        return g;
    }

    @Test
    public void enrol() throws Exception {
        logIn("zhaoyu");
        ActivityController<HdActDetail> d = detail("2");
        assertEquals("西湖边周末市集", text(d.get(), R.id.detailTitle));

        click(d.get(), R.id.detailEnroll);
        HdGoEnroll g = launchNext(d.get(), HdGoEnroll.class).get();
        assertEquals("西湖边周末市集", text(g, R.id.goEnrollTitle));
        ((EditText) g.findViewById(R.id.nameIn)).setText("赵雨");
        ((EditText) g.findViewById(R.id.telIn)).setText("13800000002");
        // Two taps raise the count from its default of 1 to 3, the member_count the server stores
        // below.
        click(g, R.id.plus);
        click(g, R.id.plus);
        click(g, R.id.booking);
        // The form finishes only after the server accepts the sign-up, so waiting on isFinishing
        // waits for the request.
        waitFor(g::isFinishing);
        back(d, g);
        // The reloaded detail counts the three people just signed up and disables enrolment for a
        // member who has already enrolled.
        waitFor(() -> "已报名:3人".equals(text(d.get(), R.id.detailHasReported)));
        assertFalse(d.get().findViewById(R.id.detailEnroll).isEnabled());
        // The new sign-up is appended after the seeded one, so it sits at index 1.
        JSONObject s = state("signups").getJSONObject(1);
        assertEquals("2", s.getString("activity_id"));
        assertEquals("3", s.getString("member_count"));
    }

    @Test
    public void countStaysBetweenOneAndTenAndWithinTheLimit() throws Exception {
        logIn("zhaoyu");
        event("2").put("event_limit", "2");
        HdGoEnroll g = form("2", "赵雨", "13800000002");
        // Twelve taps past the top leave the count capped at 10, and twelve taps down leave it at
        // 1.
        for (int i = 0; i < 12; i++) click(g, R.id.plus);
        assertEquals("10", text(g, R.id.num));
        for (int i = 0; i < 12; i++) click(g, R.id.reduce);
        assertEquals("1", text(g, R.id.num));

        click(g, R.id.plus);
        click(g, R.id.plus);
        // A count of 3 exceeds the limit of 2 set above: the server refuses and the form stays
        // open.
        click(g, R.id.booking);
        waitFor(() -> "报名失败".equals(toast()));
        assertFalse(g.isFinishing());
        click(g, R.id.reduce);
        // One tap down brings the count to 2, within the limit, and the sign-up goes through.
        click(g, R.id.booking);
        waitFor(g::isFinishing);
        assertEquals(2, state("signups").length());
    }

    @Test
    public void closedEventRefusesEnrolment() throws Exception {
        logIn("lichen");
        ActivityController<HdActDetail> d = detail("3");
        assertEquals("停止报名", text(d.get(), R.id.detailStates));
        assertFalse(d.get().findViewById(R.id.detailEnroll).isEnabled());

        HdGoEnroll g = form("3", "李晨", "13800000001");
        // The server refuses a closed event even when the form is opened directly, so only the
        // seeded sign-up remains.
        click(g, R.id.booking);
        waitFor(() -> "报名失败".equals(toast()));
        assertEquals(1, state("signups").length());
    }

    @Test
    public void commentReplyAndLike() throws Exception {
        logIn("lichen");
        ActivityController<HdActDetail> d = detail("1");
        click(d.get(), R.id.detailAddComment);
        HdAddComment add = launchNext(d.get(), HdAddComment.class).get();
        click(add, R.id.top_pub_button);
        // An empty comment is refused on the screen, before any request, so the toast is read at
        // once.
        assertEquals("评论内容不能为空", toast());
        ((EditText) add.findViewById(R.id.commentInPut)).setText("欢迎大家来");
        allowSend();
        click(add, R.id.top_pub_button);
        waitFor(add::isFinishing);
        back(d, add);
        waitFor(() -> "评论(2)".equals(text(d.get(), R.id.detailCommentCount)));

        ListView comments = (ListView) d.get().findViewById(R.id.DetailCommentListView);
        // Newest comments come first, so after the new one the seeded comment has moved to
        // position 1.
        comments.performItemClick(null, 1, 1); // zhaoyu's comment
        HdAddComment reply = launchNext(d.get(), HdAddComment.class).get();
        EditText input = (EditText) reply.findViewById(R.id.commentInPut);
        // The reply form's hint names the author of the tapped comment.
        assertEquals("回复 zhaoyu......", input.getHint().toString());
        input.setText("材料都备好了");
        allowSend();
        click(reply, R.id.top_pub_button);
        waitFor(reply::isFinishing);
        back(d, reply);
        waitFor(() -> "评论(3)".equals(text(d.get(), R.id.detailCommentCount)));
        View newest = plainRow(comments, 0);
        // A reply is stored with the reply prefix and the replied-to name in front of its text.
        assertEquals("回复 zhaoyu：材料都备好了", ((TextView) newest.findViewById(R.id.commentManContent)).getText().toString());

        // lichen liked zhaoyu's comment: a tap on like takes it back, then a dislike
        plainRow(comments, 2).findViewById(R.id.commentLikeLayout).performClick();
        // After two new comments the seeded one is at position 2; the like tap removes the
        // member's earlier like, bringing its count to 0.
        waitFor(() -> "0".equals(((TextView) plainRow(comments, 2).findViewById(R.id.likeCount)).getText().toString()));
        plainRow(comments, 2).findViewById(R.id.commentUnLikeLayout).performClick();
        // A dislike on the same comment then raises its dislike count to 1.
        waitFor(() -> "1".equals(((TextView) plainRow(comments, 2).findViewById(R.id.unLikeCount)).getText().toString()));
    }

    @Test
    public void myEnrolmentChangedAndCancelled() throws Exception {
        logIn("zhaoyu");
        ActivityController<HdMainActivity> main = main();
        HdMangerActivity manage = myEvents(main);
        ListView list = (ListView) manage.findViewById(R.id.hdManListView);
        // The joined tab lists the member's one seeded sign-up.
        waitFor(() -> count(list) == 1);
        list.performItemClick(null, 0, 0);
        Intent toOrder = nextStarted(manage);
        // The order screen is launched from the intent the manage list started; the same intent is
        // reused below to reopen it.
        HdOrderDetail order = launch(HdOrderDetail.class, toOrder).get();
        waitFor(() -> "赵雨".equals(text(order, R.id.nameIn)));
        assertEquals("100000000001", text(order, R.id.orderNum));

        ((EditText) order.findViewById(R.id.nameIn)).setText("赵小雨");
        click(order, R.id.change);
        waitFor(order::isFinishing);
        // The change button saves the edited applicant name on the server and closes the screen.
        assertEquals("赵小雨", state("signups").getJSONObject(0).getString("applicant_name"));

        // Reopening with the same intent reloads the order, showing the name stored by the change.
        HdOrderDetail again = launch(HdOrderDetail.class, toOrder).get();
        waitFor(() -> "赵小雨".equals(text(again, R.id.nameIn)));
        click(again, R.id.cancel);
        // Cancelling asks for confirmation; the dialog's enter button sends the cancel, after
        // which no sign-up remains.
        ShadowDialog.getLatestDialog().findViewById(R.id.enter).performClick();
        waitFor(again::isFinishing);
        assertEquals(0, state("signups").length());
    }
}
