/*
 * Drives the account screens end to end under Robolectric against the test backend held in server.
 * Each test types into fields, taps buttons and follows the activities a screen starts. It then
 * checks both what the UI shows and what the server stored. Screens enable their buttons from a
 * poll that runs every 100 ms, so taps first let time pass. Answers arrive off the main thread, so
 * results are awaited with waitFor instead of being read at once. The server keeps passwords as
 * lowercase MD5 hex, which md5 reproduces for the checks.
 */
package com.alralix.allknow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alralix.allknow.activity.AccountSafeActivity;
import com.alralix.allknow.activity.LoginActivity;
import com.alralix.allknow.activity.MainActivityone;
import com.alralix.allknow.activity.RegisterActivity;
import com.alralix.allknow.activity.SettingActivity;
import com.alralix.allknow.activity.SuggestionActivity;
import com.alralix.allknow.activity.UpdateNameActivity;
import com.alralix.allknow.activity.UpdatePasswordActivity;
import com.alralix.allknow.activity.UpdatePhoneActivity;
import com.alralix.allknow.activity.VerifyPasswordActivity;
import com.alralix.allknow.activity.ForgetPasswordActivity;
import com.alralix.allknow.activity.UpdateForgetActivity;
import com.alralix.allknow.fragment.MineFragment;
import com.alralix.allknow.utils.SaveUserInfo;
import com.alralix.allknow.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in, reset and change the password, change the phone, log out. */
public class AccountTest extends AppTestBase {

    /**
     * Sets the text outright, replacing whatever the field held.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Types the value over the field's whole text, as a keyboard replaces a selection. */
    private static void typeOverAll(Activity activity, int id, String value) {
        EditText field = (EditText) activity.findViewById(id);
        field.selectAll();
        // The replacement edits the field's Editable with the old text still in place. When an
        // input filter refuses the new text, the earlier text stays, which the reset test checks.
        field.getText().replace(field.getSelectionStart(), field.getSelectionEnd(), value);
    }

    /** Taps the view once the screen's 100 ms poll has enabled it. */
    private static void tap(Activity activity, int id) {
        // 200 ms covers two poll periods, so the button state reflects the text just typed.
        pass(200);
        activity.findViewById(id).performClick();
    }

    private static void waitForToast(String text) {
        // Polls the text of the most recent toast until it equals the expected one, and fails once
        // waitFor's limit is reached.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String otherThan(String code) {
        // Returns a six-digit code certain to differ from the real one: "000000" gives "111111",
        // and any other code gives "000000".
        return "000000".equals(code) ? "111111" : "000000";
    }

    private String token() {
        // Reads the token the app saved; the tests expect an empty string when no one is logged
        // in.
        return SharedPreferencesUtil.getAccessToken(app);
    }

    private LoginActivity logIn(LoginActivity login, String phone, String password) {
        // Returns the same screen so callers can wait for it to finish or check its toast.
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        tap(login, R.id.btn_login);
        return login;
    }

