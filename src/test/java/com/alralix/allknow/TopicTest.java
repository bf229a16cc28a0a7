/*
 * Checks the topic screens against the test backend: the feed on the topics tab with its banner
 * and paging, category lists, the topic detail with likes, follows, pictures, sharing and
 * comments, and the user's own posts with deletion and failures. The tests set up the backend
 * either directly (server rows, failures, reset) or through call, which posts JSON to the
 * backend's named endpoints. They then launch activities, click views, and poll with waitFor until
 * the screen matches. The static helpers openTopicsTab, row, tap and detailIntent are shared with
 * the posting tests. Pulling up loads the next page of ten, and pulling down reloads from the
 * start.
 */
package com.alralix.allknow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alralix.allknow.activity.AddCommentsActivity;
import com.alralix.allknow.activity.JiyouDetailActivity;
import com.alralix.allknow.activity.LoginActivity;
import com.alralix.allknow.activity.MainActivityone;
import com.alralix.allknow.activity.MyReleaseActivity;
import com.alralix.allknow.activity.SearchPeijianActivity;
import com.alralix.allknow.fragment.JiyouFragment;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.zoom.ImagePagerActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.IntSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The topics tab, a category's topics, the topic detail with its comments, and My posts. */
public class TopicTest extends AppTestBase {

    @Test
    public void feedShowsBannerAndTopicsPagesByTheCursorReloadsAndAsksAGuestToLogIn() throws IOException {
        // Eight new topics plus the four seeded ones make twelve, so the first page of ten leaves
        // two for the next page.
        addTopics("13800000002", 8);
        FragmentActivity main = launch(MainActivityone.class);
        View tab = openTopicsTab(main);
        final ListView list = (ListView) tab.findViewById(R.id.jiyou_listview);
        waitFor(() -> list.getCount() == 10);
        assertEquals("新帖8", text(row(list, 0), R.id.tv_tit));
        // Row 9 is already a seeded topic, since the eight new ones fill rows 0 to 7.
        assertEquals("招挖掘机操作手", text(row(list, 9), R.id.tv_tit));
        // The banner view wraps its ViewPager as its first child; the two pages are expected to
        // come from the seeded topics.
        ViewPager banner = (ViewPager) ((ViewGroup) tab.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());

        PullToRefreshBase<?> scroll = (PullToRefreshBase<?>) tab.findViewById(R.id.scrollView);
        // A pull up asks for the page after the cursor, adding the last two seeded topics as rows
        // 10 and 11.
        pull(scroll, false);
        waitFor(() -> list.getCount() == 12);
        assertEquals("挖掘机动臂下沉怎么修", text(row(list, 10), R.id.tv_tit));
        assertEquals("浏览40", text(row(list, 10), R.id.tv_look_count));
        assertEquals("点赞1", text(row(list, 10), R.id.tv_dianzan));
        assertEquals("评论1", text(row(list, 10), R.id.tv_pinlun));
        assertEquals("求购小松PC200液压泵", text(row(list, 11), R.id.tv_tit));
        // A pull down reloads from the start, so the list drops back to the first ten rows, newest
        // first.
        pull(scroll, true);
        waitFor(() -> list.getCount() == 10);
        assertEquals("新帖8", text(row(list, 0), R.id.tv_tit));

        // a tap on the banner opens its topic
        tap(banner);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(JiyouDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("302", detail.getStringExtra("Topic_id"));

        // a guest's like is not sent: the login prompt opens instead
        row(list, 9).findViewById(R.id.tv_dianzan).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.btn_enter).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pass(300);
        // The "1" matches the type value that followTopic sends with concern.
        assertEquals(0, server.likeCount("1", "303"));
    }

