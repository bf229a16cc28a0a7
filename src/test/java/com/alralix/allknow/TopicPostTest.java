/*
 * Drives the topic editor end to end against the test backend, from three entry points: the topics
 * tab, My posts and a category screen. Each test logs in, launches a screen, opens the editor,
 * fills title and content, picks a category, optionally answers the gallery with generated JPEGs,
 * and commits. The test then reads the backend's topics table and the upload folder. Before and
 * after each test, the static photo selection in Bimp is cleared and the upload folder property is
 * set and cleared, so no test sees another's picks or files. Editor results are handed back by
 * hand through Robolectric's shadows, because the test activities do not pass results to each
 * other on their own.
 */
package com.alralix.allknow;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alralix.allknow.activity.AddTopicActivity;
import com.alralix.allknow.activity.MainActivityone;
import com.alralix.allknow.activity.MyReleaseActivity;
import com.alralix.allknow.activity.SearchPeijianActivity;
import com.alralix.allknow.util.Bimp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting a topic: from the topics tab (photos shrunk, uploaded, failure and resend), from My posts and a category. */
public class TopicPostTest extends AppTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Upload root for the test; uploaded pictures are read back from its hz-hjh-hjy subfolder
     * under the keys the backend stores.
     */
    private File oss;

    @Before
    public void ossFolder() throws IOException {
        // Bimp.tempSelectBitmap is static, so picks left over from an earlier test would be added
        // to this test's count and uploads.
        Bimp.tempSelectBitmap.clear();
        oss = tmp.newFolder("oss");
        // Uploads go to the folder named by this property; the second test points it at a plain
        // file to make them fail.
        System.setProperty("allknow.oss.dir", oss.getPath());
    }

    @After
    public void clearSelection() {
        Bimp.tempSelectBitmap.clear();
        System.clearProperty("allknow.oss.dir");
    }

    @Test
    public void postFromTheTabShrinksLargePhotosUploadsThemAndTheTopicHeadsTheFeed() throws IOException {
        loginAs("13800000001");
        // The noise of 12 makes the 2000×1500 gradient compress poorly, so its JPEG comes out
        // large, while the noiseless small pictures stay small.
        File big = image(2000, 1500, 12), small = image(400, 300, 0), other = image(300, 200, 0);
        // This is a premise of the test: only the big file is over 200 KiB (204800 bytes). The
        // upload asserts expect the two small files byte for byte and only the big one re-encoded.
        assertTrue(big.length() > 200 * 1024 && small.length() < 200 * 1024);
        FragmentActivity main = launch(MainActivityone.class);
        View tab = TopicTest.openTopicsTab(main);
        final ListView list = (ListView) tab.findViewById(R.id.jiyou_listview);
        // The seeded backend holds four topics, so four rows mean the first load has finished.
        waitFor(() -> list.getCount() == 4);

        tab.findViewById(R.id.iv_release).performClick();
        // The tab starts the editor for a result; the recorded intent is reused both to build the
        // editor and to route its result back.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity add = editor(request.intent, main);
        // The pick order is small, other, big, and the picture keys are checked in that same order
        // below.
        pickPhotos(add, small, other, big);
        type(add, "出售二手破碎锤", "");
        add.findViewById(R.id.iv_find_part).performClick();
        add.findViewById(R.id.tv_commit).performClick();
        // With only a title and a category set, commit is refused because the content is empty.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(add, "出售二手破碎锤", "九成新，杭州自提。");
        add.findViewById(R.id.tv_commit).performClick();
        assertTrue(add.isFinishing());
        // Robolectric does not deliver the finished editor's result to the tab, so it is passed on
        // here; the tab posts and reloads only after it gets the result.
        shadowOf(main).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        // Five rows with the new title on top show the post went through and the feed reloaded
        // with the newest first.
        waitFor(() -> list.getCount() == 5 && TopicTest.row(list, 0) != null
                && "出售二手破碎锤".equals(text(TopicTest.row(list, 0), R.id.tv_tit)));
        Map<String, String> topic = newest();
        // This is the id the part category (iv_find_part) stands for in the backend's seed.
        assertEquals("1000000000000001", topic.get("category_id"));
        assertEquals("1", topic.get("user_id"));
        String[] keys = topic.get("pictures").split(",");
        // Three distinct keys mean each picture was uploaded under its own name.
        assertEquals(3, new HashSet<>(Arrays.asList(keys)).size());
        assertTrue(keys[0].startsWith("TOPIC/") && keys[0].endsWith(".JPEG"));
        // keys[2] is the third pick, the big file, which is expected to come back shrunk.
        File shrunk = new File(oss, "hz-hjh-hjy/" + keys[2]);
        BufferedImage uploaded = ImageIO.read(shrunk);
        assertEquals(1280, uploaded.getWidth());
        assertEquals(720, uploaded.getHeight());
        // 256 × 512 is 131072 bytes, that is 128 KiB.
        assertTrue(shrunk.length() <= 256 * 512);
        // Pictures under the limit are uploaded unchanged, so the stored bytes equal the source
        // file.
        assertArrayEquals(Files.readAllBytes(small.toPath()), Files.readAllBytes(new File(oss, "hz-hjh-hjy/" + keys[0]).toPath()));
        assertArrayEquals(Files.readAllBytes(other.toPath()), Files.readAllBytes(new File(oss, "hz-hjh-hjy/" + keys[1]).toPath()));
        // A successful post empties the shared selection.
        assertEquals(0, Bimp.tempSelectBitmap.size());
    }

    @Test
    public void aFailedUploadShowsTheFailureBarAndResendPostsTheKeptDraft() throws IOException {
        loginAs("13800000001");
        // A regular file cannot hold the upload subfolder, so the upload is expected to fail and
        // nothing is posted.
        System.setProperty("allknow.oss.dir", tmp.newFile("not-a-folder").getPath());
        FragmentActivity main = launch(MainActivityone.class);
        final View tab = TopicTest.openTopicsTab(main);
        final ListView list = (ListView) tab.findViewById(R.id.jiyou_listview);
        waitFor(() -> list.getCount() == 4);
        tab.findViewById(R.id.iv_release).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity add = editor(request.intent, main);
        pickPhotos(add, image(400, 300, 0));
        type(add, "招聘修理工", "要求三年经验。");
        // iv_find_work selects the category checked below as 1000000000000003.
        add.findViewById(R.id.iv_find_work).performClick();
        add.findViewById(R.id.tv_commit).performClick();
        shadowOf(main).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> tab.findViewById(R.id.ll_faild).getVisibility() == View.VISIBLE);
        // Still four topics: a failed upload means no topic row was written.
        assertEquals(4, server.rows("topics").size());

        // the editor opens again with the kept draft
        tab.findViewById(R.id.iv_release).performClick();
        // While a draft is kept, the release button opens the editor with plain startActivity and
        // the draft's extras, not for a result.
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals("招聘修理工", again.getStringExtra("title"));
        assertEquals("1000000000000003", again.getStringExtra("category_id"));

        // The real folder is restored before the resend, so this time the kept draft's picture can
        // upload.
        System.setProperty("allknow.oss.dir", oss.getPath());
        tab.findViewById(R.id.tv_resend).performClick();
        waitFor(() -> list.getCount() == 5);
        // After the resend succeeds, the failure bar is hidden again.
        assertEquals(View.GONE, tab.findViewById(R.id.ll_faild).getVisibility());
        Map<String, String> topic = newest();
        assertEquals("招聘修理工", topic.get("title"));
        assertEquals("要求三年经验。", topic.get("content"));
        // With one picture, the pictures field is a single key with no comma, so it names one file
        // directly.
        assertTrue(new File(oss, "hz-hjh-hjy/" + topic.get("pictures")).isFile());
    }

    @Test
    public void postingFromMyPostsAndFromACategoryReachesTheBackendAndMissingFieldsAreRefused() throws IOException {
        loginAs("13800000002");
        Activity mine = launch(MyReleaseActivity.class);
        mine.findViewById(R.id.btn_to_add).performClick();
        // The editor opened from My posts is started without a result, so it is followed like any
        // started activity.
        final Activity add = follow(mine);
        add.findViewById(R.id.tv_commit).performClick();
        // The checks run in order: title first, then category, and content only after those.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(add, "液压油多久换一次", "每两千小时？");
        add.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择话题分类", ShadowToast.getTextOfLatestToast());
        // The wait shows that nothing reached the backend after the refusals.
        pass(300);
        assertEquals(4, server.rows("topics").size());
        add.findViewById(R.id.iv_find_question).performClick();
        add.findViewById(R.id.tv_commit).performClick();
        // This editor finishes on its own after a successful post, so the test waits for that
        // instead of routing a result.
        waitFor(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> topic = newest();
        assertEquals("液压油多久换一次", topic.get("title"));
        assertEquals("1000000000000004", topic.get("category_id"));
        assertEquals("2", topic.get("user_id"));

        // The category screen gets its name and id as extras; the editor opened from it is
        // expected to post with that id.
        Activity category = launch(SearchPeijianActivity.class, new Intent(app, SearchPeijianActivity.class)
                .putExtra("name", "其他").putExtra("category_id", "1000000000000005"));
        category.findViewById(R.id.iv_release).performClick();
        final Activity add2 = follow(category);
        pickPhotos(add2, image(400, 300, 0));
        type(add2, "转让旧挖机", "有意私聊。");
        add2.findViewById(R.id.iv_find_other).performClick();
        add2.findViewById(R.id.tv_commit).performClick();
        waitFor(add2::isFinishing);
        topic = newest();
        assertEquals("转让旧挖机", topic.get("title"));
        assertEquals("1000000000000005", topic.get("category_id"));
        assertTrue(new File(oss, "hz-hjh-hjy/" + topic.get("pictures")).isFile());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the editor the tab asked for, as started for a result by that screen. */
    private static Activity editor(Intent intent, Activity caller) {
        // The editor is built from the tab's own intent so its extras reach it. The calling
        // activity is then set so the editor sees itself as started for a result, as it is in the
        // app.
        Activity add = Robolectric.buildActivity(AddTopicActivity.class, intent).setup().get();
        shadowOf(add).setCallingActivity(new ComponentName(caller, caller.getClass()));
        return add;
    }

    /** Taps the add cell and answers the gallery with the given files. */
    private void pickPhotos(Activity add, File... files) {
        // The adapter's last cell is the add cell. Its view is built and clicked directly, because
        // the grid may not have laid it out.
        GridView grid = (GridView) add.findViewById(R.id.gv_photo);
        int last = grid.getAdapter().getCount() - 1;
        grid.getAdapter().getView(last, null, grid).performClick();
        Intent gallery = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The first file becomes the ClipData's first item and the rest are added after it, so the
        // pick order equals the argument order; at least one file is required.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // RESULT_OK with ClipData answers a multi-select gallery pick.
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, picked);
        // Each picked file must land in the shared selection, so a pick the editor drops fails
        // here.
        assertEquals(files.length, Bimp.tempSelectBitmap.size());
    }

    private static void type(Activity add, String title, String content) {
        ((EditText) add.findViewById(R.id.et_title)).setText(title);
        ((EditText) add.findViewById(R.id.et_content)).setText(content);
    }

    /**
     * The last row the backend holds is treated as the most recently added topic.
     */
    private Map<String, String> newest() {
        List<Map<String, String>> topics = server.rows("topics");
        return topics.get(topics.size() - 1);
    }

    /** A JPEG of a colour gradient with the given amount of noise. */
    private File image(int width, int height, int noise) throws IOException {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Seeding with the width makes pictures of the same size identical from run to run.
        Random random = new Random(width);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // With noise 12, nextInt(25) − 12 gives an offset from −12 to 12; with noise 0, no
                // random numbers are drawn at all.
                int n = noise == 0 ? 0 : random.nextInt(2 * noise + 1) - noise;
                // Red rises left to right, green top to bottom, and blue stays 128. For example, x
                // = 1000 of 2000 gives a base red of 127, clamped to 0…255 after the offset.
                int r = Math.max(0, Math.min(255, x * 255 / width + n));
                int g = Math.max(0, Math.min(255, y * 255 / height + n));
                img.setRGB(x, y, (r << 16) | (g << 8) | 128);
            }
        }
        // TemporaryFolder gives each picture a fresh file that is deleted after the test.
        File file = tmp.newFile();
        ImageIO.write(img, "jpg", file);
        return file;
    }
}
