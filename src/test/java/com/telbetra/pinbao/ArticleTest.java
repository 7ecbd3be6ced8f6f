/*
 * Robolectric tests that drive the app's article screens end to end against a stub server: each
 * test seeds accounts and articles on the server, logs in, reaches a screen by tab, route or tap,
 * and then checks both the views and what the server recorded. Server replies arrive
 * asynchronously, so every check that depends on one polls with waitFor until the screen shows the
 * result. Checks made before any request is sent assert the latest toast at once. The helpers
 * chain: channel opens a channel page, write taps its pen to get the editor, and pickColumn
 * chooses a column once the editor has finished loading its columns.
 */
package com.telbetra.pinbao;

import static com.telbetra.pinbao.testing.ChannelTesting.fragment;
import static com.telbetra.pinbao.testing.ChannelTesting.list;
import static com.telbetra.pinbao.testing.ChannelTesting.row;
import static com.telbetra.pinbao.testing.ChannelTesting.rowText;
import static com.telbetra.pinbao.testing.ChannelTesting.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telbetra.library.widget.dialog.CommentDialog;
import com.telbetra.pinbao.channel.ChannelMainActivity;
import com.telbetra.pinbao.channel.detail.ArticleDetailActivity;
import com.telbetra.pinbao.channel.forum.ForumFragment;
import com.telbetra.pinbao.channel.widget.RichEditor;
import com.telbetra.pinbao.channel.write.WriteArticleActivity;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.ui.main.mine.home.MyHomeActivity;
import com.telbetra.pinbao.refactor.ui.main.mine.manage.ContentManageActivity;
import com.telbetra.pinbao.refactor.ui.main.mine.records.HistoryRecordActivity;
import com.telbetra.pinbao.refactor.ui.personal.feedback.FeedbackResultActivity;
import com.telbetra.pinbao.testing.AppTest;
import com.telbetra.stub.server.Accounts;
import com.telbetra.stub.server.Articles;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Reading, writing and managing articles, browsing history.
 * Under Robolectric the rich editor is a WebView whose page script doesn't run: the tests drive it
 * through its Java side as the page would (the page finishing loading, its content callback
 * onChange) and set a body with setHtml, the call the app itself makes.
 */
public class ArticleTest extends AppTest {

    /**
     * Reads the tv_title view of any activity; the tests compare it to the expected title to know
     * that an article has loaded, since the title is empty until the detail reply arrives.
     */
    private static String title(Activity activity) {
        return text(activity, R.id.tv_title);
    }

    /** Logs in and opens the only article of the channel tab's feed. */
    private ArticleDetailActivity readFromTheFeed(int tjid, String title) {
        // The password must be the one the caller created the account with; every test here uses
        // the same one.
        PinBaoMainActivity main = login(tjid, "abc12345");
        tab(main, R.id.tab_channel);
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        // Waits for exactly one row, so the caller must have published exactly one article, or the
        // wait is never met.
        waitFor("the feed", () -> rows(feed) == 1);
        click(row(feed, 0));
        ArticleDetailActivity detail = next(ArticleDetailActivity.class);
        waitFor("the article", () -> title.equals(title(detail)));
        return detail;
    }

