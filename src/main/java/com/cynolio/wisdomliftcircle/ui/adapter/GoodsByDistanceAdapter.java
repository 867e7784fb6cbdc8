/*
 * Shows nearby goods from a HotDistance list. Each row gets a name, description, prices, unit,
 * image and a distance in meters, and a tap on the goods layout opens GoodsDetailActivity with the
 * goods id. getView inflates or recycles a child_recommend_good row, then always calls the
 * holder's clearData before setData, so values left from the previous item are wiped before the
 * new item is bound. The holder is an inner class so it can reach getItem, the image loader, the
 * context and the stored view directly.
 */
package com.cynolio.wisdomliftcircle.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.HotDistance;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsDetailActivity;
import com.cynolio.wisdomliftcircle.ui.view.CheapByDistanceView;
import com.cynolio.wisdomliftcircle.util.AsyncImageLoader;
import com.cynolio.wisdomliftcircle.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsByDistanceAdapter extends BaseAdapter {

	private Context context;
	private CheapByDistanceView cheapByDistanceView;
	private List<HotDistance> hotDistances = new ArrayList<HotDistance>();
	private View view;
	private AsyncImageLoader imageLoader;
	private LayoutInflater inflater;

	public GoodsByDistanceAdapter(CheapByDistanceView cheapByDistanceView,
			Context context, View view) {
		super();
		this.context = context;
		this.cheapByDistanceView = cheapByDistanceView;
		this.view = view;
		imageLoader = new AsyncImageLoader();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the list by reference; the list must not be null because getCount calls size on it.
	 */
	public synchronized void putData(List<HotDistance> hotDistances) {

		this.hotDistances = hotDistances;
	}

	@Override
	public int getCount() {

		return this.hotDistances.size();
	}

	@Override
	public HotDistance getItem(int position) {

		return this.hotDistances.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.child_recommend_good,
					parent, false);
			viewHolder.goods_name = (TextView) convertView
					.findViewById(R.id.goods_name);
			viewHolder.goods_price = (TextView) convertView
					.findViewById(R.id.goods_price);
			viewHolder.unit_tv = (TextView) convertView
					.findViewById(R.id.unit_tv);
			viewHolder.goods_img = (ImageView) convertView
					.findViewById(R.id.goods_img);
			viewHolder.goods_layout = (RelativeLayout) convertView
					.findViewById(R.id.goods_layout);
			viewHolder.raw_price_text = (TextView) convertView
					.findViewById(R.id.raw_price_text);
			viewHolder.distance_text = (TextView) convertView
					.findViewById(R.id.distance_text);
			viewHolder.goodsdescription_text = (TextView) convertView
					.findViewById(R.id.goodsdescription_text);
			convertView.setTag(viewHolder);
		} else {

			// The cast relies on every recycled row having been tagged with a ViewHolder in the
			// branch above.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// clearData must run before setData; reversing them would blank the row that was just
		// filled.
		viewHolder.clearData();
		viewHolder.setData(position);

		return convertView;
	}

	class ViewHolder {

		TextView raw_price_text;
		TextView goods_name;
		TextView goods_price;
		TextView distance_text;
		TextView unit_tv;
		ImageView goods_img;
		RelativeLayout goods_layout;
		TextView goodsdescription_text;

		/**
		 * Blanks the image, name, both prices and the distance. The description and unit are not
		 * cleared here, but setData overwrites them.
		 */
		void clearData() {

			goods_img.setImageBitmap(null);
			goods_name.setText(null);
			goods_price.setText(null);
			raw_price_text.setText(null);
			distance_text.setText(null);
		}

		void setData(int position) {

			// Final so the click listener below uses the item bound now, not whatever sits at this
			// position later.
			final HotDistance hotDistance = getItem(position);
			goods_name.setText(hotDistance.getGoodsName());
			goodsdescription_text.setText(hotDistance.getIntroduction());
			goods_price.setText(hotDistance.getCurrentPrice());
			raw_price_text.setText("原价："+"￥" + hotDistance.getOldPrice());
			unit_tv.setText("/" + hotDistance.getUnit());
			raw_price_text.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			// The distance text is always set with "m" appended, e.g. 350 gives "相距：350m".
			distance_text.setText("相距："+hotDistance.getDistance() + "m");
			// Passes the adapter's stored view, not the row, as the loader's view argument.
			ImageUtil.initListImage(imageLoader, view, goods_img,
					hotDistance.getGoodsImage(), 0);

			// Reassigned on each bind so a reused row opens the goods it currently shows.
			goods_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent();
					intent.setClass(context, GoodsDetailActivity.class);
					intent.putExtra("goodsId", hotDistance.getGoodsId());
					context.startActivity(intent);

				}
			});
		}
	}
}
