/*
 * Turns JSON reply strings from the server into the app's model objects, with one static parser
 * for each reply shape. Most parsers first read a top-level status and message. Only when status
 * equals 1 do they walk the data field, which is an array or an object, into a new list or model.
 * The result is packed into a BackValue or BackValues together with that status and message.
 * Defaults of -1, an empty string or an empty list are set before parsing, and exceptions are
 * caught and printed, so a caller gets those defaults back instead of an exception and has to
 * check status. Image and download paths that contain no "http" are made absolute by prepending a
 * fixed host prefix.
 */
package com.cynolio.wisdomliftcircle.util;

import com.cynolio.wisdomliftcircle.object.AttentionStore;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.BackValues;
import com.cynolio.wisdomliftcircle.object.ClassiftPrice;
import com.cynolio.wisdomliftcircle.object.ExchangeGoods;
import com.cynolio.wisdomliftcircle.object.ExchangeIntegral;
import com.cynolio.wisdomliftcircle.object.GoodsDe;
import com.cynolio.wisdomliftcircle.object.GoodsDetailModel;
import com.cynolio.wisdomliftcircle.object.GoodsDetails;
import com.cynolio.wisdomliftcircle.object.GoodsInfoModel;
import com.cynolio.wisdomliftcircle.object.HotDeal;
import com.cynolio.wisdomliftcircle.object.HotDistance;
import com.cynolio.wisdomliftcircle.object.Information;
import com.cynolio.wisdomliftcircle.object.InformationJudge;
import com.cynolio.wisdomliftcircle.object.IntegralGoods;
import com.cynolio.wisdomliftcircle.object.IntegralIsApply;
import com.cynolio.wisdomliftcircle.object.NearStore;
import com.cynolio.wisdomliftcircle.object.OtherGoods;
import com.cynolio.wisdomliftcircle.object.OtherStore;
import com.cynolio.wisdomliftcircle.object.PromotionGoodsByTime;
import com.cynolio.wisdomliftcircle.object.Recommend;
import com.cynolio.wisdomliftcircle.object.RecommendGood;
import com.cynolio.wisdomliftcircle.object.SearchHotName;
import com.cynolio.wisdomliftcircle.object.SearchList;
import com.cynolio.wisdomliftcircle.object.SearchStore;
import com.cynolio.wisdomliftcircle.object.StoreDe;
import com.cynolio.wisdomliftcircle.object.StoreDetail;
import com.cynolio.wisdomliftcircle.object.StoreDetailRecommend;
import com.cynolio.wisdomliftcircle.object.StoreDetailRecommendGood;
import com.cynolio.wisdomliftcircle.object.StoreInfoModel;
import com.cynolio.wisdomliftcircle.object.StoreNear;
import com.cynolio.wisdomliftcircle.object.StoreThree;
import com.cynolio.wisdomliftcircle.object.VillageModel;
import com.cynolio.wisdomliftcircle.object.VillageNames;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, and every method is static and builds its own result objects, so no parser
 * depends on an earlier call and they can be used in any order.
 */
public class JsonUtil {
	/***
	 * 周边获取小区
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserLocalVillage(String jsonStr) {
		// The result's data is a list of VillageNames, one for each element of the data array, in
		// array order. The list is created before parsing, so on a status other than 1 or on a
		// parse failure the data is an empty list rather than null.
		BackValue backValue = new BackValue();
		List<VillageNames> villages = new ArrayList<VillageNames>();
		// Stays -1 if the string is not JSON or has no integer status, and the message stays an
		// empty string in the same cases. The other parsers use the same defaults.
		int status = -1;
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			// Data is read only for status 1. Any other status returns the server's message with
			// an empty list.
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					// The cast throws if an element is not a JSON object, and the catch then ends
					// the loop while keeping the villages already added.
					JSONObject villageJson = (JSONObject) data.opt(i);
					VillageNames village = new VillageNames();
					// getString throws on a missing key, so an item without villageId, vDistance
					// or villageName ends the parse. For example, a status 1 reply whose third
					// item is missing a key yields a two-item list with status 1.
					village.setVillageId(villageJson
							.getString("villageId"));
					village.setVDistance(villageJson
							.getString("vDistance"));
					village.setVillageName(villageJson
							.getString("villageName"));
					villages.add(village);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Status and message are written even after a failure, so they hold whatever was read
		// before the exception.
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(villages);
		return backValue;
	}

	/**
	 * 获取小区
	 * 
	 * @param jsonStr
	 * @return
	 */

	public static BackValue parserLocalVillages(String jsonStr) {
		// Reads the same reply shape as parserLocalVillage but fills VillageModel objects, and the
		// vDistance key is stored through setDistance.
		BackValue backValue = new BackValue();
		List<VillageModel> villages = new ArrayList<VillageModel>();
		int status = -1;
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject villageJson = (JSONObject) data.opt(i);
					VillageModel village = new VillageModel();
					village.setVillageId(villageJson
							.getString("villageId"));
					village.setDistance(villageJson
							.getString("vDistance"));
					village.setVillageName(villageJson
							.getString("villageName"));
					villages.add(village);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(villages);
		return backValue;
	}

