/*
 * Robolectric tests of contacts, friend requests, system notices, groups and remarks, built on
 * ImTest. Each test creates accounts on the server, logs one in with chatLogin and drives its
 * screens. It then checks three places: the views, the friend records under
 * server.messaging.friends, and the Room database read through room. The list from socketOf is
 * read as the pushes another account received, and each check expects one entry carrying a given
 * "mtype". The two private helpers act as another account's client by calling the IM endpoints
 * directly, so a test can receive requests and answers without a second app.
 */
package com.telbetra.pinbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.GroupChatBean;
import com.telbetra.pinbao.refactor.ui.chat.ui.NewChatActivity;
import com.telbetra.pinbao.refactor.ui.main.PersonalDataActivity;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.ui.main.dialog.UpdateRemarkNameDialog;
import com.telbetra.pinbao.refactor.ui.message.AddFriendActivity;
import com.telbetra.pinbao.refactor.ui.message.AddGroupFriendActivity;
import com.telbetra.pinbao.refactor.ui.message.NewFriendActivity;
import com.telbetra.pinbao.refactor.ui.message.NewMessageActivity;
import com.telbetra.pinbao.refactor.ui.message.SearchAddActivity;
import com.telbetra.pinbao.refactor.ui.message.SystemNotificationDetailActivity;
import com.telbetra.pinbao.refactor.ui.message.fragment.MessageMainFragment;
import com.telbetra.pinbao.refactor.ui.message.fragment.SystemNotificationFragment;
import com.telbetra.pinbao.refactor.ui.message.group.GroupActivity;
import com.telbetra.pinbao.testing.ImTest;
import com.telbetra.stub.server.Accounts;
import com.telbetra.stub.server.Friends;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Contacts and the friend parts of the profile: requests, notices, groups. */
public class ContactsTest extends ImTest {

    @Test
    public void contactsListFriendsUnderTheirLettersAndComeFromRoomWhenTheServerIsDown() throws Exception {
        Accounts.Account a = account("13800000031", "abc12345");
        Accounts.Account b = friendOf(a, "13800000032", "张三");
        friendOf(a, "13800000033", "李四");
        RecyclerView list = contacts(chatLogin(a, "abc12345"));
        // Contacts start with two fixed rows, then friends sorted by the letter of their name:
        // "李四" (L) comes before "张三" (Z), although it was added second.
        waitFor("the contacts", () -> names(list).equals(Arrays.asList("我的战队", "频道聊天", "李四", "张三")));
        List<String> letters = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        // The adapter's beans carry each row's index tag, "↑" for the fixed rows, and the id a
        // delete would send.
        for (FriendBean friend : ((com.telbetra.pinbao.adapter.FriendAdapter) list.getAdapter()).getData()) {
            letters.add(friend.getBaseIndexTag());
            ids.add(friend.getId());
        }
        assertEquals(Arrays.asList("↑", "↑", "L", "Z"), letters);
        // The friends loaded from the server are also written to Room under the account's tjid:
        // two rows for two friends.
        waitFor("the friends in Room", () -> room(db -> db.getFriendDao().findByTjid(String.valueOf(a.tjid)).blockingGet()).size() == 2);

        // Once the server is shut down, the relaunched main screen can only fill its list from
        // Room, and the names and ids must match the online list row for row.
        server.shutdown();
        RecyclerView offline = contacts(launch(PinBaoMainActivity.class));
        waitFor("the contacts from Room", () -> names(offline).equals(Arrays.asList("我的战队", "频道聊天", "李四", "张三")));
        List<String> roomIds = new ArrayList<>();
        for (FriendBean friend : ((com.telbetra.pinbao.adapter.FriendAdapter) offline.getAdapter()).getData()) {
            roomIds.add(friend.getId());
        }
        assertEquals("the ids a delete sends", ids, roomIds);
    }

