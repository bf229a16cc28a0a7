/*
 * Shows the topic home screen: a banner carousel and a paged topic list loaded from the server,
 * plus a flow that publishes a new topic with its photos. getTopicList sends start_id and a page
 * size of ten, rebuilds the banner data, and then either replaces or extends the topic list
 * depending on flag_page, keeping the last item's detail id in page as the next start key.
 * Publishing starts in onActivityResult or from the resend button. initPhoto recompresses and
 * uploads each selected photo from Bimp.tempSelectBitmap, and its upload callbacks count results
 * and call uploadTopic only once every upload has reported and none has failed. The title,
 * content, category_id and picture fields hold the pending post between these steps, so a failed
 * attempt can be resent or taken back into the editor.
 */
package com.alralix.allknow.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.utils.ImageUtils;
import com.blankj.utilcode.utils.NetworkUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alralix.allknow.MyApplication;
import com.alralix.allknow.R;
import com.alralix.allknow.activity.AddTopicActivity;
import com.alralix.allknow.activity.JiyouDetailActivity;
import com.alralix.allknow.activity.LoginActivity;
import com.alralix.allknow.activity.SearchAllActivity;
import com.alralix.allknow.activity.SearchPeijianActivity;
import com.alralix.allknow.adapter.JiyouListViewAdapterHome;
import com.alralix.allknow.adapter.NetworkImageHolderView;
import com.alralix.allknow.allknow_utils.PullTorefreshUtils;
import com.alralix.allknow.bean.TopicList;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.netposthjh.TimeOut;
import com.alralix.allknow.oss.PutObjectSamples;
import com.alralix.allknow.util.Bimp;
import com.alralix.allknow.util.FileSize;
import com.alralix.allknow.util.PublicWay;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.DataCleanManager;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.ListViewHeight;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.view.MyListView;
import com.alralix.allknow.xutis.Xutils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Fragment机友首页
 */
public class JiyouFragment extends Fragment implements ViewPager.OnPageChangeListener,OnItemClickListener,AdapterView.OnItemClickListener ,View.OnClickListener{
    /**
     * Bound by ButterKnife in onCreateView, then given a new adapter and resized on each
     * successful list response.
     */
    @BindView(R.id.jiyou_listview)
    MyListView mJiyouListview;
    private ConvenientBanner mConvenientBanner;
    /**
     * Topics behind the adapter; a first-page load clears it and a pull-up appends to it. The
     * detail id of its last item becomes page.
     */
    private List<TopicList> list_jiyou_lv = new ArrayList<TopicList>();
    /**
     * One map per banner holding banner_img and topic_id, kept in the same order as networkImages
     * so a carousel position indexes its topic.
     */
    private List<Map<String, String>> list_jiyou_top = new ArrayList<Map<String, String>>();
    /**
     * Image addresses for the carousel; holds a single empty string when the server returns no
     * banners, so the carousel still has one page.
     */
    private List<String> networkImages = new ArrayList<>();
    @BindView(R.id.scrollView)
    PullToRefreshScrollView mScrollView;
    /**
     * Start key sent as start_id. "0" asks for the first page; otherwise it holds the detail id of
     * the last loaded topic.
     */
    private String page = "0";
    /**
     * count_size is the number of topics in the latest response. success_count and error_count
     * tally upload callbacks for the current publish attempt and must be zeroed before each
     * attempt.
     */
    private int count_size = 0, success_count = 0, error_count = 0;
    /**
     * Pending post state. photo is the last generated object key, and picture is the comma-joined
     * key list sent as pictures. title, content and category_id come from the editor result and
     * are kept until a publish succeeds.
     */
    private String photo = "", picture = "", title = "", content = "", category_id = "";
    private LinearLayout ll_search_peijian, ll_search_weixiu, ll_search_work, ll_yinanzazheng, ll_other;
    @BindView(R.id.iv_release)
    ImageView mIvRelease;
    /**
     * True only between a pull-up and the next list response; it tells the success handler to
     * append rather than clear.
     */
    private boolean flag_page;
    private JiyouListViewAdapterHome listadapter;
    @BindView(R.id.ll_title)
    RelativeLayout mLlTitle;
    @BindView(R.id.ll_faild)
    RelativeLayout mLlFaild;
    private ImageView iv_faild, iv_search_al;
    private RelativeLayout rl_faild;
    @BindView(R.id.tv_resend)
    TextView mTvResend;
    @BindView(R.id.rl_fasongzhong)
    RelativeLayout mRlFasongzhong;
    /**
     * Shared by the branches of onClick; each branch overwrites it before starting an activity.
     */
    private Intent intent;
    public static final int SEARCH_ALL = 222;

