/*
 * Shows IntegralGoods items as child_integral_goods rows with store and goods name, exchange
 * points and distance, recycling rows through a ViewHolder kept as the tag. Images load through
 * ImageUtil when an item has one; otherwise the row's image is cleared. Tapping any row passes the
 * item as a Serializable to IntegralExchangeActivity.
 */
package com.cynolio.wisdomliftcircle.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.IntegralGoods;
import com.cynolio.wisdomliftcircle.ui.activity.IntegralExchangeActivity;
import com.cynolio.wisdomliftcircle.util.AsyncImageLoader;
import com.cynolio.wisdomliftcircle.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class IntegralGoodsAdapter extends BaseAdapter {

	private List<IntegralGoods> integralGoodsList = new ArrayList<IntegralGoods>();
	private LayoutInflater inflater = null;
	private Context context;
	private View view;
	private AsyncImageLoader imageLoader;// 异步加载图片工具
	String integral = "";

	public IntegralGoodsAdapter(Context context, View view) {
		super();
		this.context = context;
		this.view = view;
		imageLoader = new AsyncImageLoader();
		inflater = LayoutInflater.from(context);
		Log.i("SmartLiving", "IntegralGoodsAdapter");
	}

	/**
	 * Swaps the list reference only; the caller must call notifyDataSetChanged, and a null list
	 * makes getCount throw.
	 */
	public synchronized void putData(List<IntegralGoods> integralGoodsList) {
		this.integralGoodsList = integralGoodsList;
		Log.i("SmartLiving", "putData");
	}

	@Override
	public int getCount() {
		return integralGoodsList.size();
	}

	@Override
	public IntegralGoods getItem(int position) {
		return integralGoodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.child_integral_goods, parent, false);
			viewHolder.disance_tv = (TextView) convertView.findViewById(R.id.disance_tv);
			viewHolder.integral_num_tv = (TextView) convertView.findViewById(R.id.integral_num_tv);
			viewHolder.integral_goods_tv = (TextView) convertView.findViewById(R.id.integral_goods_tv);
			viewHolder.integral_intent_layout = (RelativeLayout) convertView.findViewById(R.id.integral_intent_layout);
			viewHolder.integral_goods_img = (ImageView) convertView.findViewById(R.id.integral_goods_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final IntegralGoods integralGoods = getItem(position);
		// For example, store S and goods G give "S(G)".
		viewHolder.integral_goods_tv.setText(integralGoods.getStoreName() + "(" + integralGoods.getGoodsName() + ")");
		viewHolder.integral_num_tv.setText(integralGoods.getExchangeIntegral() + "积分");
		// For example, a distance of 120 gives "相距120米", the distance in metres.
		viewHolder.disance_tv.setText("相距" + integralGoods.getgDistance() + "米");
		// A recycled row may still carry the previous item's tag and bitmap; clearing both leaves
		// the image blank rather than stale.
		if (integralGoods.getImage() != null) {
			// Passes convertView itself as the view argument, not the view given to the
			// constructor.
			ImageUtil.initListImage(imageLoader, convertView, viewHolder.integral_goods_img, integralGoods.getImage(),
					0);
		} else {
			viewHolder.integral_goods_img.setTag(null);
			viewHolder.integral_goods_img.setImageBitmap(null);
		}
		// The whole row is clickable; the listener is reset on each bind to capture this row's
		// item.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, IntegralExchangeActivity.class);
				Bundle bd = new Bundle();
				// The single item goes under the key "integralGoodsList", which the receiving
				// activity must read.
				bd.putSerializable("integralGoodsList", integralGoods);
				intent.putExtras(bd);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView disance_tv, integral_num_tv, integral_goods_tv;
		RelativeLayout integral_intent_layout;
		ImageView integral_goods_img;
	}

}
