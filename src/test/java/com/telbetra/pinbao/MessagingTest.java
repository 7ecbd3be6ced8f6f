/*
 * Robolectric tests of the IM client against the stub server from ImTest. Each test creates
 * accounts and may set up friendships, groups, teams or channels on the server, logs in through
 * chatLogin, and then drives the session list and the chat screen. The checks look at the server's
 * record of sent messages, the frames pushed to a peer's socket, the Room store and the rows
 * shown. Most steps finish asynchronously, so the checks poll with waitFor (waitLong for the
 * reconnection). Private helpers open the chat's more panel, write a PNG into app storage, reach
 * the notification shadow and read private fields by reflection, which the voice and history tests
 * use to reach the recorder and the swipe listener.
 */
package com.telbetra.pinbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbetra.library.lightweight_frame.ninegrid.ImageInfo;
import com.telbetra.library.lightweight_frame.ninegrid.preview.ImagePreviewActivity;
import com.telbetra.library.utils.PathUtil;

import com.telbetra.pinbao.db.MessageEntity;
import com.telbetra.pinbao.refactor.ui.chat.model.VoiceRecorder;
import com.telbetra.pinbao.refactor.ui.chat.ui.ChatTestActivity;
import com.telbetra.pinbao.refactor.ui.chat.ui.FileActivity;
import com.telbetra.pinbao.refactor.ui.chat.ui.NewChatActivity;
import com.telbetra.pinbao.refactor.ui.chat.widget.RecordingVoiceLayout;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.ui.master.dialog.MasterDialog;
import com.telbetra.pinbao.refactor.ui.web.CommonH5Activity;
import com.telbetra.pinbao.refactor.ui.message.fragment.MessageMainFragment;
import com.telbetra.pinbao.testing.ImTest;
import com.telbetra.stub.server.Accounts;
import com.telbetra.stub.server.Messaging;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

/** I1-I10: the IM channel, receiving, the session list, the chat screen and sending. */
public class MessagingTest extends ImTest {

    /**
     * A text from B reaches A while no chat is open; the test checks the confirmation to the
     * server, the unread session row, the badge, the Room record, the notification, and then the
     * read state after the chat is opened.
     */
    @Test
    public void aMessageToAClosedChatIsStoredConfirmedListedUnreadThenReadInTheChat() throws Exception {
        Accounts.Account a = account("13800000011", "abc12345");
        Accounts.Account b = account("13800000012", "abc12345");
        server.messaging.friends.befriend(a.tjid, b.tjid);
        PinBaoMainActivity main = chatLogin(a, "abc12345");
        tab(main, R.id.tab_message);
        // The server pushes a message of type 1 with this text from B to A.
        server.messaging.send(b.tjid, a.tjid, 1, "你好");
        // The client confirms receipt, which empties the server's unconfirmed list for A.
        waitFor("the confirmation", () -> server.messaging.unconfirmed(a.tjid).isEmpty());
        RecyclerView sessions = fragment(main, MessageMainFragment.class).getView().findViewById(R.id.recycler_view);
        // texts() joins a row's texts with "|", so the row reads unread count 1, B's nickname, any
        // time, then the text.
        waitFor("the unread session row", () -> rows(sessions).size() == 1
                && texts(rows(sessions).get(0)).matches("1\\|" + b.nickname + "\\|.*\\|你好\\|"));
        waitFor("the badge", () -> "1".equals(badge(main)));
        List<MessageEntity> stored = room(db -> db.getMessageDao().findByTjid(String.valueOf(a.tjid)).blockingGet());
        assertEquals("你好", stored.get(0).getContent());
        // A message received while its chat is closed is stored with read status 2; the open-chat
        // test below gets 1.
        assertEquals(2, stored.get(0).getReadStatus());
        Notification notice = notifications().getAllNotifications().get(0);
        assertEquals("你好", notice.extras.getString(Notification.EXTRA_TEXT));

        click(rows(sessions).get(0));
        NewChatActivity chat = next(NewChatActivity.class);
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        waitFor("the message in the chat", () -> rows(list).size() == 1 && texts(rows(list).get(0)).contains("你好"));
        // Once the chat is open, the row starts with the nickname, meaning the unread count is
        // gone, and the tab badge disappears.
        waitFor("the session read", () -> rows(sessions).size() == 1 && texts(rows(sessions).get(0)).startsWith(b.nickname));
        waitFor("no badge", () -> badge(main) == null);
    }

