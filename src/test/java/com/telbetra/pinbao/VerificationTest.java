/*
 * Drives the identity-verification screens under Robolectric against the stub server and checks
 * both what the screens show and what the server stores. Each test first creates an account whose
 * type (1 person, 2 company) decides which screen the Mine tab's verify button opens. The person
 * tests read each ID card side through the OCR camera activity with shoot, whose result is fed
 * back into the waiting screen, and then pick a hand-held photo from the album with handHeld. The
 * company test types its fields and picks a licence picture, and the status test seeds the
 * server's person and company maps directly to check the masked output.
 */
package com.telbetra.pinbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.ui.personal_information.AuthenPassActivity;
import com.telbetra.pinbao.refactor.ui.personal_information.CertificationStatusActivity;
import com.telbetra.pinbao.refactor.ui.personal_information.CompanyAuthenActivity;
import com.telbetra.pinbao.refactor.ui.personal_information.IdCardAuthenticationActivity;
import com.telbetra.pinbao.testing.PersonalTesting;
import com.telbetra.stub.server.Accounts;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Personal real-name verification (ID card read by the OCR stand-in), company verification, the status page. */
public class VerificationTest extends PersonalTesting {

    /**
     * Fields written into the generated card picture for the portrait side; the third entry is the
     * ID number, which the refusal test swaps for a 17-digit one.
     */
    private static final String[] FRONT = {"side=front", "name=张三", "idNumber=430104199001011234", "gender=男",
            "ethnic=汉", "address=湖南省长沙市岳麓区"};
    /**
     * Fields for the emblem side; the screen later shows the two dates as 2015.01.01——2035.01.01,
     * so the yyyyMMdd values are reformatted with dots and joined.
     */
    private static final String[] BACK = {"side=back", "signDate=20150101", "expiryDate=20350101", "issueAuthority=长沙市公安局岳麓分局"};

    /**
     * Full person path: both sides are read, the hand-held photo is uploaded and the form is
     * committed, after which the server must mark the account verified (isnameauth 1), store the
     * read name and issuing office, and hold all three uploaded photos.
     */
    @Test
    public void verifyAsAPersonWithTheIdCardReadByOcr() throws Exception {
        Accounts.Account account = server.accounts.create("13800000201", 1);
        PinBaoMainActivity main = mineTab(account);
        click(mine(main, R.id.tv_authenticate));
        IdCardAuthenticationActivity screen = next(IdCardAuthenticationActivity.class);
        // The read fields are matched with endsWith, so any text placed before the read value on
        // the label is tolerated.
        shoot(screen, R.id.ll_upload_idcard_front, FRONT);
        waitFor("the front read", () -> text(screen, R.id.tv_idcrad_number).endsWith("430104199001011234"));
        assertTrue(text(screen, R.id.tv_idcrad_name).endsWith("张三"));
        shoot(screen, R.id.ll_upload_idcard_back, BACK);
        waitFor("the back read", () -> text(screen, R.id.tv_idcrad_valid_date).endsWith("2015.01.01——2035.01.01"));
        handHeld(screen);
        click(screen, R.id.bt_commit_idcard);

        AuthenPassActivity passed = next(AuthenPassActivity.class);
        assertEquals("实名认证已通过", text(passed, R.id.tv_shtg));
        assertEquals(1, account.isnameauth);
        assertEquals("张三", account.name);
        // The server keeps the person record under the account's tjid.
        Map<String, String> record = server.personal.persons.get(account.tjid);
        assertEquals("长沙市公安局岳麓分局", record.get("certificationunit"));
        // Each stored photo value is a path, and only the part after the last '/' is looked up in
        // the content store, e.g. "a/b/c.png" is checked as "c.png".
        for (String photo : new String[]{record.get("photo"), record.get("backphoto"), record.get("handidcardphoto")}) {
            assertNotNull(server.content.held(photo.substring(photo.lastIndexOf('/') + 1)));
        }
        // The Mine tab refreshes on its own after the commit, so this polls instead of asserting
        // at once.
        waitFor("the Mine tab's status", () -> "已认证".equals(((TextView) mine(main, R.id.tv_authentication_status)).getText().toString()));
    }

