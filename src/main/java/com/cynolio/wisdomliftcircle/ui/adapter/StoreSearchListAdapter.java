/*
 * Lists store search results as child_store rows, one per SearchStore, showing the image,
 * distance, name, address and business scope with Chinese labels. putData replaces the list
 * reference. getView inflates or reuses a row; the row's ViewHolder then blanks every field, fills
 * them for the position and sets a click listener on store_layout. The click opens
 * StoreDetailRecommendActivity with the store id, the name and the SearchStore itself under the
 * same keys that StoreAdapter uses.
 */
package com.cynolio.wisdomliftcircle.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.SearchStore;
import com.cynolio.wisdomliftcircle.ui.activity.StoreDetailRecommendActivity;
import com.cynolio.wisdomliftcircle.util.AsyncImageLoader;
import com.cynolio.wisdomliftcircle.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>项目名称：圈子</p>
 * <p>类名称：StoreSearchListAdapter</p>
 * <p>类描述：商家列表适配器</p>
 * <p>
 */
 
public class StoreSearchListAdapter extends BaseAdapter {
	/**
	 * Empty by default, so the list shows no rows until putData is called.
	 */
	private List<SearchStore> storeSearchs = new ArrayList<SearchStore>();
	private Context context;
	private LayoutInflater inflater;
	private View view;
	/**
	 * One loader is shared by every row this adapter binds.
	 */
	private AsyncImageLoader imageLoader;
	public StoreSearchListAdapter(Activity activity, View view) {
		super();
		this.context = activity;
		this.view = view;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new AsyncImageLoader();
	}

	public synchronized void putData(List<SearchStore> storeSearchs) {
		this.storeSearchs = storeSearchs;
	}
	@Override
	public int getCount() {
		return storeSearchs.size();
	}

	@Override
	public SearchStore  getItem(int position) {
		// A position past the end yields null instead of throwing; with 2 results, position 2
		// gives null.
		return position < storeSearchs.size() ? storeSearchs.get(position) : null;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.child_store, viewGroup, false);
			viewHolder = new ViewHolder();
			viewHolder.store_img = 	(ImageView)contentView.findViewById(R.id.store_img);
			viewHolder.distance_text = (TextView)contentView.findViewById(R.id.distance_text);
			viewHolder.store_names = 	(TextView)contentView.findViewById(R.id.store_names);
			viewHolder.store_address = (TextView)contentView.findViewById(R.id.store_address);
			viewHolder.operate_text =  (TextView)contentView.findViewById(R.id.operate_text);
			// store_layout is looked up here because it, not the whole row, receives the click
			// listener.
			viewHolder.store_layout = (RelativeLayout)contentView.findViewById(R.id.store_layout);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}

		// The holder is null only if a converted view arrives without a tag; that row is then
		// returned unchanged.
		if (viewHolder != null) {
			// Clearing first means a reused row never keeps the previous store's image or text
			// while the new data loads.
			viewHolder.clearData();
			viewHolder.setData(position);
			viewHolder.setListener(position, contentView);
		}
		return contentView;
	}


	class ViewHolder {
		ImageView store_img;
		TextView store_names;
		TextView distance_text;
		TextView store_address;
		TextView operate_text;
		RelativeLayout store_layout;

		void clearData(){
			store_img.setImageBitmap(null);
			distance_text.setText(null);
			store_names.setText(null);
			store_address.setText(null);
			operate_text.setText(null);
		}

		void setData(int position) {
			SearchStore  storeSearch = getItem(position);
			if(storeSearchs!=null){
			// The image is loaded through ImageUtil.initListImage using this adapter's shared
			// AsyncImageLoader.
			ImageUtil.initListImage(imageLoader, store_img, store_img, storeSearch.getStoreImage(), 0);
			distance_text.setText("相距："+storeSearch.getSdistance()+"m");
			store_names.setText(storeSearch.getStoreName());
			// The address and the business scope get fixed Chinese prefixes here, which
			// StoreAdapter does not add.
			store_address.setText("地址："+storeSearch.getAddress());
			operate_text.setText("主营："+storeSearch.getBusinessScope());
			}
		}

		void setListener(final int position, View converView) {
			// Only store_layout gets the listener; the converView argument is not used.
			store_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is read again at click time by the captured position, so the item
				// opened is whatever is at that index when tapped.
				SearchStore storeSearch = storeSearchs.get(position);
				Intent intent = new Intent();
				intent.setClass(context, StoreDetailRecommendActivity.class);
				intent.putExtra("storeId", storeSearch.getStoreId());
				intent.putExtra("storeName", storeSearch.getStoreName());
				Bundle bundle = new Bundle();
				// The key is "storeNear", the same one StoreAdapter uses, even though the value
				// here is a SearchStore.
				bundle.putSerializable("storeNear", storeSearch);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		}
	}
}
