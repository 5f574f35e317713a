/*
 * Covers the member and company screens against the backend started fresh for each test. Users
 * enter either through TestSupport.logIn, which sets AppState.user directly, or through the login
 * helper, which drives the login screen and reports its result code or null. Screens are built
 * with setup, filled through their EditText fields, and submitted by click, and idleUntil waits
 * for the screen to finish or for a toast. The server's records are then read back with
 * Backend.find. Two tests deliver work while the activity is paused, inside a block synchronized
 * on Backend.class, then drain it with finishRequests and resume, to check that the loading dialog
 * is hidden.
 */
package com.zx.baiyuelvyou2014070300011;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.entity.User;
import com.zx.baiyuelvyou2014070300011.library.user.ChangePasswordActivity;
import com.zx.baiyuelvyou2014070300011.library.user.LoginActivity;
import com.zx.baiyuelvyou2014070300011.library.user.MyInformationActivity;
import com.zx.baiyuelvyou2014070300011.library.user.MyMutiEditActivity;
import com.zx.baiyuelvyou2014070300011.library.user.MyQRCodeActivity;
import com.zx.baiyuelvyou2014070300011.library.user.RegisterActivity;
import com.zx.baiyuelvyou2014070300011.library.user.UserTabFragment;
import com.zx.baiyuelvyou2014070300011.library.user.User_InformationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;

