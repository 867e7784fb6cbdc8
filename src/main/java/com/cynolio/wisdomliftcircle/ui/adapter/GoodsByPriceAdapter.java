/*
 * Binds a list of HotDeal items into recycled rows of the child_recommend_good layout. getView
 * inflates a row only when no recycled view is offered and caches its child views in a ViewHolder
 * kept as the row's tag. Every call then runs ViewHolder.setData, which reads the item through
 * getItem, fills the texts, starts an image load through ImageUtil with the shared
 * AsyncImageLoader, and sets a click handler that opens GoodsDetailActivity with the goods id.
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
import com.cynolio.wisdomliftcircle.object.HotDeal;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsDetailActivity;
import com.cynolio.wisdomliftcircle.ui.view.CheapByPriceView;
import com.cynolio.wisdomliftcircle.util.AsyncImageLoader;
import com.cynolio.wisdomliftcircle.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回的热销商品数据，适配器
 * 
 */
public class GoodsByPriceAdapter extends BaseAdapter {

	/**
	 * Starts empty, so getCount returns 0 until putData hands in a list.
	 */
	private List<HotDeal> hotDeals = new ArrayList<HotDeal>();
	private Context context;
	private CheapByPriceView cheapByPriceView;
	private View view;
	private AsyncImageLoader imageLoader;// 异步加载图片工具
	private LayoutInflater inflater;

	public GoodsByPriceAdapter(CheapByPriceView cheapByPriceView, Context context, View view) {
		super();
		this.context = context;
		this.cheapByPriceView = cheapByPriceView;
		this.view = view;
		imageLoader = new AsyncImageLoader();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Swaps the list reference without notifying observers, so rows change only after the caller
	 * calls notifyDataSetChanged; a null list makes getCount throw.
	 */
	public synchronized void putData(List<HotDeal> hotDeals) {
		this.hotDeals = hotDeals;
	}

	@Override
	public int getCount() {
		return hotDeals.size();
	}

	@Override
	public HotDeal getItem(int position) {
		return hotDeals.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; rows are looked up by position only.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// A null convertView means nothing can be reused, so the layout is inflated and its child
		// views are found once; recycled rows skip both lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.child_recommend_good, parent, false);
			viewHolder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
			viewHolder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
			viewHolder.unit_tv = (TextView) convertView.findViewById(R.id.unit_tv);
			viewHolder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
			viewHolder.goods_layout = (RelativeLayout) convertView.findViewById(R.id.goods_layout);
			viewHolder.raw_price_text = (TextView) convertView.findViewById(R.id.raw_price_text);
			viewHolder.distance_text = (TextView) convertView.findViewById(R.id.distance_text);
			viewHolder.goodsdescription_text = (TextView) convertView.findViewById(R.id.goodsdescription_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Binding runs for new and recycled rows alike, so a reused row is overwritten with this
		// position's item.
		viewHolder.setData(position);
		return convertView;
	}

	/**
	 * Non-static so setData can reach the adapter's getItem, imageLoader, view and context.
	 */
	class ViewHolder {
		TextView goods_name, raw_price_text, goods_price, unit_tv, distance_text, goodsdescription_text;
		ImageView goods_img;
		RelativeLayout goods_layout;

		void setData(int position) {
			final HotDeal hotDeal = getItem(position);
			goods_name.setText(hotDeal.getGoodsName());
			goodsdescription_text.setText(hotDeal.getIntroduction());
			goods_price.setText(hotDeal.getCurrentPrice());
			raw_price_text.setText("原价：￥" + hotDeal.getOldPrice());
			unit_tv.setText("/" + hotDeal.getUnit());
			// Paint.setFlags replaces the paint's whole flag set with strike-through alone, so the
			// original-price text is drawn crossed out.
			raw_price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			distance_text.setVisibility(View.GONE);
			// 加载图片
			ImageUtil.initListImage(imageLoader, view, goods_img, hotDeal.getGoodsImage(), 0);

			// Set anew on each bind so the listener captures this row's hotDeal rather than the
			// item a recycled row showed before.
			goods_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, GoodsDetailActivity.class);
					intent.putExtra("goodsId", hotDeal.getGoodsId());
					context.startActivity(intent);
				}
			});
		}
	}

}
