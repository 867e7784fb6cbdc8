package com.cynolio.wisdomliftcircle.util;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.AjaxTimeCallBack;
import com.android.pc.ioc.internet.FastHttp;
import com.android.pc.ioc.internet.InternetConfig;

import java.util.LinkedHashMap;

/**
 * 该类用于 连接网络
 */
public class ServerUtil
{

    /**
     * 访问网络数据
     * 
     * @param url
     *            ：访问地址
     * @param callBack
     *            ：回调借口
     */
    public static void requestTest(String url, AjaxCallBack callBack)
    {
        FastHttp.ajax(url, callBack);
    }

    /**
     * 异步加载网络数据
     * 
     * @param url
     *            网络地址
     * @param params
     *            访问所需要的参数
     * @param callBack
     *            回调借口
     */
    public static void requestData(String url,
            LinkedHashMap<String, String> params, AjaxCallBack callBack)
    {
        FastHttp.ajax(url, params, callBack);
    }

    /**
     * 通过配置文件异步访问网络
     * 
     * @param url
     *            网络地址
     * @param params
     *            访问所需要的参数
     * @param config
     *            需要设置的配置文件 {@link InternetConfig}
     * @param callBack
     *            回调借口
     */
    public static void requestDataWithConfig(String url,
            LinkedHashMap<String, String> params, InternetConfig config,
            AjaxCallBack callBack)
    {
        FastHttp.ajax(url, params, config, callBack);
    }

    /**
     * 异步加载轮播图，抽取服务器信息
     * 
     * @param url
     *            网络地址
     * @param params
     *            访问所需要的参数
     * @param callBack
     *            回调借口
     */
    public static void requestShuffImage(String url,
            LinkedHashMap<String, String> params, AjaxCallBack callBack)
    {
        FastHttp.ajax(url, params, callBack);
    }

    /**
     * 带有时间配置的访问
     * 
     * @param url
     *            网络地址
     * @param params
     *            访问所需要的参数
     * @param config
     *            需要设置的配置文件 {@link InternetConfig}
     * @param callBack
     *            回调借口
     */
    public static void requestDataWithConfigTime(String url,
            LinkedHashMap<String, String> params, InternetConfig config,
            AjaxTimeCallBack callBack)
    {
        FastHttp.ajax(url, params, config, callBack);
    }
}