    /**
     * Polls the latest toast instead of asserting it once, for toasts that appear only after a
     * server reply.
     */
    private static void toast(String text) {
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void readAnArticleLikeItCommentAndLikeTheComment() throws Exception {
        Accounts.Account me = account("13800000201", "abc12345");
        Accounts.Account writer = server.accounts.create("13800000202", 1);
        Articles.Article article = server.channels.articles.publish(writer.tjid, "10011", "主轴保养要点", "<p>定期换油</p>");
        PinBaoMainActivity main = login(me.tjid, "abc12345");
        tab(main, R.id.tab_channel);
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        waitFor("the feed", () -> rows(feed) == 1);
        click(row(feed, 0));
        ArticleDetailActivity detail = next(ArticleDetailActivity.class);
        waitFor("the article", () -> "主轴保养要点".equals(title(detail)));
        assertEquals(writer.nickname, text(detail, R.id.tv_name));
        // The see count is 1 because this opening is the article's first view.
        assertEquals("1", text(detail, R.id.tv_see_num));
        assertEquals("机床交流", text(detail, R.id.tv_channel_title));

        click(detail, R.id.tv_like_num);
        waitFor("liked", () -> "1".equals(text(detail, R.id.tv_like_num)));
        // article.likes is the server-side set of likers, so one tap leaves exactly this account
        // in it.
        assertEquals(Collections.singleton(me.tjid), article.likes);

        click(detail, R.id.tv_click_comment);
        // The comment box is a dialog fragment found by its class name as tag; its input and send
        // button live in the fragment's Dialog, not in the activity.
        Dialog comment = ((CommentDialog) detail.getSupportFragmentManager()
                .findFragmentByTag(CommentDialog.class.getName())).getDialog();
        EditText content = comment.findViewById(R.id.et_content);
        // Builds 201 copies of one character, one more than the 200 allowed; the length check
        // refuses it before any request, so the toast is asserted directly.
        content.setText(new String(new char[201]).replace('\0', '长'));
        click(comment.findViewById(R.id.tv_send));
        assertEquals("评论字数不能超过200!", ShadowToast.getTextOfLatestToast());
        content.setText("换什么型号的油？");
        click(comment.findViewById(R.id.tv_send));
        RecyclerView comments = detail.findViewById(R.id.recycler_view);
        // Waits on both the new row and the message count, so neither is read before the comment
        // reply has been applied.
        waitFor("the comment", () -> rows(comments) == 1 && "1".equals(text(detail, R.id.tv_message_num)));
        assertEquals("换什么型号的油？", rowText(comments, 0, R.id.tv_content));
        assertEquals("换什么型号的油？", article.comments.get(0).content);

        click(row(comments, 0).findViewById(R.id.tv_like_num));
        waitFor("the comment liked", () -> "1".equals(rowText(comments, 0, R.id.tv_like_num)));
        // the feed's counts follow
        assertEquals("1", rowText(feed, 0, R.id.tv_like_num));
        // The feed row lives in the main screen under the detail screen and is read without going
        // back or refreshing, so these counts must already be updated while the detail screen is
        // open.
        assertEquals("1", rowText(feed, 0, R.id.tv_reply_num));
        assertEquals("1", rowText(feed, 0, R.id.tv_see_num));
    }

    @Test
    public void shareReachesWeChatAndAReportOpensTheResult() throws Exception {
        Accounts.Account me = account("13800000211", "abc12345");
        Accounts.Account writer = server.accounts.create("13800000212", 1);
        Articles.Article article = server.channels.articles.publish(writer.tjid, "10011", "主轴保养要点", "<p>定期换油</p>");
        ArticleDetailActivity detail = readFromTheFeed(me.tjid, "主轴保养要点");
        // The right-hand title button opens the share panel that holds the WeChat and report
        // entries.
        click(detail, R.id.tv_right);
        // the share link comes from the server; WeChat itself can't be had here, so the WeChat SDK says it isn't installed
        click(detail, R.id.layout_weChat);
        toast("未安装微信");

        click(detail, R.id.layout_report);
        ViewGroup content = detail.findViewById(android.R.id.content);
        // The report panel is taken as the last child added to the activity's content view,
        // because it is laid over the content rather than shown as a dialog.
        ViewGroup report = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // Position 2 picks the third reason; the server records it as "3", so reasons are sent as
        // one-based positions.
        click(row(report.findViewById(R.id.recycler_view), 2));
        ((EditText) report.findViewById(R.id.edit_content)).setText("冒充官方");
        click(report.findViewById(R.id.tv_confirm));
        next(FeedbackResultActivity.class);
        // The first recorded report must carry type "1", the article's id as resource, the reason
        // number and the typed note.
        Articles.Report sent = server.channels.articles.reports.get(0);
        assertArrayEquals(new Object[]{me.tjid, "1", article.id, "3", "冒充官方"},
                new Object[]{sent.tjid, sent.type, sent.resource, sent.reason, sent.memo});
    }

    /** Opens a channel's page as its route does. */
    private static ChannelMainActivity channel(String id) {
        // Navigates with the channelId extra, the same route and key the app uses.
        ARouter.getInstance().build("/channel/main").withString("channelId", id).navigation();
        ChannelMainActivity channel = next(ChannelMainActivity.class);
        // A non-empty channel title is the sign that the page's data has arrived.
        waitFor("the channel", () -> !text(channel, R.id.tv_channel_title).isEmpty());
        return channel;
    }

    /** Taps the pen of a channel's page: a new article in that channel. */
    private static WriteArticleActivity write(ChannelMainActivity channel) {
        click(channel, R.id.iv_write_article);
        return next(WriteArticleActivity.class);
    }

    private static void pickColumn(WriteArticleActivity write, int which) {
        // Waits until the latest dialog has closed, which is the loading dialog shown while the
        // columns are fetched; only then does the tap below open the column list as the latest
        // dialog.
        waitFor("the columns", () -> !ShadowDialog.getLatestDialog().isShowing());
        click(write, R.id.tv_column);
        AlertDialog columns = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the list item at position which, with no view and the position reused as id;
        // positions are zero-based, so 1 in channel 1001 gives 设备求购 and 0 in channel 2001 gives
        // 车找货.
        columns.getListView().performItemClick(null, which, which);
    }

    @Test
    public void writeAnArticleWithAPictureThenFindItInItsColumnAndReadIt() throws Exception {
        Accounts.Account me = account("13800000221", "abc12345");
        login(me.tjid, "abc12345");
        ChannelMainActivity channel = channel("1001");
        WriteArticleActivity write = write(channel);
        RichEditor editor = write.findViewById(R.id.editor);
        // the editor's page has loaded: the commands the screen gave it so far run now
        editor.getWebViewClient().onPageFinished(editor, "about:blank");
        pickColumn(write, 1);
        assertEquals("设备求购", text(write, R.id.tv_column));
        type(write, R.id.et_title, "九成新车床转让");

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lathe.png");
        // Copies a picture from the stub server's files, resolved against the test run's working
        // directory, into the app cache to serve as the picked image.
        Files.copy(Paths.get("stubs/server/files/logo.png"), picture.toPath());
        click(write, R.id.button_image);
        // Takes the picker intent that the screen started for a result and answers it with the
        // file's Uri, as a gallery would.
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the uploaded picture goes into the editor's page
        Matcher key = Pattern.compile("pinbao_image_[0-9a-f-]+").matcher("");
        waitFor("the picture in the editor", () -> shadowOf(editor).getLastEvaluatedJavascript() != null
                && key.reset(shadowOf(editor).getLastEvaluatedJavascript()).find());
        // The stub server keeps uploads under that key, so its bytes must equal the picture file.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.content.held(key.group()));
        // The address under which the server serves an uploaded file by its key.
        String url = serverUrl() + "files/" + key.group();
        // the page reports its content: the text typed and the picture inserted
        editor.onChange("<p>用了两年</p><img src=\"" + url + "\" alt=\"pinbao\"><br>", "");

        click(write, R.id.tv_right);
        // The screen finishes only after the publish request succeeds, so isFinishing marks
        // success.
        waitFor("published", write::isFinishing);
        // The only article on the server is the one just published.
        Articles.Article article = server.channels.articles.all().get(0);
        assertEquals("九成新车床转让", article.title);
        assertTrue(article.content.contains(url));

        // back on the channel's page, in the column's tab, pulled to refresh
        ((TabLayout) channel.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Several ForumFragments can be attached, so the one for column "10012", the column picked
        // at position 1, is selected by its column id.
        ForumFragment wanted = fragment(channel, ForumFragment.class, f -> "10012".equals(f.getColumnId()));
        RecyclerView column = list(wanted);
        ((SmartRefreshLayout) wanted.getView().findViewById(R.id.refresh_layout)).autoRefresh();
        waitFor("the article in its column", () -> rows(column) == 1);
        // The row shows the body's text only; the tags and the image are not part of it.
        assertEquals("用了两年", rowText(column, 0, R.id.tv_content));
        click(row(column, 0));
        ArticleDetailActivity detail = next(ArticleDetailActivity.class);
        waitFor("the article", () -> "九成新车床转让".equals(title(detail)));
        // The detail screen shows the column's name between hash marks.
        assertEquals("#设备求购#", text(detail, R.id.tv_column));
    }

    @Test
    public void anArticleNeedsAColumnATitleOf5To30AndABodyOfAtMost20000() {
        Accounts.Account me = account("13800000231", "abc12345");
        login(me.tjid, "abc12345");
        WriteArticleActivity write = write(channel("2001"));
        RichEditor editor = write.findViewById(R.id.editor);
        // With no column picked, publishing is refused first, before the title or body is checked.
        click(write, R.id.tv_right);
        assertEquals("请选择栏目发布文章!", ShadowToast.getTextOfLatestToast());
        pickColumn(write, 0);
        assertEquals("车找货", text(write, R.id.tv_column));
        // Each pair is a title and the toast it must raise: empty, 4 characters and 31 characters,
        // around the allowed 5 to 30.
        String[][] refused = {{"", "标题的长度不能为空!"}, {"空车回程", "标题的长度不能小于5!"},
                {"一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一", "标题的长度不能大于30!"}};
        for (String[] title : refused) {
            type(write, R.id.et_title, title[0]);
            click(write, R.id.tv_right);
            assertEquals(title[1], ShadowToast.getTextOfLatestToast());
        }
        // Exactly 30 characters passes the title check, so the next refusal comes from the empty
        // body.
        type(write, R.id.et_title, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");
        click(write, R.id.tv_right);
        assertEquals("请添加正文!", ShadowToast.getTextOfLatestToast());
        String head = "<html><head><style>p{}</style></head>";
        // A body of 19994 repeated characters is refused and one of 19993 is accepted below, which
        // pins the length limit to a single character.
        editor.setHtml(head + "<p>" + new String(new char[19994]).replace('\0', '货') + "</p>");
        click(write, R.id.tv_right);
        assertEquals("文章内容长度过长!", ShadowToast.getTextOfLatestToast());
        // A refused body sends nothing, so the server still has no article.
        assertTrue(server.channels.articles.all().isEmpty());
        editor.setHtml(head + "<p>" + new String(new char[19993]).replace('\0', '货') + "</p>");
        click(write, R.id.tv_right);
        waitFor("published", write::isFinishing);
        assertEquals(1, server.channels.articles.all().size());
    }

    @Test
    public void manageMyContentEditOneArticleAndDeleteAnother() throws Exception {
        Accounts.Account me = account("13800000241", "abc12345");
        Articles.Article first = server.channels.articles.publish(me.tjid, "10011", "我的第一篇文章", "<p>内容一</p>");
        Articles.Article second = server.channels.articles.publish(me.tjid, "10021", "第二篇被下架了", "<p>内容二</p>");
        // Status 5 is shown as 已下架; the list puts this article in row 0 and the published one in
        // row 1.
        second.authStatus = 5;
        login(me.tjid, "abc12345");
        ARouter.getInstance().build("/pinbao/content/manage").navigation();
        ContentManageActivity manage = next(ContentManageActivity.class);
        RecyclerView all = manage.findViewById(R.id.recycler_view);
        waitFor("my articles", () -> rows(all) == 2);
        assertEquals("已下架", rowText(all, 0, R.id.text_status));
        assertEquals("已发布", rowText(all, 1, R.id.text_status));

        // The more button of a row opens a menu whose edit and delete entries are found on the
        // activity.
        click(row(all, 1).findViewById(R.id.image_more));
        click(manage, R.id.tv_edit);
        WriteArticleActivity write = next(WriteArticleActivity.class);
        waitFor("the article to edit", () -> "我的第一篇文章".equals(text(write, R.id.et_title)));
        assertEquals("技术交流", text(write, R.id.tv_column));
        type(write, R.id.et_title, "我的第一篇文章修订版");
        click(write, R.id.tv_right);
        waitFor("the list after the edit", () -> "我的第一篇文章修订版".equals(rowText(all, 1, R.id.text_title)));
        // The server stores the edited content with a head section in front; the part after
        // "</head>", 7 characters, must be the original body unchanged.
        assertEquals("<p>内容一</p>", first.content.substring(first.content.indexOf("</head>") + 7));

        click(row(all, 0).findViewById(R.id.image_more));
        click(manage, R.id.tv_delete);
        // In this confirmation dialog the negative button is the one that carries out the delete.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_negative));
        waitFor("deleted", () -> rows(all) == 1);
        // Only the first article is left on the server after the delete.
        assertEquals(Collections.singletonList(first), server.channels.articles.all());
    }

    @Test
    public void browsingHistoryListsWhatIReadLatestFirst() throws Exception {
        Accounts.Account me = account("13800000251", "abc12345");
        Accounts.Account writer = server.accounts.create("13800000252", 1);
        server.channels.articles.publish(writer.tjid, "10011", "第一篇读的", "<p>一</p>");
        server.channels.articles.publish(writer.tjid, "20011", "第二篇读的", "<p>二</p>");
        PinBaoMainActivity main = login(me.tjid, "abc12345");
        tab(main, R.id.tab_channel);
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        waitFor("the feed", () -> rows(feed) == 2);
        // Reads row 1 and then row 0, so row 0's article is read last and must head the history;
        // the title is copied into a local before the click because the lambda needs an
        // effectively final value.
        for (int at = 1; at >= 0; at--) {
            String title = rowText(feed, at, R.id.tv_title);
            click(row(feed, at));
            ArticleDetailActivity detail = next(ArticleDetailActivity.class);
            waitFor("the article", () -> title.equals(title(detail)));
        }
        ARouter.getInstance().build("/pinbao/history/record").navigation();
        HistoryRecordActivity history = next(HistoryRecordActivity.class);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        waitFor("the history", () -> rows(list) == 2);
        assertEquals("第二篇读的", rowText(list, 0, R.id.text_title));
        // Row 1 of the history is the article read first, and opening it from the history loads it
        // again.
        click(row(list, 1));
        ArticleDetailActivity again = next(ArticleDetailActivity.class);
        waitFor("the article", () -> "第一篇读的".equals(title(again)));
    }

    @Test
    public void aUsersHomePageListsTheirArticlesAndOpensOne() throws Exception {
        Accounts.Account me = account("13800000261", "abc12345");
        Accounts.Account writer = server.accounts.create("13800000262", 1);
        server.channels.articles.publish(writer.tjid, "10011", "旧的一篇", "<p>旧</p>");
        server.channels.articles.publish(writer.tjid, "20012", "新的一篇", "<p>新</p>");
        server.channels.articles.publish(me.tjid, "20012", "不是TA写的", "<p>我</p>");
        login(me.tjid, "abc12345");
        // Type 0 with another account's tjid, passed as a string, opens that user's home page
        // rather than the caller's own.
        ARouter.getInstance().build("/pinbao/my/home").withInt("type", 0)
                .withString("currentTjid", String.valueOf(writer.tjid)).navigation();
        MyHomeActivity home = next(MyHomeActivity.class);
        RecyclerView dynamics = home.findViewById(R.id.recycler_view);
        // Two rows: the writer's two articles, without the one published by this account.
        waitFor("the dynamics", () -> rows(dynamics) == 2 && writer.nickname.equals(text(home, R.id.text_name)));
        // not a friend: no chat, an add-friend button
        assertFalse(shown(home, R.id.img_chat));
        assertTrue(shown(home, R.id.img_add_friend));
        assertEquals("新的一篇", rowText(dynamics, 0, R.id.text_title));
        String[] titles = {"新的一篇", "旧的一篇"};
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            click(row(dynamics, i));
            ArticleDetailActivity detail = next(ArticleDetailActivity.class);
            waitFor("the article", () -> title.equals(title(detail)));
            // The comment bar is visible on an article opened from a home page, so liking it works
            // there as in the feed.
            assertTrue(shown(detail, R.id.layout_comment));
            click(detail, R.id.tv_like_num);
            waitFor("liked", () -> "1".equals(text(detail, R.id.tv_like_num)));
        }
        // 获赞 counts the likes their articles received
        ARouter.getInstance().build("/pinbao/my/home").withInt("type", 0)
                .withString("currentTjid", String.valueOf(writer.tjid)).navigation();
        MyHomeActivity again = next(MyHomeActivity.class);
        waitFor("获赞", () -> "2".equals(text(again, R.id.text_praised)));
    }
}
