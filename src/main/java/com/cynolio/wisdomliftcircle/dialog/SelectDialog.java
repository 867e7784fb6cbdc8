/*
 * Dialog that lists the given strings. Tapping one writes it into SearchActivity's static spinner
 * label, broadcasts ACTION_SearchFunction with extra "select" = "1", and closes the dialog. The
 * view is built in the constructor, so the list must be ready when the dialog is created.
 */
package com.cynolio.wisdomliftcircle.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.ui.activity.SearchActivity;

import java.util.ArrayList;

/**
 * 搜索类型选择（商品 / 商家）
 */
public class SelectDialog extends Dialog {
	private SearchActivity context;
	private ArrayList<String> selectList;
	private ListView select_listview;

	public SelectDialog(SearchActivity context, ArrayList<String> selectList) {
		super(context);
		this.context = context;
		this.selectList = selectList;
		initView();
	}

	private void initView() {
		// Must run before setContentView, because window features cannot be requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		// An empty bitmap drawable gives a transparent window background, so only the layout's own
		// background shows.
		window.setBackgroundDrawable(new BitmapDrawable());
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_select, null);
		setContentView(view);

		select_listview = (ListView) findViewById(R.id.select_listview);
		select_listview.setAdapter(new ArrayAdapter<String>(context,
				R.layout.child_local_dialog, R.id.dialog_Item_text, selectList));
		select_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes selectList directly, which matches the ArrayAdapter built from
				// the same list.
				SearchActivity.spinner.setText(selectList.get(position));
				Intent intent = new Intent(SearchActivity.ACTION_SearchFunction);
				intent.putExtra("select", "1");
				context.sendBroadcast(intent);
				dismiss();
			}
		});
	}
}