    @Test
    public void rowLikeAndFollowChangeTheBackendAndOpenTheDetailAndPictures() {
        loginAs("13800000002");
        FragmentActivity main = launch(MainActivityone.class);
        final ListView list = (ListView) openTopicsTab(main).findViewById(R.id.jiyou_listview);
        waitFor(() -> list.getCount() == 4);
        final View row = row(list, 3);
        assertEquals("求购小松PC200液压泵", text(row, R.id.tv_tit));

        // The row updates only after the backend replies, so the test waits for the new text and
        // then checks the backend's state.
        row.findViewById(R.id.tv_dianzan).performClick();
        waitFor(() -> text(row, R.id.tv_dianzan).equals("已点赞1"));
        assertTrue(server.liked("13800000002", "1", "301"));
        row.findViewById(R.id.tv_guanzhu).performClick();
        waitFor(() -> text(row, R.id.tv_guanzhu).equals("已关注"));
        assertTrue(server.follows("13800000002", "1", "301"));
        row.findViewById(R.id.tv_guanzhu).performClick();
        waitFor(() -> text(row, R.id.tv_guanzhu).equals("关注"));
        assertFalse(server.follows("13800000002", "1", "301"));
        row.findViewById(R.id.tv_dianzan).performClick();
        waitFor(() -> text(row, R.id.tv_dianzan).equals("点赞"));
        assertEquals(0, server.likeCount("1", "301"));

        // A tap on the row itself and a tap on its comment area both open the detail of the same
        // topic.
        list.performItemClick(row, 3, 3);
        assertEquals("301", shadowOf(main).getNextStartedActivity().getStringExtra("Topic_id"));
        row.findViewById(R.id.rl_pinlun).performClick();
        Intent comments = shadowOf(main).getNextStartedActivity();
        assertEquals(JiyouDetailActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("301", comments.getStringExtra("Topic_id"));
        // The count badge shows how many pictures the topic has, and the pager opened from it
        // starts at the first of them.
        assertEquals("2", text(row, R.id.tv_count_img));
        row.findViewById(R.id.iv_images).performClick();
        Activity pager = follow(main);
        assertTrue(pager instanceof ImagePagerActivity);
        assertEquals("1/2", text(pager, R.id.tv_index));
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void withoutBannersATapOpensNothingAndAFailedPullEndsSoTheNextReloadReplacesTheList() throws IOException {
        // With 301 and 302 deleted by their authors, two topics remain and no banner page is left.
        call("delete_topic", "{\"user_token\":\"" + server.login("13800000001") + "\",\"topic_id\":\"301\"}");
        call("delete_topic", "{\"user_token\":\"" + server.login("13800000002") + "\",\"topic_id\":\"302\"}");
        FragmentActivity main = launch(MainActivityone.class);
        View tab = openTopicsTab(main);
        final ListView list = (ListView) tab.findViewById(R.id.jiyou_listview);
        waitFor(() -> list.getCount() == 2);
        // With no banner pages, the tap must not start any activity.
        tap(((ViewGroup) tab.findViewById(R.id.convenientBanner)).getChildAt(0));
        assertNull(shadowOf(main).getNextStartedActivity());

        final PullToRefreshBase<?> scroll = (PullToRefreshBase<?>) tab.findViewById(R.id.scrollView);
        server.fail("get_topiclist", 500);
        pull(scroll, false);
        // The pull is still refreshing right after it starts, because the reply comes in later.
        assertTrue(scroll.isRefreshing());
        // A failed page request must still end the refresh; otherwise the next pull would not
        // start.
        waitFor(() -> !scroll.isRefreshing());
        // After reset the list shows four rows again, so reset also brings back the two deleted
        // topics.
        server.reset();
        pull(scroll, true);
        waitFor(() -> list.getCount() != 2);
        assertEquals(4, list.getCount());
    }

    @Test
    public void categoryListsShowOnlyTheirTopicsWithTheirFollowsPageByPageFromTheTabAndFromADetail() throws IOException {
        String token = loginAs("13800000001");
        Map<String, String> repair = server.rows("topics").stream()
                .filter(t -> "装载机变速箱异响".equals(t.get("title"))).findFirst().get();
        for (int i = 0; i < 10; i++) {
            Map<String, String> topic = new LinkedHashMap<>(repair);
            topic.put("topic_id", "40" + i);
            topic.put("title", "维修帖" + i);
            server.addRow("topics", topic);
        }
        // Only 409 is followed before the list loads; it is expected in the first row, marked as
        // followed.
        followTopic(token, "409");
        FragmentActivity main = launch(MainActivityone.class);
        openTopicsTab(main).findViewById(R.id.ll_searchweixiu).performClick();
        Activity repairs = follow(main);
        assertEquals("找维修", text(repairs, R.id.tv_title_peijian));
        PullToRefreshBase<ListView> refresh = (PullToRefreshBase<ListView>) repairs.findViewById(R.id.lv_search_peijian);
        final ListView list = refresh.getRefreshableView();
        // The list adapter counts header and footer views, so the topic count subtracts both.
        final int h = list.getHeaderViewsCount();
        IntSupplier topics = () -> list.getAdapter().getCount() - h - list.getFooterViewsCount();
        waitFor(() -> topics.getAsInt() == 10);
        assertEquals("已关注", text(list.getAdapter().getView(h, null, list), R.id.tv_guanzhu));
        pull(refresh, false);
        waitFor(() -> topics.getAsInt() == 11);
        // Row h + 10 is the eleventh topic: the original repair topic, which is not followed.
        View only = list.getAdapter().getView(h + 10, null, list);
        assertEquals("装载机变速箱异响", text(only, R.id.tv_tit));
        assertEquals("关注", text(only, R.id.tv_guanzhu));
        // a pull-down starts again with the server's follows
        followTopic(token, "400");
        list.setSelection(0);
        pull(refresh, true);
        waitFor(() -> topics.getAsInt() == 10);
        assertEquals("已关注", text(list.getAdapter().getView(h + 9, null, list), R.id.tv_guanzhu));
        // This opens the detail for the tapped topic; its category label then leads back to the
        // same category list.
        list.performItemClick(only, h + 9, 0);
        Activity detail = follow(repairs);
        waitFor(() -> text(detail, R.id.tv_sort).equals("话题分类：找维修"));
        detail.findViewById(R.id.tv_sort).performClick();
        Activity again = follow(detail);
        assertTrue(again instanceof SearchPeijianActivity);
        assertEquals("找维修", text(again, R.id.tv_title_peijian));
    }

    @Test
    public void aCategoryReloadWhoseReplyLacksTheListKeepsTheTopics() {
        Activity repairs = launch(SearchPeijianActivity.class, new Intent(app, SearchPeijianActivity.class)
                .putExtra("name", "找维修").putExtra("category_id", "1000000000000002"));
        PullToRefreshBase<ListView> refresh = (PullToRefreshBase<ListView>) repairs.findViewById(R.id.lv_search_peijian);
        final ListView list = refresh.getRefreshableView();
        IntSupplier topics = () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        waitFor(() -> topics.getAsInt() > 0);
        int shown = topics.getAsInt();
        // A 200 status whose reply lacks the list must leave the rows already shown in place.
        server.fail("get_topiclist", 200);
        pull(refresh, true);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(shown, topics.getAsInt());
        assertEquals("装载机变速箱异响", text(row(list, list.getHeaderViewsCount()), R.id.tv_tit));
    }

    @Test
    public void detailShowsTheTopicTogglesLikeAndFollowAndShares() {
        loginAs("13800000001");
        // Topic 302 is seeded as liked and followed by this user, so each toggle below first
        // clears and then restores it.
        final Activity detail = launch(JiyouDetailActivity.class, detailIntent("302"));
        waitFor(() -> text(detail, R.id.tv_topic_title).equals("挖掘机动臂下沉怎么修"));
        assertEquals("小李修机", text(detail, R.id.tv_name));
        assertEquals("三一SY215，动臂慢慢下沉，换过油封。", text(detail, R.id.tv_topic_content));
        assertEquals("话题分类：疑难杂症", text(detail, R.id.tv_sort));
        assertEquals("浏览41", text(detail, R.id.tv_like_num));
        assertEquals("赞1", text(detail, R.id.tv_zan_count));
        assertEquals("已点赞", text(detail, R.id.tv_thumb));
        assertEquals("已关注", text(detail, R.id.tv_focus));
        // Comments load after the topic, so their count is waited for separately.
        waitFor(() -> text(detail, R.id.tv_comments_num).equals("(1条)"));
        ListView comments = (ListView) detail.findViewById(R.id.listview_comments);
        assertEquals(1, comments.getAdapter().getCount());

        // Each toggle is checked both on screen and in the backend before the next one starts.
        detail.findViewById(R.id.ll_thumb).performClick();
        waitFor(() -> text(detail, R.id.tv_zan_count).equals("赞0"));
        assertEquals("点赞", text(detail, R.id.tv_thumb));
        assertFalse(server.liked("13800000001", "1", "302"));
        detail.findViewById(R.id.ll_thumb).performClick();
        waitFor(() -> text(detail, R.id.tv_zan_count).equals("赞1"));
        assertTrue(server.liked("13800000001", "1", "302"));
        detail.findViewById(R.id.ll_focus).performClick();
        waitFor(() -> text(detail, R.id.tv_focus).equals("关注"));
        assertFalse(server.follows("13800000001", "1", "302"));
        detail.findViewById(R.id.ll_focus).performClick();
        waitFor(() -> text(detail, R.id.tv_focus).equals("已关注"));
        assertTrue(server.follows("13800000001", "1", "302"));

        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_photo_one).getVisibility());
        detail.findViewById(R.id.iv_one_1).performClick();
        Intent pictures = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pictures.getComponent().getClassName());
        // The pager gets full picture URLs that end in the stored key.
        assertTrue(pictures.getStringArrayListExtra("image_urls").get(0).endsWith("TOPIC/302a.JPEG"));

