/*
 * Tests the home page of MainActivityone and the screens it opens, against server and the values
 * cached through SharedPreferencesUtilhjh and SharedPreferencesUtil. The tests cover caching
 * provinces, cities and brands at start-up, the update prompt, an offline start, and a saved city
 * that differs from the located one. They also cover banner, ticker and tile navigation, paging of
 * the nearby shop list, the city picker, the nearby map, and stopping location when screens close.
 * Each test reaches the home fragment's view through home(...), reads rows from the list adapter
 * and reads started screens from the activity's shadow.
 */
package com.alralix.allknow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alralix.allknow.activity.ActivityDetailActivity;
import com.alralix.allknow.activity.HomeBannerOtherActivity;
import com.alralix.allknow.activity.JiyouDetailActivity;
import com.alralix.allknow.activity.MainActivityone;
import com.alralix.allknow.activity.MyRoundMapActivity;
import com.alralix.allknow.activity.NewsDetailsActivity;
import com.alralix.allknow.activity.NewsInfoActivity;
import com.alralix.allknow.activity.SearchAllActivity;
import com.alralix.allknow.activity.ShopDetail1Activity;
import com.alralix.allknow.activity.ShopsActivity;
import com.alralix.allknow.brand.Brand;
import com.alralix.allknow.city_new.GroupMemberInfo;
import com.alralix.allknow.city_new.NewsCityActivity;
import com.alralix.allknow.city_new.Province;
import com.alralix.allknow.fragment.HomePageFragment2;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.utils.SharedPreferencesUtilhjh;

