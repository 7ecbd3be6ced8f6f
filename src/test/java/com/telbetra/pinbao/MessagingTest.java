package com.telbetra.pinbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.pinbao.db.MessageEntity;
import com.telbetra.pinbao.refactor.ui.chat.ui.NewChatActivity;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.ui.message.fragment.MessageMainFragment;
import com.telbetra.pinbao.testing.ImTest;
import com.telbetra.stub.server.Accounts;

import java.util.List;

import org.junit.Test;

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
}
