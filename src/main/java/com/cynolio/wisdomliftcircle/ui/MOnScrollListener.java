/*
 * Turns list scroll events into codes for a CircleBack: 1 when scrolling stops, 2 when a scroll
 * starts or continues, and 0 when the last row is on screen while no scroll is in progress.
 */
package com.cynolio.wisdomliftcircle.ui;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.cynolio.wisdomliftcircle.CircleBack;

public class MOnScrollListener implements OnScrollListener {
	boolean isScroll = false;
	CircleBack callBack;

	public MOnScrollListener(CircleBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// 停止滚动
			isScroll = false;
			callBack(1);
		} else {
			isScroll = true;
			callBack(2);
		}
	}

	private void callBack(int type) {
		if (callBack != null) {
			callBack.execute(type);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (!isScroll) {
			// Example: 20 rows with rows 15 to 19 visible gives 15 + 5 == 20, so the end of the
			// list has been reached.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				callBack(0);
			}
		}
	}

}
