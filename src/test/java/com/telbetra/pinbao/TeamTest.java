/*
 * Drives team features through the UI of an account logged in to chat, with the stub server
 * holding the teams. Each test seeds accounts and teams on the server, walks the screens, then
 * checks three things: the server-side team, the frames or unconfirmed messages queued for the
 * other members, and the logged-in account's Room copy. Private helpers do the navigation:
 * contacts first row, then the team list, a team chat, and its settings. They also find rows by
 * text, confirm dialogs and read Room.
 */
package com.telbetra.pinbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.pinbao.db.TeamEntity;
import com.telbetra.pinbao.refactor.ui.chat.ui.NewChatActivity;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.ui.message.team.TeamActivity;
import com.telbetra.pinbao.refactor.ui.message.team.TeamCreationActivity;
import com.telbetra.pinbao.refactor.ui.message.team.announcement.AnnouncementDetailActivity;
import com.telbetra.pinbao.refactor.ui.message.team.announcement.AnnouncementListActivity;
import com.telbetra.pinbao.refactor.ui.message.team.announcement.CreateAnnouncementActivity;
import com.telbetra.pinbao.refactor.ui.message.team.setting.LeaderTransferActivity;
import com.telbetra.pinbao.refactor.ui.message.team.setting.ModifyTeamAvatarActivity;
import com.telbetra.pinbao.refactor.ui.message.team.setting.ModifyTeamNameActivity;
import com.telbetra.pinbao.refactor.ui.message.team.setting.SettingTeamNicknameActivity;
import com.telbetra.pinbao.refactor.ui.message.team.setting.TeamMemberActivity;
import com.telbetra.pinbao.refactor.ui.message.team.setting.TeamSettingActivity;
import com.telbetra.pinbao.testing.ImTest;
import com.telbetra.stub.server.Accounts;
import com.telbetra.stub.server.Teams;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Teams, their settings, members and announcements; changes reach the other members' sockets. */
public class TeamTest extends ImTest {

    @Test
    public void aTeamIsCreatedFromFriendsListedAndChattedIn() throws Exception {
        Accounts.Account a = account("13800000051", "abc12345");
        Accounts.Account b = friendOf(a, "13800000052", "张三");
        friendOf(a, "13800000053", "李四");
        friendOf(a, "13800000054", "王五");
        // Friends are seeded before login so the picker below lists exactly three of them.
        PinBaoMainActivity main = chatLogin(a, "abc12345");
        List<String> bSocket = socketOf(b);
        // bSocket is captured after login, so its size counts only the frames pushed to B from
        // this point on.
        TeamActivity teams = teams(main);
        click(teams, R.id.tv_right);
        TeamCreationActivity creation = next(TeamCreationActivity.class);
        RecyclerView friends = creation.findViewById(R.id.recycler_view);
        waitFor("the friends to pick from", () -> rows(friends).size() == 3);
        click(row(friends, "张三"));
        click(creation, R.id.text_right);
        // After picking one friend and submitting, the server still holds no team for A; a team is
        // only created once a second friend is picked.
        assertTrue(server.messaging.teams.of(a.tjid).isEmpty());
        click(row(friends, "李四"));
        click(creation, R.id.text_right);
        waitFor("the team", () -> server.messaging.teams.of(a.tjid).size() == 1);
        Teams.Team team = server.messaging.teams.of(a.tjid).get(0);
        // The generated name is the picked nicknames joined, in the order asserted here, and the
        // creator becomes leader.
        assertEquals("李四、张三", team.name);
        assertEquals(a.tjid, team.leader);
        // B receives exactly one frame, and it must carry mtype 7.
        waitFor("B told", () -> bSocket.size() == 1 && bSocket.get(0).contains("\"mtype\":7"));
        RecyclerView list = teams.findViewById(R.id.recycler_view);
        waitFor("the team listed", () -> rows(list).size() == 1 && texts(rows(list).get(0)).contains("李四、张三"));
        click(rows(list).get(0));
        NewChatActivity chat = next(NewChatActivity.class);
        // The chat title is the team name followed by the member count; 3 is A plus the two picked
        // friends.
        assertEquals("李四、张三（3）", text(chat, R.id.tv_middle));
    }

