/*
 * Shows one news article: the title, date and read count go into text views and the HTML body into
 * a WebView. onCreate picks the source once. A reply string passed in the result extra is shown
 * with no request; otherwise, when the network is up, getDetails posts news_content_id to
 * tab_details and hands the reply over. Both paths end in showDetails, which accepts only error_no
 * "0" and shows an error toast for any other code or unparseable text.
 */
package com.alralix.allknow.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alralix.allknow.R;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.NetUtil;
import com.alralix.allknow.xutis.Xutils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 资讯详情：标题、发布时间、阅读数和 HTML 正文。The article is read with tab_details for the extra
 * news_content_id, or taken from the extra result (a raw tab_details reply) when one is given.
 */
public class NewsDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.rl_tit)
    RelativeLayout mRlTit;
    @BindView(R.id.tv_title_news)
    TextView mTvTitleNews;
    @BindView(R.id.tv_time_news)
    TextView mTvTimeNews;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.web_details)
    WebView mWebDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, mRlTit);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A supplied result is used even when offline; only the request path needs the network.
        if (getIntent().getStringExtra("result") != null) {
            showDetails(getIntent().getStringExtra("result"));
        } else if (NetUtil.isNetworkAvailable(this)) {
            getDetails(getIntent().getStringExtra("news_content_id"));
        } else {
            CustomToast.showToast(this, R.string.y_no_net, Toast.LENGTH_SHORT);
        }
    }

    private void getDetails(String news_content_id) {
        JSONObject object = new JSONObject();
        try {
            // If the extra is missing, org.json's put with a null value removes the key, so the
            // request goes out without news_content_id.
            object.put("news_content_id", news_content_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Xutils.Post(HjhInterface.tab_details, object, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("资讯详情返回", result);
                showDetails(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // There is no retry; the screen stays with its views empty.
                CustomToast.showToast(NewsDetailsActivity.this, R.string.error_info, Toast.LENGTH_SHORT);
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
     * The reply carries title, create_date, browse_num and content (HTML) at its top level.
     */
    private void showDetails(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // optString returns an empty string for a missing key, so a reply without error_no is
            // also treated as an error.
            if (!"0".equals(object.optString("error_no"))) {
                CustomToast.showToast(this, R.string.error_info, Toast.LENGTH_SHORT);
                return;
            }
            mTvTitleNews.setText(object.optString("title"));
            mTvTimeNews.setText(object.optString("create_date"));
            // browse_num falls back to "0", for example showing 阅读 0 when the reply lacks the key.
            mTvCount.setText("阅读 " + object.optString("browse_num", "0"));
            // The HTML string is loaded as data rather than fetched from a URL, decoded as UTF-8.
            mWebDetails.loadDataWithBaseURL(null, object.optString("content"), "text/html", "utf-8", null);
        } catch (JSONException e) {
            e.printStackTrace();
            CustomToast.showToast(this, R.string.error_info, Toast.LENGTH_SHORT);
        }
    }
}
