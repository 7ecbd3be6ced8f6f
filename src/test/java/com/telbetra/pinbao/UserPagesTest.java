/*
 * Exercises the home pages and the lists reached from them against stub server data seeded per
 * test. The seeded data covers follows, friendships, articles with likes, and feat awards. Each
 * test logs in, opens its own home page from the mine tab, and follows links to the follow list,
 * the fans list, feats and another user's page. It checks both the displayed counters and texts
 * and the server's follow sets after each toggle.
 */
package com.telbetra.pinbao;

import static com.telbetra.pinbao.testing.HomeScreens.row;
import static com.telbetra.pinbao.testing.HomeScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.pinbao.refactor.ui.chat.ui.NewChatActivity;
import com.telbetra.pinbao.refactor.ui.main.HeadPortraitPreviewActivity;
import com.telbetra.pinbao.refactor.ui.main.PersonalDataActivity;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.ui.main.mine.ChannelManageActivity;
import com.telbetra.pinbao.refactor.ui.main.mine.MineFragment;
import com.telbetra.pinbao.refactor.ui.main.mine.MyAttentionActivity;
import com.telbetra.pinbao.refactor.ui.main.mine.MyFansActivity;
import com.telbetra.pinbao.refactor.ui.main.mine.MyFeatsActivity;
import com.telbetra.pinbao.refactor.ui.main.mine.MyFeatsDetailActivity;
import com.telbetra.pinbao.refactor.ui.main.mine.home.MyHomeActivity;
import com.telbetra.pinbao.refactor.ui.main.mine.manage.ContentManageActivity;
import com.telbetra.pinbao.refactor.ui.main.mine.records.HistoryRecordActivity;
import com.telbetra.pinbao.refactor.ui.message.SearchAddActivity;
import com.telbetra.pinbao.testing.AppTest;
import com.telbetra.stub.server.Accounts;
import com.telbetra.stub.server.Articles;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Home pages with follows and counters, follow and fans lists, feats, another user's profile. */
public class UserPagesTest extends AppTest {

