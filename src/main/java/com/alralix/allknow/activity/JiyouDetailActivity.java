/*
 * Shows one topic, chosen by the "Topic_id" intent extra, with its author, text, photo grid, view
 * and like counts, follow and like buttons, and a paged comment list. onCreate binds the views,
 * wires the clicks and requests the topic detail; onResume then reloads comment page 1 and the
 * comment count, so both are fresh each time the screen comes back to the front. Requests go
 * through Xutils and their callbacks write to the views directly. The flags focus and thumb record
 * which request the next tap sends, and only a successful response flips them. Pull-up paging
 * reads page and size, which the comment callback writes.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.NetworkUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollViewHome;
import com.handmark.pulltorefresh.library.internal.MyHomeScrollView;
import com.alralix.allknow.R;
import com.alralix.allknow.adapter.TopicCommentsAdapter;
import com.alralix.allknow.bean.TopicCommentsBean;
import com.alralix.allknow.bean.TopicCommentsBeans;
import com.alralix.allknow.bean.TopicDetailBeans;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.DataCleanManager;
import com.alralix.allknow.utils.HjhLogUtils;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.ListViewHeight;
import com.alralix.allknow.utils.NetUtil;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.view.CircleImageView;
import com.alralix.allknow.view.MyListView;
import com.alralix.allknow.xutis.Xutils;
import com.alralix.allknow.zoom.ImagePagerActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.wx.goodview.GoodView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;

/**
 * A single onClick handles the back, share, follow, like and comment views registered in onCreate;
 * the other views get their own anonymous listeners once the data they need has arrived.
 */