import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshScrollViewHome;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    @Test
    public void startUpFillsTheCachesAndOffersANewerVersion() {
        // Announces a newer version, so start-up shows the update dialog.
        server.setVersion("1.0.1", "http://download.example/allknow-1.0.1.apk");
        launch(MainActivityone.class);
        // The test continues only once both the city cache and the update dialog exist.
        waitFor(() -> SharedPreferencesUtilhjh.readData(app, "city_city") != null && ShadowDialog.getLatestDialog() != null);

        // The province and city caches are parallel lists with one city group per province, hence
        // the equal sizes. Group 1's first city is 南京.
        List<Province> provinces = (List<Province>) SharedPreferencesUtilhjh.readData(app, "city_pro");
        List<GroupMemberInfo> cities = (List<GroupMemberInfo>) SharedPreferencesUtilhjh.readData(app, "city_city");
        assertEquals("浙江", provinces.get(0).getProvince_name());
        assertEquals(server.rows("provinces").size(), provinces.size());
        assertEquals(provinces.size(), cities.size());
        assertEquals("南京", cities.get(1).getResult_list().get(0).getCity_name());
        List<String> brands = (List<String>) SharedPreferencesUtilhjh.readData(app, "brand");
        assertTrue(brands.contains("Volvo") && brands.contains("三一"));
        // The cached brand list and Brand.list_brand hold the same brands.
        assertEquals(brands, Brand.list_brand);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // btn_enter closes the dialog and starts an ACTION_VIEW on the download address. That
        // intent is read from the application's shadow.
        dialog.findViewById(R.id.btn_enter).performClick();
        assertFalse(dialog.isShowing());
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://download.example/allknow-1.0.1.apk", view.getDataString());
    }

    @Test
    public void offlineStartSaysSoAndSkipsTheLoadsAndTheSameVersionAsksNothing() {
        // Offline start-up shows the network toast and fills neither cache. Brand.list_brand stays
        // empty and no update dialog appears.
        goOffline();
        launch(MainActivityone.class);
        pass(1500);
        assertTrue(ShadowToast.showedToast("当前网络不可用，请检查网络！/好忙、好忙、唔好忙~再试试吧！"));
        assertNull(SharedPreferencesUtilhjh.readData(app, "city_pro"));
        assertNull(SharedPreferencesUtilhjh.readData(app, "brand"));
        assertTrue(Brand.list_brand.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSavedCityOtherThanTheLocatedOneAsksWhichToKeep() {
        // The saved city, 宁波 in 浙江, differs from the located city, which the later asserts show to
        // be 杭州.
        SharedPreferencesUtil.setCity(app, "宁波");
        SharedPreferencesUtil.setPro(app, "浙江");
        View home = home(launch(MainActivityone.class));
        // The list first loads for the saved city and has one row.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && rowCount(home) > 0);
        assertEquals("宁波", text(home, R.id.tv_city));
        assertEquals(1, rowCount(home));
        assertEquals("宁波二手工程机械市场", text(row(home, 0), R.id.tv_name));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("检测到当前城市和定位不一致，是否定位到当前城市?", ((TextView) dialog.findViewById(R.id.btn_content)).getText().toString());
        // btn_enter switches to the located city, saves it, and reloads the list with more rows.
        dialog.findViewById(R.id.btn_enter).performClick();
        waitFor(() -> rowCount(home) > 1);
        assertEquals("杭州", text(home, R.id.tv_city));
        assertEquals("杭州", SharedPreferencesUtil.getCity(app));
        // Nearest first from the located point (the Hangzhou centre), with its distance.
        assertEquals("杭州三一工程机械有限公司", text(row(home, 0), R.id.tv_name));
        assertEquals("2.5km", text(row(home, 0), R.id.tv_dispance));
    }

    @Test
    public void bannersTickerAndNewsRowOpenTheirScreens() {
        Activity main = launch(MainActivityone.class);
        View home = home(main);
        ViewPager banner = bannerPager(home);
        // Six banner pages. The expected table gives, for each of the first five, the screen a tap
        // opens and the extra key and value the intent must carry.
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 6);
        Object[][] expected = {
                {ShopDetail1Activity.class, "customer_id", "1001"},
                {JiyouDetailActivity.class, "Topic_id", "302"},
                {ActivityDetailActivity.class, "Activity_id", "201"},
                {NewsDetailsActivity.class, "news_content_id", "802"},
                {HomeBannerOtherActivity.class, "other", "file:///android_asset/index.html"}};
        for (int i = 0; i < expected.length; i++) {
            // No smooth scroll, so the page is current at once before the tap.
            banner.setCurrentItem(i, false);
            tap(banner);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) expected[i][0]).getName(), next.getComponent().getClassName());
            assertEquals(expected[i][2], next.getStringExtra((String) expected[i][1]));
        }
        // The last banner is not meant to open anything.
        banner.setCurrentItem(5, false);
        tap(banner);
        assertNull(shadowOf(main).getNextStartedActivity());

        ListView ticker = (ListView) home.findViewById(R.id.list_view);
        waitFor(() -> ticker.getAdapter() != null && ticker.getAdapter().getCount() > 0);
        // Taps ticker position 0 with no row view; it must open the news list.
        ticker.performItemClick(null, 0, 0);
        assertEquals(NewsInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rl_news).performClick();
        assertEquals(NewsInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void brandPagesAndCategoryTilesOpenTheShopListWithTheirFilters() {
        // Three more brands make the brand pager two pages long. The second page then holds one
        // item, 山推, the last brand added.
        for (String name : new String[]{"三一重机", "中联", "山推"}) {
            Map<String, String> brand = new LinkedHashMap<>();
            brand.put("brand_name", name);
            brand.put("spell", "x");
            brand.put("brand_image", "");
            server.addRow("brands", brand);
        }
        Activity main = launch(MainActivityone.class);
        View home = home(main);
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null && text(home, R.id.tv_city).equals("杭州"));
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1, false);
        pass(200);
        // ViewPager keeps the neighbour page as a child, so the second page's GridView is read as
        // child 1.
        GridView second = (GridView) pager.getChildAt(1);
        assertEquals(1, second.getAdapter().getCount());
        second.performItemClick(null, 0, 0);
        assertEquals("山推", shadowOf(main).getNextStartedActivity().getStringExtra("brand"));

        // Each shortcut must open the shop list with its own type and scope filters, located in
        // 浙江省杭州市.
        home.findViewById(R.id.rl_shop).performClick();
        assertShopList(main, "厂家,代理商", "");
        home.findViewById(R.id.tv_home_wajueji).performClick();
        assertShopList(main, "厂家,代理商", "挖掘机");
        home.findViewById(R.id.tv_home_yeya).performClick();
        assertShopList(main, "配件店,代理商,厂家", app.getString(R.string.y_home_yeyaxitong));
        home.findViewById(R.id.tv_home_jiayou).performClick();
        assertShopList(main, "加油商", "");
        home.findViewById(R.id.tv_home_pindijiandyalu).performClick();
        assertEquals("二手机", shadowOf(main).getNextStartedActivity().getStringExtra("namekey"));

        home.findViewById(R.id.rl_home_search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchAllActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("home", search.getStringExtra("name"));
    }

    @Test
    public void nearbyShopsPageOnPullUpAndARowOpensTheShop() {
        // Six more shops let the list page past its first 10 rows.
        addNewShops();
        Activity main = launch(MainActivityone.class);
        View home = home(main);
        waitFor(() -> rowCount(home) == 10);
        assertEquals("杭州", text(home, R.id.tv_city));

        // A failed pull-up ends its spinner, and the next pull asks for the same page again.
        server.fail("get_shoplist", 500);
        pullUp(home);
        PullToRefreshScrollViewHome pull = (PullToRefreshScrollViewHome) home.findViewById(R.id.pull_to_refresh_sv);
        waitFor(() -> !pull.isRefreshing());
        server.reset();
        addNewShops();
        pullUp(home);
        // The retried page brings the list to 12 rows. The next pull gets an empty page and the
        // row count stays at 12.
        waitFor(() -> rowCount(home) == 12);
        pullUp(home);
        pass(500);
        assertEquals(12, rowCount(home));
        // The page after the last one came back empty: the next pull says there is no more.
        pullUp(home);
        pass(300);
        assertEquals(app.getString(R.string.refresh_bottom), ShadowToast.getTextOfLatestToast());

        ListView lv = (ListView) home.findViewById(R.id.lv);
        // Row 11 is the last row. Its intent must carry that shop's type, and the row shows the
        // shop's enterprise name or its customer name.
        lv.performItemClick(row(home, 11), 11, 11);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetail1Activity.class.getName(), next.getComponent().getClassName());
        String id = next.getStringExtra("customer_id");
        // Finds the stored shop whose id came with the intent.
        for (Map<String, String> s : server.rows("shops")) {
            if (s.get("id").equals(id)) {
                assertEquals(s.get("type"), next.getStringExtra("type"));
                assertTrue(text(row(home, 11), R.id.tv_name).equals(s.get("enterprise_name")) || text(row(home, 11), R.id.tv_name).equals(s.get("customer_name")));
            }
        }
    }

    @Test
    public void theCityPickerListsTheCachedCitiesAndThePickedCityReloadsTheList() {
        MainActivityone main = launch(MainActivityone.class);
        View home = home(main);
        // The picker lists cities from the cache, so the test waits until that cache is filled.
        waitFor(() -> SharedPreferencesUtilhjh.readData(app, "city_city") != null && rowCount(home) > 1);
        home.findViewById(R.id.tv_city).performClick();
        // The for-result intent is peeked, so follow can still open it and receiveResult can
        // answer it later.
        Intent pick = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity picker = follow(main);
        assertEquals("浙江省杭州市", text(picker, R.id.tv_addr));
        assertEquals(View.GONE, picker.findViewById(R.id.ll_chose_area).getVisibility());
        ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.elv_city);
        // The picker has three province groups; group 1 is 江苏 with two cities.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertEquals("江苏", ((Province) list.getExpandableListAdapter().getGroup(1)).getProvince_name());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));
        // Group 2 must be expanded before its children have flat positions. The packed position
        // (2, 0) names the first city of the third province and is flattened for performItemClick.
        list.expandGroup(2);
        pass(100);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0));
        list.performItemClick(null, flat, list.getItemIdAtPosition(flat));
        // Picking finishes the picker with city_name 广州 and city_pro 广东.
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("广州", result.getStringExtra("city_name"));
        assertEquals("广东", result.getStringExtra("city_pro"));

        // Once the result comes back, tv_city and the saved city become 广州. The list reloads to
        // zero rows and tv_empty shows.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("广州", text(home, R.id.tv_city));
        assertEquals("广州", SharedPreferencesUtil.getCity(app));
        waitFor(() -> rowCount(home) == 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_empty).getVisibility());

        // The shop list's picker offers 不限, which comes back empty.
        Intent fromShops = new Intent(app, NewsCityActivity.class).putExtra("location", "浙江省杭州市");
        Activity any = Robolectric.buildActivity(NewsCityActivity.class, fromShops).setup().get();
        any.findViewById(R.id.tv_chosearea_buxian).performClick();
        assertEquals("", shadowOf(any).getResultIntent().getStringExtra("city_name"));
    }

    @Test
    public void theNearbyMapOpensOnTheShownCityAndACityTheMapCannotFindOpensNothing() {
        MainActivityone main = launch(MainActivityone.class);
        View home = home(main);
        waitFor(() -> text(home, R.id.tv_city).equals("杭州"));
        home.findViewById(R.id.tv_round).performClick();
        pass(100);
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(MyRoundMapActivity.class.getName(), map.getComponent().getClassName());
        // The map opens at the shown city's latitude, checked within 1e-6.
        assertEquals(30.2741, map.getDoubleExtra("lat", 0), 1e-6);

        home.findViewById(R.id.tv_city).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // Returns 拉萨 as the picked city. After 2100 ms the map button starts nothing.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city_name", "拉萨").putExtra("city_pro", "西藏"));
        pass(2100);
        home.findViewById(R.id.tv_round).performClick();
        pass(100);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void leavingTheHomePageOrTheMapBeforeALocationFixStopsLocating() throws ReflectiveOperationException {
        // The activity is created and started without resume, then stopped and destroyed before
        // any fix arrives, so the saved city stays "".
        ActivityController<MainActivityone> main = Robolectric.buildActivity(MainActivityone.class).create().start();
        main.stop().destroy();
        pass(300);
        assertEquals("", SharedPreferencesUtil.getCity(app));

        // The map is left while it locates again; the late fix would place the user elsewhere.
        ActivityController<MyRoundMapActivity> controller = Robolectric.buildActivity(MyRoundMapActivity.class).setup();
        MyRoundMapActivity map = controller.get();
        waitFor(() -> map.findViewById(R.id.request).getVisibility() == View.VISIBLE);
        // The private field point is read by reflection to keep the exact object the first fix
        // stored.
        Field point = MyRoundMapActivity.class.getDeclaredField("point");
        point.setAccessible(true);
        LatLng located = (LatLng) point.get(map);
        // The request button starts locating again, and the map is destroyed right after.
        map.findViewById(R.id.request).performClick();
        controller.pause().stop().destroy();
        // Moves allknow.lat one degree away from the first fix, so a late fix would give a
        // different point. The finally block restores the old value, or clears the property if it
        // was unset.
        String lat = System.getProperty("allknow.lat");
        System.setProperty("allknow.lat", String.valueOf(located.latitude + 1));
        try {
            pass(300);
        } finally {
            if (lat == null) {
                System.clearProperty("allknow.lat");
            } else {
                System.setProperty("allknow.lat", lat);
            }
        }
        // assertSame checks that point still holds the same object, so no late fix replaced it.
        assertSame(located, point.get(map));
    }

    private void addNewShops() {
        // Row 0 of shops is changed and added six times. This gives ids 190 to 195, names 杭州新店0 to
        // 杭州新店5 and points from "120.20 30.3" to "120.25 30.3".
        Map<String, String> shop = server.rows("shops").get(0);
        for (int i = 0; i < 6; i++) {
            shop.put("id", "19" + i);
            shop.put("enterprise_name", "杭州新店" + i);
            shop.put("point", "120.2" + i + " 30.3");
            server.addRow("shops", shop);
        }
    }

    private static void assertShopList(Activity main, String type, String scope) {
        // Reads the next started screen and checks that it is the shop list with this type, this
        // scope and the location 浙江省杭州市.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getStringExtra("type"));
        assertEquals(scope, next.getStringExtra("bussiness_scope"));
        assertEquals("浙江省杭州市", next.getStringExtra("location"));
    }

    /**
     * After a pause, finds the home fragment by its class name used as a tag and returns its root
     * view.
     */
    private static View home(Activity main) {
        pass(300);
        Fragment fragment = ((MainActivityone) main).getSupportFragmentManager().findFragmentByTag(HomePageFragment2.class.getName());
        return fragment.getView();
    }

    private static ViewPager bannerPager(View home) {
        // The banner's ViewPager is the first child of the convenientBanner_home view.
        return (ViewPager) ((android.view.ViewGroup) home.findViewById(R.id.convenientBanner_home)).getChildAt(0);
    }

    private static int rowCount(View home) {
        ListView lv = (ListView) home.findViewById(R.id.lv);
        // Returns 0 before the list has an adapter.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    private static View row(View home, int i) {
        ListView lv = (ListView) home.findViewById(R.id.lv);
        // Builds the row from the adapter with no convertView, so a row that is not laid out on
        // screen, such as row 11, can still be read.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at (5, 5), 50 ms apart, so the banner gets a real touch tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Scrolls to the end of the home page and drags the finger up until the footer asks to load more. */
    private static void pullUp(View home) {
        PullToRefreshScrollViewHome pull = (PullToRefreshScrollViewHome) home.findViewById(R.id.pull_to_refresh_sv);
        // Scrolls far past the end to reach the bottom. Ten moves of 60 px then drag the finger
        // from y 600 to 0, and it lifts at 120 ms.
        pull.getRefreshableView().scrollTo(0, 100000);
        pass(100);
        long t = SystemClock.uptimeMillis();
        float y = 600;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y - i * 60, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y - 600, 0));
    }
}
