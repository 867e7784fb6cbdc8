/*
 * Shows the detail page for one goods item, fetched from the server by the goodsId passed in the
 * Intent. initData reads the goods id, the user id and the stored latitude and longitude, then
 * asks for the detail and for the first page of related goods. Three AjaxCallBack fields parse the
 * replies with JsonUtil. The detail and related-goods replies go through the handler, whose
 * message 0 fills the product and store views and message 1 adds a row per related goods item. The
 * collect callback sets the collected and uncollected layouts itself. Static fields hold the user,
 * location, collection and paging state, so every instance of this activity shares them.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.cynolio.wisdomliftcircle.BaseFragmentActivity;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.GoodsDetailModel;
import com.cynolio.wisdomliftcircle.object.GoodsInfoModel;
import com.cynolio.wisdomliftcircle.object.OtherGoods;
import com.cynolio.wisdomliftcircle.object.RecommendGood;
import com.cynolio.wisdomliftcircle.object.SearchHotName;
import com.cynolio.wisdomliftcircle.object.StoreInfoModel;
import com.cynolio.wisdomliftcircle.util.AsyncImageLoader;
import com.cynolio.wisdomliftcircle.util.CommonUtil;
import com.cynolio.wisdomliftcircle.util.ImageUtil;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 功能：商品详情
 */
public class GoodsDetailActivity extends BaseFragmentActivity {
    /** 线性布局 */
    LinearLayout progressbar_layout;
    /** 用户个人信息 **/
    public static String userId; // 用户id
    /**
     * Both this and noNet_layout are hidden in initUIView and not shown again anywhere in this
     * class.
     */
    RelativeLayout loading_layout;
    RelativeLayout noNet_layout;
    /**
     * Static base offset that geneItem adds 10 to; nothing here changes it, so it stays 0.
     */
    public static int start = 0;
    /**
     * One loader is shared by the main goods image, the store image and every related-goods row.
     */
    AsyncImageLoader imageLoader = new AsyncImageLoader();

    /** 非收藏背景布局 */
    private RelativeLayout uncolletion_layout;
    /** 已收藏背景布局 */
    private RelativeLayout colletion_layout;
    /** 收藏布局 */
    private RelativeLayout if_collection;
    /** 点击加载数据 */
    private TextView loading_tv;
    /** 配送信息 */
    private TextView send_tv;
    /** 收藏这里的TextView */
    private TextView collection_text;
    /** 分享这里的TextView */
    private TextView share_text;
    /** 更多推荐布局 */
    private RelativeLayout goods_more_layout;
    /** 商店信息布局 */
    private RelativeLayout store_information_layout;
    /** 收藏人数 */
    private TextView collection_numble;
    /** 单位 */
    private TextView unit_info;
    /** 商品id */
    public String goodsId = null;
    /**
     * Next paging offset for geneItems, shared by all instances because it is static; geneItem
     * resets it to start + 10 and geneItems advances it by 5 per call.
     */
    public static int starts = 0;
    /** 用户收藏状态 */
    public static String collectedStatus = null;
    /**用户收藏状态 */
    public static String collectedStatusString = "";
    /** 收藏数量 */
    public static String collectedNum = "";
    /** 商品图片 */
    private ImageView goods_detail_img;
    /**
     * 特价描述
     */
    private TextView goods_description;
    /**
     * 商品价格
     */
    private TextView goods_price;
    /**
     * 特价价格
     */
    private TextView sale_price_text;
    /**
     * 原价布局
     */
    private RelativeLayout raw_price_layout;
    /**
     * 原价文字
     */
    private TextView raw_price_text;
    /**
     * 距离
     */
    private TextView distance_text;
    /**
     * 门店名称
     */
    private TextView store_name;
    /**
     * 门店地址
     */
    private TextView store_address;
    /**
     * 经营范围
     */
    private TextView operate_text;
    /**
     * 门店图片
     */
    private ImageView store_img;
    /**
     * These model fields keep the entries drawn by initGoodsDetail; storeInfoModel stays null
     * until the detail reply arrives, which the store click handlers check before using it.
     */
    GoodsDetailModel goodsDetailModel;
    GoodsInfoModel goodsInfoModel;
    StoreInfoModel storeInfoModel;
    OtherGoods oGoods;
    RecommendGood recommendGood; // 推荐商品
    // 经纬度
    public static String latitude = null;
    public static String longitude = null;

