/*
 * Robolectric UI tests for the tools reached from the Mine tab. They use the helpers inherited
 * from PersonalTesting (mineTab, mine, click, type, pick, next, waitFor, text) and check two
 * things: what the screens show, and what the test server recorded in its accounts, personal,
 * channels, home and content stores. Results that depend on a server round trip are polled with
 * waitFor. Results that are on screen as soon as a click returns use plain assertions. Two private
 * helpers reach screens that clicking cannot: mealCard builds the meal card activity directly, and
 * homeGrid digs the Home fragment's grid out of the main activity.
 */
package com.telbetra.pinbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telbetra.pinbao.refactor.network.entity.gson.meal.MealData;
import com.telbetra.pinbao.refactor.ui.app_manage.AppManageActivity;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.ui.main.home.HomePageFragment;
import com.telbetra.pinbao.refactor.ui.master.MasterLineActivity;
import com.telbetra.pinbao.refactor.ui.meal.MyCardVoucherActivity;
import com.telbetra.pinbao.refactor.ui.personal.about.AboutActivity;
import com.telbetra.pinbao.refactor.ui.personal.feedback.FeedbackActivity;
import com.telbetra.pinbao.refactor.ui.personal.feedback.FeedbackResultActivity;
import com.telbetra.pinbao.refactor.ui.web.CommonH5Activity;
import com.telbetra.pinbao.testing.PersonalTesting;
import com.telbetra.stub.server.Accounts;
import com.telbetra.stub.server.Personal;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** About, feedback, the member plan, the meal card and choosing the home grid's apps. */
public class MineToolsTest extends PersonalTesting {

