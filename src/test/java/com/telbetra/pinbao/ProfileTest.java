/*
 * Robolectric tests for the profile screens, the security-settings entries, my QR code and
 * scanning. Each test logs a fresh server account into the main activity's Mine tab, drives
 * screens by clicks and typing, and checks the fields stored on the server's Account object as
 * well as what the screens show afterwards. Each profile edit screen saves on its own and finishes
 * once its save succeeds; the profile and Mine tab are then expected to pick up the new values.
 * Scanning tests skip the camera by calling the scanner's success callback with text the server
 * generated.
 */
package com.telbetra.pinbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.ui.main.UpdateLoginPasswordActivity;
import com.telbetra.pinbao.refactor.ui.main.VerifyOldMobileActivity;
import com.telbetra.pinbao.refactor.ui.message.AddFriendActivity;
import com.telbetra.pinbao.refactor.ui.personal.SecuritySettingsActivity;
import com.telbetra.pinbao.refactor.ui.qr_code.MyQrCodeActivity;
import com.telbetra.pinbao.refactor.ui.qr_code.QrCodeResultActivity;
import com.telbetra.pinbao.refactor.ui.qr_code.ScanActivity;
import com.telbetra.pinbao.refactor.ui.web.CommonH5Activity;
import com.telbetra.pinbao.refactor.ui.personal.ModifyGenderActivity;
import com.telbetra.pinbao.refactor.ui.personal.ModifyNicknameActivity;
import com.telbetra.pinbao.refactor.ui.personal.PersonalAvatarActivity;
import com.telbetra.pinbao.refactor.ui.personal.PersonalInfoActivity;
import com.telbetra.pinbao.refactor.ui.personal.mine.SignatureActivity;
import com.telbetra.pinbao.testing.PersonalTesting;
import com.telbetra.stub.server.Accounts;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My profile, the security settings entries, my QR code and scanning codes. */
public class ProfileTest extends PersonalTesting {

