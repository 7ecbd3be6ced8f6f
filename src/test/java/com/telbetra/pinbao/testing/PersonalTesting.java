package com.telbetra.pinbao.testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telbetra.library.network.utils.safety.MD5;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.ui.main.mine.MineFragment;
import com.telbetra.stub.server.Accounts;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Helpers of the personal area's tests: the Mine tab of a logged-in user, pictures the host's picker hands back. */
public abstract class PersonalTesting extends AppTest {

    /** The account, given a login password and logged in, on the Mine tab. */
    protected PinBaoMainActivity mineTab(Accounts.Account account) {
        account.password = MD5.md5("abc12345");
        PinBaoMainActivity main = login(account.tjid, "abc12345");
        tab(main, R.id.tab_mine);
        return main;
    }

    /** A view of the Mine tab (each tab's fragment is loaded at start, so ids repeat across tabs). */
    protected static View mine(PinBaoMainActivity main, int id) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** A picture file (the seeded logo), optionally followed by text lines (the OCR stand-in's fields). */
    protected static File picture(String name, String... lines) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), Files.readAllBytes(Paths.get("stubs/server/files/logo.png")));
        if (lines.length > 0) {
            Files.write(file.toPath(), ("\n" + String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.APPEND);
        }
        return file;
    }

    /** Answers the picker (gallery or camera) the activity opened last with these files, as the host would. */
    protected static void pick(Activity activity, File... files) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertNotNull(request);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent data = new Intent();
        if (files.length == 1) {
            data.setData(Uri.fromFile(files[0]));
        } else {
            ClipData clip = ClipData.newRawUri("images", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
            data.setClipData(clip);
        }
        shadow.receiveResult(request.intent, Activity.RESULT_OK, data);
    }
}
