package com.telbetra.pinbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.pinbao.db.MessageEntity;
import com.telbetra.pinbao.refactor.ui.chat.ui.NewChatActivity;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.ui.message.fragment.MessageMainFragment;
import com.telbetra.pinbao.testing.ImTest;
import com.telbetra.stub.server.Accounts;
import com.telbetra.stub.server.Messaging;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** I1-I10: the IM channel, receiving, the session list, the chat screen and sending. */
public class MessagingTest extends ImTest {

    @Test
    public void aMessageToAClosedChatIsStoredConfirmedListedUnreadThenReadInTheChat() throws Exception {
        Accounts.Account a = account("13800000011", "abc12345");
        Accounts.Account b = account("13800000012", "abc12345");
        server.messaging.friends.befriend(a.tjid, b.tjid);
        PinBaoMainActivity main = chatLogin(a, "abc12345");
        tab(main, R.id.tab_message);
        server.messaging.send(b.tjid, a.tjid, 1, "你好");
        waitFor("the confirmation", () -> server.messaging.unconfirmed(a.tjid).isEmpty());
        RecyclerView sessions = fragment(main, MessageMainFragment.class).getView().findViewById(R.id.recycler_view);
        waitFor("the unread session row", () -> rows(sessions).size() == 1
                && texts(rows(sessions).get(0)).matches("1\\|" + b.nickname + "\\|.*\\|你好\\|"));
        waitFor("the badge", () -> "1".equals(badge(main)));
        List<MessageEntity> stored = room(db -> db.getMessageDao().findByTjid(String.valueOf(a.tjid)).blockingGet());
        assertEquals("你好", stored.get(0).getContent());
        assertEquals(2, stored.get(0).getReadStatus());

        click(rows(sessions).get(0));
        NewChatActivity chat = next(NewChatActivity.class);
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        waitFor("the message in the chat", () -> rows(list).size() == 1 && texts(rows(list).get(0)).contains("你好"));
        waitFor("the session read", () -> rows(sessions).size() == 1 && texts(rows(sessions).get(0)).startsWith(b.nickname));
        waitFor("no badge", () -> badge(main) == null);
    }

    @Test
    public void theChannelConnectsBeatsReconnectsAndClosesOnLogout() throws Exception {
        Accounts.Account a = account("13800000013", "abc12345");
        PinBaoMainActivity main = chatLogin(a, "abc12345");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitFor("a heartbeat", () -> pings(a) >= 1);
        server.messaging.drop(a.tjid);
        waitLong("the reconnection", () -> server.messaging.connected(a.tjid));
        tab(main, R.id.tab_mine);
        click(main, R.id.tv_logout);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the socket closed", () -> !server.messaging.connected(a.tjid));
    }

    @Test
    public void textGoesToAFriendAGroupAndATeam() throws Exception {
        Accounts.Account a = account("13800000014", "abc12345");
        Accounts.Account b = account("13800000015", "abc12345");
        server.messaging.friends.befriend(a.tjid, b.tjid);
        String group = server.messaging.friends.group("读书会", b.tjid, a.tjid).id;
        String team = server.messaging.teams.create("先锋队", b.tjid, a.tjid).id;
        chatLogin(a, "abc12345");
        List<String> bSocket = socketOf(b);
        sendText(openChat(1001, String.valueOf(b.tjid), b.nickname), "你好");
        sendText(openChat(1002, group, "读书会"), "大家好");
        sendText(openChat(1003, team, "先锋队"), "队友们好");
        waitFor("three pushes to B", () -> bSocket.size() == 3);
        List<Messaging.Message> sent = server.messaging.messages();
        assertEquals("你好", sent.get(0).data.get("content"));
        assertEquals(String.valueOf(b.tjid), sent.get(0).toTjid);
        assertEquals(group, sent.get(1).data.get("groupId"));
        assertEquals(team, sent.get(2).data.get("teamId"));
        assertTrue(bSocket.get(2).contains("\"mtype\":4"));
    }

    /** Types and sends a text in the chat, and waits for it to show as sent. */
    private void sendText(NewChatActivity chat, String text) {
        type(chat, R.id.et_content, text);
        click(chat, R.id.btn_send);
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        waitFor("the sent text", () -> rows(list).size() == 1 && texts(rows(list).get(0)).contains(text)
                && !shown(chat, R.id.iv_fail) && !shown(chat, R.id.progress_bar));
    }

    private int pings(Accounts.Account account) {
        try {
            return server.messaging.pings(account.tjid);
        } catch (Exception e) {
            return 0;
        }
    }
}