public class JiyouDetailActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_topic_title)
    TextView tvTopicTitle;
    @BindView(R.id.my_photo)
    CircleImageView myPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_focus)
    LinearLayout llFocus;
    @BindView(R.id.ll_thumb)
    LinearLayout llThumb;
    @BindView(R.id.ll_comments)
    LinearLayout llComments;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.tv_zan_count)
    TextView tvZanCount;
    @BindView(R.id.tv_topic_content)
    TextView tvTopicContent;
    @BindView(R.id.tv_comments_num)
    TextView tvCommentsNum;
    @BindView(R.id.btn_comments)
    Button btnComments;
    @BindView(R.id.listview_comments)
    MyListView listviewComments;
    @BindView(R.id.iv_focus)
    ImageView ivFocus;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.tv_thumb)
    TextView tvThumb;
    /**
     * Holds the latest floating like effect; each like or unlike result replaces it with a new
     * instance, and onDestroy dismisses whichever one is current.
     */
    private GoodView goodView1;
    @BindView(R.id.iv_one_1)
    ImageView ivOne1;
    @BindView(R.id.iv_two_1)
    ImageView ivTwo1;
    @BindView(R.id.iv_two_2)
    ImageView ivTwo2;
    @BindView(R.id.iv_three_1)
    ImageView ivThree1;
    @BindView(R.id.iv_three_2)
    ImageView ivThree2;
    @BindView(R.id.iv_three_3)
    ImageView ivThree3;
    @BindView(R.id.iv_four_1)
    ImageView ivFour1;
    @BindView(R.id.iv_four_2)
    ImageView ivFour2;
    @BindView(R.id.iv_four_3)
    ImageView ivFour3;
    @BindView(R.id.iv_four_4)
    ImageView ivFour4;
    @BindView(R.id.iv_five_1)
    ImageView ivFive1;
    @BindView(R.id.iv_five_2)
    ImageView ivFive2;
    @BindView(R.id.iv_five_3)
    ImageView ivFive3;
    @BindView(R.id.iv_five_4)
    ImageView ivFive4;
    @BindView(R.id.iv_five_5)
    ImageView ivFive5;
    @BindView(R.id.iv_six_1)
    ImageView ivSix1;
    @BindView(R.id.iv_six_2)
    ImageView ivSix2;
    @BindView(R.id.iv_six_3)
    ImageView ivSix3;
    @BindView(R.id.iv_six_4)
    ImageView ivSix4;
    @BindView(R.id.iv_six_5)
    ImageView ivSix5;
    @BindView(R.id.iv_six_6)
    ImageView ivSix6;
    @BindView(R.id.ll_photo_one)
    LinearLayout llPhotoOne;
    @BindView(R.id.ll_photo_two)
    LinearLayout llPhotoTwo;
    @BindView(R.id.ll_photo_three)
    LinearLayout llPhotoThree;
    @BindView(R.id.ll_photo_four)
    LinearLayout llPhotoFour;
    @BindView(R.id.ll_photo_five)
    LinearLayout llPhotoFive;
    @BindView(R.id.ll_photo_six)
    LinearLayout llPhotoSix;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_like_num1)
    TextView tvLikeNum1;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    /**
     * Raw "Delete" intent extra, read in onCreate and checked in the detail callback; it decides
     * whether the delete row or the plain view count is shown.
     */
    String delete;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * The pull-to-refresh wrapper around the whole page; onCreate sets it to react to both pull
     * directions.
     */
    @BindView(R.id.scrollView)
    PullToRefreshScrollViewHome scrollView;
    /**
     * Content block that starts hidden when the "flag" extra is true and is made visible again by
     * a pull-down while the network is up.
     */
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    /**
     * Copy of the "flag" intent extra; false when the extra is absent.
     */
    private boolean flag = false;
    /**
     * Topic key from the intent, sent with every topic, comment, like, follow, delete and share
     * request; it stays null when the extra is missing.
     */
    String Topic_id;
    /**
     * Last comment page requested. It starts at 1, onResume resets it to 1, and pull-up adds 1
     * before asking for the next page.
     */
    private int page = 1;
    /**
     * True means the next tap on the follow button sends a follow request, false means it sends an
     * unfollow request. The detail response sets it first, then each successful request flips it.
     */
    private boolean focus = true;
    /**
     * Same scheme as focus for the like button: true means the next tap sends a like, false means
     * it removes the like.
     */
    private boolean thumb = true;
    /**
     * Comment rows across all pages loaded so far; onResume clears it and each comment response
     * appends to it.
     */
    private List<TopicCommentsBean> commentList;
    private TopicCommentsAdapter commentsAdapter;
    /**
     * Full photo URLs of the topic in display order. Every thumbnail listener reads this shared
     * list when tapped and passes it to the pager together with that thumbnail's index.
     */
    ArrayList<String> list_picture = new ArrayList<>();
    /**
     * Number of rows in the most recent comment response. Pull-up reads it to decide whether
     * another page is worth asking for; it stays 0 until the first response arrives.
     */
    private int size;
    /**
     * Topic title kept for sharing; it is filled by the detail response, so a share started before
     * that arrives has no title.
     */
    String share_title;
    /**
     * Fixed body text sent with every share, whatever platform is chosen.
     */
    String share_text = "答疑解惑会机友，点击查看工程机械市场最可靠的技术交流平台";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiyou_detail);
        // Binding has to come after setContentView, since ButterKnife looks the ids up in the
        // inflated layout; every @BindView field is null before this line.
        ButterKnife.bind(this);
        // Runs after bind because it takes the bound rlTitle view, which would still be null
        // earlier.
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);
        // Reading the extra with a false default means a caller that doesn't send it gets the
        // content block shown normally.
        flag = getIntent().getBooleanExtra("flag", false);
        if (flag) {
            mLlContent.setVisibility(View.GONE);
        }
        // These listeners all go to this activity's onClick, which switches on the view id.
        tvBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        llFocus.setOnClickListener(this);
        llThumb.setOnClickListener(this);
        llComments.setOnClickListener(this);
        btnComments.setOnClickListener(this);
        Intent intent = getIntent();
        // Either extra comes back null when the caller didn't set it; the detail callback tests
        // delete for null before using it.
        Topic_id = intent.getStringExtra("Topic_id");
        delete = intent.getStringExtra("Delete");
        // The list has to exist before onResume runs, since onResume clears it and the comment
        // callback appends to it.
        commentList = new ArrayList<TopicCommentsBean>();
        // The adapter wraps commentList by reference. Later code adds to or clears commentList
        // instead of replacing it, so the adapter always sees the current rows.
        commentsAdapter = new TopicCommentsAdapter(this, commentList);
        // Only the topic detail depends on this check; the comment list and count requests made in
        // onResume are sent whether or not the network is up.
        if (NetworkUtils.isAvailable(getApplicationContext())) {
            getTopicDetail();
        } else {
            CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
        }
        // 设置可以下拉，也可以上拉
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // 刷新监听器
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MyHomeScrollView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MyHomeScrollView> refreshView) {
                // A pull-down with the network up only reveals the hidden content block and
                // updates the header labels; it does not request the detail or the comments again.
                if (NetUtil.isNetworkAvailable(JiyouDetailActivity.this)) {
                    mLlContent.setVisibility(View.VISIBLE);
                    getDateTime(scrollView, JiyouDetailActivity.this);
                } else {
                    //断网时再去刷新进行的操作
                    Toast.makeText(JiyouDetailActivity.this, R.string.error_info, Toast.LENGTH_SHORT).show();
                }
                Log.e("TAG", "刷新完成了");
                // The refresh header is closed after a fixed one-second delay, independent of any
                // request, and the "refresh finished" toast appears even after the offline toast.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(JiyouDetailActivity.this, R.string.refresh_finish, Toast.LENGTH_SHORT).show();
                        // Call onRefreshComplete when the list has been refreshed.
                        scrollView.onRefreshComplete();
                    }
                }, 1000);
            }

            // 上拉刷新
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MyHomeScrollView> refreshView) {
                // Pull-up updates the labels at once, then waits one second before deciding
                // whether to request another page.
                getDateTime(scrollView, JiyouDetailActivity.this);
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // size is the row count of the last comment response. For example, if page
                        // 2 came back with 0 rows, the next pull-up shows the bottom-reached toast
                        // and sends no request; after a page with 10 rows it asks for the
                        // following page.
                        if (size == 0) {
                            Toast.makeText(JiyouDetailActivity.this, R.string.refresh_bottom, Toast.LENGTH_SHORT).show();
                        } else {
                            // The field is incremented before the call, so the value passed in is
                            // already the next page; if that request fails the field keeps the
                            // higher number.
                            page = page + 1;
                            getTopicComments(page);
                        }
                        // Called in both branches so the footer always closes, even when no
                        // request was sent.
                        scrollView.onRefreshComplete();
                    }
                }, 1000);
            }
        });
    }

    //PullToRefreshSv 刷新的控件 MContext 上下文
    public void getDateTime(PullToRefreshScrollViewHome pullToRefreshSv, Context mContext) {
        // Formats the current moment as year-month-day hour:minute:second; the text is shown as
        // the last-updated label on the header and footer.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new Date());
        //设置上拉下拉样式
        pullToRefreshSv.getLoadingLayoutProxy().setLastUpdatedLabel(date);
        pullToRefreshSv.getLoadingLayoutProxy().setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.loding));
        // The pull, refreshing and release states all get the same label, so the text doesn't
        // change as the user drags and lets go.
        pullToRefreshSv.getLoadingLayoutProxy().setPullLabel("正在加载");
        pullToRefreshSv.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
        pullToRefreshSv.getLoadingLayoutProxy().setReleaseLabel("正在加载");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate and after returning from the add-comment screen;
        // clearing the rows and resetting page to 1 here keeps the same comments from being
        // appended twice.
        commentList.clear();
        page = 1;
        // The list and the count are separate requests, and their callbacks may finish in either
        // order.
        getTopicComments(page);
        // The count shown in the header comes from its own endpoint, not from the number of rows
        // loaded into the list.
        getCommentsNum();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void getTopicDetail() {
        // This request body is a fastjson object and goes through Post1, whereas the follow and
        // like methods below build org.json objects and pass them to Post.
        JSONObject obj = new JSONObject();
        obj.put("user_token", SharedPreferencesUtil.getAccessToken(JiyouDetailActivity.this));
        obj.put("topic_id", Topic_id);
        // Logs the request key before the call, for debugging.
        Log.e("话题详情入参", "topic_id:" + Topic_id);
        Xutils.Post1(HjhInterface.get_topic_detail, obj,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable e, boolean arg1) {
                        CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // fastjson reads error_no from the raw body, and if it is "0" Gson then
                        // parses the same body into TopicDetailBeans; the body is parsed twice.
                        JSONObject o = (JSONObject) JSONObject.parse(result.toString());
                        String error_no = o.getString("error_no");

                        Log.e("获取话题详情---", result);
                        // Only "0" fills the page; "88880020" leads to the session-timeout path
                        // further down, and any other value leaves every view as it was.
                        if (error_no.equals("0")) {
                            Gson gson = new Gson();
                            final TopicDetailBeans beans = gson.fromJson(result, TopicDetailBeans.class);
                            // The avatar path from the response is appended to a fixed image host
                            // prefix, the same prefix used for the topic photos below.
                            Glide.with(JiyouDetailActivity.this).load("http://pic.example/" + beans.getAvatar_path()).into(myPhoto);
                            tvName.setText(beans.getNick_name());
                            tvDate.setText(beans.getCreate_date());
                            tvTopicTitle.setText(beans.getTitle());
                            // Kept so the share dialog can use the title as the share heading.
                            share_title = beans.getTitle();
                            tvTopicContent.setText(beans.getContent());
                            // The category label is prefixed with a fixed Chinese caption; the
                            // listener set next uses the raw name to choose where a tap goes.
                            tvSort.setText("话题分类：" + beans.getCategory_name());
                            // The listener captures beans, so later taps always use this
                            // response's category even if the detail is fetched again.
                            tvSort.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Each of the five known category names opens
                                    // SearchPeijianActivity with that name and its own fixed
                                    // category_id; a name that matches none of them makes the tap
                                    // do nothing.
                                    if (beans.getCategory_name().equals("找配件")) {
                                        Intent intent = new Intent(JiyouDetailActivity.this, SearchPeijianActivity.class);
                                        intent.putExtra("name", "找配件");
                                        intent.putExtra("category_id", "1000000000000001");
                                        startActivity(intent);
                                    } else if (beans.getCategory_name().equals("找维修")) {
                                        Intent intent = new Intent(JiyouDetailActivity.this, SearchPeijianActivity.class);
                                        intent.putExtra("name", "找维修");
                                        intent.putExtra("category_id", "1000000000000002");
                                        startActivity(intent);
                                    } else if (beans.getCategory_name().equals("找工作")) {
                                        Intent intent = new Intent(JiyouDetailActivity.this, SearchPeijianActivity.class);
                                        intent.putExtra("name", "找工作");
                                        intent.putExtra("category_id", "1000000000000003");
                                        startActivity(intent);
                                    } else if (beans.getCategory_name().equals("疑难杂症")) {
                                        Intent intent = new Intent(JiyouDetailActivity.this, SearchPeijianActivity.class);
                                        intent.putExtra("name", "疑难杂症");
                                        intent.putExtra("category_id", "1000000000000004");
                                        startActivity(intent);
                                    } else if (beans.getCategory_name().equals("其他")) {
                                        Intent intent = new Intent(JiyouDetailActivity.this, SearchPeijianActivity.class);
                                        intent.putExtra("name", "其他");
                                        intent.putExtra("category_id", "1000000000000005");
                                        startActivity(intent);
                                    }
                                }
                            });
                            // Three cases arise: delete is exactly "Delete", which shows the
                            // delete row and writes the view count there; delete is null or a
                            // single space, which writes the view count to tvLikeNum instead; any
                            // other non-null value shows neither.
                            if (!" ".equals(delete) && delete != null) {
                                if (delete.equals("Delete")) {
                                    rlDelete.setVisibility(View.VISIBLE);
                                    // The view count is written into the delete row's own label,
                                    // so it stays visible next to the delete action.
                                    tvLikeNum1.setText("浏览" + beans.getBrowse_num());
                                    tvDelete.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            deleteDialog();
                                        }
                                    });

                                }
                            } else {
                                // tvLikeNum is made visible here before it is filled, so it takes
                                // no space when the delete row is used instead.
                                tvLikeNum.setVisibility(View.VISIBLE);
                                tvLikeNum.setText("浏览" + beans.getBrowse_num());
                            }
                            // The "".equals check comes first and is false for null, so neither
                            // check throws; a null or empty like count hides the label.
                            if (!"".equals(beans.getLike_num()) && beans.getLike_num() != null) {
                                tvZanCount.setVisibility(View.VISIBLE);
                                tvZanCount.setText("赞" + beans.getLike_num());
                            } else {
                                tvZanCount.setVisibility(View.GONE);
                            }
                            // getPictures is assumed non-null; its trimmed value is a
                            // comma-separated list of image paths, and an empty string means the
                            // topic has no photos.
                            String picture1 = beans.getPictures().trim();

                            // With no photos every photo row keeps its layout default, since none
                            // of them is made visible here.
                            if (!"".equals(picture1)) {
                                // For example, "a.jpg,b.jpg" splits into two paths, each is given
                                // the image host prefix below, and the two-photo row is used.
                                String picture[] = picture1.split(",");
                                for (int i = 0; i < picture.length; i++) {
                                    // The array is updated in place, so every later use, Glide and
                                    // list_picture alike, gets full URLs.
                                    picture[i] = "http://pic.example/" + picture[i];
                                }
                                // The number of paths chooses one of six prebuilt rows, from one
                                // to six images; with seven or more paths no row is shown and no
                                // image is loaded.
                                if (picture.length == 1) {
                                    llPhotoOne.setVisibility(View.VISIBLE);
                                    // Glide shows the placeholder while loading and switches to
                                    // the failure image if the load fails.
                                    Glide.with(JiyouDetailActivity.this).load(picture[0]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivOne1);
                                    // The list is cleared before it is filled so that a repeated
                                    // detail response doesn't leave old URLs in it.
                                    list_picture.clear();
                                    list_picture.add(picture[0]);
                                    // Each thumbnail opens ImagePagerActivity with the whole URL
                                    // list and its own position, so the pager starts on the tapped
                                    // image and can swipe to the rest.
                                    ivOne1.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 0);
                                            startActivity(intent);
                                        }
                                    });
                                } else if (picture.length == 2) {
                                    // Same pattern as the one-photo row: fill list_picture, load
                                    // each slot, then give each slot a listener that passes its
                                    // own index, here 0 and 1.
                                    llPhotoTwo.setVisibility(View.VISIBLE);
                                    list_picture.clear();
                                    list_picture.add(picture[0]);
                                    list_picture.add(picture[1]);
                                    Glide.with(JiyouDetailActivity.this).load(picture[0]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivTwo1);
                                    ivTwo1.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 0);
                                            startActivity(intent);
                                        }
                                    });
                                    Glide.with(JiyouDetailActivity.this).load(picture[1]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivTwo2);
                                    ivTwo2.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 1);
                                            startActivity(intent);
                                        }
                                    });
                                } else if (picture.length == 3) {
                                    // Three-photo row; the pager indexes are 0 to 2, matching the
                                    // order of the paths in the response.
                                    llPhotoThree.setVisibility(View.VISIBLE);
                                    list_picture.clear();
                                    list_picture.add(picture[0]);
                                    list_picture.add(picture[1]);
                                    list_picture.add(picture[2]);
                                    Glide.with(JiyouDetailActivity.this).load(picture[0]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivThree1);
                                    ivThree1.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 0);
                                            startActivity(intent);
                                        }
                                    });
                                    Glide.with(JiyouDetailActivity.this).load(picture[1]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivThree2);
                                    ivThree2.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 1);
                                            startActivity(intent);
                                        }
                                    });
                                    Glide.with(JiyouDetailActivity.this).load(picture[2]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivThree3);
                                    ivThree3.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 2);
                                            startActivity(intent);
                                        }
                                    });
                                } else if (picture.length == 4) {
                                    // Four-photo row; slots ivFour1 to ivFour4 take paths 0 to 3,
                                    // and each slot's listener passes the same index.
                                    llPhotoFour.setVisibility(View.VISIBLE);
                                    list_picture.clear();
                                    list_picture.add(picture[0]);
                                    list_picture.add(picture[1]);
                                    list_picture.add(picture[2]);
                                    list_picture.add(picture[3]);
                                    Glide.with(JiyouDetailActivity.this).load(picture[0]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivFour1);
                                    ivFour1.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 0);
                                            startActivity(intent);
                                        }
                                    });
                                    Glide.with(JiyouDetailActivity.this).load(picture[1]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivFour2);
                                    ivFour2.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 1);
                                            startActivity(intent);
                                        }
                                    });
                                    Glide.with(JiyouDetailActivity.this).load(picture[2]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivFour3);
                                    ivFour3.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 2);
                                            startActivity(intent);
                                        }
                                    });
                                    Glide.with(JiyouDetailActivity.this).load(picture[3]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivFour4);
                                    ivFour4.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 3);
                                            startActivity(intent);
                                        }
                                    });
                                } else if (picture.length == 5) {
                                    // Five-photo row; list_picture holds all five URLs before any
                                    // slot is loaded, so the index each listener passes is valid.
                                    llPhotoFive.setVisibility(View.VISIBLE);
                                    list_picture.clear();
                                    list_picture.add(picture[0]);
                                    list_picture.add(picture[1]);
                                    list_picture.add(picture[2]);
                                    list_picture.add(picture[3]);
                                    list_picture.add(picture[4]);
                                    Glide.with(JiyouDetailActivity.this).load(picture[0]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivFive1);
                                    ivFive1.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 0);
                                            startActivity(intent);
                                        }
                                    });
                                    Glide.with(JiyouDetailActivity.this).load(picture[1]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivFive2);
                                    ivFive2.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 1);
                                            startActivity(intent);
                                        }
                                    });
                                    Glide.with(JiyouDetailActivity.this).load(picture[2]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivFive3);
                                    ivFive3.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 2);
                                            startActivity(intent);
                                        }
                                    });
                                    Glide.with(JiyouDetailActivity.this).load(picture[3]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivFive4);
                                    ivFive4.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 3);
                                            startActivity(intent);
                                        }
                                    });
                                    Glide.with(JiyouDetailActivity.this).load(picture[4]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivFive5);
                                    ivFive5.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 4);
                                            startActivity(intent);
                                        }
                                    });
                                } else if (picture.length == 6) {
                                    // Six-photo row, the largest layout; any higher count falls
                                    // through every branch above.
                                    llPhotoSix.setVisibility(View.VISIBLE);
                                    list_picture.clear();
                                    list_picture.add(picture[0]);
                                    list_picture.add(picture[1]);
                                    list_picture.add(picture[2]);
                                    list_picture.add(picture[3]);
                                    list_picture.add(picture[4]);
                                    list_picture.add(picture[5]);
                                    Glide.with(JiyouDetailActivity.this).load(picture[0]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivSix1);
                                    ivSix1.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 0);
                                            startActivity(intent);
                                        }
                                    });
                                    Glide.with(JiyouDetailActivity.this).load(picture[1]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivSix2);
                                    ivSix2.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 1);
                                            startActivity(intent);
                                        }
                                    });
                                    Glide.with(JiyouDetailActivity.this).load(picture[2]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivSix3);
                                    ivSix3.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 2);
                                            startActivity(intent);
                                        }
                                    });
                                    Glide.with(JiyouDetailActivity.this).load(picture[3]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivSix4);
                                    ivSix4.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 3);
                                            startActivity(intent);
                                        }
                                    });
                                    Glide.with(JiyouDetailActivity.this).load(picture[4]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivSix5);
                                    ivSix5.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 4);
                                            startActivity(intent);
                                        }
                                    });
                                    Glide.with(JiyouDetailActivity.this).load(picture[5]).placeholder(R.mipmap.topic_detupload).
                                            error(R.mipmap.topic_detupload_fail).into(ivSix6);
                                    ivSix6.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ImagePagerActivity.class);
                                            intent.putExtra("image_urls", list_picture);
                                            intent.putExtra("image_index", 5);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }


                            // A like_status of "0" means not yet liked, so thumb becomes true and
                            // the next tap sends a like; any other value shows the liked icon and
                            // makes the next tap remove the like.
                            if (beans.getLike_status().equals("0")) {
                                thumb = true;
                                // A new GoodView is created and shown over llThumb in both
                                // branches, without the text that the like callbacks set.
                                goodView1 = new GoodView(JiyouDetailActivity.this);
                                ivThumb.setImageResource(R.mipmap.activity_icon_assist_n);
                                tvThumb.setTextColor(Color.parseColor("#333333"));
                                tvThumb.setText("点赞");
                                goodView1.show(llThumb);
                            } else {
                                thumb = false;
                                goodView1 = new GoodView(JiyouDetailActivity.this);
                                ivThumb.setImageResource(R.mipmap.activity_icon_assist_s);
                                tvThumb.setTextColor(Color.parseColor("#fc9721"));
                                tvThumb.setText("已点赞");
                                goodView1.show(llThumb);
                            }
                            // collection_status works the same way: "0" means not followed, so
                            // focus becomes true and the next tap sends a follow request.
                            if (beans.getCollection_status().equals("0")) {
                                focus = true;
                                ivFocus.setImageResource(R.mipmap.activity_icon_collect_n);
                                tvFocus.setTextColor(Color.parseColor("#333333"));
                                tvFocus.setText("关注");
                            } else {
                                focus = false;
                                ivFocus.setImageResource(R.mipmap.activity_icon_collect_s);
                                tvFocus.setTextColor(Color.parseColor("#fc9721"));
                                tvFocus.setText("已关注");
                            }
                        } else if (error_no.equals("88880020")) {
                            // On this error code the cached data and the stored token are cleared
                            // first, so the login check in onClick fails from now on until the
                            // user logs in again.
                            DataCleanManager.cleanAllcache(getApplicationContext());
                            SharedPreferencesUtil.clearToken(getApplicationContext());
                            // The dialog offers the login screen; the detail views stay unfilled
                            // either way.
                            TimeOutDialog();
                        }
                    }
                });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // goodView1 is null until the detail or a like result creates one; dismissing a
        // still-showing effect keeps it from outliving the activity window.
        if (goodView1 != null && goodView1.isShowing()) {
            goodView1.dismiss();
        }
    }

    public void TimeOutDialog() {
        // The layout is shared with other confirm dialogs; its content button and two action
        // buttons get their texts set here in code.
        View view = getLayoutInflater().inflate(R.layout.exit_choose_dialog, null);
        // The dialog is filled to full width with wrapping height by the layout params below.
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A tap outside closes the dialog without going to login.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The message goes on a Button from the layout, which is used here only to show text.
        Button content = (Button) view.findViewById(R.id.content);
        content.setText("您已超时，请重新登录！");
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setText("登录");
        Enter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The login screen is started on top of this one; this activity stays on the back
                // stack.
                startActivity(new Intent(JiyouDetailActivity.this, LoginActivity.class));
                dialog.dismiss();
            }
        });
        Button Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setText("取消");
        Cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    private void setNetWorkFocusDismiss() {
        // This is an org.json object, whose put throws a checked JSONException, hence the try
        // block.
        org.json.JSONObject obj = new org.json.JSONObject();
        // If a put fails the trace is printed and the request still goes out with whatever keys
        // were set.
        try {
            obj.put("collection_id", Topic_id);
            obj.put("user_token", SharedPreferencesUtil.getAccessToken(getApplicationContext()));
            obj.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The unfollow request uses the same three keys as the follow request; only the endpoint
        // differs.
        Xutils.Post(HjhInterface.dismiss_concern, obj,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable e, boolean arg1) {
                        Toast.makeText(JiyouDetailActivity.this, R.string.error_info, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The response body is only logged; any call to onSuccess resets focus to
                        // true and shows the unfollowed state.
                        focus = true;
                        HjhLogUtils.e("TAG", "话题详情页面取消关注成功" + result);
                        ivFocus.setImageResource(R.mipmap.activity_icon_collect_n);
                        tvFocus.setTextColor(Color.parseColor("#333333"));
                        tvFocus.setText("关注");
                    }
                });

    }

    /**
     * Sends the follow request; onClick calls it only while focus is true and a token is present.
     */
    private void setNetWorkFocus() {
        org.json.JSONObject obj = new org.json.JSONObject();
        try {
            obj.put("collection_id", Topic_id);
            obj.put("user_token", SharedPreferencesUtil.getAccessToken(getApplicationContext()));
            obj.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Nothing is disabled while the request is in flight, and focus changes only in onSuccess,
        // so a second tap before the answer sends the same request again.
        Xutils.Post(HjhInterface.concern, obj,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable e, boolean arg1) {
                        Toast.makeText(JiyouDetailActivity.this, R.string.error_info, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // After success the next tap will unfollow; the icon, color and text
                        // switch to the followed look.
                        focus = false;
                        HjhLogUtils.e("TAG", "话题详情页面添加关注成功" + result);
                        ivFocus.setImageResource(R.mipmap.activity_icon_collect_s);
                        tvFocus.setTextColor(Color.parseColor("#fc9721"));
                        tvFocus.setText("已关注");
                    }


                });

    }

    /**
     * Sends the unlike request with the topic as detail_id; onClick calls it only while thumb is
     * false.
     */
    private void setNetWorkLikeDismiss() {
        org.json.JSONObject obj = new org.json.JSONObject();
        try {
            obj.put("detail_id", Topic_id);
            obj.put("user_token", SharedPreferencesUtil.getAccessToken(getApplicationContext()));
            obj.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Xutils.Post(HjhInterface.dismiss_like, obj,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable e, boolean arg1) {
                        Toast.makeText(JiyouDetailActivity.this, R.string.error_info, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // thumb becomes true so the next tap sends a like again.
                        thumb = true;
                        HjhLogUtils.e("TAG", "话题详情页面取消点赞成功" + result);
                        // A new effect instance replaces the old one; onDestroy only dismisses
                        // this latest one.
                        goodView1 = new GoodView(JiyouDetailActivity.this);
                        ivThumb.setImageResource(R.mipmap.activity_icon_assist_n);
                        tvThumb.setTextColor(Color.parseColor("#333333"));
                        tvThumb.setText("点赞");
                        // Shows "-1" in the accent color at size 14 over the like button as
                        // feedback, while the real count is refetched.
                        goodView1.setTextInfo(
                                "-1", Color.parseColor("#fc9721"), 14);
                        goodView1.show(llThumb);
                        // The shown count is not adjusted locally. It is refetched from the server
                        // through refreshLikeCount, so tvZanCount matches the server total.
                        refreshLikeCount();
                    }
                });

    }

    /**
     * Sends the like request; onClick calls it only while thumb is true and a token is present.
     */
    private void setNetWorkLike() {
        org.json.JSONObject obj = new org.json.JSONObject();
        try {
            obj.put("detail_id", Topic_id);
            obj.put("user_token", SharedPreferencesUtil.getAccessToken(getApplicationContext()));
            obj.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Xutils.Post(HjhInterface.like, obj,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable e, boolean arg1) {
                        Toast.makeText(JiyouDetailActivity.this, R.string.error_info, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Only a successful response flips thumb, so a failed request leaves the
                        // button ready to send the same like again.
                        thumb = false;
                        HjhLogUtils.e("TAG", "话题详情页面点赞成功" + result);
                        goodView1 = new GoodView(JiyouDetailActivity.this);
                        ivThumb.setImageResource(R.mipmap.activity_icon_assist_s);
                        tvThumb.setTextColor(Color.parseColor("#fc9721"));
                        tvThumb.setText("已点赞");
                        // "+1" feedback over the button, the same style as the "-1" shown on
                        // unlike.
                        goodView1.setTextInfo(
                                "+1", Color.parseColor("#fc9721"), 14);
                        goodView1.show(llThumb);
                        // Refetches the topic detail only to update the like count; the button
                        // state set above is not overwritten.
                        refreshLikeCount();

                    }
                });

    }

    /**
     * Requests one page of comments, at most 10 rows, for this topic. Rows are appended to
     * commentList, so callers reset commentList and page first when they want a fresh list.
     */
    private void getTopicComments(int page) {
        JSONObject obj = new JSONObject();
        // The type and comments_id pair selects the comment thread; getCommentsNum sends the same
        // pair, so the list and the count refer to the same thread.
        obj.put("type", "machine_friend_type");
        obj.put("comments_id", Topic_id);
        // Page and limit are sent as strings; with limit 10, page 3 asks for rows 21 to 30.
        obj.put("page", "" + page);
        // The page size here has to stay in step with the pull-up logic, which only checks whether
        // the last page was empty.
        obj.put("limit", "10");
        Log.e("话题评论入参", obj.toString());
        Xutils.Post1(HjhInterface.get_comment_list, obj,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable e, boolean arg1) {
                        CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);

                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        JSONObject o = (JSONObject) JSONObject.parse(result.toString());
                        String error_no = o.getString("error_no");
                        if (error_no.equals("0")) {
                            Gson gson = new Gson();
                            final TopicCommentsBeans beans = gson.fromJson(result, TopicCommentsBeans.class);
                            // Stored before the branch, so an empty later page sets size to 0 and
                            // pull-up stops asking.
                            size = beans.getResult_list().size();
                            // page here is this method's parameter, the page that was requested.
                            // An empty first page shows the comment button as a call to action; an
                            // empty later page takes the else branch and adds nothing.
                            if (beans.getResult_list().size() == 0 && page == 1) {
                                btnComments.setVisibility(View.VISIBLE);
                            } else {
                                // Any non-empty page, and any later page even when empty, hides
                                // the comment button.
                                btnComments.setVisibility(View.GONE);
                                // Each row is copied into a new bean with only avatar, nick name,
                                // date, text and source; any other field of the response rows is
                                // dropped.
                                for (int i = 0; i < beans.getResult_list().size(); i++) {
                                    TopicCommentsBean bean = new TopicCommentsBean();
                                    bean.setAvatar_path(beans.getResult_list().get(i).getAvatar_path());
                                    bean.setNick_name(beans.getResult_list().get(i).getNick_name());
                                    bean.setAdd_date(beans.getResult_list().get(i).getAdd_date());
                                    bean.setRetext(beans.getResult_list().get(i).getRetext());
                                    bean.setComments_source(beans.getResult_list().get(i).getComments_source());
                                    commentList.add(bean);
                                }
                                // The adapter is bound to commentList itself, so rows added above
                                // show once it is set again. The list height is then recomputed from
                                // its children, because the list sits inside a scroll view and
                                // would otherwise not size to all of its rows.
                                listviewComments.setAdapter(commentsAdapter);
                                ListViewHeight.setListViewHeightBasedOnChildren(listviewComments);
                            }
                        }
                        Log.e("话题评论返回---", result);
                    }
                });

    }

    /**
     * Requests the total comment count of this topic, separately from the paged list.
     */
    private void getCommentsNum() {
        JSONObject obj = new JSONObject();
        obj.put("type", "machine_friend_type");
        obj.put("comments_id", Topic_id);
        Xutils.Post1(HjhInterface.get_comment_count, obj,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable e, boolean arg1) {
                        CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);

                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        JSONObject o = (JSONObject) JSONObject.parse(result.toString());
                        String error_no = o.getString("error_no");
                        // Read before the error check, so a failed response can still give a
                        // value, though the branch below ignores it.
                        String comments_num = o.getString("comments_num");
                        Log.e("话题评论总数---", result);
                        // The header text is updated only when the call succeeded and the count is
                        // not empty; otherwise it keeps its previous text.
                        if (error_no.equals("0") && !"".equals(comments_num)) {
                            tvCommentsNum.setText("(" + comments_num + "条)");
                        }
                    }
                });

    }

    /**
     * Posts a like-status query built from its three arguments; the result is only logged and no
     * view or flag changes.
     */
    private void selectLike(String detail_id, String user_token, String type) {
        org.json.JSONObject obj = new org.json.JSONObject();
        try {
            obj.put("detail_id", detail_id);
            obj.put("user_token", user_token);
            obj.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Xutils.Post(HjhInterface.select_like, obj,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable e, boolean arg1) {
                        HjhLogUtils.e("TAG", "获取话题详情点赞状态请求失败" + e);
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The response is logged and ignored; thumb keeps the value set by the
                        // detail response.
                        HjhLogUtils.e("TAG", "获取话题详情点赞状态请求成功" + result);

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall to default and do nothing.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.btn_comments:
                // An empty stored token counts as logged out; those taps open the login dialog
                // instead of the comment screen.
                if(!"".equals(SharedPreferencesUtil.getAccessToken(getApplicationContext()))){
                    Intent intent_comment = new Intent(this, AddCommentsActivity.class);
                    // The same three extras are sent from both comment entry points, the
                    // empty-list button and the comment bar.
                    intent_comment.putExtra("type", "machine_friend_type");
                    intent_comment.putExtra("comment", Topic_id);
                    intent_comment.putExtra("title", "titles");
                    startActivity(intent_comment);
                }else{
                    loginDialog();
                }
                break;
            case R.id.ll_focus:
                if(!"".equals(SharedPreferencesUtil.getAccessToken(getApplicationContext()))){

                // The branch follows focus, so it is the last successful response, not the icon,
                // that decides whether a follow or an unfollow request is sent.
                if (focus) {
                    setNetWorkFocus();
                } else {
                    setNetWorkFocusDismiss();
                }
                }else{
                    loginDialog();
                }
                break;
            case R.id.ll_thumb:
                if(!"".equals(SharedPreferencesUtil.getAccessToken(getApplicationContext()))){
                // Same login gate as follow; thumb picks between adding and removing the like.
                if (thumb) {
                    setNetWorkLike();
                } else {
                    setNetWorkLikeDismiss();
                }
                }else{
                    loginDialog();
                }
                break;
            case R.id.ll_comments:
                // Same extras and login gate as the btn_comments case above.
                if(!"".equals(SharedPreferencesUtil.getAccessToken(getApplicationContext()))){
                Intent intent_comment = new Intent(this, AddCommentsActivity.class);
                intent_comment.putExtra("type", "machine_friend_type");
                intent_comment.putExtra("comment", Topic_id);
                intent_comment.putExtra("title", "titles");
                startActivity(intent_comment);
                }else{
                    loginDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cancel is reassigned by the share, delete and login dialogs, so it always holds the button
     * of whichever dialog was opened last.
     */
    private Button Cancel;
    private LinearLayout weixin;
    private LinearLayout weixin_circle;
    private LinearLayout qq;

    /**
     * Builds a bottom sheet with three share targets and a cancel button; each target builds its
     * own ShareAction when tapped.
     */
    private void showShareDialog() {
        View view = getLayoutInflater().inflate(R.layout.share_dialog, null);
        // This dialog uses a different window style from the other dialogs, together with the
        // animation set below.
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle1);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // Setting y to the full display height moves the window to the bottom of the screen, and
        // the width below stretches it edge to edge.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height wraps the sheet's content, so only the buttons take room at the bottom.
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its views are looked up through the window, so the lookups
        // below find the inflated buttons.
        dialog.show();
        // The share image is a local app resource, not one of the topic photos.
        UMImage image = new UMImage(this, R.mipmap.share_icon);
        weixin = (LinearLayout) (window.findViewById(R.id.ll_weixin));
        weixin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The share link is a fixed address with topic_id appended, so opening the link
                // points at this topic; the dialog stays open after a share to either WeChat
                // target.
                new ShareAction(JiyouDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(share_title)
                        .withText(share_text).setCallback(umShareListener)
                        .withMedia(image).withTargetUrl("http://share.example/json/800413?" + "topic_id=" + Topic_id).share();
            }
        });

        weixin_circle = (LinearLayout) (window.findViewById(R.id.ll_weixin_circle));

        weixin_circle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new ShareAction(JiyouDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle(share_title)
                        .withText(share_text).setCallback(umShareListener)
                        .withMedia(image).withTargetUrl("http://share.example/json/800413?" + "topic_id=" + Topic_id).share();
            }
        });
        qq = (LinearLayout) (window.findViewById(R.id.ll_qq));
        qq.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same share contents as the WeChat targets, sent to QQ.
                new ShareAction(JiyouDetailActivity.this).setPlatform(SHARE_MEDIA.QQ).withTitle(share_title)
                        .withText(share_text).setCallback(umShareListener)
                        .withMedia(image).withTargetUrl("http://share.example/json/800413?" + "topic_id=" + Topic_id).share();
                // Only the QQ target closes the sheet after starting the share.
                dialog.dismiss();
            }
        });
        Cancel = (Button) (window.findViewById(R.id.my_cancel));
        Cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // 分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The three callbacks below each toast the platform name with a fixed Chinese message
            // for success, failure or cancel; failures also log the throwable's message when one
            // is given.
            Log.d("plat", "platform" + platform);

            Toast.makeText(JiyouDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(JiyouDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(JiyouDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Used by deleteDialog only; loginDialog declares its own local Enter.
     */
    private Button Enter;

    /**
     * Shows a confirm dialog for deleting this topic; it can only be reached from the delete row,
     * shown when the "Delete" extra was "Delete".
     */
    private void deleteDialog() {
        View view = getLayoutInflater().inflate(R.layout.delete_topic_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The button bound from btn_enter only closes the dialog.
        Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The button bound from btn_cancel sends the delete request; the dialog stays open until
        // the response.
        Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the token and topic key, like the detail request, through Post1 with a
                // fastjson body.
                JSONObject obj = new JSONObject();
                obj.put("user_token", SharedPreferencesUtil.getAccessToken(JiyouDetailActivity.this));
                obj.put("topic_id", Topic_id);
                Xutils.Post1(HjhInterface.delete_topic, obj,
                        new Callback.CommonCallback<String>() {
                            @Override
                            public void onCancelled(CancelledException arg0) {
                            }

                            @Override
                            public void onError(Throwable e, boolean arg1) {
                                CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
                            }

                            @Override
                            public void onFinished() {
                            }

                            @Override
                            public void onSuccess(String result) {
                                JSONObject o = (JSONObject) JSONObject.parse(result.toString());
                                String error_no = o.getString("error_no");
                                String error_info = o.getString("error_info");
                                // On "0" the activity finishes and the dialog is dismissed; the
                                // previous screen does not get a result from here.
                                if (error_no.equals("0")) {
                                    CustomToast.showToast(JiyouDetailActivity.this, "删除成功！", 1000);
                                    finish();
                                    dialog.dismiss();
                                } else {
                                    // Any other code shows a failure toast and leaves the dialog
                                    // open, so the user can try again or close it.
                                    CustomToast.showToast(JiyouDetailActivity.this, "删除失败！", 1000);

                                }
                            }
                        });

            }
        });
    }

    /**
     * Shown when an action needs a login and the stored token is empty.
     */
    private void loginDialog() {
        View view = getLayoutInflater().inflate(R.layout.login_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // A local Enter is used here, so the Enter field set by deleteDialog is left alone.
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(JiyouDetailActivity.this,LoginActivity.class));
                dialog.dismiss();
            }
        });

        // This assignment replaces any Cancel stored by the share or delete dialog.
        Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Calls the same detail endpoint as getTopicDetail, but only the like count is applied from
     * the answer; photos, flags and other labels are left untouched.
     */
    private void refreshLikeCount() {
        JSONObject obj = new JSONObject();
        obj.put("user_token", SharedPreferencesUtil.getAccessToken(JiyouDetailActivity.this));
        obj.put("topic_id", Topic_id);
        Log.e("话题详情入参", "topic_id:" + Topic_id);
        Xutils.Post1(HjhInterface.get_topic_detail, obj,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable e, boolean arg1) {
                        CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        JSONObject o = (JSONObject) JSONObject.parse(result.toString());
                        String error_no = o.getString("error_no");

                        Log.e("获取话题详情---", result);
                        if (error_no.equals("0")) {
                            Gson gson = new Gson();
                            final TopicDetailBeans beans = gson.fromJson(result, TopicDetailBeans.class);
                            // Same null and empty checks as in getTopicDetail, so a missing count
                            // hides the label instead of showing an empty number.
                            if (!"".equals(beans.getLike_num()) && beans.getLike_num() != null) {
                                tvZanCount.setVisibility(View.VISIBLE);
                                tvZanCount.setText("赞" + beans.getLike_num());
                            } else {
                                tvZanCount.setVisibility(View.GONE);
                            }
                        }
                    }
                });

    }
}