    @Test
    public void theLeaderDisbandsOneTeamAndAMemberLeavesAnother() throws Exception {
        Accounts.Account a = account("13800000055", "abc12345");
        Accounts.Account b = account("13800000056", "abc12345");
        // teams.create takes the name, then the leader, then the members, so A leads the first
        // team and is only a member of the second.
        Teams.Team led = server.messaging.teams.create("甲队", a.tjid, b.tjid);
        Teams.Team joined = server.messaging.teams.create("乙队", b.tjid, a.tjid);
        PinBaoMainActivity main = chatLogin(a, "abc12345");
        TeamSettingActivity settings = settings(main, "甲队");
        // The leader's settings hide the exit button and offer disband instead.
        assertFalse(shown(settings, R.id.tv_exit));
        click(settings, R.id.tv_disband);
        confirm();
        waitFor("disbanded", () -> server.messaging.teams.get(led.id) == null);
        // Disbanding leaves one unconfirmed message queued for B; leaving the second team below
        // adds another, hence 2 at the end.
        assertTrue(server.messaging.unconfirmed(b.tjid).size() == 1);

        TeamSettingActivity other = settings(main, "乙队");
        waitFor("a member's settings", () -> shown(other, R.id.tv_exit) && !shown(other, R.id.tv_disband));
        click(other, R.id.tv_exit);
        confirm();
        waitFor("left", () -> !joined.members.containsKey(a.tjid));
        assertEquals(2, server.messaging.unconfirmed(b.tjid).size());
    }

    @Test
    public void leadershipIsHandedOverAndBack() throws Exception {
        Accounts.Account a = account("13800000057", "abc12345");
        Accounts.Account b = account("13800000058", "abc12345");
        Teams.Team team = server.messaging.teams.create("甲队", a.tjid, b.tjid);
        PinBaoMainActivity main = chatLogin(a, "abc12345");
        List<String> bSocket = socketOf(b);
        TeamSettingActivity settings = settings(main, "甲队");
        click(settings, R.id.tv_transfer);
        LeaderTransferActivity transfer = next(LeaderTransferActivity.class);
        RecyclerView members = transfer.findViewById(R.id.recycler_view);
        waitFor("the members", () -> rows(members).size() == 2);
        click(row(members, b.nickname));
        click(transfer, R.id.tv_right);
        // The server's leader field is compared as a number, and B must have received exactly one
        // frame, carrying mtype 13.
        waitFor("B leads", () -> team.leader == b.tjid && bSocket.size() == 1 && bSocket.get(0).contains("\"mtype\":13"));
        // The Room copy keeps the leader as a string, so the number is converted with
        // String.valueOf before comparing.
        waitFor("A's copy follows", () -> String.valueOf(b.tjid).equals(leaderInRoom(a, team)));
        // The settings screen still open switches to the member view once A is no longer leader.
        assertTrue(shown(settings, R.id.tv_exit) && !shown(settings, R.id.tv_disband));

        Map<String, String> back = new HashMap<>();
        back.put("teamId", team.id);
        back.put("toTjid", String.valueOf(a.tjid));
        // server.messaging.call issues a request as the given account; here B hands leadership
        // back, and A learns of it only through the server, not through its own screens.
        server.messaging.call(b.tjid, "im-service/team/leader", back);
        waitFor("A leads again in Room", () -> String.valueOf(a.tjid).equals(leaderInRoom(a, team)));
    }