        detail.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_weixin).performClick();
        // The share confirmation toast is expected to name the chosen platform.
        waitFor(() -> "WEIXIN 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aWrittenCommentAppearsAndAGuestIsAskedToLogIn() {
        // As a guest, the comment area only shows the login prompt and starts nothing.
        final Activity guest = launch(JiyouDetailActivity.class, detailIntent("303"));
        waitFor(() -> guest.findViewById(R.id.btn_comments).getVisibility() == View.VISIBLE);
        guest.findViewById(R.id.ll_comments).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(guest).getNextStartedActivity());

        loginAs("13800000001");
        // A controller is kept so the detail can be paused and resumed after the comment is
        // written, which is what makes it reload its comments.
        ActivityController<JiyouDetailActivity> controller =
                Robolectric.buildActivity(JiyouDetailActivity.class, detailIntent("303")).setup();
        final Activity detail = controller.get();
        waitFor(() -> detail.findViewById(R.id.btn_comments).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_comments).performClick();
        Activity write = follow(detail);
        assertTrue(write instanceof AddCommentsActivity);
        write.findViewById(R.id.tv_commit).performClick();
        // An empty comment is refused before anything is sent.
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) write.findViewById(R.id.et_content)).setText("包吃住，工资多少？");
        write.findViewById(R.id.tv_commit).performClick();
        waitFor(write::isFinishing);
        controller.pause().resume();
        waitFor(() -> text(detail, R.id.tv_comments_num).equals("(1条)"));
        // The test expects the write-comment button to hide once the user has commented on this
        // topic.
        waitFor(() -> detail.findViewById(R.id.btn_comments).getVisibility() == View.GONE);
        ListView comments = (ListView) detail.findViewById(R.id.listview_comments);
        assertEquals(1, comments.getAdapter().getCount());
        Map<String, String> saved = server.rows("comments").get(server.rows("comments").size() - 1);
        assertEquals("包吃住，工资多少？", saved.get("retext"));
        // The saved comment stores the topic's id in comments_id.
        assertEquals("303", saved.get("comments_id"));
    }

    @Test
    public void myPostsPageOpenTheDetailAndTheAuthorDeletesAfterConfirming() throws IOException {
        loginAs("13800000002");
        // Ten new topics plus this user's two seeded ones make twelve posts: one page of ten and
        // then two more.
        addTopics("13800000002", 10);
        FragmentActivity main = launch(MainActivityone.class);
        main.findViewById(R.id.id_tab_mine).performClick();
        // The wait lets the tab switch finish before rl_collect is looked up.
        pass(300);
        main.findViewById(R.id.rl_collect).performClick();
        final Activity mine = follow(main);
        assertTrue(mine instanceof MyReleaseActivity);
        final ListView list = (ListView) mine.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        pull((PullToRefreshBase<?>) mine.findViewById(R.id.scrollView), false);
        waitFor(() -> list.getAdapter().getCount() == 12);
        // The last row, 11, is the oldest post, seeded topic 302.
        assertEquals("挖掘机动臂下沉怎么修", text(row(list, 11), R.id.tv_title));

        list.performItemClick(row(list, 11), 11, 11);
        final Activity detail = follow(mine);
        // The delete bar appears only once the detail has loaded and shows the topic as this
        // user's own.
        waitFor(() -> detail.findViewById(R.id.rl_delete).getVisibility() == View.VISIBLE);
        assertEquals("浏览41", text(detail, R.id.tv_like_num1));
        detail.findViewById(R.id.tv_delete).performClick();
        // The asserts fix what the dialog's buttons do: btn_enter leaves topic 302 on the backend,
        // while btn_cancel below removes it and finishes the detail.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        pass(300);
        assertTrue(server.rows("topics").stream().anyMatch(t -> "302".equals(t.get("topic_id"))));
        detail.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        waitFor(detail::isFinishing);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(server.rows("topics").stream().anyMatch(t -> "302".equals(t.get("topic_id"))));
    }

    @Test
    public void myPostsWithoutTopicsShowTheEmptyView() throws IOException {
        String token = loginAs("13800000001");
        // 301 and 304 are this user's only seeded topics, so deleting them leaves My posts empty.
        call("delete_topic", "{\"user_token\":\"" + token + "\",\"topic_id\":\"301\"}");
        call("delete_topic", "{\"user_token\":\"" + token + "\",\"topic_id\":\"304\"}");
        final Activity mine = launch(MyReleaseActivity.class);
        waitFor(() -> mine.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.listView).getVisibility());
    }

    @Test
    public void myPostsDropTheirRowsWhenAReloadFailsAndAnExpiredSessionAsksToLogInAgain() {
        loginAs("13800000001");
        ActivityController<MyReleaseActivity> controller = Robolectric.buildActivity(MyReleaseActivity.class).setup();
        final MyReleaseActivity mine = controller.get();
        final ListView list = (ListView) mine.findViewById(R.id.listView);
        // The two seeded posts are counted as laid-out children, not adapter rows, because a
        // failed reload is expected to clear what is shown.
        waitFor(() -> list.getChildCount() == 2);
        server.fail("my_release_list", 500);
        pull((PullToRefreshBase<?>) mine.findViewById(R.id.scrollView), true);
        // The fixed wait gives the failing reload time to reply before the rows are counted.
        pass(1500);
        assertEquals(0, list.getChildCount());

        server.reset();// the backend no longer knows the session's token
        controller.pause().resume();
        // An unknown token empties the saved access token, and then the timeout prompt is shown.
        waitFor(() -> "".equals(SharedPreferencesUtil.getAccessToken(app)));
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertEquals("您已超时，请重新登录！", text(login.findViewById(R.id.content), R.id.content));
    }

    // ---------------------------------------------------------------- helpers

    static View openTopicsTab(FragmentActivity main) {
        // The fragment transaction runs only after the looper advances, so the wait comes before
        // the fragment is looked up by its class-name tag.
        main.findViewById(R.id.id_tab_shops).performClick();
        pass(300);
        return main.getSupportFragmentManager().findFragmentByTag(JiyouFragment.class.getName()).getView();
    }

    static Intent detailIntent(String topicId) {
        // The application comes from RuntimeEnvironment because this helper is static and has no
        // test instance.
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), JiyouDetailActivity.class)
                .putExtra("Topic_id", topicId);
    }

    static View row(ListView list, int position) {
        // The wait lets the list lay out its rows; only visible rows are children, so the position
        // is shifted by the first visible position.
        pass(100);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            // A position that is scrolled away or not yet loaded fails the test at once instead of
            // returning null.
            throw new AssertionError("row " + position + " not laid out");
        }
        return row;
    }

    static void tap(View view) {
        // Both events go to the view's centre 50 ms apart, a plain tap that no long-press or drag
        // handling should take.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Posts topics 新帖1..新帖n (category 其他) for a user straight to the backend. */
    /** Follows a topic through the backend, as the app's 关注 does. */
    private void followTopic(String token, String topicId) throws IOException {
        // The concern endpoint with type 1 and collection_id is the follow that the later asserts
        // read back.
        call("concern", "{\"user_token\":\"" + token + "\",\"type\":\"1\",\"collection_id\":\"" + topicId + "\"}");
    }

    void addTopics(String phone, int n) throws IOException {
        // The topics are posted straight to the backend with the user's token, so they exist
        // before any screen loads.
        String token = server.login(phone);
        for (int i = 1; i <= n; i++) {
            // Each topic gets title 新帖i, content 内容i, category 1000000000000005 and no pictures;
            // later numbers are posted later and are shown first in the feed.
            call("add_topic", "{\"user_token\":\"" + token + "\",\"title\":\"新帖" + i + "\",\"content\":\"内容" + i
                    + "\",\"category_id\":\"1000000000000005\",\"pictures\":\"\"}");
        }
    }

    String call(String name, String json) throws IOException {
        // The endpoint name is appended to the backend's base URL.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + name).openConnection();
        // Enabling output turns HttpURLConnection's request into a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException for an error status, so a refused call fails the
        // test instead of returning an error body.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