    /**
     * Commit checks run in a fixed order: front photo, back photo, hand-held photo, and only then
     * the ID number. Each step adds exactly one missing piece and expects the next message.
     */
    @Test
    public void missingPhotosAndAnIdNumberOfTheWrongLengthAreRefused() throws Exception {
        Accounts.Account account = server.accounts.create("13800000202", 1);
        click(mine(mineTab(account), R.id.tv_authenticate));
        IdCardAuthenticationActivity screen = next(IdCardAuthenticationActivity.class);
        click(screen, R.id.bt_commit_idcard);
        assertEquals("请上传身份证人像面", ShadowToast.getTextOfLatestToast());
        // Cloning leaves the shared FRONT array unchanged for the other tests.
        String[] front = FRONT.clone();
        // 17 digits, one short of the 18 on FRONT.
        front[2] = "idNumber=43010419900101123";
        shoot(screen, R.id.ll_upload_idcard_front, front);
        // The short number is still read and shown; its length is judged only at commit.
        waitFor("the front read", () -> text(screen, R.id.tv_idcrad_number).endsWith("43010419900101123"));
        click(screen, R.id.bt_commit_idcard);
        assertEquals("请上传身份证国徽面", ShadowToast.getTextOfLatestToast());
        shoot(screen, R.id.ll_upload_idcard_back, BACK);
        waitFor("the back read", () -> text(screen, R.id.tv_idcrad_sign_office).endsWith("长沙市公安局岳麓分局"));
        click(screen, R.id.bt_commit_idcard);
        assertEquals("请上传手持身份证", ShadowToast.getTextOfLatestToast());
        handHeld(screen);
        click(screen, R.id.bt_commit_idcard);
        // The ID-number refusal arrives after the commit has been sent, so it is polled;
        // isnameauth stays 0 afterwards.
        waitFor("the refusal", () -> "身份证号码有误，请重新上传人像面".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, account.isnameauth);
    }

    /**
     * A type 2 account gets the company screen. Submitting sets isnameauth to 2 (pending) rather
     * than 1, and from then on the verify button shows a review dialog instead of opening a
     * screen.
     */
    @Test
    public void verifyACompanyThenWaitForReview() throws Exception {
        Accounts.Account account = server.accounts.create("13800000203", 2);
        PinBaoMainActivity main = mineTab(account);
        click(mine(main, R.id.tv_authenticate));
        CompanyAuthenActivity screen = next(CompanyAuthenActivity.class);
        type(screen, R.id.et_company_name, "长沙示例物流有限公司");
        // 17 characters, so the first commit stops at the 18-character check before the licence is
        // looked at.
        type(screen, R.id.et_company_credit_code, "91430104MA4L00000");
        type(screen, R.id.et_company_call, "李四");
        click(screen, R.id.bt_commit_company);
        assertEquals("请输入18位信用代码！", ShadowToast.getTextOfLatestToast());
        // With 18 characters the missing licence becomes the next refusal.
        type(screen, R.id.et_company_credit_code, "91430104MA4L000001");
        click(screen, R.id.bt_commit_company);
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.iv_yyzz);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        // The drawable from before the pick is kept so the wait below can detect the upload by a
        // change of object identity.
        ImageView licence = screen.findViewById(R.id.iv_yyzz);
        Drawable sample = licence.getDrawable();
        pick(screen, picture("licence.png"));
        waitFor("the licence uploaded", () -> licence.getDrawable() != sample);
        click(screen, R.id.bt_commit_company);

