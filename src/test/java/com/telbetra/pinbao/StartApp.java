/*
 * Launches the app from its launcher intent and walks a new user's first run: splash and privacy
 * popup, the guide pager, the login choice, two-step registration using the SMS code the server
 * recorded, and then the main screen's four tabs. Each step waits for its screen to be ready
 * before shot renders the window to a PNG, so the pictures show loaded data. Native graphics mode
 * on the class is what lets shot produce real pixels.
 */
package com.telbetra.pinbao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telbetra.pinbao.refactor.ui.main.GuidePageActivity;
import com.telbetra.pinbao.refactor.ui.main.LoginTypeActivity;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.ui.main.RegisterFirstActivity;
import com.telbetra.pinbao.refactor.ui.main.RegisterSecondActivity;
import com.telbetra.pinbao.testing.AppTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): ThisApp and the manifest's launcher activity under Robolectric, with
 * the backend stand-in up; walks the start-up screens as a new user would, registers through the
 * register screens and saves a screenshot of each screen it reaches in target/screens/, the main
 * screen's four tabs last. Not part of the test run (no *Test name).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class comes from the launch intent, so the walk starts at whatever the
        // manifest marks as the launcher.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        shot(splash, "1-splash");
        waitFor("the privacy popup", () -> shown(splash, R.id.tv_agree));
        shot(splash, "2-privacy");
        click(splash, R.id.tv_agree);

        GuidePageActivity guide = next(GuidePageActivity.class);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // Jumping to the last page is where the guide shows its go button.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        waitFor("the guide's go button", () -> shown(guide, R.id.tv_go));
        shot(guide, "3-guide");
        click(guide, R.id.tv_go);

        LoginTypeActivity login = next(LoginTypeActivity.class);
        shot(login, "4-login");
        click(login, R.id.tv_register);
        RegisterFirstActivity first = next(RegisterFirstActivity.class);
        type(first, R.id.et_input_phone, "13900001111");
        click(first, R.id.bt_register_next);
        RegisterSecondActivity second = next(RegisterSecondActivity.class);
        // The code is read from the server's SMS record, polled until one has been sent to this
        // number.
        waitFor("the SMS code", () -> server.sms.lastCode("13900001111") != null);
        type(second, R.id.et_yzm, server.sms.lastCode("13900001111"));
        click(second, R.id.bt_register);

        PinBaoMainActivity main = next(PinBaoMainActivity.class);
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        waitFor("the app grid", () -> grid.getAdapter().getItemCount() > 1);
        settle(main, R.id.recyclerView);
        shot(main, "5-home");
        tab(main, R.id.tab_channel);
        settle(main, R.id.rv_my_subscribed);
        shot(main, "6-channel");
        tab(main, R.id.tab_message);
        settle(main, R.id.tab_layout);
        shot(main, "7-message");
        tab(main, R.id.tab_mine);
        waitFor("my profile", () -> text(main, R.id.tv_remark).startsWith("个人签名"));
        shot(main, "8-mine");
    }

    /** Waits for a tab's view, then lets its data arrive for a moment. */
    private static void settle(Activity activity, int id) {
        // The condition holds only once the view is shown and 1.5 s have passed since the call;
        // even a view shown at once still waits 1500 ms.
        long until = System.currentTimeMillis() + 1500;
        waitFor("the tab", () -> shown(activity, id) && System.currentTimeMillis() > until);
    }

    static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at an EXACTLY 1080 by 1920 size makes every shot the same size
        // whatever display is emulated.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The directory is relative to the working directory. A rerun overwrites shots of the same
        // name, and PNG is lossless, so the quality argument has no effect.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
