/*
 * Robolectric tests that drive the account screens end to end against the stub server from
 * AppTest. They check the UI (toasts, the next activity, visible views), the server's records in
 * server.accounts and server.sms, and the CommonUsePojo session singleton. Each test uses its own
 * phone number, 13800000001 to 13800000012, so one test's accounts never turn up in another's
 * lookups. Server replies arrive asynchronously and are awaited with waitFor, while checks the
 * screen makes by itself are read straight after the click.
 */
package com.telbetra.pinbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.network.utils.safety.MD5;
import com.telbetra.pinbao.refactor.ui.main.LoginTypeActivity;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.ui.main.RegisterFirstActivity;
import com.telbetra.pinbao.refactor.ui.main.RegisterSecondActivity;
import com.telbetra.pinbao.refactor.ui.main.RetrievePasswordActivity;
import com.telbetra.pinbao.refactor.ui.main.SMSVerificationActivity;
import com.telbetra.pinbao.refactor.ui.main.SwitchAccountActivity;
import com.telbetra.pinbao.refactor.ui.main.UpdateLoginPasswordActivity;
import com.telbetra.pinbao.refactor.ui.personal.mine.SecuritySettingsLoginPwActivity;
import com.telbetra.pinbao.refactor.ui.main.UpdateMobileNumActivity;
import com.telbetra.pinbao.refactor.ui.main.VerifyOldMobileActivity;
import com.telbetra.pinbao.refactor.ui.personal.SecuritySettingsActivity;
import com.telbetra.pinbao.refactor.ui.personal.mine.SecuritySettingsLogPwOkActivity;
import com.telbetra.pinbao.refactor.ui.web.AgreementH5Activity;
import com.telbetra.pinbao.refactor.ui.web.CommonH5Activity;
import com.telbetra.pinbao.testing.AppTest;
import com.telbetra.stub.server.Accounts;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging in, registering, passwords, the bound phone, switching, logging out, expiry. */
public class AccountTest extends AppTest {

    @Test
    public void logInWithMemberNumberAndPassword() {
        // The account has a login password. login goes by its numeric tjid, not by the phone.
        Accounts.Account account = account("13800000001", "abc12345");
        login(account.tjid, "abc12345");
        CommonUsePojo session = CommonUsePojo.getInstance();
        assertTrue(session.getLoginStatus());
        // The session keeps tjid as a string, hence String.valueOf.
        assertEquals(String.valueOf(account.tjid), session.getTjid());
        assertEquals("13800000001", session.getMobile());
        assertEquals(account.nickname, session.getNickname());
    }