    @Test
    public void theLeaderRenamesAndAMemberFollowsARenameByItsLeader() throws Exception {
        Accounts.Account a = account("13800000059", "abc12345");
        Accounts.Account b = account("13800000060", "abc12345");
        Teams.Team led = server.messaging.teams.create("甲队", a.tjid, b.tjid);
        Teams.Team joined = server.messaging.teams.create("乙队", b.tjid, a.tjid);
        PinBaoMainActivity main = chatLogin(a, "abc12345");
        List<String> bSocket = socketOf(b);
        TeamSettingActivity settings = settings(main, "甲队");
        // The chat opened by settings() is grabbed now, while it sits under the settings screen,
        // so its title can be checked after the rename.
        NewChatActivity chat = NewChatActivity.instance;
        click(settings, R.id.layout_team_name);
        ModifyTeamNameActivity rename = next(ModifyTeamNameActivity.class);
        type(rename, R.id.edit_name, "猛虎队");
        click(rename, R.id.tv_right);
        waitFor("renamed", () -> "猛虎队".equals(led.name) && "猛虎队".equals(text(settings, R.id.text_team_name)));
        waitFor("B told", () -> bSocket.size() == 1 && bSocket.get(0).contains("\"mtype\":12"));
        waitFor("A's copy", () -> "猛虎队".equals(teamInRoom(a, led).getName()));
        Map<String, String> add = new HashMap<>();
        add.put("teamId", led.id);
        // Adding a third member after the rename changes the count to 3. The expected title then
        // shows that the chat rebuilt its title from the new name, not the old one.
        add.put("tjids", String.valueOf(account("13800000165", "abc12345").tjid));
        server.messaging.call(a.tjid, "im-service/team/member/add", add);
        waitFor("the chat keeps the new name", () -> "猛虎队（3）".equals(text(chat, R.id.tv_middle)));

        Map<String, String> name = new HashMap<>();
        name.put("teamId", joined.id);
        name.put("name", "雄鹰队");
        name.put("tjid", String.valueOf(b.tjid));
        // B renames its own team through the server; A, only a member, must still update its Room
        // copy.
        server.messaging.call(b.tjid, "im-service/team/team/name", name);
        waitFor("A's copy of B's team", () -> "雄鹰队".equals(teamInRoom(a, joined).getName()));
    }

