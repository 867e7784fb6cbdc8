/*
 * Feeds a list view with followed-store rows. putData installs the AttentionStore list that
 * getCount, getItem and getView read. getView inflates or recycles a child_store row, fills its
 * text and image, and makes a tap open StoreDetailRecommendActivity with the store id and name.
 * Row widgets are found once per inflated view and cached in a ViewHolder tag, and putData does
 * not itself notify the list view of the change.
 */
package com.cynolio.wisdomliftcircle.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.AttentionStore;
import com.cynolio.wisdomliftcircle.ui.activity.StoreDetailRecommendActivity;
import com.cynolio.wisdomliftcircle.util.AsyncImageLoader;
import com.cynolio.wisdomliftcircle.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class AttenctionAdapter extends BaseAdapter {
	
	LayoutInflater inflater = null;
	Context context;
	/**
	 * Starts empty so getCount returns 0 before any putData call.
	 */
	List<AttentionStore> attentionStores = new ArrayList<AttentionStore>();
	AsyncImageLoader imageLoader;
	View view;

	public AttenctionAdapter(Context context, View view) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = new AsyncImageLoader();
		this.view = view;
	}

	/**
	 * Stores the caller's list by reference, without copying; it must not be null because getCount
	 * calls size on it.
	 */
	public  synchronized void putData(List<AttentionStore> attentionStores) {
		this.attentionStores =attentionStores;
	}

	@Override
	public int getCount() {
		
		return this.attentionStores.size();
	}

	@Override
	public AttentionStore getItem(int position) {
		
		return this.attentionStores.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The row id is just the position, so ids follow list order rather than store identity.
		return position;
	}

	@Override
	public View getView(final  int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView  =  inflater.inflate(R.layout.child_store, parent, false);
			viewHolder.distance_text = (TextView)   convertView.findViewById(R.id.distance_text);
			viewHolder.store_names = (TextView)   convertView.findViewById(R.id.store_names);
			viewHolder.store_address = (TextView)   convertView.findViewById(R.id.store_address);
			viewHolder.operate_text = (TextView)   convertView.findViewById(R.id.operate_text);
			viewHolder.store_img = (ImageView)   convertView.findViewById(R.id.store_img);
			convertView.setTag(viewHolder);
			
		}else{
			// The cast holds because every row this adapter builds is tagged with a ViewHolder in
			// the branch above.
			viewHolder=(ViewHolder)   convertView.getTag();
		}
		
		
		final   AttentionStore attentionStore = getItem(position);
		// Puts the preferNum count before a fan-count label, e.g. 12 gives "12个粉丝关注".
		viewHolder.distance_text.setText(attentionStore.getPreferNum()+"个粉丝关注");
		viewHolder.store_names.setText(attentionStore.getStoreName());
		viewHolder.store_address.setText(attentionStore.getAddress());
		viewHolder.operate_text.setText(attentionStore.getBusinessScope());
		ImageUtil.initListImage(imageLoader, convertView, viewHolder.store_img, attentionStore.getStoreImage(), 0);
		
		// Set again on every bind so a recycled row does not keep opening the store it showed
		// before.
		convertView.setOnClickListener(new   View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				// Looks the store up in the current list at tap time, so it follows whatever list
				// putData most recently installed rather than the one used to draw the row.
				AttentionStore attentionStore = attentionStores.get(position);
				intent.setClass(context, StoreDetailRecommendActivity.class);
				intent.putExtra("storeId", attentionStore.getStoreId());
				intent.putExtra("storeName", attentionStore.getStoreName());
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	
	  static class ViewHolder{
		  
		  public TextView distance_text;
		  public TextView store_names;
		  public TextView store_address;
		  public TextView operate_text;
		  public ImageView store_img;
	  }

}
