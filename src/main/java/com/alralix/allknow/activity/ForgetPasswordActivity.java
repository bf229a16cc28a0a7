/*
 * Runs a two-step password-reset check by phone number. Get-code validates the typed number and
 * posts it to the get-code endpoint. A success stores the returned verify_msg_id and starts a
 * 60-second countdown that locks the button. Next posts that id with the typed code and number. If
 * the server answers error_no "0", it opens UpdateForgetActivity with all three values and closes
 * this screen. A Handler re-runs a check every 100 ms that enables Next only while both fields
 * hold text. onDestroy removes that check and cancels the countdown.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.NetworkUtils;
import com.alralix.allknow.R;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.PhoneNumberUtils;
import com.alralix.allknow.view.MyEditText;
import com.alralix.allknow.xutis.Xutils;

import org.xutils.common.Callback;

public class ForgetPasswordActivity extends Activity implements View.OnClickListener{

	/**
	 * ButterKnife.bind in onCreate fills these fields; they stay null until that call.
	 */
	@BindView(R.id.rl_title)              RelativeLayout   rlTitle;
	@BindView(R.id.tv_back)               TextView         tvBack;
	@BindView(R.id.et_phone)              MyEditText       etPhone;//手机号
	@BindView(R.id.et_verify)             MyEditText       etVerify;//验证码
	@BindView(R.id.btn_get_verify)        Button           btnGetVerify;//获取
	@BindView(R.id.btn_next)              Button           btnNext;//下一步

	/**
	 * Shared by GetVerify, which starts it after a code is sent, and by onDestroy, which cancels
	 * it.
	 */
	private TimeCount time;
	/**
	 * Null until a code is sent; each successful get-code response replaces it.
	 */
	String verify_msg_id;
	/**
	 * Posts the polling runnable that keeps the Next button's state in step with the fields.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		ButterKnife.bind(this);

		ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);

		// Only warns; the screen still loads and requests are still attempted without a network.
		if (!NetworkUtils.isAvailable(this.getApplicationContext())) {
			CustomToast.showToast(this.getApplicationContext(), R.string.error_info, 1000);
		}

		// Runs for 60000 ms and ticks every 1000 ms. Each tick re-labels the button with the whole
		// seconds left.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象

		tvBack.setOnClickListener(this);
		btnGetVerify.setOnClickListener(this);
		btnNext.setOnClickListener(this);

		// Starts the polling loop. The runnable then reposts itself, so this single call keeps it
		// running.
		handler.postDelayed(runnable, 100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back:
				finish();
				// Hides the keyboard if a view still holds focus, so it does not stay open over
				// the next screen.
				hideInputMethod(ForgetPasswordActivity.this);
				break;
			case R.id.btn_get_verify:
				GetVerify();
				break;
			case R.id.btn_next:
				beginNext();
				break;
		}
	}

	private void beginNext() {
		final String Phone=etPhone.getText().toString().trim();
		final String Verify=etVerify.getText().toString().trim();

		JSONObject obj=new JSONObject();
		// Uses the same business type "3" that GetVerify sends, so both calls refer to the same
		// reset flow.
		obj.put("authmsg_busi_type", "3");
		obj.put("verify_msg_id", verify_msg_id);
		obj.put("verify_msg", Verify);
		obj.put("mobile_tel", Phone);

		Xutils.Post1(HjhInterface.verify_code, obj, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				JSONObject o = (JSONObject) JSONObject.parse(result);
				String error_no=o.getString("error_no");
				String error_info=o.getString("error_info");

				Log.e("下一步返回----", result.toString());

				// On success, the id, code and number are handed on to UpdateForgetActivity.
				// finish() then removes this screen from the back stack.
				if (error_no.equals("0")) {
					Intent intent = new Intent();
					intent.putExtra("verify_msg_id", verify_msg_id);
					intent.putExtra("verify_msg",Verify);//验证码
					intent.putExtra("mobile_tel",Phone);//手机号
					intent.setClass(ForgetPasswordActivity.this, UpdateForgetActivity.class);
					startActivity(intent);
					finish();
				} else if (error_no.equals("40001002")) {
					Toast.makeText(ForgetPasswordActivity.this,"验证码不正确！", Toast.LENGTH_SHORT).show();
				} else if (error_no.equals("40001003")) {
					Toast.makeText(ForgetPasswordActivity.this,"验证码已失效，请重新获取！", Toast.LENGTH_SHORT).show();
				} else if (error_no.equals("40000005")) {
					Toast.makeText(ForgetPasswordActivity.this,"您获取验证码过于频繁，请您稍后获取验证码！", Toast.LENGTH_SHORT).show();
				}  else {
					CustomToast.showToast(ForgetPasswordActivity.this, "手机号验证失败！", 1000);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// A failed request, as opposed to a server error code, always shows the generic
				// error string.
				CustomToast.showToast(ForgetPasswordActivity.this.getApplicationContext(), R.string.error_info, 1000);
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	private void GetVerify() {
		final String Phone=etPhone.getText().toString().trim();
		// trim() leaves an all-space entry empty, so it gets the same prompt as no entry.
		if (Phone.equals("") || Phone == null) {
			CustomToast.showToast(this, "请输入正确的手机号！", 1000);
		} else {
			// The number is checked for format before any request is made.
			if (!PhoneNumberUtils.isMobile(Phone)) {
				CustomToast.showToast(this, "手机号格式错误！", 1000);
			} else {
				JSONObject obj=new JSONObject();
				obj.put("authmsg_busi_type", "3");
				obj.put("mobile_tel", Phone);

				Xutils.Post1(HjhInterface.get_verify_code, obj, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						JSONObject o = (JSONObject) JSONObject.parse(result);
						String error_no=o.getString("error_no");
						String error_info=o.getString("error_info");
						Log.e("获取验证码-----", result.toString());

						if (error_no.equals("0")) {
							// Only a code that was sent replaces the stored id.
							verify_msg_id=o.getString("verify_msg_id");
							// Starting the countdown disables the button on the first tick. This
							// stops a second request until the 60 seconds end.
							time.start();
						} else if (error_no.equals("40000004")){
							CustomToast.showToast(ForgetPasswordActivity.this, "该手机号未注册！", 1000);
						} else if (error_no.equals("40001001")) {
							CustomToast.showToast(ForgetPasswordActivity.this, "认证类型不匹配！", 1000);
						}  else if (error_no.equals("40001003")) {
							CustomToast.showToast(ForgetPasswordActivity.this, "验证码已失效，请重新获取！", 1000);
						} else if (error_no.equals("40001004")) {
							CustomToast.showToast(ForgetPasswordActivity.this, "您获取的验证码过于频繁，请稍后再试！"+error_info, 1000);
						} else if (error_no.equals("40001005")) {
							CustomToast.showToast(ForgetPasswordActivity.this, "验证失败次数太多，请稍后重试！", 1000);
						}  else if (error_no.equals("40001006")) {
							CustomToast.showToast(ForgetPasswordActivity.this, "用户已经被锁定，失败次数太多！", 1000);
						}else {
							// An unrecognised code shows the server's own error_info text.
							CustomToast.showToast(ForgetPasswordActivity.this, error_info, 1000);
						}

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						CustomToast.showToast(ForgetPasswordActivity.this, R.string.error_info, 1000);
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
	}

	/* 定义一个倒计时的内部类*/
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,倒计时的间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the countdown ends, the button gets back its original label and orange colour
			// and becomes clickable again, so a new code can be requested.
			btnGetVerify.setText("获取验证码");
			btnGetVerify.setBackgroundColor(Color.parseColor("#fc9721"));
			btnGetVerify.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Disabled on every tick, not once. Example: 45500 ms left gives 45500 / 1000 = 45, so
			// the label reads 已发送(45s).
			btnGetVerify.setClickable(false);//防止重复点击
			btnGetVerify.setBackgroundColor(Color.parseColor("#B3B3B3"));
			btnGetVerify.setText("已发送("+millisUntilFinished / 1000 + "s)");
		}
	}

	/**
	 * Does nothing when no view has focus. Any exception from the input method manager is printed
	 * and not passed on.
	 */
	public void hideInputMethod(Activity activity) {//隐藏软键盘
		View focusView = activity.getCurrentFocus();
		if (focusView != null) {
			InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			try {
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each run reposts itself 100 ms later, so the check repeats until onDestroy removes it.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {

			// The text is tested untrimmed, so a field holding only spaces counts as filled and
			// enables Next.
			if (etPhone.getText().toString().equals("")|| etVerify.getText().toString().equals("")) {
				btnNext.setEnabled(false);//禁用
				btnNext.setBackgroundResource(R.drawable.me_btn_unfill);
			} else {
				btnNext.setBackgroundResource(R.drawable.btn_finish);
				btnNext.setEnabled(true);
			}

			// handler自带方法实现定时器
			handler.postDelayed(this, 100);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 停止轮询和倒计时，避免销毁后继续持有页面
		handler.removeCallbacks(runnable);
		time.cancel();
	}
}
