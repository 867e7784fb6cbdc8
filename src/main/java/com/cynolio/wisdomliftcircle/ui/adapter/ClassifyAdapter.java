/*
 * Lists goods names as plain text rows, and tapping a row's inner layout opens
 * ClassifyMoreActivity with the name passed as the "goodsname" extra. putData swaps in the name
 * list that getCount, getItem and getView read. Recycled rows reuse the widgets cached in a
 * ViewHolder tag, so only the text and listener are set per bind.
 */
package com.cynolio.wisdomliftcircle.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.ui.activity.ClassifyMoreActivity;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends BaseAdapter {
	
	List<String> goodsNames = new ArrayList<String>();
	Context context;
	LayoutInflater inflater;
	View view;
	
	

	public ClassifyAdapter(Context context, View view) {
		super();
		this.context = context;
		this.view = view;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list by reference; a null list would make getCount throw.
	 */
	public synchronized  void  putData(List<String> goodsNames) {
		this.goodsNames = goodsNames;
	}

	@Override
	public int getCount() {
		
		return  this.goodsNames.size();
	}

	@Override
	public String getItem(int position) {
		
		return this.goodsNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView  = inflater.inflate(R.layout.child_goods_name, parent, false);
			viewHolder.goods_name = (TextView)   convertView.findViewById(R.id.goods_name);
			// The click target is this inner layout, not the whole row view.
			viewHolder.goodsname_layout = (RelativeLayout)   convertView.findViewById(R.id.goodsname_layout);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)   convertView.getTag();
			
		}
		// Captured as final so the listener sends the name bound at this moment, even if the list
		// is later replaced.
		final   String   goodsname = getItem(position);
		viewHolder.goods_name.setText(goodsname);
		
		// Rebound on every call so a recycled row sends its new name, not the one it showed
		// before.
		viewHolder.goodsname_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				intent.putExtra("goodsname", goodsname);
				intent.setClass(context, ClassifyMoreActivity.class);
				context.startActivity(intent);
				
			}
		});
		
		return convertView;
	}
	
	static class   ViewHolder{
		
		public TextView goods_name;
		public RelativeLayout   goodsname_layout;
	}

}
