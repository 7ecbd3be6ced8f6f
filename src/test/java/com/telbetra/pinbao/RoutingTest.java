/*
 * Checks the route table: navigating from the application to each path in PATHS has to start an
 * activity whose intent resolves through the package manager, that is, one declared in the
 * manifest. Robolectric records started activities instead of running them, so each intent is read
 * back from the application's shadow right after its navigation.
 */
package com.telbetra.pinbao;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.pinbao.testing.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Navigation by path: each path the code navigates to starts a declared activity. */
public class RoutingTest extends AppTest {

    /**
     * Listed by hand, so a path navigated to elsewhere is covered only once it is added here.
     */
    private static final String[] PATHS = {
            "/channel/all/new", "/channel/main", "/channel/search", "/pinbao/about", "/pinbao/captain/transfer",
            "/pinbao/certification/status", "/pinbao/channel/manage", "/pinbao/content/manage", "/pinbao/feedback",
            "/pinbao/feedback/result", "/pinbao/group", "/pinbao/head_portrait/preview", "/pinbao/history/record",
            "/pinbao/main/personal_data", "/pinbao/master/line", "/pinbao/message/announcement/detail",
            "/pinbao/message/announcement/list", "/pinbao/message/chat/file", "/pinbao/message/chat/new",
            "/pinbao/message/create/announcement", "/pinbao/message/group/member", "/pinbao/modify/gender",
            "/pinbao/modify/nickname", "/pinbao/modify/signature", "/pinbao/my/attention", "/pinbao/my/fans",
            "/pinbao/my/feats", "/pinbao/my/feats/detail", "/pinbao/my/home", "/pinbao/personal/avatar",
            "/pinbao/search", "/pinbao/setting/team/nickname", "/pinbao/sms/verification",
            "/pinbao/system/notification/detail", "/pinbao/team", "/pinbao/team/creation", "/pinbao/team/member",
            "/pinbao/team/modify/avatar", "/pinbao/team/modify/name", "/pinbao/team/setting", "/pinbao/new/message",
            "/wallet/main"};

    @Test
    public void everyPathLandsOnItsRoutedActivity() {
        Application app = RuntimeEnvironment.getApplication();
        for (String path : PATHS) {
            ARouter.getInstance().build(path).navigation(app);
            // Popping the intent straight after each navigation keeps paths paired with their
            // intents; a path that routes nowhere shows up as null here instead of shifting later
            // paths.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull("nothing routed for " + path, started);
            // resolveActivity returns null when no declared activity matches the intent's
            // component.
            assertNotNull("not in the manifest: " + started.getComponent(),
                    app.getPackageManager().resolveActivity(started, 0));
        }
    }
}
