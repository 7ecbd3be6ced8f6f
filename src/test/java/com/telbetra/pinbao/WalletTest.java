/*
 * Exercises the wallet screens and the pay password against the stub server's wallet, through the
 * app's real screens and models under Robolectric. Helpers build verified members (optionally with
 * a pay password) and funded members (with a bound card and a balance), and open the wallet the
 * way a user does. loaded waits for loading dialogs to close, list lays out a RecyclerView so its
 * rows exist, keys taps the wallet keypad, and code enters the latest SMS code. Tests set server
 * state directly (purse, cards, records) before opening screens, then assert on both screen text
 * and server state.
 */
package com.telbetra.pinbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telbetra.library.base.dialog.LoadingDialog;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.network.utils.safety.MD5;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.ui.main.SMSVerificationActivity;
import com.telbetra.pinbao.refactor.ui.personal.SecuritySettingsActivity;
import com.telbetra.pinbao.refactor.ui.personal.mine.SecuritySettingsPaypasswordActivity;
import com.telbetra.pinbao.refactor.ui.personal.mine.SecuritySettingsPwOkActivity;
import com.telbetra.pinbao.testing.AppTest;
import com.telbetra.pinbao.wallet.InputPasswordActivity;
import com.telbetra.pinbao.wallet.SelectBankNameActivity;
import com.telbetra.pinbao.wallet.TransferAccountsDetailActivity;
import com.telbetra.pinbao.wallet.WalletMainActivity;
import com.telbetra.pinbao.wallet.bankcard.BindBankSuccessActivity;
import com.telbetra.pinbao.wallet.bankcard.BindCardCompanyActivity;
import com.telbetra.pinbao.wallet.bankcard.BindCardSMSVerificationActivity;
import com.telbetra.pinbao.wallet.bankcard.MyBankCardActivity;
import com.telbetra.pinbao.wallet.bankcard.UnbindBankCardActivity;
import com.telbetra.pinbao.wallet.recharge.RechargeActivity;
import com.telbetra.pinbao.wallet.recharge.RechargeModel;
import com.telbetra.pinbao.wallet.recharge.RechargeSuccessActivity;
import com.telbetra.pinbao.wallet.record.TradingRecordDetailActivity;
import com.telbetra.pinbao.wallet.record.TradingRecordListActivity;
import com.telbetra.pinbao.wallet.response.FastPaymentBean;
import com.telbetra.pinbao.wallet.response.TransferAccountsBean;
import com.telbetra.pinbao.wallet.verification.AccountVerificationActivity;
import com.telbetra.pinbao.wallet.verification.VerificationCodeActivity;
import com.telbetra.pinbao.wallet.withdraw.WithdrawDepositActivity;
import com.telbetra.pinbao.wallet.withdraw.WithdrawDepositDetailActivity;
import com.telbetra.pinbao.wallet.withdraw.WithdrawDepositModel;
import com.telbetra.stub.server.Accounts;
import com.telbetra.stub.server.Wallet;
import com.unionpay.uppay.PayActivity;

import java.math.BigDecimal;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.schedulers.Schedulers;

/** The wallet screens and the pay password: against the stand-in's pay2-service. */
public class WalletTest extends AppTest {

    /**
     * The pay password used by member and funded; the server only ever holds its MD5.
     */
    private static final String PAY = "135790";
    /**
     * The card number bound by funded; its last four digits, 0123, appear in the masked number and
     * in the bank label.
     */
    private static final String CARD = "6222021234567890123";

    /** A real-name verified member (type 1 person, 2 company) who logs in with "abc12345". */
    private Accounts.Account member(String mobile, int type, String payPassword) {
        Accounts.Account account = server.accounts.create(mobile, type);
        // Stored as MD5 so that login with the plain "abc12345" matches.
        account.password = MD5.md5("abc12345");
        // verified as the personal area records it
        account.name = type == 1 ? "张三" : "某某科技有限公司";
        // 1 marks the member as verified; the first test sets 2 to get the pending state.
        account.isnameauth = 1;
        (type == 1 ? server.personal.persons : server.personal.companies)
                .put(account.tjid, Collections.singletonMap("name", account.name));
        // A null pay password leaves payPass null, the state in which the wallet asks for one to
        // be set before opening the card list.
        server.wallet.purse(account.tjid).payPass = payPassword == null ? null : MD5.md5(payPassword);
        return account;
    }

