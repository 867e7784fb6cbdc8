/*
 * Builds the account screen: a login entry or the stored user name, the app version, and rows that
 * open collection, attention, points, feedback and about screens or start an update check. Login
 * state is read from the private SharedPreferences file "test" under the keys userId, username and
 * profile_image_url. The collection, attention and points rows send the user to login when userId
 * is empty. The exit row blanks those keys and calls notifyDataSetChanged, which restores the
 * login views and reruns initData. onResume also reruns initData, so the header refreshes each
 * time the screen comes back.
 */
package com.cynolio.wisdomliftcircle.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.cynolio.wisdomliftcircle.BaseFragment;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.ui.activity.AboutActivity;
import com.cynolio.wisdomliftcircle.ui.activity.FeedBackActivity;
import com.cynolio.wisdomliftcircle.ui.activity.MineAttenctionActivity;
import com.cynolio.wisdomliftcircle.ui.activity.MineCollecteActivity;
import com.cynolio.wisdomliftcircle.ui.activity.MineIntegralActivity;
import com.cynolio.wisdomliftcircle.ui.activity.NewLoginActivity;
import com.cynolio.wisdomliftcircle.ui.application.ApplicationUpdate;
import com.cynolio.wisdomliftcircle.ui.dialog.ExitDialog;
import com.cynolio.wisdomliftcircle.util.PreferenceUtils;
import com.cynolio.wisdomliftcircle.util.StringUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

public class MineFragment extends BaseFragment{
	RelativeLayout collention_layout;//我的收藏(我的店铺)
	RelativeLayout attention_layout;//我的关注(管理店铺)
	RelativeLayout integral_layout;//积分
	RelativeLayout update_layout;//更新
	RelativeLayout feedback_layout;//意见反馈
	RelativeLayout about_layout;//关于
	RelativeLayout exit_layout;//退出
	ExitDialog exitDialog;
	String nameChoose="";
	ApplicationUpdate applicationUpdate = null;

	/**
	 * These static views and userId can be reached from other classes, and they point at the views
	 * of whichever instance last ran initUIView.
	 */
	public static RelativeLayout login_layout;
	ImageView tourist_img;
	public static TextView login_text,login_name;
	public static MineFragment mineFragment;
	public static String userId; 
	private static boolean isLogin=false;
	public static TextView version_info_tv;

	/**
	 * Lazily creates one shared instance and keeps it in mineFragment.
	 */
	public static BaseFragment getMineFragment() {
		if(mineFragment==null){
			mineFragment = new MineFragment();
		}
		return mineFragment;
	}
	@Override
	public void initUIView() {
		super.initUIView();
		collention_layout = (RelativeLayout)findViewById(R.id.collention_layout);
		attention_layout = (RelativeLayout)findViewById(R.id.attention_layout);
		integral_layout = (RelativeLayout)findViewById(R.id.integral_layout);
		update_layout = (RelativeLayout)findViewById(R.id.update_layout);
		feedback_layout = (RelativeLayout)findViewById(R.id.feedback_layout);
		about_layout = (RelativeLayout)findViewById(R.id.about_layout);
		exit_layout = (RelativeLayout)findViewById(R.id.exit_layout);
		login_layout = (RelativeLayout)findViewById(R.id.login_layout);
		tourist_img = (ImageView)findViewById(R.id.tourist_img);
		login_text = (TextView)findViewById(R.id.login_text);
		login_name = (TextView)findViewById(R.id.login_name);
		// The name label starts hidden; initData shows it only when a user name is stored.
		login_name.setVisibility(View.GONE);
		version_info_tv = (TextView)findViewById(R.id.version_info_tv);
	}