    /**
     * Replaced as a whole by the detail callback and read by handler message 0.
     */
    List<GoodsDetailModel> goodsDetailModels = new ArrayList<GoodsDetailModel>();
    /**
     * Only ever appended to, so entries from earlier collect replies stay in the list.
     */
    List<SearchHotName> searchHotNames = new ArrayList<SearchHotName>();
    /**
     * Replaced by each related-goods reply; handler message 2 clears it before asking again.
     */
    List<RecommendGood> recommendGoods = new ArrayList<RecommendGood>();
    /**
     * Container that initRecommendGoods appends one inflated row to per related goods item.
     */
    LinearLayout goods_recommend_layout;

    /**
     * Share controller obtained from the Umeng factory under a fixed descriptor; the content and
     * image are set on it in initData and it is opened from share_text.
     */
    final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    /**
     * Sets the title, prepares the share content, reads the Intent and preferences, then starts
     * both server requests when the network is up. Without a network, nothing is requested, so the
     * progress bar shown by initUIView stays visible.
     */
    @Override
    public void initData() {
        super.initData();
        showTop(true);
        topView.setTitle("商品");
        // 设置分享内容
        mController
                .setShareContent("友盟社会化组件（SDK）让移动应用快速整合社交分享功能，http://www.umeng.com/social");
        // 设置分享图片，参数2为图片的url地址
        mController.setShareMedia(new UMImage(this,
                "http://www.umeng.com/images/pic/banner_module_social.png"));

        // goodsId stays null when the Intent has no "goodsId" extra, and that null is still sent
        // as a request parameter.
        Intent intent = getIntent();
        if (intent.hasExtra("goodsId")) {
            goodsId = intent.getExtras().getString("goodsId");
        }
        if (intent.hasExtra("goodsName")) {
            String goodsName = intent.getExtras().getString("goodsName");
            topView.setTitle(goodsName);
        }
        // 获取用户ID
        SharedPreferences sp = getSharedPreferences("test",
                Context.MODE_PRIVATE);
        // A missing or empty stored id is sent as "0" for the detail request; the collect handlers
        // in initListener read the preference again and do not use this default.
        userId = sp.getString("userId", null);
        if (StringUtil.isNull(userId)) {
            userId = "0";
        }
        // 获取经纬度
        SharedPreferences sps = getSharedPreferences("latitudelongitude",
                Context.MODE_PRIVATE);
        // Either value is null when the location was never saved; it is still put into the request
        // map.
        latitude = sps.getString("latitude", null);
        longitude = sps.getString("longitude", null);
        // The detail request and the first related-goods request start together, so their replies
        // may arrive in either order; each fills its own views.
        if (CommonUtil.checkNetState(this)) {
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("goodsId", goodsId);
            params.put("userId", userId);
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            ServerUtil
                    .requestData(
                            "http://203.0.113.1:8080/ZHSHQ_Server/GoodsDetail",
                            params, callBack);

            // Loads the first page of related goods (offset 0, 10 items) through
            // recommendCallBack.
            geneItem();
        } else {
            ToastUtil.showLong(this, "网络异常，请检查网络！");
        }
    }

