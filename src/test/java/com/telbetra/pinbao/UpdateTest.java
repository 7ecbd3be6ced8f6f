/*
 * Publishes a newer version on the stub server and checks how the login and main screens react. An
 * optional update downloads the package and opens the installer. A forced update hides the ignore
 * button and rejects a package whose check fails. An ignored version is recorded per account and
 * not offered again until a higher code appears.
 */
package com.telbetra.pinbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.telbetra.library.utils.FileUtil;
import com.telbetra.pinbao.refactor.ui.main.LoginTypeActivity;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.ui.main.mine.MineFragment;
import com.telbetra.pinbao.refactor.ui.personal.about.AboutActivity;
import com.telbetra.pinbao.testing.AppTest;
import com.telbetra.pinbao.versionupdate.utils.MD5Util;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The app checks for an update where it starts and downloads the one the server publishes, or ignores it. */
public class UpdateTest extends AppTest {

    private void publish(int forceType) {
        // The published version is a deep copy, so the JsonObject the server held before is not
        // changed; only the copy is edited and installed.
        JsonObject version = server.content.version.deepCopy();
        version.addProperty("code", "2");
        version.addProperty("version", "2.0");
        version.addProperty("forcetype", forceType);
        server.content.version = version;
    }

    private static File downloaded() {
        // The expected download location is the bunch directory under FileUtil's parent directory,
        // named by the MD5 of the package URL plus .apk.
        return new File(new File(FileUtil.getParentFile(RuntimeEnvironment.getApplication()), "bunch"),
                MD5Util.MD5(AppTest.serverUrl() + "files/app.apk") + ".apk");
    }

    @Test
    public void optionalUpdateOnTheLoginScreenDownloadsAndOpensTheInstaller() {
        publish(1);
        LoginTypeActivity login = loginScreen();
        waitFor("the update popup", () -> shown(login, R.id.tv_update));
        // Everything except digits and dots is stripped from the title, leaving just the version,
        // for example 2.0.
        assertEquals("2.0", text(login, R.id.text_title).replaceAll("[^0-9.]", ""));
        click(login, R.id.tv_update);
        Intent[] install = new Intent[1];
        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals.
        waitFor("the installer", () -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(downloaded().length() > 0);
    }

    @Test
    public void forcedUpdateDownloadsInTheAppAndRefusesAPackageNotSignedLikeThisApp() {
        publish(2);
        LoginTypeActivity login = loginScreen();
        waitFor("the forced update popup", () -> shown(login, R.id.tv_update));
        // Forcetype 2 leaves no ignore button, unlike forcetype 1 in the other tests.
        assertFalse(shown(login, R.id.tv_ignore));
        click(login, R.id.tv_update);
        waitFor("the refusal", () -> "安装包校验失败，请重新下载".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal no file remains at the expected download path.
        assertFalse(downloaded().exists());
    }

    @Test
    public void theMainScreenChecksTooAndAnIgnoredVersionIsNotOfferedAgain() {
        int tjid = account("13800000020", "abc12345").tjid;
        publish(1);
        PinBaoMainActivity main = login(tjid, "abc12345");
        waitFor("the update popup", () -> shown(main, R.id.tv_update));
        click(main, R.id.tv_ignore);
        // Ignoring stores code 2 on the server for this account and closes the popup.
        waitFor("the ignore kept", () -> "2".equals(server.content.ignored.get(tjid)) && !shown(main, R.id.tv_update));
        tab(main, R.id.tab_mine);
        click(main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).getView().findViewById(R.id.tv_about));
        AboutActivity about = next(AboutActivity.class);
        // checked again: the answer (the version the screen keeps) comes, the popup does not
        click(about, R.id.text_check_update);
        // versionBean becoming non-null shows the check answered; the code is still the ignored 2,
        // so no popup may appear.
        waitFor("the answer", () -> ReflectionHelpers.getField(about, "versionBean") != null);
        assertFalse(shown(about, R.id.tv_update));
        // a newer one is offered there and ignored there
        server.content.version.addProperty("code", "3");
        click(about, R.id.text_check_update);
        waitFor("the update popup", () -> shown(about, R.id.tv_ignore));
        click(about, R.id.tv_ignore);
        waitFor("the ignore kept", () -> "3".equals(server.content.ignored.get(tjid)));
    }
}