    @Test
    public void theLeaderPicksANewAvatar() throws Exception {
        Accounts.Account a = account("13800000061", "abc12345");
        Accounts.Account b = account("13800000062", "abc12345");
        Teams.Team team = server.messaging.teams.create("甲队", a.tjid, b.tjid);
        PinBaoMainActivity main = chatLogin(a, "abc12345");
        TeamSettingActivity settings = settings(main, "甲队");
        click(settings, R.id.layout_team_avatar);
        ModifyTeamAvatarActivity avatar = next(ModifyTeamAvatarActivity.class);
        click(avatar, R.id.tv_album);
        // The album-pick intent is captured so a result can be delivered back to it as if a
        // picture had been chosen.
        Intent pick = shadowOf(avatar).getNextStartedActivityForResult().intent;
        File picture = new File(avatar.getFilesDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 300 by 200 PNG is written into the app's files directory to serve as the picked
            // picture.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The private headUrl field is read reflectively; the wait ends once it holds something
        // other than an empty string, meaning the upload answered.
        Field uploaded = ModifyTeamAvatarActivity.class.getDeclaredField("headUrl");
        uploaded.setAccessible(true);
        waitFor("the upload", () -> !"".equals(get(uploaded, avatar)));
        click(avatar, R.id.tv_right);
        waitFor("the new avatar", () -> team.head.startsWith(server.url() + "files/"));
        // The part of the head URL after the server's files path is the key the content store
        // holds the uploaded bytes under.
        assertTrue(server.content.held(team.head.substring((server.url() + "files/").length())).length > 0);
        waitFor("A's copy", () -> team.head.equals(teamInRoom(a, team).getHead()));
        assertTrue(server.messaging.unconfirmed(b.tjid).size() == 1);
    }

    @Test
    public void myNicknameInTheTeam() throws Exception {
        Accounts.Account a = account("13800000063", "abc12345");
        Accounts.Account b = account("13800000064", "abc12345");
        // B leads here and A is only a member, so setting one's own nickname is checked from a
        // member's side.
        Teams.Team team = server.messaging.teams.create("甲队", b.tjid, a.tjid);
        PinBaoMainActivity main = chatLogin(a, "abc12345");
        TeamSettingActivity settings = settings(main, "甲队");
        click(settings, R.id.layout_nickname);
        SettingTeamNicknameActivity nickname = next(SettingTeamNicknameActivity.class);
        type(nickname, R.id.edit_name, "小甲");
        click(nickname, R.id.tv_right);
        waitFor("the nickname", () -> "小甲".equals(team.members.get(a.tjid)) && "小甲".equals(text(settings, R.id.text_nickname)));
        // The Room member row for A in this team must carry the nickname as its remark.
        waitFor("A's copy", () -> room(db -> db.getTeamMemberDao().findByTeamIdAndMemberId(team.id, String.valueOf(a.tjid))
                .blockingGet()).stream().anyMatch(member -> "小甲".equals(member.getRemark())));
    }

    @Test
    public void theLeaderRemovesAndAddsMembers() throws Exception {
        Accounts.Account a = account("13800000065", "abc12345");
        Accounts.Account b = friendOf(a, "13800000066", "张三");
        Accounts.Account c = account("13800000067", "abc12345");
        // C is not A's friend; only B, D and E are, so once in the team B is left out of the add
        // picker and just D and E are offered.
        c.nickname = "李四";
        Accounts.Account d = friendOf(a, "13800000068", "王五");
        Accounts.Account e = friendOf(a, "13800000164", "赵六");
        Teams.Team team = server.messaging.teams.create("甲队", a.tjid, b.tjid, c.tjid);
        PinBaoMainActivity main = chatLogin(a, "abc12345");
        NewChatActivity chat = teamChat(main, "甲队");
        click(chat, R.id.tv_right);
        click(next(TeamSettingActivity.class), R.id.tv_member);
        TeamMemberActivity members = next(TeamMemberActivity.class);
        RecyclerView list = members.findViewById(R.id.recycler_view);
        waitFor("three members", () -> rows(list).size() == 3);
        click(row(list, "李四").findViewById(R.id.text_delete));
        confirm();
        // Both the server and the open member list must drop C: three rows become two.
        waitFor("C removed", () -> !team.members.containsKey(c.tjid) && rows(list).size() == 2);
        assertEquals(1, server.messaging.unconfirmed(c.tjid).size());

        click(members, R.id.tv_right);
        TeamCreationActivity add = next(TeamCreationActivity.class);
        RecyclerView friends = add.findViewById(R.id.recycler_view);
        waitFor("friends not in the team", () -> rows(friends).size() == 2);
        click(row(friends, "王五"));
        click(row(friends, "赵六"));
        click(add, R.id.text_right);
        waitFor("D and E added", () -> team.members.containsKey(d.tjid) && team.members.containsKey(e.tjid));
        waitFor("the members screen lists them", () -> row(list, "王五") != null && row(list, "赵六") != null);
        // Four is A, B, D and E after C's removal and the two additions.
        waitFor("the chat's count follows", () -> "甲队（4）".equals(text(chat, R.id.tv_middle)));
    }

    @Test
    public void announcementsArePostedReadEditedAndDeleted() throws Exception {
        Accounts.Account a = account("13800000069", "abc12345");
        Accounts.Account b = account("13800000070", "abc12345");
        Teams.Team team = server.messaging.teams.create("甲队", a.tjid, b.tjid);
        PinBaoMainActivity main = chatLogin(a, "abc12345");
        List<String> bSocket = socketOf(b);
        NewChatActivity chat = teamChat(main, "甲队");
        click(chat, R.id.tv_right);
        TeamSettingActivity settings = next(TeamSettingActivity.class);
        // The wait for the disband button confirms the screen has loaded the leader view before
        // the announcement entry is used.
        waitFor("the leader's settings", () -> shown(settings, R.id.tv_disband));
        click(settings, R.id.tv_announcement);
        AnnouncementListActivity notices = next(AnnouncementListActivity.class);
        click(notices, R.id.tv_right);
        CreateAnnouncementActivity post = next(CreateAnnouncementActivity.class);
        type(post, R.id.et_content, "周六集合");
        click(post, R.id.tv_right);
        // Posting stores one notice on the server and pushes exactly one frame to B, carrying
        // mtype 14.
        waitFor("posted", () -> team.notices.size() == 1 && bSocket.size() == 1 && bSocket.get(0).contains("\"mtype\":14"));
        RecyclerView chatList = chat.findViewById(R.id.recycler_view);
        // The announcement also appears as the only row of the team chat.
        waitFor("the announcement in the chat", () -> rows(chatList).size() == 1 && texts(rows(chatList).get(0)).contains("周六集合"));
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        waitFor("the list", () -> rows(list).size() == 1 && texts(rows(list).get(0)).contains("周六集合"));
        click(rows(list).get(0));
        assertEquals("周六集合", text(next(AnnouncementDetailActivity.class), R.id.tv_content));

        // A swipe with offset 975 opens the editor prefilled with the current text; the one with
        // 1045 below leads to a confirmation and deletes.
        swipeMenu(list, rows(list).get(0), 975);
        CreateAnnouncementActivity edit = next(CreateAnnouncementActivity.class);
        assertEquals("周六集合", text(edit, R.id.et_content));
        type(edit, R.id.et_content, "周日集合");
        click(edit, R.id.tv_right);
        // Each stored notice is an array whose first element is the content, and editing must
        // replace it rather than add a second notice.
        waitFor("edited", () -> team.notices.size() == 1 && "周日集合".equals(team.notices.values().iterator().next()[0])
                && texts(rows(list).get(0)).contains("周日集合"));
        swipeMenu(list, rows(list).get(0), 1045);
        confirm();
        waitFor("deleted", () -> team.notices.isEmpty() && rows(list).isEmpty());
    }

    /** The team list, from the contacts' first row. */
    private static TeamActivity teams(PinBaoMainActivity main) {
        RecyclerView contacts = contacts(main);
        // The contacts list is clicked only after at least two rows have names, so the first row
        // is the teams entry rather than a half-loaded list.
        waitFor("the fixed rows", () -> names(contacts).size() >= 2);
        click(rows(contacts).get(0));
        return next(TeamActivity.class);
    }

    private static NewChatActivity teamChat(PinBaoMainActivity main, String name) {
        RecyclerView list = teams(main).findViewById(R.id.recycler_view);
        // The wait relies on row() returning null until a row shows the name.
        waitFor("the team " + name, () -> row(list, name) != null);
        click(row(list, name));
        return next(NewChatActivity.class);
    }

    /** A team's settings, from its chat's right-hand button. */
    private static TeamSettingActivity settings(PinBaoMainActivity main, String name) {
        click(teamChat(main, name), R.id.tv_right);
        TeamSettingActivity settings = next(TeamSettingActivity.class);
        // Returns only after the settings screen shows the team's name, so callers see loaded
        // data.
        waitFor("the settings", () -> name.equals(text(settings, R.id.text_team_name)));
        return settings;
    }

    /** The row of a list showing a text. */
    private static View row(RecyclerView list, String text) {
        // Rows are checked in the order rows() gives, and the first whose texts contain the text
        // wins; null means none, which callers' waits treat as not yet.
        for (View row : rows(list)) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** Confirms the dialog shown last (its confirm button is the negative one). */
    private static void confirm() {
        // The button looked up has the negative id, yet it is the one that carries out the action.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_negative));
    }

    /** The owner's copy of the team in Room (an empty one while there is none). */
    private static TeamEntity teamInRoom(Accounts.Account owner, Teams.Team team) {
        // Lists every team Room holds for the owner, blocking on the query, and picks the one with
        // the server team's id.
        for (TeamEntity entity : room(db -> db.getTeamDao().findByTjid(String.valueOf(owner.tjid)).blockingGet())) {
            if (team.id.equals(entity.getTeamId())) {
                return entity;
            }
        }
        // An empty entity instead of null lets callers call getters while the copy has not
        // arrived; their equals checks then just fail until it does.
        return new TeamEntity();
    }

    private static Object get(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            // Rethrowing unchecked lets get() be used inside waitFor lambdas, which cannot throw
            // IllegalAccessException.
            throw new AssertionError(e);
        }
    }

    private static String leaderInRoom(Accounts.Account owner, Teams.Team team) {
        return teamInRoom(owner, team).getLeader();
    }
}