    @Test
    public void wrongPasswordIsRefusedAndEmptyFieldsAreCheckedOnTheScreen() {
        Accounts.Account account = account("13800000002", "abc12345");
        LoginTypeActivity login = loginScreen();
        // tv_type_switch moves the login screen to the password form, the same switch the history
        // test uses.
        click(login, R.id.tv_type_switch);
        click(login, R.id.tv_login);
        // The screen checks empty fields itself, account first and then password, so these toasts
        // are read at once.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, String.valueOf(account.tjid));
        click(login, R.id.tv_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "wrong123");
        click(login, R.id.tv_login);
        // Only this attempt reaches the server, so its toast is awaited.
        waitFor("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CommonUsePojo.getInstance().getLoginStatus());
    }

    @Test
    public void logInWithPhoneAndSmsCodeWhichIsThenUsedUp() {
        // Made with create instead of account(), so login goes through an SMS code.
        server.accounts.create("13800000003", 1);
        LoginTypeActivity login = loginScreen();
        type(login, R.id.et_phone, "13800000003");
        click(login, R.id.tv_login);
        // Logging in before any code is sent is refused on the screen.
        assertEquals("请发送验证码", ShadowToast.getTextOfLatestToast());
        click(login, R.id.tv_verification_code);
        // The button shows a number once the countdown runs, which means the code request went
        // out. The pattern matches text with one run of digits, such as "59s".
        waitFor("the countdown", () -> text(login, R.id.tv_verification_code).matches("\\D*\\d+\\D*"));
        String code = server.sms.lastCode("13800000003");
        // A code sure to differ from the real one: "123456" becomes "123457", and "999999" wraps
        // to "0".
        type(login, R.id.et_code, String.valueOf((Integer.parseInt(code) + 1) % 1000000));
        click(login, R.id.tv_login);
        waitFor("the refusal", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_code, code);
        click(login, R.id.tv_login);
        next(PinBaoMainActivity.class);
        assertEquals("13800000003", CommonUsePojo.getInstance().getMobile());

        // Logs out on the client only, keeping the used code for a second attempt.
        CommonUsePojo.getInstance().logout();
        LoginTypeActivity again = loginScreen();
        type(again, R.id.et_phone, "13800000003");
        click(again, R.id.tv_verification_code);
        waitFor("the countdown", () -> text(again, R.id.tv_verification_code).matches("\\D*\\d+\\D*"));
        // A fresh code has been sent, but the first one is typed. Its refusal shows that a code
        // works only once.
        type(again, R.id.et_code, code);
        click(again, R.id.tv_login);
        waitFor("the stale code's refusal", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CommonUsePojo.getInstance().getLoginStatus());
    }

    @Test
    public void pickARecentAccountFromTheHistory() {
        Accounts.Account account = account("13800000004", "abc12345");
        login(account.tjid, "abc12345");
        CommonUsePojo.getInstance().logout();
        LoginTypeActivity login = loginScreen();
        click(login, R.id.tv_type_switch);
        click(login, R.id.iv_history);
        // The history list opens in a PopupWindow, reached through the shadow of the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = (RecyclerView) popup.getContentView();
        // Measured and laid out by hand at 1000×1000 so the RecyclerView creates its rows before
        // one is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        click(list.getChildAt(0).findViewById(R.id.tv_value));
        // Picking the first row fills the phone field with that account's tjid.
        assertEquals(String.valueOf(account.tjid), text(login, R.id.et_phone));
    }

    @Test
    public void readTheAgreementPrivacyAndHelpPages() {
        LoginTypeActivity login = loginScreen();
        // clickSpan taps the clickable span with that text inside tv_agreement_policy. Each span
        // opens AgreementH5Activity with a key_url extra pointing at its page.
        clickSpan(login, R.id.tv_agreement_policy, "《拼包网用户协议》");
        assertTrue(next(AgreementH5Activity.class).getIntent().getStringExtra("key_url").endsWith("files/agreement.html"));
        clickSpan(login, R.id.tv_agreement_policy, "《隐私政策》");
        assertTrue(next(AgreementH5Activity.class).getIntent().getStringExtra("key_url").endsWith("files/privacy.html"));
        // The help link only has to open CommonH5Activity.
        click(login, R.id.tv_problem);
        next(CommonH5Activity.class);
    }

    @Test
    public void registerPersonalThenOnlyCompanyOnTheSamePhone() {
        LoginTypeActivity login = loginScreen();
        click(login, R.id.tv_register);
        RegisterFirstActivity first = next(RegisterFirstActivity.class);
        // Ten digits, one short, are refused on the screen.
        type(first, R.id.et_input_phone, "1380000000");
        click(first, R.id.bt_register_next);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(first, R.id.et_input_phone, "13800000005");
        click(first, R.id.bt_register_next);
        RegisterSecondActivity second = next(RegisterSecondActivity.class);
        // The second step sends a code as it opens, so the test waits for it before typing.
        waitFor("the code sent on opening", () -> server.sms.lastCode("13800000005") != null);
        type(second, R.id.et_yzm, server.sms.lastCode("13800000005"));
        click(second, R.id.bt_register);
        next(PinBaoMainActivity.class);
        // The first account on a fresh phone has type 1 and becomes the session's account.
        Accounts.Account personal = server.accounts.byMobile("13800000005").get(0);
        assertEquals(1, personal.type);
        assertEquals(String.valueOf(personal.tjid), CommonUsePojo.getInstance().getTjid());

        // Clicking next on the first register screen again starts a second registration for the
        // same phone.
        click(first, R.id.bt_register_next);
        RegisterSecondActivity again = next(RegisterSecondActivity.class);
        // With a type-1 account already on this phone, the personal option is hidden.
        assertFalse(shown(again, R.id.rb_person));
        // Waits until the phone still has exactly one account and a code is on record.
        waitFor("a second code", () -> server.accounts.byMobile("13800000005").size() == 1
                && server.sms.lastCode("13800000005") != null);
        type(again, R.id.et_yzm, server.sms.lastCode("13800000005"));
        click(again, R.id.bt_register);
        next(PinBaoMainActivity.class);
        // get(1) is the newer account, registered with type 2.
        assertEquals(2, server.accounts.byMobile("13800000005").get(1).type);
    }

    @Test
    public void resetAForgottenPasswordInThreeSteps() {
        Accounts.Account account = account("13800000006", "old12345");
        LoginTypeActivity login = loginScreen();
        click(login, R.id.tv_retrieve_password);
        RetrievePasswordActivity retrieve = next(RetrievePasswordActivity.class);
        // The three steps are panels cl_one, cl_two and cl_three in one activity. Each has its own
        // fields and tv_next, so views are looked up inside the panel.
        View one = retrieve.findViewById(R.id.cl_one);
        ((TextView) one.findViewById(R.id.et_phone)).setText(String.valueOf(account.tjid));
        click(one.findViewById(R.id.tv_next));
        View two = retrieve.findViewById(R.id.cl_two);
        waitFor("step 2 with the code sent", () -> two.isShown() && server.sms.lastCode("13800000006") != null);
        ((TextView) two.findViewById(R.id.et_password)).setText(server.sms.lastCode("13800000006"));
        click(two.findViewById(R.id.tv_next));
        View three = retrieve.findViewById(R.id.cl_three);
        waitFor("step 3", three::isShown);
        ((TextView) three.findViewById(R.id.et_password)).setText("new12345");
        ((TextView) three.findViewById(R.id.et_repetition_password)).setText("new12345");
        click(three.findViewById(R.id.tv_next));
        // The activity finishing marks the reset as done.
        waitFor("the screen to close", retrieve::isFinishing);
        // The stub keeps the MD5 of the password, so hashes are compared. The login that follows
        // shows the new password works.
        assertEquals(MD5.md5("new12345"), account.password);
        login(account.tjid, "new12345");
    }

    @Test
    public void setTheLoginPasswordFirstTimeBySmsThenChangeIt() {
        Accounts.Account account = server.accounts.create("13800000007", 1);
        // This account has no password form of login yet, so SMS is used.
        loginBySms("13800000007");
        SecuritySettingsActivity settings = launch(SecuritySettingsActivity.class);
        click(settings, R.id.tv_loginpassword);
        SMSVerificationActivity sms = next(SMSVerificationActivity.class);
        click(sms, R.id.tv_send);
        // phone_code is checked as shown after sending, and typeInto fills it.
        waitFor("the code", () -> server.sms.lastCode("13800000007") != null && shown(sms, R.id.phone_code));
        typeInto(sms, R.id.phone_code, server.sms.lastCode("13800000007"));
        click(sms, R.id.tv_right);
        UpdateLoginPasswordActivity update = next(UpdateLoginPasswordActivity.class);
        // Setting a password for the first time hides the old-password row.
        assertFalse(shown(update, R.id.ll_old_password));
        type(update, R.id.et_password_first, "abc12345");
        type(update, R.id.et_password_second, "abc12345");
        click(update, R.id.tv_right);
        next(SecuritySettingsLogPwOkActivity.class);
        assertEquals(MD5.md5("abc12345"), account.password);

        // Now that a password exists, the same entry opens the change screen directly, without
        // SMS.
        click(settings, R.id.tv_loginpassword);
        UpdateLoginPasswordActivity change = next(UpdateLoginPasswordActivity.class);
        type(change, R.id.et_old_password, "wrong123");
        type(change, R.id.et_password_first, "xyz12345");
        type(change, R.id.et_password_second, "xyz12345");
        click(change, R.id.tv_right);
        // A wrong old password leaves the stored hash as it was. The attempt is then repeated with
        // the right one.
        waitFor("the refusal", () -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.et_old_password, "abc12345");
        click(change, R.id.tv_right);
        next(SecuritySettingsLogPwOkActivity.class);
        assertEquals(MD5.md5("xyz12345"), account.password);

        // the older change screen refuses a blank new password instead of sending it
        SecuritySettingsLoginPwActivity older = launch(SecuritySettingsLoginPwActivity.class);
        type(older, R.id.edit1, "xyz12345");
        click(older, R.id.bt_okover);
        assertEquals("请输入8-20位的数字，字母的新密码", ShadowToast.getTextOfLatestToast());
        assertEquals(MD5.md5("xyz12345"), account.password);
    }

    @Test
    public void changeTheBoundPhone() {
        Accounts.Account account = server.accounts.create("13800000008", 1);
        loginBySms("13800000008");
        SecuritySettingsActivity settings = launch(SecuritySettingsActivity.class);
        click(settings, R.id.tv_bindphone);
        VerifyOldMobileActivity old = next(VerifyOldMobileActivity.class);
        // The current phone must be typed back, and a confirm dialog follows.
        type(old, R.id.et_mobile, "13800000008");
        click(old, R.id.tv_right);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        UpdateMobileNumActivity update = next(UpdateMobileNumActivity.class);
        type(update, R.id.et_mobile, "13900000008");
        click(update, R.id.tv_right);
        SMSVerificationActivity sms = next(SMSVerificationActivity.class);
        click(sms, R.id.tv_send);
        // The code goes to the new number, not the old one.
        waitFor("the code to the new phone", () -> server.sms.lastCode("13900000008") != null && shown(sms, R.id.phone_code));
        typeInto(sms, R.id.phone_code, server.sms.lastCode("13900000008"));
        click(sms, R.id.tv_right);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // After confirming, the login screen opens. The account now holds the new number and the
        // session is over.
        next(LoginTypeActivity.class);
        assertEquals("13900000008", account.mobile);
        assertFalse(CommonUsePojo.getInstance().getLoginStatus());
    }

    @Test
    public void switchBetweenTheAccountsOfOnePhone() {
        server.accounts.create("13800000009", 1);
        Accounts.Account company = account("13800000009", "com12345");
        // Sets the stored value to the MD5 of "com12345", the form other tests compare
        // account.password against.
        company.password = MD5.md5("com12345");
        PinBaoMainActivity main = loginBySms("13800000009");
        tab(main, R.id.tab_mine);
        click(main, R.id.tv_change_user);
        SwitchAccountActivity switcher = next(SwitchAccountActivity.class);
        RecyclerView list = switcher.findViewById(R.id.recycler_view);
        // Waits until both accounts are listed and bound to child views, so getChildAt(0) and
        // getChildAt(1) exist.
        waitFor("both accounts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.getChildCount() == 2);
        // Row 1 is the second account. Tapping its avatar switches the session to it.
        click(list.getChildAt(1).findViewById(R.id.civ_head_img));
        waitFor("the switch", () -> String.valueOf(company.tjid).equals(CommonUsePojo.getInstance().getTjid()));
        // the personal account has no login password yet: the server's answer shows
        click(list.getChildAt(0).findViewById(R.id.civ_head_img));
        // Switching back fails with the server's message, and the session stays on the second
        // account.
        waitFor("the refusal", () -> "缺少参数 password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(company.tjid), CommonUsePojo.getInstance().getTjid());
    }

    @Test
    public void logOutEndsTheSessionAndOpensLogin() {
        Accounts.Account account = account("13800000010", "abc12345");
        PinBaoMainActivity main = login(account.tjid, "abc12345");
        tab(main, R.id.tab_mine);
        click(main, R.id.tv_logout);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Peeked before next(), so the intent of the login screen is read.
        // FLAG_ACTIVITY_CLEAR_TASK shows it replaces the whole back stack.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        next(LoginTypeActivity.class);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(CommonUsePojo.getInstance().getLoginStatus());
        // The session id may be cleared to null or to "", and both count as gone.
        assertNull(emptyToNull(CommonUsePojo.getInstance().getSessionId()));
    }

    @Test
    public void anExpiredTokenEndsTheSessionAndOpensLogin() {
        Accounts.Account account = account("13800000011", "abc12345");
        login(account.tjid, "abc12345");
        // The stub marks that session's token as expired, so the next request is answered as
        // expired.
        server.expire(server.accounts.sessionOf(account.tjid));
        SecuritySettingsActivity settings = launch(SecuritySettingsActivity.class);
        click(settings, R.id.tv_loginpassword);
        next(LoginTypeActivity.class);
        assertFalse(CommonUsePojo.getInstance().getLoginStatus());
        // The tjid no longer matches, so the user has left the session too.
        assertNotEquals(String.valueOf(account.tjid), CommonUsePojo.getInstance().getTjid());
    }

    @Test
    public void anHttp401AlsoEndsTheSession() {
        Accounts.Account account = account("13800000012", "abc12345");
        login(account.tjid, "abc12345");
        // Every call to this path now gets HTTP 401. The login screen can only open if tapping the
        // login-password entry reaches it, as in the expired-token test.
        server.route("user-service-v1/userpwd/isfirstPassword", call -> new MockResponse().setResponseCode(401));
        SecuritySettingsActivity settings = launch(SecuritySettingsActivity.class);
        click(settings, R.id.tv_loginpassword);
        next(LoginTypeActivity.class);
        assertFalse(CommonUsePojo.getInstance().getLoginStatus());
    }

    /**
     * SMS login helper. It waits for the countdown before reading the code from the stub.
     */
    private PinBaoMainActivity loginBySms(String mobile) {
        LoginTypeActivity login = loginScreen();
        type(login, R.id.et_phone, mobile);
        click(login, R.id.tv_verification_code);
        waitFor("the countdown", () -> text(login, R.id.tv_verification_code).matches("\\D*\\d+\\D*"));
        type(login, R.id.et_code, server.sms.lastCode(mobile));
        click(login, R.id.tv_login);
        return next(PinBaoMainActivity.class);
    }

    /**
     * Treats null and "" alike.
     */
    private static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }
}
