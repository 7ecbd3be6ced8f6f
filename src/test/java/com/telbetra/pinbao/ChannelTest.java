/*
 * Robolectric tests of the channel screens. Each test seeds accounts, subscriptions and articles
 * on the server object, logs in, and then drives the app by routing, clicking rows and typing. It
 * checks both what the views show and what the server recorded. Views taken from the main
 * activity, such as the subscription grid, are kept across the other screens a test opens, so
 * later waits can check that the tab followed a change made elsewhere. The lists fill only after
 * their requests answer, so screen text is read through waitFor conditions before the plain
 * assertions. The two helpers hand back a channel page only once its title matches the expected
 * name.
 */
package com.telbetra.pinbao;

import static com.telbetra.pinbao.testing.ChannelTesting.fragment;
import static com.telbetra.pinbao.testing.ChannelTesting.list;
import static com.telbetra.pinbao.testing.ChannelTesting.returnResult;
import static com.telbetra.pinbao.testing.ChannelTesting.row;
import static com.telbetra.pinbao.testing.ChannelTesting.rowText;
import static com.telbetra.pinbao.testing.ChannelTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.telbetra.pinbao.channel.AllChannelNewActivity;
import com.telbetra.pinbao.channel.ChannelMainActivity;
import com.telbetra.pinbao.channel.apply.AdminApplyActivity;
import com.telbetra.pinbao.channel.column.AllColumnActivity;
import com.telbetra.pinbao.channel.forum.ForumFragment;
import com.telbetra.pinbao.channel.member.MemberActivity;
import com.telbetra.pinbao.channel.search.ChannelSearchActivity;
import com.telbetra.pinbao.channel.sort.ChannelSortFragment;
import com.telbetra.pinbao.channel.subscribed.MySubscribedFragment;
import com.telbetra.pinbao.channel.trade.TradeMainActivity;
import com.telbetra.pinbao.channel.trade.manage.TradeManageActivity;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.pinbao.refactor.ui.main.LoginTypeActivity;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.ui.main.SwitchAccountActivity;
import com.telbetra.pinbao.refactor.ui.main.mine.ChannelManageActivity;
import com.telbetra.pinbao.testing.AppTest;
import com.telbetra.stub.server.Accounts;
import com.telbetra.stub.server.Channels;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The channel tab, a channel's page, subscriptions, search, members, industries. */
public class ChannelTest extends AppTest {

    /**
     * Takes the next started channel page and waits until its title view reads exactly the given
     * name, so the caller gets the page after its data arrived; a page for another channel leaves
     * the condition unmet.
     */
    private static ChannelMainActivity opened(String name) {
        ChannelMainActivity channel = next(ChannelMainActivity.class);
        waitFor("the channel", () -> name.equals(text(channel, R.id.tv_channel_title)));
        return channel;
    }

    /**
     * Opens a channel through the ARouter path "/channel/main" with its id as the "channelId"
     * extra, for tests that do not reach the page by clicking, then waits for it as opened does.
     */
    private static ChannelMainActivity openChannel(String id, String name) {
        ARouter.getInstance().build("/channel/main").withString("channelId", id).navigation();
        return opened(name);
    }

