/*
 * Robolectric tests cover the shop detail screen against the fake backend. They check what a guest
 * sees and can open, following and liking, claiming and correcting the card, writing comments and
 * listing the shop's promotions. They also check an expired login, buttons that do nothing until
 * details load, and paging comments by pulling up. open launches the screen for a customer_id and
 * waits until the shop name shows and the promotions list has an adapter. listCount returns -1
 * while a list has no adapter, so waits can tell an empty list from one not yet set. Shop likes
 * and follows are checked on the server under type "0" with the shop id.
 */
package com.alralix.allknow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alralix.allknow.activity.ActivityListShopActivity;
import com.alralix.allknow.activity.AddCommentsActivity;
import com.alralix.allknow.activity.LoginActivity;
import com.alralix.allknow.activity.ShopDetail1Activity;
import com.alralix.allknow.activity.ShopMapActivity;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.zoom.ImagePagerActivity;
import com.handmark.pulltorefresh.library.PullToRefreshScrollViewHome;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopDetailTest extends AppTestBase {

    private static final String SANY = "杭州三一工程机械有限公司";

    private ShopDetail1Activity open(String id) {
        Intent intent = new Intent(app, ShopDetail1Activity.class).putExtra("customer_id", id).putExtra("type", "代理商");
        ShopDetail1Activity detail = launch(ShopDetail1Activity.class, intent);
        // listCount is -1 until the promotions list gets an adapter, so >= 0 waits for that list
        // as well as for the name.
        waitFor(() -> !text(detail, R.id.tv_name_shops).isEmpty() && listCount(detail, R.id.listview_activity) >= 0);
        return detail;
    }

    @Test
    public void guestSeesTheShopOpensImagesDialsSharesAndTheMapPageButIsAskedToLogIn() {
        ShopDetail1Activity detail = open("1001");
        assertEquals(SANY, text(detail, R.id.tv_name_shops));
        assertEquals("王经理", text(detail, R.id.tv_contact));
        assertEquals("浙江省杭州市西湖区文三路100号", text(detail, R.id.tv_address));
        assertEquals("www.sany-hz.example", text(detail, R.id.tv_www));
        assertEquals("三一挖掘机杭州总代理", text(detail, R.id.tv_remark));
        assertEquals("经营品牌", text(detail, R.id.tv_brand_type));
        // Tags are read from the children of each TagFlowLayout, in order.
        assertEquals(Arrays.asList("三一"), tags(detail, R.id.brand_flowlayout));
        assertEquals(Arrays.asList("挖掘机", "装载机"), tags(detail, R.id.round_flowlayout));
        assertEquals("赞 1", text(detail, R.id.tv_zan_count));
        // Shop 1001's card is already claimed, so the button says so and is disabled.
        assertEquals("名片已认领", text(detail, R.id.btn_claim));
        assertFalse(detail.findViewById(R.id.btn_claim).isEnabled());
        waitFor(() -> listCount(detail, R.id.listview_comments) == 1);
        assertEquals("服务不错，价格实在。", text(row(detail, R.id.listview_comments, 0), R.id.tv_content_comment));
        assertEquals("(1条)", text(detail, R.id.tv_comment_count));

        // the carousel opens the image viewer
        ViewGroup pager = (ViewPager) ((ViewGroup) detail.getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content).getView()).getChildAt(0);
        // The carousel is the first child of the cycle fragment's view, and tv_index shows image 1
        // of 2.
        assertEquals("1/2", text(detail, R.id.tv_index));
        pager.getChildAt(0).performClick();
        // Peeking keeps the intent, so follow can still start the viewer from it. The intent lists
        // both image URLs, and the viewer opens at 1/2.
        Intent images = shadowOf(detail).peekNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(2, images.getStringArrayListExtra("image_urls").size());
        assertTrue(images.getStringArrayListExtra("image_urls").get(1).endsWith("SHOP/1001b.jpg"));
        Activity viewer = follow(detail);
        assertEquals("1/2", text(viewer, R.id.tv_index));

        // Each phone row starts ACTION_DIAL with a tel: URI, first the landline and then the
        // mobile.
        detail.findViewById(R.id.rl_number).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88000001", dial.getDataString());
        detail.findViewById(R.id.rl_tel).performClick();
        assertEquals("tel:13900000001", shadowOf(detail).getNextStartedActivity().getDataString());

        // a guest is asked to log in for follow, like, claim and correction
        for (int id : new int[]{R.id.ll_focus, R.id.ll_thumb, R.id.btn_reset}) {
            // Each of follow, like and correction shows the login question. Its enter button opens
            // LoginActivity, and that intent is consumed before the next button.
            detail.findViewById(id).performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            assertEquals("您还未登录，是否立即登录？", text(ask.findViewById(android.R.id.content), R.id.btn_content));
            ask.findViewById(R.id.btn_enter).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
        // The guest's like click left the server count at 1.
        assertEquals(1, server.likeCount("0", "1001"));

        detail.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq).performClick();
        // String.valueOf keeps the comparison working while no toast exists yet.
        waitFor(() -> "QQ 分享成功啦".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // the address opens the shop's map page
        detail.findViewById(R.id.rl_address).performClick();
        // follow starts the map activity, whose page URL must carry the shop name and address
        // percent-encoded the way Uri.encode does.
        Activity map = follow(detail);
        assertTrue(map instanceof ShopMapActivity);
        String url = shadowOf((WebView) map.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.contains("enterprise_name=" + android.net.Uri.encode(SANY)));
        assertTrue(url, url.contains("address=" + android.net.Uri.encode("浙江省杭州市西湖区文三路100号")));
    }

    @Test
    public void followAndLikeChangeTheBackendAndCountsAndUndo() {
        loginAs("13800000001");
        ShopDetail1Activity detail = open("1001");
        assertEquals("关注", text(detail, R.id.tv_focus));
        detail.findViewById(R.id.ll_focus).performClick();
        waitFor(() -> "已关注".equals(text(detail, R.id.tv_focus)));
        assertTrue(server.follows("13800000001", "0", "1001"));
        detail.findViewById(R.id.ll_focus).performClick();
        waitFor(() -> "关注".equals(text(detail, R.id.tv_focus)));
        assertFalse(server.follows("13800000001", "0", "1001"));

        assertEquals("点赞", text(detail, R.id.tv_thumb));
        // Liking moves the shown count and the server count from 1 to 2; liking again returns both
        // to 1.
        detail.findViewById(R.id.ll_thumb).performClick();
        waitFor(() -> "已点赞".equals(text(detail, R.id.tv_thumb)));
        assertEquals("赞 2", text(detail, R.id.tv_zan_count));
        assertTrue(server.liked("13800000001", "0", "1001"));
        assertEquals(2, server.likeCount("0", "1001"));
        detail.findViewById(R.id.ll_thumb).performClick();
        waitFor(() -> "点赞".equals(text(detail, R.id.tv_thumb)));
        assertEquals("赞 1", text(detail, R.id.tv_zan_count));
        assertFalse(server.liked("13800000001", "0", "1001"));
    }

    @Test
    public void claimTheCardOnceAndCorrectItWithTenToTwoHundredCharacters() {
        loginAs("13800000002");
        ShopDetail1Activity detail = open("1002");
        assertEquals("名片认领", text(detail, R.id.btn_claim));
        // Shop 1002 is unclaimed. The first claim writes a cards row with the logged-in user's
        // user_id 2 and shows a confirmation; a second claim is refused with the repeat message.
        detail.findViewById(R.id.btn_claim).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "您的认领申请已提交，请耐心等待审核！".equals(dialogText(R.id.content)));
        assertTrue(server.rows("cards").stream().anyMatch(c -> "1002".equals(c.get("shop_id")) && "2".equals(c.get("user_id"))));
        // Dismissing the first dialog makes the next wait see the new one.
        ShadowDialog.getLatestDialog().dismiss();
        detail.findViewById(R.id.btn_claim).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && "您已提交过认领申请，请勿重复提交！".equals(dialogText(R.id.content)));

        detail.findViewById(R.id.btn_reset).performClick();
        Dialog correct = ShadowDialog.getLatestDialog();
        EditText content = (EditText) correct.findViewById(R.id.content);
        // Four characters is under the 10 to 200 limit and is refused with a toast.
        content.setText("电话换了");
        pass(300);
        correct.findViewById(R.id.btn_commit).performClick();
        assertEquals("名片纠错：10-200个字符限制！", ShadowToast.getTextOfLatestToast());
        // This text is long enough but contains @ and #, and is refused as illegal characters.
        content.setText("新电话@微信#13912345678");
        pass(300);
        correct.findViewById(R.id.btn_commit).performClick();
        assertEquals("名片纠错：请勿输入非法字符！", ShadowToast.getTextOfLatestToast());
        // Sixteen characters over two lines pass, since a newline is accepted. The dialog closes,
        // and exactly one correction row keeps the text as typed.
        content.setText("联系电话已经更换为\n新的手机号码");
        pass(300);
        correct.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "已提交，感谢您的参与！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(correct.isShowing());
        List<Map<String, String>> corrections = server.rows("corrections");
        assertEquals(1, corrections.size());
        assertEquals("1002", corrections.get(0).get("customer_id"));
        assertEquals("联系电话已经更换为\n新的手机号码", corrections.get(0).get("content"));
    }

    @Test
    public void writeACommentThatThenAppearsAndOpenAllPromotions() {
        for (int i = 0; i < 2; i++) {
            // Two copies of the fifth activities row get ids 290 and 291 and new titles.
            // Afterwards the shop 1003 detail lists three promotions and the full list four.
            Map<String, String> promotion = new LinkedHashMap<>(server.rows("activities").get(4));
            promotion.put("activity_id", "29" + i);
            promotion.put("activity_title", "配件促销" + i);
            server.addRow("activities", promotion);
        }
        loginAs("13800000001");
        ActivityController<ShopDetail1Activity> controller = Robolectric.buildActivity(ShopDetail1Activity.class,
                new Intent(app, ShopDetail1Activity.class).putExtra("customer_id", "1003")).setup();
        ShopDetail1Activity detail = controller.get();
        waitFor(() -> listCount(detail, R.id.listview_activity) == 3);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_act).getVisibility());
        detail.findViewById(R.id.rl_activity).performClick();
        Activity all = follow(detail);
        assertTrue(all instanceof ActivityListShopActivity);
        waitFor(() -> listCount(all, R.id.lv_activity_list) == 4);

        // Shop 1003 starts with no comments. An empty submit is refused with a toast and leaves
        // the writer open.
        assertEquals(0, listCount(detail, R.id.listview_comments));
        detail.findViewById(R.id.btn_comments).performClick();
        Activity write = follow(detail);
        assertTrue(write instanceof AddCommentsActivity);
        write.findViewById(R.id.tv_commit).performClick();
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        ((EditText) write.findViewById(R.id.et_content)).setText("原厂配件很全，老板很耐心");
        write.findViewById(R.id.tv_commit).performClick();
        waitFor(write::isFinishing);
        // Pausing and resuming makes the screen load comments again, so the new comment shows
        // along with the count (1条).
        controller.pause().resume();
        waitFor(() -> listCount(detail, R.id.listview_comments) == 1);
        assertEquals("原厂配件很全，老板很耐心", text(row(detail, R.id.listview_comments, 0), R.id.tv_content_comment));
        waitFor(() -> "(1条)".equals(text(detail, R.id.tv_comment_count)));
    }

    @Test
    public void anExpiredLoginAsksToLogInAgainOverTheShop() {
        // With the stored access token set to expired, the screen shows the relogin dialog, and
        // its enter button opens LoginActivity.
        SharedPreferencesUtil.setAccessToken(app, "expired");
        ShopDetail1Activity detail = launch(ShopDetail1Activity.class,
                new Intent(app, ShopDetail1Activity.class).putExtra("customer_id", "1001"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("您已超时，请重新登录！", dialogText(R.id.content));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void untilTheDetailsArriveTheButtonsThatNeedThemDoNothing() {
        // The details request fails, so none of these buttons may start an activity or open a
        // dialog; pass(500) lets the failed load end first.
        server.fail("get_shopdetails", 500);
        ShopDetail1Activity detail = launch(ShopDetail1Activity.class,
                new Intent(app, ShopDetail1Activity.class).putExtra("customer_id", "1001"));
        pass(500);
        for (int id : new int[]{R.id.btn_comments, R.id.ll_comments, R.id.ll_focus, R.id.ll_thumb, R.id.rl_address}) {
            detail.findViewById(id).performClick();
        }
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedPullUpEndsItsSpinnerAndTheNextOneLoadsTheNextCommentPage() {
        // The comments are added before open, so the first page fills with five.
        addComments();
        ShopDetail1Activity detail = open("1001");
        waitFor(() -> listCount(detail, R.id.listview_comments) == 5);
        PullToRefreshScrollViewHome scroll = (PullToRefreshScrollViewHome) detail.findViewById(R.id.scrollView);
        // Each pull fails on one endpoint, details or comment list, and must still end its
        // spinner. The server is then reset and the comments added again, so the last pull can
        // load the sixth comment.
        for (String endpoint : new String[]{"get_shopdetails", "get_comment_list"}) {
            server.fail(endpoint, 500);
            pull(scroll, false);
            assertTrue(scroll.isRefreshing());
            waitFor(() -> !scroll.isRefreshing());
            server.reset();
            addComments();
        }
        pull(scroll, false);
        // Five plus one: the second page holds the one remaining comment.
        waitFor(() -> listCount(detail, R.id.listview_comments) == 6);

        goOffline();
        // Offline, the pull does not start spinning at all.
        pull(scroll, false);
        assertFalse(scroll.isRefreshing());
    }

    /** Five more comments on shop 1001, so its comments take two pages. */
    private void addComments() {
        for (int i = 1; i <= 5; i++) {
            // Copies comments row 1 with all its other fields and gives the copies ids 601 to 605.
            Map<String, String> comment = new LinkedHashMap<>(server.rows("comments").get(1));
            comment.put("id", "60" + i);
            server.addRow("comments", comment);
        }
    }

    private static String dialogText(int id) {
        // Reads a text view inside the latest dialog's content; callers first make sure a dialog
        // exists.
        return text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), id);
    }

    private static int listCount(Activity activity, int id) {
        ListView list = (ListView) activity.findViewById(id);
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static View row(Activity activity, int id, int position) {
        ListView list = (ListView) activity.findViewById(id);
        // Builds a fresh row view from the adapter. These lists have no header, so position 0 is
        // the first item.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> tags(Activity activity, int id) {
        TagFlowLayout layout = (TagFlowLayout) activity.findViewById(id);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            tags.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return tags;
    }
}
