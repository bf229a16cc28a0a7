/*
 * Robolectric tests drive the news screens against the fake backend held in server. They cover the
 * channel tabs and their cursor-paged article lists, the article detail page, how a pull ends on
 * an error reply, a failed request or no network, and the banner web page with its asset fallback
 * and Back handling. Each test launches an activity and uses waitFor around asynchronous loads. It
 * then acts through views and checks either the views or the rows the server holds. rowTitle reads
 * one list row; back sends a Back press and then calls pass(100) before the caller asserts.
 */
package com.alralix.allknow;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.alralix.allknow.activity.HomeBannerOtherActivity;
import com.alralix.allknow.activity.NewsDetailsActivity;
import com.alralix.allknow.activity.NewsInfoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTestBase {

    /**
     * Builds a fresh row view for the position, since convertView is null, and reads its tv_name
     * text. In the pull lists position 0 is the pull header, so article rows start at 1.
     */
    private static String rowTitle(ListView list, int position) {
        return text(list.getAdapter().getView(position, null, list), R.id.tv_name);
    }

    @Test
    public void channelsListsPageByCursorAndARowOpensTheArticle() {
        // Ten more articles in 行业动态, so "全部" needs a second page.
        for (int i = 811; i <= 820; i++) {
            Map<String, String> n = new HashMap<>();
            n.put("news_content_id", String.valueOf(i));
            n.put("category_id", "0801000000000000");
            n.put("news_title", "行业快讯" + i);
            n.put("publish_date", "2017-03-20");
            n.put("face_img_url", "");
            server.addRow("news", n);
        }
        FragmentActivity news = launch(NewsInfoActivity.class);
        final TabLayout tabs = (TabLayout) news.findViewById(R.id.tablayout);
        // The tabs are filled in after launch, so the count is polled before any tab is read; four
        // tabs are the all tab plus three channels.
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("行业动态", tabs.getTabAt(1).getText().toString());
        assertEquals("技术交流", tabs.getTabAt(3).getText().toString());

        ViewPager pager = (ViewPager) news.findViewById(R.id.viewpager);
        final Fragment all = (Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        waitFor(() -> all.getView() != null);
        final PullToRefreshListView pullList = (PullToRefreshListView) all.getView().findViewById(R.id.lv);
        final ListView list = pullList.getRefreshableView();
        // position 0 is the pull header
        waitFor(() -> list.getAdapter().getCount() == 11);
        // Count 11 is the header plus a first page of ten. Rows come highest id first, so 820 sits
        // at position 1 and 811 at position 10, and the first page holds only the ten added
        // articles.
        assertEquals("行业快讯820", rowTitle(list, 1));
        assertEquals("行业快讯811", rowTitle(list, 10));

        pull(pullList, false);
        // The second page brings four more rows, positions 11 to 14, for a count of 15; these
        // continue past the added articles into the seeded ones.
        waitFor(() -> list.getAdapter().getCount() == 15);
        assertEquals("液压系统日常保养要点", rowTitle(list, 11));
        assertEquals("2月挖掘机销量同比大增", rowTitle(list, 14));
        // a pull past the end asks once more, then says there is no more
        pull(pullList, false);
        // The first extra pull is left to finish before the second, whose reply ends in the
        // no-more-data toast. The count staying at 15 shows neither pull added rows.
        waitFor(() -> !pullList.isRefreshing());
        pull(pullList, false);
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(15, list.getAdapter().getCount());

        // one channel lists only its own articles
        tabs.getTabAt(2).select();
        // The fragment is taken from the pager adapter after selecting tab 2, and its view is
        // awaited. A count of 2 is the header plus the single article of that channel.
        final Fragment policy = (Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        waitFor(() -> policy.getView() != null);
        final ListView policyList = ((PullToRefreshListView) policy.getView().findViewById(R.id.lv)).getRefreshableView();
        waitFor(() -> policyList.getAdapter().getCount() == 2);
        assertEquals("非道路机械排放新规解读", rowTitle(policyList, 1));

        // Position 11 is the first row of the second page, the article whose detail fields are
        // checked next.
        list.performItemClick(null, 11, 0);
        final Activity details = follow(news);
        assertTrue(details instanceof NewsDetailsActivity);
        waitFor(() -> text(details, R.id.tv_title_news).length() > 0);
        assertEquals("液压系统日常保养要点", text(details, R.id.tv_title_news));
        assertEquals("2017-03-08 10:15", text(details, R.id.tv_time_news));
        assertEquals("阅读 57", text(details, R.id.tv_count));
        ShadowWebView web = shadowOf((WebView) details.findViewById(R.id.web_details));
        assertEquals("<p>定期更换液压油和滤芯。</p>", web.getLastLoadDataWithBaseURL().data);
        // The read count shown in tv_count must match browse_num stored for article 804, the row
        // opened above.
        for (Map<String, String> n : server.rows("news")) {
            if ("804".equals(n.get("news_content_id"))) {
                assertEquals("57", n.get("browse_num"));
            }
        }
    }

    @Test
    public void aPullEndsWhenTheReplyIsAnErrorTheRequestFailsOrThereIsNoNetwork() {
        FragmentActivity news = launch(NewsInfoActivity.class);
        ViewPager pager = (ViewPager) news.findViewById(R.id.viewpager);
        // The wait also covers a null pager adapter before its count is read.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        final Fragment all = (Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        waitFor(() -> all.getView() != null);
        final PullToRefreshListView pullList = (PullToRefreshListView) all.getView().findViewById(R.id.lv);
        // More than one row means at least one article beyond the header has loaded, so later
        // pulls start from a filled list.
        waitFor(() -> pullList.getRefreshableView().getAdapter().getCount() > 1);

        // The first failure keeps HTTP 200 but makes the reply an error; the second is a 500. Each
        // pull must be refreshing right after it starts and must stop on its own. Only the latest
        // toast, after the 500, is checked.
        server.fail("tab_list", 200);
        pull(pullList, true);
        assertTrue(pullList.isRefreshing());
        waitFor(() -> !pullList.isRefreshing());
        server.fail("tab_list", 500);
        pull(pullList, true);
        assertTrue(pullList.isRefreshing());
        waitFor(() -> !pullList.isRefreshing());
        assertEquals("网络异常，请检查网络后重试！", ShadowToast.getTextOfLatestToast());

        // With no network the pull is not left spinning: isRefreshing is already false straight
        // after the pull, with no wait.
        goOffline();
        pull(pullList, true);
        assertFalse(pullList.isRefreshing());
    }

    @Test
    public void bannerWebPageFallsBackToTheAppsPageAndBackWalksHistory() throws Exception {
        // The page URL is built on the fake server's base URL and passed in the other extra; the
        // activity must load it as its first URL.
        String page = server.baseUrl() + "pages/spring-sale.html";
        Intent intent = new Intent(app, HomeBannerOtherActivity.class).putExtra("other", page);
        HomeBannerOtherActivity banner = launch(HomeBannerOtherActivity.class, intent);
        WebView webView = (WebView) banner.findViewById(R.id.web_details);
        ShadowWebView web = shadowOf(webView);
        assertEquals(page, web.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, webView.getSettings().getCacheMode());

        // the page cannot be loaded: the app's own page is shown instead
        WebViewClient client = web.getWebViewClient();
        // Calling the installed WebViewClient's error callback directly triggers the fallback,
        // which must load the bundled index.html asset.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", page);
        assertEquals("file:///android_asset/index.html", web.getLastLoadedUrl());
        // read() returns -1 on an empty stream, so this checks that the asset exists and holds at
        // least one byte.
        assertTrue(app.getAssets().open("index.html").read() >= 0);
        // both pages were shown, as the WebView records them
        web.pushEntryToHistory(page);
        web.pushEntryToHistory("file:///android_asset/index.html");

        // Back goes to the previous page first, then leaves
        back(banner);
        // The first Back calls goBack once, and getUrl returns the earlier page from the pushed
        // history. The activity stays open because there was an earlier entry.
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(page, webView.getUrl());
        assertFalse(banner.isFinishing());
        // With no earlier entry left, the second Back finishes the activity.
        back(banner);
        assertTrue(banner.isFinishing());
    }

    /**
     * Sends a full down and up pair, as a real key press arrives, then calls pass(100) before
     * callers check goBack or finishing.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        pass(100);
    }
}