    @Test
    public void channelTabShowsMySubscriptionsHotChannelsAndTheFeed() throws Exception {
        // Only the logged-in account subscribes to the grid's channels; the writer publishes into
        // column "10011" and subscribes to "1002" on its own.
        Accounts.Account me = account("13800000101", "abc12345");
        Accounts.Account writer = server.accounts.create("13800000102", 1);
        // The grid keeps this order: "2001" becomes row 0 and "1001" row 1, which the title check
        // and the last click rely on.
        server.channels.subscribe(me.tjid, "2001", "1001");
        server.channels.subscribe(writer.tjid, "1002");
        server.channels.articles.publish(writer.tjid, "10011", "数控机床选型", "<p>先看精度</p>");
        PinBaoMainActivity main = login(me.tjid, "abc12345");
        tab(main, R.id.tab_channel);
        RecyclerView grid = main.findViewById(R.id.rv_my_subscribed);
        RecyclerView hot = main.findViewById(R.id.rv_hot_channel);
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        // Three grid rows for two subscriptions: one per channel plus a trailing row whose count
        // shows how many there are, checked below as "2".
        waitFor("my subscriptions, the hot channels and the feed", () -> rows(grid) == 3 && rows(hot) == 4 && rows(feed) == 1);
        assertEquals("货运信息", rowText(grid, 0, R.id.tv_channel_title));
        assertEquals("2", rowText(grid, 2, R.id.tv_channel_num));
        assertEquals("数控机床选型", rowText(feed, 0, R.id.tv_title));
        assertEquals("#技术交流#", rowText(feed, 0, R.id.tv_column));
        // nothing used yet: the row is hidden; a channel opened shows there the next time the tab shows
        assertFalse(shown(main, R.id.rv_recently_used));
        // Hot row 1 is the channel named in the opened call; finishing it returns to the main
        // screen so the tab can be shown again.
        click(row(hot, 1));
        opened("模具之家").finish();
        // Leaving for the home tab and coming back is what makes the channel tab reload its
        // recently used row.
        tab(main, R.id.tab_home_page);
        tab(main, R.id.tab_channel);
        RecyclerView used = main.findViewById(R.id.rv_recently_used);
        waitFor("recently used", () -> rows(used) == 1);
        assertEquals("模具之家", rowText(used, 0, R.id.tv_channel_title));
        // Row 1 of the grid is "1001", the second subscription given above.
        click(row(grid, 1));
        opened("机床交流");
    }

    @Test
    public void switchingAccountsReloadsTheTabForTheOtherAccount() {
        // Two accounts share one phone number but differ by password; only the first has
        // subscriptions, so the grids before and after the switch differ.
        Accounts.Account first = account("13800000181", "abc12345");
        Accounts.Account second = account("13800000181", "def12345");
        server.channels.subscribe(first.tjid, "1001", "2001");
        // switching needs a login by SMS code
        LoginTypeActivity login = loginScreen();
        type(login, R.id.et_phone, "13800000181");
        click(login, R.id.tv_verification_code);
        // the screen takes a code login only once it has the send's answer (its countdown runs)
        waitFor("the countdown", () -> text(login, R.id.tv_verification_code).matches("\\D*\\d+\\D*"));
        // The code typed is the one the server recorded as sent to that number.
        type(login, R.id.et_code, server.sms.lastCode("13800000181"));
        click(login, R.id.tv_login);
        PinBaoMainActivity main = next(PinBaoMainActivity.class);
        tab(main, R.id.tab_channel);
        RecyclerView grid = main.findViewById(R.id.rv_my_subscribed);
        // Two subscriptions plus the trailing row make three rows.
        waitFor("my subscriptions", () -> rows(grid) == 3);
        // "1001" was subscribed first, so its title is in row 0.
        assertEquals("机床交流", rowText(grid, 0, R.id.tv_channel_title));
        tab(main, R.id.tab_mine);
        click(main, R.id.tv_change_user);
        SwitchAccountActivity switcher = next(SwitchAccountActivity.class);
        RecyclerView accounts = switcher.findViewById(R.id.recycler_view);
        waitFor("both accounts", () -> rows(accounts) == 2);
        // Row 1 in the switcher is the other account, and its avatar is the tap target.
        click(row(accounts, 1).findViewById(R.id.civ_head_img));
        // This is the same grid fetched before switching: the main activity stays, and its tab
        // reloads to the second account's single trailing row, whose count is "0".
        waitFor("the other account's grid", () -> rows(grid) == 1);
        assertEquals(String.valueOf(second.tjid), CommonUsePojo.getInstance().getTjid());
        assertEquals("0", rowText(grid, 0, R.id.tv_channel_num));
    }

