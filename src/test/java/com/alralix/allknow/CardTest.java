/*
 * Drives the card screens end to end against the test backend in server: the My cards list, the
 * three-step flow from type to form to photo, the pull-down refresh, and the form's saved draft.
 * Each test logs in as PHONE, taps views, then checks both the rows on screen and the rows stored
 * in server's "cards" table. Helpers at the bottom do the repeated work: they read the inner
 * ListView, read a row's state icon, find a stored card by customer id, fill an EditText, expect a
 * refusal toast, and collect NumberPicker wheels.
 */
package com.alralix.allknow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alralix.allknow.activity.CardChosseTypeActivity;
import com.alralix.allknow.activity.CardInfoActivity;
import com.alralix.allknow.activity.CardPhotoActivity;
import com.alralix.allknow.activity.MainActivityone;
import com.alralix.allknow.activity.ShopDetail1Activity;
import com.alralix.allknow.business_list.MyCardActivity;
import com.alralix.allknow.utils.SaveUserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardTest extends AppTestBase {

    /**
     * The account every test logs in with; a card it submits is stored with user_id "1", as the
     * submit test asserts and card(...) relies on.
     */
    private static final String PHONE = "13800000001";
    /**
     * Category id expected in category_id after the agent type is picked, and passed as the "type"
     * extra when the form is built on its own.
     */
    private static final String AGENT = "1470638340512944";

    @Test
    public void myCardsShowTheirStateAConfirmedCardOpensItsShopAndIsDeletedAfterConfirming() {
        loginAs(PHONE);
        MainActivityone main = launch(MainActivityone.class);
        main.findViewById(R.id.id_tab_mine).performClick();
        pass(500);
        main.findViewById(R.id.rl_card).performClick();
        MyCardActivity cards = (MyCardActivity) follow(main);
        final ListView list = list(cards);
        waitFor(() -> list.getAdapter().getCount() == 2);// header + the confirmed card
        pass(200);
        // Child 0 is the header, so child 1 is the first card row.
        View row = list.getChildAt(1);
        assertEquals("杭州三一工程机械有限公司", text(row, R.id.tv_name));
        assertEquals("浙江省杭州市西湖区 文三路100号", text(row, R.id.tv_addr));
        // A confirmed card shows the executed icon and keeps its delete area visible; the pending
        // card in the next test shows the check icon with the delete area gone.
        assertEquals(R.drawable.card_icon_executed, stateIcon(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_delete).getVisibility());

        // Position 1 skips the header; the click must start the shop screen carrying the card's
        // customer id 1001.
        list.performItemClick(row, 1, list.getItemIdAtPosition(1));
        Intent shop = shadowOf(cards).getNextStartedActivity();
        assertEquals(ShopDetail1Activity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1001", shop.getStringExtra("customer_id"));

        // "否" keeps the card
        row.findViewById(R.id.tv_delete_tv).performClick();
        // The delete prompt is the latest dialog, and its message is read from the view with id
        // content.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否删除此名片？", text(ask.findViewById(R.id.content), R.id.content));
        // btn_enter is the button that keeps the card: afterwards the backend row for 1001 still
        // exists and the count stays at 2.
        ask.findViewById(R.id.btn_enter).performClick();
        pass(500);
        assertNotNull(card("1001"));
        assertEquals(2, list.getAdapter().getCount());

        // "是" deletes it on the backend and from the list
        row.findViewById(R.id.tv_delete_tv).performClick();
        // On the same prompt, btn_cancel is the button that confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        waitFor(() -> card("1001") == null);
        // With only the header left the count is 1, and the sv view is shown once the list has no
        // cards.
        waitFor(() -> list.getAdapter().getCount() == 1 && cards.findViewById(R.id.sv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void makingACardChecksTheFormKeepsItsDraftAndSubmitsAPendingCard() throws IOException {
        loginAs(PHONE);
        // Built through a controller rather than launch, so the test can pause, stop, restart and
        // resume the list around the whole flow.
        ActivityController<MyCardActivity> controller = Robolectric.buildActivity(MyCardActivity.class).setup();
        MyCardActivity cards = controller.get();
        final ListView list = list(cards);
        waitFor(() -> list.getAdapter().getCount() == 2);
        cards.findViewById(R.id.tv_new).performClick();
        // The intent is peeked, not consumed, so follow can still open it and the same intent can
        // later be answered through receiveResult.
        Intent toType = shadowOf(cards).peekNextStartedActivity();
        Activity type = follow(cards);
        // Stops the list as if the type screen covered it; it is restarted near the end of the
        // test.
        controller.pause().stop();
        assertTrue(type instanceof CardChosseTypeActivity);

        // a type, then Back asks whether to discard; "否" stays
        pass(200);
        // Next stays disabled until a type is picked.
        assertFalse(type.findViewById(R.id.tv_next).isEnabled());
        type.findViewById(R.id.ll_agent).performClick();
        pass(200);
        // Back goes through onKeyDown, so the screen's own key handling raises the discard prompt.
        type.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog discard = ShadowDialog.getLatestDialog();
        assertEquals("是否退出此次编辑？", text(discard.findViewById(R.id.content), R.id.content));
        discard.findViewById(R.id.btn_enter).performClick();
        assertFalse(type.isFinishing());
        type.findViewById(R.id.tv_next).performClick();
        Activity info = follow(type);
        assertTrue(info instanceof CardInfoActivity);

        // the address picker over city1.json: 浙江省 → 宁波市
        info.findViewById(R.id.tv_address).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        numberPickers(picker.getWindow().getDecorView(), wheels);
        assertEquals("浙江省", wheels.get(0).getDisplayedValues()[wheels.get(0).getValue()]);
        // NumberPicker.setValue does not call its OnValueChangeListener. The test therefore calls
        // the listener itself with old value 0 and new value 1, so the dialog reacts as if the
        // user had scrolled. The confirmed text joins 浙江省, the city at index 1 (宁波市) and the
        // district wheel's current entry (海曙区).
        wheels.get(1).setValue(1);
        shadowOf(wheels.get(1)).getOnValueChangeListener().onValueChange(wheels.get(1), 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(100);
        assertEquals("浙江省宁波市海曙区", text(info, R.id.tv_address));

        // the form's checks
        set(info, R.id.et_name, "123456");
        set(info, R.id.et_phone, "13912345678");
        set(info, R.id.et_unit, "宁波挖机服务部");
        set(info, R.id.et_detail_address, "鄞州区天童路8号");
        set(info, R.id.et_brand, "三一");
        set(info, R.id.et_round, "挖掘机维修");
        // Each next(...) expects a specific refusal. The checks are, in order: a name of only
        // digits, a name with @, a ten-digit phone, and a two-character unit below the 4-25 limit.
        next(info, "联系人：请勿输入数字！");
        set(info, R.id.et_name, "周@建国");
        next(info, "联系人：请勿输入非法字符！");
        set(info, R.id.et_name, "王师傅");
        set(info, R.id.et_phone, "1391234567");
        next(info, "手机号格式错误！");
        set(info, R.id.et_phone, "13912345678");
        set(info, R.id.et_unit, "挖机");
        next(info, "单位：4-25个字符限制！");
        set(info, R.id.et_unit, "宁波挖机服务部");

        // Back keeps the draft for the next visit
        info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back on the form finishes it without a prompt. Reopening it from the type screen shows
        // the name, unit and address again.
        assertTrue(info.isFinishing());
        type.findViewById(R.id.tv_next).performClick();
        info = follow(type);
        assertEquals("王师傅", text(info, R.id.et_name));
        assertEquals("宁波挖机服务部", text(info, R.id.et_unit));
        assertEquals("浙江省宁波市海曙区", text(info, R.id.tv_address));
        pass(200);
        // Every field now passes its check, so Next opens the photo screen.
        info.findViewById(R.id.tv_next).performClick();
        Activity photo = follow(info);
        assertTrue(photo instanceof CardPhotoActivity);

        // a photo from the gallery, then submit
        photo.findViewById(R.id.btn_photo).performClick();
        // The photo button starts a gallery pick with ACTION_GET_CONTENT, and the test answers
        // that pick itself.
        Intent pick = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Creates a five-byte temporary .jpg; deleteOnExit removes it when the JVM ends.
        File image = File.createTempFile("card", ".jpg");
        image.deleteOnExit();
        Files.write(image.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        // Returns the file's Uri as the pick result; the photo grid ll_grid then becomes visible.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.ll_grid).getVisibility());
        photo.findViewById(R.id.tv_commit).performClick();
        final Activity submitted = photo;
        // Submitting finishes the photo screen with a toast saying the card awaits review. The
        // type screen finishes as well, closing the whole flow.
        waitFor(submitted::isFinishing);
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(type.isFinishing());

        // The submitted row is found by its enterprise name; if several rows match, the last one
        // wins.
        Map<String, String> card = null;
        for (Map<String, String> c : server.rows("cards")) {
            if ("宁波挖机服务部".equals(c.get("enterprise_name"))) {
                card = c;
            }
        }
        assertNotNull(card);
        assertEquals("1", card.get("user_id"));
        // A just-submitted card is stored with status "1"; its picture path starts with CARD/.
        assertEquals("1", card.get("status"));
        assertEquals(AGENT, card.get("category_id"));
        assertEquals("王师傅", card.get("customer_name"));
        assertEquals("13912345678", card.get("phone"));
        assertEquals("浙江省宁波市海曙区", card.get("address"));
        assertTrue(card.get("pictures").startsWith("CARD/"));

        // back in My cards the new card shows as pending, above the confirmed one
        shadowOf(cards).receiveResult(toType, Activity.RESULT_OK, null);
        controller.restart().resume();
        pass(300);
        // The count of 3 is the header, the new card and the confirmed card, with the new card
        // first.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getChildAt(1);
        assertEquals("宁波挖机服务部", text(row, R.id.tv_name));
        assertEquals(R.drawable.card_icon_check, stateIcon(row));
        // A pending card hides its delete area, and clicking it starts nothing.
        assertEquals(View.GONE, row.findViewById(R.id.rl_delete).getVisibility());
        list.performItemClick(row, 1, list.getItemIdAtPosition(1));
        assertNull(shadowOf(cards).getNextStartedActivity());
    }

    @Test
    public void myCardsPullDownEndsOfflineOrOnAFailedReplyAndACardWithoutATypeShowsNoTypeImage() {
        loginAs(PHONE);
        ActivityController<MyCardActivity> controller = Robolectric.buildActivity(MyCardActivity.class).setup();
        MyCardActivity cards = controller.get();
        final PullToRefreshListView pull = (PullToRefreshListView) cards.findViewById(R.id.listview);
        final ListView list = list(cards);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // a failing backend, then no network: the refresh ends either way
        server.fail("getBussnessList", 500);
        pull(pull, true);
        assertTrue(pull.isRefreshing());
        waitFor(() -> !pull.isRefreshing());
        assertEquals(app.getString(R.string.error_info), ShadowToast.getTextOfLatestToast());
        // Offline, the next pull is no longer refreshing after pass(300).
        goOffline();
        pull(pull, true);
        pass(300);
        assertFalse(pull.isRefreshing());

        // a card handed in without a type takes the confirmed card's row, but not its type image
        MyCardActivity.map.put("unit", "宁波挖机服务部");
        MyCardActivity.map.put("address", "浙江省宁波市海曙区");
        MyCardActivity.map.put("detail_address", "鄞州区天童路8号");
        MyCardActivity.map.put("type", "");
        // Pausing and resuming makes the list redisplay from map; row 1 then has no drawable in
        // iv_type.
        controller.pause().resume();
        pass(200);
        View row = list.getChildAt(1);
        assertEquals("宁波挖机服务部", text(row, R.id.tv_name));
        assertNull(((ImageView) row.findViewById(R.id.iv_type)).getDrawable());
    }

    @Test
    public void theCardFormKeepsEditsMadeAfterItsDraftAndStopsCheckingOnceClosed() {
        // The draft is written under the card_* keys through SaveUserInfo before the form exists,
        // so the form opens already filled.
        String[][] draft = {{"card_name", "王师傅"}, {"card_phone", "13912345678"}, {"card_unit", "宁波挖机服务部"},
                {"card_detail_address", "鄞州区天童路8号"}, {"card_brand", "三一"}, {"card_round", "挖掘机维修"}};
        for (String[] field : draft) {
            SaveUserInfo.getInstance(app).setUserInfo(field[0], field[1]);
        }
        // Built with the "type" extra that the type screen would pass.
        ActivityController<CardInfoActivity> controller = Robolectric.buildActivity(CardInfoActivity.class,
                new Intent(app, CardInfoActivity.class).putExtra("type", AGENT)).setup();
        CardInfoActivity info = controller.get();
        assertEquals("王师傅", text(info, R.id.et_name));
        set(info, R.id.et_name, "李师傅");
        pass(200);
        info.findViewById(R.id.tv_next).performClick();
        assertEquals(CardPhotoActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // back from the photo screen, the edit stays
        controller.pause().stop().restart().resume();
        assertEquals("李师傅", text(info, R.id.et_name));

        // once the form is gone, nothing keeps checking its fields
        controller.pause().stop().destroy();
        set(info, R.id.et_unit, "");
        pass(300);
        assertTrue(info.findViewById(R.id.tv_next).isEnabled());
    }

    /**
     * Returns the ListView inside the pull-to-refresh view; its adapter count includes the header
     * row.
     */
    private static ListView list(MyCardActivity cards) {
        return ((PullToRefreshListView) cards.findViewById(R.id.listview)).getRefreshableView();
    }

    /**
     * Returns the resource id the state icon's drawable was created from, read through its
     * Robolectric shadow, so it can be compared with R.drawable ids.
     */
    private static int stateIcon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_bussiness_state)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the first stored card of user "1" with this customer id, or null when there is none.
     */
    private Map<String, String> card(String customerId) {
        for (Map<String, String> c : server.rows("cards")) {
            if ("1".equals(c.get("user_id")) && customerId.equals(c.get("customer_id"))) {
                return c;
            }
        }
        return null;
    }

    private static void set(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Taps Next once the form enables it; the form stays and says what is wrong. */
    private static void next(Activity info, String refusal) {
        pass(200);
        info.findViewById(R.id.tv_next).performClick();
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when no screen was started, which shows the form
        // stayed.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    /**
     * Walks the view tree depth-first and adds each NumberPicker in child order, so out holds the
     * province wheel before the city wheel.
     */
    private static void numberPickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                numberPickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
