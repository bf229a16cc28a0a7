/*
 * Shows a profile page that switches between a logged-out panel and a logged-in panel, depending
 * on whether the stored access token is empty. onCreateView binds the views with ButterKnife,
 * chooses the panel, wires the click rows and fills name, address and avatar from the SaveUserInfo
 * cache. onResume chooses the panel again and, when the network is available, posts the token to
 * fetch the profile. A successful reply is written back into the cache and then shown through the
 * same views. onClick routes each row to an activity, sending users without a token to
 * LoginActivity for rows that need an account, and opens a call dialog for the hotline row.
 */
package com.alralix.allknow.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.NetworkUtils;
import com.alralix.allknow.R;
import com.alralix.allknow.activity.AccountSafeActivity;
import com.alralix.allknow.activity.LoginActivity;
import com.alralix.allknow.activity.MyReleaseActivity;
import com.alralix.allknow.activity.PersonInfoActivity;
import com.alralix.allknow.activity.SettingActivity;
import com.alralix.allknow.activity.SuggestionActivity;
import com.alralix.allknow.business_list.MyCardActivity;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.SaveUserInfo;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.view.CircleImageView;
import com.alralix.allknow.xutis.Xutils;

import org.xutils.common.Callback;
import org.xutils.x;

public class MineFragment extends Fragment implements View.OnClickListener {

