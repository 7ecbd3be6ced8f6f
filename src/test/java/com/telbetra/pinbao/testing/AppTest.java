package com.telbetra.pinbao.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.os.SystemClock;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.telbetra.library.network.utils.safety.MD5;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.main.LoginTypeActivity;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.ui.main.SplashActivity;
import com.telbetra.pinbao.refactor.util.helper.AppSpUtil;
import com.telbetra.stub.server.Accounts;
import com.telbetra.stub.server.BackendServer;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the app's tests: ThisApp runs under Robolectric with the backend stand-in on loopback
 * (the "pinbao.server" setting points the app at it). Screens are started the way the app starts
 * them: the next activity an activity started is built from that very intent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;
    private static String url;

    /** The stand-in's base URL, as the app sees it in the server's answers. */
    public static String serverUrl() {
        return url;
    }

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer().start().install();
        url = server.url();
        // ARouter initialises once per JVM and keeps the first test's Application for the
        // navigations that name no context: hand it this test's Application.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() throws Exception {
        server.shutdown();
        // the screens of this test stay subscribed to EventBus' default bus: give the next test a new one
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper until the condition holds (background work and timers run meanwhile). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the login screen as a user who has agreed to the privacy terms and seen the guide. */
    public static LoginTypeActivity loginScreen() {
        AppSpUtil.saveValue("key_privacy", true);
        AppSpUtil.saveValue("key_guide_page", true);
        launch(SplashActivity.class);
        return next(LoginTypeActivity.class);
    }

    /** Logs in by member number and password and lands on the main screen. */
    public static PinBaoMainActivity login(int tjid, String password) {
        LoginTypeActivity login = loginScreen();
        click(login, R.id.tv_type_switch);
        type(login, R.id.et_phone, String.valueOf(tjid));
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        return next(PinBaoMainActivity.class);
    }

    /** An account with a login password, made on the stand-in as registering and setting one would. */
    public Accounts.Account account(String mobile, String password) {
        Accounts.Account account = server.accounts.create(mobile, 1);
        account.password = MD5.md5(password);
        return account;
    }

    public static <T extends Activity> T launch(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** Waits for the next activity that was started, checks its class and brings it up. */
    public static <T extends Activity> T next(Class<T> activity) {
        Intent[] started = new Intent[1];
        waitFor("a started " + activity.getSimpleName(), () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(activity.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(activity, started[0]).setup().get();
    }

    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView().findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.getWindow().getDecorView().findViewById(id)).getText().toString();
    }

    /** Switches the main screen to a bottom tab (R.id.tab_*). */
    public static void tab(Activity main, int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button (DialogInterface.BUTTON_*) of the alert dialog shown last that is still showing. */
    public static void dialogButton(int which) {
        Dialog[] alert = new Dialog[1];
        waitFor("a dialog", () -> (alert[0] = showingAlert()) != null);
        click(alert[0] instanceof AlertDialog ? ((AlertDialog) alert[0]).getButton(which)
                : ((android.app.AlertDialog) alert[0]).getButton(which));
    }

    private static Dialog showingAlert() {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if ((dialog instanceof AlertDialog || dialog instanceof android.app.AlertDialog) && dialog.isShowing()) {
                found = dialog;
            }
        }
        return found;
    }

    /** Types into a view that holds its own EditText (code boxes, password boxes). */
    public static void typeInto(Activity activity, int id, String text) {
        editText(activity.findViewById(id)).setText(text);
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the clickable span of a text view that starts with the given text. */
    public static void clickSpan(Activity activity, int id, String spanText) {
        TextView view = activity.findViewById(id);
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().startsWith(spanText)) {
                span.onClick(view);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no span " + spanText);
    }

    protected static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Scrolls the list (and what holds it) to its end, then pulls the refresh layout up and lets go, as a user asks for more. */
    public static void pullUp(View refreshLayout, View list) {
        for (View view = list; view != refreshLayout; view = (View) view.getParent()) {
            if (view.canScrollVertically(1)) {
                view.scrollBy(0, 100000);
            }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        float x = refreshLayout.getWidth() / 2f;
        float y = refreshLayout.getHeight() - 1;
        touch(refreshLayout, MotionEvent.ACTION_DOWN, x, y);
        touch(refreshLayout, MotionEvent.ACTION_MOVE, x, y - 30);
        touch(refreshLayout, MotionEvent.ACTION_MOVE, x, 0);
        touch(refreshLayout, MotionEvent.ACTION_UP, x, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    public static boolean shown(Activity activity, int id) {
        View view = activity.getWindow().getDecorView().findViewById(id);
        return view != null && view.isShown();
    }
}
