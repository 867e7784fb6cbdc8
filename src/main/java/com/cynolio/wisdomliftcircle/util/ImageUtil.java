/*
 * Bitmap helpers: decoding from a file or over HTTP with retries, PNG encoding, width-based
 * scaling, and binding AsyncImageLoader results to ImageViews in list rows. initListImage tags
 * each view with its URL, so an asynchronous result is applied only while the row still shows that
 * URL.
 */
package com.cynolio.wisdomliftcircle.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.cynolio.wisdomliftcircle.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class ImageUtil {

	/**
	 * 把本地文件转化成bitmap
	 * 
	 * @param fileName
	 *            为本地文件的路径
	 * @return 返回的是bitmap
	 */
	public static Bitmap file2Bitmap(String fileName) {
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(fileName);
			// Null if the file cannot be decoded; an IOException is printed and also gives null.
			bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 初始化ListView中的Logo图片
	 * 
	 * @param imageLoader
	 *            ： 异步加载器
	 * @param view
	 *            ： listview的总布局的View对象
	 * @param logoImg
	 *            ： 用于设置Logo图片的控件 设置了Tag 的值为Logo图片的地址
	 * @param url
	 *            ： Logo图片的地址
	 * @param type
	 *            ： 0代表是普通的ImageView ； 1代表是背景图片
	 */
	public static void initListImage(final AsyncImageLoader imageLoader,
			final View view, final ImageView logoImg, String url,
			final int type) {
		// The tag lets the callback find this view later through findViewWithTag. Clearing the old
		// image stops a reused row from showing its previous picture.
		logoImg.setTag(url);
		if (type == 0) {
			logoImg.setImageBitmap(null);
		} else if (type == 1) {
			logoImg.setBackgroundDrawable(null);
		}
		Bitmap cacheImage = imageLoader.loadBitmap(url,
				new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
						ImageView imageView = (ImageView) view
								.findViewWithTag(imageUrl);
						// Null when the row has since been tagged with another URL, so a late
						// bitmap is dropped instead of landing in the wrong row. Clearing the tag
						// afterwards stops another callback for the same URL from matching this
						// view.
						if (imageView != null && imageBitmap != null) {
							setImage(imageView, type, imageBitmap);
							imageView.setTag("");
						}
					}
				});
		if (cacheImage != null) {
			setImage(logoImg, type, cacheImage);
		}
	}

	/**
	 * Types other than 0 and 1 leave the view unchanged.
	 */
	public static void setImage(ImageView imageView, int type, Bitmap bitmap) {
		if (type == 0) {
			imageView.setImageBitmap(bitmap);
		} else if (type == 1) {
			imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}

	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect here.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * 获取网络图片
	 * 
	 * @param imageUri
	 * @param count
	 *            :递归次数标志 递归三次后，停止
	 * @return
	 */
	public static Bitmap getBitmap(String imageUri, int count) {

		Bitmap bitmap = null;
		int netState = CricleUtil.getNetWorkType(MyApplication.getApplication());

		if (0 == netState || 1 == netState || 2 == netState || 3 == netState) {
			// Callers start count at 0, so up to four attempts are made (counts 0 to 3). Only EOF
			// and socket errors retry; other failures return null at once.
			if (count <= 3) {
				try {
					URL myFileUrl = new URL(imageUri);
					HttpURLConnection conn = (HttpURLConnection) myFileUrl
							.openConnection();
					conn.setDoInput(true);
					conn.setConnectTimeout(10000);
					conn.connect();
					InputStream is = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(is);
					is.close();

				} catch (EOFException e) {
					e.printStackTrace();
					bitmap = getBitmap(imageUri, count + 1);
				} catch (SocketTimeoutException e) {
					e.printStackTrace();
					bitmap = getBitmap(imageUri, count + 1);
				} catch (SocketException e) {
					e.printStackTrace();
					bitmap = getBitmap(imageUri, count + 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return bitmap;
	}

	public static Bitmap zoomBitmap(Bitmap bitmap, int detail_width) {
		Bitmap newbmp = null;

		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			// One factor for both axes keeps the aspect ratio: a 200x100 bitmap with detail_width
			// 400 scales by 2 to 400x200.
			float scaleWidth = ((float) detail_width) / width;

			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleWidth); // 长和宽放大缩小的比例
			newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
					true);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("cynolio", "Exception!");
		}
		// The source is recycled whenever it differs from the result, including when scaling fails
		// and null is returned. createBitmap can return the source itself, and in that case it is
		// kept.
		if (bitmap != null && bitmap != newbmp) {
			bitmap.recycle();
		}

		return newbmp;
	}
}
