/*
 * Drives screens under Robolectric one by one: each test launches a screen, or hosts a fragment,
 * with the base class's helpers. It then clicks or taps the screen's views and checks texts,
 * toasts, started intents, result codes and whether the screen finishes. Data the screens fetch,
 * such as shops, activities and images, comes from the base class's server object; two tests add
 * rows to it or read its rows back to check extras. Bimp.tempSelectBitmap is static state that
 * pictureViewerShowsTheChosenPictures fills and clearPictures empties after every test. Started
 * intents are taken one at a time from Robolectric's queue, so they must be checked in the order
 * of the clicks that started them.
 */
package com.alralix.allknow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alralix.allknow.activity.ActivityDetailActivity;
import com.alralix.allknow.activity.AddCommentsActivity;
import com.alralix.allknow.activity.GuideActivity;
import com.alralix.allknow.activity.HelpActivity;
import com.alralix.allknow.activity.QuestionActivity;
import com.alralix.allknow.activity.ShopActivityActivity;
import com.alralix.allknow.activity.ShopDetailActivity;
import com.alralix.allknow.activity.ShopDetailsActivity;
import com.alralix.allknow.baidumap.MarkerClusterDemo;
import com.alralix.allknow.city.CityShiActivity;
import com.alralix.allknow.fragment.ShopsFragment;
import com.alralix.allknow.photo.ViewPagerActivity;
import com.alralix.allknow.util.Bimp;
import com.alralix.allknow.util.ImageItem;
import com.alralix.allknow.zoom.ImagePagerActivity;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens that nothing in the app opens, started by an intent (fragments hosted in a plain FragmentActivity). */
public class UnstartedScreensTest extends AppTestBase {

    /**
     * Bimp.tempSelectBitmap is static, so without this the pictures queued by
     * pictureViewerShowsTheChosenPictures would reach the next test that opens ViewPagerActivity
     * or reads the list.
     */
    @After
    public void clearPictures() {
        Bimp.tempSelectBitmap.clear();
        // Lets ButterKnife's click debouncing enable clicks again before the looper is reset.
        pass(50);
    }

    /**
     * Robolectric's getNextStartedActivity removes and returns the oldest intent not yet taken, or
     * null if none is left. A null intent, or one without a component such as an ACTION_DIAL
     * intent, makes this throw NullPointerException, so use it only for explicit intents.
     */
    private static String nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * commitNow runs the fragment transaction at once, so the fragment's view exists by the time
     * this returns; the fragment stays attached to the bare host for the rest of the test.
     */
    private static <F extends Fragment> View host(F fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        pass(200);
        return fragment.getView();
    }

