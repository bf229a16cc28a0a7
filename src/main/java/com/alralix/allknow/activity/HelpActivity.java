/*
 * Shows the help menu and routes taps. Back closes the screen, the question row opens
 * QuestionActivity, and the guide row opens GuideActivity on top of it.
 */
package com.alralix.allknow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alralix.allknow.R;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;

/**
 * 帮助中心：常见问题（QuestionActivity）和新手引导（GuideActivity）。
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rl_question)
    RelativeLayout rlQuestion;
    @BindView(R.id.rl_guide)
    RelativeLayout rlGuide;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, so rlTitle is already filled when it is passed in.
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);
        tvBack.setOnClickListener(this);
        rlQuestion.setOnClickListener(this);
        rlGuide.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each of the three views given this listener has its own case; any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.rl_question:
                startActivity(new Intent(this, QuestionActivity.class));
                break;
            case R.id.rl_guide:
                startActivity(new Intent(this, GuideActivity.class));
                break;
        }
    }
}
