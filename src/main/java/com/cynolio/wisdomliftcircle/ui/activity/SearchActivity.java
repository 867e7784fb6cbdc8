/*
 * Runs a search screen that fetches either goods or stores, chosen by the text of the shared
 * `spinner` label. Typing in `edit_input` goes through `setMarketType` to request suggestion
 * lists, with `searchType` 1. Submitting goes through `searchBegin` and `searchStart` to request
 * full results, with `searchType` 0. Each network callback stores its list in a field and posts a
 * numbered message to `handler`. The handler passes that list to the matching adapter, then calls
 * `showListVisible`, which decides from `searchType` and the list sizes which single view is
 * shown. `initData` relies on the views that `initUIView` looks up, and registers a receiver that
 * `onDestroy` unregisters.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.umeng.analytics.MobclickAgent;
import com.cynolio.wisdomliftcircle.BaseFragmentActivity;
import com.cynolio.wisdomliftcircle.CircleBack;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.dialog.SelectDialog;
import com.cynolio.wisdomliftcircle.net.Constant;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.SearchHotName;
import com.cynolio.wisdomliftcircle.object.SearchList;
import com.cynolio.wisdomliftcircle.object.SearchStore;
import com.cynolio.wisdomliftcircle.ui.MOnScrollListener;
import com.cynolio.wisdomliftcircle.ui.adapter.HotNameSearchAdapter;
import com.cynolio.wisdomliftcircle.ui.adapter.SearchListAdapter;
import com.cynolio.wisdomliftcircle.ui.adapter.SearchStoreAdapter;
import com.cynolio.wisdomliftcircle.ui.adapter.SearchTipAdapter;
import com.cynolio.wisdomliftcircle.ui.adapter.StoreSearchListAdapter;
import com.cynolio.wisdomliftcircle.util.CricleUtil;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * ClassName: SearchActivity
 * Description: 搜索页面
 */
public class SearchActivity extends BaseFragmentActivity {
    /**
     * Action string for the broadcast that `MyBroadcasts` listens for; a sender must use this
     * exact value to reach this screen.
     */
    public static final String ACTION_SearchFunction = "com.intent.action.SearchFunction";
    public static EditText edit_input;
    /**
     * Mode labels handed to `SelectDialog`; their text must match the `spinner` string comparisons
     * used throughout this class, or no branch will run.
     */
    public static ArrayList<String> selectList;
    ListView search_list_view, search_list_store, search_tip_list_view, search_tip_name_view;
    ImageView clear_img, btn_search;
    GridView search_hot_grid_view;
    /**
     * Static label whose text picks the mode for every request and callback: "商品" selects the
     * goods path and "商家" selects the store path.
     */
    public static TextView spinner = null;
    TextView back_text;
    /**
     * Coordinates are re-read from the "latitudelongitude" preferences before each request, so a
     * null here means no value was stored and null is sent as the parameter.
     */
    public static String latitude = null, longitude = null;
    public String searchStr;
    LinearLayout search_hot_layout, progressbar_layout;
    SelectDialog selectDialog;
    /**
     * While this is true, typing does not fire suggestion requests; every handler message resets
     * it to false.
     */
    public boolean isLoadingSearch = false;
    /**
     * 0 means the full result lists are on show and 1 means the suggestion lists are;
     * `showListVisible` reads it to choose which view to display.
     */
    public int searchType = 1;
    HotNameSearchAdapter hotNameSearchAdapter;
    SearchListAdapter searchListAdapter;
    StoreSearchListAdapter storeSearchListAdapter;
    RelativeLayout loading_layout, noNet_layout;
    TextView loading_tv;
    SearchStoreAdapter storeTipAdapter;
    SearchTipAdapter tipAdapter;
    /**
     * Hot names from the recommendation request; the screen shows them only when the input is
     * empty and the mode is goods.
     */
    List<SearchHotName> searchHotNames = new ArrayList<SearchHotName>();
    /**
     * Full results: `searchLists` holds goods and `storeSearchs` holds stores, both filled by
     * `searchCallBack`.
     */
    List<SearchList> searchLists = new ArrayList<SearchList>();
    List<SearchStore> storeSearchs = new ArrayList<SearchStore>();
    /**
     * Suggestions: `searchStores` holds stores and `searchnames` holds goods, both filled by
     * `tipCallBack`.
     */
    List<SearchStore> searchStores = new ArrayList<SearchStore>();
    List<SearchList> searchnames = new ArrayList<SearchList>();
    public MyBroadcasts mMyBroadcasts;

