/*
 * Exercises the Mine tab of the main screen and the screens reached from it. Each test checks what
 * the screens show and what the backend in server and SaveUserInfo hold afterwards. Screens opened
 * by a click are read from the shadow's queue of started intents, so expected launches are
 * consumed in order. Login, backend rows and stored user info carry over between screens within a
 * test. That carry-over lets a later screen or a fresh launch show an earlier edit, while some
 * activities run under controllers so they can be paused and resumed around the screens they open.
 */
package com.alralix.allknow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.alralix.allknow.activity.AboutActivity;
import com.alralix.allknow.activity.LoginActivity;
import com.alralix.allknow.activity.MainActivityone;
import com.alralix.allknow.activity.PersonInfoActivity;
import com.alralix.allknow.activity.PrivateActivity;
import com.alralix.allknow.activity.SettingActivity;
import com.alralix.allknow.activity.SuggestionActivity;
import com.alralix.allknow.activity.UpdateNameActivity;
import com.alralix.allknow.activity.UserAgreementActivity;
import com.alralix.allknow.fragment.MineFragment;
import com.alralix.allknow.utils.SaveUserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTestBase {

    private static final String PHONE = "13800000001";

    /** Opens the main screen on the Mine tab and returns the tab's view. */
    private static View mineTab(MainActivityone main) {
        main.findViewById(R.id.id_tab_mine).performClick();
        pass(300);
        // The fragment is looked up by a tag equal to MineFragment's class name, after the click
        // and pass(300) have let the tab switch run.
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        return mine.getView();
    }

    private static String startedClass(Activity from) {
        // Each call takes the next intent off the shadow's queue, so consecutive calls check
        // consecutive launches.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserting the dialog is showing first makes a dismissed or never-opened dialog fail here
        // rather than clicking inside a stale one.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    @Test
    public void guestSeesTheLoginPanelAndLoggedInUserSeesTheProfile() {
        MainActivityone guest = launch(MainActivityone.class);
        View tab = mineTab(guest);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_default).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.rl_login).getVisibility());
        tab.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(guest));
        // Each of these rows, clicked by a guest, must lead to login, one started intent per row.
        for (int row : new int[]{R.id.rl_collect, R.id.rl_card, R.id.rl_safefy, R.id.rl_sugesstion}) {
            tab.findViewById(row).performClick();
            assertEquals(LoginActivity.class.getName(), startedClass(guest));
        }

        loginAs(PHONE);
        // A fresh MainActivityone is launched so the tab is built with the logged-in state.
        final View mine = mineTab(launch(MainActivityone.class));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_login).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.rl_default).getVisibility());
        // The nickname comes from the backend reply, hence the wait; the icon and sex asserted
        // next show that the same reply is also stored in SaveUserInfo.
        waitFor(() -> text(mine, R.id.my_name).equals("挖机老王"));
        assertEquals("浙江杭州", text(mine, R.id.my_address));
        assertEquals("AVATAR/u1.jpg", SaveUserInfo.getInstance(app).getUserInfo("icon"));
        assertEquals("男", SaveUserInfo.getInstance(app).getUserInfo("sex"));
    }

    @Test
    public void profileEditsReachTheBackendAndTheMineTab() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loginAs(PHONE);
        // The main screen is driven by its controller so it can be paused, stopped and later
        // restarted around the profile screens.
        ActivityController<MainActivityone> mainController = Robolectric.buildActivity(MainActivityone.class).setup();
        MainActivityone main = mainController.get();
        final View mine = mineTab(main);
        waitFor(() -> text(mine, R.id.my_name).equals("挖机老王"));
        mine.findViewById(R.id.btn_person_info).performClick();
        Intent toPerson = shadowOf(main).getNextStartedActivity();
        // Main is paused and stopped before the profile screen starts, in the order a real
        // navigation would follow.
        mainController.pause().stop();
        ActivityController<PersonInfoActivity> personController =
                Robolectric.buildActivity(PersonInfoActivity.class, toPerson).setup();
        final PersonInfoActivity person = personController.get();

        // avatar from the camera: the shot is written to the file handed over, and that file is cropped
        person.findViewById(R.id.rl_photo).performClick();
        dialogView(R.id.my_camera).performClick();
        // getNextStartedActivityForResult also removes the request, so each flow below reads its
        // own camera, pick or crop request.
        Intent camera = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera result comes with no data intent, so the crop request can take its Uri only
        // from the EXTRA_OUTPUT file it named.
        shadowOf(person).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(shot, crop.getData());

        // avatar from the gallery: picked, cropped, uploaded and linked to the user
        person.findViewById(R.id.rl_photo).performClick();
        dialogView(R.id.my_gallery).performClick();
        Intent pick = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        crop = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(picked, crop.getData());
        // a crop that hands back no bitmap sends nothing
        shadowOf(person).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("uri", picked));
        // The second result carries a 320 by 320 bitmap under data, and only this one leads to the
        // success toast and a new avatar_path.
        Bitmap cropped = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        shadowOf(person).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitFor(() -> "修改头像成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The uploaded path replaces the seeded AVATAR/u1.jpg while keeping the AVATAR/ prefix.
        String avatar = server.user(PHONE).get("avatar_path");
        assertTrue(avatar.startsWith("AVATAR/"));
        assertNotEquals("AVATAR/u1.jpg", avatar);

        // nickname: an empty one cannot be sent
        person.findViewById(R.id.rl_name).performClick();
        Intent toName = shadowOf(person).getNextStartedActivity();
        // The profile screen is paused while the name screen is in front; the new name shows on it
        // only after the later resume.
        personController.pause();
        UpdateNameActivity name = Robolectric.buildActivity(UpdateNameActivity.class, toName).setup().get();
        EditText etName = (EditText) name.findViewById(R.id.et_name);
        etName.setText("");
        pass(200);
        // With the field empty the finish button is disabled; a non-empty name enables it again
        // before the click.
        assertFalse(name.findViewById(R.id.btn_finish).isEnabled());
        etName.setText("王师傅2");
        pass(200);
        name.findViewById(R.id.btn_finish).performClick();
        // By the time the name screen is finishing, the backend row already holds the new
        // nick_name.
        waitFor(name::isFinishing);
        assertEquals("王师傅2", server.user(PHONE).get("nick_name"));
        personController.resume();
        assertEquals("王师傅2", text(person, R.id.my_name));

        // sex
        person.findViewById(R.id.rl_sex).performClick();
        dialogView(R.id.btn_woman).performClick();
        waitFor(() -> text(person, R.id.my_sex).equals("女"));
        // Picking btn_woman is stored on the backend as sex "0" while the screen shows the
        // matching label.
        assertEquals("0", server.user(PHONE).get("sex"));

        // region through the city picker; OK with nothing picked is refused
        person.findViewById(R.id.rl_address).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View popView = pop.getContentView();
        popView.findViewById(R.id.Select_City_Ok).performClick();
        assertEquals("请选择地区！", ShadowToast.getTextOfLatestToast());
        assertTrue(pop.isShowing());
        ViewGroup picker = (ViewGroup) popView.findViewById(R.id.citypicker);
        // Province index 5 and city index 1 give the region asserted below, saved with area_code
        // 4403.
        scrollTo((NumberPicker) picker.getChildAt(0), 5);
        scrollTo((NumberPicker) picker.getChildAt(1), 1);
        popView.findViewById(R.id.Select_City_Ok).performClick();
        assertFalse(pop.isShowing());
        assertEquals("广东-深圳", text(person, R.id.my_address));
        waitFor(() -> "修改地址成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A freshly launched profile screen shows the same region, so it is kept locally and not
        // only on the open screen.
        assertEquals("广东-深圳", text(launch(PersonInfoActivity.class), R.id.my_address));
        assertEquals("4403", server.user(PHONE).get("area_code"));
        assertEquals("广东-深圳", server.user(PHONE).get("address"));

        // back on the Mine tab the new profile is fetched and shown
        personController.pause().stop().destroy();
        mainController.restart().resume();
        waitFor(() -> text(mine, R.id.my_name).equals("王师傅2"));
        // The Mine tab shows the region without the dash that the profile screen uses.
        assertEquals("广东深圳", text(mine, R.id.my_address));
        assertEquals(avatar, SaveUserInfo.getInstance(app).getUserInfo("icon"));
        assertEquals("女", SaveUserInfo.getInstance(app).getUserInfo("sex"));
    }

    @Test
    public void profileAndFollowsRepliesAfterTheMainScreenIsGoneAreDropped() {
        loginAs(PHONE);
        // Runs once for the Mine tab and once for the follows tab, each on a new MainActivityone.
        for (int tab : new int[]{R.id.id_tab_mine, R.id.id_tab_focus}) {
            ActivityController<MainActivityone> controller = Robolectric.buildActivity(MainActivityone.class).setup();
            MainActivityone main = controller.get();
            main.findViewById(tab).performClick();
            // the tab, and the follows tab's shop list, ask the backend as they show
            main.getSupportFragmentManager().executePendingTransactions();
            main.getSupportFragmentManager().executePendingTransactions();
            // The activity is destroyed right away and pass(1000) lets any backend reply arrive
            // after that.
            controller.pause().stop().destroy();
            pass(1000);
        }
        // Both values stay empty, so replies that arrived after destruction were not stored.
        assertEquals("", SaveUserInfo.getInstance(app).getUserInfo("name"));
        assertEquals("", SaveUserInfo.getInstance(app).getUserInfo("focus_shop_list_id"));
    }

    /** Turns a picker to the given value as a fling would, telling its listener. */
    private static void scrollTo(NumberPicker picker, int value) {
        // NumberPicker.setValue does not call the value-change listener, so it is called by hand
        // with the old and new values, as a user scroll would.
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    @Test
    public void feedbackNeedsATypeAndReachesTheBackend() {
        loginAs(PHONE);
        MainActivityone main = launch(MainActivityone.class);
        mineTab(main).findViewById(R.id.rl_sugesstion).performClick();
        SuggestionActivity suggestion = (SuggestionActivity) follow(main);
        ((EditText) suggestion.findViewById(R.id.et_content)).setText("希望增加配件报价");
        pass(200);
        // The text is 8 characters long, so the counter reads 8 of a 100 limit.
        assertEquals("8/100", text(suggestion, R.id.tv_num));
        // Text alone leaves submit disabled; a feedback type must also be chosen.
        assertFalse(suggestion.findViewById(R.id.btn_commit).isEnabled());

        suggestion.findViewById(R.id.question_radio).performClick();
        pass(200);
        suggestion.findViewById(R.id.btn_commit).performClick();
        waitFor(suggestion::isFinishing);
        assertEquals("提交反馈成功！", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> feedback = server.rows("feedback");
        Map<String, String> last = feedback.get(feedback.size() - 1);
        // The question option is stored as type "1", tied to the logged-in user's user_id.
        assertEquals("1", last.get("type"));
        assertEquals("希望增加配件报价", last.get("content"));
        assertEquals(server.user(PHONE).get("user_id"), last.get("user_id"));
    }

    @Test
    public void hotlineDialogCallsTheNumber() {
        MainActivityone main = launch(MainActivityone.class);
        mineTab(main).findViewById(R.id.rl_call).performClick();
        // Confirming the dialog places the call and closes the dialog.
        dialogView(R.id.btn_enter).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-0000-0000", call.getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsShowTheVersionKeepPrivacyAndAboutChecksUpdatesAndCache() throws IOException {
        MainActivityone main = launch(MainActivityone.class);
        mineTab(main).findViewById(R.id.rl_setting).performClick();
        SettingActivity setting = (SettingActivity) follow(main);
        assertEquals("V1.0.0", text(setting, R.id.tv_version));

        // privacy switches are kept
        setting.findViewById(R.id.rl_private).performClick();
        PrivateActivity privacy = (PrivateActivity) follow(setting);
        // The message switch starts on; after one click a new PrivateActivity reads it back as
        // off, while the gps switch keeps its default on.
        CompoundButton msg = (CompoundButton) privacy.findViewById(R.id.btn_msg);
        assertTrue(msg.isChecked());
        msg.performClick();
        privacy = launch(PrivateActivity.class);
        assertFalse(((CompoundButton) privacy.findViewById(R.id.btn_msg)).isChecked());
        assertTrue(((CompoundButton) privacy.findViewById(R.id.btn_gps)).isChecked());

        // about: same version on the backend, a cache of 3 KB on the mounted storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 3 × 1024 = 3072 bytes in the external cache directory, which the about screen reports as
        // 3.00KB.
        File cached = new File(app.getExternalCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        setting.findViewById(R.id.rl_about).performClick();
        final AboutActivity about = (AboutActivity) follow(setting);
        assertEquals("V1.0.0", text(about, R.id.tv_vName));
        assertEquals("3.00KB", text(about, R.id.tv_cache_size));
        // The wait lets the version check answer before iv_update is read, so GONE reflects the
        // backend reporting the same version.
        pass(500);
        assertEquals(View.GONE, about.findViewById(R.id.iv_update).getVisibility());
        about.findViewById(R.id.rl_update_version).performClick();
        assertEquals("目前已经是最新版本！", ShadowToast.getTextOfLatestToast());

        // Clearing deletes the cache file and the size label drops to 0KB.
        about.findViewById(R.id.rl_clean_cache).performClick();
        dialogView(R.id.btn_cancel).performClick();
        assertFalse(cached.exists());
        assertEquals("0KB", text(about, R.id.tv_cache_size));

        about.findViewById(R.id.rl_agreement).performClick();
        UserAgreementActivity agreement = (UserAgreementActivity) follow(about);
        assertEquals("https://www.shop.example/json//userAgreementContent",
                shadowOf((WebView) agreement.findViewById(R.id.wb_view)).getLastLoadedUrl());

        // a newer version on the backend shows the mark and opens its package
        server.setVersion("1.1.0", "http://download.example/allknow-1.1.0.apk");
        final AboutActivity newer = launch(AboutActivity.class);
        waitFor(() -> newer.findViewById(R.id.iv_update).getVisibility() == View.VISIBLE);
        newer.findViewById(R.id.rl_update_version).performClick();
        Intent view = shadowOf(newer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://download.example/allknow-1.1.0.apk", view.getDataString());

        // a segment with more digits is newer: 1.0.10 over 1.0.9
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.9";
        server.setVersion("1.0.10");
        final AboutActivity tenth = launch(AboutActivity.class);
        waitFor(() -> tenth.findViewById(R.id.iv_update).getVisibility() == View.VISIBLE);
    }
}