	@Override
	public void initData() {
		super.initData();
		showTop(false);
		// The updater is built once per instance, because initData runs again on every resume and
		// every logout.
		if(applicationUpdate==null){
			applicationUpdate = new ApplicationUpdate(applicationUpdate, getActivity());
		}

		SharedPreferences sp = getActivity().getSharedPreferences("test",Context.MODE_PRIVATE);
		String profile_image_url = sp.getString("profile_image_url", null);
		StringUtil.isNull(profile_image_url);

		String username = sp.getString("username", null);
		// With a stored name, the name label takes the place of the whole login layout. With none,
		// the layout keeps the state set by initUIView or notifyDataSetChanged.
		if(!StringUtil.isNull(username)){
			login_name.setVisibility(View.VISIBLE);
			login_name.setText(username);
			login_layout.setVisibility(View.GONE);
		}
		version_info_tv.setText("当前版本："+getVersion());

		nameChoose  =  PreferenceUtils.getPrefString(getActivity(),"username", "");

		String userID = sp.getString("userId", null);
		// The login listener is attached only while no userId is stored. setOnClickListener
		// replaces any earlier listener, so repeated initData calls don't stack them.
		if(StringUtil.isNull(userID)){
			login_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), NewLoginActivity.class);
					isLogin = true;
					startActivity(intent);
				}
			});
		}
	}
	/**
	 * Reads versionName of this app's own package. On any exception it logs the trace and returns
	 * the empty string, so the label shows only its prefix.
	 */
	public String getVersion() {

		String versionName = "";
		try {  
			//获取软件版本名称，对应AndroidManifest.xml下android:versionName    
			PackageManager pm = getActivity().getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);// 得到packageName，就是包名
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	@Override
	public void initListener() {
		super.initListener();
		// The attention, points and collection handlers below read userId from "test" again on
		// each click and store it in this static field.
		userId = PreferenceUtils.getPrefString(getActivity(),"userId", "");
		exit_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sp = getActivity().getSharedPreferences("test",Context.MODE_PRIVATE);
				String userId = sp.getString("userId", null);
				if(StringUtil.isNull(userId)){
					ToastUtil.showLong(getActivity(), "您还没有登录！请先登录");
				}else{
					// Keys are overwritten with empty strings rather than removed; commit writes
					// them synchronously before the toast and the header reset.
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("userId", "");
					edit.putString("username", "");
					edit.putString("profile_image_url", "");
					edit.commit();
					ToastUtil.showLong(getActivity(), "正在退出当前账号");
					tourist_img.setBackgroundResource(R.drawable.tourist_img);
					notifyDataSetChanged();
				}
			}
		});
		attention_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sp = getActivity().getSharedPreferences("test",Context.MODE_PRIVATE);
				// Read fresh on each click, so a login made on another screen is seen without
				// reloading this fragment.
				userId = sp.getString("userId", null);
				if(StringUtil.isNull(userId)){
					NewLoginActivity.startLoginActivity(getActivity());
				}else{
					Intent intent = new Intent();
					intent.setClass(getActivity(), MineAttenctionActivity.class);
					startActivity(intent);
				}
			}
		});
		integral_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sp = getActivity().getSharedPreferences("test",Context.MODE_PRIVATE);
				userId = sp.getString("userId", null);
				if(StringUtil.isNull(userId)){
					NewLoginActivity.startLoginActivity(getActivity());
				}else{
					Intent intent = new Intent();
					intent.setClass(getActivity(), MineIntegralActivity.class);
					startActivity(intent);
				}
			}
		});
		collention_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sp = getActivity().getSharedPreferences("test",Context.MODE_PRIVATE);
				userId = sp.getString("userId", null);
				if(StringUtil.isNull(userId)){
					NewLoginActivity.startLoginActivity(getActivity());
				}else{
					Intent intent = new Intent();
					intent.setClass(getActivity(), MineCollecteActivity.class);
					startActivity(intent);
				}
			}
		});
		update_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//调用检查更新
				ToastUtil.showLong(getActivity(), "正在检查更新中...");
				// The callback passed here does nothing with the response, and its stop always
				// returns false.
				applicationUpdate.checkUpdate(new AjaxCallBack() {
					@Override
					public void callBack(ResponseEntity r) {

					}
					@Override
					public boolean stop() {
						return false;
					}
				});

			}
		});
		feedback_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), FeedBackActivity.class);
				startActivity(intent);
			}
		});
		about_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), AboutActivity.class);
				// The about screen receives the string extra under the key "about".
				intent.putExtra("about", "关于");
				startActivity(intent);
			}
		});
	}
	@Override
	public int getLayoutById() {
		return R.layout.fragment_mine;
	}
	@Override
	public void onResume() {
		super.onResume(); 
		initData();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// The null check skips the reset until initUIView has found the views. After that, the
		// login layout is shown again and initData reapplies the stored name, if one remains.
		if(login_name!=null){
			login_name.setVisibility(View.GONE);
			login_layout.setVisibility(View.VISIBLE);
			initData();
		}
	}
}
