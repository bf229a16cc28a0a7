/*
 * Splash screen that waits one second, then opens GuideActivity on first use or MainActivityone
 * afterwards, and closes itself. The guide flag lives in the "appInfos" preferences, is read in
 * onCreate and is written back in onPause.
 */
package com.alralix.allknow.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alralix.allknow.R;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;

public class WelcomeActivity extends BaseActivity {

    private static final long TIME = 1000;
    @BindView(R.id.rl_bg)
    RelativeLayout mRlBg;

    private Handler handler = new Handler();
    private boolean isToGuide = true;
    private SharedPreferences sp;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, mRlBg);
        sp = getSharedPreferences("appInfos", MODE_PRIVATE);
        // A missing key reads as true, so a fresh install shows the guide.
        isToGuide = sp.getBoolean("isToGuide", true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isToGuide) {
                    // Cleared before leaving, so the onPause that follows finish saves false and
                    // later launches skip the guide.
                    isToGuide = false;
                    startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(WelcomeActivity.this, MainActivityone.class));
                    finish();
                }
            }
        }, TIME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // If the user leaves before the delay ends, the value saved is still the one read at
        // start, so the guide is not lost.
        sp.edit().putBoolean("isToGuide", isToGuide).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开后不再打开下一页
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Opens cls and finishes this screen, the same pair of steps that the delayed runnable does.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }
}
