/*
 * Edits a logged-in seed member's profile from the profile tab: the nickname through the input
 * screen, four fields through picker screens, and a suggestion, followed by logging out. Each edit
 * opens its screen with follow and waits for that screen to finish. It then passes the result back
 * with returnTo, so the main screen reacts as it would on a real return.
 */
package com.garvora.app.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.garvora.app.R;
import com.garvora.app.activity.AddSuggestActivity;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.CardPickActivity;
import com.garvora.app.activity.CityPickActivity;
import com.garvora.app.activity.InputActivity;
import com.garvora.app.activity.JobPickActivity;
import com.garvora.app.activity.McPickActivity;
import com.garvora.app.protocol.REGIONS;
import com.garvora.app.protocol.SESSION;

import org.json.JSONObject;
import org.junit.Test;

/** Profile fields, suggestions and logging out, from the profile tab. */
public class ProfileTest extends AccountTestBase {

    @Test
    public void editTheNickname() throws Exception {
        logIn("zhaoyu");
        AppMainActivity main = fromStart();
        profileTab(main);
        click(main, R.id.profile_name);
        final InputActivity input = follow(main, InputActivity.class);

        // An empty nickname is refused locally. A name that is already taken is refused only by
        // the server, which is why that step waits.
        type(input, R.id.input_ex, "");
        click(input, R.id.apply_btn);
        assertEquals("昵称不能为空", toast());
        type(input, R.id.input_ex, "lichen");
        click(input, R.id.apply_btn);
        waitFor(() -> "用户名已存在".equals(toast()));
        type(input, R.id.input_ex, "zhaoyu2");
        click(input, R.id.apply_btn);
        waitFor(input::isFinishing);

        // The profile tab shows the new name only after the input screen's result reaches the main
        // screen.
        returnTo(main, input);
        waitFor(() -> profileName(main).equals("zhaoyu2"));
    }

    @Test
    public void pickAreaJobIdentityAndCard() throws Exception {
        JSONObject me = logIn("zhaoyu");
        AppMainActivity main = fromStart();
        profileTab(main);

        // The city picker has two levels, province and then city. The server stores both joined by
        // one space.
        pick(main, R.id.profile_area, CityPickActivity.class, "浙江", "杭州市");
        // Each picker's result is checked by waiting for the member record to show the picked
        // value.
        waitFor(() -> "浙江 杭州市".equals(me.optString("member_areainfo")));
        pick(main, R.id.profile_job, JobPickActivity.class, "设计", "产品设计师");
        waitFor(() -> "产品设计师".equals(me.optString("member_job")));
        pick(main, R.id.profile_identity, McPickActivity.class, "手艺人");
        waitFor(() -> "手艺人".equals(me.optString("member_mc")));
        pick(main, R.id.profile_card, CardPickActivity.class, "护照");
        waitFor(() -> "护照".equals(me.optString("member_card_type")));
    }

    @Test
    public void sendASuggestionThenLogOut() throws Exception {
        logIn("zhaoyu");
        AppMainActivity main = fromStart();
        profileTab(main);
        click(main, R.id.profile_suggest);
        final AddSuggestActivity suggest = follow(main, AddSuggestActivity.class);
        click(suggest, R.id.sub_btn);
        assertEquals("请输入您的投诉建议内容..", toast());
        type(suggest, R.id.suggest_tent, "希望增加夜间模式");
        click(suggest, R.id.sub_btn);
        waitFor(suggest::isFinishing);
        assertEquals("提交成功", toast());
        // The suggestion is read back from the server's "account" seed, where it is the only
        // entry. "2" is the logged-in member's id.
        JSONObject sent = server.seed("account").getJSONArray("suggestions").getJSONObject(0);
        assertEquals("2", sent.getString("member_id"));
        assertEquals("希望增加夜间模式", sent.getString("content"));

        // Logging out clears both the stored uid and the session's sid before the click returns,
        // so no wait is needed.
        click(main, R.id.profile_logout);
        assertEquals("", uid());
        assertEquals("", SESSION.getInstance().sid);
    }

    /** Opens a picker from the profile row, taps the named rows level by level, and hands its answer back. */
    private <T extends Activity> void pick(AppMainActivity main, int row, Class<T> type, String... names) throws Exception {
        click(main, row);
        final T picker = follow(main, type);
        final ListView list = (ListView) picker.findViewById(R.id.address_list);
        // The rows for each level arrive from the server, so the test waits until the named row
        // exists. The position is looked up again after the wait, because the list may have
        // changed.
        for (final String name : names) {
            waitFor(() -> position(list, name) >= 0);
            // Only the position matters to the picker's click handler here, so the view is null
            // and the id is 0.
            list.performItemClick(null, position(list, name), 0);
        }
        waitFor(picker::isFinishing);
        returnTo(main, picker);
    }

    private static int position(ListView list, String name) {
        // The adapter check in the loop condition returns -1 while no rows are loaded yet. Each
        // item is cast to REGIONS, which holds for every picker used in this test.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (((REGIONS) list.getAdapter().getItem(i)).name.equals(name)) return i;
        }
        return -1;
    }
}