    /**
     * Inflates one child_recommend_goods row per item and appends it to goods_recommend_layout, so
     * a second reply adds rows below the existing ones instead of replacing them.
     */
    @SuppressWarnings("deprecation")
    private void initRecommendGoods(List<RecommendGood> recommendGoods) {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < recommendGoods.size(); i++) {
            // The field is overwritten on each pass; after the loop it holds the last item.
            recommendGood = recommendGoods.get(i);
            View view = inflater.inflate(R.layout.child_recommend_goods, null);
            goods_recommend_layout.addView(view);
            // findView
            ImageView recommendBar = (ImageView) view
                    .findViewById(R.id.good_recommend_bar);
            ImageView goods_img = (ImageView) view
                    .findViewById(R.id.goods_img);
            TextView goods_name = (TextView) view
                    .findViewById(R.id.goods_name);
            RelativeLayout goods_layout = (RelativeLayout) view
                    .findViewById(R.id.goods_layout);
            // The item is stored as the row's tag so the click listener opens the item that was
            // tapped, not whatever the recommendGood field holds by then.
            goods_layout.setTag(recommendGood);
            TextView goodsdescription_text = (TextView) view.findViewById(R.id.goodsdescription_text);
            TextView goods_price = (TextView) view
                    .findViewById(R.id.goods_price);
            TextView unit_tv = (TextView) view.findViewById(R.id.unit_tv);
            TextView raw_price_text = (TextView) view.findViewById(R.id.raw_price_text);
            TextView distance_text = (TextView) view.findViewById(R.id.distance_text);
            // Distance is hidden in every related row.
            distance_text.setVisibility(View.GONE);
            // set data
            ImageUtil.initListImage(imageLoader, view, goods_img,
                    recommendGood.getImage(), 0);
            goods_name.setText(recommendGood.getGoodsName());
            goodsdescription_text.setText(recommendGood.getIntroduction());
            goods_price.setText(recommendGood.getCurrentPrice());
            unit_tv.setText("/"+recommendGood.getUnit());
            raw_price_text.setText("原价："+recommendGood.getOldPrice());
            // Draws the old price struck through; setFlags sets the paint's whole flag set to this
            // one value.
            raw_price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // Opens another instance of this activity for the tapped item, passing its id and
            // name, which initData reads as "goodsId" and "goodsName".
            goods_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecommendGood rg = (RecommendGood) v.getTag();
                    Intent intent = new Intent();
                    // NO_HISTORY keeps the opened detail page out of the back stack once the user
                    // leaves it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.setClass(GoodsDetailActivity.this,
                            GoodsDetailActivity.class);
                    intent.putExtra("goodsId", rg.getGoodsId());
                    intent.putExtra("goodsName", rg.getGoodsName());
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * 设置回调函数，获取服务器端返回的结果
     */
    AjaxCallBack callBack = new AjaxCallBack() {
        @Override
        public boolean stop() {
            return false;
        }

        // Hides the progress bar whatever the status, so initUIView must have run before any reply
        // arrives. Only status 1 replaces goodsDetailModels and posts message 0; any other status
        // leaves the page without detail data.
        @Override
        public void callBack(ResponseEntity response) {
            String json = response.getContentAsString();
            BackValue backValue = JsonUtil
                    .parserGoodsDetail(json);
            progressbar_layout.setVisibility(View.GONE);
            if (backValue.getStatus() == 1) {
                goodsDetailModels = (List<GoodsDetailModel>) backValue
                        .getData();
                handler.sendEmptyMessage(0);
            }
        }
    };
    /**
     * Serves both geneItem and geneItems; on status 1 the new list replaces recommendGoods and
     * message 1 appends its rows.
     */
    AjaxCallBack recommendCallBack = new AjaxCallBack() {
        @Override
        public boolean stop() {
            return false;
        }

        @Override
        public void callBack(ResponseEntity response) {
            String json = response.getContentAsString();
            BackValue backValue = JsonUtil
                    .parserRecommendGoods(json);
            if (backValue.getStatus() == 1) {
                recommendGoods = (List<RecommendGood>) backValue.getData();
                handler.sendEmptyMessage(1);
            } else if (backValue.getStatus() == 0) {
                ToastUtil.showLong(GoodsDetailActivity.this,
                        "该区域暂未推广");
            }
        }
    };