    @Test
    public void aChannelShowsItsCountsMembersAndATabPerColumn() throws Exception {
        Accounts.Account me = account("13800000111", "abc12345");
        Accounts.Account writer = server.accounts.create("13800000112", 1);
        // The writer is the channel's only subscriber, which gives "1 订阅" and one member avatar;
        // the logged-in account has not subscribed, so the button offers to subscribe.
        server.channels.subscribe(writer.tjid, "1001");
        server.channels.articles.publish(writer.tjid, "10011", "主轴保养", "<p>定期换油</p>");
        server.channels.articles.publish(writer.tjid, "10012", "求购二手车床", "<p>预算五万</p>");
        login(me.tjid, "abc12345");
        ChannelMainActivity channel = openChannel("1001", "机床交流");
        assertEquals("1 订阅", text(channel, R.id.text_subscription));
        assertEquals("2 文章", text(channel, R.id.text_num));
        assertEquals("订阅", text(channel, R.id.tv_attention));
        assertTrue(shown(channel, R.id.image_avatar));
        assertFalse(shown(channel, R.id.image_avatar2));
        TabLayout tabs = channel.findViewById(R.id.tab_layout);
        // Three tabs: one for the whole channel, then one per column, "10011" and "10012"; tab 2
        // is the column the second article went to.
        assertEquals(3, tabs.getTabCount());
        assertEquals("设备求购", tabs.getTabAt(2).getText().toString());
        // The whole-channel list is the ForumFragment whose column id is empty, and it holds both
        // articles.
        RecyclerView all = list(fragment(channel, ForumFragment.class, f -> f.getColumnId().isEmpty()));
        waitFor("the channel's articles", () -> rows(all) == 2);

        click(channel, R.id.icon_more);
        AllColumnActivity columns = next(AllColumnActivity.class);
        // Row 2 of the column list matches tab 2, so picking it must select that tab.
        click(row(columns.findViewById(R.id.recycler_view), 2));
        // The column screen's result is handed back to the channel page, which selects the picked
        // tab.
        returnResult(channel, columns);
        assertEquals(2, tabs.getSelectedTabPosition());
        // Each column tab is found by its column id; only the "10012" article belongs there.
        RecyclerView wanted = list(fragment(channel, ForumFragment.class, f -> "10012".equals(f.getColumnId())));
        waitFor("the column's articles", () -> rows(wanted) == 1);
        assertEquals("求购二手车床", rowText(wanted, 0, R.id.tv_title));
    }

