/*
 * Shows Information items as a timeline of child_information rows grouped under day headers. For
 * each row it cuts a day and a time out of the start date string and compares that day with the
 * previous row's. The day header and its dot appear only when the day changes; otherwise a time
 * dot is shown. Tapping a row passes the whole item to InformationDetailActivity.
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
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.Information;
import com.cynolio.wisdomliftcircle.ui.activity.InformationDetailActivity;
import com.cynolio.wisdomliftcircle.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends BaseAdapter {

	private List<Information> informations = new ArrayList<Information>();
	private LayoutInflater inflater = null;
	/**
	 * Rewritten in each getView call; they hold values only for the row being bound.
	 */
	String day = null;
	String time = null;
	private Context context;
	private View view;
	private AsyncImageLoader imageLoader;// 异步加载图片工具

	public InformationAdapter(Context context, View view) {
		super();
		this.context = context;
		this.view = view;
		imageLoader = new AsyncImageLoader();
		inflater = LayoutInflater.from(context);
	}

	public synchronized void putData(List<Information> informations) {
		this.informations = informations;
	}

	@Override
	public int getCount() {
		return informations.size();
	}

	@Override
	public Information getItem(int position) {
		return informations.get(position);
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
			convertView = inflater.inflate(R.layout.child_information, parent, false);
			viewHolder.day_tv = (TextView) convertView.findViewById(R.id.day_tv);
			// Fake bold is set once at inflation and stays on the recycled row.
			viewHolder.day_tv.getPaint().setFakeBoldText(true);
			viewHolder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			viewHolder.day_point_tv = (TextView) convertView.findViewById(R.id.day_point_tv);
			viewHolder.time_point_tv = (TextView) convertView.findViewById(R.id.time_point_tv);
			viewHolder.information_store_name = (TextView) convertView.findViewById(R.id.information_store_name);
			viewHolder.information_info = (TextView) convertView.findViewById(R.id.information_info);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Information information = getItem(position);
		// For a start date shaped like yyyy-MM-dd HH:mm:ss, substring(5, 10) yields MM-dd and
		// substring(11, 16) yields HH:mm; a string shorter than 16 characters throws
		// StringIndexOutOfBoundsException.
		day = information.getStartDate().substring(5, 10);
		time = information.getStartDate().substring(11, 16);
		// The first row has no previous row, so it always shows the day header.
		if (position == 0) {
			viewHolder.day_tv.setText(day);
			viewHolder.day_tv.setVisibility(View.VISIBLE);
			viewHolder.day_point_tv.setVisibility(View.VISIBLE);
			viewHolder.time_point_tv.setVisibility(View.GONE);
		} else {
			int previousPosition = position - 1;
			day = information.getStartDate().substring(5, 10);
			time = information.getStartDate().substring(11, 16);
			Log.i("SmartLiving", "day = " + day + "time = " + time);
			// Only neighbouring rows are compared: days A, A, B, A give header, time dot, header,
			// header. Rows are grouped under one header only when the list is ordered by date.
			if (day.equals(getItem(previousPosition).getStartDate().substring(5, 10))) {
				viewHolder.day_tv.setVisibility(View.GONE);
				viewHolder.day_point_tv.setVisibility(View.GONE);
				viewHolder.time_point_tv.setVisibility(View.VISIBLE);
			} else {
				viewHolder.day_tv.setText(day);
				viewHolder.day_tv.setVisibility(View.VISIBLE);
				viewHolder.day_point_tv.setVisibility(View.VISIBLE);
				viewHolder.time_point_tv.setVisibility(View.GONE);
			}
		}
		// The time is shown on every row, whether or not the day header is visible.
		viewHolder.time_tv.setText(time);
		viewHolder.information_store_name.setText(information.getTitle());
		viewHolder.information_info.setText(information.getNews());
		// Set anew on each bind so the listener captures this row's information.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, InformationDetailActivity.class);
				Bundle bd = new Bundle();
				// InformationDetailActivity receives the item under the key "information";
				// Information must be Serializable for this call to compile.
				bd.putSerializable("information", information);
				intent.putExtras(bd);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView day_tv, time_tv, information_store_name, information_info, day_point_tv, time_point_tv;
	}

}
