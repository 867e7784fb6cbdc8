/*
 * Shows nearby stores as child_store rows, one per StoreNear. Each row holds the distance in
 * metres, the name, the address, the business scope, an optional delivery line, and an image
 * loaded through MainActivity's shared mBitmapUtils. putData swaps in a new list reference, and
 * getView binds either a recycled row or a newly inflated one. A click on a row opens
 * StoreDetailRecommendActivity with the store's id, its name and the whole StoreNear as extras.
 */
package com.cynolio.wisdomliftcircle.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.StoreNear;
import com.cynolio.wisdomliftcircle.ui.MainActivity;
import com.cynolio.wisdomliftcircle.ui.activity.StoreDetailRecommendActivity;
import com.cynolio.wisdomliftcircle.util.AsyncImageLoader;
import com.cynolio.wisdomliftcircle.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 项目名称：圈子
 * <p>
 * 类名称：StoreAdapter
 * <p>
 * 类描述：商家信息显示
 * <p>
 */

public class StoreAdapter extends BaseAdapter {
	/**
	 * Empty by default, so getCount is 0 until putData supplies a list.
	 */
	List<StoreNear> storeNears = new ArrayList<StoreNear>();
	LayoutInflater inflater = null;
	Context context;
	 
    View view;
    AsyncImageLoader imageLoader;

	public StoreAdapter(Context context, View view) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.view = view;
		imageLoader = new AsyncImageLoader();
	}
	
	public synchronized void putData(List<StoreNear> storeNears){
		this.storeNears = storeNears;
	}

	@Override
	public int getCount() {
		return storeNears.size();
	}

	@Override
	public StoreNear getItem(int position) {
		// There is no bounds check, so a position past the end throws from List.get.
		return storeNears.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New rows cache their seven child views in the holder, and the holder is kept as the tag
		// for reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.child_store, parent, false);
			holder.distance_text = (TextView)convertView.findViewById(R.id.distance_text);
			holder.store_names = 	(TextView)convertView.findViewById(R.id.store_names);
			holder.store_address = (TextView)convertView.findViewById(R.id.store_address);
			holder.operate_text =  (TextView)convertView.findViewById(R.id.operate_text);
			holder.store_img =  (ImageView)convertView.findViewById(R.id.store_img);
			holder.buttom_bar =  (ImageView)convertView.findViewById(R.id.buttom_bar);
			holder.send_text =  (TextView)convertView.findViewById(R.id.send_text);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		StoreNear storeNear = getItem(position);
		holder.distance_text.setText("相距："+storeNear.getSdistance()+"m");
		holder.store_names.setText(storeNear.getStoreName());
		holder.store_address.setText(storeNear.getAddress());
		holder.operate_text.setText(storeNear.getBusinessScope());
		// Both views are hidden at the start of every bind, because a recycled row may still show
		// them from an earlier store. Nothing below makes buttom_bar visible again.
		holder.buttom_bar.setVisibility(View.GONE);
		holder.send_text.setVisibility(View.GONE);
		// The delivery line shows only when StringUtil.isNull rejects none of price, phone and
		// range, and the price is not "0". For example, a price of "0" hides the line even when a
		// phone and a range are set.
		if(!StringUtil.isNull(storeNear.getSendPrice())&&!StringUtil.isNull(storeNear.getSendPhone())&&
				!"0".equals(storeNear.getSendPrice()) && !StringUtil.isNull(storeNear.getSendKm())){
			holder.send_text.setVisibility(View.VISIBLE);
			holder.send_text.setText("配送起价："+storeNear.getSendPrice()+"\b\b"+"配送电话："+storeNear.getSendPhone()+"\b\b"+"配送范围："+storeNear.getSendKm()+"km");
			
		}
		// Clearing the bitmap when there is no image string stops a reused row from showing the
		// previous store's picture.
		if (!StringUtil.isNull(storeNear.getStoreImage())) {
			MainActivity.mBitmapUtils.display(holder.store_img, storeNear.getStoreImage());
		} else {
			holder.store_img.setImageBitmap(null);
		}
		
		// Each bind sets a new listener. The listener looks the store up again by the captured
		// position at click time, so it opens whatever sits at that index when the row is tapped.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				StoreNear storeNear = storeNears.get(position);
				intent.setClass(context, StoreDetailRecommendActivity.class);
				intent.putExtra("storeId", storeNear.getStoreId());
				intent.putExtra("storeName", storeNear.getStoreName());
				// The store travels in a Bundle through putSerializable, so StoreNear must
				// implement Serializable.
				Bundle bundle = new Bundle();
				bundle.putSerializable("storeNear", storeNear);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * Created once per inflated row and reused through the view tag.
	 */
	class ViewHolder {
		public TextView distance_text;
		public TextView store_names;
		public TextView store_address;
		public TextView operate_text;
		public TextView send_text;
		public ImageView store_img;
		public ImageView buttom_bar;
	}

}
