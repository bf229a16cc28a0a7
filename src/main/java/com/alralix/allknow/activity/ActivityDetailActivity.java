/*
 * Shows the detail page for one activity. A WebView loads the activity's web page, and separate
 * POST requests fill in the comment list, comment count, follow and like state, like count, share
 * title and shop id. onCreate binds the views and wires up clicks and pull-to-refresh. onResume
 * does the loading: it resets the comments to page 1 and sends every fetch again each time the
 * screen comes to the front. The focus and thumb flags hold what the next tap on the follow or
 * like row will send, and each toggle's success callback flips its flag and redraws the icon,
 * colour and label together.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.NetworkUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alralix.allknow.R;
import com.alralix.allknow.adapter.TopicCommentsAdapter;
import com.alralix.allknow.bean.TopicCommentsBean;
import com.alralix.allknow.bean.TopicCommentsBeans;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.DataCleanManager;
import com.alralix.allknow.utils.HjhLogUtils;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.ListViewHeight;
import com.alralix.allknow.utils.NetUtil;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.view.MyListView;
import com.alralix.allknow.xutis.Xutils;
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
 * 活动详情
 */
public class ActivityDetailActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.wb_view)
    WebView wbView;
    @BindView(R.id.iv_focus)
    ImageView ivFocus;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.ll_focus)
    LinearLayout llFocus;
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.tv_thumb)
    TextView tvThumb;
    @BindView(R.id.ll_thumb)
    LinearLayout llThumb;
    @BindView(R.id.ll_comments)
    LinearLayout llComments;
    @BindView(R.id.rl_comments)
    RelativeLayout rlComments;
    @BindView(R.id.btn_comments)
    Button btnComments;
    @BindView(R.id.listview_comments)
    MyListView listviewComments;
    @BindView(R.id.rl_end)
    RelativeLayout rlEnd;
    /**
     * The pull-to-refresh container wraps the whole page, WebView and comment list included, so
     * both pull gestures act on the full screen.
     */
    @BindView(R.id.scrollView)
    PullToRefreshScrollView scrollView;
    /**
     * Shown only when the like-count request returns a count that is non-empty and not "0"; hidden
     * otherwise.
     */
    @BindView(R.id.tv_zan_count)
    TextView tvZanCount;
    @BindView(R.id.tv_comments_num)
    TextView tvCommentsNum;

    /**
     * true means the user is not following, so the next tap on ll_focus sends the follow request.
     * selectFocus and the two follow callbacks set it.
     */
    private boolean focus = true;
    /**
     * true means not liked, so the next tap on ll_thumb sends the like request. selectLike and the
     * two like callbacks set it.
     */
    private boolean thumb = true;
    /**
     * Holds the most recent floating like animation. Each like-state callback replaces it with a
     * new instance, and onDestroy dismisses only this last one.
     */
    private GoodView goodView1;
    /**
     * This list is shared with commentsAdapter. Pages are appended to it, and onResume empties it
     * before refetching page 1.
     */
    private List<TopicCommentsBean> commentList;
    /**
     * Wraps commentList. It is set on the list view again after each non-empty page arrives.
     */
    private TopicCommentsAdapter commentsAdapter;
    /**
     * The last comment page requested. onResume resets it to 1; pull-up raises it by one only when
     * the last response held items.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, and bind before the status-bar helper,
        // because that helper takes the bound rlTitle view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);

        // The list is created before the adapter so that both share the same instance. Later add
        // and clear calls on commentList are what the adapter displays.
        commentList = new ArrayList<>();
        commentsAdapter = new TopicCommentsAdapter(this, commentList);  //评论列表适配器

        // Only warns the user. Nothing returns early, and the requests in onResume are still sent
        // without a connection.
        if (!NetworkUtils.isAvailable(getApplicationContext())) {
            CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
        }

        tvBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        llShop.setOnClickListener(this);
        llFocus.setOnClickListener(this);
        llThumb.setOnClickListener(this);
        llComments.setOnClickListener(this);
        btnComments.setOnClickListener(this);

        // The extra key has a capital A. Every request body, the WebView URL and the share links
        // use this id.
        activity_id = getIntent().getStringExtra("Activity_id");

        /**
         * 下拉刷新界面数据
         */
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // Set a listener to be invoked when the list should be refreshed.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            // Pull-down updates the header labels and shows the WebView again after onRestart hid
            // it. The refresh indicator is closed one second later by the posted Runnable, whether
            // or not the network check passed.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 下拉刷新操作
                if (NetUtil.isNetworkAvailable(ActivityDetailActivity.this)) {
                    // onRestart hides the WebView, and this is the only line in the class that
                    // makes it visible again.
                    wbView.setVisibility(View.VISIBLE);
                    getDateTime(scrollView, ActivityDetailActivity.this);
                } else {
                    Toast.makeText(ActivityDetailActivity.this, R.string.error_info, Toast.LENGTH_SHORT).show();
                }

                Log.e("TAG", "刷新完成了");
                // The one-second delay keeps the indicator visible before onRefreshComplete ends
                // the refresh state.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 设置提示更新完毕
                        Toast.makeText(ActivityDetailActivity.this, R.string.refresh_finish, Toast.LENGTH_SHORT).show();
                        // 结束刷新状态
                        scrollView.onRefreshComplete();
                    }

                }, 1000);
            }

            // Pull-up waits one second and then reads size from the latest finished comment
            // response. For example, page 1 returns 10 items, so size becomes 10 and a pull-up
            // asks for page 2. If page 2 returns 0 items, size becomes 0 and the next pull-up
            // shows the bottom toast without sending a request.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 上拉刷新操作
                getDateTime(scrollView, ActivityDetailActivity.this);
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // size describes the most recent response that has already arrived, not
                        // the page about to be asked for.
                        if (size == 0) {
                            Toast.makeText(ActivityDetailActivity.this, R.string.refresh_bottom, Toast.LENGTH_SHORT).show();
                        } else {
                            // page is increased before the request is sent, and the error callback
                            // does not lower it again.
                            page = page + 1;
                            getActivityComments(page);

                        }
                        // Called on both branches so the footer indicator always closes.
                        scrollView.onRefreshComplete();
                    }

                }, 1000);

            }
        });
    }


    /**
     * 显示下拉刷新时间
     *
     * @param pullToRefreshSv
     * @param mContext
     */
    public void getDateTime(PullToRefreshScrollView pullToRefreshSv, Context mContext) {

        // 显示最后更新的时间
        SimpleDateFormat sDateFormat = new
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formats the current time to the second for the last-updated label.
        String date = sDateFormat.format(new Date());
        // Every call sets the timestamp, loading drawable and the pull, refreshing and release
        // labels on the proxy. All three labels get the same text.
        pullToRefreshSv.getLoadingLayoutProxy().setLastUpdatedLabel(
                date);
        pullToRefreshSv.getLoadingLayoutProxy()
                .setLoadingDrawable(mContext.getResources().getDrawable(
                        R.drawable.loding));
        // 设置下拉刷新文本
        pullToRefreshSv.getLoadingLayoutProxy().setPullLabel("正在加载");
        // 设置下拉刷新文本
        pullToRefreshSv.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
        // 设置下拉刷新文本
        pullToRefreshSv.getLoadingLayoutProxy().setReleaseLabel("正在加载");
    }


    /**
     * Set once in onCreate from the launch Intent, and read by every request in this class.
     */
    String activity_id;
    /**
     * Filled only by a successful getActivityDetail response. Until then it is null and is passed
     * to the shop screen as it is.
     */
    String customer_id;
    /**
     * Number of items in the most recent comment page response. It is written before the
     * empty-page branch is chosen.
     */
    private int size;

    /**
     * 获取评论列表
     */
    private void getActivityComments(final int page) {
        // The body identifies the comment thread by type and activity id. page and limit are sent
        // as strings, with 10 comments per page.
        JSONObject obj = new JSONObject();
        obj.put("type", "activity_type");//类型
        obj.put("comments_id", activity_id);//活动id
        obj.put("page", "" + page);
        obj.put("limit", "10");

        Log.e("活动评论入参", obj.toString());

        // In this class, fastjson objects go to Xutils.Post1 and org.json objects go to
        // Xutils.Post.
        Xutils.Post1(HjhInterface.get_comment_list, obj,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        String error_no = ((JSONObject) JSONObject.parse(result.toString())).getString("error_no");
                        // Only error_no "0" is treated as success. Codes other than "0" and the
                        // expiry code below are logged and otherwise ignored.
                        if (error_no.equals("0")) {
                            Gson gson = new Gson();
                            // Gson maps the whole response onto TopicCommentsBeans. fastjson above
                            // was used only to read error_no.
                            final TopicCommentsBeans beans = gson.fromJson(result, TopicCommentsBeans.class);
                            // size is recorded before the branch so that pull-up sees it even for
                            // an empty page.
                            size = beans.getResult_list().size();
                            // An empty first page shows btn_comments as the empty-state prompt to
                            // comment. An empty later page only hides that button and leaves the
                            // list as it was.
                            if (beans.getResult_list().size() == 0 && page == 1) {
                                btnComments.setVisibility(View.VISIBLE);
                            } else {
                                btnComments.setVisibility(View.GONE);
                                // Copies five fields from each parsed item into a new bean and
                                // appends it, so each page adds to what earlier pages loaded.
                                for (int i = 0; i < beans.getResult_list().size(); i++) {
                                    TopicCommentsBean bean = new TopicCommentsBean();
                                    bean.setAvatar_path(beans.getResult_list().get(i).getAvatar_path());
                                    bean.setNick_name(beans.getResult_list().get(i).getNick_name());
                                    bean.setAdd_date(beans.getResult_list().get(i).getAdd_date());
                                    bean.setRetext(beans.getResult_list().get(i).getRetext());
                                    bean.setComments_source(beans.getResult_list().get(i).getComments_source());
                                    commentList.add(bean);
                                }
                                // After the adapter is set, the list's height is set from its
                                // children, because the list sits inside a ScrollView and must be
                                // measured at full height to show every row.
                                listviewComments.setAdapter(commentsAdapter);
                                ListViewHeight.setListViewHeightBasedOnChildren(listviewComments);
                            }
                        } else if (error_no.equals("88880020")) {
                            DataCleanManager.cleanAllcache(getApplicationContext());
                            SharedPreferencesUtil.clearToken(getApplicationContext());
                            TimeOutDialog();
                        }

                        Log.e("话题评论返回---", result);
                    }

                    // Network failures only show a toast. size and page are left unchanged.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // 请求失败
                        CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the last like animation if it is still on screen when the activity is
        // destroyed.
        if (goodView1 != null && goodView1.isShowing()) {
            goodView1.dismiss();
        }
    }


    /**
     * 超时提示框
     */
    public void TimeOutDialog() {
        // Inflated with a null parent, so the dialog's setContentView supplies the layout params:
        // full width and wrap-content height.
        View view = getLayoutInflater().inflate(R.layout.exit_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A tap outside dismisses the dialog. The token was already cleared before it was shown.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The layout's content element is a Button that is used here only to show the timeout
        // message.
        Button content = (Button) view.findViewById(R.id.content);
        content.setText("您已超时，请重新登录！");

        // Opens LoginActivity and then closes the dialog. When the user returns, onResume reloads
        // every state with the new token.
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setText("登录");
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityDetailActivity.this, LoginActivity.class));
                dialog.dismiss();
            }
        });
        // Cancel only closes the dialog. With the token cleared, later login-gated taps open
        // loginDialog instead.
        Button Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setText("取消");
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 获取评论条数
     */
    private void getCommentsNum() {
        // Same type and comments_id as the list request, but without paging, because the server
        // returns the total count.
        JSONObject obj = new JSONObject();
        obj.put("type", "activity_type");//类型
        obj.put("comments_id", activity_id);//活动id

        Xutils.Post1(HjhInterface.get_comment_count, obj,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {

                        JSONObject o = (JSONObject) JSONObject.parse(result.toString());

                        String error_no = o.getString("error_no");
                        // comments_num is read before error_no is checked, but it is used only on
                        // the success branch.
                        String comments_num = o.getString("comments_num");
                        Log.e("话题评论总数---", result);

                        if (error_no.equals("0")) {
                            // "0" or an empty string hides the count. Otherwise it is wrapped as a
                            // label; for example, "12" becomes "(12条)".
                            if (comments_num.equals("0") || comments_num.equals("")) {
                                tvCommentsNum.setVisibility(View.GONE);
                            } else {
                                tvCommentsNum.setVisibility(View.VISIBLE);
                                tvCommentsNum.setText("(" + comments_num + "条)");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // 请求失败
                        CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    @Override
    protected void onResume() {
        // Runs on first display and again on every return, for example from AddCommentsActivity or
        // LoginActivity. A new comment or login state therefore shows up without a manual refresh.
        super.onResume();
        //  Webview加载
        WebSettings settings = wbView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The id is URL-encoded before it is appended as a query parameter, so characters such as
        // & or spaces cannot break the URL.
        wbView.loadUrl("http://www.app.example/json/goto-half-detail?activity_id=" + Uri.encode(activity_id));
        //启用DOM存储
        wbView.getSettings().setDomStorageEnabled(true);

        //屏蔽长按事件
        wbView.setOnLongClickListener(new View.OnLongClickListener() {

            // Returning true consumes the long press, so the WebView shows no text-selection or
            // context menu.
            @Override
            public boolean onLongClick(View v) {
                return true;
            }

        });

        //进度条
        wbView.setWebChromeClient(new WebChromeClient() {
            // The progress callback is empty, so loading progress is not shown anywhere.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        // The old rows must be cleared and the adapter notified before page 1 is fetched again.
        // Otherwise page 1 would be appended after what was already loaded.
        commentList.clear();
        commentsAdapter.notifyDataSetChanged();//刷新

        // These six requests run independently and their callbacks can arrive in any order. Each
        // one writes only its own fields and views.
        getCommentsNum();
        // page must be 1 before the request, because pull-up adds to this value.
        page = 1;
        getActivityComments(page);
        selectLike();
        selectFocus();
        getZancount();
        getActivityDetail();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Hides the WebView when the activity comes back from the stopped state. onResume reloads
        // the URL, but only a pull-down makes the view visible again.
        wbView.setVisibility(View.GONE);
    }

    /**
     * 获取关注状态
     */
    private void selectFocus() {
        // Follow state is keyed by collection_id plus the stored token. type "2" is sent as the
        // server expects it in every request for this screen.
        JSONObject obj = new JSONObject();
        obj.put("collection_id", activity_id);//活动id
        obj.put("user_token", SharedPreferencesUtil.getAccessToken(getApplicationContext()));//用户token
        obj.put("type", "2");//类型
        Xutils.Post1(HjhInterface.select_focus, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject o = (JSONObject) JSONObject.parse(result.toString());
                String error_no = o.getString("error_no");
                String collection_status = o.getString("collection_status");

                if (error_no.equals("0")) {
                    // Status "1" means following, so focus becomes false and the next tap
                    // unfollows. Status "0" does the reverse. Any other value leaves the flag and
                    // the views unchanged.
                    if (collection_status.equals("1")) {
                        focus = false;
                        ivFocus.setImageResource(R.mipmap.activity_icon_collect_s);
                        tvFocus.setTextColor(Color.parseColor("#fc9721"));
                        tvFocus.setText("已关注");
                    } else if (collection_status.equals("0")) {
                        focus = true;
                        ivFocus.setImageResource(R.mipmap.activity_icon_collect_n);
                        tvFocus.setTextColor(Color.parseColor("#333333"));
                        tvFocus.setText("关注");
                    }
                }
                Log.e("获取关注状态---", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取点赞状态
     */
    private void selectLike() {
        // The like state uses detail_id rather than collection_id, and it uses the same token and
        // type as the follow request.
        JSONObject obj = new JSONObject();
        obj.put("detail_id", activity_id);//活动id
        obj.put("user_token", SharedPreferencesUtil.getAccessToken(getApplicationContext()));//用户token
        obj.put("type", "2");//类型
        Xutils.Post1(HjhInterface.select_like, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject o = (JSONObject) JSONObject.parse(result.toString());
                String error_no = o.getString("error_no");
                Boolean is_liked = o.getBoolean("is_liked");
                if (error_no.equals("0")) {
                    // Both branches create and show a new GoodView, so loading the like state also
                    // plays the floating animation. setTextInfo is not called here, unlike in the
                    // toggle callbacks.
                    if (is_liked.equals(false)) {
                        thumb = true;
                        goodView1 = new GoodView(ActivityDetailActivity.this);
                        ivThumb.setImageResource(R.mipmap.activity_icon_assist_n);
                        tvThumb.setTextColor(Color.parseColor("#333333"));
                        tvThumb.setText("点赞");
                        goodView1.show(llThumb);
                    } else if (is_liked.equals(true)) {
                        thumb = false;
                        goodView1 = new GoodView(ActivityDetailActivity.this);
                        ivThumb.setImageResource(R.mipmap.activity_icon_assist_s);
                        tvThumb.setTextColor(Color.parseColor("#fc9721"));
                        tvThumb.setText("已点赞");
                        goodView1.show(llThumb);
                    }
                }
                Log.e("获取点赞状态---", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view. Only the views registered in onCreate reach
        // this method.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.btn_comments:
                // An empty token string is the logged-out case. Commenting, following and liking
                // all check it and open loginDialog instead.
                if (!"".equals(SharedPreferencesUtil.getAccessToken(getApplicationContext()))) {
                    Intent intent_comment = new Intent(this, AddCommentsActivity.class);
                    // Tells AddCommentsActivity which thread to post to. The title extra is the
                    // literal string "title".
                    intent_comment.putExtra("type", "activity_type");
                    intent_comment.putExtra("comment", activity_id);
                    intent_comment.putExtra("title", "title");
                    startActivity(intent_comment);
                } else {
                    loginDialog();
                }
                break;
            case R.id.ll_shop:
                // customer_id may still be null here if the detail response has not arrived yet.
                Intent intent = new Intent();
                intent.setClass(this, ShopDetail1Activity.class);
                intent.putExtra("customer_id", customer_id);
                startActivity(intent);
                break;
            case R.id.ll_focus:
                if (!"".equals(SharedPreferencesUtil.getAccessToken(getApplicationContext()))) {
                    // focus true means not following yet, so a tap sends the follow request. The
                    // success callback then sets focus to false.
                    if (focus == true) {
                        setNetWorkFocus();
                    } else {
                        setNetWorkFocusDismiss();
                    }
                } else {
                    loginDialog();
                }
                break;
            case R.id.ll_thumb:
                if (!"".equals(SharedPreferencesUtil.getAccessToken(getApplicationContext()))) {
                    // thumb works the same way as focus: true sends the like request, and false
                    // sends the unlike request.
                    if (thumb == true) {
                        setNetWorkLike();
                    } else {
                        setNetWorkLikeDismiss();
                    }
                } else {
                    loginDialog();
                }
                break;
            // Tapping the comments row does the same as the empty-state comment button.
            case R.id.ll_comments:
                if (!"".equals(SharedPreferencesUtil.getAccessToken(getApplicationContext()))) {
                    Intent intent_comment = new Intent(this, AddCommentsActivity.class);
                    intent_comment.putExtra("type", "activity_type");
                    intent_comment.putExtra("comment", activity_id);
                    intent_comment.putExtra("title", "title");
                    startActivity(intent_comment);
                } else {
                    loginDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 取消关注
     */
    private void setNetWorkFocusDismiss() {
        // org.json's put declares the checked JSONException, so the body is built in a try block.
        // A failed put only prints the stack trace, and the request is still sent.
        org.json.JSONObject obj = new org.json.JSONObject();
        try {
            obj.put("collection_id", activity_id);
            obj.put("user_token", SharedPreferencesUtil.getAccessToken(getApplicationContext()));
            obj.put("type", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Xutils.Post(HjhInterface.dismiss_concern, obj,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The success callback sets the unfollowed state without reading error_no
                        // from the result, unlike the fetch methods above.
                        focus = true;
                        HjhLogUtils.e("TAG", "话题详情页面取消关注成功" + result);
                        ivFocus.setImageResource(R.mipmap.activity_icon_collect_n);
                        tvFocus.setTextColor(Color.parseColor("#333333"));
                        tvFocus.setText("关注");
                        // Of the four toggle callbacks, only unfollow shows a confirmation toast.
                        CustomToast.showToast(ActivityDetailActivity.this, "取消关注！", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // 请求失败
                        Toast.makeText(ActivityDetailActivity.this, R.string.error_info, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }

                });

    }

    /**
     * 添加关注请求
     */
    private void setNetWorkFocus() {
        org.json.JSONObject obj = new org.json.JSONObject();
        try {
            obj.put("collection_id", activity_id);
            obj.put("user_token", SharedPreferencesUtil.getAccessToken(getApplicationContext()));
            obj.put("type", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Xutils.Post(HjhInterface.concern, obj,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Sets focus to false so the next tap unfollows, and draws the followed
                        // icon, orange colour and label.
                        focus = false;
                        HjhLogUtils.e("TAG", "活动详情页面添加关注成功" + result);
                        ivFocus.setImageResource(R.mipmap.activity_icon_collect_s);
                        tvFocus.setTextColor(Color.parseColor("#fc9721"));
                        tvFocus.setText("已关注");
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // 请求失败
                        Toast.makeText(ActivityDetailActivity.this, R.string.error_info, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }

                });

    }

    /**
     * 取消点赞
     */
    private void setNetWorkLikeDismiss() {
        org.json.JSONObject obj = new org.json.JSONObject();
        try {
            obj.put("detail_id", activity_id);
            obj.put("user_token", SharedPreferencesUtil.getAccessToken(getApplicationContext()));
            obj.put("type", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Xutils.Post(HjhInterface.dismiss_like, obj,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // After an unlike, a new GoodView floats "-1" above the like row.
                        // getZancount then fetches the count from the server again instead of
                        // changing the shown number locally.
                        thumb = true;
                        HjhLogUtils.e("TAG", "活动详情页面取消点赞成功" + result);
                        goodView1 = new GoodView(ActivityDetailActivity.this);
                        ivThumb.setImageResource(R.mipmap.activity_icon_assist_n);
                        tvThumb.setTextColor(Color.parseColor("#333333"));
                        tvThumb.setText("点赞");
                        goodView1.setTextInfo("-1", Color.parseColor("#fc9721"), 14);
                        goodView1.show(llThumb);
                        getZancount();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // 请求失败
                        Toast.makeText(ActivityDetailActivity.this, R.string.error_info, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }

                });

    }

    /**
     * 添加点赞请求
     */
    private void setNetWorkLike() {
        org.json.JSONObject obj = new org.json.JSONObject();
        try {
            obj.put("detail_id", activity_id);
            obj.put("user_token", SharedPreferencesUtil.getAccessToken(getApplicationContext()));
            obj.put("type", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Xutils.Post(HjhInterface.like, obj,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // thumb becomes false so the next tap unlikes. The "+1" animation plays
                        // and the like count is fetched again from the server.
                        thumb = false;
                        HjhLogUtils.e("TAG", "活动详情页面点赞成功" + result);
                        goodView1 = new GoodView(ActivityDetailActivity.this);
                        ivThumb.setImageResource(R.mipmap.activity_icon_assist_s);
                        tvThumb.setTextColor(Color.parseColor("#fc9721"));
                        tvThumb.setText("已点赞");
                        goodView1.setTextInfo("+1", Color.parseColor("#fc9721"), 14);
                        goodView1.show(llThumb);
                        getZancount();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // 请求失败
                        Toast.makeText(ActivityDetailActivity.this, R.string.error_info, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }

                });

    }


    /**
     * 获取活动详情信息
     */
    private void getActivityDetail() {
        // The detail response supplies the share title, the shop's customer_id and the status
        // value used to show rlEnd.
        JSONObject obj = new JSONObject();
        obj.put("activity_id", activity_id);//活动id

        Xutils.Post1(HjhInterface.get_activity_detail, obj,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {

                        JSONObject o = (JSONObject) JSONObject.parse(result.toString());

                        String error_no = o.getString("error_no");
                        // The fields are read before error_no is checked, but they are stored only
                        // on success.
                        String activity_title = o.getString("activity_title");
                        String status_and_date_type = o.getString("status_and_date_type");
                        String Customer_id = o.getString("customer_id");

                        if (error_no.equals("0")) {
                            // share_title is null until this response arrives, so a share made
                            // earlier sends a null title.
                            share_title = activity_title;
                            customer_id = Customer_id;
                            // Shows rlEnd only when the status is "3". No code in this class hides
                            // it again.
                            if (status_and_date_type.equals("3")) {
                                rlEnd.setVisibility(View.VISIBLE);
                            }
                        }
                        Log.e("获取活动详情---", result.toString());
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // 请求失败
                        CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    /**
     * Reused for two dialogs: showShareDialog and loginDialog each assign it when they open.
     */
    private Button Cancel;
    private LinearLayout weixin;
    private LinearLayout weixin_circle;
    private LinearLayout qq;
    String share_title;
    /**
     * Fixed body text used for all three share targets. Only the title comes from the server.
     */
    String share_text = "配件打折库存促销，点击查看工程机械市场最大手笔的优惠活动";

    //分享的弹出窗
    private void showShareDialog() {
        // Inflated with a null parent. The full-width, wrap-content params are passed to
        // setContentView below.
        View view = this.getLayoutInflater().inflate(R.layout.share_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle1);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height pushes the dialog to the bottom edge, and the window
        // animation slides it in there.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        //图片绑定
        final UMImage image = new UMImage(this, R.mipmap.share_icon);  //本地

        // The views are looked up through the dialog window, which holds the inflated share
        // layout.
        weixin = (LinearLayout) window.findViewById(R.id.ll_weixin);
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row builds its own ShareAction with the same title, text, image, listener
                // and encoded target URL. Only the platform constant differs.
                new ShareAction(ActivityDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withTitle(share_title)
                        .withText(share_text)
                        .setCallback(umShareListener)
                        .withMedia(image)
                        .withTargetUrl("http://www.app.example/json/goto-promodetail?activity_id=" + Uri.encode(activity_id))
                        .share();
            }
        });

        weixin_circle = (LinearLayout) window.findViewById(R.id.ll_weixin_circle);
        weixin_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(ActivityDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle(share_title)
                        .withText(share_text)
                        .setCallback(umShareListener)
                        .withMedia(image)
                        .withTargetUrl("http://www.app.example/json/goto-promodetail?activity_id=" + Uri.encode(activity_id))
                        .share();
            }
        });

        qq = (LinearLayout) window.findViewById(R.id.ll_qq);
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(ActivityDetailActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withTitle(share_title)
                        .withText(share_text)
                        .setCallback(umShareListener)
                        .withMedia(image)
                        .withTargetUrl("http://www.app.example/json/goto-promodetail?activity_id=" + Uri.encode(activity_id))
                        .share();
                // Only this row closes the dialog after sharing. The other two rows leave it open.
                dialog.dismiss();
            }
        });

        Cancel = (Button) window.findViewById(R.id.my_cancel);
        Cancel.setOnClickListener(new View.OnClickListener() {       //取消
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Reports the share result as a toast containing the platform name: success, error or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast.makeText(ActivityDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ActivityDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The throwable is checked for null before its message is logged.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ActivityDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * 登录提示框
     */
    private void loginDialog() {
        // Has the same structure as TimeOutDialog, but uses the login layout and keeps that
        // layout's own texts.
        View view = getLayoutInflater().inflate(R.layout.login_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityDetailActivity.this, LoginActivity.class));
                dialog.dismiss();
            }
        });
        // Writes to the shared Cancel field that showShareDialog also uses.
        Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取点赞量
     */
    private void getZancount() {
        // The count is keyed only by detail_id. No token is sent.
        JSONObject obj = new JSONObject();
        obj.put("detail_id", activity_id);//活动id

        Xutils.Post1(HjhInterface.get_zan_count, obj,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {

                        JSONObject o = (JSONObject) JSONObject.parse(result.toString());

                        String error_no = o.getString("error_no");
                        String like_num = o.getString("like_num");
                        Log.e("获取点赞量---", result);
                        if (error_no.equals("0")) {
                            // An empty, null or "0" count hides the label. Otherwise it shows "赞"
                            // followed by the number; for example, "5" becomes "赞5".
                            if ("".equals(like_num) || like_num == null || "0".equals(like_num)) {
                                tvZanCount.setVisibility(View.GONE);
                            } else {
                                tvZanCount.setVisibility(View.VISIBLE);
                                tvZanCount.setText("赞" + like_num);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // 请求失败
                        CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }
}