    /**
     * These fields stay non-private because MineFragment_ViewBinding assigns them directly; they
     * are null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.rl_default)
    RelativeLayout rlDefault;
    @BindView(R.id.my_photo)
    CircleImageView myPhoto;
    @BindView(R.id.my_name)
    TextView myName;
    @BindView(R.id.my_address)
    TextView myAddress;
    @BindView(R.id.btn_person_info)
    Button btnPersonInfo;
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.rl_safefy)
    RelativeLayout rlSafefy;
    @BindView(R.id.rl_call)
    RelativeLayout rlCall;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.rl_sugesstion)
    RelativeLayout rlSugesstion;
    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    /**
     * Each showPhoneDialog call overwrites both fields with the newest dialog's buttons, and
     * TimeOutDialog overwrites Cancel.
     */
    private Button Enter, Cancel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.mine_fragment_layout, null);
        // Binding has to come before any use of the annotated fields below, or each of them is
        // still null.
        ButterKnife.bind(this, view);
        // An empty token counts as logged out. Only in this branch does the login button get a
        // listener, so while a token exists a tap on it does nothing from here.
        if (SharedPreferencesUtil.getAccessToken(getActivity()).equals("")) {
            rlDefault.setVisibility(View.VISIBLE);
            rlLogin.setVisibility(View.GONE);
            // The status-bar helper is given whichever panel is currently visible.
            ImmersedStatusbarUtils.initAfterSetContentView(getActivity(), rlDefault);
            btnLogin.setOnClickListener(this);
        } else {
            rlLogin.setVisibility(View.VISIBLE);
            rlDefault.setVisibility(View.GONE);
            ImmersedStatusbarUtils.initAfterSetContentView(getActivity(), rlLogin);
        }
        initData();
        // A value of a single space or null means no avatar and shows the default picture.
        // Checking " ".equals first keeps a null from throwing; otherwise the stored path is
        // appended to a fixed base address and loaded by xUtils.
        if (" ".equals(SaveUserInfo.getInstance(getActivity()).getUserInfo("icon")) || SaveUserInfo.getInstance(getActivity()).getUserInfo("icon") == null) {
            myPhoto.setBackgroundResource(R.mipmap.def_head_portrait);
        } else {
            x.image().bind(myPhoto, "http://pic.example/" + SaveUserInfo.getInstance(getActivity()).getUserInfo("icon"));
        }
        if (" ".equals(SaveUserInfo.getInstance(getActivity()).getUserInfo("address")) || SaveUserInfo.getInstance(getActivity()).getUserInfo("address") == null) {
            myAddress.setVisibility(View.GONE);
        } else {
            myAddress.setVisibility(View.VISIBLE);
            // Dashes are dropped before display; for example a stored "A-B-C" shows as "ABC".
            myAddress.setText(SaveUserInfo.getInstance(getActivity()).getUserInfo("address").replace("-", ""));
        }
        myName.setText(SaveUserInfo.getInstance(getActivity()).getUserInfo("name"));
        return view;

    }

    /**
     * Registers this fragment as the click handler for every row except the login button, which
     * onCreateView and onResume wire only when logged out.
     */
    private void initData() {
        btnPersonInfo.setOnClickListener(this);
        rlCollect.setOnClickListener(this);
        rlCard.setOnClickListener(this);
        rlSafefy.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        rlSugesstion.setOnClickListener(this);
        rlCall.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; any id not listed falls through the switch with no effect.
        switch (v.getId()) {
            case R.id.btn_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.btn_person_info:
                startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                break;
            // The token is read at click time, so a login made after the page was built takes
            // effect without rebuilding it. Settings and person info open with no such check.
            case R.id.rl_collect:
                if (SharedPreferencesUtil.getAccessToken(getActivity()).equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyReleaseActivity.class));
                }
                break;
            case R.id.rl_card:
                if (SharedPreferencesUtil.getAccessToken(getActivity()).equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyCardActivity.class));
                }
                break;
            case R.id.rl_safefy:
                if (SharedPreferencesUtil.getAccessToken(getActivity()).equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), AccountSafeActivity.class));
                }
                break;
            case R.id.rl_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_sugesstion:

                if (SharedPreferencesUtil.getAccessToken(getActivity()).equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SuggestionActivity.class));
                }
                break;
            case R.id.rl_call:
                showPhoneDialog();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after the first onCreateView and on every return to the page, so the
        // profile is fetched each time it becomes visible. When offline, only a toast is shown.
        if (NetworkUtils.isAvailable(getActivity().getApplicationContext())){
            getUserInfo();
        }else {
            CustomToast.showToast(getActivity().getApplicationContext(), R.string.error_info, 1000);
        }

        // The panel is chosen again because login or logout can happen in another activity while
        // this page is paused.
        if (SharedPreferencesUtil.getAccessToken(getActivity()).equals("")) {
            rlDefault.setVisibility(View.VISIBLE);
            rlLogin.setVisibility(View.GONE);
            ImmersedStatusbarUtils.initAfterSetContentView(getActivity(), rlDefault);
            btnLogin.setOnClickListener(this);
        } else {
            rlLogin.setVisibility(View.VISIBLE);
            rlDefault.setVisibility(View.GONE);
            ImmersedStatusbarUtils.initAfterSetContentView(getActivity(), rlLogin);
        }
    }

    /**
     * Sends the stored token as "user_token" in a JSON body through Xutils.Post1. The reply is
     * handled by the callback below.
     */
    private void getUserInfo() {
        JSONObject obj = new JSONObject();
        obj.put("user_token", SharedPreferencesUtil.getAccessToken(getActivity()));
        Xutils.Post1(HjhInterface.get_user_info, obj, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A reply that arrives after the fragment has left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                // All fields are read before error_no is checked. Only an error_no of "0" commits
                // them; any other code leaves the cache and views as they were but still logs the
                // reply.
                JSONObject o = (JSONObject) JSONObject.parse(result.toString());
                String error_no = o.getString("error_no");
                String address = o.getString("address");
                String nick_name = o.getString("nick_name");
                String avatar_path = o.getString("avatar_path");
                String sex = o.getString("sex");
                if (error_no.equals("0")) {
                    // The sex codes "0" and "1" map to two fixed labels; any other code leaves the
                    // stored sex unchanged.
                    if (sex.equals("0")) {
                        SaveUserInfo.getInstance(getActivity()).setUserInfo("sex", "女");
                    } else if (sex.equals("1")) {
                        SaveUserInfo.getInstance(getActivity()).setUserInfo("sex", "男");
                    }
                    // The cache is written first and the views then read back from it, so the next
                    // onCreateView shows the same values even before a new fetch.
                    SaveUserInfo.getInstance(getActivity()).setUserInfo("icon", avatar_path);
                    SaveUserInfo.getInstance(getActivity()).setUserInfo("name", nick_name);
                    SaveUserInfo.getInstance(getActivity()).setUserInfo("address", address);
                    myName.setText(SaveUserInfo.getInstance(getActivity()).getUserInfo("name"));
                    if (" ".equals(SaveUserInfo.getInstance(getActivity()).getUserInfo("address")) || SaveUserInfo.getInstance(getActivity()).getUserInfo("address") == null) {
                        myAddress.setVisibility(View.GONE);
                    } else {
                        myAddress.setVisibility(View.VISIBLE);
                        myAddress.setText(SaveUserInfo.getInstance(getActivity()).getUserInfo("address").replace("-", ""));
                    }
                    if (" ".equals(SaveUserInfo.getInstance(getActivity()).getUserInfo("icon")) || SaveUserInfo.getInstance(getActivity()).getUserInfo("icon") == null) {
                        myPhoto.setBackgroundResource(R.mipmap.def_head_portrait);
                    } else {
                        x.image().bind(myPhoto, "http://pic.example/" + SaveUserInfo.getInstance(getActivity()).getUserInfo("icon"));
                    }

                }
                // The raw reply is logged at error level whatever error_no was.
                Log.e("获取个人---", result.toString());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure only a toast is shown, unless the fragment has left its activity; the
                // cached profile remains on screen.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), R.string.error_info, Toast.LENGTH_SHORT).show();
            }

            // Cancellation and completion need no handling, because all view updates happen in
            // onSuccess or onError.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Reuses the exit_choose_dialog layout as a re-login prompt: its content button carries the
     * message, and its two buttons become login and cancel. The Enter here is a local variable, so
     * the field of that name is not changed.
     */
    public void TimeOutDialog() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.exit_choose_dialog, null);//实例化对象
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);

        // The dialog spans the full width, wraps its height, and closes on a tap outside it.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Button content = (Button) view.findViewById(R.id.content);
        content.setText("您已超时，请重新登录！");
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setText("登录");
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login activity is started before the dialog is dismissed; both happen on a
                // single tap.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                dialog.dismiss();
            }
        });
        Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setText("取消");
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Opens the hotline dialog from the rl_call row. Confirming places the call at once with
     * ACTION_CALL, which skips the dialer screen and needs the CALL_PHONE permission; cancelling
     * only closes the dialog.
     */
    private void showPhoneDialog() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.hotline_dialog, null);//实例化对象
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:000-0000-0000"));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

}
