/*
 * Shows RecommendGood items as child_goods_recommend rows, caching child views in a ViewHolder
 * kept as the row's tag. Images load through an xUtils BitmapUtils built in the constructor, with
 * one placeholder for both the loading and the failed state. Tapping a row's info layout opens
 * NewGoodsDetailActivity with the goods id and name.
 */
package com.cynolio.wisdomliftcircle.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.RecommendGood;
import com.cynolio.wisdomliftcircle.ui.activity.NewGoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodsRecommendAdapter extends BaseAdapter {

	List<RecommendGood> recommendGoods = new ArrayList<RecommendGood>();
	private LayoutInflater inflater = null;
	View view;
	Context context;
	private BitmapUtils mBitmapUtils;

	public GoodsRecommendAdapter(Context context, View view) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.view = view;
		// RGB_565 stores two bytes per pixel instead of four for ARGB_8888 and has no alpha
		// channel.
		mBitmapUtils = new BitmapUtils(context);
		mBitmapUtils.configDefaultLoadingImage(R.drawable.seller_images);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.seller_images);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	/**
	 * Swaps the list reference only; the caller must call notifyDataSetChanged, and a null list
	 * makes getCount throw.
	 */
	public synchronized void putData(List<RecommendGood> recommendGoods) {
		this.recommendGoods = recommendGoods;
	}

	@Override
	public int getCount() {
		return recommendGoods.size();
	}

	@Override
	public RecommendGood getItem(int position) {
		return recommendGoods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; rows are looked up by position only.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.child_goods_recommend, parent, false);
			viewHolder.goods_infor_layout = (RelativeLayout) convertView.findViewById(R.id.goods_infor_layout);
			viewHolder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
			viewHolder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
			viewHolder.current_price_tv = (TextView) convertView.findViewById(R.id.current_price_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.setData(position);
		return convertView;
	}

	class ViewHolder {
		TextView goods_name, current_price_tv;
		ImageView goods_img;
		RelativeLayout goods_infor_layout;

		void setData(int position) {
			final RecommendGood recommendGood = getItem(position);
			// Called on every bind, so a recycled row gets this item's image request and shows the
			// placeholder until it arrives.
			mBitmapUtils.display(goods_img, recommendGood.getImage());
			goods_name.setText(recommendGood.getGoodsName());
			// For example, a current price of 12.5 and unit kg give "￥12.5/kg".
			current_price_tv.setText("￥" + recommendGood.getCurrentPrice() + "/" + recommendGood.getUnit());
			// Only the info layout is clickable; the listener is set anew on each bind so it
			// refers to the current recommendGood.
			goods_infor_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, NewGoodsDetailActivity.class);
					intent.putExtra("goodsId", recommendGood.getGoodsId());
					intent.putExtra("goodsName", recommendGood.getGoodsName());
					context.startActivity(intent);
				}
			});
		}
	}
}
