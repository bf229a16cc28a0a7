/*
 * Shows a swipeable guide of three image pages and then leaves for MainActivityone. Each page is
 * inflated from one layout and gets its own image. The last page's button and image are kept for
 * click handling, and the button is shown only while that page is selected. Four actions lead on,
 * and each starts MainActivityone and finishes the guide: the button, a tap on the last image, a
 * left swipe past 100 px on the last page, and the back key.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alralix.allknow.R;
import com.alralix.allknow.adapter.ViewPagerAdapter;
import com.alralix.allknow.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements View.OnTouchListener {
	 private ViewPager mGuideVp;// ViewPager控件
		private Button mExceBtn;// 立即体验按钮
		private LinearLayout iconsLL;// 小圆点li
		private List<View> views = new ArrayList<View>();
		private ViewPagerAdapter adapter;// ViewPager的适配器
		private ImageView mIv_pic;
		private RelativeLayout mRl_title;
		
		//ViewPager显示的图片
		private int[] imageIds = new int[]{
				R.drawable.guideview_one,
				R.drawable.guideview_two,
				R.drawable.guideview_three,
		};
		
		/**
		 * Sized from imageIds, so icons.length - 1 in onPageSelected is the index of the last
		 * page.
		 */
		private ImageView[] icons = new ImageView[imageIds.length];
		/**
		 * The x position where the last touch went down, compared against later moves.
		 */
		private int lastX = 0;
		/**
		 * The selected page index, updated by onPageSelected. It starts at 0, which matches the
		 * pager's first page.
		 */
		private int current = 0;
		/**
		 * A single swipe sends many ACTION_MOVE events, so this counter lets only the first
		 * qualifying move launch the next screen.
		 */
		private int jumpFlag = 0;// 标记是否跳转

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_guide);

			// On API 21 and up, content is drawn under a transparent status bar.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 透明状态栏
				View decorView = getWindow().getDecorView();
				int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
				decorView.setSystemUiVisibility(option);
				getWindow().setStatusBarColor(Color.TRANSPARENT);
			}
			initViews();
			// Must run before setAdapter, which needs the filled views list, and before
			// setViewListener, which uses mExceBtn. That button is assigned only here.
			initPages();// 添加page
			setAdapter();
			setViewListener();
		}
		
		private void initViews() {
			iconsLL = (LinearLayout) findViewById(R.id.ll_icon);
			mGuideVp = (ViewPager) findViewById(R.id.vp_guide);
			mRl_title=(RelativeLayout) findViewById(R.id.rl_guide_title);
			
			mGuideVp.setOnTouchListener(this);// 添加vp的触摸监听
		}
		private void initPages() {
			for (int i = 0; i < imageIds.length; i++) {
				View view = View.inflate(this, R.layout.page, null);
				// Only the last page's button and image are kept. Earlier pages' copies get no
				// listeners.
				if (i == imageIds.length - 1) {// 绑定立即体验按钮
					mExceBtn = (Button) view.findViewById(R.id.btn_exce);
					mIv_pic = (ImageView)view.findViewById(R.id.iv_pic);
				}
				ImageView picIv = (ImageView) view.findViewById(R.id.iv_pic);
				picIv.setBackgroundResource(imageIds[i]);
				views.add(view);
			}
			// Tapping the last page's image has the same effect as the button.
			mIv_pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppUtil.startActivity(GuideActivity.this, MainActivityone.class);
					overridePendingTransition(R.anim.slid01, R.anim.slid02);
					GuideActivity.this.finish();
				}
			});
		}

		private void setViewListener() {
			mGuideVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {// 滑动后的page索引
					current = position;
					// icons has one slot per image, so the button shows on the last page only.
					if(position != icons.length-1){
						mExceBtn.setVisibility(View.GONE);//隐藏
					} else {
						mExceBtn.setVisibility(View.VISIBLE);
					}
					
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {//滑动过程

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {//状态改变
				}
			});

			mExceBtn.setOnClickListener(new View.OnClickListener() {// 绑定"立即体验"按钮监听事件
						@Override
						public void onClick(View v) {// 点击后进入MainActivityone
							AppUtil.startActivity(GuideActivity.this, MainActivityone.class);
							overridePendingTransition(R.anim.slid01, R.anim.slid02);
							GuideActivity.this.finish();
						}
					});
		}

		private void setAdapter() {//设置适配器
			adapter = new ViewPagerAdapter(views);
			mGuideVp.setAdapter(adapter);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:// 按下
				// Records where the drag started; ACTION_MOVE measures against it.
				lastX = (int) event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				float moveX = event.getX();
				// Example: down at x=500 and a move to x=380 give 500 - 380 = 120 > 100. On the
				// last page that counts as a left swipe out of the guide.
				if (lastX - moveX > 100 && current == (imageIds.length - 1)) {// 跳转
					jumpFlag++;
					if (jumpFlag == 1) {
						AppUtil.startActivity(GuideActivity.this,MainActivityone.class);
						overridePendingTransition(R.anim.slid01, R.anim.slid02);
						GuideActivity.this.finish();
					}
				}
				break;
			}
			// Returns false so the ViewPager still receives the touch and can page normally.
			return false;
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {//捕获返回按钮
			 // Back opens MainActivityone, as the other exits do, and closes the guide.
			 if ((keyCode == KeyEvent.KEYCODE_BACK)){
				 AppUtil.startActivity(GuideActivity.this,MainActivityone.class);
				 this.finish();
	                return false;
	            }
	        return super.onKeyDown(keyCode, event);
	    }
}