    @Override
    public int getLayoutById() {
        return R.layout.activity_search;
    }

    /**
     * Looks up every view that the later setup steps use, and hides the loading and no-network
     * panels from the start.
     */
    @Override
    public void initUIView() {
        super.initUIView();
        showTop(false);
        search_list_store = (ListView) this.findViewById(R.id.search_list_store);
        search_list_view = (ListView) this.findViewById(R.id.search_list_view);
        search_tip_list_view = (ListView) this.findViewById(R.id.search_tip_list_view);
        search_tip_name_view = (ListView) this.findViewById(R.id.search_tip_name_view);
        search_hot_grid_view = (GridView) this.findViewById(R.id.search_hot_grid_view);
        edit_input = (EditText) this.findViewById(R.id.edit_input);
        progressbar_layout = (LinearLayout) this.findViewById(R.id.progressbar_layout);
        loading_layout = (RelativeLayout) this.findViewById(R.id.loading_layout);
        noNet_layout = (RelativeLayout) this.findViewById(R.id.noNet_layout);
        loading_tv = (TextView) this.findViewById(R.id.loading_tv);
        loading_layout.setVisibility(View.GONE);
        noNet_layout.setVisibility(View.GONE);
        spinner = (TextView) this.findViewById(R.id.spinner);
        btn_search = (ImageView) this.findViewById(R.id.btn_search);
        back_text = (TextView) this.findViewById(R.id.back_text);
        clear_img = (ImageView) this.findViewById(R.id.clear_img);
        search_hot_layout = (LinearLayout) this.findViewById(R.id.search_hot_layout);
    }


    /**
     * Sets the default mode to goods and runs an immediate search if the caller passed a
     * "goodsName" extra. Then it binds the adapters, requests hot names for the stored village,
     * and registers the broadcast receiver.
     */
    @Override
    public void initData() {
        super.initData();
        showTop(false);
        selectList = new ArrayList<String>();
        selectList.add("商品");
        selectList.add("商家");
        ((View) clear_img.getParent()).setVisibility(View.GONE);
        spinner.setText("商品");
        Intent intent = getIntent();
        String goodsName = intent.getStringExtra("goodsName");
        // With a preset name, `searchStr` is assigned directly, because the text watcher is only
        // attached later in `initListener` and so does not set it here.
        if (!StringUtil.isNull(goodsName)) {
            edit_input.setText(goodsName);
            searchStr = goodsName;
            setMarketType();
            searchStart();
        }
        SharedPreferences preferencess = getSharedPreferences("latitudelongitude", Context.MODE_PRIVATE);
        latitude = preferencess.getString("latitude", null);
        longitude = preferencess.getString("longitude", null);
        storeTipAdapter = new SearchStoreAdapter(this);
        search_tip_name_view.setAdapter(storeTipAdapter);
        tipAdapter = new SearchTipAdapter(this);
        search_tip_list_view.setAdapter(tipAdapter);
        searchListAdapter = new SearchListAdapter(SearchActivity.this, view);
        search_list_view.setAdapter(searchListAdapter);
        storeSearchListAdapter = new StoreSearchListAdapter(SearchActivity.this, view);
        search_list_store.setAdapter(storeSearchListAdapter);
        hotNameSearchAdapter = new HotNameSearchAdapter(this, search_hot_grid_view);
        search_hot_grid_view.setAdapter(hotNameSearchAdapter);
        // The village id comes from the same preferences file as the coordinates and may be null
        // if none was saved.
        String villageId = preferencess.getString("villageId", null);
        LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
        param.put("villageId", villageId);
        ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/GoodsNamesSearchRecommended", param, hotCallBack);
        // Registration here is paired with the null-checked unregister in `onDestroy`.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SearchFunction);
        mMyBroadcasts = new MyBroadcasts();
        this.registerReceiver(mMyBroadcasts, intentFilter);
    }

    @Override
    protected void onDestroy() {
        if (mMyBroadcasts != null) {
            this.unregisterReceiver(mMyBroadcasts);
        }
        super.onDestroy();
    }


