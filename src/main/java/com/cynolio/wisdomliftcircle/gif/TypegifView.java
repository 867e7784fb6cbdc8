/*
 * View that decodes a GIF resource into a Movie once, in the constructor, and draws the frame for
 * the time elapsed since playback started. While not stopped, each onDraw schedules the next one
 * after delay milliseconds, which forms a redraw loop. setStop ends the loop after the next frame,
 * and setStart resets the clock and restarts the loop.
 */
package com.cynolio.wisdomliftcircle.gif;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.cynolio.wisdomliftcircle.R;

/**
 * 播放 GIF 动画的 View。属性（R.styleable.gifView）：src 为 GIF 图片资源，
 * delay 为两帧之间的间隔（毫秒），stop 为是否一开始就停在第一帧
 */
public class TypegifView extends View {

	private Movie movie;
	private int delay;
	private boolean stop;
	private long movieStart;

	public TypegifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gifView);
		int src = a.getResourceId(R.styleable.gifView_src, 0);
		// Without attributes, frames come 100 ms apart and the view starts stopped, so only the
		// first frame is drawn until setStart is called.
		delay = a.getInt(R.styleable.gifView_delay, 100);
		stop = a.getBoolean(R.styleable.gifView_stop, true);
		a.recycle();
		// A resource id of 0 means no src was given; movie then stays null, and the view measures
		// and draws as empty.
		if (src != 0) {
			movie = Movie.decodeStream(getResources().openRawResource(src));
		}
		// Movie 只能画在软件绘制的画布上
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	/** 开始播放 */
	public void setStart() {
		stop = false;
		movieStart = 0;
		invalidate();
	}

	/** 停止播放 */
	public void setStop() {
		stop = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 没有可解码的 Movie 时不画任何东西，也不占位置
		setMeasuredDimension(resolveSize(movie == null ? 0 : movie.width(), widthMeasureSpec),
				resolveSize(movie == null ? 0 : movie.height(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 无法解码的图片（Movie.decodeStream 返回 null）时什么也不画
		if (movie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		// 0 marks "not started", which setStart uses to restart from the first frame.
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		// Example: a duration of 1000 ms with 2500 ms elapsed gives time 500. The check avoids
		// taking a remainder by zero for a zero-length movie.
		movie.setTime(duration == 0 ? 0 : (int) ((now - movieStart) % duration));
		movie.draw(canvas, 0, 0);
		if (!stop) {
			postInvalidateDelayed(delay);
		}
	}
}