    @Test
    public void editTheProfileAndSeeItOnTheMineTab() throws Exception {
        Accounts.Account account = server.accounts.create("13800000101", 1);
        PinBaoMainActivity main = mineTab(account);
        click(mine(main, R.id.cl_head));
        PersonalInfoActivity info = next(PersonalInfoActivity.class);
        // The profile loads asynchronously and is ready once it shows the account's server-side
        // nickname.
        waitFor("the profile", () -> account.nickname.equals(text(info, R.id.text_nickname)));

        click(info, R.id.layout_nickname);
        ModifyNicknameActivity nickname = next(ModifyNicknameActivity.class);
        type(nickname, R.id.et_nickname, "小包");
        click(nickname, R.id.tv_right);
        // Each edit screen finishes itself after a successful save. isFinishing therefore marks
        // the save, and the next edit starts again from the profile screen.
        waitFor("the nickname saved", nickname::isFinishing);

        click(info, R.id.ll_signature);
        SignatureActivity signature = next(SignatureActivity.class);
        type(signature, R.id.et_text, "天天向上");
        click(signature, R.id.bt_overok);
        waitFor("the signature saved", signature::isFinishing);

        click(info, R.id.ll_sex);
        ModifyGenderActivity gender = next(ModifyGenderActivity.class);
        // The gender choice appears in a popup window some time after the screen opens, so it is
        // polled; its buttons are then reached through the popup's content view.
        waitFor("the gender wheel", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(wheel.getContentView().findViewById(R.id.gril));
        click(wheel.getContentView().findViewById(R.id.ok));
        waitFor("the gender saved", gender::isFinishing);

        click(info, R.id.ll_address);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The address picker is a dialog whose confirm button is found by its label; its default
        // selection is what gets saved.
        click(find(picker.getWindow().getDecorView(), "确定"));
        waitFor("the address saved", () -> "湖南省长沙市岳麓区".equals(account.address));

        click(info, R.id.ll_head);
        PersonalAvatarActivity avatar = next(PersonalAvatarActivity.class);
        click(avatar, R.id.img_more);
        click(avatar, R.id.tv_album);
        pick(avatar, picture("me.png"));
        waitFor("the avatar saved", avatar::isFinishing);
        // account.head is a URL under server.url() + "files/", and its last segment is the content
        // key: a head ending in "files/x.png" gives key "x.png".
        String key = account.head.substring(account.head.lastIndexOf('/') + 1);
        assertTrue(account.head.startsWith(server.url() + "files/"));
        assertNotNull(server.content.held(key));

        // Choosing the gril option saves sex as 2, which the profile shows as the female label on
        // the next line.
        assertEquals(Arrays.asList("小包", "天天向上", 2, "湖南省长沙市岳麓区"),
                Arrays.asList(account.nickname, account.signature, account.sex, account.address));
        assertEquals("小包", text(info, R.id.text_nickname));
        assertEquals("女", text(info, R.id.tv_sex));
        // The Mine tab refreshes by itself after the edits, and CommonUsePojo's cached head URL
        // has to match the uploaded avatar too.
        waitFor("the Mine tab refreshed", () -> "小包".equals(((TextView) mine(main, R.id.tv_name)).getText().toString())
                && account.head.equals(CommonUsePojo.getInstance().getHeadUrl()));
        assertEquals("个人签名: 天天向上", ((TextView) mine(main, R.id.tv_remark)).getText().toString());
    }

    @Test
    public void securitySettingsOpenTheLoginPasswordAndPhoneJobs() {
        PinBaoMainActivity main = mineTab(server.accounts.create("13800000102", 1));
        click(mine(main, R.id.tv_security_settings));
        SecuritySettingsActivity settings = next(SecuritySettingsActivity.class);
        click(settings, R.id.tv_loginpassword);
        // Changing the login password asks for the old one, so the old-password row is expected to
        // be shown.
        assertTrue(shown(next(UpdateLoginPasswordActivity.class), R.id.ll_old_password));
        click(settings, R.id.tv_bindphone);
        next(VerifyOldMobileActivity.class);
    }

    /** Drawn for real (native graphics): the avatar is painted into the middle of the code. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myQrCodeIsDrawnFromTheServersCodeIdAndSaved() {
        Accounts.Account account = server.accounts.create("13800000103", 1);
        // Set on the account before the tab opens; the QR screen is expected to show it under the
        // code.
        account.address = "湖南省长沙市岳麓区";
        PinBaoMainActivity main = mineTab(account);
        click(mine(main, R.id.iv_qr_code));
        MyQrCodeActivity qr = next(MyQrCodeActivity.class);
        ImageView code = qr.findViewById(R.id.iv_qr_code);
        // The code is drawn once the server's code id arrives, and it is ready when the image
        // holds a BitmapDrawable. Decoding it has to give back exactly personalCode(tjid), so the
        // avatar painted in the middle must not spoil the decode.
        waitFor("the QR code", () -> code.getDrawable() instanceof BitmapDrawable);
        assertEquals(server.personal.personalCode(account.tjid),
                QRCodeDecoder.syncDecodeQRCode(((BitmapDrawable) code.getDrawable()).getBitmap()));
        assertEquals("湖南省长沙市岳麓区", text(qr, R.id.tv_address));

        // Saving to the gallery needs storage write permission; granting it before the click
        // avoids a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(qr, R.id.tv_save_qr_code);
        waitFor("the saved picture", () -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // The picture lands in an app folder under the public Pictures directory. Exactly one
        // non-empty file is expected because this is the only save.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "拼包网").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void scanningAFriendsCodeOpensTheFriendRequestForThatUser() {
        Accounts.Account friend = server.accounts.create("13800000104", 1);
        PinBaoMainActivity main = mineTab(server.accounts.create("13800000105", 1));
        ScanActivity scan = scanner(main);
        // Called directly with the friend's personal code, as the decoder would. The scanner
        // should open a friend request carrying the friend's tjid and the scan source, and finish
        // itself.
        scan.onScanQRCodeSuccess(server.personal.personalCode(friend.tjid));
        AddFriendActivity request = next(AddFriendActivity.class);
        assertEquals(String.valueOf(friend.tjid), request.getIntent().getStringExtra("key_to_tjid"));
        assertEquals("扫一扫", request.getIntent().getStringExtra("key_source"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aPageCodeOpensItsPageAndAnUnknownCodeTheResultScreen() {
        PinBaoMainActivity main = mineTab(server.accounts.create("13800000106", 1));
        // A page code carries a URL and JSON parameters, and the web screen gets both unchanged as
        // key_url and key_params.
        scanner(main).onScanQRCodeSuccess(server.personal.pageCode(server.url() + "files/help.html", "{\"from\":\"scan\"}"));
        CommonH5Activity page = next(CommonH5Activity.class);
        assertEquals(server.url() + "files/help.html", page.getIntent().getStringExtra("key_url"));
        assertEquals("{\"from\":\"scan\"}", page.getIntent().getStringExtra("key_params"));

        // Text that is neither a personal code nor a page code lands on the result screen with the
        // invalid-code message.
        scanner(main).onScanQRCodeSuccess("http://elsewhere.example/x");
        assertEquals("无效的二维码", text(next(QrCodeResultActivity.class), R.id.tv_result));
    }

    /** The scanner, opened from the Home tab (the camera is the host's: tests hand it decoded text). */
    private static ScanActivity scanner(PinBaoMainActivity main) {
        // Camera permission is granted first so the scanner opens without a prompt. The scan
        // button lives on the Home tab, hence the tab switch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tab(main, R.id.tab_home_page);
        click(main, R.id.iv_scan);
        return next(ScanActivity.class);
    }

    /** The view under root showing this text. */
    static View find(View root, String text) {
        // A depth-first, pre-order search: the root is tested before its children, and children
        // are searched in index order, so the first match in that order wins and null means no
        // match. Views that are not ViewGroups end the loop at once.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
