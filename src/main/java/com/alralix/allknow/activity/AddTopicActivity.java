/*
 * Collects a title, content, one of five categories and images, then either hands the text back to
 * the caller or posts the topic itself. It also holds static image helpers that CardPhotoActivity
 * reuses. All image state lives in the static list Bimp.tempSelectBitmap, capped by PublicWay.num.
 * pickPhotos opens the gallery, addPickedPhotos copies the results into the cache and appends
 * them, PhotoGridAdapter draws and edits the list, uploadPhotos sends it to OSS, and clearPhotos
 * empties it and broadcasts so registered grids refresh. Posting runs commit, then postTopic, then
 * uploadPhotos, and finally addTopic, which sends the comma-joined keys to add_topic.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alralix.allknow.MyApplication;
import com.alralix.allknow.R;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.netposthjh.TimeOut;
import com.alralix.allknow.oss.PutObjectSamples;
import com.alralix.allknow.util.Bimp;
import com.alralix.allknow.util.ImageItem;
import com.alralix.allknow.util.PublicWay;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.DataCleanManager;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.NetUtil;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.xutis.Xutils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 发布话题：标题、内容、分类（找配件/找维修/找工作/疑难杂症/其他）和最多 PublicWay.num 张图片。
 * Started for a result (JiyouFragment) it returns title, content and category_id and leaves the
 * picked images in Bimp.tempSelectBitmap, and the caller uploads and posts. Started without a
 * waiting caller (MyReleaseActivity, SearchPeijianActivity) it uploads the images and posts the
 * topic itself.
 */