    /**
     * 设置回调函数，获取服务器端返回的结果
     */
    AjaxCallBack collectCallBack = new AjaxCallBack() {
        @Override
        public boolean stop() {
            return false;
        }

        // Handles the reply to both collect and uncollect requests and switches the two layouts
        // directly from the returned status. The status and count arrive in the goodsName and
        // image fields of SearchHotName and are read as such.
        @Override
        public void callBack(ResponseEntity response) {
            String json = response.getContentAsString();
            BackValue backValue = JsonUtil
                    .parserUserHandleCollection(json);
            if (backValue.getStatus() == 1) {
                List<SearchHotName> searchTemp = (List<SearchHotName>) backValue
                        .getData();
                // Since entries are appended, the loop below leaves the status and count of the
                // list's last entry; when this reply is empty, those are still the values from an
                // earlier reply.
                searchHotNames.addAll(searchTemp);
                for (int i = 0; i < searchHotNames.size(); i++) {
                    SearchHotName searchHotName = searchHotNames
                            .get(i);
                    collectedStatusString = searchHotName.getGoodsName();
                    collectedNum = searchHotName.getImage();
                }
                // "1" shows the collected layout and a success toast, "0" shows the uncollected
                // one and a cancel toast; any other value changes nothing on screen.
                if (collectedStatusString.equals("1")) {
                    colletion_layout.setVisibility(View.VISIBLE);
                    uncolletion_layout.setVisibility(View.GONE);
                    collection_numble.setText(collectedNum + "人已收藏");
                    ToastUtil.showShort(GoodsDetailActivity.this, "收藏成功");
                } else if (collectedStatusString.equals("0")) {
                    colletion_layout.setVisibility(View.GONE);
                    uncolletion_layout.setVisibility(View.VISIBLE);
                    collection_numble.setText(collectedNum + "人已收藏");
                    ToastUtil.showShort(GoodsDetailActivity.this, "已取消收藏");
                }
            }
        }
    };

    /**
     * Created on the thread that builds the activity, so handleMessage runs there and updates the
     * views. Message 0 draws the detail, 1 adds related rows, 2 clears the list and reloads the
     * first page, 3 waits 2000 ms and then loads the next page of 5.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    initGoodsDetail(goodsDetailModels);
                    break;
                case 1:
                    initRecommendGoods(recommendGoods);
                    break;
                // Reloads from offset 0; geneItem also resets starts to 10.
                case 2:
                    recommendGoods.clear();
                    geneItem();
                    break;
                // Example: after geneItem starts is 10, so this loads items 10 to 14 and leaves
                // starts at 15.
                case 3:
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            geneItems();
                        }
                    }, 2000);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Takes the last entry of each nested list (detail, goods info, store info) and copies its
     * values into the views. When a list is empty, the freshly created blank model stands in for
     * it.
     */
    public void initGoodsDetail(List<GoodsDetailModel> goodsDetailModels) {

        // 当前详情信息
        goodsDetailModel = new GoodsDetailModel();
        // Only the last element matters; each pass overwrites the previous one.
        for (int i = 0; i < goodsDetailModels.size(); i++) {
            goodsDetailModel = goodsDetailModels.get(i);
        }
        List<GoodsInfoModel> goodsInfoModels = goodsDetailModel
                .getGoodsInfoModels();
        List<StoreInfoModel> storeInfoModels = goodsDetailModel
                .getStoreInfoModels();
        // These blank objects stay in place when the matching list is empty, so the store click
        // handlers then see a non-null store model.
        goodsInfoModel = new GoodsInfoModel();
        storeInfoModel = new StoreInfoModel();
        for (int i = 0; i < goodsInfoModels.size(); i++) {
            goodsInfoModel = goodsInfoModels.get(i);
        }
        for (int i = 0; i < storeInfoModels.size(); i++) {
            storeInfoModel = storeInfoModels.get(i);
        }

        // Only "1" switches to the collected layout; otherwise the layouts stay as they were, so
        // an uncollected item keeps the layout visibility set by the layout file.
        collectedStatus = goodsInfoModel.getCollectedStatus();
        if (collectedStatus.equals("1")) {
            colletion_layout.setVisibility(View.VISIBLE);
            uncolletion_layout.setVisibility(View.GONE);
        }
        //图片加载
        ImageUtil.initListImage(imageLoader, view, goods_detail_img,
                goodsInfoModel.getBigImage(), 0);

        // The store image is loaded with the same loader and position argument as the goods image.
        ImageUtil.initListImage(imageLoader, view, store_img,
                storeInfoModel.getStoreImage(), 0);
        // Name and introduction are joined with no separator.
        goods_description.setText(goodsInfoModel.getGoodsName() + goodsInfoModel.getIntroduction());
        // 特价
        goods_price.setText(goodsInfoModel.getCurrentPrice());
        unit_info.setText("/" + goodsInfoModel.getUnit());
        collection_numble.setText(goodsInfoModel.getCollectedNum()
                + "人已收藏");
        store_name.setText(storeInfoModel.getStoreName());
        // The old price is prefixed with a currency sign here, unlike the related-goods rows.
        raw_price_text.setText("原价:￥" + goodsInfoModel.getOldPrice());
        raw_price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        store_address.setText(storeInfoModel.getAddress());
        // Delivery info below is shown only when start price, phone and range are all non-empty
        // and the start price is not "0"; for example a start price of "0" keeps send_tv hidden,
        // as set in initUIView.
        operate_text.setText(storeInfoModel.getBusinessScope());
        // 配送价格，电话，配送范围
        if (!StringUtil.isNull(storeInfoModel.getSendPrice())
                && !StringUtil.isNull(storeInfoModel.getSendPhone())
                && !"0".equals(storeInfoModel.getSendPrice())
                && !StringUtil.isNull(storeInfoModel.getSendKm())) {
            // Price and phone are joined by two backspace characters, and the range goes on a new
            // line.
            send_tv.setVisibility(View.VISIBLE);
            send_tv.setText("配送起价：" + storeInfoModel.getSendPrice()
                    + "\b\b配送电话：" + storeInfoModel.getSendPhone()
                    + "\n配送范围：" + storeInfoModel.getSendKm());
        }


    }