    @Override
    public void initListener() {
        super.initListener();
        edit_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each edit toggles the clear icon and, unless a load is pending, sends a suggestion
            // request for the current text; an empty text instead clears the lists through
            // `setMarketType`.
            @Override
            public void afterTextChanged(Editable s) {
                searchStr = edit_input.getText().toString();
                if (!StringUtil.isNull(searchStr)) {
                    ((View) clear_img.getParent()).setVisibility(View.VISIBLE);
                } else {
                    ((View) clear_img.getParent()).setVisibility(View.GONE);
                }
                if (isLoadingSearch == false) {
                    setMarketType();
                }
            }
        });

        back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edit_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action or a hardware Enter key; the null check is
                // there because editor actions can arrive without a key event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchBegin();
                    return true;
                } else {
                    return false;
                }
            }
        });
        clear_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires `afterTextChanged`, which hides the clear icon and,
                // through `setMarketType`, clears the lists and refreshes visibility.
                edit_input.setText("");
            }
        });


        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBegin();
            }
        });
        search_list_view.setOnScrollListener(new MOnScrollListener(new CircleBack() {

            @Override
            public void execute(Object... params) {
                searchListAdapter.notifyDataSetChanged();
            }
        }));
        search_list_store.setOnScrollListener(new MOnScrollListener(new CircleBack() {

            @Override
            public void execute(Object... params) {
                storeSearchListAdapter.notifyDataSetChanged();
            }
        }));
        // One callback is shared by both result lists and refreshes both adapters whenever the
        // listener reports state 1.
        final CircleBack scrollCallBack = new CircleBack() {
            @Override
            public void execute(Object... params) {
                // The first parameter is cast to `Integer` and compared after unboxing, so the
                // listener must pass an `Integer` there.
                Integer state = (Integer) params[0];
                if (state == 1) {
                    searchListAdapter.notifyDataSetChanged();
                    storeSearchListAdapter.notifyDataSetChanged();
                }
            }
        };
        search_list_view.setOnScrollListener(new MOnScrollListener(scrollCallBack));
        search_list_store.setOnScrollListener(new MOnScrollListener(scrollCallBack));
        spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, using the current `selectList` labels.
                selectDialog = new SelectDialog(SearchActivity.this, selectList);
                selectDialog.show();
            }
        });
    }


    /**
     * Handles the hot-names reply. It moves up to three entries that have an image to the front,
     * trims the list to at most nine, and posts message 3.
     */
    AjaxCallBack hotCallBack = new AjaxCallBack() {
        @Override
        public void callBack(ResponseEntity response) {
            String json = response.getContentAsString();
            BackValue backValue = JsonUtil.parserHotGoods(json);
            if (backValue.getStatus() == 1) {
                searchHotNames.clear();
                searchHotNames.addAll((List<SearchHotName>) backValue.getData());
                // `count` marks the next front slot. For example, with images only at indices 1
                // and 3 of [A,B,C,D], swapping 0↔1 and then 1↔3 gives [B,D,C,A], so the entries
                // with images lead.
                int count = 0;
                for (int i = 0; i < searchHotNames.size(); i++) {
                    SearchHotName thisSearchName = searchHotNames.get(i);
                    if (!StringUtil.isNull(thisSearchName.getImage())) {
                        Collections.swap(searchHotNames, count, i);
                        count++;
                    }
                    if (count == 3) {
                        break;
                    }
                }
                // `subList` returns a view of the list; a reply with 12 names keeps the first 9,
                // and one with 5 keeps all 5.
                if (searchHotNames.size() >= 9) {
                    searchHotNames = searchHotNames.subList(0, 9);
                } else {
                    searchHotNames = searchHotNames.subList(0, searchHotNames.size());
                }
                handler.sendEmptyMessage(3);
            }
        }

        @Override
        public boolean stop() {
            return false;
        }
    };

    /**
     * Handles full-search replies according to the current mode. Status 1 stores the list and
     * posts 0 or 5, or posts 2 if the list is empty. Any status other than 1 or 0 clears the
     * matching list and posts 2.
     */
    AjaxCallBack searchCallBack = new AjaxCallBack() {
        @Override
        public void callBack(ResponseEntity response) {
            String json = response.getContentAsString();
            if (spinner.getText().toString().equals("商品")) {
                BackValue backValue = JsonUtil.parserGoodsSearch(json);
                if (backValue.getStatus() == 1) {
                    progressbar_layout.setVisibility(View.GONE);
                    searchLists = (List<SearchList>) backValue.getData();
                    if (searchLists.size() > 0) {
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } else if (backValue.getStatus() == 0) {
                    progressbar_layout.setVisibility(View.GONE);
                    edit_input.setText("");
                    ToastUtil.showLong(SearchActivity.this, backValue.getMessage());
                } else {
                    searchLists.clear();
                    handler.sendEmptyMessage(2);
                }
            } else if (spinner.getText().toString().equals("商家")) {
                BackValue backValue = JsonUtil.parserStoreSearch(json);
                if (backValue.getStatus() == 1) {
                    progressbar_layout.setVisibility(View.GONE);
                    storeSearchs = (List<SearchStore>) backValue.getData();
                    if (storeSearchs.size() > 0) {
                        handler.sendEmptyMessage(5);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } else if (backValue.getStatus() == 0) {
                    progressbar_layout.setVisibility(View.GONE);
                    ToastUtil.showLong(SearchActivity.this, backValue.getMessage());
                } else {
                    storeSearchs.clear();
                    handler.sendEmptyMessage(2);
                }
            }
        }

        @Override
        public boolean stop() {
            return false;
        }
    };
    /**
     * Handles suggestion replies: goods lists post message 1 and store lists post message 4. A
     * status other than 1 leaves the earlier lists in place and posts nothing.
     */
    AjaxCallBack tipCallBack = new AjaxCallBack() {
        @Override
        public void callBack(ResponseEntity response) {
            String json = response.getContentAsString();
            if (spinner.getText().toString().equals("商品")) {
                BackValue backValue = JsonUtil.parserGoodsSearch(json);
                if (backValue.getStatus() == 1) {
                    searchnames = (List<SearchList>) backValue.getData();
                    handler.sendEmptyMessage(1);
                }
            } else if (spinner.getText().toString().equals("商家")) {
                BackValue backValue = JsonUtil.parserStoreSearch(json);
                if (backValue.getStatus() == 1) {
                    searchStores = (List<SearchStore>) backValue.getData();
                    handler.sendEmptyMessage(4);
                }
            }
        }

        @Override
        public boolean stop() {
            return false;
        }
    };
    /**
     * Callbacks only post message codes, and this handler applies them on the thread it was
     * created on. Codes 0/5 are results, 1/4 are suggestions, 3 is hot names, and 2 means nothing
     * to show.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message ends a pending load, including codes that carry no data.
            isLoadingSearch = false;
            switch (msg.what) {
                case 0:
                    searchListAdapter.putData(searchLists);
                    searchListAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    tipAdapter.putData(searchnames);
                    tipAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    progressbar_layout.setVisibility(View.GONE);
                    break;
                case 3:
                    hotNameSearchAdapter.putData(searchHotNames);
                    hotNameSearchAdapter.notifyDataSetChanged();
                    break;
                case 4:
                    storeTipAdapter.putData(searchStores);
                    storeTipAdapter.notifyDataSetChanged();
                    break;
                case 5:
                    storeSearchListAdapter.putData(storeSearchs);
                    storeSearchListAdapter.notifyDataSetChanged();
                    break;
            }
            // Visibility is recalculated after every message, so the view shown always follows the
            // latest lists and `searchType`.
            showListVisible();
        }
    };

    /**
     * Shows a toast instead of searching when the input is empty or when `getNetWorkType` returns
     * -1. Otherwise it shows the progress bar and runs `searchStart`.
     */
    public void searchBegin() {
        if (!StringUtil.isNull(edit_input.getText().toString())) {
            if (CricleUtil.getNetWorkType(SearchActivity.this) == -1) {
                Toast.makeText(this, getResources().getString(R.string.requestFailNetWork), Toast.LENGTH_LONG).show();
            } else {
                progressbar_layout.setVisibility(View.VISIBLE);
                searchStart();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_content), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends a suggestion request for `searchStr` when it is non-empty. When it is empty, it clears
     * all result and suggestion lists and posts 1 or 4 to the handler, so `showListVisible` can
     * fall back to hot names.
     */
    private void setMarketType() {
        if (!StringUtil.isNull(searchStr)) {
            searchType = 1;
            // Fresh suggestion lists are created before the request, so suggestions from the other
            // mode cannot be shown while the reply is pending.
            searchnames = new ArrayList<SearchList>();
            searchStores = new ArrayList<SearchStore>();
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            SharedPreferences preferencess = getSharedPreferences("latitudelongitude", Context.MODE_PRIVATE);
            latitude = preferencess.getString("latitude", null);
            longitude = preferencess.getString("longitude", null);
            if (spinner.getText().toString().equals("商品")) {
                params.put("start", "0");
                params.put("goodsName", searchStr);
                // Goods suggestions ask for up to 150 items, while store suggestions ask for 10;
                // both start at offset 0 and use `Constant.RADIUS`.
                params.put("pageSize", "150");
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                params.put("radius", String.valueOf(Constant.RADIUS));
                ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/GoodsByNamePrice2", params, tipCallBack);
            } else if (spinner.getText().toString().equals("商家")) {
                params.put("storeName", searchStr);
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                params.put("radius", String.valueOf(Constant.RADIUS));
                params.put("start", "0");
                params.put("pageSize", "10");
                ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/StoreByNameDistance", params, tipCallBack);
            }
        } else {
            searchLists.clear();
            searchnames.clear();
            searchStores.clear();
            if (spinner.getText().toString().equals("商品")) {
                handler.sendEmptyMessage(1);
            } else if (spinner.getText().toString().equals("商家")) {
                handler.sendEmptyMessage(4);
            }
        }
    }


    /**
     * Switches to result mode, hides every list, and replaces both result lists. It then sends the
     * full-search request for the current mode, and `searchCallBack` handles the reply.
     */
    public void searchStart() {
        searchType = 0;
        search_hot_layout.setVisibility(View.GONE);
        search_tip_list_view.setVisibility(View.GONE);
        search_tip_name_view.setVisibility(View.GONE);
        search_list_view.setVisibility(View.GONE);
        search_list_store.setVisibility(View.GONE);
        searchLists = new ArrayList<SearchList>();
        storeSearchs = new ArrayList<SearchStore>();
        // Only the store branch uses this trimmed text; the goods branch sends `searchStr` as it
        // is.
        String goodsName = edit_input.getText().toString().trim();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        SharedPreferences preferencess = getSharedPreferences("latitudelongitude", Context.MODE_PRIVATE);
        latitude = preferencess.getString("latitude", null);
        longitude = preferencess.getString("longitude", null);
        if (spinner.getText().toString().equals("商品")) {
            params.put("start", "0");
            params.put("goodsName", searchStr);
            params.put("pageSize", "150");
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            params.put("radius", String.valueOf(Constant.RADIUS));
            ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/GoodsByNameDistance2", params, searchCallBack);
        } else if (spinner.getText().toString().equals("商家")) {
            params.put("storeName", goodsName);
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            params.put("radius", String.valueOf(Constant.RADIUS));
            params.put("start", "0");
            params.put("pageSize", "10");
            ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/StoreByNameDistance", params, searchCallBack);
        }
    }

    /**
     * Hides every panel, then shows at most one, in this order: goods results, store results,
     * goods suggestions, store suggestions, then hot names.
     */
    public void showListVisible() {
        search_list_view.setVisibility(View.GONE);
        search_list_store.setVisibility(View.GONE);
        search_tip_list_view.setVisibility(View.GONE);
        search_tip_name_view.setVisibility(View.GONE);
        search_hot_layout.setVisibility(View.GONE);
        progressbar_layout.setVisibility(View.GONE);
        // For example, with `searchType` 0, an empty `searchLists` and three stores, the first
        // check fails and the store list is shown.
        if (searchType == 0 && searchLists.size() > 0) {
            search_list_view.setVisibility(View.VISIBLE);
        } else if (searchType == 0 && storeSearchs.size() > 0) {
            search_list_store.setVisibility(View.VISIBLE);
        } else if (searchType == 1 && searchnames.size() > 0) {
            search_tip_list_view.setVisibility(View.VISIBLE);
        } else if (searchType == 1 && searchStores.size() > 0) {
            search_tip_name_view.setVisibility(View.VISIBLE);
        } else {
            // Hot names appear only if some were loaded, the input is empty and the mode is goods;
            // otherwise everything stays hidden.
            if (searchHotNames.size() <= 0 || !StringUtil.isNull(edit_input.getText().toString()) || !spinner.getText().toString().equals("商品")) {
                return;
            }
            search_hot_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After the base class handles the intent, both result adapters are redrawn so their rows
     * reflect the change.
     */
    @Override
    public void notifyDataSetChanged(Intent intent) {
        super.notifyDataSetChanged(intent);
        searchListAdapter.notifyDataSetChanged();
        storeSearchListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts and ends the analytics session in step with the screen's resume and pause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Responds only to an intent whose "select" extra equals "1", by recalculating which list is
     * visible; other intents are ignored.
     */
    class MyBroadcasts extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("select")) {
                String arg = intent.getStringExtra("select");
                if (arg != null && arg.equals("1")) {
                    showListVisible();
                }
            }
        }
    }
}
