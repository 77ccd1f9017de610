/*
 * Robolectric tests that drive the real account screens against a server reached through inherited
 * helpers. Each test types into and clicks views, then waits for the dialogs, toasts or texts that
 * replies produce, and checks the screen state together with the user stored by PerformanceUtil.
 * The helpers at the end navigate from MainActivity to each screen. mainController keeps the
 * MainActivity built by startMain, so backToMain can simulate the user returning to it.
 */
package elledor.zsw.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;


import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import elledor.zsw.supermarket.activity.*;
import elledor.zsw.supermarket.dto.LoginDto;
import elledor.zsw.supermarket.plugin.selectdate.WheelView;
import elledor.zsw.supermarket.utils.PerformanceUtil;

/** Log in, register, reset/change password, log out, personal centre, profile, feedback, update, about. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ServerTest {

    /**
     * newTel adds this to the microsecond clock before taking eight digits, e.g. 13700001234, so
     * two numbers drawn in the same microsecond still differ.
     */
    private static int seq;
    /**
     * Set by startMain; backToMain needs a startMain earlier in the same test.
     */
    private ActivityController<MainActivity> mainController;

    @Test
    public void logInFromThePersonalTab() throws Exception {
        String tel = registered("abc123");
        LoginActivity login = loginScreen();
        assertEquals("", text(login, R.id.et_username)); // nobody stored: nothing to pre-fill
        // Empty fields must be refused locally with a toast and an animation on the password
        // field, before any request.
        click(login, R.id.tv_login);
        assertEquals("请输入正确的账户密码", ShadowToast.getTextOfLatestToast());
        assertNotNull(login.findViewById(R.id.et_password).getAnimation());

        logIn(login, tel, "abc123");
        waitForDialog("登录成功!");
        clickDialog(R.id.confirm_button);
        // A successful login must both finish the login screen and store the user with the same
        // phone number.
        assertTrue(login.isFinishing());
        assertEquals(tel, PerformanceUtil.getUserInfo(login).getTel());
        MainActivity main = backToMain();
        waitForText(main, R.id.tv_account, tel);
        click(main, R.id.main_cart);
        // Idling the main looper runs the posted work, so a start of the login screen would
        // already be recorded when it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity()); // the cart opens without asking again
        assertNotNull(main.findViewById(R.id.tv_pay));
    }

    @Test
    public void registerWithSmsCodeAndPromoCodeThenLogIn() throws Exception {
        LoginActivity login = loginScreen();
        RegisterAcitivity register = registerScreen(login);
        String tel = newTel();
        type(register, R.id.et_username, tel);
        click(register, R.id.tv_verify);
        // Asking for a code must start a resend countdown and disable the button.
        waitForText(register, R.id.tv_verify, "60秒可重发");
        assertFalse(register.findViewById(R.id.tv_verify).isEnabled());
        // The passwords differ on purpose: the mismatch must be caught locally even though the SMS
        // code and promo code are valid.
        type(register, R.id.et_password, "pw1111");
        type(register, R.id.et_repassword, "pw2222");
        // The SMS code is read from the server rather than from a phone.
        type(register, R.id.et_verify, server.lastCode(tel));
        type(register, R.id.et_code, "XIAN2015");
        click(register, R.id.tv_register);
        assertEquals("两次输入密码不同", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_repassword, "pw1111");
        click(register, R.id.tv_register);
        waitForDialog("注册成功!");
        clickDialog(R.id.confirm_button);
        assertTrue(register.isFinishing());

        // The login screen is still under the finished register screen, so the new account is used
        // there.
        logIn(login, tel, "pw1111");
        waitForDialog("登录成功!");
    }

    @Test
    public void resetForgottenPasswordWithSmsCode() throws Exception {
        String tel = registered("old111");
        LoginActivity login = loginScreen();
        // forgetScreen has already typed the new password into both fields.
        ForgetActivity forget = forgetScreen(login, "new222");
        type(forget, R.id.et_username, tel);
        click(forget, R.id.tv_verify);
        waitForText(forget, R.id.tv_verify, "60秒可重发");
        type(forget, R.id.et_verify, server.lastCode(tel));
        click(forget, R.id.tv_register);
        waitForDialog("重设密码成功!");
        clickDialog(R.id.confirm_button);
        assertTrue(forget.isFinishing());

        // The old password must now fail and the new one must succeed, so the reset reached the
        // server.
        logIn(login, tel, "old111");
        waitForDialog("密码错误!");
        logIn(login, tel, "new222");
        waitForDialog("登录成功!");
    }

    @Test
    public void logOutFromSettings() throws Exception {
        loggedInUser();
        SettingActivity setting = settings();
        // Logging out must clear the stored user, close settings and open the login screen.
        click(setting, R.id.tv_confirm);
        assertNull(PerformanceUtil.getUserInfo(setting));
        assertTrue(setting.isFinishing());
        assertEquals("登录", text(next(setting, LoginActivity.class), R.id.tv_title));
        MainActivity main = backToMain(); // back from the login screen still logged out: the home tab
        assertTrue(((RadioButton) main.findViewById(R.id.mian_home)).isChecked());
    }

    @Test
    public void changePassword() throws Exception {
        LoginDto user = loggedInUser();
        // All three fields are equal, so the first confirm must be refused locally because the new
        // password matches the current one.
        ChangePassWordActivity change = changeScreen("123456", "123456", "123456");
        click(change, R.id.tv_confirm);
        assertEquals("新密码旧密码相同", ShadowToast.getTextOfLatestToast());
        // The '&' and the space need form encoding and must still reach the server intact.
        type(change, R.id.et_new, "a&b 7");
        type(change, R.id.et_again, "a&b 7");
        click(change, R.id.tv_confirm);
        waitForDialog("修改密码成功!");
        clickDialog(R.id.confirm_button);
        assertTrue(change.isFinishing());
        // Checked straight against the login endpoint, where this test treats result 0 as a
        // successful login.
        assertTrue(post("login.do", "tel", user.getTel(), "password", "a&b 7").contains("\"result\":0"));
    }

    @Test
    public void personalCentreShowsAccountAndOpensItsRows() throws Exception {
        LoginDto user = loggedInUser();
        // Fills in the profile directly on the server, with a percent-encoded channel value,
        // before the personal tab is opened.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/market/customerLogin/improve.do?id="
                + user.getUserId() + "&idCard=%E5%BE%AE%E5%8D%9A&name=x&birth=2000-01-01").openConnection();
        c.setRequestMethod("POST");
        // Reading the response makes the request go out; closing it releases the connection.
        c.getInputStream().close(); // a channel given: 100 points
        MainActivity main = personalTab(user);
        waitForText(main, R.id.tv_points, "100");
        assertEquals("￥0.0", text(main, R.id.tv_money));
        // rows and screens are parallel arrays: row i must start screen i, and
        // getNextStartedActivity consumes each start, so every check sees only its own.
        int[] rows = {R.id.ll_address, R.id.ll_introduction, R.id.ll_money, R.id.ll_orders, R.id.ll_collection};
        Class<?>[] screens = {AddressActivity.class, IntroductionActivity.class, RechargeActivity.class,
                MyOrderActivity.class, CollectActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void editProfileAndSeeItAgain() throws Exception {
        MainActivity main = personalTab(loggedInUser());
        click(main, R.id.ll_introduction);
        IntroductionActivity intro = next(main, IntroductionActivity.class);
        type(intro, R.id.et_name, "小王");
        click(intro, R.id.tv_confirm);
        // With only the name filled in, confirm must stop at the missing birthday.
        assertEquals("请输入生日信息!", ShadowToast.getTextOfLatestToast());
        // Position 1 in the sex popup list is expected to read back later as 女.
        click(intro, R.id.ll_sax);
        ((ListView) popup().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        click(intro, R.id.ll_birthday);
        // Wheel positions 90, 4 and 16 for year, month and day are expected to read back below as
        // 1990-05-17.
        View date = popup();
        ((WheelView) date.findViewById(R.id.year)).setCurrentItem(90);
        ((WheelView) date.findViewById(R.id.month)).setCurrentItem(4);
        ((WheelView) date.findViewById(R.id.day)).setCurrentItem(16);
        date.findViewById(R.id.submit).performClick();
        // The channel list is in a Dialog rather than a popup, so it is found through
        // ShadowDialog; position 2 is expected to read back as 微博.
        click(intro, R.id.ll_way);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 2, 2);
        click(intro, R.id.tv_confirm);
        waitForDialog("完善用户信息成功!");
        clickDialog(R.id.confirm_button);
        intro.finish();

        main = backToMain();
        waitForText(main, R.id.tv_points, "100"); // the channel earned its points
        click(main, R.id.ll_introduction);
        intro = next(main, IntroductionActivity.class);
        // Reopening the screen must show every value chosen above.
        assertEquals("小王", text(intro, R.id.et_name));
        assertEquals("女", text(intro, R.id.tv_sex));
        assertEquals("1990-05-17", text(intro, R.id.tv_birthday));
        assertEquals("微博", text(intro, R.id.tv_way));
    }

    @Test
    public void sendFeedback() throws Exception {
        LoginDto user = loggedInUser();
        SettingActivity setting = settings();
        click(setting, R.id.ll_idea);
        IdeaActivity idea = next(setting, IdeaActivity.class);
        click(idea, R.id.tv_confirm);
        assertEquals("请输入意见!", ShadowToast.getTextOfLatestToast());
        // An empty opinion must be refused locally, with an animation started on the input field.
        assertNotNull(idea.findViewById(R.id.et_idea).getAnimation());
        type(idea, R.id.et_idea, "希望多进些水果");
        click(idea, R.id.tv_confirm);
        waitForDialog("意见反馈成功!");
        clickDialog(R.id.confirm_button);
        assertTrue(idea.isFinishing());
        assertEquals(user.getTel(), PerformanceUtil.getUserInfo(idea).getTel()); // still the same user
    }

    @Test
    public void checkForUpdateThenLatestAndAbout() throws Exception {
        loggedInUser();
        SettingActivity setting = settings();
        click(setting, R.id.ll_update);
        // Under the starting package version an update is offered; confirming it must open a VIEW
        // intent for the download address.
        waitForDialog("有新的程序，请更新!");
        clickDialog(R.id.confirm_button);
        Intent download = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://www.shop.example/market/file/download.do?id=apk-1.1", download.getDataString());

        // Raising the package's versionCode to 2 makes the same check report the app as up to
        // date.
        shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName()).versionCode = 2;
        click(setting, R.id.ll_update);
        // The toast follows a reply, so it is polled for rather than asserted once.
        waitUntil("the toast", new Callable<Boolean>() {
            public Boolean call() {
                return "您的应用程序已是最新，无需更新。".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // No dialog may stay showing after the up-to-date reply.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(setting, R.id.ll_about);
        // The about screen still shows 1.0 even though versionCode was raised.
        assertEquals("版本号:1.0", text(next(setting, AboutActivity.class), R.id.appversion));
    }

    @Test
    public void loginTellsUnknownUserFromWrongPassword() throws Exception {
        String tel = registered("abc123");
        LoginActivity login = loginScreen();
        // A fresh number is unknown to the server, while a known number with a wrong password
        // gives a different message; neither attempt stores a user.
        logIn(login, newTel(), "abc123");
        waitForDialog("用户不存在!");
        logIn(login, tel, "abc999");
        waitForDialog("密码错误!");
        assertNull(PerformanceUtil.getUserInfo(login));
    }

    @Test
    public void registerRefusesShortPhoneTakenPhoneBadCodeAndBadPromo() throws Exception {
        String taken = registered("abc123");
        RegisterAcitivity register = registerScreen(loginScreen());
        // Seven digits must be refused locally, before any request.
        type(register, R.id.et_username, "1380000");
        click(register, R.id.tv_verify);
        assertEquals("请输入有效的手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_password, "pw1111");
        type(register, R.id.et_repassword, "pw1111");
        // The dummy code stays typed in for the rest of the test, so each reply below comes from a
        // check that runs before the code itself is judged, except for the expiry message.
        type(register, R.id.et_verify, "000000");
        type(register, R.id.et_username, taken);
        click(register, R.id.tv_register);
        // A number that is already taken gets the server's generic error.
        waitForDialog("未知错误!");
        type(register, R.id.et_username, newTel());
        click(register, R.id.tv_register);
        // A new number that never asked for a code gets the expired-code message.
        waitForDialog("验证码过期!");
        type(register, R.id.et_code, "NOSUCHCODE");
        click(register, R.id.tv_register);
        // With the bad promo code as well, the promo failure is expected instead of the code
        // message.
        waitForDialog("推广码验证失败");
    }

    @Test
    public void resetRefusesUnknownUserBadCodeAndUnreachablePhone() throws Exception {
        String tel = registered("abc123");
        ForgetActivity forget = forgetScreen(loginScreen(), "new222");
        // An unknown number must be reported first; a known number with the dummy code gets the
        // invalid-code message.
        type(forget, R.id.et_verify, "000000");
        type(forget, R.id.et_username, newTel());
        click(forget, R.id.tv_register);
        waitForDialog("用户不存在!");
        type(forget, R.id.et_username, tel);
        click(forget, R.id.tv_register);
        waitForDialog("验证码过期或无效!");
        type(forget, R.id.et_username, "138-0000-00"); // 11 characters that no SMS can reach
        click(forget, R.id.tv_verify);
        waitForDialog("获取验证码失败");
        assertEquals("", dialogText(R.id.content_text)); // no word of a password
    }

    @Test
    public void changePasswordRefusesUnequalNewOnesAndWrongOldPassword() throws Exception {
        LoginDto user = loggedInUser();
        // The two new passwords differ by one digit, which must be caught locally.
        ChangePassWordActivity change = changeScreen("123456", "654321", "654322");
        click(change, R.id.tv_confirm);
        assertEquals("两次输入密码不同", ShadowToast.getTextOfLatestToast());
        // Matching new passwords with a wrong current one reach the server and are refused; the
        // old password must still log in afterwards.
        type(change, R.id.et_now, "999999");
        type(change, R.id.et_again, "654321");
        click(change, R.id.tv_confirm);
        waitForDialog("密码错误!");
        assertTrue(post("login.do", "tel", user.getTel(), "password", "123456").contains("\"result\":0"));
    }

    // ---- helpers ----

    private static String newTel() { return "137" + String.format("%08d", (System.nanoTime() / 1000 + seq++) % 100000000L); }

    /** A user the server knows, with nobody stored as logged in. */
    private static String registered(String password) throws Exception {
        String tel = newTel();
        // Asks for a code first so the server has one to check, then registers with it; nothing is
        // stored as logged in.
        post("send.do", "mobile", tel);
        post("register.do", "tel", tel, "passwd", password, "random", server.lastCode(tel));
        return tel;
    }


    /**
     * setup takes the activity through create, start and resume, and the controller is kept for
     * backToMain.
     */
    private MainActivity startMain() { return (mainController = Robolectric.buildActivity(MainActivity.class).setup()).get(); }
    /** The app as a user comes back to it from a screen on top. */
    private MainActivity backToMain() { return mainController.pause().resume().get(); }

    /** Logged out, the personal tab asks for the login screen. */
    private LoginActivity loginScreen() {
        MainActivity main = startMain();
        // With nobody logged in, the personal tab must start the login screen.
        click(main, R.id.main_personal);
        return next(main, LoginActivity.class);
    }

    private static RegisterAcitivity registerScreen(LoginActivity login) {
        click(login, R.id.tv_right); // the title's 注册
        return next(login, RegisterAcitivity.class);
    }

    private static ForgetActivity forgetScreen(LoginActivity login, String password) {
        // Opens the forgot-password screen and fills in both new-password fields.
        click(login, R.id.tv_forget);
        ForgetActivity forget = next(login, ForgetActivity.class);
        type(forget, R.id.et_password, password);
        type(forget, R.id.et_repassword, password);
        return forget;
    }

    private MainActivity personalTab(LoginDto user) throws Exception {
        MainActivity main = startMain();
        click(main, R.id.main_personal);
        // Waits for the account number, which shows that the personal tab has loaded this user.
        waitForText(main, R.id.tv_account, user.getTel());
        return main;
    }

    private SettingActivity settings() throws Exception {
        // Reads the stored user, so a user must already be logged in.
        MainActivity main = personalTab(PerformanceUtil.getUserInfo(RuntimeEnvironment.getApplication()));
        // On the main screen, tv_right opens the settings screen.
        click(main, R.id.tv_right);
        return next(main, SettingActivity.class);
    }

    private ChangePassWordActivity changeScreen(String now, String fresh, String again) throws Exception {
        SettingActivity setting = settings();
        click(setting, R.id.ll_change);
        ChangePassWordActivity change = next(setting, ChangePassWordActivity.class);
        type(change, R.id.et_now, now);
        type(change, R.id.et_new, fresh);
        type(change, R.id.et_again, again);
        return change;
    }

    /**
     * Types both fields and clicks login; the caller waits for the resulting dialog.
     */
    private static void logIn(LoginActivity login, String tel, String password) {
        type(login, R.id.et_username, tel);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
    }

    /** The content of the latest popup window (the sex list, the date wheels). */
    private static View popup() { return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(); }

    /**
     * performClick runs the view's listener at once; a missing id throws NullPointerException.
     */
    private static void click(Activity a, int id) { a.findViewById(id).performClick(); }

    /**
     * Polls until the view's text equals s, which also names the wait in failure reports.
     */
    private static void waitForText(final Activity a, final int id, final String s) throws Exception {
        waitUntil(s, new Callable<Boolean>() {
            public Boolean call() {
                return s.equals(text(a, id));
            }
        });
    }
}
