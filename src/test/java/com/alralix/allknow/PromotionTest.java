/*
 * Robolectric tests cover the promotion screens against the fake backend. They check the hub with
 * its top-image banner, paged list and category buttons, one category's paged list, and one shop's
 * promotions. They also check the promotion detail: like, follow, shop link, sharing, the ended
 * state, the guest login prompt and comments. Navigation is checked through the intents
 * Robolectric records: openedPromotion consumes the next started activity and returns its
 * Activity_id. tapTopImage only peeks until a click has started something, then consumes it the
 * same way. Server like and follow checks use type "2" with the promotion id.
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

import com.alralix.allknow.activity.ActivityDetailActivity;
import com.alralix.allknow.activity.ActivityListShopActivity;
import com.alralix.allknow.activity.AddCommentsActivity;
import com.alralix.allknow.activity.LoginActivity;
import com.alralix.allknow.activity.PreferentialActivity;
import com.alralix.allknow.activity.SecondPreferentialActivity;
import com.alralix.allknow.activity.ShopDetail1Activity;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PromotionTest extends AppTestBase {

    /** Ten more new-machine promotions of shop 1001 (ids 211..220), so lists need a second page. */
    private void addNewMachinePromotions() {
        // Ids 211 to 220 have titles ending in the id, so list order can be checked: the hub shows
        // 新机促销220 first, so higher ids come first.
        for (int i = 211; i <= 220; i++) {
            Map<String, String> a = new HashMap<>();
            a.put("activity_id", String.valueOf(i));
            a.put("customer_id", "1001");
            a.put("activity_title", "新机促销" + i);
            a.put("img_url", "");
            a.put("category_id", "0301000000000000");
            a.put("status_and_date_type", "1");
            server.addRow("activities", a);
        }
    }

    /**
     * Builds a fresh row for the position and reads tv_content. These ListViews have no pull
     * header, so position 0 is the first promotion.
     */
    private static String rowTitle(ListView list, int position) {
        return text(list.getAdapter().getView(position, null, list), R.id.tv_content);
    }

    private static String openedPromotion(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call sees only what was
        // started since the previous one. The target must be ActivityDetailActivity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("Activity_id");
    }

    /** Taps a category's top image (it opens nothing until the top images have arrived). */
    private static String tapTopImage(final Activity screen, int id) {
        final View image = screen.findViewById(id);
        // A click before the top images arrive opens nothing, so it clicks and peeks repeatedly.
        // Peeking leaves the intent in place for openedPromotion to check and consume.
        waitFor(() -> {
            image.performClick();
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        return openedPromotion(screen);
    }

    @Test
    public void hubShowsTopImagesPagesAllPromotionsAndOpensTheCategories() {
        addNewMachinePromotions();
        PreferentialActivity hub = launch(PreferentialActivity.class);
        final ListView list = (ListView) hub.findViewById(R.id.listview_activity);
        // This is a first page of ten. The highest added id, 220, heads the list with the name of
        // its shop, customer 1001.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        assertEquals("新机促销220", rowTitle(list, 0));
        assertEquals("杭州三一工程机械有限公司", text(list.getAdapter().getView(0, null, list), R.id.tv_shop));

        // three banner pages; each top image opens its promotion
        final ViewPager banner = (ViewPager) ((ViewGroup) hub.findViewById(R.id.convenientBanner)).getChildAt(0);
        // The banner's ViewPager is the first child of convenientBanner, and its adapter is
        // awaited before three pages are counted.
        waitFor(() -> banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount());
        // Moving to page 1 without animation, then pass(200), lets the pager hold the pages on
        // both sides as children, so the loop below finds their images.
        banner.setCurrentItem(1, false);
        pass(200);
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            for (int id : new int[]{R.id.imageView1, R.id.imageView2, R.id.imageView3}) {
                View image = banner.getChildAt(i).findViewById(id);
                // Only images wired with a click listener are tapped. Collecting ids in a set
                // ignores order and repeats; the top promotions are 201, 203 and 205.
                if (image.hasOnClickListeners()) {
                    image.performClick();
                    opened.add(openedPromotion(hub));
                }
            }
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("201", "203", "205")), opened);

        // Pulling up the scroll view loads the second page. A count of 15 means five more, and row
        // 11 of the combined list is promotion 204.
        pull((PullToRefreshScrollView) hub.findViewById(R.id.scrollView), false);
        waitFor(() -> list.getAdapter().getCount() == 15);
        assertEquals("液压件八折", rowTitle(list, 11));
        list.performItemClick(null, 11, 0);
        assertEquals("204", openedPromotion(hub));

        // Each category button passes its label as both the extra key and its value. The parts
        // button is also checked to open SecondPreferentialActivity.
        hub.findViewById(R.id.iv_new).performClick();
        assertEquals("新机", shadowOf(hub).getNextStartedActivity().getStringExtra("新机"));
        hub.findViewById(R.id.iv_old).performClick();
        assertEquals("二手机", shadowOf(hub).getNextStartedActivity().getStringExtra("二手机"));
        hub.findViewById(R.id.iv_part).performClick();
        Intent parts = shadowOf(hub).getNextStartedActivity();
        assertEquals(SecondPreferentialActivity.class.getName(), parts.getComponent().getClassName());
        assertEquals("配件", parts.getStringExtra("配件"));
    }

    @Test
    public void categoryListsOnlyItsPromotionsPagedAndOpensThem() {
        addNewMachinePromotions();
        // The extra key 新机 selects the category, and the title must show its value.
        Intent intent = new Intent(app, SecondPreferentialActivity.class).putExtra("新机", "新机");
        SecondPreferentialActivity newMachines = launch(SecondPreferentialActivity.class, intent);
        assertEquals("新机", text(newMachines, R.id.title_content));
        final ListView list = (ListView) newMachines.findViewById(R.id.listview_activity);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        pull((PullToRefreshScrollView) newMachines.findViewById(R.id.scrollView), false);
        // The category holds twelve: the ten added plus 202 and 201. The second page of two puts
        // 202 at row 10 and 201 at row 11, after the higher added ids.
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertEquals("徐工压路机以旧换新", rowTitle(list, 10));
        assertEquals("三一挖掘机春季特惠", rowTitle(list, 11));
        list.performItemClick(null, 10, 0);
        assertEquals("202", openedPromotion(newMachines));
        // the category's top image
        assertEquals("201", tapTopImage(newMachines, R.id.imageView1));

        Intent usedIntent = new Intent(app, SecondPreferentialActivity.class).putExtra("二手机", "二手机");
        SecondPreferentialActivity used = launch(SecondPreferentialActivity.class, usedIntent);
        final ListView usedList = (ListView) used.findViewById(R.id.listview_activity);
        // The used-machine category has a single promotion, 203, and its second top-image slot
        // opens 203 as well.
        waitFor(() -> usedList.getAdapter() != null && usedList.getAdapter().getCount() == 1);
        assertEquals("二手挖掘机清仓", rowTitle(usedList, 0));
        assertEquals("203", tapTopImage(used, R.id.imageView2));
    }

    @Test
    public void oneShopsPromotions() {
        Intent intent = new Intent(app, ActivityListShopActivity.class).putExtra("id", "1003");
        ActivityListShopActivity shop = launch(ActivityListShopActivity.class, intent);
        final ListView list = (ListView) shop.findViewById(R.id.lv_activity_list);
        // The count is read once, right after the adapter is set, so both of shop 1003's rows must
        // arrive in that one load.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("发动机配件满减", rowTitle(list, 0));
        assertEquals("液压件八折", rowTitle(list, 1));
        // The intent carries the promotion id and its status_and_date_type, which is 3 for 204;
        // the added promotions use 1.
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals("204", next.getStringExtra("Activity_id"));
        assertEquals("3", next.getStringExtra("status_and_date_type"));
    }

    @Test
    public void detailLikeAndFollowChangeTheBackendAndUndoShopAndShare() {
        loginAs("13800000001");
        Intent intent = new Intent(app, ActivityDetailActivity.class).putExtra("Activity_id", "201");
        final ActivityDetailActivity detail = launch(ActivityDetailActivity.class, intent);
        // The detail body is a web page built from the promotion id. The like count and like label
        // come in separately and are awaited together.
        assertEquals("http://www.app.example/json/goto-half-detail?activity_id=201",
                shadowOf((WebView) detail.findViewById(R.id.wb_view)).getLastLoadedUrl());
        waitFor(() -> "赞1".equals(text(detail, R.id.tv_zan_count)) && "点赞".equals(text(detail, R.id.tv_thumb)));
        assertEquals("关注", text(detail, R.id.tv_focus));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_end).getVisibility());

        // Liking raises the count from 1 to 2 and records the like under type 2 and id 201. Liking
        // again undoes both, leaving the server count at the earlier 1.
        detail.findViewById(R.id.ll_thumb).performClick();
        waitFor(() -> "赞2".equals(text(detail, R.id.tv_zan_count)));
        assertEquals("已点赞", text(detail, R.id.tv_thumb));
        assertTrue(server.liked("13800000001", "2", "201"));
        detail.findViewById(R.id.ll_thumb).performClick();
        waitFor(() -> "赞1".equals(text(detail, R.id.tv_zan_count)));
        assertEquals("点赞", text(detail, R.id.tv_thumb));
        assertFalse(server.liked("13800000001", "2", "201"));
        assertEquals(1, server.likeCount("2", "201"));

        // Following toggles the same way: the label changes and the server follow record appears,
        // then goes again.
        detail.findViewById(R.id.ll_focus).performClick();
        waitFor(() -> "已关注".equals(text(detail, R.id.tv_focus)));
        assertTrue(server.follows("13800000001", "2", "201"));
        detail.findViewById(R.id.ll_focus).performClick();
        waitFor(() -> "关注".equals(text(detail, R.id.tv_focus)));
        assertFalse(server.follows("13800000001", "2", "201"));

        // The shop link passes customer_id 1001, the shop that owns promotion 201.
        detail.findViewById(R.id.ll_shop).performClick();
        Intent shop = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopDetail1Activity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1001", shop.getStringExtra("customer_id"));

        // Sharing opens a dialog; choosing a channel ends in a success toast.
        detail.findViewById(R.id.iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.ll_weixin).performClick();
        waitFor(() -> "WEIXIN 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        // Only the newest ShareAction log entry is read. It must carry the promotion title and its
        // detail link.
        String shared = ShadowLog.getLogsForTag("ShareAction").get(ShadowLog.getLogsForTag("ShareAction").size() - 1).msg;
        assertTrue(shared, shared.contains("三一挖掘机春季特惠")
                && shared.contains("http://www.app.example/json/goto-promodetail?activity_id=201"));
    }

    @Test
    public void endedPromotionShowsSoAndAGuestIsAskedToLogIn() {
        Intent intent = new Intent(app, ActivityDetailActivity.class).putExtra("Activity_id", "204");
        final ActivityDetailActivity detail = launch(ActivityDetailActivity.class, intent);
        // Promotion 204 shows rl_end once loaded, and no one is logged in.
        waitFor(() -> detail.findViewById(R.id.rl_end).getVisibility() == View.VISIBLE);

        // As a guest, liking shows a login dialog whose enter button opens LoginActivity;
        // following shows the dialog again.
        detail.findViewById(R.id.ll_thumb).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        login.findViewById(R.id.btn_enter).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.ll_focus).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After a pause the server still has no like for 204. Nothing else was started, since the
        // login intent was already consumed above.
        pass(300);
        assertEquals(0, server.likeCount("2", "204"));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void commentsAreListedAndAWrittenCommentAppears() {
        loginAs("13800000001");
        Intent intent = new Intent(app, ActivityDetailActivity.class).putExtra("Activity_id", "201");
        // The controller is kept so the lifecycle can be driven later, making the screen reload
        // its comments.
        ActivityController<ActivityDetailActivity> controller = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup();
        final ActivityDetailActivity detail = controller.get();
        final ListView comments = (ListView) detail.findViewById(R.id.listview_comments);
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        assertEquals("(1条)", text(detail, R.id.tv_comments_num));
        View first = comments.getAdapter().getView(0, null, comments);
        assertEquals("小李修机", text(first, R.id.tv_name_comment));
        assertEquals("首付多少？", text(first, R.id.tv_content_comment));

        detail.findViewById(R.id.ll_comments).performClick();
        Activity write = follow(detail);
        assertTrue(write instanceof AddCommentsActivity);
        write.findViewById(R.id.tv_commit).performClick();
        // An empty submit only brings up the empty-content toast.
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.et_content)).setText("还有现车吗？");
        write.findViewById(R.id.tv_commit).performClick();
        waitFor(write::isFinishing);
        // The newest stored comment must carry the text, the promotion id in comments_id and
        // activity_type as its type.
        Map<String, String> last = server.rows("comments").get(server.rows("comments").size() - 1);
        assertEquals("还有现车吗？", last.get("retext"));
        assertEquals("201", last.get("comments_id"));
        assertEquals("activity_type", last.get("type"));

        // Going through pause, stop, restart, start and resume reloads the list. The count becomes
        // 2, and the new comment sits at position 0 under the logged-in user's name.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> comments.getAdapter().getCount() == 2 && "(2条)".equals(text(detail, R.id.tv_comments_num)));
        View newest = comments.getAdapter().getView(0, null, comments);
        assertEquals("挖机老王", text(newest, R.id.tv_name_comment));
        assertEquals("还有现车吗？", text(newest, R.id.tv_content_comment));
    }
}
