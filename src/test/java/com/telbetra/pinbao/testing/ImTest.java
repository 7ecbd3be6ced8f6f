package com.telbetra.pinbao.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.telbetra.pinbao.R;
import androidx.core.content.FileProvider;

import com.telbetra.pinbao.db.AppDatabase;
import com.telbetra.pinbao.refactor.im.NewChatService;
import com.telbetra.pinbao.refactor.ui.chat.ui.NewChatActivity;
import com.telbetra.pinbao.refactor.ui.main.LoginTypeActivity;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.ui.message.fragment.FriendFragment;
import com.telbetra.pinbao.refactor.ui.message.fragment.MessageMainFragment;
import com.telbetra.stub.server.Accounts;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the messaging, contacts and team tests: the IM service that the splash screen starts runs,
 * and each test gets a fresh EventBus, Room database and open-chat mark (Robolectric keeps static
 * state from one test to the next).
 */
public abstract class ImTest extends AppTest {

    protected ServiceController<NewChatService> chatService;

    @Before
    public void freshIm() throws Exception {
        freshStatics();
        NewChatActivity.currentChatId = null;
    }

    @After
    public void stopIm() throws Exception {
        if (chatService != null) {
            // the app's lock closes the socket; what it delivered meanwhile is handled while the
            // service still has its presenter, as nothing in the app destroys the service
            chatService.get().manualLock();
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            chatService.destroy();
        }
        freshStatics();
    }

    /**
     * A new default EventBus (the screens of a test stay registered on the old one) and FileProvider
     * paths (it keeps the app directories of the test that used it first), before and after.
     */
    private static void freshStatics() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /** The rows a list shows once laid out (the looper runs no layout passes by itself). */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Account B's own client socket (driven here, not through the app): the message ids pushed to it. */
    protected List<String> socketOf(Accounts.Account account) {
        List<String> frames = new CopyOnWriteArrayList<>();
        new OkHttpClient().newWebSocket(new Request.Builder().url(server.messaging.socketUrl(account.tjid)).build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket socket, String text) {
                        frames.add(text);
                    }
                });
        waitFor("B's socket", () -> server.messaging.connected(account.tjid));
        return frames;
    }

    /** Opens a chat the way the app's callers do (by path). */
    protected static NewChatActivity openChat(int sessionType, String chatId, String title) {
        ARouter.getInstance().build("/pinbao/message/chat/new").withInt("sessionType", sessionType)
                .withString("chatId", chatId).withString("titleName", title).withString("head", "").navigation();
        return next(NewChatActivity.class);
    }

    /** Waits longer than waitFor (for the service's 3-second checks). */
    protected static void waitLong(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        waitFor(what, condition);
    }

    /** The main screen's unread badge on the message tab, or null when hidden. */
    public static String badge(Activity main) {
        TextView badge = main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tv_unread_num);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    /** The texts of a view and the views within it, in order. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return view.isShown() ? ((TextView) view).getText() + "|" : "";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** A fragment of an activity, by class (searched through child fragments too). */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** Reads the app's Room database off the main thread (Room refuses the main thread). */
    protected static <T> T room(Function<AppDatabase, T> query) {
        try {
            return Executors.newSingleThreadExecutor().submit(() -> query.apply(
                    AppDatabase.getInstance(RuntimeEnvironment.getApplication()))).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lays a screen out (the looper runs no layout passes by itself) and finds the view showing a text. */
    public static TextView viewWithText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The message tab's contacts (通讯录) list. */
    protected static RecyclerView contacts(PinBaoMainActivity main) {
        tab(main, R.id.tab_message);
        View tab = fragment(main, MessageMainFragment.class).getView();
        ((TabLayout) tab.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor("the contacts screen", () -> fragment(main, FriendFragment.class) != null
                && fragment(main, FriendFragment.class).getView() != null);
        return fragment(main, FriendFragment.class).getView().findViewById(R.id.recycler_view);
    }

    protected static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            names.add(((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** Drags a row left to show its menu, then taps the menu at x (the menu sits at the row's right end). */
    protected static void swipeMenu(RecyclerView list, View row, float x) {
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, 1000, y);
        touch(list, MotionEvent.ACTION_MOVE, 950, y);
        touch(list, MotionEvent.ACTION_MOVE, 600, y);
        touch(list, MotionEvent.ACTION_UP, 600, y);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
    }

    /** A new account, friends with the given one, under a nickname. */
    protected Accounts.Account friendOf(Accounts.Account a, String mobile, String nickname) {
        Accounts.Account friend = account(mobile, "abc12345");
        friend.nickname = nickname;
        server.messaging.friends.befriend(a.tjid, friend.tjid);
        return friend;
    }

    /** Logs in with the IM service running and waits for the account's socket on the stand-in. */
    protected PinBaoMainActivity chatLogin(Accounts.Account account, String password) {
        LoginTypeActivity login = loginScreen();
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!NewChatService.class.getName().equals(intent.getComponent().getClassName()));
        chatService = Robolectric.buildService(NewChatService.class, intent).create().startCommand(0, 1);
        click(login, R.id.tv_type_switch);
        type(login, R.id.et_phone, String.valueOf(account.tjid));
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        PinBaoMainActivity main = next(PinBaoMainActivity.class);
        waitFor("the IM socket", () -> server.messaging.connected(account.tjid));
        return main;
    }
}
