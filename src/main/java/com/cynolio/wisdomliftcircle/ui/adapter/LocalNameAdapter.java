/*
 * Feeds VillageModel names into child_local_dialog rows for a list. getView inflates a new row on
 * each call and does not reuse covertView. Each call also writes the first item's villageName into
 * MainActivity's static local_text.
 */
package com.cynolio.wisdomliftcircle.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.VillageModel;
import com.cynolio.wisdomliftcircle.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class LocalNameAdapter extends BaseAdapter {

	List<VillageModel> nNameList = new ArrayList<VillageModel>();
	LayoutInflater inflater = null;
	Context context;
	View view;

	public LocalNameAdapter(Context context, View view) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.view = view;
	}

	public synchronized void putData(List<VillageModel> nNameList) {
		Log.i("cynolio", "nNameList" + nNameList);
		this.nNameList = nNameList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list widget asks for no rows.
		return nNameList == null ? 0 : nNameList.size();
	}

	@Override
	public VillageModel getItem(int position) {
		return nNameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View covertView, ViewGroup parent) {
		// With a null root, the layout attributes on the XML root view are not applied against a
		// parent.
		View view = inflater.inflate(R.layout.child_local_dialog, null);
		TextView dialog_Item_text = (TextView) view.findViewById(R.id.dialog_Item_text);
		dialog_Item_text.setText(getItem(position).villageName);
		// Runs on every row bind and needs at least one item; whatever the position, it shows item
		// 0's name.
		MainActivity.local_text.setText(getItem(0).villageName);
		return view;
	}
}
