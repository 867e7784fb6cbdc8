/*
 * Loads bitmaps by URL through three tiers: an in-memory LRU cache, a file under a per-folder
 * directory, and an HTTP download. loadImage returns a cache hit at once. On a miss it queues a
 * job on ThreadPoolUtil's first pool, which calls loadImageFromUrl, stores any result in the cache
 * and posts it through a Handler to the ImageCallback. The cache, its size limit and the default
 * save folder are set up lazily on the first calls and shared by every later load on the same
 * instance.
 */
package com.cynolio.wisdomliftcircle.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.cynolio.wisdomliftcircle.MyApplication;
import com.cynolio.wisdomliftcircle.net.Constant;

import java.io.File;

public class AsyncImageLoader
{
    /**
     * 文件夹名称
     */
    public final static String logoSaveName = "logo";
    public final static String recommendSaveName = "recommend";
    public final static String classiftSaveName = "classify";

    /**
     * Heap limit in KB, read once by the first loadImage call; 0 means it has not been read yet.
     */
    int maxMemory = 0;
    int cacheSize = 0;

    /**
     * Keyed by image URL and measured in KB, matching sizeOf below.
     */
    private LruCache<String, Bitmap> mMemoryCache;

    /**
     * Subfolder of Constant.FILE_PATH used for disk copies. Worker threads read it, and it falls
     * back to logoSaveName if it is still empty when a miss occurs.
     */
    private String folderName = null;

    public interface ImageCallback
    {
        void imageLoaded(Bitmap bitmap, String imageUrl);
    }

    /**
     * 加载图片（正常加载且无滑动冲突）
     */
    public Bitmap loadBitmap(String imageUrl, final ImageCallback callback)
    {
        // Mode 0 ignores the scroll flag, so every miss starts a download.
        return loadImage(0, false, imageUrl, callback);
    }

    /**
     * 加载图片
     * 
     * @param isScroll
     *            ：true，当listview滑动时，异步线程不加载图片，达到效率的提升; fasle则图片可以被加载
     * @param imageUrl
     * @param callback
     * @return
     */
    public Bitmap loadBitmap(boolean isScroll, String imageUrl,
            final ImageCallback callback)
    {
        // With isScroll true, a miss returns null without queuing anything and with no later
        // callback, so the caller must ask again once scrolling stops.
        return loadImage(1, isScroll, imageUrl, callback);
    }