    /**
     * Binds every view field used later; initGoodsDetail, the callbacks and initListener depend on
     * these being set first.
     */
    @Override
    public void initUIView() {
        super.initUIView();
        goods_recommend_layout = (LinearLayout) findViewById(R.id.goods_recommend_layout);
        goods_detail_img = (ImageView) findViewById(R.id.goods_detail_img);
        store_img = (ImageView) findViewById(R.id.store_img);
        goods_description = (TextView) findViewById(R.id.goods_description);
        goods_price = (TextView) findViewById(R.id.goods_price); // 特价
        collection_numble = (TextView) findViewById(R.id.collection_numble);
        sale_price_text = (TextView) findViewById(R.id.sale_price_text);
        raw_price_layout = (RelativeLayout) findViewById(R.id.raw_price_layout);
        raw_price_text = (TextView) findViewById(R.id.raw_price_text);
        distance_text = (TextView) findViewById(R.id.distance_text);
        store_name = (TextView) findViewById(R.id.store_name);
        store_address = (TextView) findViewById(R.id.store_address);
        operate_text = (TextView) findViewById(R.id.operate_text);
        colletion_layout = (RelativeLayout) findViewById(R.id.colletion_layout);
        uncolletion_layout = (RelativeLayout) findViewById(R.id.uncolletion_layout);
        if_collection = (RelativeLayout) findViewById(R.id.if_collection);
        collection_text = (TextView) findViewById(R.id.collection_text);
        loading_tv = (TextView) findViewById(R.id.loading_tv);
        goods_more_layout = (RelativeLayout) findViewById(R.id.goods_more_layout);
        store_information_layout = (RelativeLayout) findViewById(R.id.store_information_layout);
        share_text = (TextView) findViewById(R.id.share_text);
        // Share is hidden here and nothing in this class shows it, so its click listener is only
        // reachable if the view is made visible elsewhere.
        share_text.setVisibility(View.GONE);
        send_tv = (TextView) findViewById(R.id.send_tv);
        send_tv.setVisibility(View.GONE);
        unit_info = (TextView) findViewById(R.id.unit_info);
        progressbar_layout = (LinearLayout) findViewById(R.id.progressbar_layout);
        // Stays visible until the detail callback hides it, whatever the reply status.
        progressbar_layout.setVisibility(View.VISIBLE);
        loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
        loading_layout.setVisibility(View.GONE);
        noNet_layout = (RelativeLayout) findViewById(R.id.noNet_layout);
        noNet_layout.setVisibility(View.GONE);
    }