    /**
     * Follow and like are each clicked twice, and the label is checked after every click, so both
     * states are seen; only the unfollow is checked for a toast.
     */
    @Test
    public void shopDetailPageFollowsLikesCallsSharesAndComments() {
        ShopDetailActivity a = launch(ShopDetailActivity.class);
        WebView web = (WebView) a.findViewById(R.id.wb_view);
        // The expected host follows the allknow.page.host system property and falls back to the
        // local address when it is unset.
        assertEquals(System.getProperty("allknow.page.host", "http://127.0.0.1:8089") + "/html/全知道2.0/businessDetails.html",
                shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        a.findViewById(R.id.ll_focus).performClick();
        assertEquals("已关注", text(a, R.id.tv_focus));
        a.findViewById(R.id.ll_focus).performClick();
        assertEquals("关注", text(a, R.id.tv_focus));
        assertEquals("取消关注！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_thumb).performClick();
        assertEquals("已点赞", text(a, R.id.tv_thumb));
        a.findViewById(R.id.ll_thumb).performClick();
        assertEquals("点赞", text(a, R.id.tv_thumb));

        a.findViewById(R.id.ll_shop).performClick();
        // The dial intent is implicit and has no component, so it is read here rather than through
        // nextStarted. It must be taken before the comment click queues the next intent.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-55501234", dial.getDataString());
        a.findViewById(R.id.ll_comments).performClick();
        assertEquals(AddCommentsActivity.class.getName(), nextStarted(a));

        // The share dialog is not reachable from the screen's views, so it is found as the latest
        // dialog Robolectric saw shown.
        a.findViewById(R.id.iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.my_cancel).performClick();
        assertFalse(share.isShowing());
        a.findViewById(R.id.tv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shopDetailsShowsTagsAndGoodsCollectsSharesAndCalls() {
        ShopDetailsActivity a = launch(ShopDetailsActivity.class);
        pass(200);
        assertEquals(15, ((TagFlowLayout) a.findViewById(R.id.id_flowlayout)).getChildCount());
        GridView grid = (GridView) a.findViewById(R.id.gv_shopsdetails);
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("挖掘机0", grid.getAdapter().getItem(0));

        TextView collect = (TextView) a.findViewById(R.id.tv_shopsdetails_collect);
        collect.performClick();
        pass(50);
        assertTrue(collect.isSelected());
        assertFalse(collect.isEnabled());
        assertEquals("收藏成功!", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.iv_details).performClick();
        pass(50);
        assertEquals("分享", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_shopdetails_call).performClick();
        pass(50);
        // The call intent is taken from the application's queue of started intents, not the
        // activity's, and only its action is checked: ACTION_CALL here, against the ACTION_DIAL of
        // ShopDetailActivity.
        assertEquals(Intent.ACTION_CALL, shadowOf(app).getNextStartedActivity().getAction());
        a.findViewById(R.id.tv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void cityListReturnsTheChosenCityWithTheCallersExtras() {
        Intent start = new Intent(app, CityShiActivity.class).putExtra("city_name", "浙江省");
        CityShiActivity a = launch(CityShiActivity.class, start);
        pass(200);
        ListView list = (ListView) a.findViewById(R.id.lv_city);
        assertEquals(8, list.getAdapter().getCount());
        // Picking row 3 must finish the screen with RESULT_OK; the chosen name 杭州市3 carries the
        // row index, and the caller's city_name extra (浙江省) comes back unchanged beside it.
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("杭州市3", shadowOf(a).getResultIntent().getStringExtra("city_name_shi"));
        assertEquals("浙江省", shadowOf(a).getResultIntent().getStringExtra("city_name"));

        // Launched without extras and left by the back button, the screen finishes with no result
        // intent at all.
        CityShiActivity back = launch(CityShiActivity.class);
        back.findViewById(R.id.tv_back).performClick();
        assertTrue(back.isFinishing());
        assertNull(shadowOf(back).getResultIntent());
    }

    @Test
    public void helpOpensTheGuideAndTheQuestionsPage() {
        HelpActivity help = launch(HelpActivity.class);
        help.findViewById(R.id.rl_guide).performClick();
        assertEquals(GuideActivity.class.getName(), nextStarted(help));
        help.findViewById(R.id.rl_question).performClick();
        // follow, the base class's helper, returns the started activity itself, so the question
        // page's WebView can be inspected; the guide intent above was already taken by
        // nextStarted.
        Activity question = follow(help);
        assertTrue(question instanceof QuestionActivity);
        assertEquals("http://www.baidu.com", shadowOf((WebView) question.findViewById(R.id.wb_view)).getLastLoadedUrl());
        // With connectivity left as the test environment sets it, no toast is expected; the next
        // test removes the active network to get the offline toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        question.findViewById(R.id.tv_back).performClick();
        assertTrue(question.isFinishing());
        help.findViewById(R.id.tv_back).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void questionsWithoutNetworkSayTheNetworkIsDownAndStillLoad() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The active network must be cleared before launch so that the screen sees no network
        // while it starts; the page is still expected to load.
        shadowOf(cm).setActiveNetworkInfo(null);
        QuestionActivity a = launch(QuestionActivity.class);
        assertEquals("网络异常，请检查网络后重试！", ShadowToast.getTextOfLatestToast());
        assertEquals("http://www.baidu.com", shadowOf((WebView) a.findViewById(R.id.wb_view)).getLastLoadedUrl());
    }

    @Test
    public void shopActivitiesListsTheShopsActivitiesAndOpensOne() {
        // The id extra selects shop 1003; both the listed activities and the customer_id passed on
        // to the detail screen are checked against it.
        ShopActivityActivity a = launch(ShopActivityActivity.class, new Intent(app, ShopActivityActivity.class).putExtra("id", "1003"));
        final ListView list = (ListView) a.findViewById(R.id.listview_activity);
        // The adapter is filled after launch, so the count is waited for; pass(200) then lets the
        // list lay out its rows, because getChildAt returns only rows that exist as views.
        waitFor(() -> list.getAdapter().getCount() == 2);
        pass(200);
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.tv_content));
        }
        // Sorting with a null comparator uses the strings' natural order, so the check does not
        // depend on the order the rows arrive in.
        titles.sort(null);
        assertEquals(Arrays.asList("发动机配件满减", "液压件八折"), titles);

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("customer_id"));
        // The clicked row's Activity_id extra is matched against the server's activities rows;
        // with no match, row stays null and the checks below throw NullPointerException instead of
        // failing an assertion.
        Map<String, String> row = null;
        for (Map<String, String> r : server.rows("activities")) {
            if (r.get("activity_id").equals(detail.getStringExtra("Activity_id"))) {
                row = r;
            }
        }
        assertEquals("1003", row.get("customer_id"));
        assertEquals(row.get("status_and_date_type"), detail.getStringExtra("status_and_date_type"));
    }

    @Test
    public void shopMapClustersTheShopsOfTheVisibleRectangle() {
        // The map opens on Beijing and loads at zoom 9: two shops near the centre and one east of
        // them that only the loaded view holds.
        addShop("9001", "116.4031 39.9149");
        addShop("9002", "116.4051 39.9169");
        addShop("9003", "116.5500 39.9500");
        // The three shops are added before launching so they are present when the screen loads its
        // shops.
        MarkerClusterDemo a = launch(MarkerClusterDemo.class);
        MapView map = (MapView) a.findViewById(R.id.bmapView);
        pass(1000);
        // The zoom must be exactly 9, with no tolerance.
        assertEquals(9f, map.getMap().getMapStatus().zoom, 0f);

        // The cluster is expected at the midpoint of shops 9001 and 9002: latitude (39.9149 +
        // 39.9169) / 2 = 39.9159, longitude (116.4031 + 116.4051) / 2 = 116.4041.
        Point cluster = map.getMap().getProjection().toScreenLocation(new LatLng(39.9159, 116.4041));
        waitFor(() -> {
            // Tapping 3 pixels above the point lands inside a marker icon, because BaiduMap.onTap
            // hit-tests from the icon's bottom centre upward; the tap is repeated until the 有2个点
            // toast shows.
            tap(map, cluster.x, cluster.y - 3);
            return "有2个点".equals(ShadowToast.getTextOfLatestToast());
        });
        // Shop 9003 stands alone at 39.95, 116.55, so tapping it gives the single-item toast,
        // which ends with that LatLng's string form.
        Point east = map.getMap().getProjection().toScreenLocation(new LatLng(39.95, 116.55));
        tap(map, east.x, east.y - 3);
        assertEquals("点击单个Item" + new LatLng(39.95, 116.55), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Copies the first shops row so every other column is filled, then overrides the id and the
     * point. The point is written as longitude then latitude: "116.55 39.95" is LatLng(39.95,
     * 116.55).
     */
    private void addShop(String id, String point) {
        Map<String, String> shop = new HashMap<>(server.rows("shops").get(0));
        shop.put("id", id);
        shop.put("point", point);
        server.addRow("shops", shop);
    }

    /**
     * A press and a release at one point, 50 ms apart and sharing the down time t; x and y are
     * pixels in the view's own coordinates.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void shopsFragmentPicksAShopTypeAndItsRange() {
        // Type rows are clicked as views, while the range row further down is clicked with
        // performItemClick; picking type row 1 sets the type to 配件店 and the range label to 维修保养.
        View root = host(new ShopsFragment());
        TextView shop = (TextView) root.findViewById(R.id.tv_shop);
        ListView drop = (ListView) root.findViewById(R.id.sp_listview);
        shop.performClick();
        pass(200);
        assertEquals(View.VISIBLE, drop.getVisibility());
        assertTrue(shop.isSelected());
        drop.getChildAt(1).performClick();
        assertEquals("配件店", shop.getText().toString());
        assertEquals("维修保养", text(root, R.id.tv_range));
        assertEquals(View.GONE, drop.getVisibility());

        // The range button offers the ranges of the picked type.
        root.findViewById(R.id.tv_range).performClick();
        pass(200);
        assertEquals(View.VISIBLE, drop.getVisibility());
        // 配件店 offers two ranges, and picking range row 1 gives 租赁.
        assertEquals(2, drop.getAdapter().getCount());
        drop.performItemClick(drop.getChildAt(1), 1, 1);
        assertEquals("租赁", text(root, R.id.tv_range));
        assertEquals(View.GONE, drop.getVisibility());

        // The last type changes no label.
        shop.performClick();
        pass(200);
        drop.getChildAt(3).performClick();
        assertEquals("配件店", shop.getText().toString());
        assertEquals("租赁", text(root, R.id.tv_range));
        // Two more clicks on the type button must leave the list hidden.
        shop.performClick();
        pass(50);
        shop.performClick();
        pass(50);
        assertEquals(View.GONE, drop.getVisibility());

        EditText search = (EditText) root.findViewById(R.id.et_search);
        search.setText("三一");
        // tv_dismiss clears the search field; a search on the empty field then gives the 暂无数据
        // toast.
        root.findViewById(R.id.tv_dismiss).performClick();
        pass(50);
        assertEquals("", search.getText().toString());
        root.findViewById(R.id.iv_search).performClick();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageViewerOpensOnTheGivenImageAndSwipes() {
        ArrayList<String> urls = new ArrayList<>();
        // The image URLs are built on the server object's base URL, so the viewer gets three full
        // addresses.
        for (String img : new String[]{"STORE/1001.jpg", "STORE/1002.jpg", "STORE/1004.jpg"}) {
            urls.add(server.baseUrl() + img);
        }
        ImagePagerActivity a = launch(ImagePagerActivity.class, new Intent(app, ImagePagerActivity.class)
                .putStringArrayListExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls)
                .putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, 1));
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // EXTRA_IMAGE_INDEX 1 opens the second image. tv_index shows the position counted from 1
        // over the total, so index 1 of 3 reads 2/3 and index 2 reads 3/3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(a, R.id.tv_index));
        pager.setCurrentItem(2);
        assertEquals("3/3", text(a, R.id.tv_index));

        // An index past the end opens on the first image.
        ImagePagerActivity wrong = launch(ImagePagerActivity.class, new Intent(app, ImagePagerActivity.class)
                .putStringArrayListExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls)
                .putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, 5));
        assertEquals("1/3", text(wrong, R.id.tv_index));
    }

    @Test
    public void pictureViewerShowsTheChosenPictures() throws IOException {
        for (int i = 0; i < 2; i++) {
            // Writes two small PNGs, 20×10 and 21×10 pixels, to temp files deleted when the JVM
            // exits, and queues their paths in Bimp.tempSelectBitmap before ViewPagerActivity is
            // launched.
            File file = File.createTempFile("pic", ".png");
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(20 + i, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ImageItem item = new ImageItem();
            item.setImagePath(file.getPath());
            Bimp.tempSelectBitmap.add(item);
        }
        ViewPagerActivity a = launch(ViewPagerActivity.class);
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        pass(200);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1/2", text(a, R.id.tv_index));
        // Each page's ImageView must hold a drawable once its page has been shown; the second is
        // checked only after moving to it.
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        pager.setCurrentItem(1);
        pass(200);
        assertEquals("2/2", text(a, R.id.tv_index));
        assertNotNull(((ImageView) pager.getChildAt(1)).getDrawable());
    }
}
