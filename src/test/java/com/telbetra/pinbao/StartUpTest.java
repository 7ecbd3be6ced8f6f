/*
 * Drives the app's start-up screens against the stub server. The splash screen starts a service
 * that caches the splash and guide pictures, then shows a privacy popup. Agreeing leads through
 * the guide pages to the login-type screen, and a later launch goes straight to that screen.
 * Disagreeing finishes the splash.
 */
package com.telbetra.pinbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.telbetra.pinbao.refactor.service.MainService;
import com.telbetra.pinbao.refactor.ui.main.GuidePageActivity;
import com.telbetra.pinbao.refactor.ui.main.LoginTypeActivity;
import com.telbetra.pinbao.refactor.ui.main.SplashActivity;
import com.telbetra.pinbao.refactor.util.helper.AppSpUtil;
import com.telbetra.pinbao.testing.AppTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The first start asks for privacy consent and shows the guide; later starts go straight on. */
public class StartUpTest extends AppTest {

    @Test
    public void firstStartPrivacyGuideThenLoginSecondStartStraightToLogin() {
        SplashActivity splash = launch(SplashActivity.class);
        // the splash screen has the start-up pictures fetched for the next start
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MainService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the test builds MainService
        // from the captured intent and runs create and startCommand by hand; without this no
        // picture would be fetched and the waits below would time out.
        Robolectric.buildService(MainService.class, service).create().startCommand(0, 1);
        waitFor("the cached splash picture", () -> AppSpUtil.getValue("key_splash", String.class).endsWith("files/splash.png"));
        List<String> guidePictures = AppSpUtil.getDeSerialization("key_guide_page_list");
        // Three cached guide entries here are what make the guide pager below report three pages.
        assertEquals(3, guidePictures.size());

        waitFor("the privacy popup", () -> shown(splash, R.id.tv_agree));
        click(splash, R.id.tv_agree);
        // The stored consent flag is what lets the second launch below skip the popup.
        assertTrue(AppSpUtil.getValue("key_privacy", Boolean.class));

        GuidePageActivity guide = next(GuidePageActivity.class);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The go button is only awaited after moving to index 2, the third and last page.
        pager.setCurrentItem(2);
        waitFor("the go button on the last page", () -> shown(guide, R.id.tv_go));
        click(guide, R.id.tv_go);
        next(LoginTypeActivity.class);

        // With consent and the guide already recorded, this launch must go directly to the
        // login-type screen.
        launch(SplashActivity.class);
        next(LoginTypeActivity.class);
    }

    @Test
    public void disagreeClosesTheApp() {
        SplashActivity splash = launch(SplashActivity.class);
        waitFor("the privacy popup", () -> shown(splash, R.id.tv_disagree));
        click(splash, R.id.tv_disagree);
        assertTrue(splash.isFinishing());
    }
}