    /** A member with a pay password, a card bound to the ICBC and a balance. */
    private Accounts.Account funded(String mobile, String balance) {
        Accounts.Account account = member(mobile, 1, PAY);
        Wallet.Purse purse = server.wallet.purse(account.tjid);
        purse.balance = new BigDecimal(balance);
        Wallet.Card card = new Wallet.Card();
        card.accountno = CARD;
        card.bankname = "中国工商银行";
        card.mobile = mobile;
        // bindSuccess marks the card as bound, which the wallet shows as its bound state.
        card.bindSuccess = true;
        purse.cards.add(card);
        return account;
    }

    /** The wallet as a user gets there: log in, the Mine tab, its wallet button. */
    private WalletMainActivity wallet(Accounts.Account account) {
        PinBaoMainActivity main = login(account.tjid, "abc12345");
        tab(main, R.id.tab_mine);
        // The balance button is clicked only after the tab shows the verified state; the first
        // test shows that, while the state is pending, the same click opens a dialog instead of
        // the wallet.
        waitFor("the auth state", () -> text(main, R.id.tv_authentication_status).equals("已认证"));
        click(main, R.id.tv_account_balance);
        return loaded(next(WalletMainActivity.class));
    }

    /** Waits until the screens' answers are in (no loading dialog left). */
    private static <T> T loaded(T screen) {
        // Only loading dialogs that are still showing block the wait, so a screen that sent no
        // requests passes at once.
        waitFor("the answers", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog instanceof LoadingDialog && dialog.isShowing()));
        return screen;
    }

    private static void toast(String text) {
        // Toasts that follow a server answer come some time after the click, so the text is
        // polled.
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Gives a six-digit code that differs from the sent one: the code plus one, wrapped below a
     * million and zero-padded, e.g. "123456" gives "123457" and "999999" gives "000000".
     */
    private static String wrong(String code) {
        return String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
    }

    private static RecyclerView list(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // A RecyclerView creates no rows until it is measured and laid out; an exact 1000 by 2000
        // pass makes it bind the visible rows so getChildCount and getChildAt work. Each call lays
        // it out again, so rows added since the last call are picked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** Taps digits on the wallet's own number keyboard. */
    private static void keys(Activity screen, String digits) {
        GridView keyboard = screen.findViewById(R.id.gv_keyboard);
        for (char digit : digits.toCharArray()) {
            // Keypad positions: '1' to '9' map to 0 to 8 and '0' maps to 10, e.g. "135790" taps 0,
            // 2, 4, 6, 8 and 10.
            keyboard.performItemClick(null, digit == '0' ? 10 : digit - '1', 0);
        }
        // Idling the main looper runs whatever the taps posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen when it is the code step of a withdrawal, transfer or fast pay: enters the code. */
    private VerificationCodeActivity code(String mobile) {
        // Waiting for the screen's requests lets the SMS be sent before the last code is read.
        VerificationCodeActivity code = loaded(next(VerificationCodeActivity.class));
        type(code, R.id.et_input_code, server.sms.lastCode(mobile));
        click(code, R.id.btn_next);
        return code;
    }

    /**
     * A pending member (isnameauth 2) gets a dialog and no wallet. Once the flag turns to 1 and
     * the status event is posted, the tab shows the verified state and the same button opens the
     * wallet.
     */
    @Test
    public void theWalletOpensOnlyToVerifiedMembersAndShowsBalanceAndCard() {
        Accounts.Account account = funded("13810000001", "500");
        account.isnameauth = 2;
        PinBaoMainActivity main = login(account.tjid, "abc12345");
        tab(main, R.id.tab_mine);
        waitFor("the auth state", () -> text(main, R.id.tv_authentication_status).equals("认证中"));
        click(main, R.id.tv_account_balance);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Null means confirming the dialog started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        account.isnameauth = 1;
        // The posted event is what makes the tab show the new state; the flag change alone is only
        // on the server.
        EventBus.getDefault().post(MessageEvent.newInstance("update_certification_status"));
        waitFor("the auth state", () -> text(main, R.id.tv_authentication_status).equals("已认证"));
        click(main, R.id.tv_account_balance);
        WalletMainActivity wallet = loaded(next(WalletMainActivity.class));
        // The balance of 500 is shown with two decimals.
        waitFor("the balance", () -> text(wallet, R.id.tv_money).equals("500.00"));
        assertEquals("已绑定", text(wallet, R.id.tv_state));
    }

    /**
     * Without a pay password, tapping bank cards asks for one to be set. That goes through SMS
     * verification and a set screen with no old-password row; after saving, the same button opens
     * the card list.
     */
    @Test
    public void setThePayPasswordFromTheWalletBySmsThenItsButtonsOpen() {
        Accounts.Account account = member("13810000002", 1, null);
        WalletMainActivity wallet = wallet(account);
        assertEquals("未绑定", text(wallet, R.id.tv_state));
        click(wallet, R.id.rl_bankcard);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        SMSVerificationActivity sms = next(SMSVerificationActivity.class);
        click(sms, R.id.tv_send);
        // Both the server's code and the visible code field are awaited, since the field is only
        // shown after sending.
        waitFor("the code", () -> server.sms.lastCode(account.mobile) != null && shown(sms, R.id.phone_code));
        typeInto(sms, R.id.phone_code, server.sms.lastCode(account.mobile));
        click(sms, R.id.tv_right);
        SecuritySettingsPaypasswordActivity set = next(SecuritySettingsPaypasswordActivity.class);
        assertFalse(shown(set, R.id.ll_old_password));
        type(set, R.id.dialog_ppet_newpw1, PAY);
        type(set, R.id.dialog_ppet_newpw2, PAY);
        click(set, R.id.tv_right);
        next(SecuritySettingsPwOkActivity.class);
        assertEquals(MD5.md5(PAY), server.wallet.purse(account.tjid).payPass);
        // Waits for any loading on the wallet before tapping it again.
        loaded(wallet);
        click(wallet, R.id.rl_bankcard);
        next(MyBankCardActivity.class);
    }

    /**
     * A change with a wrong old password is refused and leaves the stored hash; the right one
     * stores the new hash. The forgot-password path then goes through SMS, where a wrong code is
     * refused, and the reset screen saves without asking for the old password.
     */
    @Test
    public void changeThePayPasswordInSecuritySettingsOrResetItBySms() {
        Accounts.Account account = member("13810000003", 1, PAY);
        PinBaoMainActivity main = login(account.tjid, "abc12345");
        tab(main, R.id.tab_mine);
        click(main, R.id.tv_security_settings);
        SecuritySettingsActivity settings = next(SecuritySettingsActivity.class);
        click(settings, R.id.tv_paypassword);
        SecuritySettingsPaypasswordActivity change = next(SecuritySettingsPaypasswordActivity.class);
        type(change, R.id.dialog_ppet, "246801");
        type(change, R.id.dialog_ppet_newpw1, "246810");
        type(change, R.id.dialog_ppet_newpw2, "246810");
        click(change, R.id.tv_right);
        toast("支付密码错误");
        type(change, R.id.dialog_ppet, PAY);
        click(change, R.id.tv_right);
        next(SecuritySettingsPwOkActivity.class);
        assertEquals(MD5.md5("246810"), server.wallet.purse(account.tjid).payPass);

        // The settings screen is still open behind, so its pay-password row is tapped again
        // directly.
        click(settings, R.id.tv_paypassword);
        click(next(SecuritySettingsPaypasswordActivity.class), R.id.tv_forget_pay_password);
        SMSVerificationActivity sms = next(SMSVerificationActivity.class);
        click(sms, R.id.tv_send);
        waitFor("the code", () -> server.sms.lastCode(account.mobile) != null && shown(sms, R.id.phone_code));
        typeInto(sms, R.id.phone_code, wrong(server.sms.lastCode(account.mobile)));
        click(sms, R.id.tv_right);
        toast("验证码错误或已失效");
        typeInto(sms, R.id.phone_code, server.sms.lastCode(account.mobile));
        click(sms, R.id.tv_right);
        SecuritySettingsPaypasswordActivity reset = next(SecuritySettingsPaypasswordActivity.class);
        type(reset, R.id.dialog_ppet_newpw1, PAY);
        type(reset, R.id.dialog_ppet_newpw2, PAY);
        click(reset, R.id.tv_right);
        next(SecuritySettingsPwOkActivity.class);
        assertEquals(MD5.md5(PAY), server.wallet.purse(account.tjid).payPass);
    }

    /**
     * These screens are opened through the static starter. The keypad refuses 111111 as too
     * simple; a second choice asks for confirmation, and the matching repeat saves it and closes
     * the screen.
     */
    @Test
    public void theWalletsOwnResetScreensWhichNothingStartsRefuseASimplePassword() {
        Accounts.Account account = member("13810000004", 1, PAY);
        WalletMainActivity wallet = wallet(account);
        // Fully qualified because a different SMSVerificationActivity is imported.
        com.telbetra.pinbao.wallet.verification.SMSVerificationActivity.forgetPasswordstart(wallet, account.mobile);
        Activity sms = next(com.telbetra.pinbao.wallet.verification.SMSVerificationActivity.class);
        click(sms, R.id.btn_send_code);
        waitFor("the code", () -> server.sms.lastCode(account.mobile) != null);
        type(sms, R.id.et_input_code, server.sms.lastCode(account.mobile));
        click(sms, R.id.btn_next);
        InputPasswordActivity input = next(InputPasswordActivity.class);
        keys(input, "111111");
        waitFor("the refusal", () -> text(input, R.id.tv_hint2).equals("支付密码过于简单"));
        keys(input, "246810");
        waitFor("the second entry", () -> text(input, R.id.tv_hint).equals("请再次输入，确认密码"));
        keys(input, "246810");
        waitFor("the screen to close", input::isFinishing);
        assertEquals(MD5.md5("246810"), server.wallet.purse(account.tjid).payPass);
    }

    /**
     * The account name on the form comes from verification. Finishing the number looks the bank
     * up, and a wrong SMS code is refused before the right one binds the card. The card list then
     * shows the card masked, and the wallet shows it as bound.
     */
    @Test
    public void bindAPersonalCardBySmsCode() {
        Accounts.Account account = member("13810000005", 1, PAY);
        WalletMainActivity wallet = wallet(account);
        click(wallet, R.id.rl_bankcard);
        MyBankCardActivity cards = loaded(next(MyBankCardActivity.class));
        click(cards, R.id.tv_right);
        BindCardCompanyActivity bind = loaded(next(BindCardCompanyActivity.class));
        assertEquals("张三", text(bind, R.id.tv_bank_card_name));
        type(bind, R.id.et_bank_card_number, CARD);
        ((EditText) bind.findViewById(R.id.et_bank_card_number)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor("the bank", () -> text(bind, R.id.et_bank).equals("中国工商银行"));
        type(bind, R.id.et_bank_card_phone, "13910000005");
        click(bind, R.id.bt_next);
        BindCardSMSVerificationActivity sms = next(BindCardSMSVerificationActivity.class);
        // The binding code is read from the phone typed on the form, not from the account's
        // mobile.
        type(sms, R.id.et_input_code, wrong(server.sms.lastCode("13910000005")));
        click(sms, R.id.btn_next);
        toast("验证码错误或已失效");
        type(sms, R.id.et_input_code, server.sms.lastCode("13910000005"));
        click(sms, R.id.btn_next);
        next(BindBankSuccessActivity.class);
        waitFor("the card listed", () -> list(cards.getWindow().getDecorView()).getChildCount() == 1);
        // Only the last four digits of the 19-digit number stay visible.
        assertEquals("**** **** **** 0123", ((android.widget.TextView) list(cards.getWindow().getDecorView())
                .getChildAt(0).findViewById(R.id.tv_bank_number)).getText().toString());
        waitFor("the card state", () -> text(wallet, R.id.tv_state).equals("已绑定"));
    }

    /**
     * A company picks its bank from a searchable list and proves the account with the amount of a
     * small deposit instead of an SMS code. One wrong amount leaves 4 tries; the right amount
     * binds the card and finishes the bind screen.
     */
    @Test
    public void bindACompanyCardByTheMicroDepositAmount() {
        Accounts.Account company = member("13810000006", 2, PAY);
        WalletMainActivity wallet = wallet(company);
        click(wallet, R.id.rl_bankcard);
        click(loaded(next(MyBankCardActivity.class)), R.id.tv_right);
        BindCardCompanyActivity bind = loaded(next(BindCardCompanyActivity.class));
        assertEquals("某某科技有限公司", text(bind, R.id.tv_bank_card_name));
        type(bind, R.id.et_bank_card_number, "6227001234567890");
        click(bind, R.id.et_bank);
        SelectBankNameActivity banks = next(SelectBankNameActivity.class);
        waitFor("the banks", () -> list(banks.getWindow().getDecorView()).getChildCount() > 0);
        // The search text leaves the wanted bank as the first row.
        type(banks, R.id.et_search, "建设");
        click(list(banks.getWindow().getDecorView()).getChildAt(0));
        waitFor("the bank", () -> text(bind, R.id.et_bank).equals("中国建设银行"));
        type(bind, R.id.et_bank_card_phone, "13910000006");
        click(bind, R.id.bt_next);
        AccountVerificationActivity verify = next(AccountVerificationActivity.class);
        // The server created the pending card together with its deposit amount, which the test
        // reads back.
        Wallet.Card card = server.wallet.purse(company.tjid).cards.get(0);
        // a wrong amount inside the field's 0.01~0.50 range
        BigDecimal cent = new BigDecimal(card.deposit.compareTo(new BigDecimal("0.50")) < 0 ? "0.01" : "-0.01");
        // E.g. a deposit of 0.23 is entered as 0.24, and one of 0.50 as 0.49.
        type(verify, R.id.et_money, card.deposit.add(cent).toPlainString());
        click(verify, R.id.btn_submit);
        // Every submit asks for confirmation before it is sent.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        toast("确认金额错误，还可输入4次");
        type(verify, R.id.et_money, card.deposit.toPlainString());
        click(verify, R.id.btn_submit);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        next(BindBankSuccessActivity.class);
        assertTrue(card.bindSuccess);
        assertTrue(bind.isFinishing());
    }

    /**
     * The seeded card is left halfway, with identify "continue", verifytype 2 and deposit 0.23, so
     * the list row offers a continue button. Five wrong amounts count down and then lock the card,
     * and a sixth try with the right amount is still refused, so the card stays unbound.
     */
    @Test
    public void fiveWrongMicroDepositAmountsLockTheCardForADay() {
        Accounts.Account company = member("13810000007", 2, PAY);
        Wallet.Card card = new Wallet.Card();
        card.accountno = "6227001234567890";
        card.bankname = "中国建设银行";
        card.identify = "continue";
        card.verifytype = 2;
        card.deposit = new BigDecimal("0.23");
        server.wallet.purse(company.tjid).cards.add(card);
        WalletMainActivity wallet = wallet(company);
        click(wallet, R.id.rl_bankcard);
        MyBankCardActivity cards = loaded(next(MyBankCardActivity.class));
        waitFor("the card", () -> list(cards.getWindow().getDecorView()).getChildCount() == 1);
        click(list(cards.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.tv_continue_bind));
        AccountVerificationActivity verify = next(AccountVerificationActivity.class);
        for (int i = 0; i < 6; i++) {
            type(verify, R.id.et_money, i < 5 ? "0.11" : "0.23");
            click(verify, R.id.btn_submit);
            dialogButton(DialogInterface.BUTTON_POSITIVE);
            // For i from 0 to 3 the remaining count is 4-i (4, 3, 2, 1); for i of 4 and 5 the lock
            // message is expected.
            toast(i < 4 ? "确认金额错误，还可输入" + (4 - i) + "次" : "确认金额输入错误5次，该银行账号24小时内无法继续验证");
            // Clearing the toasts keeps the next wait from matching the previous message, which is
            // identical for i of 4 and 5.
            ShadowToast.reset();
        }
        assertFalse(card.bindSuccess);
    }

    /**
     * Tapping the card opens a menu fragment; its unbind item asks for confirmation and then the
     * pay password. A wrong password is refused, the right one removes the card, and the wallet
     * then shows no bound card.
     */
    @Test
    public void unbindACardWithThePayPassword() {
        Accounts.Account account = funded("13810000008", "0");
        WalletMainActivity wallet = wallet(account);
        click(wallet, R.id.rl_bankcard);
        MyBankCardActivity cards = loaded(next(MyBankCardActivity.class));
        waitFor("the card", () -> list(cards.getWindow().getDecorView()).getChildCount() == 1);
        click(list(cards.getWindow().getDecorView()).getChildAt(0));
        // Idling runs the pending fragment transaction so the lookup below finds the menu.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment menu = cards.getSupportFragmentManager().findFragmentByTag(
                com.telbetra.pinbao.wallet.dialog.MyBankCardFunctionDialog.class.getName());
        click(menu.getView().findViewById(R.id.tv_unbundle));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        UnbindBankCardActivity unbind = next(UnbindBankCardActivity.class);
        typeInto(unbind, R.id.password_input_view, "246801");
        click(unbind, R.id.btn_unbind);
        toast("支付密码错误");
        typeInto(unbind, R.id.password_input_view, PAY);
        click(unbind, R.id.btn_unbind);
        waitFor("the screen to close", unbind::isFinishing);
        assertTrue(server.wallet.purse(account.tjid).cards.isEmpty());
        waitFor("the card state", () -> text(wallet, R.id.tv_state).equals("未绑定"));
    }

    /**
     * The first payment screen returns its own result, a cancel, so the server keeps a pending
     * record and a zero balance. For the second, the server is told the order is paid before an OK
     * result with pay_result success is delivered.
     */
    @Test
    public void rechargeIsUnpaidUnlessThePaymentComesBackPaid() {
        Accounts.Account account = funded("13810000009", "0");
        WalletMainActivity wallet = wallet(account);
        click(wallet, R.id.tv_recharge);
        RechargeActivity recharge = loaded(next(RechargeActivity.class));
        type(recharge, R.id.et_money, "5");
        click(recharge, R.id.btn_next);
        assertEquals("充值金额不得小于10.00元", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.et_money, "100");
        click(recharge, R.id.btn_next);
        PayActivity unpaid = next(PayActivity.class);
        // Feeding the payment screen's own result back models a payment the user left.
        shadowOf(recharge).receiveResult(unpaid.getIntent(), shadowOf(unpaid).getResultCode(), shadowOf(unpaid).getResultIntent());
        assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());
        Wallet.Purse purse = server.wallet.purse(account.tjid);
        assertEquals(0, purse.balance.signum());
        assertEquals("充值（待支付）", purse.records.get(0).get("tradename"));

        // paid: the payment network tells the stand-in, the payment control tells the screen
        click(recharge, R.id.btn_next);
        PayActivity paid = next(PayActivity.class);
        // The transaction number carried in the intent tells the server which order was paid.
        server.wallet.paid(paid.getIntent().getStringExtra(PayActivity.EXTRA_TN));
        shadowOf(recharge).receiveResult(paid.getIntent(), Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        RechargeSuccessActivity details = next(RechargeSuccessActivity.class);
        assertEquals("金额：100.00", text(details, R.id.tv_money));
        assertEquals("类型：云闪付", text(details, R.id.tv_type));
        // BigDecimal.equals also compares scale, so the balance must be exactly 100.00 and not
        // 100.
        assertEquals(new BigDecimal("100.00"), purse.balance);
        // Index 1 because the paid recharge is recorded after the earlier pending one.
        assertEquals("充值", purse.records.get(1).get("tradename"));
        waitFor("the balance", () -> text(wallet, R.id.tv_money).equals("100.00"));
    }

    /**
     * 600 exceeds the 500 balance and is refused on the screen. 100 goes on through the pay
     * password dialog and an SMS code sent to the card's phone, leaving 500 - 100 = 400.
     */
    @Test
    public void withdrawWithinTheBalanceToABoundCard() {
        Accounts.Account account = funded("13810000010", "500");
        // The card's phone differs from the account's mobile, so the test can tell which one
        // receives the code.
        server.wallet.purse(account.tjid).cards.get(0).mobile = "13910000010";
        WalletMainActivity wallet = wallet(account);
        click(wallet, R.id.tv_withdraw);
        WithdrawDepositActivity withdraw = next(WithdrawDepositActivity.class);
        waitFor("the balance", () -> text(withdraw, R.id.tv_balance).equals("¥500.00"));
        assertEquals("中国工商银行(0123)", text(withdraw, R.id.tv_bank_name));
        type(withdraw, R.id.et_money, "600");
        click(withdraw, R.id.btn_next);
        assertEquals("输入金额超过可提现余额", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.et_money, "100");
        click(withdraw, R.id.btn_next);
        // The password dialog is a fragment tagged with the screen's class name; after the six
        // digits are filled in, the flow moves on to the code screen.
        Fragment dialog = withdraw.getSupportFragmentManager().findFragmentByTag(WithdrawDepositActivity.class.getName());
        ((EditText) dialog.getView().findViewById(R.id.password_input_view)).setText(PAY);
        // the code goes to the card's phone, as the screen says
        assertEquals("接收验证码：139****0010", text(code("13910000010"), R.id.tv_phone));
        // Nothing was sent to the account's own mobile.
        assertNull(server.sms.lastCode(account.mobile));
        next(WithdrawDepositDetailActivity.class);
        Wallet.Purse purse = server.wallet.purse(account.tjid);
        // 400.00 with scale 2, since equals compares scale as well as value.
        assertEquals(new BigDecimal("400.00"), purse.balance);
        assertEquals("提现", purse.records.get(0).get("tradename"));
        waitFor("the balance", () -> text(wallet, R.id.tv_money).equals("400.00"));
    }

    @Test
    public void tradeRecordsAllIncomeSpendingAndADetail() {
        Accounts.Account account = funded("13810000011", "0");
        // Two records are seeded: a type 2 recharge of 100.00 and a type 1 withdrawal of 30.00.
        server.wallet.record(account.tjid, 2, "100.00", "充值", "银联云闪付", "R1");
        server.wallet.record(account.tjid, 1, "30.00", "提现", "中国工商银行(0123)", "");
        WalletMainActivity wallet = wallet(account);
        click(wallet, R.id.tv_right);
        TradingRecordListActivity records = next(TradingRecordListActivity.class);
        ViewPager pager = records.findViewById(R.id.view_pager);
        // Expected rows for the three tabs: both records on the first, and one on each of the
        // other two.
        int[] rows = {2, 1, 1};
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            // Each tab's page is read from the fragment manager at the tab's index.
            View page = records.getSupportFragmentManager().getFragments().get(tab).getView();
            // Copied into a local so the lambda can capture it.
            int expected = rows[tab];
            waitFor("the rows", () -> list(page).getChildCount() == expected);
        }
        // The first row on the first tab is the withdrawal, so its detail shows -30.00.
        click(list(records.getSupportFragmentManager().getFragments().get(0).getView()).getChildAt(0));
        TradingRecordDetailActivity detail = next(TradingRecordDetailActivity.class);
        assertEquals("-30.00", text(detail, R.id.tv_money));
        assertEquals("中国工商银行(0123)", text(detail, R.id.tv_object));
    }

    /**
     * The transfer and fast-pay code steps are started directly with beans built from JSON. The
     * transfer needs the identify token returned by the old-password check, and fast pay needs an
     * order id from registering a recharge. Balances: the sender goes 200 - 50 = 150 and the
     * receiver 0 + 50 = 50, then the sender's fast pay of 20 brings 150 up to 170.
     */
    @Test
    public void transferToAMemberAndFastPayWhichNothingStarts() {
        Accounts.Account from = funded("13810000012", "200");
        Accounts.Account to = member("13810000013", 1, null);
        WalletMainActivity wallet = wallet(from);
        // The model call runs on the io scheduler while the test blocks for its first result.
        JsonObject pass = new WithdrawDepositModel().verifyOldPassword(PAY).subscribeOn(Schedulers.io()).toBlocking().first();
        Gson gson = new Gson();
        JsonObject bean = new JsonObject();
        bean.addProperty("phone", from.mobile);
        bean.addProperty("identify", pass.getAsJsonObject("data").get("identify").getAsString());
        bean.addProperty("totjid", String.valueOf(to.tjid));
        bean.addProperty("accountName", to.nickname);
        bean.addProperty("amt", "50.00");
        bean.addProperty("memo", "还款");
        bean.addProperty("bankCardNo", "");
        // Gson maps the JSON keys onto the bean's fields by name.
        VerificationCodeActivity.start(wallet, gson.fromJson(bean, TransferAccountsBean.class));
        code(from.mobile);
        next(TransferAccountsDetailActivity.class);
        assertEquals(new BigDecimal("150.00"), server.wallet.purse(from.tjid).balance);
        assertEquals(new BigDecimal("50.00"), server.wallet.purse(to.tjid).balance);

        // Registers a recharge order for 20.00; the orderid in its answer is what the fast pay
        // settles.
        JsonObject order = new RechargeModel().registerRecharge("1", "20.00").subscribeOn(Schedulers.io()).toBlocking().first();
        JsonObject fast = new JsonObject();
        fast.addProperty("phone", from.mobile);
        fast.addProperty("amt", "20.00");
        fast.addProperty("orderid", order.getAsJsonObject("data").get("orderid").getAsString());
        // bindid carries the bound card's number.
        fast.addProperty("bindid", CARD);
        VerificationCodeActivity.start(wallet, gson.fromJson(fast, FastPaymentBean.class));
        code(from.mobile);
        next(RechargeSuccessActivity.class);
        assertEquals(new BigDecimal("170.00"), server.wallet.purse(from.tjid).balance);
    }
}
