/*
 * Hosts the four bottom tabs and the current-village picker. After binding views, initData sets up
 * the shared image loader, registers a receiver for ACTION_FourFunction, shows the home tab, asks
 * the server for villages near the coordinates saved under "latitudelongitude", and may show the
 * daily points dialog. The server's village list fills both villageModels and the dialog adapter.
 * The chosen villageId is written back to the same preferences file, and a fresh NewHomeFragment
 * is built so that the home page reloads. showFragment keeps currentFragment and the tab highlight
 * in step.
 */
package com.cynolio.wisdomliftcircle.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.BitmapUtils;
import com.cynolio.wisdomliftcircle.BaseFragment;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.net.Constant;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.VillageModel;
import com.cynolio.wisdomliftcircle.ui.activity.InformationActivity;
import com.cynolio.wisdomliftcircle.ui.adapter.LocalNameAdapter;
import com.cynolio.wisdomliftcircle.ui.dialog.ExitDialog;
import com.cynolio.wisdomliftcircle.ui.dialog.IntegralDialog;
import com.cynolio.wisdomliftcircle.ui.fragment.ClassiftFragment;
import com.cynolio.wisdomliftcircle.ui.fragment.MineFragment;
import com.cynolio.wisdomliftcircle.ui.fragment.NewHomeFragment;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 主界面：首页、特价、分类、我的 四个选项卡
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Action the receiver listens for; a broadcast on it changes nothing unless it carries a
	 * "choice" extra.
	 */
	public static final String ACTION_FourFunction = "com.intent.action.FourFunction";

	public static String categoryId;//分类页要显示的分类
	public static TextView local_text;//当前小区名
	/**
	 * Configured once in initData. Loads that use the defaults show the same placeholder while
	 * loading and on failure, and decode as RGB_565, which takes 2 bytes per pixel instead of the
	 * 4 of ARGB_8888.
	 */
	public static BitmapUtils mBitmapUtils;
	/**
	 * Kept so that onDestroy can unregister the same instance it registered.
	 */
	public BroadcastReceiver mMyBroadcast;

	LinearLayout local_layout;
	ImageView refresh_main_img, infomation_main_img;
	RelativeLayout home_layout, sale_price_layout, main_classify_layout, main_mine_layout;

	NewHomeFragment newHomeFragment;
	/**
	 * showFragment compares against this by reference, not by type.
	 */
	BaseFragment currentFragment;

	Dialog localDialog;
	LocalNameAdapter localNameAdapter;
	/**
	 * Starts empty so that the size checks work before the first reply; each successful reply
	 * replaces it wholesale.
	 */
	List<VillageModel> villageModels = new ArrayList<VillageModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Order matters: initData uses home_layout and localNameAdapter, both created in
		// initUIView. Listeners are attached last, once everything they touch exists.
		initUIView();
		initData();
		initListener();
	}

	public void initUIView() {
		local_layout = (LinearLayout) findViewById(R.id.local_layout);
		local_text = (TextView) findViewById(R.id.local_text);
		refresh_main_img = (ImageView) findViewById(R.id.refresh_main_img);
		infomation_main_img = (ImageView) findViewById(R.id.infomation_main_img);
		home_layout = (RelativeLayout) findViewById(R.id.home_layout);
		sale_price_layout = (RelativeLayout) findViewById(R.id.sale_price_layout);
		main_classify_layout = (RelativeLayout) findViewById(R.id.main_classify_layout);
		main_mine_layout = (RelativeLayout) findViewById(R.id.main_mine_layout);
		// Built here so that localNameAdapter exists before any server reply arrives.
		initLocalDialog();
	}

	public void initData() {
		mBitmapUtils = new BitmapUtils(getApplicationContext());
		mBitmapUtils.configDefaultLoadingImage(R.drawable.main_near_store_img_bar);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.main_near_store_img_bar);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		mMyBroadcast = new MyBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_FourFunction);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(mMyBroadcast, filter);

		newHomeFragment = new NewHomeFragment();
		// currentFragment is still null at this point, so the reference check in showFragment
		// passes.
		showFragment(newHomeFragment, home_layout);
		requestVillages();
		showIntegralDialog();
	}

	public void initListener() {
		local_layout.setOnClickListener(this);
		refresh_main_img.setOnClickListener(this);
		infomation_main_img.setOnClickListener(this);
		home_layout.setOnClickListener(this);
		sale_price_layout.setOnClickListener(this);
		main_classify_layout.setOnClickListener(this);
		main_mine_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.local_layout:
			// With no villages loaded yet, tapping the name retries the request instead of opening
			// an empty dialog.
			if (villageModels.size() > 0) {
				localDialog.show();
			} else {
				requestVillages();
			}
			break;
		case R.id.refresh_main_img:
			// Re-reads the stored coordinates, so a newer location fix is used.
			requestVillages();
			break;
		case R.id.infomation_main_img:
			Intent intent = new Intent();
			intent.setClass(this, InformationActivity.class);
			startActivity(intent);
			break;
		case R.id.home_layout:
			showFragment(newHomeFragment, home_layout);
			break;
		case R.id.sale_price_layout:
			// The sale tab's fragment comes from the current home fragment, so after a village
			// change it belongs to the new NewHomeFragment.
			showFragment(newHomeFragment.getSalePriceFragment(), sale_price_layout);
			break;
		case R.id.main_classify_layout:
			showFragment(ClassiftFragment.getClassiftFragment(), main_classify_layout);
			break;
		case R.id.main_mine_layout:
			showFragment(MineFragment.getMineFragment(), main_mine_layout);
			break;
		default:
			break;
		}
	}

	/**
	 * 切换选项卡
	 */
	private void showFragment(BaseFragment fragment, View tab) {
		// Tapping the active tab does nothing. A newly built fragment is a different reference, so
		// it always passes this check.
		if (fragment == currentFragment) {
			return;
		}
		// All four tabs are cleared before one is selected, so exactly one stays highlighted.
		home_layout.setSelected(false);
		sale_price_layout.setSelected(false);
		main_classify_layout.setSelected(false);
		main_mine_layout.setSelected(false);
		tab.setSelected(true);
		currentFragment = fragment;
		// commitAllowingStateLoss lets the switch run even after the state has been saved, for
		// example from the receiver or the network callback. The cost is that the change can be
		// lost if the activity is recreated.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_layout, fragment).commitAllowingStateLoss();
	}

	/**
	 * 选择小区的对话框
	 */
	private void initLocalDialog() {
		localDialog = new Dialog(this);
		localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		localDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_local_name, null);
		localDialog.setContentView(view);
		ListView local_listview = (ListView) view.findViewById(R.id.local_listview);
		localNameAdapter = new LocalNameAdapter(this, local_listview);
		local_listview.setAdapter(localNameAdapter);
		local_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Saved before dismiss, because dismiss triggers onDismiss, and showVillageName
				// reads the saved id to set the label.
				saveVillageId(localNameAdapter.getItem(position).getVillageId());
				localDialog.dismiss();
				//小区改变后重新加载首页
				newHomeFragment = new NewHomeFragment();
				// Switches to the home tab even when another tab was open.
				showFragment(newHomeFragment, home_layout);
			}
		});
		//列表显示时 LocalNameAdapter 把最近的小区名写进 local_text，关闭时显示所选小区
		localDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				showVillageName();
			}
		});
	}

	/**
	 * 按当前位置获取附近的小区
	 */
	private void requestVillages() {
		// These strings come from the location listener. Before any fix, the keys are absent and
		// null values are sent.
		SharedPreferences preferences = getSharedPreferences("latitudelongitude", Context.MODE_PRIVATE);
		// LinkedHashMap keeps the parameters in insertion order: latitude, longitude, radius.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("latitude", preferences.getString("latitude", null));
		params.put("longitude", preferences.getString("longitude", null));
		params.put("radius", String.valueOf(Constant.RADIUS));
		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/LocalVillages", params, villageCallBack);
	}

	AjaxCallBack villageCallBack = new AjaxCallBack() {
		@Override
		public void callBack(ResponseEntity responseEntity) {
			String json = responseEntity.getContentAsString();
			// An empty reply is ignored, and the current list stays.
			if (StringUtil.isNull(json)) {
				return;
			}
			BackValue backValue = JsonUtil.parserLocalVillages(json);
			// Status 1 replaces the list, and 0 shows the server message; any other status is
			// ignored.
			if (backValue.getStatus() == 1) {
				villageModels = (List<VillageModel>) backValue.getData();
				localNameAdapter.putData(villageModels);
				localNameAdapter.notifyDataSetChanged();
				// showSavedVillage needs at least one entry, because it may read index 0.
				if (villageModels.size() > 0) {
					showSavedVillage();
				}
			} else if (backValue.getStatus() == 0) {
				ToastUtil.showLong(MainActivity.this, backValue.getMessage());
			}
		}

		@Override
		public boolean stop() {
			return false;
		}
	};

	/**
	 * 显示已保存的小区，没有保存过时取最近的小区
	 */
	private void showSavedVillage() {
		// If the saved id is in the new list, only the label is updated and the home page is left
		// alone.
		if (showVillageName()) {
			return;
		}
		// Otherwise the first entry becomes the current village, its id is saved, and a new home
		// fragment is built.
		VillageModel nearest = villageModels.get(0);
		local_text.setText(nearest.villageName);
		saveVillageId(nearest.getVillageId());
		newHomeFragment = new NewHomeFragment();
		// The new fragment is shown only if the home tab is open. Otherwise it waits until the
		// home tab is tapped, which succeeds because it is a new reference.
		if (home_layout.isSelected()) {
			showFragment(newHomeFragment, home_layout);
		}
	}

	/**
	 * 显示已保存小区的名字
	 */
	private boolean showVillageName() {
		SharedPreferences preferences = getSharedPreferences("latitudelongitude", Context.MODE_PRIVATE);
		// null when nothing has been saved yet; equals(null) is false, so the loop falls through
		// and returns false.
		String villageId = preferences.getString("villageId", null);
		for (VillageModel villageModel : villageModels) {
			if (villageModel.getVillageId().equals(villageId)) {
				local_text.setText(villageModel.villageName);
				return true;
			}
		}
		return false;
	}

	private void saveVillageId(String villageId) {
		SharedPreferences.Editor editor = getSharedPreferences("latitudelongitude", Context.MODE_PRIVATE).edit();
		editor.putString("villageId", villageId);
		// commit writes synchronously, so the next read of "villageId" sees this value.
		editor.commit();
	}

	/**
	 * 每天第一次打开时弹出领取积分的对话框
	 */
	private void showIntegralDialog() {
		SharedPreferences my_rmb_data = getSharedPreferences("MY_RMBCost", MODE_PRIVATE);
		Time t = new Time();
		t.setToNow();
		// Time.month counts from 0, so a month field of 11 becomes 12 in the key.
		String date = new StringBuilder().append(t.year).append("年")
				.append(t.month + 1).append("月").append(t.monthDay).append("日").toString();
		// On first run the stored value defaults to empty, so the dialog shows. The key is saved
		// before showing, so the dialog appears at most once per calendar day, even if the
		// activity is recreated.
		if (!date.equals(my_rmb_data.getString("TodayTime", ""))) {
			SharedPreferences.Editor editor = my_rmb_data.edit();
			editor.putString("TodayTime", date);
			editor.commit();
			new IntegralDialog(this).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always opens ExitDialog and consumes the key; this method does not finish the
			// activity.
			new ExitDialog(this).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The null check and reset keep a second call from unregistering twice, which would throw
		// IllegalArgumentException.
		if (mMyBroadcast != null) {
			unregisterReceiver(mMyBroadcast);
			mMyBroadcast = null;
		}
		super.onDestroy();
	}

	/**
	 * 首页分类入口：切换到分类页并显示所选分类
	 */
	class MyBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without "choice" are ignored.
			if (intent.hasExtra("choice")) {
				categoryId = intent.getStringExtra("choice");
				// categoryId is set before the switch. If the classify tab is already current,
				// showFragment returns early, and only categoryId changes.
				showFragment(ClassiftFragment.getClassiftFragment(), main_classify_layout);
			}
		}
	}
}
