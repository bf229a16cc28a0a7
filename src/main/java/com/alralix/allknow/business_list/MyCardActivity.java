/*
 * Shows the user's cards in a pull-to-refresh list. The cards are fetched from the server in pages
 * of 10, using start_id as the cursor. onCreate binds the views, wires the buttons, sets up the
 * list and its adapter over listBuss, and then requests the first page. Deletes go through a
 * confirm dialog and a server call. A card made on another screen arrives through the static map
 * and is added to the top in onResume. The list, start_id and flag_refresh are shared by the pull
 * handlers, the fetch callback and the delete callback. mSv is shown as the empty state when there
 * are no cards.
 */
package com.alralix.allknow.business_list;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alralix.allknow.R;
import com.alralix.allknow.activity.BaseActivity;
import com.alralix.allknow.activity.CardChosseTypeActivity;
import com.alralix.allknow.activity.ShopDetail1Activity;
import com.alralix.allknow.allknow_utils.PullTorefreshUtils;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.netposthjh.TimeOut;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.DataCleanManager;
import com.alralix.allknow.utils.HjhLogUtils;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.NetUtil;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.xutis.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class MyCardActivity extends BaseActivity{

	/**
	 * Request code for the new-card screen; onActivityResult acts only on this code.
	 */
	private static final int CODE = 100;
	@BindView(R.id.iv_no_bg)
	ImageView mIvNoBg;//背景图片
	@BindView(R.id.sv)
	ScrollView mSv;
	@BindView(R.id.rl_title)
	RelativeLayout rlTitle;
	@BindView(R.id.tv_back)
	TextView tvBack;
	@BindView(R.id.tv_new)
	TextView tvNew;
	@BindView(R.id.listview)
	PullToRefreshListView mListview;

	private BusinessAdapter mBusinessAdapter;
	/**
	 * True after a pull-up; an empty page then shows a toast instead of the empty-state view.
	 */
	private boolean flag_refresh = false;
	/**
	 * The same instance is handed to the adapter and is never reassigned, so every change here
	 * reaches the adapter through notifyDataSetChanged.
	 */
	private List<MyBussnessBean> listBuss = new ArrayList<>();
	/**
	 * Paging cursor: "0" asks for the first page and makes the success handler clear the list; any
	 * other value appends after that customer_id.
	 */
	private String start_id = "0";
	private Gson gson;
	/**
	 * Static and shared: another screen fills unit, address, detail_address and type, and onResume
	 * turns them into one card and clears the map.
	 */
	public static Map<String,String> map=new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_card);
		// Binding must come before the setup calls below, because they use the bound views.
		ButterKnife.bind(this);
		ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);
		setClick();
		setListView();
		setListViewAdapter();
		// The fetch comes after the adapter is created, because the response callback calls
		// mBusinessAdapter.notifyDataSetChanged.
		getBussnessList();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 设置listview各种点击事件
	 */
	private void setListViewAdapter() {
		mBusinessAdapter=new BusinessAdapter(this,listBuss);
		mListview.setAdapter(mBusinessAdapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// One is subtracted from the list position to index listBuss, and only cards with
				// status "3" open the detail screen.
				if (listBuss.get(position-1).getStatus().equals("3")) {
					Intent intent=new Intent();
					intent.setClass(MyCardActivity.this, ShopDetail1Activity.class);
					intent.putExtra("customer_id", listBuss.get(position-1).getCustomer_id());
					startActivity(intent);

				}
			}
		});
		// A delete tap from the adapter only opens the confirm dialog; the server call happens
		// when the user confirms.
		mBusinessAdapter.setDeleteListener(new BusinessAdapter.deleteListener() {

			@Override
			public void onClickDelete(String customer_id) {
				mDeleteDialog(MyCardActivity.this, customer_id);
			}

		});

	}

	/**
	 * 删除弹框
	 *
	 * @param mContext
	 */
	public void mDeleteDialog(Context mContext, final String customer_id) {
		// Builds a dialog full width and content height that closes on an outside touch.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.exit_choose_dialog, null);
		final Dialog dialog = new Dialog(mContext,
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Button tv_dia_content = (Button) view.findViewById(R.id.content);
		tv_dia_content.setText("是否删除此名片？");
		Button btn_enter = (Button) view.findViewById(R.id.btn_enter);
		btn_enter.setText("否");
		// btn_enter only closes the dialog without deleting.
		btn_enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_cancel.setText("是");
		// btn_cancel is the button that runs the delete request before closing the dialog.
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setDeleteBusiness(customer_id);
				dialog.dismiss();
			}
		});
	}
	/**
	 * 删除名片接口请求
	 */
	private void setDeleteBusiness(final String customer_id) {
		JSONObject obj=new JSONObject();
		try {
			// A JSONException here is only logged, and the request is still sent with whatever
			// fields were set.
			obj.put("user_token", SharedPreferencesUtil.getAccessToken(this));
			obj.put("customer_id",customer_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Xutils.Post(HjhInterface.deleteBusiness,obj,new Callback.CommonCallback<String>(){

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				HjhLogUtils.e("TAG","删除我的名片接口请求失败"+ex);

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				HjhLogUtils.e("TAG","删除我的名片接口请求成功"+result);
				try {
					JSONObject obj=new JSONObject(result);
					if (obj.getString("error_no").equals("0")) {//请求接口成功
						// Removes only the first item with a matching customer_id; a null id
						// matches nothing, so the list is left unchanged.
						for (int i = 0; i < listBuss.size(); i++) {
							// 本地新建的名片没有customer_id
							if (customer_id != null && customer_id.equals(listBuss.get(i).getCustomer_id())) {
								listBuss.remove(i);
								break;
							}
						}
						//当删除完后全部条目要重新刷新
						if (listBuss.size()==0) {//额外再请求一次
							start_id = "0";
							flag_refresh = false;
							getBussnessList();
						}
					}else if (obj.getString("error_no").equals("88880020")) {
						SharedPreferencesUtil.clearToken(getApplicationContext());
						DataCleanManager.cleanAllcache(MyCardActivity.this);
						TimeOut.TimeOutDialog(MyCardActivity.this);
					} else {//请求接口失败
						CustomToast.showToast(MyCardActivity.this, ""+obj.getString("error_info"), Toast.LENGTH_SHORT);
					}
					// Runs after every error_no branch, so the removed row disappears at once.
					mBusinessAdapter.notifyDataSetChanged();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		});
	}

	/**
	 * 我的名片请求
	 */
	private void getBussnessList() {
		JSONObject obj=new JSONObject();
		try {
			obj.put("user_token", SharedPreferencesUtil.getAccessToken(this));
			// The request carries start_id as the cursor and a fixed page size of 10.
			obj.put("start_id",""+start_id);
			obj.put("page_size","10");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Xutils.Post(HjhInterface.getBussnessList, obj, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("TAG","我的名片请求失败"+ex);
				CustomToast.showToast(MyCardActivity.this, R.string.error_info, 1000);
			}
			@Override
			public void onFinished() {
				// Ends a pull refresh however the request ended.
				mListview.onRefreshComplete();
			}

			@Override
			public void onSuccess(String result) {
				Log.e("TAG","我的名片请求成功"+result);
				try {
					JSONObject obj=new JSONObject(result);
					if (obj.getString("error_no").equals("0")) {
						// The first page replaces the current cards; later pages are appended.
						if (start_id.equals("0")) {
							listBuss.clear();
						}
						mListview.onRefreshComplete();
						JSONArray array=obj.getJSONArray("result_list");
						if (array.length()>0) {//有内容
							mSv.setVisibility(View.GONE);
							for (int i = 0; i < array.length(); i++) {
								// Each result_list object is turned back into text and mapped onto
								// a new bean by field name.
								gson=new Gson();
								listBuss.add(gson.fromJson(String.valueOf(array.getJSONObject(i)), MyBussnessBean.class));
							}
						}else{//没有内容
							// On an empty page after a pull-up, only a toast is shown and the
							// current cards stay. Otherwise the empty-state view is shown.
							if (flag_refresh) {//上拉刷新
								//没有更多内容了
								CustomToast.showToast(MyCardActivity.this, R.string.refresh_bottom, Toast.LENGTH_SHORT);
							}else
								mSv.setVisibility(View.VISIBLE);
						}
					}else if (obj.getString("error_no").equals("88880020")) {
						SharedPreferencesUtil.clearToken(getApplicationContext());
						DataCleanManager.cleanAllcache(MyCardActivity.this);
						TimeOut.TimeOutDialog(MyCardActivity.this);
					}
					// No toast is shown for other error codes; the adapter is still refreshed.
					mBusinessAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	private void setClick() {
		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvNew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyCardActivity.this, CardChosseTypeActivity.class);
				// The result comes back to onActivityResult with CODE.
				startActivityForResult(intent,CODE);
			}
		});
	}


	@Override
	protected void onResume() {
		// Runs only when another screen filled the map. It builds a card with status "1" and an
		// empty image name, so the row gets the check icon, no delete area, the default logo on
		// error, and no detail screen on click.
		if (map.size()>0){
			mSv.setVisibility(View.GONE);
			MyBussnessBean bean=new MyBussnessBean();
			bean.setEnterprise_name(map.get("unit"));
			bean.setStatus("1");
			bean.setAddress(map.get("address"));
			bean.setStreet(map.get("detail_address"));
			bean.setStores_img("");
			String type = "";
			// Maps the type id to the category name the adapter switches on; an id not listed
			// leaves the empty name, and a missing type key throws here.
			switch (map.get("type")) {
				case "1470637601058937": {//配件店
					type = "配件店";
					break;
				}
				case "1470638458879410": {//机主
					type = "机主";
					break;
				}
				case "1470638548514747": {//维修技师
					type = "维修技师";
					break;
				}
				case "1470638520431197": {//厂家
					type = "厂家";
					break;
				}
				case "1470638472550056": {//维修厂
					type = "维修厂";
					break;
				}
				case "1470638458872359": {//二手机商
					type = "二手机商";
					break;
				}
				case "1470638488672679": {//操作手
					type = "操作手";
					break;
				}
				case "1470638505399629": {//货车车主
					type = "货车车主";
					break;
				}
				case "1470638520431196": {//加油商
					type = "加油商";
					break;
				}
				case "1470638340512944": {//代理商
					type = "代理商";
					break;
				}
			}
			bean.setCategory_name(type);
			// Added at index 0 without a customer_id and not sent to the server here; a later
			// first-page fetch clears it from the list.
			listBuss.add(0,bean);
			mBusinessAdapter.notifyDataSetChanged();
			// Clearing the map stops the same card from being added again on the next resume.
			map.clear();
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// onActivityResult runs before onResume, so this check sees the list before the new card
		// is added; onResume then hides mSv.
		if (resultCode== Activity.RESULT_OK&&requestCode==CODE){
			if (listBuss.size()==0) {
				mSv.setVisibility(View.VISIBLE);
			}else{
				mSv.setVisibility(View.GONE);
			}
		}
	}

	private void setListView() {
		// Both pull directions are on: pulling down reloads the first page, and pulling up loads
		// the next page.
		mListview.setMode(PullToRefreshBase.Mode.BOTH);
		mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				PullTorefreshUtils.getDateTime(mListview, MyCardActivity.this);
				// Without a network, the pull-down shows a toast and ends the refresh spinner
				// itself, because no request is made whose onFinished would end it.
				if (NetUtil.isNetworkAvailable(MyCardActivity.this)) {
					flag_refresh = false;
					start_id = "0";
					getBussnessList();
				}else{
					//网络错误
					CustomToast.showToast(getApplicationContext(), R.string.error_info,1000);
					mListview.onRefreshComplete();
				}
				Log.e("TAG","刷新完成了");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				PullTorefreshUtils.getDateTime(mListview, MyCardActivity.this);
				flag_refresh = true;
				// The cursor is the last card's customer_id; for example, if the last id is "57",
				// the next page is requested after 57 and appended. A null last id sets "0", which
				// reloads and replaces the first page. An empty list keeps the current cursor.
				if (listBuss.size() != 0) {
					if (listBuss.get(listBuss.size() - 1).getCustomer_id() != null)
						start_id = listBuss.get(listBuss.size() - 1)
								.getCustomer_id();
					else
						start_id = "0";
				}
				getBussnessList();
			}
		});
	}
}