    @Test
    public void aDeletedFriendLeavesBothListsAndTheChat() throws Exception {
        Accounts.Account a = account("13800000034", "abc12345");
        Accounts.Account b = friendOf(a, "13800000035", "张三");
        // B's message creates a chat session, so the delete has a stored chat to remove.
        server.messaging.send(b.tjid, a.tjid, 1, "你好");
        PinBaoMainActivity main = chatLogin(a, "abc12345");
        List<String> bSocket = socketOf(b);
        RecyclerView list = contacts(main);
        waitFor("the friend", () -> names(list).contains("张三"));
        waitFor("the chat stored", () -> !room(db -> db.getSessionDao().getAllSession().blockingGet()).isEmpty());
        // Row 2 is the friend, after the two fixed rows; the swipe menu's action deletes it.
        swipeMenu(list, rows(list).get(2), 1045);
        waitFor("the friend gone", () -> !names(list).contains("张三"));
        // The friendship is removed on the server, B receives one push with "mtype":9, and the
        // session and its messages leave Room.
        assertFalse(server.messaging.friends.areFriends(b.tjid, a.tjid));
        waitFor("B told", () -> bSocket.size() == 1 && bSocket.get(0).contains("\"mtype\":9"));
        waitFor("the chat gone", () -> room(db -> db.getSessionDao().getAllSession().blockingGet()).isEmpty()
                && room(db -> db.getMessageDao().getAllMessage().blockingGet()).isEmpty());
    }

    @Test
    public void aUserFoundByMemberNumberGetsARequestAndAcceptsIt() throws Exception {
        Accounts.Account a = account("13800000036", "abc12345");
        Accounts.Account b = account("13800000037", "abc12345");
        PinBaoMainActivity main = chatLogin(a, "abc12345");
        List<String> bSocket = socketOf(b);
        RecyclerView list = contacts(main);
        click(fragment(main, MessageMainFragment.class).getView().findViewById(R.id.tv_add));
        SearchAddActivity search = next(SearchAddActivity.class);
        // A number this short is refused with a length toast.
        type(search, R.id.et_mid_number, "10000");
        click(search, R.id.tv_add);
        assertEquals("会员号长度不正确", ShadowToast.getTextOfLatestToast());
        type(search, R.id.et_mid_number, String.valueOf(b.tjid));
        click(search, R.id.tv_add);
        // A valid member number opens the stranger's profile, which offers to add them.
        PersonalDataActivity profile = next(PersonalDataActivity.class);
        waitFor("the stranger's profile", () -> "添加好友".equals(text(profile, R.id.tv_btn)));
        click(profile, R.id.tv_btn);
        AddFriendActivity apply = next(AddFriendActivity.class);
        type(apply, R.id.et_content, "我是A");
        type(apply, R.id.et_remark, "老B");
        click(apply, R.id.tv_send);
        waitFor("the request", () -> apply.isFinishing());
        // The server keeps the typed message as leave and the member-number search as the source.
        Friends.Request request = server.messaging.friends.requests(b.tjid).get(0);
        assertEquals("我是A", request.leave);
        assertEquals("会员号搜索", request.source);
        // B gets exactly one push, with "mtype":3, for the request.
        waitFor("the notice pushed to B", () -> bSocket.size() == 1 && bSocket.get(0).contains("\"mtype\":3"));

        // B accepts through handle, and A's contacts then list B under the remark A typed rather
        // than B's nickname.
        handle(b, request.id, "1");
        waitFor("B in A's contacts under A's remark", () -> names(list).contains("老B"));
    }

