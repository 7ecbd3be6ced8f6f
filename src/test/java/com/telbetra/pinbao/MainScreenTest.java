/*
 * Robolectric tests that log an account in against the stub server that AppTest provides, then
 * drive the main screen through shared helpers (tab, click, row, next, started, waitFor) and check
 * which views show, which screens start and what the server's data puts in the lists. The tests
 * seed the server before login (accounts, my apps, awards, the app seed), because the screens read
 * that data when they load. The search test grows the server's private app seed through reflection
 * to get paged results. The mine-tab tests change account fields and then switch tabs so the tab
 * loads them again. Native graphics mode lets color() draw a real drawable into a bitmap.
 */
package com.telbetra.pinbao;

import static com.telbetra.pinbao.testing.HomeScreens.row;
import static com.telbetra.pinbao.testing.HomeScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.pinbao.refactor.ui.app_manage.AppManageActivity;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.ui.main.mine.MineFragment;
import com.telbetra.pinbao.refactor.ui.main.mine.home.MyHomeActivity;
import com.telbetra.pinbao.refactor.ui.main.search.SearchActivity;
import com.telbetra.pinbao.refactor.ui.master.MasterLineActivity;
import com.telbetra.pinbao.refactor.ui.personal.PersonalInfoActivity;
import com.telbetra.pinbao.refactor.ui.personal.SecuritySettingsActivity;
import com.telbetra.pinbao.refactor.ui.personal.about.AboutActivity;
import com.telbetra.pinbao.refactor.ui.personal.feedback.FeedbackActivity;
import com.telbetra.pinbao.refactor.ui.personal_information.CertificationStatusActivity;
import com.telbetra.pinbao.refactor.ui.personal_information.CompanyAuthenActivity;
import com.telbetra.pinbao.refactor.ui.personal_information.IdCardAuthenticationActivity;
import com.telbetra.pinbao.refactor.ui.qr_code.MyQrCodeActivity;
import com.telbetra.pinbao.refactor.ui.web.CommonH5Activity;
import com.telbetra.pinbao.testing.AppTest;
import com.telbetra.pinbao.wallet.WalletMainActivity;
import com.telbetra.stub.server.Accounts;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The main screen's tabs, the home app grid, app search, the mine tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest extends AppTest {

    /**
     * Logs in by member number with the password that these tests create their accounts with; the
     * overload that takes an id and a password comes from AppTest.
     */
    private PinBaoMainActivity login(Accounts.Account account) {
        return login(account.tjid, "abc12345");
    }

    /**
     * Switches through the tabs in order, checking that each tab's own view shows and that the
     * view of a tab left behind is hidden; then checks the same on an activity rebuilt from the
     * login intent and recreated as on a configuration change.
     */
    @Test
    public void theFourTabsShowTheirScreensAlsoAfterTheScreenIsRestored() {
        PinBaoMainActivity main = login(account("13800000101", "abc12345"));
        assertTrue(shown(main, R.id.recyclerView));
        tab(main, R.id.tab_channel);
        // The channel tab shows its subscribed list, and the home grid must no longer be shown.
        assertTrue(shown(main, R.id.rv_my_subscribed) && !shown(main, R.id.recyclerView));
        tab(main, R.id.tab_message);
        assertTrue(shown(main, R.id.tab_layout));
        tab(main, R.id.tab_mine);
        assertTrue(shown(main, R.id.tv_logout) && !shown(main, R.id.tab_layout));

        // A fresh controller is built from the logged-in intent; recreate() tears it down and
        // restores it from saved state, so the tab switching below runs against restored
        // fragments.
        ActivityController<PinBaoMainActivity> controller =
                Robolectric.buildActivity(PinBaoMainActivity.class, main.getIntent()).setup();
        controller.recreate();
        PinBaoMainActivity restored = controller.get();
        tab(restored, R.id.tab_mine);
        assertTrue(shown(restored, R.id.tv_logout) && !shown(restored, R.id.recyclerView));
        tab(restored, R.id.tab_message);
        assertTrue(shown(restored, R.id.tab_layout));
    }

    @Test
    public void theHomeGridShowsMyAppsFromTheServerAndOpensThem() {
        Accounts.Account me = account("13800000102", "abc12345");
        // The server lists apps a1 and a3 for this account; with the entry that opens app
        // management, the grid then holds 3 items (checked below).
        server.home.myApps.put(me.tjid, Arrays.asList("a1", "a3"));
        PinBaoMainActivity main = login(me);
        // row finds the grid item by its title text; this app opens the H5 screen on the server's
        // help page.
        click(row(main, R.id.recyclerView, R.id.tv_app_title, "同城商城"));
        assertTrue(next(CommonH5Activity.class).getIntent().getStringExtra("key_url").endsWith("files/help.html"));
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // This app opens no screen and only shows a toast, checked through ShadowToast's latest
        // text.
        click(row(main, R.id.recyclerView, R.id.tv_app_title, "我的餐卡"));
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        click(row(main, R.id.recyclerView, R.id.tv_app_title, "全部应用"));
        assertEquals(AppManageActivity.class.getName(), started());
    }

    /**
     * Covers search by the keyboard's search action, the no-result state, paging of results by 10,
     * restarting at page one on a repeated search, and the history list that keeps earlier words
     * until the history is cleared.
     */
    @Test
    public void searchAppsKeepsTheSearchedWordsUntilTheyAreCleared() {
        PinBaoMainActivity main = login(account("13800000103", "abc12345"));
        click(main, R.id.tv_search);
        SearchActivity search = next(SearchActivity.class);
        // With no search done yet there is no history, so the icon that deletes it is hidden.
        assertFalse(shown(search, R.id.img_history_del));
        SmartRefreshLayout refresh = search.findViewById(R.id.refresh_layout);
        RecyclerView results = search.findViewById(R.id.recyclerViewResult);
        // the history has no pages: pulling it up searches nothing
        pullUp(refresh, search.findViewById(R.id.recyclerViewHistory));
        // The state stays None, so the pull-up started no load on the history list.
        assertEquals(RefreshState.None, refresh.getState());
        EditText keywords = search.findViewById(R.id.edit_keywords);
        keywords.setText("快递");
        // IME_ACTION_SEARCH runs the search as the keyboard's search key does; the word also goes
        // into the history checked further down.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        click(row(search, R.id.recyclerViewResult, R.id.text_title, "物流查询"));
        next(CommonH5Activity.class);

        keywords.setText("天气");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A word that matches no app shows the empty-result status text; waitFor polls because the
        // search answers asynchronously.
        waitFor("no result", () -> shown(search, R.id.tv_status_text)
                && text(search, R.id.tv_status_text).equals("无相关应用，建议换个关键词搜索"));
        // 20 matches come in two full pages of 10; the empty third page keeps them
        JsonArray apps = ((JsonObject) ReflectionHelpers.getField(server.home, "seed")).getAsJsonArray("apps")
                .get(0).getAsJsonObject().getAsJsonArray("children");
        for (int i = 0; i < 20; i++) {
            apps.add(JsonParser.parseString("{id: 'c" + i + "', name: '车队" + i + "', keyword: '', logo: '', link: ''}"));
        }
        keywords.setText("车队");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first page holds 10 of the 20 matches; each pull-up asks for the next page of 10.
        waitFor("the first page", () -> results.getAdapter().getItemCount() == 10);
        pullUp(refresh, results);
        waitFor("the second page", () -> results.getAdapter().getItemCount() == 20);
        pullUp(refresh, results);
        // The third page is empty, so loading ends with the state back at None and the list stays
        // at 20 rather than growing.
        waitFor("the load more ended", () -> refresh.getState() == RefreshState.None);
        assertEquals(20, results.getAdapter().getItemCount());
        // Searching the same word again starts over at page one: 10 items, not 20 or 30.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the first page again", () -> results.getAdapter().getItemCount() == 10);

        // cleared after a full page: the history still has no pages
        click(search, R.id.img_del);
        // Both earlier words must be found in the history list after the keywords are cleared.
        row(search, R.id.recyclerViewHistory, R.id.text_content, "快递");
        row(search, R.id.recyclerViewHistory, R.id.text_content, "天气");
        pullUp(refresh, search.findViewById(R.id.recyclerViewHistory));
        assertEquals(RefreshState.None, refresh.getState());
        // Deleting the history hides the delete icon and leaves the history list with 0 items.
        click(search, R.id.img_history_del);
        waitFor("the history cleared", () -> !shown(search, R.id.img_history_del));
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recyclerViewHistory)).getAdapter().getItemCount());
    }

    /**
     * Sets a signature, real-name flag 1 and a server award before login, then checks the mine
     * tab's labels and badge colour, and that each button starts its screen.
     */
    @Test
    public void theMineTabShowsMyProfileAuthStateAndBadgeAndItsButtonsOpenTheirScreens() {
        Accounts.Account me = account("13800000104", "abc12345");
        me.signature = "天天向上";
        me.isnameauth = 1;
        server.home.award(me.tjid, "1001", "机床交流", "发布文章", 10);
        PinBaoMainActivity main = login(me);
        tab(main, R.id.tab_mine);
        // The signature and member number are shown behind fixed label prefixes.
        waitFor("my profile", () -> text(main, R.id.tv_remark).equals("个人签名: 天天向上"));
        assertEquals("会员号: " + me.tjid, text(main, R.id.tv_tjid));
        // isnameauth 1 shows the authenticated label.
        assertEquals("已认证", text(main, R.id.tv_authentication_status));
        // The award recorded above gives the feats badge a drawable whose centre pixel is this
        // opaque colour; color() returns 0 until a drawable is set, so the wait keeps polling.
        waitFor("the feats badge", () -> color(main.findViewById(R.id.image_feats)) == 0xFFCD7F32);

        // Each pair is a view id and the activity that a click on it must start; the loop checks
        // started() against each class name in turn.
        Object[][] buttons = {{R.id.iv_qr_code, MyQrCodeActivity.class}, {R.id.cl_head, PersonalInfoActivity.class},
                {R.id.tv_security_settings, SecuritySettingsActivity.class}, {R.id.tv_account_balance, WalletMainActivity.class},
                {R.id.tv_shifuxian, MasterLineActivity.class}, {R.id.tv_about, AboutActivity.class},
                {R.id.tv_feedback, FeedbackActivity.class}, {R.id.tv_my_home, MyHomeActivity.class},
                {R.id.tv_authenticate, CertificationStatusActivity.class}};
        // The fragment is found by its class-name tag, and the buttons are looked up inside its
        // view.
        View mine = main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).getView();
        for (Object[] button : buttons) {
            click(mine.findViewById((int) button[0]));
            assertEquals(((Class<?>) button[1]).getName(), started());
        }
        click(mine.findViewById(R.id.tv_change_user));
        // An account logged in by member number cannot switch account, so a toast is shown instead
        // of a screen.
        assertEquals("会员号登录不能切换账号！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks how the wallet and authenticate buttons react to isnameauth unset, then 2, and how a
     * company account of type 2 is routed.
     */
    @Test
    public void theWalletAndAuthenticationFollowTheRealNameState() {
        Accounts.Account me = account("13800000105", "abc12345");
        PinBaoMainActivity main = login(me);
        tab(main, R.id.tab_mine);
        // A new account starts unauthenticated, so the wallet asks for real-name authentication in
        // a dialog.
        waitFor("the state", () -> text(main, R.id.tv_authentication_status).equals("未认证"));
        click(main, R.id.tv_account_balance);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("请先实名认证后使用", ((TextView) prompt.findViewById(R.id.tv_dialog_message)).getText().toString());
        // The dialog's negative button is the one that opens ID-card authentication.
        click(prompt.findViewById(R.id.tv_dialog_negative));
        assertEquals(IdCardAuthenticationActivity.class.getName(), started());

        // The server now reports the review state; leaving the tab and coming back makes the mine
        // tab load the profile again.
        me.isnameauth = 2;
        tab(main, R.id.tab_home_page);
        tab(main, R.id.tab_mine);
        waitFor("the review state", () -> text(main, R.id.tv_authentication_status).equals("认证中"));
        click(main, R.id.tv_account_balance);
        // In review, the wallet and authenticate buttons each show a dialog whose positive button
        // closes it without starting a screen, as the null check below confirms.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        click(main, R.id.tv_authenticate);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());

        // A second account with the same number but type 2; logout drops the first session so the
        // next login is made as the company account.
        Accounts.Account company = server.accounts.create("13800000105", 2);
        company.password = me.password;
        CommonUsePojo.getInstance().logout();
        PinBaoMainActivity companyMain = login(company);
        tab(companyMain, R.id.tab_mine);
        waitFor("the state", () -> text(companyMain, R.id.tv_authentication_status).equals("未认证"));
        click(companyMain, R.id.tv_authenticate);
        // For this account type the authenticate button opens company authentication instead of
        // the ID-card screen.
        assertEquals(CompanyAuthenActivity.class.getName(), started());
    }

    /** The colour at the middle of what an image view shows. */
    private static int color(ImageView view) {
        // Draws the drawable into a 9 by 9 bitmap and reads pixel (4, 4), its centre; without a
        // drawable it returns 0, which matches no opaque colour.
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return 0;
        }
        Bitmap bitmap = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 9, 9);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(4, 4);
    }
}