    @Test
    public void subscribeThenUnsubscribeOnlyAfterConfirmingAndTheTabFollows() {
        Accounts.Account me = account("13800000121", "abc12345");
        PinBaoMainActivity main = login(me.tjid, "abc12345");
        tab(main, R.id.tab_channel);
        RecyclerView grid = main.findViewById(R.id.rv_my_subscribed);
        // With no subscriptions the grid holds just its trailing row.
        waitFor("the empty grid", () -> rows(grid) == 1);
        ChannelMainActivity channel = openChannel("1001", "机床交流");
        // Subscribing needs no confirmation; the server list and the tab's grid both gain "1001".
        click(channel, R.id.tv_attention);
        waitFor("subscribed", () -> "已订阅".equals(text(channel, R.id.tv_attention)));
        assertEquals("1 订阅", text(channel, R.id.text_subscription));
        waitFor("my avatar", () -> shown(channel, R.id.layout_avatar));
        assertEquals(Collections.singletonList("1001"), server.channels.subscribed(me.tjid));
        waitFor("the tab's grid", () -> rows(grid) == 2);
        assertEquals("机床交流", rowText(grid, 0, R.id.tv_channel_title));

        // Unsubscribing asks first: the negative button leaves the server unchanged, and only the
        // positive one removes the subscription.
        click(channel, R.id.tv_attention);
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Collections.singletonList("1001"), server.channels.subscribed(me.tjid));
        click(channel, R.id.tv_attention);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("unsubscribed", () -> "订阅".equals(text(channel, R.id.tv_attention)));
        assertTrue(server.channels.subscribed(me.tjid).isEmpty());
        // At zero subscribers the count reads "0 订阅" and the avatar row is hidden.
        waitFor("no members' row", () -> "0 订阅".equals(text(channel, R.id.text_subscription)) && !shown(channel, R.id.layout_avatar));
        waitFor("the tab's grid without it", () -> rows(grid) == 1);
        assertEquals("0", rowText(grid, 0, R.id.tv_channel_num));
    }

    @Test
    public void allChannelsByTypeSubscribeOneAndReorderMySubscriptions() throws Exception {
        Accounts.Account me = account("13800000131", "abc12345");
        // Three subscriptions make four grid rows; row 3, the trailing one, opens the page of all
        // channels.
        server.channels.subscribe(me.tjid, "1001", "1002", "2001");
        PinBaoMainActivity main = login(me.tjid, "abc12345");
        tab(main, R.id.tab_channel);
        RecyclerView grid = main.findViewById(R.id.rv_my_subscribed);
        waitFor("my subscriptions", () -> rows(grid) == 4);
        click(row(grid, 3));
        AllChannelNewActivity all = next(AllChannelNewActivity.class);
        RecyclerView types = all.findViewById(R.id.recycler_view);
        // Four type rows; row 0 is the account's own subscriptions, whose fragment is the one
        // filled here.
        waitFor("the channel types", () -> rows(types) == 4);
        assertEquals("我的订阅", rowText(types, 0, R.id.tv_name));
        MySubscribedFragment mine = fragment(all, MySubscribedFragment.class, f -> true);
        RecyclerView subscribed = list(mine);
        waitFor("my subscriptions", () -> rows(subscribed) == 3);

        // The first tap on the right button enters sort mode and relabels it to save; the second
        // tap saves.
        click(all, R.id.tv_right);
        assertEquals("保存", text(all, R.id.tv_right));
        // a drag of the third row to the top, step by step as the list's touch helper moves it
        Field field = MySubscribedFragment.class.getDeclaredField("callback");
        field.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field.get(mine);
        // Each step swaps a row with the one above it: at 2 the order "1001","1002","2001" becomes
        // "1001","2001","1002", and at 1 it becomes "2001","1001","1002", the order the server
        // must then store.
        for (int at = 2; at > 0; at--) {
            row(subscribed, 0);
            drag.onMove(subscribed, subscribed.findViewHolderForAdapterPosition(at), subscribed.findViewHolderForAdapterPosition(at - 1));
        }
        click(all, R.id.tv_right);
        waitFor("the saved order", () -> server.channels.subscribed(me.tjid).equals(Arrays.asList("2001", "1001", "1002")));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("排序", text(all, R.id.tv_right));
        // After saving, the row's subscribe status view is shown again.
        assertTrue(row(subscribed, 0).findViewById(R.id.tv_subscribe_status).isShown());
        // The main tab's grid follows the saved order, so "2001", named "货运信息", leads.
        waitFor("the tab in that order", () -> "货运信息".equals(rowText(grid, 0, R.id.tv_channel_title)));

        // Type row 2 lists one channel, "1003". Subscribing there appends it as the fourth server
        // entry, index 3, and the own-subscriptions count becomes "4".
        click(row(types, 2));
        RecyclerView electric = list(fragment(all, ChannelSortFragment.class, f -> true));
        waitFor("the industry's channels", () -> rows(electric) == 1);
        assertEquals("电路设计", rowText(electric, 0, R.id.tv_channel_title));
        click(row(electric, 0).findViewById(R.id.tv_subscribe_status));
        waitFor("subscribed", () -> "已订阅".equals(rowText(electric, 0, R.id.tv_subscribe_status)));
        assertEquals("1003", server.channels.subscribed(me.tjid).get(3));
        waitFor("four of mine", () -> "4".equals(rowText(types, 0, R.id.tv_num)));
    }

    @Test
    public void searchChannelsSubscribeFromTheResultsThenClearTheHistory() {
        Accounts.Account me = account("13800000141", "abc12345");
        PinBaoMainActivity main = login(me.tjid, "abc12345");
        tab(main, R.id.tab_channel);
        click(main, R.id.ll_head_search);
        ChannelSearchActivity search = next(ChannelSearchActivity.class);
        RecyclerView history = search.findViewById(R.id.recyclerViewHistory);
        RecyclerView results = search.findViewById(R.id.recyclerViewResult);
        SmartRefreshLayout refresh = search.findViewById(R.id.refresh_layout);
        // the history has no pages: pulling it up searches nothing
        pullUp(refresh, history);
        assertEquals(RefreshState.None, refresh.getState());
        EditText keywords = search.findViewById(R.id.edit_keywords);
        // Setting the text and sending IME_ACTION_SEARCH through onEditorAction is how a search is
        // started here.
        keywords.setText("机床");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the results", () -> rows(results) == 1);
        assertEquals("机床交流", rowText(results, 0, R.id.text_title));
        click(row(results, 0).findViewById(R.id.text_subscription_status));
        waitFor("subscribed", () -> "已订阅".equals(rowText(results, 0, R.id.text_subscription_status)));
        assertEquals(Collections.singletonList("1001"), server.channels.subscribed(me.tjid));

        // The delete icon clears the keywords and shows the history, which holds the keyword just
        // searched.
        click(search, R.id.img_del);
        waitFor("the history", () -> rows(history) == 1 && shown(search, R.id.img_history_del));
        assertEquals("机床", rowText(history, 0, R.id.text_content));
        // Clearing empties the history and hides its own delete icon.
        click(search, R.id.img_history_del);
        waitFor("the history cleared", () -> rows(history) == 0 && !shown(search, R.id.img_history_del));
        keywords.setText("模具");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the results", () -> "模具之家".equals(rowText(results, 0, R.id.text_title)));
        click(search, R.id.img_del);
        waitFor("the new history alone", () -> rows(history) == 1 && "模具".equals(rowText(history, 0, R.id.text_content)));

        // 20 matches come in two full pages of 10; the empty third page keeps them, and a reload starts at page 1
        Map<String, Channels.Node> nodes = ReflectionHelpers.getField(server.channels, "nodes");
        // Ids run from "300" to "3019" and names from "车队0" to "车队19", all distinct, so each put
        // adds a new entry and a search for "车队" matches all 20.
        for (int i = 0; i < 20; i++) {
            Channels.Node channel = ReflectionHelpers.callConstructor(Channels.Node.class,
                    ClassParameter.from(String.class, "30" + i), ClassParameter.from(String.class, "车队" + i),
                    ClassParameter.from(int.class, 2), ClassParameter.from(Channels.Node.class, nodes.get("201")));
            nodes.put(channel.id, channel);
        }
        keywords.setText("车队");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the first page", () -> rows(results) == 10);
        // Each pull-up asks for the next page: page 2 brings the list to 20 rows.
        pullUp(refresh, results);
        waitFor("the second page", () -> rows(results) == 20);
        // Page 3 is empty: the load ends, the state returns to None, and the 20 rows stay.
        pullUp(refresh, results);
        waitFor("the load more ended", () -> refresh.getState() == RefreshState.None);
        assertEquals(20, rows(results));
        // onReload is called directly and must restart at page 1, leaving 10 rows.
        search.onReload();
        waitFor("the first page again", () -> rows(results) == 10);
        // cleared after a full page: the history still has no pages
        click(search, R.id.img_del);
        // The history now holds "模具" and "车队", the two searches since it was cleared.
        waitFor("the history", () -> rows(history) == 2);
        // The paging of the results must not carry over: pulling up on the history still starts no
        // load.
        pullUp(refresh, history);
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void channelMembersAndApplyingAsModerator() {
        Accounts.Account me = account("13800000151", "abc12345");
        Accounts.Account member = server.accounts.create("13800000152", 1);
        server.channels.subscribe(member.tjid, "1001");
        login(me.tjid, "abc12345");
        ChannelMainActivity channel = openChannel("1001", "机床交流");
        // Tapping the avatar row opens the member list.
        click(channel, R.id.layout_avatar);
        MemberActivity members = next(MemberActivity.class);
        RecyclerView ordinary = members.findViewById(R.id.rv_ordinary);
        // The other account is the only ordinary member and there is no moderator, so the admin
        // list stays hidden.
        waitFor("the members", () -> rows(ordinary) == 1 && "申请版主".equals(text(members, R.id.tv_right)));
        assertEquals(member.nickname, rowText(ordinary, 0, R.id.tv_title));
        assertFalse(shown(members, R.id.rv_admin));

        // no application yet: the apply button shows, and no error
        int toasts = ShadowToast.shownToastCount();
        click(members, R.id.tv_right);
        AdminApplyActivity apply = next(AdminApplyActivity.class);
        // The latest dialog, shown while the status loads, must be closed before the button is
        // checked.
        waitFor("the status", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown(apply, R.id.tv_apply));
        assertEquals(toasts, ShadowToast.shownToastCount());
        click(apply, R.id.tv_apply);
        // Submitting finishes the screen; the server keeps the application under "channelId/tjid"
        // with status "0".
        waitFor("submitted", apply::isFinishing);
        assertEquals("0", server.channels.applications.get("1001/" + me.tjid));
        click(channel, R.id.layout_avatar);
        click(next(MemberActivity.class), R.id.tv_right);
        AdminApplyActivity again = next(AdminApplyActivity.class);
        // While the application has status "0", the apply button stays hidden.
        waitFor("under review", () -> !shown(again, R.id.tv_apply));

        // once it passed, I am listed as moderator and am not offered the application
        server.channels.applications.put("1001/" + me.tjid, "1");
        click(channel, R.id.layout_avatar);
        MemberActivity moderators = next(MemberActivity.class);
        RecyclerView admin = moderators.findViewById(R.id.rv_admin);
        waitFor("me as moderator", () -> rows(admin) == 1 && !shown(moderators, R.id.tv_right));
        assertEquals(me.nickname, rowText(admin, 0, R.id.tv_title));
    }

    @Test
    public void industriesPickMineThenBrowseOneAndSubscribeThere() throws Exception {
        Accounts.Account me = account("13800000161", "abc12345");
        Accounts.Account writer = server.accounts.create("13800000162", 1);
        server.channels.articles.publish(writer.tjid, "10031", "电源方案对比", "<p>开关电源</p>");
        login(me.tjid, "abc12345");
        // nothing in the app starts industry management (TradeFragment has no host): started here
        TradeManageActivity manage = launch(TradeManageActivity.class);
        RecyclerView groups = manage.findViewById(R.id.rv_all_app);
        waitFor("all industries", () -> rows(groups) == 2);
        // Tapping the container shows the add list, whose row 0 holds a nested list of two
        // industries.
        click(manage, R.id.cl_container);
        RecyclerView add = manage.findViewById(R.id.rv_add_app);
        RecyclerView industries = row(add, 0).findViewById(R.id.rv_child);
        assertEquals(2, rows(industries));
        // Picking industry row 1 puts it into the drag list as the only chosen industry.
        click(row(industries, 1));
        assertEquals(1, rows(manage.findViewById(R.id.rv_drag)));
        // Finishing saves the choice; the server then holds "102" alone, and the shown list has
        // two rows.
        click(manage, R.id.tv_finish);
        waitFor("my industries saved", () -> server.channels.industries(me.tjid).equals(Collections.singletonList("102")));
        RecyclerView mine = manage.findViewById(R.id.rv_show_app);
        waitFor("my industries shown", () -> rows(mine) == 2);

        // Row 0 of the shown list opens the industry's page, listing two channels and the one
        // article of column "10031".
        click(row(mine, 0));
        TradeMainActivity trade = next(TradeMainActivity.class);
        RecyclerView channels = trade.findViewById(R.id.rv_channel);
        RecyclerView articles = trade.findViewById(R.id.recycler_view);
        waitFor("the industry's channels and articles", () -> rows(channels) == 2 && rows(articles) == 1);
        assertEquals("电源方案对比", rowText(articles, 0, R.id.tv_title));
        // Subscribing to channel row 0 from that page stores "1003" as the only subscription.
        click(row(channels, 0).findViewById(R.id.tv_attention));
        waitFor("subscribed", () -> "已订阅".equals(rowText(channels, 0, R.id.tv_attention)));
        assertEquals(Collections.singletonList("1003"), server.channels.subscribed(me.tjid));
    }

    @Test
    public void channelManagementListsMineAndUnsubscribesAfterConfirming() {
        Accounts.Account me = account("13800000171", "abc12345");
        server.channels.subscribe(me.tjid, "1001", "2001");
        login(me.tjid, "abc12345");
        // Channel management is reached through the ARouter path "/pinbao/channel/manage".
        ARouter.getInstance().build("/pinbao/channel/manage").navigation();
        ChannelManageActivity manage = next(ChannelManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.recycler_view);
        // Rows follow the subscription order, "1001" then "2001", and each row starts as
        // subscribed.
        waitFor("my channels", () -> rows(list) == 2);
        assertEquals("已订阅", rowText(list, 0, R.id.tv_subscribe));
        // Unsubscribing row 0 takes effect only after the positive dialog button; afterwards only
        // "2001" remains, both on the screen and on the server.
        click(row(list, 0).findViewById(R.id.tv_subscribe));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("one left", () -> rows(list) == 1);
        assertEquals("货运信息", rowText(list, 0, R.id.tv_channel_name));
        assertEquals(Collections.singletonList("2001"), server.channels.subscribed(me.tjid));
    }
}