    @Test
    public void requestsToMeAreAcceptedOrRefusedAndARefusalOfMineIsShown() throws Exception {
        Accounts.Account a = account("13800000038", "abc12345");
        Accounts.Account b = account("13800000039", "abc12345");
        Accounts.Account c = account("13800000040", "abc12345");
        PinBaoMainActivity main = chatLogin(a, "abc12345");
        tab(main, R.id.tab_message);
        // Both B and C apply to A; C applies last, so C's request is the newest.
        apply(b, a);
        apply(c, a);
        View tab = fragment(main, MessageMainFragment.class).getView();
        // The count on the new-friends row and the badge on the tab both read "2".
        waitFor("two new requests", () -> "2".equals(((android.widget.TextView) tab.findViewById(R.id.tv_new_friend_num)).getText().toString())
                && "2".equals(badge(main)));
        // The notice row's text names C's request, the latest one.
        assertTrue(texts(tab.findViewById(R.id.layout_system_notice)).contains("|" + c.nickname + "请求添加您为好友|"));
        click(tab.findViewById(R.id.layout_new_friend));
        NewFriendActivity requests = next(NewFriendActivity.class);
        RecyclerView list = requests.findViewById(R.id.recycler_view);
        // Newest first: row 0 is C and row 1 is B.
        waitFor("the requests, newest first", () -> rows(list).size() == 2 && texts(rows(list).get(0)).startsWith(c.nickname));
        // Agreeing to B makes the two accounts friends on the server and marks the row as agreed.
        click(rows(list).get(1).findViewById(R.id.tv_agree));
        waitFor("B accepted", () -> server.messaging.friends.areFriends(a.tjid, b.tjid) && texts(rows(list).get(1)).contains("已同意"));
        // Refusing C leaves no friendship and stores result 2 on C's request.
        click(rows(list).get(0).findViewById(R.id.tv_cancel));
        waitFor("C refused", () -> texts(rows(list).get(0)).contains("已拒绝"));
        assertFalse(server.messaging.friends.areFriends(a.tjid, c.tjid));
        assertEquals(2, server.messaging.friends.requests(c.tjid).get(0).result);

        Accounts.Account d = account("13800000041", "abc12345");
        // A applies to D and D refuses with "2"; A is told by a toast naming D.
        apply(a, d);
        handle(d, server.messaging.friends.requests(d.tjid).get(0).id, "2");
        waitFor("the refusal shown", () -> (d.nickname + "拒绝了您的好友申请").equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void systemNoticesAreUnreadUntilTheirDetailIsOpenedWithPreviousAndNext() throws Exception {
        Accounts.Account a = account("13800000042", "abc12345");
        // "维护通知" is published before "新版本", so the list shows "新版本" first.
        server.messaging.friends.notice("维护通知", "<p>今晚维护</p>");
        server.messaging.friends.notice("新版本", "<p>2.0 发布</p>");
        PinBaoMainActivity main = chatLogin(a, "abc12345");
        tab(main, R.id.tab_message);
        click(fragment(main, MessageMainFragment.class).getView().findViewById(R.id.layout_system_notice));
        NewMessageActivity centre = next(NewMessageActivity.class);
        ((TabLayout) centre.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView list = fragment(centre, SystemNotificationFragment.class).getView().findViewById(R.id.recycler_view);
        // Tab 1's custom view carries the unread dot, which is visible while the notices are
        // unread.
        View dot = ((TabLayout) centre.findViewById(R.id.tab_layout)).getTabAt(1).getCustomView().findViewById(R.id.v_unread_num);
        waitFor("two unread notices", () -> rows(list).size() == 2 && texts(rows(list).get(0)).contains("新版本")
                && rows(list).get(0).findViewById(R.id.v_unread_num).isShown() && dot.getVisibility() == View.VISIBLE);
        // Opening the newest notice shows a next link to the older one.
        click(rows(list).get(0));
        SystemNotificationDetailActivity detail = next(SystemNotificationDetailActivity.class);
        waitFor("the newest notice", () -> "新版本".equals(text(detail, R.id.tv_title)) && "下一篇：维护通知".equals(text(detail, R.id.tv_down)));
        // Following the next link loads the older notice with a previous link back; once both are
        // opened, both rows and the tab lose their dots.
        click(detail, R.id.tv_down);
        waitFor("the older notice", () -> "维护通知".equals(text(detail, R.id.tv_title)) && "上一篇：新版本".equals(text(detail, R.id.tv_up)));
        waitFor("both read", () -> !rows(list).get(0).findViewById(R.id.v_unread_num).isShown()
                && !rows(list).get(1).findViewById(R.id.v_unread_num).isShown() && dot.getVisibility() != View.VISIBLE);
    }

    @Test
    public void groupsAreListedAndChattedIn() throws Exception {
        Accounts.Account a = account("13800000043", "abc12345");
        Accounts.Account b = account("13800000044", "abc12345");
        String group = server.messaging.friends.group("读书会", b.tjid, a.tjid).id;
        PinBaoMainActivity main = chatLogin(a, "abc12345");
        List<String> bSocket = socketOf(b);
        RecyclerView list = contacts(main);
        // A has no friends, so the contact list has only its two fixed rows, and row 1 opens the
        // groups.
        waitFor("the fixed rows", () -> names(list).size() == 2);
        click(rows(list).get(1));
        GroupActivity groups = next(GroupActivity.class);
        RecyclerView groupList = groups.findViewById(R.id.recycler_view);
        waitFor("the group", () -> rows(groupList).size() == 1 && texts(rows(groupList).get(0)).contains("读书会"));
        click(rows(groupList).get(0));
        NewChatActivity chat = next(NewChatActivity.class);
        type(chat, R.id.et_content, "大家好");
        click(chat, R.id.btn_send);
        // A's send reaches B as exactly one push, with "mtype":2.
        waitFor("the group message pushed to B", () -> bSocket.size() == 1 && bSocket.get(0).contains("\"mtype\":2"));

        Map<String, String> say = new HashMap<>();
        say.put("fromTjid", String.valueOf(b.tjid));
        say.put("groupId", group);
        say.put("ctype", "1");
        say.put("content", "欢迎");
        // B's message goes through the group send endpoint as B, and it appears as the second row
        // in A's open chat, after A's own message.
        server.messaging.call(b.tjid, "im-service/message/send/group", say);
        RecyclerView messages = chat.findViewById(R.id.recycler_view);
        waitFor("B's group message", () -> rows(messages).size() == 2 && texts(rows(messages).get(1)).contains("欢迎"));
    }

    @Test
    public void aGroupMemberWhoIsNoFriendYetGetsARequest() throws Exception {
        Accounts.Account a = account("13800000045", "abc12345");
        Accounts.Account b = friendOf(a, "13800000046", "张三");
        Accounts.Account c = account("13800000047", "abc12345");
        c.nickname = "王五";
        // B is A's friend and C is neither; with three members the title shows "（3）".
        String group = server.messaging.friends.group("读书会", b.tjid, a.tjid, c.tjid).id;
        RecyclerView contacts = contacts(chatLogin(a, "abc12345"));
        // The wait also requires the friend to be stored in Room before the chat opens.
        waitFor("the friend stored", () -> names(contacts).contains("张三")
                && room(db -> db.getFriendDao().findByTjid(String.valueOf(a.tjid)).blockingGet()).size() == 1);
        NewChatActivity chat = openChat(1002, group, "读书会");
        waitFor("the group title", () -> "读书会（3）".equals(text(chat, R.id.tv_middle)));
        // The right button of the group chat opens the member list.
        click(chat, R.id.tv_right);
        AddGroupFriendActivity members = next(AddGroupFriendActivity.class);
        RecyclerView list = members.findViewById(R.id.recycler_view);
        // sorted by pinyin: 王五, 用户…(me), 张三; only the stranger can be added
        waitFor("the members, with add buttons for strangers only", () -> rows(list).size() == 3
                && texts(rows(list).get(0)).startsWith("王五") && rows(list).get(0).findViewById(R.id.tv_add).isShown()
                && !rows(list).get(1).findViewById(R.id.tv_add).isShown() && !rows(list).get(2).findViewById(R.id.tv_add).isShown());
        click(rows(list).get(0).findViewById(R.id.tv_add));
        AddFriendActivity apply = next(AddFriendActivity.class);
        // Sending without typing anything still files a request, and its source marks the group
        // chat.
        click(apply, R.id.tv_send);
        waitFor("the request", () -> server.messaging.friends.requests(c.tjid).size() == 1);
        assertEquals("来自群聊", server.messaging.friends.requests(c.tjid).get(0).source);

        // opened with the group's bean, the screen lists the same members
        GroupChatBean bean = new GroupChatBean();
        bean.setId(group);
        AddGroupFriendActivity.start(chat, bean);
        RecyclerView byBean = next(AddGroupFriendActivity.class).findViewById(R.id.recycler_view);
        waitFor("the members", () -> rows(byBean).size() == 3);
    }

    @Test
    public void aFriendsProfileTakesARemarkAndOpensTheChat() throws Exception {
        Accounts.Account a = account("13800000048", "abc12345");
        Accounts.Account b = friendOf(a, "13800000049", "张三");
        RecyclerView list = contacts(chatLogin(a, "abc12345"));
        waitFor("the friend", () -> names(list).contains("张三"));
        // Row 2 is the friend after the fixed rows; a friend's profile offers a message button and
        // an edit icon.
        click(rows(list).get(2));
        PersonalDataActivity profile = next(PersonalDataActivity.class);
        waitFor("a friend's profile", () -> "发消息".equals(text(profile, R.id.tv_btn)) && shown(profile, R.id.iv_edit));
        click(profile, R.id.iv_edit);
        waitFor("the remark dialog", () -> profile.getSupportFragmentManager().findFragmentByTag(UpdateRemarkNameDialog.class.getName()) != null);
        View dialog = profile.getSupportFragmentManager().findFragmentByTag(UpdateRemarkNameDialog.class.getName()).getView();
        android.widget.TextView remark = dialog.findViewById(R.id.et_content);
        // The remark field starts with the friend's current name.
        assertEquals("张三", remark.getText().toString());
        remark.setText("三哥\ud83d\ude00");
        assertEquals("", remark.getText().toString());
        remark.setText("三哥");
        // Confirming stores the remark on the server for A's view of B and shows it on the profile
        // and in the contacts.
        click(dialog.findViewById(R.id.tv_confirm));
        waitFor("the remark", () -> "三哥".equals(server.messaging.friends.remark(a.tjid, b.tjid))
                && "三哥".equals(text(profile, R.id.tv_remark_name)));
        waitFor("the contacts follow", () -> names(list).contains("三哥"));
        // The chat opens with B's tjid as "chatId" and the remark as its title.
        click(profile, R.id.tv_btn);
        NewChatActivity chat = next(NewChatActivity.class);
        assertEquals(String.valueOf(b.tjid), chat.getIntent().getStringExtra("chatId"));
        assertEquals("三哥", text(chat, R.id.tv_middle));
    }

    /** Another account's client applies to be friends. */
    private void apply(Accounts.Account from, Accounts.Account to) throws Exception {
        // The call goes out as from's client: both accounts by tjid, the same source text the
        // member-number search sends, and a fixed message.
        Map<String, String> params = new HashMap<>();
        params.put("fromTjid", String.valueOf(from.tjid));
        params.put("toTjid", String.valueOf(to.tjid));
        params.put("source", "会员号搜索");
        params.put("leave", "你好");
        server.messaging.call(from.tjid, "im-service/friend/apply", params);
    }

    /** Another account's client accepts (1) or refuses (2) a request. */
    private void handle(Accounts.Account by, String id, String result) throws Exception {
        // The request id comes from the server's stored requests, and the answer goes as
        // "stateResult".
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("stateResult", result);
        server.messaging.call(by.tjid, "im-service/friend/handle", params);
    }
}
