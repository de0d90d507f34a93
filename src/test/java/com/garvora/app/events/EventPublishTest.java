/*
 * Exercises publishing an event, the publish form's checks, editing a published event, and the
 * member's published events with their management screen, checking the toasts and the seeded
 * server's events. Each private helper fills one part of the form as a user would: it opens the
 * sub-screen from the form, makes a choice, and hands the result back with back(). That way the
 * form's fields are set by the app's own result handling. publishFormChecks depends on the form
 * checking its fields in a fixed order and stopping at the first one that fails.
 */
package com.garvora.app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.activity.HdActDetail;
import com.garvora.app.activity.HdAddressActivity;
import com.garvora.app.activity.HdContentActivity;
import com.garvora.app.activity.HdGoEnroll;
import com.garvora.app.activity.HdMainActivity;
import com.garvora.app.activity.HdMangerActivity;
import com.garvora.app.activity.HdMapActivity;
import com.garvora.app.activity.HdSearchActivity;
import com.garvora.app.activity.HdSendActivity;
import com.garvora.app.activity.HdSignMangerActivity;
import com.garvora.app.activity.HdTableActivity;
import com.garvora.app.activity.HdToChangeActivity;
import com.garvora.app.model.HdAddModel;
import com.garvora.app.model.HdSearchModel;
import com.garvora.app.newutils.weight.SingleSelectTitleView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Publish and edit, my events, managing a published event; the publish form's checks. */
public class EventPublishTest extends EventTestBase {

    /**
     * Launched without extras, the form starts empty for a new event rather than loading one to
     * edit.
     */
    private ActivityController<HdSendActivity> sendForm() {
        return launch(HdSendActivity.class, new Intent(context(), HdSendActivity.class));
    }

    private void photo(HdSendActivity s) throws Exception {
        click(s, R.id.ic_hd_fabu);
        // The popup's photo item starts a chooser, which pickPicture answers with a small JPEG.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        pickPicture(s);
        // The form keeps the picked picture's path in a private field that stays empty until the
        // result is handled, read here by reflection.
        waitFor(() -> !"".equals(field(s, "headImagePath")));
    }

    private void tag(ActivityController<HdSendActivity> send, int group) throws Exception {
        click(send.get(), R.id.rl_hd_baioqian);
        HdTableActivity t = launchNext(send.get(), HdTableActivity.class).get();
        ListView groups = (ListView) t.findViewById(R.id.HdTableListView);
        // The tag screen loads seven groups from the server before any can be tapped.
        waitFor(() -> count(groups) == 7);
        GridView tags = (GridView) plainRow(groups, group).findViewById(R.id.hotTabGrid);
        // The grid's first cell is built through its adapter and its label tapped, picking the
        // first tag of the chosen group.
        tags.getAdapter().getView(0, null, tags).findViewById(R.id.tv_hd_address).performClick();
        // The tag screen's confirm button finishes it with the pick, which back then delivers to
        // the form.
        click(t, R.id.ll_hd_fabu);
        back(send, t);
    }

