/*
 * Feeds a list view with nearby-store rows. putData swaps the backing list. getView inflates or
 * recycles a row, and its ViewHolder fills in the name, address, distance, business scope and
 * image. The delivery label shows only for stores with complete delivery data. A tap opens the
 * store detail screen with the store's id and name.
 */
package com.cynolio.wisdomliftcircle.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.StoreNear;
import com.cynolio.wisdomliftcircle.ui.activity.StoreDetailRecommendActivity;
import com.cynolio.wisdomliftcircle.ui.view.MainNearStoreView;
import com.cynolio.wisdomliftcircle.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MainNearStoreAdapter extends BaseAdapter{
	/**
	 * Empty until putData, so the list shows no rows at first.
	 */
	List<StoreNear> storeNearList = new ArrayList<StoreNear>();
	private LayoutInflater inflater;
	private Context context;
	private View view;	
	private BitmapUtils mBitmapUtils;
	private MainNearStoreView mainNearStoreView;
	public MainNearStoreAdapter(MainNearStoreView mainNearStoreView,Context context,View view) {
		super();
		this.context = context;
		this.mainNearStoreView = mainNearStoreView;
		this.view = view;
		inflater = LayoutInflater.from(context);
		// Configured once for every row: the store placeholder shows while an image loads and when
		// it fails. RGB_565 uses two bytes per pixel and no alpha.
		mBitmapUtils = new BitmapUtils(context);
		mBitmapUtils.configDefaultLoadingImage(R.drawable.main_near_store_img_bar);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.main_near_store_img_bar);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
	/**
	 * Keeps a reference to the given list. Call notifyDataSetChanged afterwards so the list view
	 * redraws with it.
	 */
	public synchronized void putData(List<StoreNear> storeNearList){
		this.storeNearList = storeNearList;
	}
	
	@Override
	public int getCount() {
		return storeNearList.size();
	}

	@Override
	public StoreNear getItem(int position) {
		return storeNearList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Child views are found only when a row is inflated. They are cached in the ViewHolder
		// kept as the row's tag, and a recycled row reads them back from there.
		if(null == convertView){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.child_main_near_store, parent, false);
			viewHolder.main_near_store_delivery = (TextView)convertView.findViewById(R.id.main_near_store_delivery);
			viewHolder.main_near_store_operate = (TextView)convertView.findViewById(R.id.main_near_store_operate);
			viewHolder.main_near_store_distance = (TextView)convertView.findViewById(R.id.main_near_store_distance);
			viewHolder.main_near_store_address = (TextView)convertView.findViewById(R.id.main_near_store_address);
			viewHolder.main_near_store_name = (TextView)convertView.findViewById(R.id.main_near_store_name);
			viewHolder.main_near_store_img = (ImageView)convertView.findViewById(R.id.main_near_store_img);
			viewHolder.main_near_store_layout = (RelativeLayout)convertView.findViewById(R.id.main_near_store_layout);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.setData(position);
		return convertView;
	}
	
	class ViewHolder{
		TextView main_near_store_delivery, main_near_store_operate,main_near_store_distance,
				 main_near_store_address, main_near_store_name;
		ImageView main_near_store_img;
		RelativeLayout main_near_store_layout;
		void setData(final int position){
			final StoreNear storeNear = getItem(position);
			main_near_store_name.setText(storeNear.getStoreName());
			main_near_store_address.setText(storeNear.getAddress());
			// Distance in metres with a prefix, e.g. sdistance 350 gives 距:350m.
			main_near_store_distance.setText("距:"+storeNear.getSdistance()+"m");
			main_near_store_operate.setText(storeNear.getBusinessScope());
			// Hides the delivery label when the send phone, send distance or send price is empty
			// per StringUtil.isNull, or when send distance or send price is the string "0". For
			// example, sendKm "3" with sendPrice "0" hides it. The label shows only when all three
			// are set and neither distance nor price is "0".
			if (StringUtil.isNull(storeNear.getSendPhone())||StringUtil.isNull(storeNear.getSendKm())||"0".equals(storeNear.getSendKm())||
					"0".equals(storeNear.getSendPrice())||StringUtil.isNull(storeNear.getSendPrice())) {
				// Both branches set visibility because rows are recycled. Without the VISIBLE
				// branch, a row hidden once would stay hidden for every later store bound to it.
				main_near_store_delivery.setVisibility(View.GONE);
			} else {
				main_near_store_delivery.setVisibility(View.VISIBLE);
			}
			// The placeholder shows until the store image arrives or fails.
			mBitmapUtils.display(main_near_store_img,storeNear.getStoreImage());
			// Set anew on each bind so the captured storeNear matches the store the row currently
			// shows.
			main_near_store_layout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// 门店详情
							Intent intent = new Intent();
							intent.setClass(context,
									StoreDetailRecommendActivity.class);
							intent.putExtra("storeId",
									storeNear.getStoreId());
							intent.putExtra("storeName",
									storeNear.getStoreName());
							context.startActivity(intent);
						}
					});
		}
	}
}