    /** Logs in and opens my own home page from the mine tab. */
    private MyHomeActivity myHome(Accounts.Account me) {
        PinBaoMainActivity main = login(me.tjid, "abc12345");
        tab(main, R.id.tab_mine);
        click(main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName())
                .getView().findViewById(R.id.tv_my_home));
        return next(MyHomeActivity.class);
    }

    private Accounts.Account user(String mobile, String nickname) {
        Accounts.Account user = account(mobile, "abc12345");
        // The nickname is set on the server's account record, which is what the pages and lists
        // display.
        user.nickname = nickname;
        return user;
    }

    /** The follow button's text on a user's row of a follow or fans list. */
    private static String status(Activity list, String nickname) {
        // Finds the row by the nickname in its name view and returns the text of its status view.
        return ((TextView) row(list, R.id.recycler_view, R.id.tv_name, nickname).findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void aFanOpensFromMyPageAndIsFollowedBackAndUnfollowedOnTheirPage() throws Exception {
        Accounts.Account me = user("13800000201", "阿甲");
        Accounts.Account fan = user("13800000202", "小明");
        // Only the fan follows me, so my page shows one fan and no follows, and the fan's page
        // shows one follow.
        server.home.follows.put(fan.tjid, new LinkedHashSet<>(Arrays.asList(me.tjid)));
        Articles.Article article = server.channels.articles.publish(fan.tjid, "10011", "主轴保养要点", "<p>定期换油</p>");
        // Fifteen thousand likes, the numbers 0 to 14999, make the fan's page read 1.5w while the
        // likes dialog shows 15000.
        IntStream.range(0, 15000).forEach(article.likes::add);
        // Being friends makes the fan's page show the chat icon and hide the add-friend one.
        server.messaging.friends.befriend(me.tjid, fan.tjid);
        server.home.award(fan.tjid, "1001", "机床交流", "发布文章", 120);
        MyHomeActivity mine = myHome(me);
        waitFor("my counters", () -> text(mine, R.id.text_fans).equals("1"));
        assertEquals("0", text(mine, R.id.text_follow));
        Object[][] buttons = {{R.id.layout_content_manage, ContentManageActivity.class},
                {R.id.layout_records, HistoryRecordActivity.class}, {R.id.layout_channel_manage, ChannelManageActivity.class}};
        for (Object[] button : buttons) {
            click(mine, (int) button[0]);
            // Each entry button must start its activity; started() gives the name of the activity
            // just started.
            assertEquals(((Class<?>) button[1]).getName(), started());
        }
        click(mine, R.id.layout_fans);
        MyFansActivity fans = next(MyFansActivity.class);
        click(row(fans, R.id.recycler_view, R.id.tv_name, "小明"));

        MyHomeActivity page = next(MyHomeActivity.class);
        waitFor("their page", () -> text(page, R.id.text_name).equals("小明") && shown(page, R.id.tv_attention)
                && shown(page, R.id.img_chat));
        assertFalse(shown(page, R.id.img_add_friend));
        assertEquals("1", text(page, R.id.text_follow));
        assertEquals("0", text(page, R.id.text_fans));
        assertEquals("120", text(page, R.id.text_meritorious));
        assertEquals("1.5w", text(page, R.id.text_praised));
        click(page, R.id.tv_attention);
        waitFor("both following", () -> shown(page, R.id.tv_mutual_concern) && !shown(page, R.id.tv_attention));
        assertTrue(server.home.follows.get(me.tjid).contains(fan.tjid));
        // My own page is still open beneath, so its follow list can be checked while the fan's
        // page stays open.
        click(mine, R.id.layout_follow);
        assertEquals("互相关注", status(next(MyAttentionActivity.class), "小明"));
        click(page, R.id.tv_mutual_concern);
        waitFor("unfollowed", () -> shown(page, R.id.tv_attention));
        assertFalse(server.home.follows.get(me.tjid).contains(fan.tjid));

        click(page, R.id.layout_meritorious);
        // On another user's page the feats entry starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(page, R.id.layout_praised);
        // The dialog is looked up by the tag as it is spelled here.
        DialogFragment likes = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("DispalyLikeDialog");
        assertEquals("15000", ((TextView) likes.getDialog().findViewById(R.id.tv_like_num)).getText().toString());
        click(page, R.id.img_chat);
        // The chat opens with the fan's tjid as its chatId extra.
        assertEquals(String.valueOf(fan.tjid), next(NewChatActivity.class).getIntent().getStringExtra("chatId"));
    }

    @Test
    public void theFollowListTogglesAFollowBackAndForthAndAnEmptyFansListSaysSo() {
        Accounts.Account me = user("13800000203", "阿乙");
        Accounts.Account b = user("13800000204", "小红");
        Accounts.Account c = user("13800000205", "小刚");
        server.home.follows.put(me.tjid, new LinkedHashSet<>(Arrays.asList(b.tjid, c.tjid)));
        server.home.follows.put(c.tjid, new LinkedHashSet<>(Arrays.asList(me.tjid)));
        MyHomeActivity mine = myHome(me);
        click(mine, R.id.layout_follow);
        MyAttentionActivity follows = next(MyAttentionActivity.class);
        assertEquals("互相关注", status(follows, "小刚"));
        assertEquals("已关注", status(follows, "小红"));
        click(row(follows, R.id.recycler_view, R.id.tv_name, "小红").findViewById(R.id.tv_status));
        waitFor("unfollowed", () -> status(follows, "小红").equals("关注"));
        // Unfollowing B leaves only C; the LinkedHashSet keeps insertion order, so the array
        // compares as a list of exactly one.
        assertEquals(Arrays.asList(c.tjid), Arrays.asList(server.home.follows.get(me.tjid).toArray()));
        click(row(follows, R.id.recycler_view, R.id.tv_name, "小红").findViewById(R.id.tv_status));
        waitFor("followed again", () -> status(follows, "小红").equals("已关注"));
        assertTrue(server.home.follows.get(me.tjid).contains(b.tjid));

        // Clearing C's follows leaves me with no fans, so the fans screen shows its empty state.
        server.home.follows.get(c.tjid).clear();
        click(mine, R.id.layout_fans);
        MyFansActivity fans = next(MyFansActivity.class);
        waitFor("the empty list", () -> shown(fans, R.id.tv_status_text));
        // The empty state must come with no rows drawn at all.
        assertEquals(0, ((RecyclerView) fans.findViewById(R.id.recycler_view)).getChildCount());
    }

    @Test
    public void myFeatsAddUpPerChannelAndOpenTheirDetail() {
        Accounts.Account me = user("13800000206", "阿丙");
        server.home.award(me.tjid, "1001", "机床交流", "发布文章", 10);
        server.home.award(me.tjid, "2001", "货运信息", "发布文章", 10);
        // Awards of 10, 10 and 5 total 25. Channel 2001 sums to 10 and channel 1001 to 15, and
        // channel 1001's detail holds its two entries.
        server.home.award(me.tjid, "1001", "机床交流", "文章获赞", 5);
        MyHomeActivity mine = myHome(me);
        waitFor("my feats", () -> text(mine, R.id.text_meritorious).equals("25"));
        click(mine, R.id.layout_meritorious);
        MyFeatsActivity feats = next(MyFeatsActivity.class);
        waitFor("the total", () -> text(feats, R.id.tv_total_feats).equals("总功勋：25"));
        assertEquals("10", ((TextView) row(feats, R.id.recycler_view, R.id.tv_type, "货运信息").findViewById(R.id.tv_value)).getText());
        click(row(feats, R.id.recycler_view, R.id.tv_type, "机床交流"));
        MyFeatsDetailActivity detail = next(MyFeatsDetailActivity.class);
        assertEquals("+5", ((TextView) row(detail, R.id.recycler_view, R.id.tv_type, "文章获赞").findViewById(R.id.tv_value)).getText());
        row(detail, R.id.recycler_view, R.id.tv_type, "发布文章");
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void anotherUsersProfileFoundByMemberNumberPreviewsTheirAvatar() {
        Accounts.Account me = user("13800000207", "阿丁");
        Accounts.Account other = user("13800000208", "小芳");
        // The sex and head are set on the server record; the head URL is what the avatar preview
        // must receive.
        other.sex = 2;
        other.head = serverUrl() + "files/logo.png";
        PinBaoMainActivity main = login(me.tjid, "abc12345");
        tab(main, R.id.tab_message);
        click(main, R.id.tv_add);
        SearchAddActivity search = next(SearchAddActivity.class);
        // The member number searched is the account's tjid.
        type(search, R.id.et_mid_number, String.valueOf(other.tjid));
        click(search, R.id.tv_add);
        PersonalDataActivity profile = next(PersonalDataActivity.class);
        waitFor("the profile", () -> text(profile, R.id.tv_remark_name).equals("小芳"));
        assertEquals("会员号：" + other.tjid, text(profile, R.id.tv_tjid));
        assertEquals("添加好友", text(profile, R.id.tv_btn));
        // A non-friend's profile offers the add-friend button and no edit icon.
        assertFalse(shown(profile, R.id.iv_edit));
        click(profile, R.id.iv_head_img);
        HeadPortraitPreviewActivity preview = next(HeadPortraitPreviewActivity.class);
        assertEquals(other.head, preview.getIntent().getStringExtra("headUrl"));
    }
}