    /**
     * Request code for the topic editor; onActivityResult reads title, content and category_id
     * from results under this code.
     */
    public static final int RESULT = 111;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The banner is looked up by hand, but the calls below use views bound by ButterKnife
        // (mLlTitle, mScrollView, mIvRelease, mTvResend), so bind must run before them.
        View view = inflater.inflate(R.layout.fragment_jiyou, container, false);
        mConvenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        ButterKnife.bind(this,view);
        ImmersedStatusbarUtils.initAfterSetContentView(getActivity(), mLlTitle);
        initListview();
        initOnClickListener(view);
        getTopicList(page);
        return view;
    }

    /**
     * Posts the page request and handles the reply inline; start_id "0" means a fresh load and any
     * other value continues after that topic.
     */
    private void getTopicList(String start_id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("start_id", start_id);
            obj.put("page_size", "10");
            // The token is added only when one is stored, so users who are not logged in still get
            // the list.
            if(!"".equals(SharedPreferencesUtil.getAccessToken(getActivity()))){
                obj.put("user_token",SharedPreferencesUtil.getAccessToken(getActivity()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Xutils.Post(HjhInterface.get_topiclist, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty title means no post is pending. While a post is pending, for example
                // after a failure, the failure and sending panels are left as they are so the
                // retry option stays visible.
                if("".equals(title)) {
                    mLlFaild.setVisibility(View.GONE);
                    mRlFasongzhong.setVisibility(View.GONE);
                }
                // Banner data is rebuilt from scratch on every response, whether it is a first
                // page or a later one.
                list_jiyou_top = new ArrayList<>();
                networkImages = new ArrayList<>();
                // The flag is cleared right after it is read, so a later pull-down or failure is
                // treated as a first-page load.
                if (!flag_page) {
                    list_jiyou_lv.clear();
                }
                flag_page = false;
                // The indicator is closed before parsing, so a parse failure below still ends the
                // refresh.
                mScrollView.onRefreshComplete();
                Log.e("TAG", result);
                try {
                    JSONObject object = new JSONObject(result);
                    // If either array is missing, getJSONArray throws and the catch skips the
                    // rest, so neither the list nor the carousel is refreshed.
                    JSONArray array_banner_list = object.getJSONArray("banner_list");
                    JSONArray array_result_list = object.getJSONArray("result_list");

                    //机友头部导航栏
                    for (int i = 0; i < array_banner_list.length(); i++) {
                        Map<String, String> map = new HashMap<>();
                        map.put("banner_img", array_banner_list.getJSONObject(i).getString("banner_img"));
                        map.put("topic_id", array_banner_list.getJSONObject(i).getString("topic_id"));
                        networkImages.add("http://pic.example/" + array_banner_list.getJSONObject(i).getString("banner_img"));
                        list_jiyou_top.add(map);
                    }
                    //机友列表
                    for (int i = 0; i < array_result_list.length(); i++) {
                        Gson gson = new Gson();
                        // Each result object is turned back into JSON text and mapped onto a
                        // TopicList by Gson.
                        TopicList topiclist = gson.fromJson(String.valueOf(array_result_list.getJSONObject(i)), TopicList.class);
                        list_jiyou_lv.add(topiclist);
                    }

                    // A zero here makes the next pull-up show the reached-bottom toast, though
                    // that request is still sent.
                    count_size = array_result_list.length();
                    //空list处理
                    if (networkImages.size() == 0) {
                        networkImages.add("");
                    }
                    initConvenient();
                    //起始key值
                    if (list_jiyou_lv.size() - 1 >= 0) {
                        // If the last loaded topic has detail id "57", the next pull-up sends
                        // start_id "57".
                        page = list_jiyou_lv.get(list_jiyou_lv.size() - 1).getDetailId();
                    }

                    mJiyouListview.setFocusable(false);
                    // A new adapter is built over the whole list on every response, so its three
                    // listeners are attached again each time.
                    listadapter = new JiyouListViewAdapterHome(list_jiyou_lv, getActivity());

                    // The adapter calls this to ask for a login; it opens the same dialog as the
                    // release button.
                    listadapter.setLoginlistener(new JiyouListViewAdapterHome.loginlistener() {
                        @Override
                        public void loginState() {
                            loginDialog();
                        }
                    });
                    listadapter.setguanznuListenter(new JiyouListViewAdapterHome.guanzhuChangeLis() {
                        @Override
                        public void changeFocusData(int position, boolean isFoucs) {
                            // The stored collection status is toggled between "0" and "1" whatever
                            // flag is passed in, so a redraw shows the item's new state.
                            if(list_jiyou_lv.get(position).getCollection_status().equals("0")){
                                list_jiyou_lv.get(position).setCollection_status("1");
                            }else{
                                list_jiyou_lv.get(position).setCollection_status("0");
                            }
                        }
                    });
                    listadapter.setdianzanListenter(new JiyouListViewAdapterHome.dianzanChangeLis() {
                        @Override
                        public void changeLikeData(int position, boolean isLike) {
                            // Same toggle for the like status; the count below follows the isLike
                            // flag.
                            if(list_jiyou_lv.get(position).getLike_status().equals("0")){
                                list_jiyou_lv.get(position).setLike_status("1");
                            }else{
                                list_jiyou_lv.get(position).setLike_status("0");
                            }
                            // An empty like_num stands for zero. Liking turns "5" into "6" and ""
                            // into "1". Unliking turns "3" into "2" and "1" or "" into "". Any
                            // other non-numeric text makes parseInt throw.
                            if(isLike){
                                if(!"".equals(list_jiyou_lv.get(position).getLike_num().trim())){
                                    list_jiyou_lv.get(position).setLike_num(""+(Integer.parseInt(list_jiyou_lv.get(position).getLike_num())+1));
                                }else{
                                    list_jiyou_lv.get(position).setLike_num("1");
                                }
                            }else{
                                if(!"1".equals(list_jiyou_lv.get(position).getLike_num().trim())&&!"".equals(list_jiyou_lv.get(position).getLike_num().trim())){
                                    list_jiyou_lv.get(position).setLike_num(""+(Integer.parseInt(list_jiyou_lv.get(position).getLike_num())-1));
                                }else{
                                    list_jiyou_lv.get(position).setLike_num("");
                                }
                            }
                        }
                    });
                    mJiyouListview.setAdapter(listadapter);
                    // The list height is recomputed after the adapter changes, from its new
                    // children.
                    ListViewHeight.setListViewHeightBasedOnChildren(mJiyouListview);
                    mJiyouListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getActivity(), JiyouDetailActivity.class);
                            // The clicked position is used directly as an index into
                            // list_jiyou_lv.
                            intent.putExtra("Topic_id",list_jiyou_lv.get(position).getTopic_id());
                            startActivity(intent);
                        }
                    });

                    // More than one image means at least two real banners. With one banner or only
                    // the placeholder, the carousel is stopped and manual paging is turned off.
                    if (networkImages.size() > 1) {
                        mConvenientBanner.startTurning(2000);
                        mConvenientBanner.setPageIndicator(new int[]{R.drawable.home_banner_icon_slide_n, R.drawable.home_icon_slide_s}).setManualPageable(true);//开启轮播
                    } else {
                        mConvenientBanner.stopTurning();
                        mConvenientBanner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This acts only when there is exactly one real banner; with the
                                // placeholder, list_jiyou_top is empty and a tap does nothing.
                                if(list_jiyou_top.size()==1){
                                    mConvenientBanner.stopTurning();
                                    if (list_jiyou_top.get(0).get("topic_id") !=null){
                                        Intent intent = new Intent(getActivity(), JiyouDetailActivity.class);
                                        intent.putExtra("Topic_id",list_jiyou_top.get(0).get("topic_id"));
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                        mConvenientBanner.setManualPageable(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("TAG", "话题列表接口请求失败" + ex);
                // A failed pull must close the indicator and clear the pull-up flag, or the next
                // reload would append to the list.
                flag_page = false;
                mScrollView.onRefreshComplete();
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
     * Finds the views ButterKnife does not bind and sends all their clicks, plus those of the
     * bound release and resend views, to onClick. rl_faild is looked up by the same id that
     * mLlFaild is bound to.
     */
    private void initOnClickListener(View view) {
        ll_search_peijian = (LinearLayout) view.findViewById(R.id.ll_searchpeijian);
        ll_search_weixiu = (LinearLayout) view.findViewById(R.id.ll_searchweixiu);
        ll_search_work = (LinearLayout) view.findViewById(R.id.ll_searchwork);
        ll_yinanzazheng = (LinearLayout) view.findViewById(R.id.ll_yinanzazheng);
        ll_other = (LinearLayout) view.findViewById(R.id.ll_other);
        iv_faild = (ImageView) view.findViewById(R.id.iv_faild);
        iv_search_al =(ImageView) view.findViewById(R.id.iv_search_al);
        rl_faild =(RelativeLayout) view.findViewById(R.id.ll_faild);
        ll_search_peijian.setOnClickListener(this);
        ll_search_weixiu.setOnClickListener(this);
        ll_search_work.setOnClickListener(this);
        ll_yinanzazheng.setOnClickListener(this);
        ll_other.setOnClickListener(this);
        mIvRelease.setOnClickListener(this);
        iv_faild.setOnClickListener(this);
        iv_search_al.setOnClickListener(this);
        mTvResend.setOnClickListener(this);
    }

    /**
     * Gives the carousel its images and registers this fragment for page changes and for taps,
     * which arrive in onItemClick(int).
     */
    private void initConvenient() {
        mConvenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, networkImages)
                .setOnPageChangeListener(this).setOnItemClickListener(this);
    }

    private void initListview() {
        //设置刷新模式
        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Without a network the indicator is closed at once; otherwise it would keep
                // spinning with no request behind it.
                if (NetworkUtils.isAvailable(getActivity())) {
                    PullTorefreshUtils.getDateTime_scrollView(mScrollView, getActivity());
                    // Resetting to "0" restarts paging, and since flag_page stays false the list
                    // is replaced.
                    page = "0";
                    getTopicList(page);
                } else {
                    mScrollView.onRefreshComplete();
                    CustomToast.showToast(getActivity(), R.string.y_no_net, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (NetworkUtils.isAvailable(getActivity())) {
                    PullTorefreshUtils.getDateTime_scrollView(mScrollView, getActivity());
                    if (count_size == 0) {
                        CustomToast.showToast(getActivity(), R.string.refresh_bottom, Toast.LENGTH_SHORT);
                    }
                    // Set before the request so the success handler appends instead of clearing.
                    flag_page = true;
                    getTopicList(page);
                } else {
                    mScrollView.onRefreshComplete();
                    CustomToast.showToast(getActivity(), R.string.y_no_net, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止自动翻页
        mConvenientBanner.stopTurning();
    }

    /**
     * 通过字符串string，获取res/drawable下的资源id
     *
     * @param variableName 文件名
     * @param c            ( R.drawable.class)
     * @return -1 文件不存在
     */
    public static int getResId(String variableName, Class<?> c) {

        // Looks up a static field named variableName on c by reflection and returns its int value.
        // Any failure, such as a missing field or one that is not an int, is logged and gives -1.
        int resId = -1;
        try {
            Field idField = c.getDeclaredField(variableName);
            // For a static field the object passed to getInt is not used.
            resId = idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resId;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    //CBView中图片的点击事件
    @Override
    public void onItemClick(int position) {
        // The position indexes list_jiyou_top, which is in the same order as the carousel's
        // images.
        Log.e("TAG", "点了" + position);
        // The placeholder page shown without banners has no topic behind it.
        if (list_jiyou_top.isEmpty()) {
            return;
        }
        Intent intent = new Intent(getActivity(), JiyouDetailActivity.class);
        intent.putExtra("Topic_id",list_jiyou_top.get(position).get("topic_id"));
        startActivity(intent);
    }

    /**
     * Works through the selected photos in order. For each one it makes a time-stamped key,
     * shrinks the file if it is large, starts an asynchronous upload and appends the key to
     * picture, so picture holds every key once the loop ends.
     */
    private void initPhoto() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            // With three photos and the clock at a millisecond value ending in 120, the three
            // stamps end in 120, 121 and 122.
            Date curDate = new Date(System.currentTimeMillis() + i);
            String timeStamp = formatter.format(curDate);
            // Only files over 200 KB are rescaled and recompressed. Smaller files are uploaded as
            // they are.
            if (FileSize.getFileOrFilesSize(Bimp.tempSelectBitmap.get(i).getImagePath(), FileSize.SIZETYPE_KB) > 200) {
                Bitmap bitmap = Bimp.tempSelectBitmap.get(i).getBitmap();
                // Portrait images are scaled to 1280 by 1920; landscape and square images are
                // scaled to 1280 by 720.
                if (bitmap.getWidth() < bitmap.getHeight()) {
                    bitmap = ImageUtils.scale(bitmap, 1280, 1920);
                } else {
                    bitmap = ImageUtils.scale(bitmap, 1280, 720);
                }
                try {
                    // The recompressed bytes overwrite the file at the photo's own path, so the
                    // upload below reads the smaller file. Write errors are only logged, and the
                    // upload still goes ahead.
                    compressAndGenImage(bitmap, Bimp.tempSelectBitmap.get(i).getImagePath(), 256);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The object key is built from the current time down to milliseconds plus the photo's
            // index, so the photos of one post never share a key. The same key is appended to
            // picture, so the uploaded name and the posted name match.
            PutObjectSamples putObjectSamples = new PutObjectSamples(MyApplication.getMyApplication().getOss(),
                    "hz-hjh-hjy", "TOPIC/" + timeStamp + ".JPEG", Bimp.tempSelectBitmap.get(i).getImagePath());
            putObjectSamples.setOssListner(new PutObjectSamples.osssListener() {
                @Override
                public void setOsssCount(boolean ok) {
                    // Each upload reports once. With three photos and one failure the tally ends
                    // at 2 + 1 = 3, which shows the failure panel and sends no post.
                    if (ok) {
                        success_count = success_count + 1;
                    } else {
                        error_count = error_count + 1;
                    }
                    // all uploads have reported back
                    if (success_count + error_count == Bimp.tempSelectBitmap.size()) {
                        if (error_count > 0) {
                            mLlFaild.setVisibility(View.VISIBLE);
                            mRlFasongzhong.setVisibility(View.INVISIBLE);
                        } else {
                            Log.e("TAG", "阿里云图片全部上传成功了");
                            uploadTopic();
                        }
                    }
                }
            });
            putObjectSamples.asyncPutObjectFromLocalFile();

            photo = "TOPIC/" + timeStamp + ".JPEG";
            // Two photos give "TOPIC/<stamp0>.JPEG,TOPIC/<stamp1>.JPEG", with no trailing comma
            // after the last key.
            if (i == Bimp.tempSelectBitmap.size() - 1) {
                picture = picture + photo;
            } else {
                picture = picture + photo + ",";
            }
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 and lowers the quality by 10 while the byte length
     * divided by 512 exceeds maxSize, then writes the last result to outPath. With maxSize 256 the
     * loop stops once the output is under 257 × 512 = 131584 bytes; for example, 300000 bytes
     * gives 585 and another pass at quality 90.
     */
    public void compressAndGenImage(Bitmap image, String outPath, int maxSize) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int options = 100;
        // Store the bitmap into output stream(no compress)
        image.compress(Bitmap.CompressFormat.JPEG, options, os);
        // Compress by loop
        while (os.toByteArray().length / 512 > maxSize) {
            // Clean up os
            os.reset();
            // interval 10
            options -= 10;
            try {
                // An exception from compress here is swallowed and the loop checks the size again.
                image.compress(Bitmap.CompressFormat.JPEG, options, os);
            } catch (Exception e) {
            }
        }
        // Generate compressed image file
        FileOutputStream fos = new FileOutputStream(outPath);
        fos.write(os.toByteArray());
        fos.flush();
        fos.close();
    }

    /**
     * Empties the shared photo selection and resets Bimp.max, then sends a local broadcast with
     * action data.broadcast.action to any receiver registered for it.
     */
    private void clearList() {
        Bimp.tempSelectBitmap.clear();
        Bimp.max = 0;
        Intent intent = new Intent("data.broadcast.action");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Sends the pending post through Post1 as a fastjson object; pictures is empty when no photos
     * were chosen.
     */
    private void uploadTopic() {
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put("user_token", SharedPreferencesUtil.getAccessToken(getActivity()));
        obj.put("title", title);
        obj.put("content", content);
        obj.put("category_id", category_id);
        obj.put("pictures", picture);
        Log.e("发布话题入参", obj.toString());
        Xutils.Post1(HjhInterface.add_topic, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                com.alibaba.fastjson.JSONObject o = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject.parse(result.toString());
                String error_no = o.getString("error_no");
                String error_info = o.getString("error_info");

                Log.e("发布话题返回", result);
                // Error number "0" is success: the selection is cleared, the activities in
                // PublicWay.activityList are finished, the pending state is reset, and the first
                // page is reloaded. Because title is now empty, that reload hides the failure and
                // sending panels.
                if (error_no.equals("0")) {

                    clearList();
                    picture = "";
                    for (int i = 0; i < PublicWay.activityList.size(); i++) {
                        // Null entries are skipped.
                        if (null != PublicWay.activityList.get(i)) {
                            PublicWay.activityList.get(i).finish();
                        }
                    }
                    title = "";
                    content = "";
                    success_count = 0;
                    error_count = 0;
                    category_id = "";
                    page = "0";
                    getTopicList(page);

                } else if (error_no.equals("88880020")) {
                    SharedPreferencesUtil.clearToken(getActivity());
                    DataCleanManager.cleanAllcache(getActivity());
                    TimeOut.TimeOutDialog(getActivity());
                    mLlFaild.setVisibility(View.VISIBLE);
                    mRlFasongzhong.setVisibility(View.INVISIBLE);
                } else {
                    mLlFaild.setVisibility(View.VISIBLE);
                    mRlFasongzhong.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("TAG", "发布话题接口请求失败");
                mLlFaild.setVisibility(View.VISIBLE);
                mRlFasongzhong.setVisibility(View.INVISIBLE);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled, so cancelling the editor leaves any pending
        // state as it was.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case RESULT:
                    if (NetworkUtils.isAvailable(getActivity())) {

                            mLlFaild.setVisibility(View.INVISIBLE);
                            mRlFasongzhong.setVisibility(View.VISIBLE);
                            // The counters and picture are reset before a new attempt, because
                            // initPhoto appends to picture and the upload callbacks compare the
                            // tallies with the selection size.
                            success_count = 0;
                            error_count = 0;
                            photo = "";
                            picture = "";
                            title = data.getStringExtra("title");
                            content = data.getStringExtra("content");
                            category_id = data.getStringExtra("category_id");
                            if (Bimp.tempSelectBitmap.size() > 0) {
                                initPhoto();
                            } else {
                                picture = "";
                                uploadTopic();
                            }

                    } else {
                            // Offline, the editor's values are still stored, so the resend button
                            // or reopening the editor can use them.
                            title = data.getStringExtra("title");
                            content = data.getStringExtra("content");
                            category_id = data.getStringExtra("category_id");
                            CustomToast.showToast(getActivity(), R.string.y_no_net, Toast.LENGTH_SHORT);
                            mLlFaild.setVisibility(View.VISIBLE);
                            mRlFasongzhong.setVisibility(View.INVISIBLE);
                    }

                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The views registered in initOnClickListener all send their clicks here and are told
        // apart by id.
        switch (v.getId()){
            case R.id.iv_search_al:
                intent =new Intent(getActivity(), SearchAllActivity.class);
                intent.putExtra("name","topic");
                startActivityForResult(intent,SEARCH_ALL);

                break;
            case R.id.tv_resend:
                // Resend reuses the stored title, content and category_id and any photos still
                // selected; the photos are recompressed and uploaded again under new keys.
                if (NetworkUtils.isAvailable(getActivity())) {
                    mLlFaild.setVisibility(View.INVISIBLE);
                    mRlFasongzhong.setVisibility(View.VISIBLE);
                    success_count = 0;
                    error_count = 0;
                    photo = "";
                    picture = "";
                    if (Bimp.tempSelectBitmap.size() > 0) {
                        initPhoto();
                    } else {
                        picture = "";
                        uploadTopic();
                    }

                } else {
                    mLlFaild.setVisibility(View.VISIBLE);
                    mRlFasongzhong.setVisibility(View.INVISIBLE);
                    CustomToast.showToast(getActivity(), R.string.y_no_net, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_faild:
                // Hides the failure panel by hand without discarding the pending post.
                rl_faild.setVisibility(View.GONE);
                break;

            // The five category entries open the same search screen and differ only in their name
            // and category_id extras.
            case R.id.ll_searchpeijian:
                intent =new Intent(getActivity(), SearchPeijianActivity.class);
                intent.putExtra("name","找配件");
                intent.putExtra("category_id","1000000000000001");
                startActivity(intent);
                break;
            case R.id.ll_searchweixiu:
                intent =new Intent(getActivity(), SearchPeijianActivity.class);
                intent.putExtra("name","找维修");
                intent.putExtra("category_id","1000000000000002");
                startActivity(intent);
                break;
            case R.id.ll_searchwork:
                intent =new Intent(getActivity(), SearchPeijianActivity.class);
                intent.putExtra("name","找工作");
                intent.putExtra("category_id","1000000000000003");
                startActivity(intent);
                break;
            case R.id.ll_yinanzazheng:
                intent =new Intent(getActivity(), SearchPeijianActivity.class);
                intent.putExtra("name","疑难杂症");
                intent.putExtra("category_id","1000000000000004");
                startActivity(intent);
                break;
            case R.id.ll_other:

                intent =new Intent(getActivity(), SearchPeijianActivity.class);
                intent.putExtra("name","其他");
                intent.putExtra("category_id","1000000000000005");
                startActivity(intent);
                break;
            case R.id.iv_release:

                // An empty stored token means the user is not logged in, so the login dialog is
                // shown instead of the editor.
                if (SharedPreferencesUtil.getAccessToken(getActivity()).equals("")) {
                    loginDialog();
                } else {
                    PublicWay.num = 6;
                    intent = new Intent(getActivity(), AddTopicActivity.class);
                    intent.putExtra("name", "jiyou");
                    // Only non-empty pending values are passed to the editor, so a post that
                    // failed or was never sent goes back with its text and category.
                    if(!"".equals(title)&&title!=null){
                        intent.putExtra("title", title);
                    }
                    if(!"".equals(content)&&content!=null){
                        intent.putExtra("content", content);
                    }
                    if(!"".equals(category_id)&&category_id!=null){
                        intent.putExtra("category_id", category_id);
                    }
                    startActivityForResult(intent,RESULT);
                }
                break;
        }
    }
    /**
     * Buttons of the most recently shown login dialog; each call to loginDialog overwrites them.
     */
    private Button Enter, Cancel;
    /**
     * Shows a full-width dialog. Enter opens the login screen and dismisses the dialog, while
     * Cancel or a touch outside it only dismisses it.
     */
    private void loginDialog() {
        View view_inflater = getActivity().getLayoutInflater().inflate(R.layout.login_choose_dialog, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(view_inflater,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Enter = (Button) view_inflater.findViewById(R.id.btn_enter);
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                dialog.dismiss();
            }
        });
        Cancel = (Button) view_inflater.findViewById(R.id.btn_cancel);
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