    /**
     * 加载图片
     * 
     * @param isBackgroud
     *            0 忽略滑动状态 ，1 滑动时不加载
     * @param isScroll
     *            ：true，当listview滑动时，异步线程不加载图片，达到效率的提升; fasle则图片可以被加载
     * @param imageUrl
     * @param callback
     * @return
     */
    private Bitmap loadImage(final int isBackgroud, boolean isScroll,
            final String imageUrl, final ImageCallback callback)
    {
        // 首先判断一下传过来的参数是否有问题
        if (StringUtil.isNull(imageUrl))
        {
            return null;
        }
        // 第一步获取虚拟机的最大可用内存（KB）
        if (maxMemory == 0)
        {
            maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            Log.i("cynolio", "maxMemory = " + maxMemory);
        }

        // 第二步定义缓存空间的大小（1/16）
        if (cacheSize == 0)
        {
            // Example: a 64 MB heap gives maxMemory 65536 and a cache budget of 4096 KB.
            cacheSize = maxMemory / 16;
            Log.i("cynolio", "cacheSize = " + cacheSize);
        }
        if (mMemoryCache == null)
        {
            mMemoryCache = new LruCache<String, Bitmap>(cacheSize)
            {
                @Override
                protected int sizeOf(String key, Bitmap value)
                {
                    // Counts pixel bytes in KB using integer division; a 100x100 ARGB_8888 bitmap
                    // has 400 row bytes, and 400*100/1024 = 39.
                    return value.getRowBytes() * value.getHeight() / 1024;
                }
            };
        }
        Bitmap bitmap = getBitmapFromMemCache(imageUrl);
        if (bitmap == null)
        {
            // 如果无参数传递进来
            if (StringUtil.isNull(folderName))
            {
                folderName = logoSaveName;
            }
            // 如果列表正在滑动则不加载
            if (isBackgroud == 1 && isScroll)
            {
                return null;
            }
            // 到这里bitmap还是为null,则从网上下载图片
            final Handler handler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    // Runs on the thread that called loadImage, because Handler() binds to that
                    // thread's Looper, so loadImage must be called on a thread that has one.
                    callback.imageLoaded((Bitmap) msg.obj, imageUrl);
                }
            };
            ThreadPoolUtil.executeRunnable(new Runnable()
            {
                @Override
                public void run()
                {
                    Bitmap image = loadImageFromUrl(imageUrl);

                    // A failed load sends no message, so the callback only ever receives non-null
                    // bitmaps.
                    if (image != null)
                    {
                        addBitmapToMemoryCache(imageUrl, image);
                        handler.sendMessage(handler.obtainMessage(0, image));
                    }
                }
            });
        }
        // Null on a miss; in that case the bitmap arrives later through the callback, if it loads
        // at all.
        return bitmap;
    }

    /**
     * Reads the disk copy first and downloads only when it is missing and a network is reported.
     * Without a network a disk copy is still returned. Any exception yields null.
     */
    protected Bitmap loadImageFromUrl(String imageUrl)
    {
        Bitmap bitmap = null;
        try
        {
            int lastFlag = imageUrl.lastIndexOf("/");
            if (lastFlag != -1)
            {
                String lastPic = imageUrl.substring(lastFlag);
                File dir = new File(Constant.FILE_PATH + "/" + folderName);
                // 如果该目录不存在，创建之
                if (!dir.exists())
                {
                    dir.mkdir();
                }
                File imageFile = new File(dir, lastPic);
                // 检查sd卡中是否存在此图片
                if (imageFile.exists())
                {
                    bitmap = ImageUtil.file2Bitmap(imageFile.getAbsolutePath());
                }
            }
            // 如果有网
            if (CricleUtil.getNetWorkType(MyApplication.getApplication()) != -1)
            {
                // 如果sd卡中没有
                if (bitmap == null)
                {
                    // 从网上加载图片(网络出问题时最多重连3次)
                    bitmap = ImageUtil.getBitmap(imageUrl, 0);
                    // 如果图片下载成功，保存之
                    if (bitmap != null)
                    {
                        // 将图片保存到SD卡中
                        byte[] imageByte = ImageUtil.Bitmap2Bytes(bitmap);
                        // The download is saved as PNG bytes, so a later cache miss can read it
                        // back from disk without going to the network.
                        if (lastFlag != -1)
                        {
                            String lastPic = imageUrl.substring(lastFlag + 1);
                            File dir = new File(Constant.FILE_PATH + "/"
                                    + folderName);
                            // 如果该目录不存在，创建之
                            if (!dir.exists())
                            {
                                dir.mkdir();
                            }
                            File imageFile = new File(dir, lastPic);

                            CricleUtil.byte2File(imageFile.getAbsolutePath(), imageByte);
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }

    private Bitmap getBitmapFromMemCache(String key)
    {
        return mMemoryCache.get(key);
    }

    /**
     * 添加图片到缓存中
     * 
     * @param key
     *            URL地址
     * @param bitmap
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap)
    {
        // Keeps the first bitmap stored for a key and ignores null keys or bitmaps. It relies on
        // the cache that loadImage creates on its first call.
        if (key != null && bitmap != null)
        {
            // if cache not exist I put it into the cache
            if (getBitmapFromMemCache(key) == null)
            {
                mMemoryCache.put(key, bitmap);
            }
        }
    }

    /**
     * 设置保存图的文件夹
     * 
     * @param folderName
     */
    public void setFileName(String folderName)
    {
        // Affects every disk read and write made after the call, including jobs already queued but
        // not yet run.
        this.folderName = folderName;
    }

}
