/*
 * Feeds a list view with hot-deal rows. putData swaps in the backing list, which getCount and
 * getItem read. getView inflates or recycles a row and hands it to a ViewHolder. The holder fills
 * the texts, starts the image load through the adapter's single BitmapUtils, and wires a click
 * that opens the goods detail screen for that deal.
 */
package com.cynolio.wisdomliftcircle.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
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
import com.cynolio.wisdomliftcircle.object.HotDeal;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MainNearSaleAdapter extends BaseAdapter {
	/**
	 * Starts empty, so getCount returns 0 until putData is called.
	 */
	List<HotDeal> hotDealList = new ArrayList<HotDeal>();
	private LayoutInflater inflater = null;
	Context context;
	View view;
	private BitmapUtils mBitmapUtils;

	public MainNearSaleAdapter(Context context,View view) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.view = view;
		// One BitmapUtils is configured here for every row. The same drawable shows while an image
		// loads and when it fails. RGB_565 stores two bytes per pixel and has no alpha channel.
		mBitmapUtils = new BitmapUtils(context);
		mBitmapUtils.configDefaultLoadingImage(R.drawable.main_near_sale_img_bar);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.main_near_sale_img_bar);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	/**
	 * Keeps a reference to the caller's list. The list view redraws only after
	 * notifyDataSetChanged is called on this adapter.
	 */
	public synchronized void putData(List<HotDeal> hotDealList) {
		this.hotDealList = hotDealList;
	}

	@Override
	public int getCount() {
		return hotDealList.size();
	}

	@Override
	public HotDeal getItem(int position) {
		return hotDealList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A fresh row has its child views looked up once and cached in a ViewHolder stored as the
		// view's tag. A recycled row reuses that holder, so findViewById runs only on inflate.
		if(null == convertView){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.child_main_near_sale, parent, false);
			viewHolder.main_near_sale_goods_name = (TextView)convertView.findViewById(R.id.main_near_sale_goods_name);
			viewHolder.main_near_sale_old_price = (TextView)convertView.findViewById(R.id.main_near_sale_old_price);
			viewHolder.main_near_sale_price = (TextView)convertView.findViewById(R.id.main_near_sale_price);
			viewHolder.main_near_sale_img = (ImageView)convertView.findViewById(R.id.main_near_sale_img);
			viewHolder.main_near_sale_layout = (RelativeLayout)convertView.findViewById(R.id.main_near_sale_layout);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.setData(position);
		return convertView;
	}

	class ViewHolder{
		public TextView main_near_sale_goods_name;
		public TextView main_near_sale_old_price;
		public TextView main_near_sale_price;
		public ImageView main_near_sale_img;
		RelativeLayout main_near_sale_layout;
		void setData(final int position){
			final HotDeal gDeal = getItem(position);
			// Name and introduction are joined with no separator.
			main_near_sale_goods_name.setText(gDeal.getGoodsName()+gDeal.getIntroduction());
			mBitmapUtils.display(main_near_sale_img,gDeal.getGoodsImage());
			// Reads as currency sign, price, slash and unit, e.g. current price 9.9 with unit "kg"
			// gives ¥9.9/kg.
			main_near_sale_price.setText("￥"+gDeal.getCurrentPrice()+"/"+gDeal.getUnit());
			main_near_sale_old_price.setText("原:￥"+gDeal.getOldPrice()+"/"+gDeal.getUnit());
			// Draws the former price with a strike-through line.
			main_near_sale_old_price.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			// Set again on every bind, so a recycled row opens the deal it now shows, captured as
			// gDeal, and sends both its id and name.
			main_near_sale_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(context, GoodsDetailActivity.class);
					intent.putExtra("goodsId", gDeal.getGoodsId());
					intent.putExtra("goodsName", gDeal.getGoodsName());
					context.startActivity(intent);
				}
			});
		}
	}
}
