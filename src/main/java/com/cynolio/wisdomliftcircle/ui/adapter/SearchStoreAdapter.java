/*
 * Lists store-name suggestions on the search screen. Each row shows a store name with the part
 * matching the activity's current search string in blue. When a network is available, tapping a
 * row puts that name into the search box and starts a search through the activity. The adapter
 * reads and writes the activity's searchStr, isLoadingSearch and static edit_input directly.
 */
package com.cynolio.wisdomliftcircle.ui.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.SearchStore;
import com.cynolio.wisdomliftcircle.ui.activity.SearchActivity;
import com.cynolio.wisdomliftcircle.util.CricleUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页门店提示的adapter
 */
public class SearchStoreAdapter extends BaseAdapter {

	/**
	 * The owning search screen. Its search string and search box are read and changed by the rows.
	 */
	SearchActivity activity;
	LayoutInflater inflater;
	List<SearchStore> searchStores = new ArrayList<SearchStore>();

	public SearchStoreAdapter(SearchActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	public synchronized void putData(List<SearchStore> searchStores) {
		this.searchStores = searchStores;
	}

	@Override
	public int getCount() {
		return searchStores.size();
	}

	@Override
	public SearchStore getItem(int position) {
		// Returns null instead of throwing for a position past the end.
		return position < searchStores.size() ? searchStores.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.child_search_tip, parent,
					false);
			viewHolder.goodsText = (TextView) convertView
					.findViewById(R.id.goodsText);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Text and listener are both redone on each bind, so a recycled row reflects its current
		// store.
		viewHolder.setData(position);
		viewHolder.setListener(position, convertView);
		return convertView;
	}

	class ViewHolder {
		TextView goodsText;

		void setData(final int position) {
			setNameText(position);
		}

		/**
		 * 设置门店名称(搜索字段颜色标蓝)
		 * 
		 * @param position
		 */
		private void setNameText(int position) {
			SearchStore searchStore = getItem(position);
			String con = searchStore.getStoreName();
			int index = -1;
			// Only the first occurrence is coloured. An empty search string or no match leaves
			// plain text. Example: name "Green Mart" with search "Mart" gives index 6, so the span
			// covers 6 up to 10.
			if (!StringUtil.isNull(activity.searchStr)) {
				index = con.indexOf(activity.searchStr);
			}
			if (index != -1) {
				SpannableStringBuilder builder = new SpannableStringBuilder(con);
				ForegroundColorSpan blueSpan = new ForegroundColorSpan(
						Color.BLUE);
				builder.setSpan(blueSpan, index, index
						+ activity.searchStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				goodsText.setText(builder);
			} else {
				goodsText.setText(con);
			}
		}

		void setListener(final int position, View convertView) {
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// A network type of -1 counts as no connection: the handler shows a toast and
					// does nothing else.
					if (CricleUtil.getNetWorkType(activity) == -1) {
						// 网络连接失败
						Toast.makeText(activity,
								StringUtil.getString(R.string.requestFailNetWork),
								Toast.LENGTH_LONG).show();
					} else {
						SearchStore searchStore = getItem(position);
						String con = searchStore.getStoreName();
						// The flag is set before the box text is replaced and searchStart runs.
						// The cursor goes to an offset equal to the length of activity.searchStr.
						activity.isLoadingSearch = true;
						SearchActivity.edit_input.setText(con);
						SearchActivity.edit_input
								.setSelection(activity.searchStr.length());
						activity.searchStart();
					}
				}
			});
		}
	}
}