    @Test
    public void aboutShowsTheCompanyCallsItVisitsItsSiteAndChecksForAnUpdate() {
        PinBaoMainActivity main = mineTab(server.accounts.create("13800000301", 1));
        click(mine(main, R.id.tv_about));
        AboutActivity about = next(AboutActivity.class);
        waitFor("the company info", () -> "示例网络科技有限公司".equals(text(about, R.id.text_company)));
        click(about, R.id.text_phone);
        // getNextStartedActivity pops the oldest started intent, so the dial intent has to be
        // taken before the next click queues the website intent, which the following assertion
        // pops in turn.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-55501234", dial.getDataString());
        click(about, R.id.text_official_website);
        assertEquals("http://www.company.example", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        click(about, R.id.text_check_update);
        // The update answer comes back as a toast after a server call, so the latest toast is
        // polled rather than read right after the click.
        waitFor("the update check", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sendFeedbackWithTwoImages() throws Exception {
        Accounts.Account account = server.accounts.create("13800000302", 1);
        FeedbackActivity feedback = feedbackScreen(account);
        // Child indexes count laid-out rows from 0, so this picks the third problem type;
        // feedbackScreen has already waited for all four rows, so the index exists.
        click(((RecyclerView) feedback.findViewById(R.id.recycler_view_problem)).getChildAt(2));
        type(feedback, R.id.edit_content, "希望增加夜间模式");
        RecyclerView images = feedback.findViewById(R.id.recycler_view);
        // With no images picked, the image list holds only the add tile at position 0; clicking it
        // opens the picker that pick answers.
        click(images.getChildAt(0));
        pick(feedback, picture("a.png"), picture("b.png"));
        assertEquals("2张/4张", text(feedback, R.id.text_image_count));
        click(feedback, R.id.text_submit);
        // Submitting uploads the images and posts the form. Reaching the result screen marks the
        // submit as finished before the server's record is read.
        next(FeedbackResultActivity.class);

        Map<String, String> saved = server.personal.feedback.get(0);
        assertEquals(Arrays.asList("3", "希望增加夜间模式", String.valueOf(account.tjid)),
                Arrays.asList(saved.get("fid"), saved.get("describe"), saved.get("ftjid")));
        // feedbackImg joins the uploaded image URLs with commas. Each URL's last path segment is
        // the key the content store holds the upload under: a URL ending in "/files/x.png" is
        // looked up as "x.png".
        String[] urls = saved.get("feedbackImg").split(",");
        assertEquals(2, urls.length);
        for (String url : urls) {
            assertNotNull(server.content.held(url.substring(url.lastIndexOf('/') + 1)));
        }
    }

    @Test
    public void feedbackNeedsATypeAndTextAndTakesAtMostFourImages() throws Exception {
        FeedbackActivity feedback = feedbackScreen(server.accounts.create("13800000303", 1));
        // With nothing chosen, the type check fires first. The text check's toast only appears
        // once a type is picked, so the two refusals are tested in that order.
        click(feedback, R.id.text_submit);
        assertEquals("请选择问题场景", ShadowToast.getTextOfLatestToast());
        click(((RecyclerView) feedback.findViewById(R.id.recycler_view_problem)).getChildAt(0));
        click(feedback, R.id.text_submit);
        assertEquals("请描述您的问题", ShadowToast.getTextOfLatestToast());

        RecyclerView images = feedback.findViewById(R.id.recycler_view);
        // Three picks give three image tiles plus the add tile, 4 children in all, with the add
        // tile at index 3, which is clicked next.
        click(images.getChildAt(0));
        pick(feedback, picture("a.png"), picture("b.png"), picture("c.png"));
        waitFor("three images", () -> images.getChildCount() == 4);
        click(images.getChildAt(3));
        // Only one slot is left, so of these three pictures one is taken. The counter stops at 4
        // of 4, and the list holds four images plus the add tile at index 4, which is hidden
        // (GONE) rather than removed.
        pick(feedback, picture("d.png"), picture("e.png"), picture("f.png"));
        assertEquals("4张/4张", text(feedback, R.id.text_image_count));
        waitFor("the add tile hidden", () -> images.getChildCount() == 5 && images.getChildAt(4).getVisibility() == View.GONE);
    }

    @Test
    public void theMemberPlanListsMyChannelsAndOpensTheirMasterLinePage() {
        Accounts.Account account = server.accounts.create("13800000304", 1);
        // A single subscribed channel makes the plan list exactly one row, so row 0 is that
        // channel.
        server.channels.subscribe(account.tjid, "1001");
        click(mine(mineTab(account), R.id.tv_shifuxian));
        MasterLineActivity plan = next(MasterLineActivity.class);
        RecyclerView list = plan.findViewById(R.id.recycler_view);
        waitFor("my channels", () -> list.getChildCount() == 1);
        assertEquals("机床交流", ((TextView) list.getChildAt(0).findViewById(R.id.tv_channel_name)).getText().toString());
        click(list.getChildAt(0));
        // The row opens the help page in the web screen, with the channel id and the account's
        // tjid as query parameters, under server.url().
        assertEquals(server.url() + "files/help.html?channel=1001&tjid=" + account.tjid,
                next(CommonH5Activity.class).getIntent().getStringExtra("key_url"));
    }

    @Test
    public void orderAMealThenCancelIt() {
        Accounts.Account account = server.accounts.create("13800000305", 1);
        Personal.MealCard card = new Personal.MealCard();
        // The server's balance of "35.50" differs from the "0.00" that mealCard passes in, so
        // seeing 35.50 proves the screen reloaded the card from the server.
        card.balance = "35.50";
        server.personal.meals.put(account.tjid, card);
        mineTab(account);
        MyCardVoucherActivity meal = mealCard();
        waitFor("the card's state", () -> "35.50".equals(text(meal, R.id.tv_balance)));
        assertEquals("报餐", text(meal, R.id.tv_to_meal));
        assertEquals("中餐报名时间：08:00----10:30", text(meal, R.id.tv_meal_time1));
        click(meal, R.id.tv_to_meal);
        // card.done is the server-side flag that ordering sets; the server is checked first, then
        // the button label that follows it.
        waitFor("the meal ordered", () -> card.done);
        waitFor("the screen follows", () -> "已报餐".equals(text(meal, R.id.tv_to_meal)));

        // A second screen instance has to show the ordered state it loads from the server, not
        // anything left on the first screen.
        MyCardVoucherActivity again = mealCard();
        waitFor("the ordered state", () -> "已报餐".equals(text(again, R.id.tv_to_meal)));
        click(again, R.id.tv_to_meal);
        // Cancelling an ordered meal goes through a confirmation dialog; its submit button sends
        // the cancel, and done turning false is the server-side proof.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        waitFor("the meal cancelled", () -> !card.done);
    }

    @Test
    public void noMealCanBeOrderedOutsideTheBookingTime() {
        Accounts.Account account = server.accounts.create("13800000306", 1);
        Personal.MealCard card = new Personal.MealCard();
        // permit false means the server reports booking as closed. The button is then expected to
        // be unclickable, yet clicking it still yields the refusal toast and leaves done false.
        card.permit = false;
        server.personal.meals.put(account.tjid, card);
        mineTab(account);
        MyCardVoucherActivity meal = mealCard();
        waitFor("the card's state", () -> !meal.findViewById(R.id.tv_to_meal).isClickable());
        click(meal, R.id.tv_to_meal);
        waitFor("the refusal", () -> "当前不可报餐".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(card.done);
    }

    @Test
    public void chooseTheAppsOnTheHomeGrid() {
        Accounts.Account account = server.accounts.create("13800000307", 1);
        server.home.myApps.put(account.tjid, Arrays.asList("a1", "a2"));
        PinBaoMainActivity main = mineTab(account);
        tab(main, R.id.tab_home_page);
        RecyclerView grid = homeGrid(main);
        // Two saved apps show as three tiles, so the third tile (index 2) is the extra one that
        // opens app management.
        waitFor("the default apps", () -> grid.getChildCount() == 3);
        click(grid.getChildAt(2));
        AppManageActivity manage = next(AppManageActivity.class);
        waitFor("my apps", () -> manage.findViewById(R.id.ll_contraction).isShown());
        // This switches the screen into editing, which loads the addable apps in two groups; the
        // notice app is the first entry of the second group.
        click(manage, R.id.cl_app);
        RecyclerView add = manage.findViewById(R.id.rv_add_app);
        waitFor("the apps to add", () -> add.getChildCount() == 2);
        RecyclerView office = add.getChildAt(1).findViewById(R.id.rv_child);
        assertEquals("通知公告", ((TextView) office.getChildAt(0).findViewById(R.id.tv_app_title)).getText().toString());
        click(office.getChildAt(0));
        RecyclerView chosen = manage.findViewById(R.id.rv_drag);
        waitFor("the app added", () -> chosen.getChildCount() == 3);
        // Clicking the first chosen app removes a1. That leaves a2 followed by the added app,
        // which the server saves as [a2, a4]; the added app is appended last.
        click(chosen.getChildAt(0));
        click(manage, R.id.tv_finish);

        waitFor("the choice saved", () -> Arrays.asList("a2", "a4").equals(server.home.myApps.get(account.tjid)));
        // After finishing, the Home grid reloads to three tiles again, and the added app takes
        // index 1, right after a2.
        waitFor("the home grid reloaded", () -> grid.getChildCount() == 3
                && "通知公告".equals(((TextView) grid.getChildAt(1).findViewById(R.id.tv_app_title)).getText().toString()));
        // Finishing leaves the management screen back in its non-editing my-apps view.
        assertTrue(manage.findViewById(R.id.ll_my_app).isShown());
    }

    private FeedbackActivity feedbackScreen(Accounts.Account account) {
        click(mine(mineTab(account), R.id.tv_feedback));
        FeedbackActivity feedback = next(FeedbackActivity.class);
        RecyclerView types = feedback.findViewById(R.id.recycler_view_problem);
        // The problem types come from the server; waiting for all four rows lets callers click
        // them by index.
        waitFor("the feedback types", () -> types.getChildCount() == 4);
        return feedback;
    }

    /** The meal card screen, opened as its caller would (nothing in the app starts it): the card passed in, then checked. */
    private static MyCardVoucherActivity mealCard() {
        // The balance of "0.00" in the extra is what tests tell apart from server-loaded values.
        // setup() drives the activity through create, start and resume so it loads at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCardVoucherActivity.class)
                .putExtra("mealData", new Gson().fromJson("{\"balance\":\"0.00\"}", MealData.class));
        return Robolectric.buildActivity(MyCardVoucherActivity.class, intent).setup().get();
    }

    private static RecyclerView homeGrid(PinBaoMainActivity main) {
        // The grid sits in the Home fragment's view, so the fragment is found by type among those
        // attached. If none is attached, an AssertionError fails the test with a clear message.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePageFragment) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no Home tab");
    }
}