    /** The date picker's 确定: the time it stands on (now). */
    private void time(HdSendActivity s, int row) {
        // With the dialog's time left as it opens, confirming stores the current time.
        click(s, row);
        confirm(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Searches the view tree depth first for the button labelled 确定 and clicks only the first one
     * found; it returns false when there is none, so time then sets nothing.
     */
    private static boolean confirm(View v) {
        if (v instanceof Button && "确定".equals(((Button) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (confirm(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    private void address(ActivityController<HdSendActivity> send) throws Exception {
        click(send.get(), R.id.rl_hd_address);
        HdAddressActivity a = launchNext(send.get(), HdAddressActivity.class).get();
        ListView list = (ListView) a.findViewById(R.id.address_list);
        // The address screen steps through three levels, province, city and district, reusing one
        // list.
        for (String name : new String[] { "浙江", "杭州市", "西湖区" }) {
            // Each wait holds until the list shows the next level with the expected name first;
            // the lambda captures that iteration's name.
            waitFor(() -> count(list) > 0 && name.equals(((HdAddModel.DataBean.AreaListBean) list.getAdapter().getItem(0)).getArea_name()));
            list.performItemClick(null, 0, 0);
        }
        back(send, a);
    }

    private void content(ActivityController<HdSendActivity> send) throws Exception {
        click(send.get(), R.id.rl_hd_content);
        HdContentActivity c = launchNext(send.get(), HdContentActivity.class).get();
        ((EditText) c.findViewById(R.id.contentInPut)).setText("带上你的围裙。");
        // The picture slot opens a list dialog whose first item starts the chooser pickPicture
        // expects.
        click(c, R.id.imageOne);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_list)).performItemClick(null, 0, 0);
        pickPicture(c);
        // The content screen keeps the picked picture's path in a private field, empty until the
        // result is handled.
        waitFor(() -> !"".equals(field(c, "onePath")));
        click(c, R.id.ll_hd_fabu);
        back(send, c);
    }

    /** My events' published tab, and the managing screen of one of them. */
    private HdToChangeActivity manage(ActivityController<HdMainActivity> main, String id) throws Exception {
        HdMangerActivity m = myEvents(main);
        ListView list = (ListView) m.findViewById(R.id.hdManListView);
        ((SingleSelectTitleView) m.findViewById(R.id.singleSelect)).getChildAt(1).performClick();
        waitFor(() -> position(list, id) >= 0);
        // The item click needs the row's position, found by event id, since the published tab's
        // order is not fixed here.
        list.performItemClick(null, position(list, id), 0);
        return launchNext(m, HdToChangeActivity.class).get();
    }

    /** Sends the form and expects the message that stops it. */
    private void refused(HdSendActivity s, String message) {
        click(s, R.id.ll_hd_fabu);
        // The toast is read without waiting, so only checks the form makes before any request can
        // be asserted through this helper.
        assertEquals(message, toast());
    }

    @Test
    public void publishAnEvent() throws Exception {
        logIn("lichen");
        ActivityController<HdMainActivity> main = main();
        click(main.get(), R.id.hdMainSend);
        // The quick-option dialog's text entry opens the publish form; its note entry, used by
        // myEvents, opens my events.
        ShadowDialog.getLatestDialog().findViewById(R.id.ly_quick_option_text).performClick();
        ActivityController<HdSendActivity> send = launchNext(main.get(), HdSendActivity.class);
        HdSendActivity s = send.get();
        photo(s);
        type(s, R.id.et_title, "周末陶艺体验");
        // Group 4's first tag, so the stored activity_type is that tag's id.
        tag(send, 4); // 丽人时尚: 手作
        time(s, R.id.rl_hd_start);
        time(s, R.id.rl_hd_end);
        // The end time is written in the same yyyy年MM月dd日 HH:mm form the picker produces.
        String end = LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")) + " 18:00";
        ((TextView) s.findViewById(R.id.tv_hd_end_time)).setText(end); // a week on, so sign-up stays open
        address(send);
        assertEquals("浙江  杭州市  西湖区", text(s, R.id.showAddress));
        type(s, R.id.et_address_content, "北山街 12 号");
        ((CheckBox) s.findViewById(R.id.cb_agree_button)).setChecked(true);
        content(send);
        type(s, R.id.actCountInput, "12");
        click(s, R.id.ll_hd_fabu);
        waitFor(s::isFinishing);
        // The success toast is shown as the form closes, so it is read only after finishing.
        assertEquals("发布成功", toast());

        JSONObject e = event("4");
        // The server records the logged-in member as publisher and the ids of the chosen tag and
        // district.
        assertEquals("1", e.getString("member_id"));
        assertEquals("51", e.getString("activity_type"));
        assertEquals("330106", e.getString("event_areaid"));
        // Pausing and resuming the main screen reloads its list, with the new event first among
        // four.
        main.pause().resume();
        ListView list = (ListView) main.get().findViewById(R.id.allHdListView);
        waitFor(() -> count(list) == 4);
        assertEquals("周末陶艺体验", ((HdSearchModel.DataBean.ContentBean) list.getAdapter().getItem(0)).getActivity_title());
        click(main.get(), R.id.hdMainSearchLayout);
        HdSearchActivity search = launchNext(main.get(), HdSearchActivity.class).get();
        EditText words = (EditText) search.findViewById(R.id.hotSearchInPut);
        words.setText("陶艺");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = (ListView) search.findViewById(R.id.searchHdList);
        waitFor(() -> count(found) == 1);

        System.setProperty("garvora.location", HANGZHOU); // on the map of its city
        click(main.get(), R.id.hdLocationLayout);
        ListView near = (ListView) launchNext(main.get(), HdMapActivity.class).get().findViewById(R.id.hdMapRecycler);
        // The city's two seeded nearby events plus the new one.
        waitFor(() -> count(near) == 3);

        // Another member signs up through the list's detail and then finds the event on the joined
        // tab of my events.
        logIn("zhaoyu"); // enrolled, among his enrolments
        ActivityController<HdActDetail> d = detail(main, "4");
        click(d.get(), R.id.detailEnroll);
        HdGoEnroll g = launchNext(d.get(), HdGoEnroll.class).get();
        type(g, R.id.nameIn, "赵雨");
        type(g, R.id.telIn, "13800000002");
        click(g, R.id.booking);
        waitFor(g::isFinishing);
        ListView joined = (ListView) myEvents(main).findViewById(R.id.hdManListView);
        waitFor(() -> position(joined, "4") >= 0);

        logIn("lichen"); // in her published events, with the sign-up
        HdToChangeActivity c = manage(main, "4");
        // Back as the publisher, the management screen counts that one sign-up.
        waitFor(() -> "1".equals(text(c, R.id.signUpCount)));
    }

    @Test
    public void publishFormChecks() throws Exception {
        logIn("lichen");
        ActivityController<HdSendActivity> send = sendForm();
        HdSendActivity s = send.get();
        // Each call asserts the first unmet check; the order of the calls matches the order in
        // which the form checks its fields.
        refused(s, "活动照片不能为空");
        photo(s);
        refused(s, "活动标题不能为空");
        type(s, R.id.et_title, "周末陶艺体验");
        refused(s, "活动标签不能为空");
        tag(send, 4);
        refused(s, "活动开始时间不能为空");
        time(s, R.id.rl_hd_start);
        refused(s, "活动结束时间不能为空");
        ((TextView) s.findViewById(R.id.tv_hd_start_time)).setText("2030年05月01日 17:00");
        ((TextView) s.findViewById(R.id.tv_hd_end_time)).setText("2030年05月01日 14:00");
        // An end time earlier than the start time is refused before any request.
        refused(s, "结束时间不能早于开始时间");
        ((TextView) s.findViewById(R.id.tv_hd_end_time)).setText("2030-05-01 14:00"); // an edited event's time, as the server gives it
        // The dash form the server returns for an edited event is also parsed and compared with
        // the start time.
        refused(s, "结束时间不能早于开始时间");
        ((TextView) s.findViewById(R.id.tv_hd_end_time)).setText("2030年05月01日 18:00");
        // A valid end time moves the checks on to the address.
        refused(s, "活动地址不能为空");
        address(send);
        refused(s, "活动具体地址不能为空");
        // The long detail address passes the form's own checks; only the server's length rule
        // stops it.
        type(s, R.id.et_address_content, "浙江省杭州市西湖区北山街十二号往里走到底再右转第三家门口挂着蓝色灯笼的那间小院子的二楼");
        refused(s, "请同意协议");
        ((CheckBox) s.findViewById(R.id.cb_agree_button)).setChecked(true);
        refused(s, "活动内容不能为空");
        content(send);
        refused(s, "活动限制人数不能为空");
        type(s, R.id.actCountInput, "12");

        click(s, R.id.ll_hd_fabu); // the server counts the address
        // The server's refusal arrives asynchronously, leaving the form open and event 4
        // uncreated.
        waitFor(() -> "详细地址描述不能超过40个字".equals(toast()));
        assertFalse(s.isFinishing());
        assertNull(event("4"));
    }

    @Test
    public void editAnEventNobodyJoined() throws Exception {
        logIn("lichen");
        HdToChangeActivity c = manage(main(), "2");
        // Editing is allowed only while nobody has signed up, so the count must read 0 first.
        waitFor(() -> "0".equals(text(c, R.id.signUpCount)));
        click(c, R.id.changeContent);
        // The form opens filled with the stored title, tag and address.
        HdSendActivity s = launchNext(c, HdSendActivity.class).get();
        waitFor(() -> "西湖边周末市集".equals(text(s, R.id.et_title)));
        assertEquals("市集", text(s, R.id.tabShow));
        assertEquals("浙江  杭州市  西湖区", text(s, R.id.showAddress));
        type(s, R.id.et_title, "西湖边秋季市集");
        ((CheckBox) s.findViewById(R.id.cb_agree_button)).setChecked(true);
        click(s, R.id.ll_hd_fabu);
        waitFor(() -> "修改成功".equals(toast()));
        // A successful edit returns to the events home rather than to the management screen.
        assertEquals(HdMainActivity.class.getName(), nextStarted(s).getComponent().getClassName());
        assertEquals("西湖边秋季市集", event("2").getString("activity_title"));
        // The edit sends the picture list along with the title; the stored value must match
        // exactly, empty slots included.
        assertEquals("event/content_2.jpg,,", event("2").getString("active_icon"));
    }

    @Test
    public void myEvents() throws Exception {
        ActivityController<HdMainActivity> main = main();
        click(main.get(), R.id.hdMainSend);
        ShadowDialog.getLatestDialog().findViewById(R.id.ly_quick_option_note).performClick();
        // While logged out, the manage entry opens sign-in instead of my events.
        assertEquals(A0_SigninActivity.class.getName(), nextStarted(main.get()).getComponent().getClassName());

        logIn("lichen");
        // Pausing and resuming the main screen picks up the login before my events is opened.
        main.pause().resume();
        HdMangerActivity m = myEvents(main);
        ListView list = (ListView) m.findViewById(R.id.hdManListView);
        // The joined tab is checked at once: the helper has already waited for its adapter, and
        // this member has no sign-ups.
        assertEquals(0, count(list)); // joined none
        SingleSelectTitleView tabs = (SingleSelectTitleView) m.findViewById(R.id.singleSelect);
        tabs.getChildAt(1).performClick(); // published
        waitFor(() -> count(list) == 2);
        // The first published row shows the event's review status.
        assertEquals("审核通过", ((TextView) plainRow(list, 0).findViewById(R.id.actMangerPartyCount)).getText().toString());
        list.performItemClick(null, 1, 1);
        Intent manage = nextStarted(m);
        assertEquals(HdToChangeActivity.class.getName(), manage.getComponent().getClassName());
        // The management screen receives the event id as a string extra "actId".
        assertEquals("1", manage.getStringExtra("actId"));
    }

    @Test
    public void manageAnEventPeopleJoined() throws Exception {
        logIn("lichen");
        HdToChangeActivity c = manage(main(), "1");
        // Event 1 has two sign-ups, and its view count is read from the seed's browse_count.
        waitFor(() -> "2".equals(text(c, R.id.signUpCount)));
        assertEquals("35", text(c, R.id.lookCount));
        click(c, R.id.changeContent);
        assertEquals("当前活动已有用户报名，不可修改", toast());
        // Editing is refused with a toast, and nothing is started.
        assertNull(nextStarted(c));

        click(c, R.id.isCanSignUp); // close sign-up
        // The sign-up switch closes enrolment by setting activity_state to "0" on the server.
        waitFor(() -> "0".equals(event("1").getString("activity_state")));

        click(c, R.id.signUpManger);
        HdSignMangerActivity signs = launchNext(c, HdSignMangerActivity.class).get();
        ListView list = (ListView) signs.findViewById(R.id.signListView);
        waitFor(() -> count(list) == 1);
        // The sign-up list shows each applicant in a plain row whose text starts with the
        // applicant's name.
        assertTrue(((TextView) plainRow(list, 0).findViewById(android.R.id.text1)).getText().toString().startsWith("赵雨"));
    }
}
