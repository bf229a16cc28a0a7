/*
 * Drives ShopsActivity under Robolectric against the test base's server rows, checking how the
 * shop list answers launch extras, scope chips, the sort popup, the brand and area pickers, the
 * category grid, pull-down and pull-up paging, and failed get_shoplist and get_range replies. The
 * last test also runs BrandSearchActivity itself, after MainActivityone has filled
 * Brand.list_brand, and checks its letter-ordered rows, side bar jump and search filter. Checks
 * wait on what the list shows through names(), which builds row views from the list adapter.
 * Popups are reached through lastWindow(), the newest view in the window manager shadow.
 */
package com.alralix.allknow;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alralix.allknow.activity.MainActivityone;
import com.alralix.allknow.activity.ShopDetail1Activity;
import com.alralix.allknow.activity.ShopsActivity;
import com.alralix.allknow.brand.Brand;
import com.alralix.allknow.brand.BrandSearchActivity;
import com.alralix.allknow.city_new.NewsCityActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopListTest extends AppTestBase {

    /**
     * Names of two seeded shops; list order is asserted against these two throughout.
     */
    private static final String SANY = "杭州三一工程机械有限公司";
    private static final String XCMG = "徐工集团杭州分公司";

    @Test
    public void homeTileListFiltersByScopeChipsSortBrandAreaAndCategoryGrid() {
        // The type extra joins two types with a comma and carries a single scope, which is why
        // exactly one chip, 挖掘机, is expected.
        Intent tile = new Intent(app, ShopsActivity.class).putExtra("location", "杭州")
                .putExtra("type", "厂家,代理商").putExtra("bussiness_scope", "挖掘机");
        ShopsActivity shops = launch(ShopsActivity.class, tile);
        // Only the 三一 shop matches city, both types and the scope together, so the first load must
        // settle on that single row.
        waitFor(() -> names(shops).equals(Arrays.asList(SANY)));
        assertEquals("新机", text(shops, R.id.tv_main));
        assertEquals(Arrays.asList("挖掘机"), chips(shops));

        // after a pull-up, removing the last chip drops the scope and starts again from page 1:
        // agents and makers of new machines, most viewed first
        PullToRefreshListView list = (PullToRefreshListView) shops.findViewById(R.id.lv_shoplist);
        // A pull-up moves the list past page 1 first, so the chip click that follows shows whether
        // the reload replaces the rows rather than adding to them.
        pull(list, false);
        pass(500);
        chipRow(shops).getChildAt(0).performClick();
        waitFor(() -> names(shops).equals(Arrays.asList(SANY, XCMG)));
        assertEquals(View.VISIBLE, shops.findViewById(R.id.iv_cancel).getVisibility());

        // The sort choice lives in a popup window, and picking tv_shop_time swaps the two shops,
        // putting 徐工 first.
        shops.findViewById(R.id.tv_shops_sort).performClick();
        lastWindow(shops).findViewById(R.id.tv_shop_time).performClick();
        waitFor(() -> names(shops).equals(Arrays.asList(XCMG, SANY)));
        assertEquals("时间最近", text(shops, R.id.tv_shops_sort));

        // brand and area come back from their pickers
        shops.findViewById(R.id.rl_shop_brand).performClick();
        // The test answers the brand picker itself instead of running it; the brand comes back in
        // the city_name extra, the same key the area picker uses.
        Intent brandPicker = shadowOf(shops).getNextStartedActivity();
        assertEquals(BrandSearchActivity.class.getName(), brandPicker.getComponent().getClassName());
        shadowOf(shops).receiveResult(brandPicker, Activity.RESULT_OK, new Intent().putExtra("city_name", "徐工"));
        waitFor(() -> names(shops).equals(Arrays.asList(XCMG)));
        assertEquals("徐工", text(shops, R.id.tv_shops_brand));

        shops.findViewById(R.id.tv_shops_area).performClick();
        Intent areaPicker = shadowOf(shops).getNextStartedActivity();
        assertEquals(NewsCityActivity.class.getName(), areaPicker.getComponent().getClassName());
        assertEquals("杭州", areaPicker.getStringExtra("location"));
        shadowOf(shops).receiveResult(areaPicker, Activity.RESULT_OK, new Intent().putExtra("city_name", "宁波"));
        // 宁波 has no shops, so the list must be empty and tv_no visible at once.
        waitFor(() -> names(shops).isEmpty() && shops.findViewById(R.id.tv_no).getVisibility() == View.VISIBLE);
        assertEquals("宁波", text(shops, R.id.tv_shops_area));
        // The same started intent is reused for each reply, so every result is delivered as the
        // answer to that picker's request; an empty city_name clears the filter back to 不限.
        shadowOf(shops).receiveResult(areaPicker, Activity.RESULT_OK, new Intent().putExtra("city_name", ""));
        waitFor(() -> names(shops).equals(Arrays.asList(XCMG)));
        shadowOf(shops).receiveResult(brandPicker, Activity.RESULT_OK, new Intent().putExtra("city_name", ""));
        // With brand and area both cleared, the time sort is still active, so 徐工 stays ahead of
        // 三一.
        waitFor(() -> names(shops).equals(Arrays.asList(XCMG, SANY)));
        assertEquals("不限", text(shops, R.id.tv_shops_area));
        assertEquals("品牌不限", text(shops, R.id.tv_shops_brand));

        // the category grid: 代理商, then its scope 压路机 shown as a chip
        shops.findViewById(R.id.iv_ten).performClick();
        GridView categories = (GridView) lastWindow(shops).findViewById(R.id.gridview_ten);
        // The grid is only searched for 代理商 once it holds all 10 category cells.
        waitFor(() -> categories.getAdapter().getCount() == 10);
        cell(categories, "代理商").performClick();
        // Picking 代理商 opens a second window whose gridview_ten_top holds that category's 4 scope
        // choices.
        waitFor(() -> lastWindow(shops).findViewById(R.id.gridview_ten_top) != null);
        View scopes = lastWindow(shops);
        GridView scopeGrid = (GridView) scopes.findViewById(R.id.gridview_ten_top);
        assertEquals(4, scopeGrid.getAdapter().getCount());
        // Cell 3 is built fresh from the adapter rather than taken from the laid-out grid;
        // clicking child 1 of the grid's parent is what leads to the reload checked next.
        scopeGrid.getAdapter().getView(3, null, scopeGrid).findViewById(R.id.btn_text).performClick();
        ((ViewGroup) scopeGrid.getParent()).getChildAt(1).performClick();
        // No 代理商 shop has the 压路机 scope, so the list empties; removing that chip leaves only the
        // 代理商 type, which matches the 三一 shop.
        waitFor(() -> names(shops).isEmpty());
        assertEquals("代理商", text(shops, R.id.tv_main));
        assertEquals(Arrays.asList("压路机"), chips(shops));
        chipRow(shops).getChildAt(0).performClick();
        waitFor(() -> names(shops).equals(Arrays.asList(SANY)));
        // clearing the category after a pull-up lists every shop from page 1
        pull(list, false);
        pass(500);
        shops.findViewById(R.id.ll_main).performClick();
        // Seven is the count expected with no category filter; more would mean rows from the
        // earlier pull-up were kept.
        waitFor(() -> names(shops).size() == 7);
    }

    @Test
    public void brandListPullsDownToReloadUpForTheNextPageAndARowOpensTheShop() {
        ShopsActivity shops = launch(ShopsActivity.class, new Intent(app, ShopsActivity.class).putExtra("brand", "三一"));
        // Launched by brand alone, the list holds the three seeded 三一 shops.
        waitFor(() -> names(shops).size() == 3);
        assertEquals("三一", text(shops, R.id.tv_shops_brand));
        // Nine copies of row 3 get new ids, names and page_view_times 0 to 8, giving 12 三一 shops
        // in all, which only appear after a reload.
        for (int i = 0; i < 9; i++) {
            Map<String, String> shop = new LinkedHashMap<>(server.rows("shops").get(3));
            shop.put("id", "19" + i);
            shop.put("enterprise_name", "三一服务站" + i);
            shop.put("page_view_times", String.valueOf(i));
            server.addRow("shops", shop);
        }
        PullToRefreshListView list = (PullToRefreshListView) shops.findViewById(R.id.lv_shoplist);
        pull(list, true);
        // Page 1 holds 10 of the 12 rows, and 三一 stays first ahead of the copies.
        waitFor(() -> names(shops).size() == 10);
        assertEquals(SANY, names(shops).get(0));
        pull(list, false);
        // The first pull-up appends the remaining 2 rows (10 + 2 = 12); the second comes back with
        // nothing.
        waitFor(() -> names(shops).size() == 12);
        pull(list, false);
        pass(500);
        pull(list, false);
        // The third pull-up is checked without waiting, so the toast must come at once and no rows
        // may be added.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(12, names(shops).size());

        ListView rows = list.getRefreshableView();
        // Position 1 is passed as both position and id; the detail intent must carry that row's
        // customer_id and type extras.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent detail = shadowOf(shops).getNextStartedActivity();
        assertEquals(ShopDetail1Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("customer_id"));
        assertEquals("代理商", detail.getStringExtra("type"));
    }

    @Test
    public void failedLoadsEndTheSpinnerKeepThePageAndLeaveNoStaleRows() {
        // With the brand at 12 rows, a page 2 exists for the pull-ups below to ask for.
        addSanyShops();
        ShopsActivity shops = launch(ShopsActivity.class, new Intent(app, ShopsActivity.class).putExtra("brand", "三一"));
        waitFor(() -> names(shops).size() == 10);
        PullToRefreshListView list = (PullToRefreshListView) shops.findViewById(R.id.lv_shoplist);
        // a failed pull-up ends its spinner, and the next one asks for page 2 again
        server.fail("get_shoplist", 500);
        pull(list, false);
        // Checked right after the pull, so the spinner must have started before the failure ends
        // it.
        assertTrue(list.isRefreshing());
        waitFor(() -> !list.isRefreshing());
        // addSanyShops runs again after every server.reset(), which the test relies on to get back
        // to 12 三一 rows; 12 after the retry shows that page 2 was asked for again.
        server.reset();
        addSanyShops();
        pull(list, false);
        waitFor(() -> names(shops).size() == 12);

        // after a failed pull-up the next filtered load replaces the rows
        server.fail("get_shoplist", 500);
        pull(list, false);
        waitFor(() -> !list.isRefreshing());
        server.reset();
        addSanyShops();
        shops.findViewById(R.id.tv_shops_area).performClick();
        Intent areaPicker = shadowOf(shops).getNextStartedActivity();
        shadowOf(shops).receiveResult(areaPicker, Activity.RESULT_OK, new Intent().putExtra("city_name", "宁波"));
        // Round-tripping the area through 宁波 and back must end at exactly 10 rows, page 1 of 12;
        // anything more would be rows left over from before the failed pull-up.
        waitFor(() -> names(shops).isEmpty());
        shadowOf(shops).receiveResult(areaPicker, Activity.RESULT_OK, new Intent().putExtra("city_name", ""));
        waitFor(() -> names(shops).size() == 10);

        // an error reply empties the list and shows the empty view
        server.fail("get_shoplist", 200);
        pull(list, true);
        waitFor(() -> shops.findViewById(R.id.tv_no).getVisibility() == View.VISIBLE);
        assertTrue(names(shops).isEmpty());

        // without a network a pull-down only says so
        goOffline();
        pull(list, true);
        // Checked with no wait, so an offline pull-down must leave no spinner running.
        assertFalse(list.isRefreshing());
    }

    @Test
    public void aFailedScopeLoadLetsTheSameCategoryAskAgain() {
        ShopsActivity shops = launch(ShopsActivity.class, new Intent(app, ShopsActivity.class).putExtra("brand", "三一"));
        // With get_range failing, picking 代理商 opens no scope grid, and the pause gives that
        // failure time to land.
        server.fail("get_range", 500);
        shops.findViewById(R.id.iv_ten).performClick();
        GridView categories = (GridView) lastWindow(shops).findViewById(R.id.gridview_ten);
        waitFor(() -> categories.getAdapter().getCount() == 10);
        cell(categories, "代理商").performClick();
        pass(500);
        server.reset();
        shops.findViewById(R.id.iv_ten).performClick();
        cell(categories, "代理商").performClick();
        waitFor(() -> lastWindow(shops).findViewById(R.id.gridview_ten_top) != null);
        // After reset, the same 代理商 choice must fetch its scopes and open the four-cell grid.
        assertEquals(4, ((GridView) lastWindow(shops).findViewById(R.id.gridview_ten_top)).getAdapter().getCount());
    }

    /** Nine more 三一 shops, so the brand's list takes two pages. */
    private void addSanyShops() {
        // Row 3 is a 三一 shop; each copy gets a new id and name, while page_view_times stays as
        // copied.
        for (int i = 0; i < 9; i++) {
            Map<String, String> shop = new LinkedHashMap<>(server.rows("shops").get(3));
            shop.put("id", "19" + i);
            shop.put("enterprise_name", "三一服务站" + i);
            server.addRow("shops", shop);
        }
    }

    @Test
    public void brandPickerListsCachedBrandsByPinyinJumpsFiltersAndReturnsTheChoice() {
        // Twenty brands 爱a to 爱t, all spelled ai, join the six seeded ones, making 26, and all
        // sort under A ahead of the rest.
        for (int i = 0; i < 20; i++) {
            Map<String, String> brand = new LinkedHashMap<>();
            brand.put("brand_name", "爱" + (char) ('a' + i));
            brand.put("spell", "ai");
            server.addRow("brands", brand);
        }
        launch(MainActivityone.class);
        // The picker lists Brand.list_brand, so the test first waits until MainActivityone has
        // loaded all 26 brands into it.
        waitFor(() -> Brand.list_brand != null && Brand.list_brand.size() == 26);
        ShopsActivity shops = launch(ShopsActivity.class, new Intent(app, ShopsActivity.class).putExtra("type", "代理商").putExtra("bussiness_scope", ""));
        shops.findViewById(R.id.tv_shops_brand).performClick();
        // The intent is only peeked, leaving it queued for follow(); it is kept so later results
        // can be delivered against this request.
        Intent asked = shadowOf(shops).peekNextStartedActivity();
        Activity picker = follow(shops);
        RecyclerView brands = (RecyclerView) picker.findViewById(R.id.rv_sticky_example);
        pass(200);
        assertEquals(26, brands.getAdapter().getItemCount());
        // Only the first row of each letter shows a header: 爱b follows 爱a under A, 徐工 follows 小松
        // under X, and Volvo sits under V.
        assertEquals(Arrays.asList("A:爱a", "爱b", "K:卡特彼勒", "L:柳工", "S:三一", "V:Volvo", "X:小松", "徐工"),
                rows(brands, 0, 1, 20, 21, 22, 23, 24, 25));

        // the side bar jumps to X
        View bar = picker.findViewById(R.id.my_slide_view);
        LinearLayoutManager layout = (LinearLayoutManager) brands.getLayoutManager();
        assertTrue(layout.findLastVisibleItemPosition() < 24);
        // With 26 equal letter slots, 23.5/26 of the height is the middle of slot 23 counting from
        // A at 0, which is X.
        float y = bar.getHeight() * 23.5f / 26;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("X", text(picker, R.id.my_circle_view));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, y, 0));
        pass(200);
        // The jump must bring position 24, the first X row (小松), into view, and the letter bubble
        // hides on ACTION_UP.
        assertTrue(layout.findLastVisibleItemPosition() >= 24);
        assertEquals(View.GONE, picker.findViewById(R.id.my_circle_view).getVisibility());

        // the search box filters by pinyin; a choice goes back to the list
        picker.findViewById(R.id.iv_search_bg).performClick();
        ((EditText) picker.findViewById(R.id.et_show_search)).setText("gong");
        pass(200);
        // gong matches only 柳工 and 徐工, and each shows its header because it is the first of its
        // letter in the filtered list.
        assertEquals(Arrays.asList("L:柳工", "X:徐工"), rows(brands, 0, 1));
        // Row 1 is 徐工; clicking it must finish the picker with RESULT_OK, and its result intent is
        // passed on to ShopsActivity.
        brands.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(shops).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> "徐工".equals(text(shops, R.id.tv_shops_brand)));

        // "不限" comes back empty
        shops.findViewById(R.id.rl_shop_brand).performClick();
        Activity again = follow(shops);
        // tv_addr is the 不限 entry, and its reply is delivered under the first request's intent.
        again.findViewById(R.id.tv_addr).performClick();
        assertEquals("", shadowOf(again).getResultIntent().getStringExtra("city_name"));
        shadowOf(shops).receiveResult(asked, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        waitFor(() -> "品牌不限".equals(text(shops, R.id.tv_shops_brand)));
    }

    /** Rows of the brand list as "letter header:name", or just the name where no header shows. */
    private static List<String> rows(RecyclerView list, int... positions) {
        List<String> rows = new ArrayList<>();
        for (int position : positions) {
            // Each position is bound into a new view holder of type 0, so rows off screen are read
            // without scrolling.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, position);
            View index = holder.itemView.findViewById(R.id.tv_index);
            rows.add((index.getVisibility() == View.VISIBLE ? text(index, R.id.tv_index) + ":" : "")
                    + text(holder.itemView, R.id.tv_name));
        }
        return rows;
    }

    /** The shop names the list shows, in order. */
    private static List<String> names(Activity shops) {
        ListView rows = ((PullToRefreshListView) shops.findViewById(R.id.lv_shoplist)).getRefreshableView();
        List<String> names = new ArrayList<>();
        // The loop starts past the header views, which the list's adapter counts, so only shop
        // rows are read.
        for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount(); i++) {
            names.add(text(rows.getAdapter().getView(i, null, rows), R.id.tv_name));
        }
        return names;
    }

    private static LinearLayout chipRow(Activity shops) {
        // The chips are the children of the scroll view's single inner LinearLayout.
        return (LinearLayout) ((HorizontalScrollView) shops.findViewById(R.id.horScrollview)).getChildAt(0);
    }

    private static List<String> chips(Activity shops) {
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < chipRow(shops).getChildCount(); i++) {
            chips.add(((TextView) chipRow(shops).getChildAt(i)).getText().toString());
        }
        return chips;
    }

    private static View cell(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            // Each cell is built from the adapter and matched on tv_shop_name; a missing name
            // fails the test with an AssertionError.
            if (name.equals(text(cell, R.id.tv_shop_name))) {
                return cell;
            }
        }
        throw new AssertionError("no cell " + name);
    }

    /** The window added last, e.g. a popup that just opened. */
    private static View lastWindow(Activity activity) {
        // Views are listed in the order they were added to the window manager shadow, so the last
        // one is the window opened most recently.
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
        List<View> views = wm.getViews();
        return views.get(views.size() - 1);
    }
}