    /**
     * Wires the collect, uncollect, store and share clicks; each collect click reads the user id
     * again so a login made after the page opened is used.
     */
    @Override
    public void initListener() {
        super.initListener();
        // 获取用户ID
        SharedPreferences sp = getSharedPreferences("test",
                Context.MODE_PRIVATE); // 读取用户userId
        // Read without the "0" default that initData applies, so this can reset the static userId
        // to null.
        userId = sp.getString("userId", null);
        // 收藏
        uncolletion_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored user id the login screen is opened instead of sending a request.
                userId = getSharedPreferences("test",
                        Context.MODE_PRIVATE).getString(
                        "userId", null);
                if (StringUtil.isNull(userId)) {
                    NewLoginActivity.startLoginActivity(GoodsDetailActivity.this);
                } else {
                    LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                    params.put("goodsId", goodsId);
                    params.put("userId", userId);
                    // "1" asks the server to collect the item; the uncollect handler sends "0" to
                    // the same endpoint, and collectCallBack handles both replies.
                    params.put("collectedStatus", "1");
                    ServerUtil.requestData("http://203.0.113.1:8080/ZHSHQ_Server/UserHandleCollection",
                            params,
                            collectCallBack);
                }
            }
        });

        // 取消收藏
        colletion_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                userId = getSharedPreferences("test",
                        Context.MODE_PRIVATE).getString(
                        "userId", null);
                if(StringUtil.isNull(userId)){
                    NewLoginActivity.startLoginActivity(GoodsDetailActivity.this);
                }else {
                    LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                    params.put("goodsId", goodsId);
                    params.put("userId", userId);
                    params.put("collectedStatus", "0");
                    ServerUtil.requestData("http://203.0.113.1:8080/ZHSHQ_Server/UserHandleCollection",
                            params,
                            collectCallBack);
                }
            }
        });

        goods_more_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores taps until the detail reply has set a store model.
                if (storeInfoModel == null) return;
                Intent intent = new Intent();
                intent.setClass(GoodsDetailActivity.this, GoodsRecommendActivity.class);
                intent.putExtra("storeName", storeInfoModel.getStoreName());
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
            }
        });

        // Opens the store page with the store id and name from the current store model.
        store_information_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storeInfoModel == null) return;
                Intent intent = new Intent();
                intent.setClass(GoodsDetailActivity.this, StoreDetailRecommendActivity.class);
                intent.putExtra("storeId", storeInfoModel.getStoreId());
                intent.putExtra("storeName", storeInfoModel.getStoreName());
                startActivity(intent);
            }
        });

        // 分享
        share_text.setOnClickListener(new OnClickListener() {
            // Opens the share panel configured in initData.
            @Override
            public void onClick(View v) {
                mController.openShare(GoodsDetailActivity.this, false);
            }
        });
    }

    /**
     * Layout inflated for this activity, which supplies every id looked up in initUIView.
     */
    @Override
    public int getLayoutById() {
        return R.layout.activity_detail_goods;
    }

    /**
     * Requests the next page of 5 related items at offset starts, then advances starts by 5 so the
     * next call continues from there.
     */
    private void geneItems() {
        LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
        param.put("goodsId", goodsId);
        param.put("start", starts + "");
        param.put("pageSize", 5 + "");
        // The offset is advanced when the request is sent, not when its reply arrives, so a failed
        // reply still moves paging on.
        starts = starts + 5;
        ServerUtil.requestData("http://203.0.113.1:8080/ZHSHQ_Server/HotPromotGoods",
                param, recommendCallBack);
    }

    /**
     * Requests the first 10 related items, always from offset 0, and points starts just past them
     * for geneItems.
     */
    private void geneItem() {
        LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
        param.put("goodsId", goodsId);
        param.put("start", 0 + "");
        param.put("pageSize", 10 + "");
        // With start at 0, starts becomes 10.
        starts = start + 10;
        ServerUtil.requestData("http://203.0.113.1:8080/ZHSHQ_Server/GoodsDetailOthers",
                param, recommendCallBack);
    }

    /**
     * Reports the page resume to the MobclickAgent statistics.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    /**
     * Reports the page pause, pairing with the call in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }
}
