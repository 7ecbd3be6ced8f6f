package com.telbetra.pinbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.ui.personal.ModifyGenderActivity;
import com.telbetra.pinbao.refactor.ui.personal.ModifyNicknameActivity;
import com.telbetra.pinbao.refactor.ui.personal.PersonalAvatarActivity;
import com.telbetra.pinbao.refactor.ui.personal.PersonalInfoActivity;
import com.telbetra.pinbao.refactor.ui.personal.mine.SignatureActivity;
import com.telbetra.pinbao.testing.PersonalTesting;
import com.telbetra.stub.server.Accounts;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** P1: editing my profile (avatar, nickname, signature, gender, address) from the Mine tab. */
public class ProfileTest extends PersonalTesting {

    @Test
    public void editTheProfileAndSeeItOnTheMineTab() throws Exception {
        Accounts.Account account = server.accounts.create("13800000101", 1);
        PinBaoMainActivity main = mineTab(account);
        click(mine(main, R.id.cl_head));
        PersonalInfoActivity info = next(PersonalInfoActivity.class);
        waitFor("the profile", () -> account.nickname.equals(text(info, R.id.text_nickname)));

        click(info, R.id.layout_nickname);
        ModifyNicknameActivity nickname = next(ModifyNicknameActivity.class);
        type(nickname, R.id.et_nickname, "小包");
        click(nickname, R.id.tv_right);
        waitFor("the nickname saved", nickname::isFinishing);

        click(info, R.id.ll_signature);
        SignatureActivity signature = next(SignatureActivity.class);
        type(signature, R.id.et_text, "天天向上");
        click(signature, R.id.bt_overok);
        waitFor("the signature saved", signature::isFinishing);

        click(info, R.id.ll_sex);
        ModifyGenderActivity gender = next(ModifyGenderActivity.class);
        waitFor("the gender wheel", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(wheel.getContentView().findViewById(R.id.gril));
        click(wheel.getContentView().findViewById(R.id.ok));
        waitFor("the gender saved", gender::isFinishing);

        click(info, R.id.ll_address);
        Dialog picker = ShadowDialog.getLatestDialog();
        click(find(picker.getWindow().getDecorView(), "确定"));
        waitFor("the address saved", () -> "湖南省长沙市岳麓区".equals(account.address));

        click(info, R.id.ll_head);
        PersonalAvatarActivity avatar = next(PersonalAvatarActivity.class);
        click(avatar, R.id.img_more);
        click(avatar, R.id.tv_album);
        pick(avatar, picture("me.png"));
        waitFor("the avatar saved", avatar::isFinishing);
        String key = account.head.substring(account.head.lastIndexOf('/') + 1);
        assertTrue(account.head.startsWith(server.url() + "files/"));
        assertNotNull(server.content.held(key));

        assertEquals(Arrays.asList("小包", "天天向上", 2, "湖南省长沙市岳麓区"),
                Arrays.asList(account.nickname, account.signature, account.sex, account.address));
        assertEquals("小包", text(info, R.id.text_nickname));
        assertEquals("女", text(info, R.id.tv_sex));
        waitFor("the Mine tab refreshed", () -> "小包".equals(((TextView) mine(main, R.id.tv_name)).getText().toString())
                && account.head.equals(CommonUsePojo.getInstance().getHeadUrl()));
        assertEquals("个人签名: 天天向上", ((TextView) mine(main, R.id.tv_remark)).getText().toString());
    }

    /** The view under root showing this text. */
    static View find(View root, String text) {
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