import backend.Backend;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import unnamed.PasswordCodec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void finishRequests() throws Exception {
        TestSupport.finishRequests();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the screen to resumed, which is when most screens send their first request.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String field(Activity activity, int id) {
        // Reads the text the screen holds, so tests can wait on fields that a reply fills in.
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static Intent tapCell(Activity activity, int cell) {
        GridView grid = (GridView) activity.findViewById(R.id.GridView);
        // Clicks the grid cell at that index; the returned intent is null if the click started no
        // activity.
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs in on the login screen; the result code it finished with, or null if it stayed. */
    private static Integer login(String name, String password) throws Exception {
        // Clearing toasts first stops a toast from an earlier step from ending the wait below
        // early.
        ShadowToast.reset();
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("tag_form", "login"));
        type(login, R.id.login_username, name);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_submit).performClick();
        // Either the login finishes after a good reply or a toast appears; the wait fails after
        // ten seconds if neither happens.
        TestSupport.idleUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        // A null result means the screen stayed open, as with a wrong password.
        return login.isFinishing() ? shadowOf(login).getResultCode() : null;
    }

    @Test
    public void theTabShowsGuestsTheCompanyPageAndPersonalAccountsTheirCentre() throws Exception {
        ActivityController<MyActivity> host = TestSupport.host(new UserTabFragment());
        MyActivity activity = host.get();
        // A guest sees the company order section and the right action bar button, and cell 0 opens
        // the login screen.
        assertTrue(activity.findViewById(R.id.company_order_1).isShown());
        assertTrue(activity.findViewById(R.id.actionbar_rightbtn).isShown());
        assertEquals(LoginActivity.class.getName(), tapCell(activity, 0).getComponent().getClassName());

        TestSupport.logIn("zhangsan");
        // The fragment only shows the logged-in user after it is paused and resumed.
        host.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The company order views are gone from the view tree for a personal account, so
        // findViewById returns null rather than a hidden view.
        assertTrue(activity.findViewById(R.id.company_order_1) == null);
        assertTrue(TestSupport.texts(activity).contains("张三\nzhangsan\n"));
        assertFalse(activity.findViewById(R.id.actionbar_rightbtn).isShown());
        // For a logged-in member, cell 3 opens the profile screen.
        assertEquals(User_InformationActivity.class.getName(), tapCell(activity, 3).getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndTheRightOneLogsInAndSavesIt() throws Exception {
        // With the wrong password the screen stays and no user id is set.
        assertEquals(null, login("zhangsan", "654321"));
        assertEquals("错误代码：002", ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppState.getInstance().user.getUserId());

        // The right password finishes the screen with RESULT_OK and sets the user to 101. The next
        // check expects the encoded password rather than the plain one.
        assertEquals(Activity.RESULT_OK, (int) login("zhangsan", "123456"));
        assertEquals("101", AppState.getInstance().user.getUserId());
        assertEquals(PasswordCodec.encode("123456"), com.beanu.arad.a.e.a(""));
    }

    @Test
    public void theCompanyCentreCountsTheCompanysOrdersInEachState() throws Exception {
        // Five orders; the four of company 201 are two unpaid, one shipped and one receiving. The
        // paid order is 202's and must not be counted.
        String[][] orders = {{"201", "order_unpaid"}, {"201", "order_unpaid"}, {"201", "order_shipped"},
                {"201", "order_receiving"}, {"202", "order_paid"}};
        for (String[] order : orders) {
            Backend.data.withArray("orders").addObject().put("companyId", order[0]).put("orderStatus", order[1]);
        }
        assertEquals(Activity.RESULT_OK, (int) login("huamei", "654321"));
        MyActivity activity = TestSupport.host(new UserTabFragment()).get();
        // Counts in the order of the views: payment 2 for the two unpaid orders, send 0 because
        // 201 has no paid order, take 1 for the shipped one, eval 1 for the one being received.
        String[] counts = {"2", "0", "1", "1"};
        int[] views = {R.id.company_order_payment_sum, R.id.company_order_send_sum, R.id.company_order_take_sum, R.id.company_order_eval_sum};
        for (int i = 0; i < views.length; i++) {
            assertEquals(counts[i], ((TextView) activity.findViewById(views[i])).getText().toString());
        }
    }

    @Test
    public void aNewAccountIsLoggedInByRegisteringAndCanLogInAgain() throws Exception {
        // A null intent gives the login screen no form extra.
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.actionbar_rightbtn).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = open(RegisterActivity.class, next);
        type(register, R.id.register_username, "lisi");
        type(register, R.id.register_password, "abc");
        type(register, R.id.register_againPassword, "abc");
        register.findViewById(R.id.register_register).performClick();
        // Without a user type chosen, the register screen shows the prompt toast and sends no
        // request.
        assertEquals("请选择用户类型", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.com_check).performClick();
        register.findViewById(R.id.register_register).performClick();
        TestSupport.idleUntil(register::isFinishing);
        // Registering logs the new account in, with login state "0".
        assertEquals("0", AppState.getInstance().user.getLoginState());
        // Handing the register screen's result code back to the login screen makes it finish too.
        shadowOf(login).receiveResult(next, shadowOf(register).getResultCode(), null);
        assertTrue(login.isFinishing());

        // An empty User logs the account out before logging in again with the new password.
        AppState.getInstance().user = new User();
        assertEquals(Activity.RESULT_OK, (int) login("lisi", "abc"));
        assertEquals("lisi", AppState.getInstance().user.getLoginName());

        RegisterActivity again = open(RegisterActivity.class, null);
        type(again, R.id.register_username, "lisi");
        type(again, R.id.register_password, "x");
        type(again, R.id.register_againPassword, "x");
        // The same name registered again gets error toast 004, and the loading dialog must be
        // closed once that reply arrives.
        again.findViewById(R.id.user_check).performClick();
        again.findViewById(R.id.register_register).performClick();
        TestSupport.idleUntil(() -> "错误代码：004".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("the loading is hidden", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutClearsTheUserAndTheSavedCredentials() throws Exception {
        TestSupport.logIn("huamei");
        com.beanu.arad.a.e.a("", PasswordCodec.encode("654321"));
        com.beanu.arad.a.e.a();
        MyActivity activity = TestSupport.host(new UserTabFragment()).get();
        assertTrue(TestSupport.texts(activity).contains("华美服饰有限公司\nhuamei\n"));
        // Cell 8 logs out: a toast, an empty user id, an empty saved value and the guest's right
        // button again.
        tapCell(activity, 8);
        assertEquals("帐号已经退出", ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppState.getInstance().user.getUserId());
        assertEquals("", com.beanu.arad.a.e.a(""));
        assertTrue(activity.findViewById(R.id.actionbar_rightbtn).isShown());
    }

    @Test
    public void theProfileIsEditedAndALaterReadShowsIt() throws Exception {
        TestSupport.logIn("zhangsan");
        User_InformationActivity info = open(User_InformationActivity.class, null);
        // The form starts empty and is filled by the profile reply, so the test waits for the
        // nickname to appear.
        TestSupport.idleUntil(() -> field(info, R.id.user_info_nickname).equals("张三"));
        assertEquals("010-60000001", field(info, R.id.user_info_phone));
        type(info, R.id.user_info_nickname, "小张");
        info.findViewById(R.id.user_info_female).performClick();
        type(info, R.id.user_info_birthday, "1991-02-03");
        type(info, R.id.user_info_phone, "010-1234");
        info.findViewById(R.id.user_info_submit).performClick();
        // The screen finishes once the server accepts the edit.
        TestSupport.idleUntil(info::isFinishing);

        User_InformationActivity again = open(User_InformationActivity.class, null);
        TestSupport.idleUntil(() -> field(again, R.id.user_info_nickname).equals("小张"));
        // A fresh screen reads the profile from the server again, so these values show that the
        // edit was saved.
        assertEquals("1991-02-03 010-1234", field(again, R.id.user_info_birthday) + " " + field(again, R.id.user_info_phone));
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.user_info_female)).isChecked());
    }

    @Test
    public void anAvatarPickedInTheCentreIsUploadedAndBecomesTheUsersPhoto() throws Exception {
        TestSupport.logIn("zhangsan");
        MyActivity activity = TestSupport.host(new UserTabFragment()).get();
        // Tapping the avatar asks the system for a picture to pick.
        activity.findViewById(R.id.header_icon).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri image = Uri.parse("content://gallery/1");
        // Robolectric's content resolver serves the file's bytes for this URI, so the picked image
        // can be read and uploaded.
        shadowOf(activity.getContentResolver()).registerInputStream(image, new FileInputStream("stubs/server/placeholder.png"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // The uploaded photo's name contains u101-, the user id with a dash; the wait fails after
        // ten seconds if it never does.
        TestSupport.idleUntil(() -> AppState.getInstance().user.getPhoto().contains("u101-"));
        // The user's photo in AppState matches the one stored on the server.
        assertEquals(AppState.getInstance().user.getPhoto(), Backend.find("users", "userId", "101").get("photo").asText());
        assertTrue(((ImageView) activity.findViewById(R.id.header_icon)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void anAvatarUploadAnsweredWhilePausedHidesTheLoading() throws Exception {
        TestSupport.logIn("zhangsan");
        ActivityController<MyActivity> host = TestSupport.host(new UserTabFragment());
        host.get().findViewById(R.id.header_icon).performClick();
        Intent pick = shadowOf(host.get()).getNextStartedActivity();
        Uri image = Uri.parse("content://gallery/1");
        shadowOf(host.get().getContentResolver()).registerInputStream(image, new FileInputStream("stubs/server/placeholder.png"));
        // The picked image is delivered and the host paused inside one block synchronized on
        // Backend.class. finishRequests then lets the upload's reply arrive while the host is
        // paused.
        synchronized (Backend.class) {
            shadowOf(host.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
            host.pause();
        }
        TestSupport.finishRequests();
        host.resume();
        // After resume, the loading dialog must not still be showing.
        assertFalse("the loading is hidden", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thePasswordChangesOnlyWithTheRightOldOneAndTheSavedOneFollows() throws Exception {
        TestSupport.logIn("zhangsan");
        ChangePasswordActivity change = open(ChangePasswordActivity.class, null);
        type(change, R.id.password_old, "000000");
        type(change, R.id.password_new, "abcdef");
        type(change, R.id.password_confirm, "abcdeg");
        change.findViewById(R.id.password_submit).performClick();
        // Differing new and confirm fields give a toast before any request is sent.
        assertEquals("两次密码不同，请检查", ShadowToast.getTextOfLatestToast());
        type(change, R.id.password_confirm, "abcdef");
        change.findViewById(R.id.password_submit).performClick();
        // A wrong old password is rejected by the server with error toast 005.
        TestSupport.idleUntil(() -> "错误代码：005".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.password_old, "123456");
        change.findViewById(R.id.password_submit).performClick();
        TestSupport.idleUntil(change::isFinishing);
        // The server now holds the new password; the following check expects its encoded form.
        assertEquals("abcdef", Backend.find("users", "userId", "101").get("password").asText());
        assertEquals(PasswordCodec.encode("abcdef"), com.beanu.arad.a.e.a(""));
    }

    @Test
    public void companyInfoIsEditedWithItsIntroAndTheCompanysPageTakesIt() throws Exception {
        TestSupport.logIn("huamei");
        MyInformationActivity info = open(MyInformationActivity.class, null);
        // The company form is filled from the server, so the test waits for the company name
        // before reading the email.
        TestSupport.idleUntil(() -> field(info, R.id.index_user_information_detail_cname).equals("华美服饰有限公司"));
        assertEquals("sales@huamei.example", field(info, R.id.index_user_information_detail_email));
        info.findViewById(R.id.index_user_information_detail_summary).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        // The intro editor gets the current intro, markup included, as its content extra.
        assertEquals("<p>华美服饰，专营男女服装。</p>", edit.getStringExtra("content"));
        MyMutiEditActivity intro = open(MyMutiEditActivity.class, edit);
        type(intro, R.id.muti_edit_content, "<p>华美，童装也做。</p>");
        intro.findViewById(R.id.actionbar_rightbtn).performClick();
        // The editor's result code and intent are handed back so the info screen takes the new
        // intro.
        shadowOf(info).receiveResult(edit, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        type(info, R.id.index_user_information_detail_cname, "华美服装有限公司");
        type(info, R.id.index_user_information_detail_alipay, "pay@huamei.example");
        info.findViewById(R.id.index_user_information_submit).performClick();
        TestSupport.idleUntil(info::isFinishing);
        // Submitting saves both the company photo, named with u201-, and the changed name; both
        // must reach the server before the check below.
        TestSupport.idleUntil(() -> Backend.find("companies", "id", "201").get("photo").asText().contains("u201-")
                && Backend.find("companies", "id", "201").get("companyName").asText().equals("华美服装有限公司"));
        assertEquals("<p>华美，童装也做。</p>", Backend.find("companies", "id", "201").get("companyIntro").asText());
        // The alipay account is saved on the user record 201 rather than on the company.
        assertEquals("pay@huamei.example", Backend.find("users", "userId", "201").get("alipay").asText());
    }

    @Test
    public void theQrCodeReadsAsTheCompanysCode() throws Exception {
        TestSupport.logIn("huamei");
        MyQRCodeActivity activity = open(MyQRCodeActivity.class, null);
        Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qrcode_img)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Copies the bitmap's ARGB pixels row by row into the array that the luminance source
        // reads.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        // ZXing reads the image back; the text begins with the company id 201.
        assertEquals("201.CODEZX", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        activity.findViewById(R.id.actionbar_sharebtn).performClick();
        // The share button opens a system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void companyInfoThatArrivesWhilePausedIsShownAndTheScreensKeepOneFormWhenTurned() throws Exception {
        TestSupport.logIn("huamei");
        ActivityController<MyInformationActivity> info;
        // Setup and pause happen in one block synchronized on Backend.class, and finishRequests
        // then drains the first request while the screen is paused.
        synchronized (Backend.class) {
            info = Robolectric.buildActivity(MyInformationActivity.class).setup().pause();
        }
        TestSupport.finishRequests();
        info.resume();
        // The reply that came while paused is shown after resume, and the loading dialog is
        // closed.
        assertEquals("华美服饰有限公司", field(info.get(), R.id.index_user_information_detail_cname));
        assertFalse("the loading is hidden", ShadowDialog.getLatestDialog().isShowing());
        // A rotation reloads the form, so the name must appear again.
        info.recreate();
        TestSupport.idleUntil(() -> field(info.get(), R.id.index_user_information_detail_cname).equals("华美服饰有限公司"));

        // Each screen's fragment container holds one child after recreation, so a rotation leaves
        // a single form rather than two.
        assertEquals("[1, 1, 1]", TestSupport.containerChildrenAfterRecreation(null, User_InformationActivity.class,
                MyInformationActivity.class, MyQRCodeActivity.class).toString());
    }

    @Test
    public void aMessageShowsTheNoticeAndTheChatButtonOpensTheChats() throws Exception {
        TestSupport.logIn("zhangsan");
        // The chat library is set up with the same app key that the start test reads from the
        // server.
        RongIM.init(RuntimeEnvironment.getApplication(), "shop-im-key", R.drawable.ic_launcher);
        MyActivity activity = TestSupport.host(new UserTabFragment()).get();
        View notice = activity.findViewById(R.id.actionbar_notice);
        assertFalse(notice.isShown());
        // Receiving a message on the main looper shows the notice in the action bar.
        RongIM.getInstance().receive(new RongIMClient.Message(), 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(notice.isShown());
        // The chat button hides the notice and opens the chat list.
        activity.findViewById(R.id.actionbar_favorbtn).performClick();
        assertFalse(notice.isShown());
        assertEquals(RongChatListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