	/***
	 * 轮播图解析
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserShuffImages(String jsonStr) {
		// Builds a list of Recommend items from the data array. Each item keeps store and goods
		// ids, an integer linkType, a web url and an absolute image address.
		BackValue backValue = new BackValue();
		List<Recommend> recommends = new ArrayList<Recommend>();
		int status = -1;
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject recommendjson = (JSONObject) data.opt(i);
					Recommend recommend = new Recommend();
					recommend.setStoreId(recommendjson.getString("storeId"));
					recommend.setGoodsId(recommendjson.getString("goodsId"));
					// Read with getInt, so linkType must be convertible to an int. Otherwise the
					// item and every later item are dropped.
					recommend.setLinkType(recommendjson.getInt("linkType"));
					recommend.setWebUrl(recommendjson.getString("webUrl"));
					String img = recommendjson.getString("shufflingImage");
					// A value that contains "http" anywhere is used as is; otherwise the fixed
					// image host prefix is prepended. For example, /upload/a.jpg becomes the
					// prefix followed by /upload/a.jpg, while a value starting with https is kept
					// unchanged. Because the test scans the whole string, a relative path that
					// merely contains the letters http is also left as it is.
					if (img.indexOf("http") != -1) {
						recommend.setShufflingImage(img);
					} else {
						img = "http://pictures.example" + img;
						recommend.setShufflingImage(img);
					}
					recommends.add(recommend);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(recommends);
		return backValue;
	}

	/***
	 * 获取商店详情
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserStoreInfoDetail(String jsonStr) {
		// Here data is a single object, and the result's data is one StoreDetailRecommend. That
		// object is returned even on failure, with only the fields set before the error.
		BackValue backValue = new BackValue();
		StoreDetailRecommend storeDetailRecommend = new StoreDetailRecommend();
		int status = -1;
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONObject data = jsonObject.getJSONObject("data");
				storeDetailRecommend.setStoreId(data.getString("storeId"));
				storeDetailRecommend.setAddress(data.getString("address"));
				// Both image keys are read before either one is normalised, so a missing bigImage
				// aborts before storeImage is stored.
				String storeImage = data.getString("storeImage");
				String bigImage = data.getString("bigImage");
				if (storeImage.indexOf("http") != -1) {
					storeDetailRecommend.setStoreImage(storeImage);
				} else {
					storeImage = "http://pictures.example" + storeImage;
					storeDetailRecommend.setStoreImage(storeImage);
				}
				if (bigImage.indexOf("http") != -1) {
					storeDetailRecommend.setBigImage(bigImage);
				} else {
					bigImage = "http://pictures.example" + bigImage;
					storeDetailRecommend.setBigImage(bigImage);
				}
				// The remaining fields are copied as strings in this order. A missing key stops
				// the copy at that point and leaves the later setters uncalled.
				storeDetailRecommend.setBusinessScope(data
						.getString("businessScope"));
				storeDetailRecommend
						.setIntroduction(data.getString("introduction"));
				storeDetailRecommend
						.setPreferNum(data.getString("preferNum"));
				storeDetailRecommend.setPreferStatus(data
						.getString("preferStatus"));
				storeDetailRecommend
						.setsDistance(data.getString("sDistance"));
				storeDetailRecommend.setStoreName(data.getString("storeName"));
				storeDetailRecommend.setSendKm(data.getString("sendKm"));
				storeDetailRecommend.setService(data.getString("service"));
				storeDetailRecommend.setViews(data.getString("views"));
				storeDetailRecommend.setSendPhone(data.getString("sendPhone"));
				storeDetailRecommend.setSendPrice(data.getString("sendPrice"));			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(storeDetailRecommend);
		return backValue;
	}
	
	/***
	 * 用户登录解析
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserUserLogin(String jsonStr) {
		// The result's data is the userId string from data.userId when status is 1, and an empty
		// string otherwise.
		BackValue backValue = new BackValue();
		int status = -1;
		String message = "";
		String data ="";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				// getJSONObject throws if data is absent or not an object. In that case data stays
				// empty while status 1 is already recorded.
				data = jsonObject.getJSONObject("data").getString("userId");			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(data);
		return backValue;
	}
	/***
	 * 用户获取积分解析
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserUserIntegral(String jsonStr) {
		// integral is a top-level field, not under data, and it is read for status 1 and status 2
		// alike. For any other status, or on failure, the data is -1, stored through setData as a
		// boxed Integer.
		BackValue backValue = new BackValue();
		int status = -1;
		String message = "";
		int integral = -1;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
		    if(status==1){
		    	integral = jsonObject.getInt("integral");	
		    }else if(status==2){
		    	integral = jsonObject.getInt("integral");
		    }
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(integral);
		return backValue;
	}
	/***
	 * 用户注册
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserRegister(String jsonStr) {
		// Status 1 and status 2 both carry data.userId and are read the same way. Any other status
		// leaves the userId as an empty string.
		BackValue backValue = new BackValue();
		int status = -1;
		String message = "";
		String data ="";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
		    if(status==1){
		    	data = jsonObject.getJSONObject("data").getString("userId");	
		    }else if(status==2){
		    	data = jsonObject.getJSONObject("data").getString("userId");
		    }
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(data);
		return backValue;
	}
	
	/***
	 * 获取最近店铺id
	 * @param jsonStr
	 * @return
	 */
	public static BackValues parserStoreId(String jsonStr) {
		// Returns a BackValues, which adds an isExist integer beside status, message and data. The
		// data is the storeId string of the first array element only.
		BackValues backValue = new BackValues();
		List<StoreThree> storeThrees = new ArrayList<StoreThree>();
		int status = -1;
		String message = "";
		int isExist= -1;
		String storeId = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			// isExist is read before status is checked and must be present. If it is missing, the
			// exception skips the storeId read even for status 1, so isExist stays -1 and the data
			// stays empty.
			isExist=jsonObject.getInt("isExist");
			if (status == 1) {
				// Only element 0 is read. On an empty data array, opt(0) returns null, the cast
				// passes, and the following getString throws a NullPointerException that the catch
				// absorbs, leaving storeId empty.
				JSONObject storeJson =(JSONObject) jsonObject.getJSONArray("data").opt(0);
					StoreThree storeThree =new StoreThree();
					storeThree.setStoreId(storeJson.getString("storeId"));
					storeId =storeThree.getStoreId();
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setIsExist(isExist);
		backValue.setData(storeId);
		return backValue;
	}
	
	/***
	 *系统版本升级
	 * @param jsonStr
	 * @return
	 */
	public static BackValues parserVersionUpdate(String jsonStr) {
		// Reads status, message and versionCode from the top level, plus a download path for
		// status 1. The version code is carried in the isExist slot of BackValues and the path in
		// data.
		BackValues backValue = new BackValues();
		int status = -1;
		String message = "";
		int versionCode= -1;
		String path = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			// versionCode is required for every status. If it is absent, the path is not read and
			// isExist stays -1.
			versionCode=jsonObject.getInt("versionCode");
			if (status == 1) {
				path = jsonObject.getString("path");
				// Same rule as for images but with the download host prefix: a path with no "http"
				// in it gets the prefix, so /app/v2.apk becomes the prefix followed by
				// /app/v2.apk.
				if(path.indexOf("http")==-1){
					path = "http://downloads.example" + path;
				}
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setIsExist(versionCode);
		backValue.setData(path);
		return backValue;
	}
	
	/***
	 * 兑换积分解析
	 * @param jsonStr
	 * @return
	 */
	public static ExchangeIntegral parserExchangeIntegral(String jsonStr) {
		// Returns an ExchangeIntegral directly instead of a BackValue. Message, exchangeCode and
		// orderCode are read only when status is 1, so for any other status the message is empty
		// even if the reply carried one.
		ExchangeIntegral backValue = new ExchangeIntegral();
		int status = -1;
		String message = "";
		String exchangeCode = "";
		String orderCode = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			if (status == 1) {
				message = jsonObject.getString("message");
				// The three reads run in sequence, so a missing exchangeCode also leaves orderCode
				// empty, while the message is already set.
				exchangeCode = jsonObject.getString("exchangeCode");
				orderCode = jsonObject.getString("orderCode");	
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setExchangeCode(exchangeCode);
		backValue.setOrderCode(orderCode);
		return backValue;
	}
	
	/***
	 * 获取附近的店铺
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserNearStore(String jsonStr) {
		// Maps each data element to a NearStore with one normalised image and its name, business
		// scope, address and distance.
		BackValue backValue = new BackValue();
		List<NearStore> nearStores = new ArrayList<NearStore>();
		int status = -1;
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject nearstoreJson = (JSONObject) data.opt(i);
					NearStore nearStore = new NearStore();
					nearStore.setStoreId(nearstoreJson.getString("storeId"));
					String storeImage = nearstoreJson.getString("storeImage");
					if (storeImage.indexOf("http") != -1) {
						nearStore.setStoreImage(storeImage);
					} else {
						storeImage = "http://pictures.example" + storeImage;
						nearStore.setStoreImage(storeImage);
					}
					nearStore.setStoreName(nearstoreJson.getString("storeName"));
					nearStore.setBusinessScope(nearstoreJson
							.getString("businessScope"));
					nearStore.setAddress(nearstoreJson.getString("address"));
					// The distance key here is lowercase sdistance, while the store detail parsers
					// read sDistance with a capital D.
					nearStore.setSdistance(nearstoreJson.getString("sdistance"));
					nearStores.add(nearStore);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(nearStores);
		return backValue;
	}
	/***
	 * 解析展示店铺
	 * @param jsonStr
	 * @return
	 */
	
	public static BackValue parserStoreNear(String jsonStr) {
		// Like parserNearStore, but each StoreNear also gets a bigImage, prefer counts and
		// delivery fields. Both image keys are read before either is normalised, so an item
		// missing bigImage stops before its storeImage is set.
		BackValue backValue = new BackValue();
		List<StoreNear> storeNears = new ArrayList<StoreNear>();
		int status = -1;
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					StoreNear storeNear =new StoreNear();
					JSONObject storeNearsJson = (JSONObject) data.opt(i);
					storeNear.setStoreId(storeNearsJson.getString("storeId"));
					String storeImage = storeNearsJson.getString("storeImage");
					String bigImage = storeNearsJson.getString("bigImage");
					if (storeImage.indexOf("http") != -1) {
						storeNear.setStoreImage(storeImage);
					} else {
						storeImage = "http://pictures.example" + storeImage;
						storeNear.setStoreImage(storeImage);
					}
					if (bigImage.indexOf("http") != -1) {
						storeNear.setBigImage(bigImage);
					} else {
						bigImage = "http://pictures.example" + bigImage;
						storeNear.setBigImage(bigImage);
					}
					storeNear.setStoreName(storeNearsJson.getString("storeName"));
					storeNear.setBusinessScope(storeNearsJson
							.getString("businessScope"));
					storeNear.setAddress(storeNearsJson.getString("address"));
					storeNear.setSdistance(storeNearsJson.getString("sdistance"));
					storeNear.setPreferNum(storeNearsJson.getString("preferNum"));
					storeNear.setPreferStatus(storeNearsJson.getString("preferStatus"));
					storeNear.setIntroduction(storeNearsJson.getString("introduction"));
					storeNear.setSendKm(storeNearsJson.getString("sendKm"));
					storeNear.setSendPhone(storeNearsJson.getString("sendPhone"));
					storeNear.setSendPrice(storeNearsJson.getString("sendPrice"));
					storeNears.add(storeNear);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(storeNears);
		return backValue;
	}

	/***
	 * 获取热卖商品
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserHotDeal(String jsonStr) {
		// Builds HotDeal items whose picture comes from the goodsImage key. The input is first cut
		// down to its outermost braces, so extra characters around the JSON object do not break
		// parsing.
		BackValue backValue = new BackValue();
		List<HotDeal> hotDeals = new ArrayList<HotDeal>();
		int status = -1;
		String message = "";
		try {
			// Keeps the text from the first { through the last }, so a reply of abc{...}xyz
			// becomes {...}. With no { present, indexOf returns -1 and substring throws, and a
			// null string throws on indexOf. Both are caught and the defaults are returned.
			String jsonS = jsonStr.substring(jsonStr.indexOf("{"),
					jsonStr.lastIndexOf("}") + 1);
			JSONObject jsonObject = new JSONObject(jsonS);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject hotdealJson = (JSONObject) data.opt(i);
					HotDeal hotDeal = new HotDeal();
					String goodsImage = hotdealJson.getString("goodsImage");
					if (goodsImage.indexOf("http") != -1) {
						hotDeal.setGoodsImage(goodsImage);
					} else {
						goodsImage = "http://pictures.example" + goodsImage;
						hotDeal.setGoodsImage(goodsImage);
					}
					hotDeal.setGoodsId(hotdealJson.getString("goodsId"));
					hotDeal.setCurrentPrice(hotdealJson
							.getString("currentPrice"));
					hotDeal.setOldPrice(hotdealJson.getString("oldPrice"));
					hotDeal.setIntroduction(hotdealJson
							.getString("introduction"));
					hotDeal.setGoodsName(hotdealJson.getString("goodsName"));
					hotDeal.setUnit(hotdealJson.getString("unit"));
					hotDeals.add(hotDeal);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(hotDeals);
		return backValue;
	}

	/***
	 * 降价抢购
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserSalePrice(String jsonStr) {
		// Fills the same HotDeal model as parserHotDeal but reads the picture from the image key.
		// The string is parsed without trimming to braces, so any text around the JSON makes the
		// whole parse fail.
		BackValue backValue = new BackValue();
		List<HotDeal> hotDeals = new ArrayList<HotDeal>();
		int status = -1;
		String message = "";
		try {			
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject hotdealJson = (JSONObject) data.opt(i);
					HotDeal hotDeal = new HotDeal();
					String goodsImage = hotdealJson.getString("image");
					if (goodsImage.indexOf("http") != -1) {
						hotDeal.setGoodsImage(goodsImage);
					} else {
						goodsImage = "http://pictures.example" + goodsImage;
						hotDeal.setGoodsImage(goodsImage);
					}
					hotDeal.setGoodsId(hotdealJson.getString("goodsId"));
					hotDeal.setCurrentPrice(hotdealJson.getString("currentPrice"));
					hotDeal.setOldPrice(hotdealJson.getString("oldPrice"));
					hotDeal.setIntroduction(hotdealJson.getString("introduction"));
					hotDeal.setGoodsName(hotdealJson.getString("goodsName"));
					hotDeal.setUnit(hotdealJson.getString("unit"));
					hotDeals.add(hotDeal);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(hotDeals);
		return backValue;
	}
	
	/***
	 * 热销就近
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserHotDistance(String jsonStr) {
		// Trims to the outermost braces as parserHotDeal does, then builds HotDistance items whose
		// picture comes from image and whose distance comes from gDistance.
		BackValue backValue = new BackValue();
		List<HotDistance> hotDistances = new ArrayList<HotDistance>();
		int status = -1;
		String message = "";
		try {
			String jsonS = jsonStr.substring(jsonStr.indexOf("{"),
					jsonStr.lastIndexOf("}") + 1);
			JSONObject jsonObject = new JSONObject(jsonS);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject hotDistanceJson = (JSONObject) data.opt(i);
					HotDistance hotDistance = new HotDistance();
					String image = hotDistanceJson.getString("image");
					if (image.indexOf("http") != -1) {
						hotDistance.setGoodsImage(image);
					} else {
						image = "http://pictures.example" + image;
						hotDistance.setGoodsImage(image);
					}
					hotDistance.setGoodsId(hotDistanceJson
							.getString("goodsId"));
					hotDistance.setCurrentPrice(hotDistanceJson
							.getString("currentPrice"));
					hotDistance
							.setOldPrice(hotDistanceJson.getString("oldPrice"));
					hotDistance.setIntroduction(hotDistanceJson
							.getString("introduction"));
					hotDistance.setDistance(hotDistanceJson
							.getString("gDistance"));
					hotDistance.setGoodsName(hotDistanceJson
							.getString("goodsName"));
					hotDistance.setUnit(hotDistanceJson.getString("unit"));
					hotDistances.add(hotDistance);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(hotDistances);
		return backValue;
	}

	/***
	 * 商品搜索解析
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserGoodsSearch(String jsonStr) {
		// Each SearchList item combines goods fields with the owning store's id and name and the
		// gDistance value. The reply is parsed without brace trimming.
		BackValue backVale = new BackValue();
		List<SearchList> searchLists = new ArrayList<SearchList>();
		int status = -1;
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject searchJson = (JSONObject) data.opt(i);
					SearchList searchList = new SearchList();
					String image = searchJson.getString("image");
					if (image.indexOf("http") != -1) {
						searchList.setGoodsImage(image);
					} else {
						image = "http://pictures.example" + image;
						searchList.setGoodsImage(image);
					}
					searchList.setGoodsId(searchJson.getString("goodsId"));
					searchList.setCurrentPrice(searchJson
							.getString("currentPrice"));
					searchList.setGoodsName(searchJson.getString("goodsName"));
					searchList.setStoreId(searchJson.getString("storeId"));
					searchList.setIntroduction(searchJson
							.getString("introduction"));
					searchList.setStoreName(searchJson.getString("storeName"));
					searchList.setOldPrice(searchJson.getString("oldPrice"));
					searchList.setDistance(searchJson.getString("gDistance"));
					searchList.setUnit(searchJson.getString("unit"));
					searchLists.add(searchList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backVale.setStatus(status);
		backVale.setMessage(message);
		backVale.setData(searchLists);
		return backVale;

	}

	/***
	 * 热门搜索商品名
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserHotGoods(String jsonStr) {
		// Keeps only the name and the normalised image for each hot search entry, as SearchHotName
		// objects.
		BackValue backValue = new BackValue();
		List<SearchHotName> searchHotNames = new ArrayList<SearchHotName>();
		int status = -1;
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject hotSearchJson = (JSONObject) data.opt(i);
					SearchHotName searchHotName = new SearchHotName();
					searchHotName
							.setGoodsName(hotSearchJson.getString("goodsName"));
					String image = hotSearchJson.getString("image");
					if (image.indexOf("http") != -1) {
						searchHotName.setImage(image);
					} else {
						image = "http://pictures.example" + image;
						searchHotName.setImage(image);
					}
					searchHotNames.add(searchHotName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(searchHotNames);
		return backValue;
	}

	/***
	 * 模糊搜索店铺解析
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserStoreSearch(String jsonStr) {
		// Trims to the outermost braces, then maps each data element to a SearchStore. The image
		// is read before any other field, so a missing storeImage aborts on that item before
		// anything else is copied.
		BackValue backValue = new BackValue();
		List<SearchStore> searchStores = new ArrayList<SearchStore>();
		int status = -1;
		String message = "";
		try {
			String jsonS = jsonStr.substring(jsonStr.indexOf("{"),
					jsonStr.lastIndexOf("}") + 1);
			JSONObject jsonObject = new JSONObject(jsonS);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject searchJson = (JSONObject) data.opt(i);
					SearchStore searchStore = new SearchStore();
					String storeImage = searchJson.getString("storeImage");
					if (storeImage.indexOf("http") != -1) {
						searchStore.setStoreImage(storeImage);
					} else {
						storeImage = "http://pictures.example" + storeImage;
						searchStore.setStoreImage(storeImage);
					}
					searchStore.setBusinessScope(searchJson
							.getString("businessScope"));
					searchStore.setAddress(searchJson.getString("address"));
					searchStore.setSdistance(searchJson.getString("sdistance"));
					searchStore.setStoreId(searchJson.getString("storeId"));
					searchStore.setIntroduction(searchJson
							.getString("introduction"));
					searchStore.setStoreName(searchJson.getString("storeName"));
					searchStores.add(searchStore);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(searchStores);
		return backValue;
	}

	/***
	 * 商品详情
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserGoodsDetail(String jsonStr) {
		// Produces at most one GoodsDetailModel, wrapped in a list. That model holds a one-element
		// list of GoodsInfoModel and a one-element list of StoreInfoModel, each set only when its
		// section passes the presence check.
		BackValue backValue = new BackValue();
		List<GoodsDetailModel> goodsDetailModels = new ArrayList<GoodsDetailModel>();
		List<GoodsInfoModel> goodsInfoModels = new ArrayList<GoodsInfoModel>();
		List<StoreInfoModel> storeInfoModels = new ArrayList<StoreInfoModel>();
		int status = -1;
		String message = "";
		try {
			// When StringUtil.isNull returns true for the input, nothing is parsed and status
			// stays -1.
			if (!StringUtil.isNull(jsonStr)) {
				JSONObject item = new JSONObject(jsonStr);
				status = item.getInt("status");
				message = item.getString("message");
				if (status == 1) {
					JSONObject jsonObject = item.getJSONObject("data");

					GoodsDetailModel goodsDetailModel = new GoodsDetailModel();
					// goodsInfo is fetched with getString only to test it with StringUtil.isNull.
					// getString throws when the key is absent, so a reply without goodsInfo ends
					// in the catch and the result list stays empty.
					if (!StringUtil
							.isNull(jsonObject.getString("goodsInfo"))) {

						JSONObject jsonObjectGoodsInfo = jsonObject
								.getJSONObject("goodsInfo");
						GoodsInfoModel goodsInfoModel = new GoodsInfoModel();
						goodsInfoModel.setGoodsId(jsonObjectGoodsInfo
								.getString("goodsId"));
						String bigImage = jsonObjectGoodsInfo
								.getString("bigImage");
						if (bigImage.indexOf("http") != -1) {
							goodsInfoModel.setBigImage(bigImage);
						} else {
							bigImage = "http://pictures.example"
									+ bigImage;
							goodsInfoModel.setBigImage(bigImage);
						}
						goodsInfoModel
								.setCurrentPrice(jsonObjectGoodsInfo
										.getString("currentPrice"));
						goodsInfoModel.setGoodsName(jsonObjectGoodsInfo
								.getString("goodsName"));
						goodsInfoModel.setStoreId(jsonObjectGoodsInfo
								.getString("storeId"));
						goodsInfoModel.setIntroduction(jsonObjectGoodsInfo
								.getString("introduction"));
						goodsInfoModel.setOldPrice(jsonObjectGoodsInfo
								.getString("oldPrice"));
						goodsInfoModel.setCollectedNum(jsonObjectGoodsInfo
								.getString("collectedNum"));
						goodsInfoModel.setCollectedStatus(jsonObjectGoodsInfo
								.getString("collectedStatus"));
						goodsInfoModel.setUnit(jsonObjectGoodsInfo
								.getString("unit"));
						goodsInfoModels.add(goodsInfoModel);
						// A failure anywhere in this block or the storeInfo block skips the final
						// add. The result list is therefore either empty or holds one model with
						// every section that passed its check.
						goodsDetailModel.setGoodsInfoModels(goodsInfoModels);
					}
					// storeInfo is checked the same way. Its store image is normalised before the
					// other store fields are copied.
					if (!StringUtil.isNull(jsonObject.getString("storeInfo"))) {
						JSONObject jsonObjectStoreInfo = jsonObject
								.getJSONObject("storeInfo");

						StoreInfoModel storeInfoModel = new StoreInfoModel();
						String storeImage = jsonObjectStoreInfo
								.getString("storeImage");
						if (storeImage.indexOf("http") != -1) {
							storeInfoModel.setStoreImage(storeImage);
						} else {
							storeImage = "http://pictures.example"
									+ storeImage;
							storeInfoModel.setStoreImage(storeImage);
						}

						storeInfoModel.setStoreId(jsonObjectStoreInfo
								.getString("storeId"));
						storeInfoModel.setAddress(jsonObjectStoreInfo
								.getString("address"));
						storeInfoModel.setBusinessScope(jsonObjectStoreInfo
								.getString("businessScope"));
						storeInfoModel.setStoreName(jsonObjectStoreInfo
								.getString("storeName"));
						storeInfoModel.setsDistance(jsonObjectStoreInfo
								.getString("sDistance"));
						storeInfoModel.setSendKm(jsonObjectStoreInfo
								.getString("sendKm"));
						storeInfoModel.setSendPrice(jsonObjectStoreInfo
								.getString("sendPrice"));
						storeInfoModel.setSendPhone(jsonObjectStoreInfo
								.getString("sendPhone"));
						storeInfoModels.add(storeInfoModel);
						goodsDetailModel.setStoreInfoModels(storeInfoModels);
					}
					goodsDetailModels.add(goodsDetailModel);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(goodsDetailModels);
		return backValue;
	}

	/***
	 * 商品详情json解析
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserGoodsDetailJson(String jsonStr) {
		// In this version of the goods detail reply, goodsInfo and otherGoodsList are arrays. The
		// single GoodsDetails in the result holds a list of GoodsDe and a list of OtherGoods.
		BackValue backValue = new BackValue();
		List<GoodsDetails> goodsDetailsList = new ArrayList<GoodsDetails>();
		List<GoodsDe> gDes = new ArrayList<GoodsDe>();
		List<OtherGoods> otherGoods = new ArrayList<OtherGoods>();
		int status = -1;
		String message = "";
		try {
			if (!StringUtil.isNull(jsonStr)) {
				JSONObject item = new JSONObject(jsonStr);
				status = item.getInt("status");
				message = item.getString("message");
				if (status == 1) {
					JSONObject jObject = item.getJSONObject("data");
					GoodsDetails goodsDetails = new GoodsDetails();

					if (!StringUtil.isNull(jObject.getString("goodsInfo"))) {
						JSONArray jArray = jObject.getJSONArray("goodsInfo");
						for (int i = 0; i < jArray.length(); i++) {
							// optJSONObject returns null for a non-object element, and the next
							// getString then throws. That ends the parse and drops the
							// GoodsDetails, since it is added only at the end.
							JSONObject goodsJson = jArray.optJSONObject(i);
							GoodsDe goodsDetail = new GoodsDe();
							goodsDetail
									.setGoodsId(goodsJson.getString("goodsId"));
							String storeImage = goodsJson
									.getString("storeImage");
							String bigImage = goodsJson
									.getString("bigImage");
							// storeImage feeds setStoreImg and bigImage feeds setGoodsImage, each
							// getting the image host prefix when it contains no "http".
							if (storeImage.indexOf("http") != -1) {
								goodsDetail.setStoreImg(storeImage);
							} else {
								storeImage = "http://pictures.example"
										+ storeImage;
								goodsDetail.setStoreImg(storeImage);
							}
							if (bigImage.indexOf("http") != -1) {
								goodsDetail.setGoodsImage(bigImage);
							} else {
								bigImage = "http://pictures.example"
										+ bigImage;
								goodsDetail.setGoodsImage(bigImage);
							}
							goodsDetail.setCurrentPrice(goodsJson
									.getString("currentPrice"));
							goodsDetail.setGoodsName(goodsJson
									.getString("goodsName"));
							goodsDetail.setStoreId(goodsJson
									.getString("storeId"));
							goodsDetail
									.setIntroduction(goodsJson
											.getString("introduction"));
							goodsDetail.setOldPrice(goodsJson
									.getString("oldPrice"));
							goodsDetail.setStoreName(goodsJson
									.getString("storeName"));
							goodsDetail.setCollectedNum(goodsJson
									.getString("collectedNum"));
							goodsDetail.setCollectedStatus(goodsJson
									.getString("collectedStatus"));
							gDes.add(goodsDetail);
							// The same gDes list is handed to the holder on every pass, so the
							// holder sees every item. An empty goodsInfo array never calls this
							// setter, and the holder's goods list is not set by this method.
							goodsDetails.setGoodsDetails(gDes);
						}
					}
					// otherGoodsList follows the same presence check and shared-list pattern,
					// filling OtherGoods items from image and the goods fields.
					if (!StringUtil.isNull(jObject.getString("otherGoodsList"))) {
						JSONArray otherArray = jObject
								.getJSONArray("otherGoodsList");
						for (int i = 0; i < otherArray.length(); i++) {
							JSONObject otherObject = otherArray.optJSONObject(i);
							OtherGoods others = new OtherGoods();
							String image =otherObject.getString("image");
							if (image.indexOf("http") != -1) {
								others.setGoodsImage(image);
							} else {
								image = "http://pictures.example"
										+ image;
								others.setGoodsImage(image);
							}
							others.setGoodsId(otherObject.getString("goodsId"));
							others.setCurrentPrice(otherObject
									.getString("currentPrice"));
							others.setGoodsName(otherObject.getString("goodsName"));
							others.setStoreId(otherObject.getString("storeId"));
							others.setIntroduction(otherObject
									.getString("introduction"));
							others.setOldPrice(otherObject.getString("oldPrice"));
							otherGoods.add(others);
							goodsDetails.setOtherGoods(otherGoods);
						}
					}
					goodsDetailsList.add(goodsDetails);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(goodsDetailsList);
		return backValue;
	}

	/***
	 * 店铺详情json解析
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserStoreDetailJson(String jsonStr) {
		// Assembles one StoreDetail from two arrays under data. storeInfo becomes StoreDe items
		// and storeGoodsList becomes OtherStore items, and each list is set on the holder inside
		// its own loop.
		BackValue backValue = new BackValue();
		List<StoreDetail> storeDetails = new ArrayList<StoreDetail>();
		List<StoreDe> storeDes = new ArrayList<StoreDe>();
		List<OtherStore> otherStores = new ArrayList<OtherStore>();
		int status = -1;
		String message = "";
		try {
			if (!StringUtil.isNull(jsonStr)) {
				JSONObject item = new JSONObject(jsonStr);
				status = item.getInt("status");
				message = item.getString("message");
				if (status == 1) {
					JSONObject data = item.getJSONObject("data");
					StoreDetail storeDetail = new StoreDetail();
					if (!StringUtil.isNull(data.getString("storeInfo"))) {
						JSONArray sArray = data.getJSONArray("storeInfo");
						for (int i = 0; i < sArray.length(); i++) {
							JSONObject sObject = sArray.optJSONObject(i);
							StoreDe storeDe = new StoreDe();
							storeDe.setAddress(sObject.getString("address"));
							storeDe.setBusinessScope(sObject
									.getString("businessScope"));
							storeDe.setIntroduction(sObject
									.getString("introduction"));
							storeDe.setPreferNum(sObject
									.getString("preferNum"));
							storeDe.setPreferStatus(sObject
									.getString("preferStatus"));
							storeDe.setStoreId(sObject.getString("storeId"));
							// The store picture stored on StoreDe comes from the bigImage key,
							// normalised with the image host prefix.
							String bigImage = sObject.getString("bigImage");
							if (bigImage.indexOf("http") != -1) {
								storeDe.setStoreImage(bigImage);
							} else {
								bigImage = "http://pictures.example"
										+ bigImage;
								storeDe.setStoreImage(bigImage);
							}
							storeDe.setStoreName(sObject.getString("storeName"));
							storeDes.add(storeDe);
							storeDetail.setStoreDes(storeDes);
						}
					}
					// Each goods entry sets introduction, storeId, currentPrice and goodsId before
					// the image, so a missing image key aborts after those reads but before the
					// item is added.
					if (!StringUtil.isNull(data.getString("storeGoodsList"))) {
						JSONArray otherArray = data
								.getJSONArray("storeGoodsList");
						for (int i = 0; i < otherArray.length(); i++) {
							JSONObject otherObject = otherArray.optJSONObject(i);
							OtherStore otherStore = new OtherStore();
							otherStore.setIntroduction(otherObject
									.getString("introduction"));
							otherStore.setStoreId(otherObject
									.getString("storeId"));
							otherStore.setCurrentPrice(otherObject
									.getString("currentPrice"));
							otherStore
									.setGoodsId(otherObject.getString("goodsId"));
							String image = otherObject.getString("image");
							if (image.indexOf("http") != -1) {
								otherStore.setGoodsImage(image);
							} else {
								image = "http://pictures.example"
										+ image;
								otherStore.setGoodsImage(image);
							}
							otherStore.setGoodsName(otherObject
									.getString("goodsName"));
							otherStore.setOldPrice(otherObject
									.getString("oldPrice"));
							otherStores.add(otherStore);
							storeDetail.setOtherStores(otherStores);
						}
					}
					storeDetails.add(storeDetail);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(storeDetails);
		return backValue;
	}

	/**
	 * 获取我关注的店铺
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserMyPreferStore(String jsonStr) {
		// Maps data elements to AttentionStore items. Both storeImage and bigImage are required
		// and normalised separately, and the like count and status are kept as strings.
		BackValue backValue = new BackValue();
		List<AttentionStore> attentionStores = new ArrayList<AttentionStore>();
		int status = -1;
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject dataObject = (JSONObject) data.opt(i);
					AttentionStore attentionStore = new AttentionStore();
					attentionStore.setAddress(dataObject.getString("address"));
					String storeImage = dataObject.getString("storeImage");
					String bigImage = dataObject.getString("bigImage");
					if (storeImage.indexOf("http") != -1) {
						attentionStore.setStoreImage(storeImage);
					} else {
						storeImage = "http://pictures.example" + storeImage;
						attentionStore.setStoreImage(storeImage);
					}
					if (bigImage.indexOf("http") != -1) {
						attentionStore.setBigImage(bigImage);
					} else {
						bigImage = "http://pictures.example" + bigImage;
						attentionStore.setBigImage(bigImage);
					}
					attentionStore.setBusinessScope(dataObject
							.getString("businessScope"));
					attentionStore.setIntroduction(dataObject
							.getString("introduction"));
					attentionStore
							.setPreferNum(dataObject.getString("preferNum"));
					attentionStore.setPreferStatus(dataObject
							.getString("preferStatus"));
					attentionStore
							.setStoreId(dataObject.getString("storeId"));
					attentionStore.setStoreName(dataObject
							.getString("storeName"));
					attentionStores.add(attentionStore);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(attentionStores);
		return backValue;
	}
	/**
	 * 获得积分
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserIntegral(String jsonStr) {
		// Reads the points value as a string under data, with the key Integral starting with a
		// capital I. parserUserIntegral instead reads an integer integral at the top level. The
		// data here is an empty string unless status is 1.
		BackValue backValue = new BackValue();
		int status = -1;
		String message = "";
		String integral="";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
		    if(status==1){
		    	JSONObject dataObject=jsonObject.getJSONObject("data");
		    	integral = dataObject.getString("Integral");
		    	
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(integral);
		return backValue;
	}
	
/**
 * 兑换成功调用
 * @param jsonStr
 * @return
 */
public static BackValue parserExchangeSccess(String jsonStr) {
	// Reads orderCode from the top level whatever the status is. If the key is absent, status and
	// message are still returned with an empty order code.
	BackValue backValue = new BackValue();
	int status = -1;
	String message = "";
	String orderCode="";
	try {
		JSONObject jsonObject = new JSONObject(jsonStr);
		status = jsonObject.getInt("status");
		message = jsonObject.getString("message");
		orderCode = jsonObject.getString("orderCode");
	} catch (Exception e) {
		e.printStackTrace();
	}
	backValue.setStatus(status);
	backValue.setMessage(message);
	backValue.setData(orderCode);
	return backValue;
}
	
	/**
	 * 获取收藏的商品
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserUserListCollection(String jsonStr) {
		// Fills GoodsDe items from the data array, the same model that parserGoodsDetailJson uses.
		// Here the goods picture comes from the image key rather than bigImage.
		BackValue backValue = new BackValue();
		List<GoodsDe> goodsDes = new ArrayList<GoodsDe>();
		int status = -1;
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject dataObject = (JSONObject) data.opt(i);
					GoodsDe goodsDe = new GoodsDe();					
					String storeImage = dataObject.getString("storeImage");
					String image = dataObject.getString("image");
					if (storeImage.indexOf("http") != -1) {
						goodsDe.setStoreImg(storeImage);
					} else {
						storeImage = "http://pictures.example" + storeImage;
						goodsDe.setStoreImg(storeImage);
					}
					if (image.indexOf("http") != -1) {
						goodsDe.setGoodsImage(image);
					} else {
						image = "http://pictures.example" + image;
						goodsDe.setGoodsImage(image);
					}
					goodsDe.setCollectedNum(dataObject.getString("collectedNum"));
					goodsDe.setCollectedStatus(dataObject
							.getString("collectedStatus"));
					goodsDe.setCurrentPrice(dataObject
							.getString("currentPrice"));
					goodsDe.setIntroduction(dataObject
							.getString("introduction"));
					goodsDe.setStoreId(dataObject
							.getString("storeId"));
					goodsDe.setGoodsId(dataObject
							.getString("goodsId"));
					goodsDe.setGoodsName(dataObject.getString("goodsName"));
					goodsDe.setOldPrice(dataObject
							.getString("oldPrice"));
					goodsDe.setStoreName(dataObject.getString("storeName"));			
					goodsDes.add(goodsDe);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(goodsDes);
		return backValue;
	}
	/***
	 * 收藏操作结果
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserUserHandleCollection(String jsonStr) {
		// Wraps the single data object in a one-element list of SearchHotName. collectedStatus is
		// stored through setGoodsName and collectedNum through setImage, so callers read the two
		// values back from those slots. No image prefix is applied.
		BackValue backValue = new BackValue();
		List<SearchHotName> searchHotNames = new ArrayList<SearchHotName>();
		int status = -1;
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				// Here data has to be an object; an array makes getJSONObject throw and leaves the
				// list empty.
				JSONObject dataJson = jsonObject.getJSONObject("data");
					SearchHotName searchHotName = new SearchHotName();
					searchHotName
							.setGoodsName(dataJson.getString("collectedStatus"));
					searchHotName.setImage(dataJson.getString("collectedNum"));
					searchHotNames.add(searchHotName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(searchHotNames);
		return backValue;
	}
	/**
	 * 获取兑换码
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserIntegralIsApply(String jsonStr) {
		// Maps data elements to IntegralIsApply items holding code and exchangeCode strings and an
		// integer exchangeStatus. A value that getInt cannot read as an int ends the loop.
		BackValue backValue = new BackValue();
		List<IntegralIsApply> integralIsApplys = new ArrayList<IntegralIsApply>();
		int status = -1;
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray dataArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject dataJson = (JSONObject) dataArray.opt(i);
					IntegralIsApply integralIsApply = new IntegralIsApply();					
					integralIsApply.setCode(dataJson.getString("code"));
					integralIsApply.setExchangeCode(dataJson.getString("exchangeCode"));
					integralIsApply.setExchangeStatus(dataJson.getInt("exchangeStatus"));
					integralIsApplys.add(integralIsApply);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(integralIsApplys);
		return backValue;
	}
	
	/***
	 * 周边信息列表
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserInformation(String jsonStr) {
		// Copies fourteen string fields from each data element into Information items. Dates and
		// ids are kept as strings with no conversion.
		BackValue backValue = new BackValue();
		List<Information> informations = new ArrayList<Information>();
		int status = -1;
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					Information information =new Information();
					JSONObject informationJson = (JSONObject) data.opt(i);
					// Every key is required, and the first absent one ends parsing with only the
					// items completed before it.
					information.setChannelId(informationJson.getString("channelId"));
					information.setCreateDate(informationJson.getString("createDate"));
					information.setEndDate(informationJson.getString("endDate"));
					information.setNews(informationJson.getString("news"));
					information.setNewsId(informationJson.getString("newsId"));
					information.setParam1(informationJson.getString("param1"));
					information.setParam2(informationJson.getString("param2"));
					information.setParam3(informationJson.getString("param3"));
					information.setPushUserId(informationJson.getString("pushUserId"));
					information.setStartDate(informationJson.getString("startDate"));
					information.setTitle(informationJson.getString("title"));
					information.setType(informationJson.getString("type"));
					information.setUrl(informationJson.getString("url"));
					information.setVillageId(informationJson.getString("villageId"));
					informations.add(information);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(informations);
		return backValue;
	}
	
	/***
	 * 解析推送详情
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static Information parserInformationMessage(String jsonStr) {
		// Parses a bare object carrying news, title and url, with no status wrapper, into a new
		// Information. Only JSONException is caught: malformed JSON or a missing key returns the
		// object with the fields set before the failure, and any other runtime exception reaches
		// the caller.
		Information information = new Information();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			information.setNews(jsonObject.getString("news"));
			information.setTitle(jsonObject.getString("title"));
			information.setUrl(jsonObject.getString("url"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return information;
	}
	
	/**
	 * 点赞获取
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserStorePrefer(String jsonStr) {
		// Works like parserUserHandleCollection but with other keys: preferStatus goes into the
		// goodsName slot and preferNum into the image slot of one SearchHotName.
		BackValue backValue = new BackValue();
		List<SearchHotName> searchHotNames = new ArrayList<SearchHotName>();
		int status = -1;
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONObject dataJson = jsonObject.getJSONObject("data");
					SearchHotName searchHotName = new SearchHotName();
					searchHotName
							.setGoodsName(dataJson.getString("preferStatus"));
					searchHotName.setImage(dataJson.getString("preferNum"));
					searchHotNames.add(searchHotName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(searchHotNames);
		return backValue;
	}
	
	/**
	 * 周边信息判断
	 * @param jsonStr
	 * @return
	 */
	public static InformationJudge parserInformationJudge(String jsonStr) {
		// Reads only the top-level messageType integer. It stays -1 when the key is absent or the
		// string is not JSON, and there is no status or message to check.
		InformationJudge backValue = new InformationJudge();		
		int messageType = -1;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			messageType = jsonObject.getInt("messageType");
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setMessageType(messageType);
		return backValue;
	}
	
	/***
	 * 获取标签名
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserGoodsCategory(String jsonStr) {
		// Returns plain goodsName strings, one for each data element, instead of model objects.
		BackValue backValue = new BackValue();
		List<String> goodsNames = new ArrayList<String>();
		int status = -1;
		String message = "";	
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray dataArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject categoryJson=(JSONObject) dataArray.opt(i);
					String goodsName =categoryJson.getString("goodsName");
					goodsNames.add(goodsName);					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(goodsNames);
		return backValue;
	}
	
	/***
	 * 获取分类按照价格排序的商品
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserGoodsByNamePriceC(String jsonStr) {
		// Trims to the outermost braces, then builds ClassiftPrice items. This parser does not
		// read gDistance and sets it to null, so code that shares the model with the distance
		// parser must handle a null distance.
		BackValue backValue = new BackValue();
		List<ClassiftPrice> classiftPrices = new ArrayList<ClassiftPrice>();
		int status = -1;
		String message = "";
		try {
			String jsonS = jsonStr.substring(jsonStr.indexOf("{"),
					jsonStr.lastIndexOf("}") + 1);
			JSONObject jsonObject = new JSONObject(jsonS);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject goodsJson = (JSONObject) data.opt(i);
					ClassiftPrice classiftPrice = new ClassiftPrice();
					String image = goodsJson.getString("image");
					if (image.indexOf("http") != -1) {
						classiftPrice.setGoodsImage(image);
					} else {
						image = "http://pictures.example" + image;
						classiftPrice.setGoodsImage(image);
					}
					classiftPrice.setGoodsId(goodsJson.getString("goodsId"));
					classiftPrice.setCurrentPrice(goodsJson
							.getString("currentPrice"));
					classiftPrice.setOldPrice(goodsJson.getString("oldPrice"));
					classiftPrice.setIntroduction(goodsJson
							.getString("introduction"));
					classiftPrice.setGoodsName(goodsJson.getString("goodsName"));
					classiftPrice.setUnit(goodsJson.getString("unit"));
					classiftPrice.setgDistance(null);
					classiftPrices.add(classiftPrice);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(classiftPrices);
		return backValue;
	}
	
	/***
	 * 获取分类距离排序的商品
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserGoodsByNameDistanceC(String jsonStr) {
		// Same trimming and fields as parserGoodsByNamePriceC, except that gDistance is required
		// and copied, so an item without it ends the parse.
		BackValue backValue = new BackValue();
		List<ClassiftPrice> classiftPrices = new ArrayList<ClassiftPrice>();
		int status = -1;
		String message = "";
		try {
			String jsonS = jsonStr.substring(jsonStr.indexOf("{"),
					jsonStr.lastIndexOf("}") + 1);
			JSONObject jsonObject = new JSONObject(jsonS);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject goodsJson = (JSONObject) data.opt(i);
					ClassiftPrice classiftPrice = new ClassiftPrice();
					String image = goodsJson.getString("image");
					if (image.indexOf("http") != -1) {
						classiftPrice.setGoodsImage(image);
					} else {
						image = "http://pictures.example" + image;
						classiftPrice.setGoodsImage(image);
					}
					classiftPrice.setGoodsId(goodsJson.getString("goodsId"));
					classiftPrice.setCurrentPrice(goodsJson
							.getString("currentPrice"));
					classiftPrice.setOldPrice(goodsJson.getString("oldPrice"));
					classiftPrice.setIntroduction(goodsJson
							.getString("introduction"));
					classiftPrice.setGoodsName(goodsJson.getString("goodsName"));
					classiftPrice.setgDistance(goodsJson.getString("gDistance"));
					classiftPrice.setUnit(goodsJson.getString("unit"));
					classiftPrices.add(classiftPrice);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(classiftPrices);
		return backValue;
	}
	

	
	/***
	 * 分类推荐商品
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserRecommendGoods(String jsonStr) {
		// Maps data elements to RecommendGood items carrying goods, distance and store fields,
		// parsed without brace trimming.
		BackValue backValue = new BackValue();
		List<RecommendGood> recommendGoods = new ArrayList<RecommendGood>();
		int status = -1;
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject goodsJson = (JSONObject) data.opt(i);
					RecommendGood recommendGood = new RecommendGood();
					String image = goodsJson.getString("image");
					if (image.indexOf("http") != -1) {
						recommendGood.setImage(image);
					} else {
						image = "http://pictures.example" + image;
						recommendGood.setImage(image);
					}
					recommendGood.setGoodsId(goodsJson.getString("goodsId"));
					recommendGood.setCurrentPrice(goodsJson
							.getString("currentPrice"));
					recommendGood.setOldPrice(goodsJson.getString("oldPrice"));
					recommendGood.setIntroduction(goodsJson
							.getString("introduction"));
					recommendGood.setGoodsName(goodsJson.getString("goodsName"));
					recommendGood.setgDistance(goodsJson.getString("gDistance"));
					recommendGood.setStoreId(goodsJson.getString("storeId"));
					recommendGood.setStoreName(goodsJson.getString("storeName"));
					recommendGood.setUnit(goodsJson.getString("unit"));
					recommendGoods.add(recommendGood);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(recommendGoods);
		return backValue;
	}
	
	/***
	 * 获取某一类型积分兑换的商品
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserExchangeGoodsList(String jsonStr) {
		// Builds IntegralGoods items in which the exchange window dates, exchangeIntegral and
		// isExchange are all kept as strings. Each of the fourteen keys read must be present, or
		// the loop stops at that item.
		BackValue backValue = new BackValue();
		List<IntegralGoods> integralGoodss = new ArrayList<IntegralGoods>();
		int status = -1;
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject exchangeJson = (JSONObject) data.opt(i);
					IntegralGoods integralGoods = new IntegralGoods();
					String image = exchangeJson.getString("image");
					if (image.indexOf("http") != -1) {
						integralGoods.setImage(image);
					} else {
						image = "http://pictures.example" + image;
						integralGoods.setImage(image);
					}
					integralGoods.setCurrentPrice(exchangeJson
							.getString("currentPrice"));
					integralGoods.setExchangeEndDate(exchangeJson
							.getString("exchangeEndDate"));
					integralGoods.setExchangeIntegral(exchangeJson.getString("exchangeIntegral"));
					integralGoods.setExchangeStartDate(exchangeJson
							.getString("exchangeStartDate"));
					integralGoods.setgDistance(exchangeJson.getString("gDistance"));
					integralGoods.setGoodsId(exchangeJson.getString("goodsId"));
					integralGoods.setGoodsName(exchangeJson.getString("goodsName"));
					integralGoods.setIntroduction(exchangeJson
							.getString("introduction"));
					integralGoods.setIsExchange(exchangeJson.getString("isExchange"));
					integralGoods.setOldPrice(exchangeJson.getString("oldPrice"));
					integralGoods.setStoreId(exchangeJson.getString("storeId"));					
					integralGoods.setStoreName(exchangeJson.getString("storeName"));
					integralGoods.setUnit(exchangeJson.getString("unit"));
					integralGoodss.add(integralGoods);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(integralGoodss);
		return backValue;
	}
	
	/***
	 * 获取积分商品兑换码
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserGetOrderGoods(String jsonStr) {
		// Builds ExchangeGoods items. The price is read from the key current_price, not the
		// currentPrice key the other goods parsers use, so a reply shaped for the other parsers
		// fails here.
		BackValue backValue = new BackValue();
		List<ExchangeGoods> integralGoodss = new ArrayList<ExchangeGoods>();
		int status = -1;
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject exchangeJson = (JSONObject) data.opt(i);
					ExchangeGoods integralGoods = new ExchangeGoods();
					String image = exchangeJson.getString("image");
					if (image.indexOf("http") != -1) {
						integralGoods.setImage(image);
					} else {
						image = "http://pictures.example" + image;
						integralGoods.setImage(image);
					}					
					integralGoods.setCode(exchangeJson.getString("code"));
					integralGoods.setExchangeCode(exchangeJson.getString("exchangeCode"));
					integralGoods.setCurrentPrice(exchangeJson.getString("current_price"));
					integralGoods.setExchangeEndDate(exchangeJson.getString("exchangeEndDate"));
					integralGoods.setExchangeIntegral(exchangeJson.getString("exchangeIntegral"));
					integralGoods.setExchangeStartDate(exchangeJson.getString("exchangeStartDate"));
					integralGoods.setGoodsId(exchangeJson.getString("goodsId"));					
					integralGoods.setGoodsName(exchangeJson.getString("goodsName"));
					integralGoods.setStoreName(exchangeJson.getString("storeName"));
					integralGoodss.add(integralGoods);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(integralGoodss);
		return backValue;
	}
	
	
	/***
	 * 店铺推荐
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserStoreDetailRecommendGoods(String jsonStr) {
		// Reads the same fields as parserRecommendGoods but fills StoreDetailRecommendGood
		// objects.
		BackValue backValue = new BackValue();
		List<StoreDetailRecommendGood> storeDetailRecommendGoods = new ArrayList<StoreDetailRecommendGood>();
		int status = -1;
		String message = "";		
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject goodsJson = (JSONObject) data.opt(i);
					StoreDetailRecommendGood storeDetailRecommendGood = new StoreDetailRecommendGood();
					String image = goodsJson.getString("image");
					if (image.indexOf("http") != -1) {
						storeDetailRecommendGood.setImage(image);
					} else {
						image = "http://pictures.example" + image;
						storeDetailRecommendGood.setImage(image);
					}
					storeDetailRecommendGood.setGoodsId(goodsJson.getString("goodsId"));
					storeDetailRecommendGood.setCurrentPrice(goodsJson
							.getString("currentPrice"));
					storeDetailRecommendGood.setOldPrice(goodsJson.getString("oldPrice"));
					storeDetailRecommendGood.setIntroduction(goodsJson
							.getString("introduction"));
					storeDetailRecommendGood.setGoodsName(goodsJson.getString("goodsName"));
					storeDetailRecommendGood.setgDistance(goodsJson.getString("gDistance"));
					storeDetailRecommendGood.setStoreId(goodsJson.getString("storeId"));
					storeDetailRecommendGood.setStoreName(goodsJson.getString("storeName"));
					storeDetailRecommendGood.setUnit(goodsJson.getString("unit"));
					storeDetailRecommendGoods.add(storeDetailRecommendGood);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(storeDetailRecommendGoods);
		return backValue;
	}
	
	/***
	 * 用户反馈意见
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserFeedBack(String jsonStr) {
		// Reads only status and message. setData is never called, so the result's data is whatever
		// BackValue holds by default.
		BackValue backValue = new BackValue();
		int status = -1;
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		return backValue;
	}
	
	
	/***
	 * 降价抢购
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static BackValue parserPromotionGoodsByTime(String jsonStr) {
		// Maps data elements to PromotionGoodsByTime items with the picture from goodsImage, and
		// keeps the promotion start, end, order and remarks as strings. The reply is parsed
		// without brace trimming.
		BackValue backValue = new BackValue();
		List<PromotionGoodsByTime> promotionGoodsByTimes = new ArrayList<PromotionGoodsByTime>();
		int status = -1;
		String message = "";
		try {			
			JSONObject jsonObject = new JSONObject(jsonStr);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
			if (status == 1) {
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject promotionJson = (JSONObject) data.opt(i);
					PromotionGoodsByTime promotionGoodsByTime = new PromotionGoodsByTime();
					String goodsImage = promotionJson.getString("goodsImage");
					if (goodsImage.indexOf("http") != -1) {
						promotionGoodsByTime.setGoodsImage(goodsImage);
					} else {
						goodsImage = "http://pictures.example" + goodsImage;
						promotionGoodsByTime.setGoodsImage(goodsImage);
					}
					promotionGoodsByTime.setCurrentPrice(promotionJson.getString("currentPrice"));
					promotionGoodsByTime.setEndPromotionDate(promotionJson.getString("endPromotionDate"));
					promotionGoodsByTime.setGoodsId(promotionJson.getString("goodsId"));
					promotionGoodsByTime.setGoodsName(promotionJson.getString("goodsName"));
					promotionGoodsByTime.setIntroduction(promotionJson.getString("introduction"));
					promotionGoodsByTime.setIsPromotion(promotionJson.getString("isPromotion"));
					promotionGoodsByTime.setOldPrice(promotionJson.getString("oldPrice"));
					promotionGoodsByTime.setPromotionOrder(promotionJson.getString("promotionOrder"));
					promotionGoodsByTime.setPromotionRemarks(promotionJson.getString("promotionRemarks"));
					promotionGoodsByTime.setStartPromotionDate(promotionJson.getString("startPromotionDate"));
					promotionGoodsByTime.setUnit(promotionJson.getString("unit"));
					promotionGoodsByTimes.add(promotionGoodsByTime);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backValue.setStatus(status);
		backValue.setMessage(message);
		backValue.setData(promotionGoodsByTimes);
		return backValue;
	}
	
	
	
}