        AuthenPassActivity waiting = next(AuthenPassActivity.class);
        assertEquals("企业信息已提交，等待客服审核通过", text(waiting, R.id.tv_shtg));
        assertEquals(2, account.isnameauth);
        // The credit code is read back under the key spelled exactly as the server stores it.
        assertEquals("91430104MA4L000001", server.personal.companies.get(account.tjid).get("unifiedsocialcreditldentifier"));
        waitFor("the Mine tab's status", () -> "认证中".equals(((TextView) mine(main, R.id.tv_authentication_status)).getText().toString()));
        click(mine(main, R.id.tv_authenticate));
        // While pending, tapping verify shows an AlertDialog with the review message; polling
        // waits until it is actually showing.
        waitFor("the review dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("实名认证审核中", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Seeds verified records and checks the masking. A two-character name keeps only its last
     * character after one star. The 18-digit ID keeps its first 4 and last 4 with 10 stars
     * between. The dates are joined as start-end. The 10-character company name keeps 2 characters
     * at each end with 6 stars, and the contact name is masked like a person's name.
     */
    @Test
    public void theStatusPageShowsMyPersonalOrCompanyCertificateMasked() {
        Accounts.Account person = server.accounts.create("13800000204", 1);
        person.isnameauth = 1;
        Map<String, String> card = new HashMap<>();
        card.put("name", "张三");
        card.put("idcard", "430104199001011234");
        card.put("idcardstarttime", "20150101");
        card.put("idcardendtime", "20350101");
        card.put("certificationunit", "长沙市公安局岳麓分局");
        server.personal.persons.put(person.tjid, card);
        click(mine(mineTab(person), R.id.tv_authenticate));
        CertificationStatusActivity status = next(CertificationStatusActivity.class);
        waitFor("the certificate", () -> "*三".equals(text(status, R.id.tv_value1)));
        assertEquals("4301**********1234", text(status, R.id.tv_value2));
        assertEquals("20150101-20350101", text(status, R.id.tv_value3));

        // Logging out lets mineTab log in the second account within the same test.
        CommonUsePojo.getInstance().logout();
        Accounts.Account company = server.accounts.create("13800000205", 2);
        company.isnameauth = 1;
        Map<String, String> licence = new HashMap<>();
        licence.put("name", "长沙示例物流有限公司");
        licence.put("unifiedsocialcreditldentifier", "91430104MA4L000001");
        licence.put("legalname", "李四");
        server.personal.companies.put(company.tjid, licence);
        click(mine(mineTab(company), R.id.tv_authenticate));
        CertificationStatusActivity companyStatus = next(CertificationStatusActivity.class);
        waitFor("the licence", () -> "长沙******公司".equals(text(companyStatus, R.id.tv_value1)));
        // For a company the second row's caption switches to the credit code label.
        assertEquals("信用代码", text(companyStatus, R.id.tv_hint2));
        assertEquals("*四", text(companyStatus, R.id.tv_value3));
    }

    /** Takes an ID card side with the OCR stand-in's camera: the host's camera leaves the picture at the given path. */
    private static void shoot(Activity screen, int button, String... fields) throws Exception {
        // The click starts the camera for a result.
        click(screen, button);
        // The request taken from the screen's queue carries the intent, including the output path,
        // that is reused below.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The same start is also recorded at application level; reading it here removes it so
        // later lookups of started activities do not return the camera.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File shot = new File(request.intent.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH));
        // The picture generated from the given fields is placed where the camera leaves its shot,
        // replacing any earlier file.
        Files.copy(picture("card.png", fields).toPath(), shot.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Running the camera through setup with the original intent lets it set its own result
        // code and result intent.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, request.intent).setup().get();
        // That result is delivered to the screen as if the camera had returned, which starts the
        // read of the picture.
        shadowOf(screen).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** The photo holding the ID card, picked from the album. */
    private static void handHeld(Activity screen) throws Exception {
        ImageView photo = screen.findViewById(R.id.iv_hand_id_card);
        // The current drawable is kept so the finished upload can be detected as a change of
        // object.
        Drawable sample = photo.getDrawable();
        click(screen, R.id.ll_hand_id_card);
        // The click opens a chooser dialog; its album entry leads to the picker that pick answers.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        pick(screen, picture("hand.png"));
        waitFor("the photo uploaded", () -> photo.getDrawable() != sample);
    }
}