    @Test
    public void theChannelConnectsBeatsReconnectsAndClosesOnLogout() throws Exception {
        Accounts.Account a = account("13800000013", "abc12345");
        PinBaoMainActivity main = chatLogin(a, "abc12345");
        // Advancing the main looper by 3 seconds lets the heartbeat timer fire; pings() reads 0
        // while the server cannot answer.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitFor("a heartbeat", () -> pings(a) >= 1);
        // The server cuts A's socket; the client must reconnect without help, which can take
        // longer than a normal waitFor.
        server.messaging.drop(a.tjid);
        waitLong("the reconnection", () -> server.messaging.connected(a.tjid));
        tab(main, R.id.tab_mine);
        click(main, R.id.tv_logout);
        // Logout asks for confirmation, and only the positive button closes the socket.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the socket closed", () -> !server.messaging.connected(a.tjid));
    }

    /**
     * Sends one text each to a friend, a group and a team, all of which include B, and checks the
     * server record and B's pushed frames.
     */
    @Test
    public void textGoesToAFriendAGroupAndATeam() throws Exception {
        Accounts.Account a = account("13800000014", "abc12345");
        Accounts.Account b = account("13800000015", "abc12345");
        server.messaging.friends.befriend(a.tjid, b.tjid);
        String group = server.messaging.friends.group("读书会", b.tjid, a.tjid).id;
        String team = server.messaging.teams.create("先锋队", b.tjid, a.tjid).id;
        chatLogin(a, "abc12345");
        // socketOf(b) collects the frames that the server pushes to B, so its size counts
        // deliveries.
        List<String> bSocket = socketOf(b);
        sendText(openChat(1001, String.valueOf(b.tjid), b.nickname), "你好");
        sendText(openChat(1002, group, "读书会"), "大家好");
        sendText(openChat(1003, team, "先锋队"), "队友们好");
        waitFor("three pushes to B", () -> bSocket.size() == 3);
        // The server keeps messages in send order: the friend text has B as its target, the group
        // one carries groupId and the team one carries teamId.
        List<Messaging.Message> sent = server.messaging.messages();
        assertEquals("你好", sent.get(0).data.get("content"));
        assertEquals(String.valueOf(b.tjid), sent.get(0).toTjid);
        assertEquals(group, sent.get(1).data.get("groupId"));
        assertEquals(team, sent.get(2).data.get("teamId"));
        // The team push frame is marked with mtype 4.
        assertTrue(bSocket.get(2).contains("\"mtype\":4"));
    }

