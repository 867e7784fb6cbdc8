/*
 * Fills a list of search suggestions from SearchList items and colors blue the first place where
 * the owning SearchActivity's searchStr occurs in each goods name. putData replaces the backing
 * list. getView inflates or reuses a row and hands the position to its ViewHolder, which sets the
 * text and attaches a click listener. Tapping a row, unless getNetWorkType returns -1, raises the
 * activity's isLoadingSearch flag, writes the goods name into the static edit_input and calls
 * searchStart.
 */
package com.cynolio.wisdomliftcircle.ui.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.SearchList;
import com.cynolio.wisdomliftcircle.ui.activity.SearchActivity;
import com.cynolio.wisdomliftcircle.util.CricleUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 类名称：SearchTipAdapter
 * <p>
 * 类描述：关键字提示适配器
 * <p>
 */

public class SearchTipAdapter extends BaseAdapter {
	
	SearchActivity activity;
	
	/**
	 * Starts empty, so getCount returns 0 before putData is first called.
	 */
	List<SearchList> searchnames = new ArrayList<SearchList>();
	
	LayoutInflater inflater;

	public SearchTipAdapter(SearchActivity activity){
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * Keeps the caller's list reference rather than copying it, and does not call
	 * notifyDataSetChanged itself.
	 */
	public synchronized void putData(List<SearchList> searchnames){
		this.searchnames = searchnames;
	}
	@Override
	public int getCount() {
		return searchnames.size();
	}

	@Override
	public SearchList getItem(int position) {
		// A position at or past the end returns null instead of throwing; with 3 items, position 3
		// gives null.
		if(position < searchnames.size()){
			return searchnames.get(position);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The holder is stored as the row's tag, so a recycled row skips the findViewById lookup.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.child_search_tip, parent, false);
			viewHolder.goodsText = (TextView)convertView.findViewById(R.id.goodsText);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// Both steps run on every bind, because a recycled row still holds the text and listener
		// of the position it showed last.
		viewHolder.setData(position);
		viewHolder.setListener(position, convertView);
		return convertView;
	}
	
	class ViewHolder{
		TextView goodsText;
		
		void setData(int position){
			setNameText(position);
		}

		/**
		 * 描述 ：设置商品名称，搜索关键字变色
		 * @Title: setNameText
		 * @param position
		 * @return void
		 */
		private void setNameText(int position) {
			SearchList tip = getItem(position);
			String goodsName = tip.getGoodsName();
			// idx stays -1 when StringUtil.isNull reports searchStr, and then the plain name is
			// shown with no span.
			int idx = -1;
			if(!StringUtil.isNull(activity.searchStr)){
				// indexOf finds only the first match: for "apple pie apple" and the search
				// "apple", idx is 0 and only characters 0 to 4 turn blue.
				idx = goodsName.indexOf(activity.searchStr);
			}
			if(idx != -1){
				SpannableStringBuilder style = new SpannableStringBuilder(goodsName);
				// The span covers idx up to idx plus the search length, exclusive; idx 2 with
				// length 3 colors characters 2 to 4.
				style.setSpan(new ForegroundColorSpan(Color.BLUE), idx, idx + activity.searchStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				goodsText.setText(style);
			}else{
				goodsText.setText(goodsName);
			}
		}
		
		void setListener(final int position, View convertView){
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The click does nothing while getNetWorkType returns -1.
					if (CricleUtil.getNetWorkType(activity) != -1) {
					    SearchList tip = getItem(position);
					    String goodsName = tip.getGoodsName();
					    // The flag is set first, so it is already true when edit_input changes and
					    // searchStart runs.
					    activity.isLoadingSearch = true;
					    SearchActivity.edit_input.setText(goodsName);
					    SearchActivity.edit_input.setSelection(activity.searchStr.length());
					    activity.searchStart();
					}
				}
			});
		}
	}
	
}
