/*
 * Lists popular search names for SearchActivity, one activity_search_hotname row per
 * SearchHotName. Each row shows the name and, for the first three positions only, an image loaded
 * through ImageUtil. Tapping a row writes the name into SearchActivity's static input field and
 * then calls the activity's searchBegin.
 */
package com.cynolio.wisdomliftcircle.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.SearchHotName;
import com.cynolio.wisdomliftcircle.ui.activity.SearchActivity;
import com.cynolio.wisdomliftcircle.util.AsyncImageLoader;
import com.cynolio.wisdomliftcircle.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 热门名称 显示列表 适配器
 * 
 */
public class HotNameSearchAdapter extends BaseAdapter {

	private List<SearchHotName> searchHotNames = new ArrayList<SearchHotName>();
	private LayoutInflater inflater = null;
	private SearchActivity activity;
	AsyncImageLoader imageLoader; // 异步加载图片工具
	ViewGroup viewGroup;

	public HotNameSearchAdapter(SearchActivity activity, ViewGroup viewGroup) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		imageLoader = new AsyncImageLoader();
		this.viewGroup = viewGroup;
	}

	public synchronized void putData(List<SearchHotName> searchHotNames) {
		this.searchHotNames = searchHotNames;
	}

	@Override
	public int getCount() {
		return searchHotNames.size();
	}

	@Override
	public SearchHotName getItem(int position) {
		return searchHotNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_search_hotname, parent, false);
			holder.img = (ImageView) convertView.findViewById(R.id.hot_name_img);
			holder.title = (TextView) convertView.findViewById(R.id.hot_name_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SearchHotName searchHotName = getItem(position);
		// The load starts for every row, including rows whose image is hidden just below.
		ImageUtil.initListImage(imageLoader, viewGroup, holder.img, searchHotName.getImage(), 0);
		holder.title.setText(searchHotName.getGoodsName());
		// Positions 0, 1 and 2 show the image; position 3 and later hide it. Both branches set
		// visibility, so a recycled row from the top three loses its image when reused further
		// down, and the reverse.
		if (position >= 3) {
			holder.img.setVisibility(View.GONE);
		} else {
			holder.img.setVisibility(View.VISIBLE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The field is filled before searchBegin is called, so the search starts with the
				// tapped name already in the input.
				SearchActivity.edit_input.setText(searchHotName.getGoodsName());
				activity.searchBegin();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		public ImageView img;
		public TextView title;
	}
}