public class AddTopicActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_find_part)
    ImageView ivFindPart;
    @BindView(R.id.iv_find_maintain)
    ImageView ivFindMaintain;
    @BindView(R.id.iv_find_work)
    ImageView ivFindWork;
    @BindView(R.id.iv_find_question)
    ImageView ivFindQuestion;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rl_prompt)
    RelativeLayout rlPrompt;
    @BindView(R.id.iv_find_other)
    ImageView ivFindOther;

    private static final int PICK_PHOTO = 1;
    /**
     * Same limit as android:maxLength of et_content.
     */
    private static final int MAX_CONTENT = 500;
    /**
     * 找配件/找维修/找工作/疑难杂症/其他, in the order of categoryViews.
     */
    private static final String[] CATEGORY_IDS = {"1000000000000001", "1000000000000002",
            "1000000000000003", "1000000000000004", "1000000000000005"};
    /**
     * Kept in the same order as CATEGORY_IDS, so index i of one matches index i of the other.
     * onClick and showCategory both rely on that pairing.
     */
    private ImageView[] categoryViews;
    /**
     * An empty string means no category has been picked yet, and commit rejects that. The
     * category_id extra of a draft may preset it.
     */
    private String category_id = "";
    /**
     * Used by both the receiver and onActivityResult to redraw the grid after
     * Bimp.tempSelectBitmap changes.
     */
    private PhotoGridAdapter photoAdapter;

    /**
     * JiyouFragment and CardChosseTypeActivity send "data.broadcast.action" after clearing Bimp.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The list itself was already changed by the sender, so only the view needs redrawing
            // here.
            photoAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_topic);
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);
        // JiyouFragment finishes every screen in this list after a successful post.
        PublicWay.activityList.add(this);
        // getCallingActivity() is non-null only when this screen was started with
        // startActivityForResult. commit uses the same test to choose between returning the result
        // and posting.
        if (getCallingActivity() == null) {
            // Plain starts do not set the limit; topics take at most 6 images.
            PublicWay.num = 6;
        }

        categoryViews = new ImageView[]{ivFindPart, ivFindMaintain, ivFindWork, ivFindQuestion, ivFindOther};
        for (ImageView view : categoryViews) {
            view.setOnClickListener(this);
        }
        tvBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters, including spaces that commit later trims. For example, 12
                // typed characters show as 12/500.
                tvNum.setText(s.length() + "/" + MAX_CONTENT);
            }
        });
        // Set after the watcher is added, so the draft setText below replaces this with the real
        // count.
        tvNum.setText("0/" + MAX_CONTENT);

        // The unsent draft kept by JiyouFragment
        if (getIntent().getStringExtra("title") != null) {
            etTitle.setText(getIntent().getStringExtra("title"));
            // Puts the cursor after the restored title.
            etTitle.setSelection(etTitle.length());
        }
        if (getIntent().getStringExtra("content") != null) {
            etContent.setText(getIntent().getStringExtra("content"));
        }
        if (getIntent().getStringExtra("category_id") != null) {
            category_id = getIntent().getStringExtra("category_id");
        }
        // Runs after the extras are read, so a preset category_id shows as chosen; with none, all
        // five views show dimmed.
        showCategory();

        GridView gvPhoto = (GridView) findViewById(R.id.gv_photo);
        photoAdapter = new PhotoGridAdapter(this, PICK_PHOTO);
        gvPhoto.setAdapter(photoAdapter);
        // Registered last because onReceive uses photoAdapter, which is assigned just above.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("data.broadcast.action"));
    }

    @Override
    protected void onDestroy() {
        // Unregistering here and leaving activityList stops the broadcast manager and the static
        // list from holding on to a finished screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        PublicWay.activityList.remove(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data may carry several images in ClipData or a single one in getData, and
        // addPickedPhotos handles both.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            addPickedPhotos(this, data);
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_delete:
                rlPrompt.setVisibility(View.GONE);
                break;
            case R.id.tv_commit:
                commit();
                break;
            default:
                // The default branch is reached only by the five category views, because the other
                // views given this listener each have their own case. The loop maps the tapped
                // view to its id: for example, the third view, ivFindWork, gives CATEGORY_IDS[2].
                for (int i = 0; i < categoryViews.length; i++) {
                    if (categoryViews[i] == v) {
                        category_id = CATEGORY_IDS[i];
                    }
                }
                showCategory();
                break;
        }
    }

    /**
     * The chosen category is shown fully opaque, the others dimmed.
     */
    private void showCategory() {
        for (int i = 0; i < categoryViews.length; i++) {
            // Example: with category_id equal to CATEGORY_IDS[1], view 1 gets alpha 1 and views 0,
            // 2, 3 and 4 get 0.4.
            categoryViews[i].setAlpha(CATEGORY_IDS[i].equals(category_id) ? 1f : 0.4f);
        }
    }

    private void commit() {
        // Trimmed, so a title made only of spaces counts as empty.
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        // Checks run in the order title, content, category, and only the first one that fails is
        // shown.
        if ("".equals(title)) {
            CustomToast.showToast(this, "请输入标题", Toast.LENGTH_SHORT);
        } else if ("".equals(content)) {
            CustomToast.showToast(this, "请输入内容", Toast.LENGTH_SHORT);
        } else if ("".equals(category_id)) {
            CustomToast.showToast(this, "请选择话题分类", Toast.LENGTH_SHORT);
        } else if (getCallingActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("category_id", category_id);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            postTopic(title, content);
        }
    }

    /**
     * Nobody waits for the result, so the images are uploaded and the topic is posted here.
     */
    private void postTopic(final String title, final String content) {
        // Checked before tvCommit is disabled, so the button stays usable when offline.
        if (!NetUtil.isNetworkAvailable(this)) {
            CustomToast.showToast(this, R.string.y_no_net, Toast.LENGTH_SHORT);
            return;
        }
        // Stays disabled until addTopic's onFinished runs or a failed upload enables it again.
        tvCommit.setEnabled(false);
        CustomToast.showToast(this, "发送中…", Toast.LENGTH_SHORT);
        if (Bimp.tempSelectBitmap.size() > 0) {
            uploadPhotos("TOPIC", new PhotosListener() {
                @Override
                public void onPhotosUploaded(String pictures) {
                    // null means at least one image failed to upload, and in that case no topic is
                    // posted.
                    if (pictures == null) {
                        tvCommit.setEnabled(true);
                        CustomToast.showToast(AddTopicActivity.this, "图片上传失败，请重试", Toast.LENGTH_SHORT);
                    } else {
                        addTopic(title, content, pictures);
                    }
                }
            });
        } else {
            // With no images, pictures goes out as an empty string.
            addTopic(title, content, "");
        }
    }

    private void addTopic(String title, String content, String pictures) {
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        // user_token comes from the stored login. pictures holds the comma-joined OSS keys or an
        // empty string.
        obj.put("user_token", SharedPreferencesUtil.getAccessToken(this));
        obj.put("title", title);
        obj.put("content", content);
        obj.put("category_id", category_id);
        obj.put("pictures", pictures);
        Log.e("发布话题入参", obj.toString());
        Xutils.Post1(HjhInterface.add_topic, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("发布话题返回", result);
                com.alibaba.fastjson.JSONObject o = com.alibaba.fastjson.JSONObject.parseObject(result);
                String error_no = o.getString("error_no");
                // Success empties the shared selection and broadcasts before closing. A rejected
                // post keeps the images, so a retry sends them again.
                if ("0".equals(error_no)) {
                    clearPhotos(AddTopicActivity.this);
                    CustomToast.showToast(AddTopicActivity.this, "发布成功", Toast.LENGTH_SHORT);
                    finish();
                } else if ("88880020".equals(error_no)) {
                    SharedPreferencesUtil.clearToken(AddTopicActivity.this);
                    DataCleanManager.cleanAllcache(AddTopicActivity.this);
                    TimeOut.TimeOutDialog(AddTopicActivity.this);
                } else {
                    CustomToast.showToast(AddTopicActivity.this, "发布失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomToast.showToast(AddTopicActivity.this, R.string.error_info, Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel, so the button comes back in
                // every outcome. After a success the screen is already finishing.
                tvCommit.setEnabled(true);
            }
        });
    }

    // ---- picked images, shared with CardPhotoActivity ----

    interface PhotosListener {
        /**
         * @param pictures the comma-separated object keys, or null when any upload failed
         */
        void onPhotosUploaded(String pictures);
    }

    /**
     * Uploads every image of Bimp.tempSelectBitmap to OSS (bucket hz-hjh-hjy, key
     * folder/yyyyMMddHHmmssSSS.JPEG) and reports once, on the main thread, when all have answered.
     */
    static void uploadPhotos(String folder, final PhotosListener listener) {
        // A copy, so a change to the shared list during the uploads does not alter the count the
        // callbacks wait for.
        final List<ImageItem> items = new ArrayList<>(Bimp.tempSelectBitmap);
        final StringBuilder pictures = new StringBuilder();
        // Held in an array because the anonymous callbacks cannot assign to a captured local
        // variable.
        final int[] answered = {0, 0};// 成功数，失败数
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // One base time for the whole loop; each key steps from it by its index.
        long now = System.currentTimeMillis();
        for (int i = 0; i < items.size(); i++) {
            // One millisecond apart, so images sent in the same instant get distinct keys.
            String key = folder + "/" + formatter.format(new Date(now + i)) + ".JPEG";
            // The key list is built in pick order before any upload answers. For example, folder
            // TOPIC with two images gives two keys joined by one comma, the second timestamp 1 ms
            // after the first.
            pictures.append(i == 0 ? "" : ",").append(key);
            PutObjectSamples putObjectSamples = new PutObjectSamples(MyApplication.getMyApplication().getOss(),
                    "hz-hjh-hjy", key, items.get(i).getImagePath());
            putObjectSamples.setOssListner(new PutObjectSamples.osssListener() {
                @Override
                public void setOsssCount(boolean ok) {
                    // ok decides which counter rises.
                    answered[ok ? 0 : 1]++;
                    // Fires once, when the last upload answers. For example, three images with
                    // counts 2 and 1 give the listener null.
                    if (answered[0] + answered[1] == items.size()) {
                        listener.onPhotosUploaded(answered[1] == 0 ? pictures.toString() : null);
                    }
                }
            });
            // Starts every upload without waiting. They may finish in any order, and only the
            // counters track them.
            putObjectSamples.asyncPutObjectFromLocalFile();
        }
    }

    /**
     * Opens the gallery; the answer comes to onActivityResult with requestCode.
     */
    static void pickPhotos(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Lets the gallery return several images through ClipData; addPickedPhotos also reads a
        // single result from getData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Copies the picked images into the cache (uploads may recompress them in place, so the
     * originals are left alone) and adds them to Bimp.tempSelectBitmap, up to PublicWay.num.
     */
    static void addPickedPhotos(Context context, Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // ClipData is checked first because a multi-select result carries it. Otherwise the single
        // Uri in getData is used, and with neither, nothing is added.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // Stops at the cap with a toast. For example, with num 6, four images already chosen
            // and five new picks, two are added and three are dropped.
            if (Bimp.tempSelectBitmap.size() >= PublicWay.num) {
                CustomToast.showToast(context, "最多选择" + PublicWay.num + "张图片", Toast.LENGTH_SHORT);
                break;
            }
            // nanoTime keeps the names distinct for copies made one after another in this loop.
            File file = new File(context.getCacheDir(), "photo_" + System.nanoTime() + ".jpg");
            try {
                InputStream in = context.getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                // The loop stops when read returns -1 at the end of the stream, and also on a read
                // of 0.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                continue;
            }
            ImageItem item = new ImageItem();
            item.setImagePath(file.getPath());
            Bimp.tempSelectBitmap.add(item);
        }
    }

    /**
     * Empties the selection and tells the other screens, as JiyouFragment does after a post.
     */
    static void clearPhotos(Context context) {
        Bimp.tempSelectBitmap.clear();
        Bimp.max = 0;
        // Every screen registered for this action, such as AddTopicActivity's receiver, redraws
        // its grid.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("data.broadcast.action"));
    }

    /**
     * Thumbnails of Bimp.tempSelectBitmap plus an add cell while under PublicWay.num. Tapping a
     * thumbnail removes it; tapping the add cell opens the gallery.
     */
    static class PhotoGridAdapter extends BaseAdapter {
        private final Activity activity;
        /**
         * Passed on to pickPhotos, so the gallery result reaches the host's onActivityResult under
         * the host's own code.
         */
        private final int requestCode;

        PhotoGridAdapter(Activity activity, int requestCode) {
            this.activity = activity;
            this.requestCode = requestCode;
        }

        @Override
        public int getCount() {
            int size = Bimp.tempSelectBitmap.size();
            // Example with num 6: 0 to 5 images give one extra add cell, and 6 images give 6 cells
            // with no add cell.
            return size < PublicWay.num ? size + 1 : size;
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no item behind it, so it returns null.
            return position < Bimp.tempSelectBitmap.size() ? Bimp.tempSelectBitmap.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            // New cells get an 80dp height and a light grey background. Recycled cells keep
            // theirs.
            if (imageView == null) {
                imageView = new ImageView(activity);
                int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                        activity.getResources().getDisplayMetrics());
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                imageView.setBackgroundColor(0xfff2f2f2);
            }
            // Cancels any load still aimed at a recycled view, so an earlier image cannot land in
            // this cell.
            Glide.clear(imageView);
            if (position < Bimp.tempSelectBitmap.size()) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(activity).load(new File(Bimp.tempSelectBitmap.get(position).getImagePath()))
                        .centerCrop().placeholder(R.drawable.list_upload).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured when the cell was bound, then redraws
                        // so the cells and the add cell match the list again.
                        Bimp.tempSelectBitmap.remove(position);
                        notifyDataSetChanged();
                    }
                });
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                // The add cell shows the system plus icon centred, not cropped.
                imageView.setImageResource(android.R.drawable.ic_menu_add);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickPhotos(activity, requestCode);
                    }
                });
            }
            return imageView;
        }
    }
}
