/*
 * Tests the Follows tab of the main screen. The tab holds three lists (followed shops, topics and
 * promotions), each in its own fragment under FocusOnFragment. The tests open the tab, switch
 * lists by tapping the shop, friend and activity layouts, then check rows, detail intents and
 * unfollowing, and check the follow records in server. A second test makes my_collect_list fail
 * and checks that each list is left without rows. Helpers find a list's fragment and ListView,
 * start a row's detail screen through the main activity, and fake swipes and drags with
 * MotionEvents.
 */
package com.alralix.allknow;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alralix.allknow.activity.ActivityDetailActivity;
import com.alralix.allknow.activity.MainActivityone;
import com.alralix.allknow.activity.ShopDetail1Activity;
import com.alralix.allknow.activity.JiyouDetailActivity;
import com.alralix.allknow.fragment.FocusOnFragment;
import com.alralix.allknow.fragment.MyCollectActivityFragment;
import com.alralix.allknow.fragment.MyCollectJiyouFragment;
import com.alralix.allknow.fragment.MyCollectShopFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FollowTest extends AppTestBase {

    private static final String PHONE = "13800000001";

    @Test
    public void theFollowsTabListsShopsTopicsAndPromotionsPagedARowOpensItsDetailAndASwipeUnfollows() {
        loginAs(PHONE);
        MainActivityone main = launch(MainActivityone.class);
        FocusOnFragment focus = openFollows(main);
        assertTrue(focus.isVisible());

        // 商家：the followed shop, paged after its my_collections_id, so pulling up adds nothing twice
        final ListView shops = list(focus, MyCollectShopFragment.class);
        // The shop list holds exactly one followed shop, 1002.
        waitFor(() -> shops.getChildCount() == 1);
        assertEquals("徐工集团杭州分公司", text(shops.getChildAt(0), R.id.tv_title));
        assertEquals("浙江省杭州市余杭区临平大道8号", text(shops.getChildAt(0), R.id.tv_address));
        View scroll = fragment(focus, MyCollectShopFragment.class).getView().findViewById(R.id.scrollView);
        pullUp(scroll);
        pass(1500);
        assertEquals(1, shops.getAdapter().getCount());
        // pulling up again past the last page only says so
        pullUp(scroll);
        pass(1500);
        assertEquals(app.getString(R.string.refresh_bottom), ShadowToast.getTextOfLatestToast());
        assertEquals(1, shops.getAdapter().getCount());
        // Opens the row's detail screen; the intent must name the shop screen with customer id
        // 1002.
        Intent detail = click(main, shops, 0);
        assertEquals(ShopDetail1Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("customer_id"));
        // After the unfollow, the adapter empties, the backend drops the follow and the iv_empty
        // view shows.
        unfollow(shops, 0);
        waitFor(() -> shops.getAdapter().getCount() == 0);
        // The second argument is the list's type code: "0" for shops here, "1" for topics and "2"
        // for promotions, as the three asserts pair them.
        assertFalse(server.follows(PHONE, "0", "1002"));
        assertEquals(View.VISIBLE, fragment(focus, MyCollectShopFragment.class).getView()
                .findViewById(R.id.iv_empty).getVisibility());

        // 机友：the followed topic
        focus.getView().findViewById(R.id.friend_layout).performClick();
        final ListView topics = list(focus, MyCollectJiyouFragment.class);
        waitFor(() -> topics.getChildCount() == 1);
        assertEquals("挖掘机动臂下沉怎么修", text(topics.getChildAt(0), R.id.tv_title));
        assertEquals("疑难杂症", text(topics.getChildAt(0), R.id.tv_type));
        detail = click(main, topics, 0);
        assertEquals(JiyouDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Topic rows pass their id under the extra Topic_id, here 302.
        assertEquals("302", detail.getStringExtra("Topic_id"));
        unfollow(topics, 0);
        waitFor(() -> topics.getAdapter().getCount() == 0);
        assertFalse(server.follows(PHONE, "1", "302"));

        // 活动：the followed promotion
        focus.getView().findViewById(R.id.activity_layout).performClick();
        final ListView promotions = list(focus, MyCollectActivityFragment.class);
        waitFor(() -> promotions.getChildCount() == 1);
        assertEquals("二手挖掘机清仓", text(promotions.getChildAt(0), R.id.tv_title));
        assertEquals("二手机", text(promotions.getChildAt(0), R.id.tv_type));
        detail = click(main, promotions, 0);
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("203", detail.getStringExtra("Activity_id"));
        // A promotion row passes both its own id, 203, and its shop's customer id, 1007.
        assertEquals("1007", detail.getStringExtra("customer_id"));
        unfollow(promotions, 0);
        waitFor(() -> promotions.getAdapter().getCount() == 0);
        assertFalse(server.follows(PHONE, "2", "203"));
    }

    @Test
    public void aFailedReloadLeavesNoStaleRowsInAnyFollowsList() {
        loginAs(PHONE);
        // Runs the same failing reload on each of the three lists in turn.
        FocusOnFragment focus = openFollows(launch(MainActivityone.class));
        failReload(focus, R.id.shop_layout, MyCollectShopFragment.class);
        failReload(focus, R.id.friend_layout, MyCollectJiyouFragment.class);
        failReload(focus, R.id.activity_layout, MyCollectActivityFragment.class);
    }

    /** Shows the tab's one row, then pulls down while the backend fails: the list is left without rows. */
    private void failReload(FocusOnFragment focus, int tab, Class<? extends Fragment> type) {
        loginAs(PHONE);
        focus.getView().findViewById(tab).performClick();
        final ListView list = list(focus, type);
        waitFor(() -> list.getChildCount() == 1);
        // Makes my_collect_list answer 500, so the pull-down reload fails.
        server.fail("my_collect_list", 500);
        pull((PullToRefreshBase<?>) fragment(focus, type).getView().findViewById(R.id.scrollView), true);
        pass(1500);
        assertEquals(0, list.getChildCount());
        // Clears the failure so the next list can load its row again.
        server.reset();
    }

    /**
     * Taps the focus tab, then finds FocusOnFragment by its class name used as a fragment tag.
     */
    private static FocusOnFragment openFollows(MainActivityone main) {
        main.findViewById(R.id.id_tab_focus).performClick();
        pass(300);
        return (FocusOnFragment) main.getSupportFragmentManager().findFragmentByTag(FocusOnFragment.class.getName());
    }

    /**
     * Looks through the fragments held by the manager that focus belongs to, and fails the test
     * with the class's simple name when none matches.
     */
    private static Fragment fragment(FocusOnFragment focus, Class<? extends Fragment> type) {
        for (Fragment f : focus.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static ListView list(FocusOnFragment focus, Class<? extends Fragment> type) {
        // The pause gives a just-selected tab time to create its view before the view is read.
        pass(200);
        return (ListView) fragment(focus, type).getView().findViewById(R.id.listview);
    }

    /**
     * Rows start their screens through the main activity, so the started intent is read from
     * main's shadow.
     */
    private Intent click(MainActivityone main, ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        return shadowOf(main).getNextStartedActivity();
    }

    /** Swipes the row to the left to reveal its menu, then taps "取消关注". */
    private static void unfollow(ListView list, int position) {
        View row = list.getChildAt(position);
        // Starts 10 px from the right edge at the row's middle. Ten moves of 40 px, 10 ms apart,
        // take the finger 400 px left, and it lifts at 120 ms.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
        TextView item = menuItem(row, "取消关注");
        // A negative translationX on the item's parent shows that the swipe slid the menu into
        // view.
        assertTrue("menu revealed", ((View) item.getParent()).getTranslationX() < 0);
        item.performClick();
    }

    /**
     * Searches depth-first for the first TextView whose text equals title, and returns null when
     * there is none.
     */
    private static TextView menuItem(View view, String title) {
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = menuItem(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Drags the pull-to-refresh view upwards far enough to load the next page. */
    private static void pullUp(View pull) {
        // Drags from the centre upward in 20 steps of 40 px, ending 800 px higher, and lifts at
        // 220 ms.
        float x = pull.getWidth() / 2f;
        float y = pull.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y - 800, 0));
    }
}