    @Test
    public void registerSendsACodeThenCreatesTheAccount() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.btn_register).performClick();
        Activity register = follow(login);
        assertTrue(register instanceof RegisterActivity);

        // A seven-digit phone is rejected on the device, so no code request reaches the server.
        type(register, R.id.et_phone, "1390000");
        register.findViewById(R.id.btn_get_verify).performClick();
        assertEquals("手机号格式错误！", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("1390000"));

        type(register, R.id.et_phone, "13900000009");
        Button getCode = (Button) register.findViewById(R.id.btn_get_verify);
        getCode.performClick();
        // After a valid request the button counts down and stops taking clicks.
        waitFor(() -> getCode.getText().toString().startsWith("已发送("));
        assertFalse(getCode.isClickable());
        String code = server.lastCode("13900000009");
        assertNotNull(code);

        // A wrong code must not create the account.
        type(register, R.id.et_verify, otherThan(code));
        type(register, R.id.et_password, "abc123");
        tap(register, R.id.btn_register);
        waitForToast("验证码不正确！");
        assertNull(server.user("13900000009"));

        type(register, R.id.et_verify, code);
        tap(register, R.id.btn_register);
        waitFor(register::isFinishing);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        // The server keeps the password as MD5 hex, not as plain text.
        assertEquals(md5("abc123"), server.user("13900000009").get("password"));

        // Advancing the looper 61 seconds runs out the countdown and restores the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // the new user's Mine tab shows the default head image and no address line
        loginAs("13900000009");
        FragmentActivity main = launch(MainActivityone.class);
        main.findViewById(R.id.id_tab_mine).performClick();
        // Gives the tab switch time to add MineFragment, which is looked up by its class name as
        // tag.
        pass(300);
        View mine = main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).getView();
        // The head image may arrive after the tab shows, so the test waits for a background before
        // checking its resource.
        waitFor(() -> mine.findViewById(R.id.my_photo).getBackground() != null);
        assertEquals(R.mipmap.def_head_portrait, shadowOf(mine.findViewById(R.id.my_photo).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, mine.findViewById(R.id.my_address).getVisibility());
    }

    @Test
    public void loginKeepsTheTokenAndTheMineTabShowsTheUser() {
        // The main screen is built with its controller so it can be paused while login is on top
        // and resumed afterwards, as on a device.
        ActivityController<MainActivityone> controller = Robolectric.buildActivity(MainActivityone.class).setup();
        MainActivityone main = controller.get();
        main.findViewById(R.id.id_tab_mine).performClick();
        pass(300);
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        // While logged out, the Mine tab shows its default block with the login button.
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.rl_default).getVisibility());
        mine.getView().findViewById(R.id.btn_login).performClick();
        LoginActivity login = (LoginActivity) follow(main);
        controller.pause();

        logIn(login, "13800000001", "654321");
        waitForToast("手机号或密码不正确，请重新输入！");
        // A wrong password leaves no token saved.
        assertEquals("", token());

        logIn(login, "13800000001", "123456");
        waitFor(login::isFinishing);
        assertTrue(server.tokenValid(token()));

        // After resuming, the Mine tab is expected to show the user as the server knows them.
        controller.resume();
        waitFor(() -> "挖机老王".equals(text(mine.getView(), R.id.my_name)));
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.rl_login).getVisibility());
        // The icon is stored as the server's relative path, unchanged.
        assertEquals("AVATAR/u1.jpg", SaveUserInfo.getInstance(main).getUserInfo("icon"));
        assertEquals("浙江杭州", text(mine.getView(), R.id.my_address));

        // account and security shows the bound phone
        mine.getView().findViewById(R.id.rl_safefy).performClick();
        Activity safe = follow(main);
        assertTrue(safe instanceof AccountSafeActivity);
        assertEquals("13800000001", text(safe, R.id.phone));

        // the phone is remembered for the next login
        assertEquals("13800000001", text(launch(LoginActivity.class), R.id.et_phone));
    }

    @Test
    public void forgottenPasswordIsResetAfterTheSmsCode() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Activity forget = follow(login);
        assertTrue(forget instanceof ForgetPasswordActivity);

        // An unregistered phone is refused after the server check, so no code is recorded for it.
        type(forget, R.id.et_phone, "13900000009");
        forget.findViewById(R.id.btn_get_verify).performClick();
        waitForToast("该手机号未注册！");
        assertNull(server.lastCode("13900000009"));

        type(forget, R.id.et_phone, "13800000002");
        forget.findViewById(R.id.btn_get_verify).performClick();
        // The code is read back from the server, which keeps the last code sent for each phone.
        waitFor(() -> server.lastCode("13800000002") != null);
        type(forget, R.id.et_verify, server.lastCode("13800000002"));
        tap(forget, R.id.btn_next);
        waitFor(forget::isFinishing);
        // The forget screen starts the reset screen as it finishes.
        Activity reset = follow(forget);
        assertTrue(reset instanceof UpdateForgetActivity);

        // text typed over a selection is kept, an emoji typed over it is refused
        type(reset, R.id.et_pwd1, "oldpass");
        typeOverAll(reset, R.id.et_pwd1, "newpass1");
        type(reset, R.id.et_pwd2, "newpass1");
        typeOverAll(reset, R.id.et_pwd2, "\uD83D\uDE00");
        assertEquals("不支持表情输入", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", text(reset, R.id.et_pwd2));
        // Both fields now hold "newpass1", so finishing stores its hash.
        tap(reset, R.id.btn_finish);
        waitFor(reset::isFinishing);
        assertEquals(md5("newpass1"), server.user("13800000002").get("password"));

        // A login with a different password must now fail and keep the screen open.
        LoginActivity old = logIn(launch(LoginActivity.class), "13800000002", "abc123");
        waitForToast("手机号或密码不正确，请重新输入！");
        assertFalse(old.isFinishing());
        // Each login uses a new screen, so the earlier screen's fields and finishing state do not
        // carry over.
        LoginActivity fresh = logIn(launch(LoginActivity.class), "13800000002", "newpass1");
        waitFor(fresh::isFinishing);
        assertTrue(server.tokenValid(token()));
    }

    @Test
    public void changePasswordNeedsTheRightOldOne() {
        // Logging in on the server and saving the token lets main open straight into a logged-in
        // state.
        loginAs("13800000001");
        FragmentActivity main = launch(MainActivityone.class);
        main.findViewById(R.id.id_tab_mine).performClick();
        pass(300);
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        mine.getView().findViewById(R.id.rl_safefy).performClick();
        Activity safe = follow(main);
        safe.findViewById(R.id.rl_update_password).performClick();
        Activity update = follow(safe);
        assertTrue(update instanceof UpdatePasswordActivity);

        // With a wrong old password, the stored hash must stay that of "123456".
        type(update, R.id.old_password, "000000");
        type(update, R.id.new_password, "secret99");
        type(update, R.id.password_verify, "secret99");
        tap(update, R.id.btn_commit);
        waitForToast("旧密码不正确，请重新输入！");
        assertEquals(md5("123456"), server.user("13800000001").get("password"));

        // Only the old password is replaced; the new and confirm fields keep "secret99".
        typeOverAll(update, R.id.old_password, "123456");
        tap(update, R.id.btn_commit);
        waitFor(update::isFinishing);
        assertEquals("更改密码成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(md5("secret99"), server.user("13800000001").get("password"));
    }

    @Test
    public void changePhoneDropsTheTokenAndTheNewPhoneLogsIn() {
        // The old token is kept so the test can check that the server invalidates it.
        String oldToken = loginAs("13800000001");
        AccountSafeActivity safe = launch(AccountSafeActivity.class);
        safe.findViewById(R.id.rl_update_phone).performClick();
        Activity verify = follow(safe);
        assertTrue(verify instanceof VerifyPasswordActivity);
        type(verify, R.id.et_pwd, "123456");
        tap(verify, R.id.btn_finish);
        // peekNextStartedActivity leaves the intent in place, so follow can still take it.
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Activity update = follow(verify);
        assertTrue(update instanceof UpdatePhoneActivity);

        // With the phone field empty, the request is refused on the device with a toast.
        update.findViewById(R.id.btn_get_verify).performClick();
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());

        type(update, R.id.et_phone, "13900000009");
        update.findViewById(R.id.btn_get_verify).performClick();
        waitFor(() -> server.lastCode("13900000009") != null);
        type(update, R.id.et_verify, server.lastCode("13900000009"));
        tap(update, R.id.btn_commit);
        waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
        // Changing the phone logs the user out locally and on the server, and moves the account:
        // the same user id sits under the new phone and nothing under the old.
        assertEquals("", token());
        assertFalse(server.tokenValid(oldToken));
        assertEquals("1", server.user("13900000009").get("user_id"));
        assertNull(server.user("13800000001"));

        LoginActivity login = (LoginActivity) follow(update);
        // The password is unchanged, so "123456" works with the new phone.
        logIn(login, "13900000009", "123456");
        waitFor(login::isFinishing);
        Activity main = follow(login);
        assertTrue(main instanceof MainActivityone);
        pass(300);
        // After this login, main opens on the Mine tab.
        assertTrue(((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(MineFragment.class.getName()).isVisible());
        assertEquals("13900000009", text(launch(AccountSafeActivity.class), R.id.phone));
    }

    @Test
    public void logoutDropsTheTokenOnBothSides() {
        String token = loginAs("13800000002");
        FragmentActivity main = launch(MainActivityone.class);
        main.findViewById(R.id.id_tab_mine).performClick();
        pass(300);
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        mine.getView().findViewById(R.id.rl_setting).performClick();
        Activity setting = follow(main);
        assertTrue(setting instanceof SettingActivity);
        setting.findViewById(R.id.btn_exit).performClick();
        // In the confirmation dialog, btn_enter only closes it and keeps the session valid.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_enter).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(server.tokenValid(token));

        setting.findViewById(R.id.btn_exit).performClick();
        // btn_cancel is the choice that performs the logout here.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        waitFor(setting::isFinishing);
        assertEquals("", token());
        assertFalse(server.tokenValid(token));
        // Once logged out, a newly opened settings screen hides the exit button.
        assertEquals(View.GONE, launch(SettingActivity.class).findViewById(R.id.btn_exit).getVisibility());

        // a logout the backend fails says so and keeps the user
        String kept = loginAs("13800000002");
        // Making the server answer user_exit with status 500 checks that a failed logout keeps the
        // saved token.
        server.fail("user_exit", 500);
        SettingActivity failing = launch(SettingActivity.class);
        failing.findViewById(R.id.btn_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        waitForToast("网络异常，请检查网络后重试！");
        assertEquals(kept, token());
    }

    @Test
    public void inputPollsStopWhenTheirScreensAreDestroyed() {
        // Each screen is passed with the button its poll enables and every field that poll reads.
        assertPollStopsAtDestroy(Robolectric.buildActivity(LoginActivity.class).setup(), R.id.btn_login,
                R.id.et_phone, R.id.et_password);
        assertPollStopsAtDestroy(Robolectric.buildActivity(RegisterActivity.class).setup(), R.id.btn_register,
                R.id.et_phone, R.id.et_verify, R.id.et_password);
        assertPollStopsAtDestroy(Robolectric.buildActivity(ForgetPasswordActivity.class).setup(), R.id.btn_next,
                R.id.et_phone, R.id.et_verify);
        assertPollStopsAtDestroy(Robolectric.buildActivity(UpdateForgetActivity.class).setup(), R.id.btn_finish,
                R.id.et_pwd1, R.id.et_pwd2);
        assertPollStopsAtDestroy(Robolectric.buildActivity(UpdatePasswordActivity.class).setup(), R.id.btn_commit,
                R.id.old_password, R.id.new_password, R.id.password_verify);
        assertPollStopsAtDestroy(Robolectric.buildActivity(VerifyPasswordActivity.class).setup(), R.id.btn_finish,
                R.id.et_pwd);
        assertPollStopsAtDestroy(Robolectric.buildActivity(UpdateNameActivity.class).setup(), R.id.btn_finish,
                R.id.et_name);
        ActivityController<SuggestionActivity> suggestion = Robolectric.buildActivity(SuggestionActivity.class).setup();
        // A question type is picked first, so filling the content field alone would enable the
        // button if the poll still ran.
        suggestion.get().findViewById(R.id.question_radio).performClick();
        assertPollStopsAtDestroy(suggestion, R.id.btn_commit, R.id.et_content);
    }

    /** Destroys the screen with its fields empty, then fills them: a poll still running would enable the button. */
    private static void assertPollStopsAtDestroy(ActivityController<? extends Activity> controller, int button, int... fields) {
        Activity screen = controller.get();
        // First confirm that the poll has run and left the button disabled while the fields are
        // empty.
        pass(200);
        assertFalse(screen.findViewById(button).isEnabled());
        // The full pause, stop, destroy sequence is what must stop the poll.
        controller.pause().stop().destroy();
        for (int field : fields) {
            type(screen, field, "abc123");
        }
        // 300 ms is three poll periods, enough for a live poll to react.
        pass(300);
        // The screen's class name labels the failure.
        assertFalse(screen.getClass().getSimpleName(), screen.findViewById(button).isEnabled());
    }

    @Test
    public void aTokenTheBackendNoLongerKnowsLeadsToLogin() {
        String token = loginAs("13800000001");
        server.reset(); // the backend forgets its sessions, as after a restart
        assertFalse(server.tokenValid(token));

        VerifyPasswordActivity verify = launch(VerifyPasswordActivity.class);
        type(verify, R.id.et_pwd, "123456");
        tap(verify, R.id.btn_finish);
        // A call made with the forgotten token is expected to clear the saved token and show a
        // dialog that sends the user back to log in.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", token());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content view is a Button, hence the cast.
        assertEquals("您已超时，请重新登录！", ((Button) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.btn_enter).performClick();
        // getNextStartedActivity consumes the intent; the dialog's confirm button must lead to the
        // login screen.
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private static String md5(String s) {
        try {
            // MD5 and UTF-8 are required on every Java platform, so the catch only wraps checked
            // exceptions that cannot occur in practice.
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // "%02x" on a byte gives two lowercase digits and treats the byte as unsigned: 10
                // gives "0a" and -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