    /**
     * With the chat already open when the message arrives, it is shown at once, stored as read
     * status 1, and the phone vibrates instead of posting a notification.
     */
    @Test
    public void aMessageToTheOpenChatIsShownAndReadAtOnceWithoutANotification() throws Exception {
        Accounts.Account a = account("13800000016", "abc12345");
        Accounts.Account b = account("13800000017", "abc12345");
        server.messaging.friends.befriend(a.tjid, b.tjid);
        chatLogin(a, "abc12345");
        NewChatActivity chat = openChat(1001, String.valueOf(b.tjid), b.nickname);
        server.messaging.send(b.tjid, a.tjid, 1, "在吗");
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        waitFor("the message in the open chat", () -> rows(list).size() == 1 && texts(rows(list).get(0)).contains("在吗"));
        waitFor("the stored message", () -> room(db -> db.getMessageDao().findByTjid(String.valueOf(a.tjid)).blockingGet()).size() == 1);
        assertEquals(1, room(db -> db.getMessageDao().findByTjid(String.valueOf(a.tjid)).blockingGet()).get(0).getReadStatus());
        assertTrue(notifications().getAllNotifications().isEmpty());
        assertNotNull(shadowOf((Vibrator) chat.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
    }

    /**
     * Loads 12 stored messages into the chat as pages of 10 and checks that the group and team
     * titles show their member count.
     */
    @Test
    public void historyPagesFromRoomAndGroupAndTeamTitlesCountTheirMembers() throws Exception {
        Accounts.Account a = account("13800000018", "abc12345");
        Accounts.Account b = account("13800000019", "abc12345");
        server.messaging.friends.befriend(a.tjid, b.tjid);
        String group = server.messaging.friends.group("读书会", b.tjid, a.tjid).id;
        String team = server.messaging.teams.create("先锋队", b.tjid, a.tjid).id;
        chatLogin(a, "abc12345");
        for (int i = 1; i <= 12; i++) {
            server.messaging.send(b.tjid, a.tjid, 1, "第" + i + "条");
        }
        // All 12 must be in Room before the chat opens, because history is paged from Room.
        waitFor("12 stored", () -> room(db -> db.getMessageDao().findByTjid(String.valueOf(a.tjid)).blockingGet()).size() == 12);
        NewChatActivity chat = openChat(1001, String.valueOf(b.tjid), b.nickname);
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        // The newest page holds messages 3 to 12, so 10 rows with message 3 on top.
        waitFor("the newest page", () -> rows(list).size() == 10 && texts(rows(list).get(0)).contains("第3条"));
        SwipeRefreshLayout swipe = chat.findViewById(R.id.swipe_layout);
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
        // The older page adds the last 2 messages above the rest, giving 12 rows from message 1 to
        // message 12.
        waitFor("the older page on top", () -> rows(list).size() == 12 && texts(rows(list).get(0)).contains("第1条")
                && texts(rows(list).get(11)).contains("第12条"));
        // Reading the chat leaves no unread message of B's session at any time up to
        // Long.MAX_VALUE.
        assertTrue(room(db -> db.getMessageDao().queryUnreadMsgBySessionIdAndTime(String.valueOf(a.tjid),
                Long.MAX_VALUE, String.valueOf(b.tjid)).blockingGet()).isEmpty());

        NewChatActivity groupChat = openChat(1002, group, "读书会");
        // The title is the name followed by the member count, 2 for B and A, in full-width
        // brackets.
        waitFor("the group title", () -> "读书会（2）".equals(text(groupChat, R.id.tv_middle)));
        NewChatActivity teamChat = openChat(1003, team, "先锋队");
        waitFor("the team title", () -> "先锋队（2）".equals(text(teamChat, R.id.tv_middle)));
    }

    /**
     * Records and sends a voice message of about one second, then receives a 2-second voice from B
     * and plays it.
     */
    @Test
    public void aVoiceIsRecordedSentAndAReceivedOnePlayed() throws Exception {
        Accounts.Account a = account("13800000020", "abc12345");
        Accounts.Account b = account("13800000021", "abc12345");
        server.messaging.friends.befriend(a.tjid, b.tjid);
        chatLogin(a, "abc12345");
        List<String> bSocket = socketOf(b);
        // With the permission granted in advance, the voice panel does not stop to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        NewChatActivity chat = openChat(1001, String.valueOf(b.tjid), b.nickname);
        click(chat, R.id.btn_voice_to_keyboard);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecordingVoiceLayout panel = chat.findViewById(R.id.recording_voice_layout);
        // Child 1 of the panel is the hold-to-talk button, pressed and released with raw touch
        // events.
        View button = panel.getChildAt(1);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // the host records nothing: the test stands in for the microphone and fills the recorder's file
        String path = ((VoiceRecorder) field(panel, "voiceRecorder")).getVoiceFilePath();
        Files.write(Paths.get(path), "#!AMR\n0123456789".getBytes(StandardCharsets.UTF_8));
        // A real 1.1-second wait makes the recording last over a second, which is sent as duration
        // 1.
        Thread.sleep(1100);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        click(viewWithText(chat, "发送"));
        waitFor("the voice pushed to B", () -> bSocket.size() == 1);
        Messaging.Message voice = server.messaging.messages().get(0);
        assertEquals(2, voice.data.get("ctype"));
        assertEquals(1, voice.data.get("duration"));
        // The content is the server's base url, then "files/", then the key; stripping that prefix
        // gives the key whose stored bytes must equal what was written to the recorder's file.
        String key = ((String) voice.data.get("content")).substring(server.url().length() + "files/".length());
        assertEquals("#!AMR\n0123456789", new String(server.content.held(key), StandardCharsets.UTF_8));

        String url = server.url() + "files/" + key;
        // Registering a 2000 ms media item for the url lets the shadow media player prepare and
        // play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
        server.messaging.send(b.tjid, a.tjid, 2, url, "duration", "2");
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        waitFor("the received voice", () -> rows(list).size() == 2 && texts(rows(list).get(1)).contains("2s"));
        // Tapping starts playback and shows the playing animation; after 2 seconds of looper time
        // playback ends and the ready icon shows again.
        click(rows(list).get(1).findViewById(R.id.ll_chat_content));
        assertTrue(rows(list).get(1).findViewById(R.id.gif_voice_pay).isShown());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(rows(list).get(1).findViewById(R.id.iv_voice_ready).isShown());
    }

    /** In the start command's native graphics mode, where decoding a picture file reads its descriptor. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumAndCameraImagesAreCompressedUploadedSentAndPreviewed() throws Exception {
        // Picks an image from the album and takes one with the camera; both are uploaded and
        // pushed to B, and the first is then previewed.
        Accounts.Account a = account("13800000022", "abc12345");
        Accounts.Account b = account("13800000023", "abc12345");
        server.messaging.friends.befriend(a.tjid, b.tjid);
        chatLogin(a, "abc12345");
        List<String> bSocket = socketOf(b);
        NewChatActivity chat = openChat(1001, String.valueOf(b.tjid), b.nickname);
        // A 2000 by 1000 PNG stands in for the gallery image.
        File picture = picture(chat, 2000, 1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        more(chat, "图片");
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picker's result returns the file's uri, as a gallery app would.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor("the image pushed to B", () -> bSocket.size() == 1);
        Messaging.Message image = server.messaging.messages().get(0);
        assertEquals(3, image.data.get("ctype"));
        String key = ((String) image.data.get("content")).substring(server.url().length() + "files/".length());
        Bitmap uploaded = BitmapFactory.decodeByteArray(server.content.held(key), 0, server.content.held(key).length);
        // The upload is scaled down, so the 2000-pixel width arrives as 1280.
        assertEquals(1280, uploaded.getWidth());
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        // The progress bar hides once the upload and send have finished.
        waitFor("the image sent", () -> rows(list).size() == 1 && !rows(list).get(0).findViewById(R.id.progress_bar).isShown());
        more(chat, "拍摄");
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        // the camera app writes the photo where the shared uri points
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is copied into external cache under take_photo, using the shared uri's last
        // path segment as the file name; the result carries no data, as when a camera writes to
        // EXTRA_OUTPUT.
        Files.copy(picture.toPath(), new File(new File(chat.getExternalCacheDir(), "take_photo"), photo.getLastPathSegment()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor("the photo pushed to B", () -> bSocket.size() == 2);
        click(rows(list).get(0).findViewById(R.id.iv_img));
        ImagePreviewActivity preview = next(ImagePreviewActivity.class);
        // The preview of the first image gets the local file path as its large-image url.
        assertEquals(picture.getPath(), ((ArrayList<ImageInfo>) preview.getIntent().getSerializableExtra("IMAGE_INFO")).get(0).bigImageUrl);
    }

    /**
     * Sends a text file to B, then receives a file from B, downloads it, checks the content and
     * the local path stored in Room, and opens it.
     */
    @Test
    public void aFileIsSentAndAReceivedOneDownloadedAndOpened() throws Exception {
        Accounts.Account a = account("13800000024", "abc12345");
        Accounts.Account b = account("13800000025", "abc12345");
        server.messaging.friends.befriend(a.tjid, b.tjid);
        chatLogin(a, "abc12345");
        List<String> bSocket = socketOf(b);
        // Storage permission is granted in advance so the download is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewChatActivity chat = openChat(1001, String.valueOf(b.tjid), b.nickname);
        File doc = new File(chat.getFilesDir(), "报价单.txt");
        Files.write(doc.toPath(), "单价 12 元".getBytes(StandardCharsets.UTF_8));
        more(chat, "文件");
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        waitFor("the file pushed to B", () -> bSocket.size() == 1);
        Messaging.Message sent = server.messaging.messages().get(0);
        assertEquals(5, sent.data.get("ctype"));
        assertEquals("报价单.txt", sent.data.get("fileName"));
        // The send carries ctype 5, the file's name and its byte length.
        assertEquals(doc.length(), sent.data.get("fileSize"));

        // B sends back the same uploaded content under a different file name, so the downloaded
        // bytes must equal the original text.
        server.messaging.send(b.tjid, a.tjid, 5, (String) sent.data.get("content"), "fileName", "回执.txt", "fileSize", String.valueOf(doc.length()));
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        waitFor("the received file", () -> rows(list).size() == 2 && texts(rows(list).get(1)).contains("回执.txt"));
        click(rows(list).get(1).findViewById(R.id.cl_file_content));
        FileActivity file = next(FileActivity.class);
        click(file, R.id.tv_download_file);
        waitFor("the download", () -> shown(file, R.id.tv_open_file));
        // The download is saved in PathUtil's file directory under the received name.
        File downloaded = new File(PathUtil.getInstance().getFilePath(), "回执.txt");
        assertEquals("单价 12 元", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));
        waitFor("the local path in Room", () -> room(db -> db.getMessageDao().findByTjid(String.valueOf(a.tjid)).blockingGet())
                .stream().anyMatch(m -> downloaded.getPath().equals(m.getLocalPath()) && "回执.txt".equals(m.getFileName())));
        click(file, R.id.tv_open_file);
        // Opening the file starts a VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(file).getNextStartedActivity().getAction());
    }

    /**
     * A and B are not friends at first, so the server refuses the text; after they are befriended,
     * tapping the failed mark sends it again.
     */
    @Test
    public void aRefusedSendShowsFailedAndIsResent() throws Exception {
        Accounts.Account a = account("13800000026", "abc12345");
        Accounts.Account b = account("13800000027", "abc12345");
        chatLogin(a, "abc12345");
        NewChatActivity chat = openChat(1001, String.valueOf(b.tjid), b.nickname);
        type(chat, R.id.et_content, "加个好友吧");
        click(chat, R.id.btn_send);
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        waitFor("the failed mark", () -> rows(list).size() == 1 && rows(list).get(0).findViewById(R.id.iv_fail).isShown());
        // A failed send is stored with message status "2", and the server holds no message.
        waitFor("stored as failed", () -> "2".equals(room(db -> db.getMessageDao().findByTjid(String.valueOf(a.tjid)).blockingGet()).get(0).getMessageStatus()));
        assertTrue(server.messaging.messages().isEmpty());
        server.messaging.friends.befriend(a.tjid, b.tjid);
        click(rows(list).get(0).findViewById(R.id.iv_fail));
        waitFor("the resent message", () -> !rows(list).get(0).findViewById(R.id.iv_fail).isShown()
                && !rows(list).get(0).findViewById(R.id.progress_bar).isShown());
        assertEquals("加个好友吧", server.messaging.messages().get(0).data.get("content"));
        // B is not connected, so the resent message stays unconfirmed for B; Room then stores
        // status "1".
        assertEquals(1, server.messaging.unconfirmed(b.tjid).size());
        waitFor("stored as sent", () -> "1".equals(room(db -> db.getMessageDao().findByTjid(String.valueOf(a.tjid)).blockingGet()).get(0).getMessageStatus()));
    }

    /**
     * The address must be typed before the tap, because the tap opens what the field holds at that
     * moment.
     */
    @Test
    public void theChatTestScreenOpensTheAddressTypedBeforeTheTap() {
        ChatTestActivity screen = launch(ChatTestActivity.class);
        type(screen, R.id.et_url, serverUrl() + "files/help.html");
        click(screen, R.id.btn1);
        assertEquals(serverUrl() + "files/help.html", next(CommonH5Activity.class).getIntent().getStringExtra("key_url"));
    }

    /**
     * A asks B for a mentor relation in the shared channel; then B twice asks A for an apprentice
     * relation, which A agrees to once and refuses once.
     */
    @Test
    public void aMentorRequestIsSentAndAnApprenticeRequestAgreed() throws Exception {
        Accounts.Account a = account("13800000028", "abc12345");
        Accounts.Account b = account("13800000029", "abc12345");
        server.messaging.friends.befriend(a.tjid, b.tjid);
        // Both users join channel c1, so the channel dialog lists it as its first row.
        server.messaging.joinChannel(a.tjid, "c1", "摄影");
        server.messaging.joinChannel(b.tjid, "c1", "摄影");
        chatLogin(a, "abc12345");
        NewChatActivity chat = openChat(1001, String.valueOf(b.tjid), b.nickname);
        more(chat, "拜师");
        waitFor("the channel dialog", () -> chat.getSupportFragmentManager().findFragmentByTag(MasterDialog.class.getName()) != null);
        MasterDialog dialog = (MasterDialog) chat.getSupportFragmentManager().findFragmentByTag(MasterDialog.class.getName());
        RecyclerView channels = dialog.getView().findViewById(R.id.recycler_view);
        click(rows(channels).get(0));
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        waitFor("the request sent", () -> rows(list).size() == 1 && texts(rows(list).get(0)).contains("拜师请求已发送"));
        String request = (String) server.messaging.messages().get(0).data.get("shituId");
        // The request sent by A starts in relation state "0" on the server.
        assertEquals("0", server.messaging.relationState(request));

        Map<String, String> ask = new HashMap<>();
        ask.put("submitter", String.valueOf(b.tjid));
        ask.put("channelId", "c1");
        ask.put("recipient", String.valueOf(a.tjid));
        ask.put("type", "2");
        // B's request goes through the server's call endpoint with type "2" and shows in A's chat
        // with confirm and cancel buttons.
        server.messaging.call(b.tjid, "pinbao-service/channelhierarchy/send", ask);
        waitFor("B's request in the chat", () -> rows(list).size() == 2 && texts(rows(list).get(1)).contains("请求收您为徒（摄影）"));
        click(rows(list).get(1).findViewById(R.id.tv_confirm));
        String asked = (String) server.messaging.messages().get(1).data.get("shituId");
        // Agreeing sets the relation to "1", disables the buttons and adds a row saying the
        // request was agreed.
        waitFor("agreed", () -> "1".equals(server.messaging.relationState(asked)));
        waitFor("the buttons done", () -> !rows(list).get(1).findViewById(R.id.tv_confirm).isEnabled());
        waitFor("the agreed row", () -> rows(list).size() == 3 && texts(rows(list).get(2)).contains("已同意师徒请求"));

        server.messaging.call(b.tjid, "pinbao-service/channelhierarchy/send", ask);
        waitFor("B's second request", () -> rows(list).size() == 4);
        // A second identical request adds row 4; cancelling it adds a refused row as row 5.
        click(rows(list).get(3).findViewById(R.id.tv_cancel));
        waitFor("the refused row", () -> rows(list).size() == 5 && texts(rows(list).get(4)).contains("已拒绝师徒请求"));
    }

    /** Opens the chat's more panel and taps an item. */
    private static void more(NewChatActivity chat, String item) {
        // Clicks the more button only while the panel is hidden, then idles 100 ms so the panel
        // lays out before an item is looked up.
        if (!shown(chat, R.id.more_container_layout)) {
            click(chat, R.id.btn_more);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // The item is found by its label, and the icon is tapped from the label's parent.
        click(((View) viewWithText(chat, item).getParent()).findViewById(R.id.iv_img));
    }

    /** A picture in the phone's storage, as the gallery holds it. */
    private static File picture(Context context, int width, int height) throws Exception {
        // The name is fixed, so a second call overwrites the first file; the quality argument has
        // no effect on PNG, which is lossless.
        File file = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Shadow of the application's notification manager, used to read the notifications that were
     * posted.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class, not its superclasses, so the field
        // must be declared on the object's own class.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Types and sends a text in the chat, and waits for it to show as sent. */
    private void sendText(NewChatActivity chat, String text) {
        // Expects exactly one row, so it only fits a chat with no earlier messages; it finishes
        // once the text shows with no failed mark and no progress bar.
        type(chat, R.id.et_content, text);
        click(chat, R.id.btn_send);
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        waitFor("the sent text", () -> rows(list).size() == 1 && texts(rows(list).get(0)).contains(text)
                && !shown(chat, R.id.iv_fail) && !shown(chat, R.id.progress_bar));
    }

    private int pings(Accounts.Account account) {
        // An exception from the server, such as before any connection, counts as 0 pings, so
        // waitFor keeps polling instead of failing.
        try {
            return server.messaging.pings(account.tjid);
        } catch (Exception e) {
            return 0;
        }
    }
}
