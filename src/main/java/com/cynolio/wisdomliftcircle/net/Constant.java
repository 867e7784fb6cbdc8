/*
 * Shared constants: the search radius in metres, and the external-storage paths under which the
 * app keeps images and downloads; the paths are computed once, when the class loads.
 */
package com.cynolio.wisdomliftcircle.net;

import android.os.Environment;

public class Constant {

	/** 搜索附近店铺、商品的半径（米） */
	public static final int RADIUS = 5000;

	/** 应用在 SD 卡上的根目录 */
	private static final String APP_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/wisdomliftcircle";

	/** 图片缓存目录 */
	public static final String FILE_PATH = APP_PATH + "/images";

	/** 安装包下载目录 */
	public static final String DOWNLOAD_PATH = APP_PATH + "/download";
}
