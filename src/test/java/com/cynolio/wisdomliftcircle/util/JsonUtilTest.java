/*
 * Runs JsonUtil's parser methods on hand-written JSON replies and checks what each one builds: the
 * status, message and data of the envelope, the server prefix put on relative image and download
 * paths, list items filled into the object classes in reply order, and items that keep their
 * fields through Java serialization. Each test writes its JSON with single quotes, which q() turns
 * into double quotes before parsing. List results come back through getData() as an Object, so
 * each test casts them to the list type it expects.
 */
package com.cynolio.wisdomliftcircle.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.object.BackValues;
import com.cynolio.wisdomliftcircle.object.ExchangeIntegral;
import com.cynolio.wisdomliftcircle.object.HotDeal;
import com.cynolio.wisdomliftcircle.object.Information;
import com.cynolio.wisdomliftcircle.object.IntegralGoods;
import com.cynolio.wisdomliftcircle.object.SearchHotName;
import com.cynolio.wisdomliftcircle.object.SearchList;
import com.cynolio.wisdomliftcircle.object.SearchStore;
import com.cynolio.wisdomliftcircle.object.StoreDetailRecommendGood;
import com.cynolio.wisdomliftcircle.object.VillageModel;
import com.cynolio.wisdomliftcircle.object.VillageNames;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The reply parsing that every screen rests on: envelope, image URLs and lists, through the real object classes.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

	/**
	 * Swaps every apostrophe, so a JSON value written here cannot itself hold one.
	 */
	private static String q(String json) {
		return json.replace('\'', '"');
	}

	@Test
	public void envelopeCarriesStatusMessageAndData() {
		// For a login reply, getData() is expected to be the userId string taken from the data
		// object, not the object itself.
		BackValue ok = JsonUtil.parserUserLogin(q("{'status':1,'message':'登录成功','data':{'userId':'42'}}"));
		assertEquals(1, ok.getStatus());
		assertEquals("登录成功", ok.getMessage());
		assertEquals("42", ok.getData());

		BackValue refused = JsonUtil.parserUserLogin(q("{'status':0,'message':'用户名或密码错误'}"));
		assertEquals(0, refused.getStatus());
		assertEquals("用户名或密码错误", refused.getMessage());
		// With no data key, getData() is expected to give "" rather than null.
		assertEquals("", refused.getData());

		// a failed request hands the parser empty content
		BackValue empty = JsonUtil.parserRegister("");
		// Empty content is expected to parse without throwing and give status -1.
		assertEquals(-1, empty.getStatus());
		assertEquals("", empty.getMessage());

		// isExist is read from the top level of the reply, next to status and message.
		BackValues recent = JsonUtil.parserStoreId(q("{'status':1,'message':'','isExist':1,'data':[{'storeId':'7'},{'storeId':'8'}]}"));
		assertEquals(1, recent.getIsExist());
		// Only the first entry's storeId ("7") is expected back, not a list of both.
		assertEquals("7", recent.getData());

		// exchangeCode and orderCode sit at the top level here, not inside a data object.
		ExchangeIntegral order = JsonUtil.parserExchangeIntegral(q("{'status':1,'message':'兑换成功','exchangeCode':'E1','orderCode':'O1'}"));
		assertEquals(1, order.getStatus());
		assertEquals("E1", order.getExchangeCode());
		assertEquals("O1", order.getOrderCode());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void relativeImagesGetTheServerPrefixAbsoluteOnesStay() {
		// The text before and after the object must not stop parsing, so the parser is expected to
		// find the JSON between them.
		String reply = q("junk{'status':1,'message':'','data':["
				+ "{'goodsImage':'/img/a.png','goodsId':'1','currentPrice':'2.5','oldPrice':'3','introduction':'i','goodsName':'苹果','unit':'斤'},"
				+ "{'goodsImage':'http://127.0.0.1:9/b.png','goodsId':'2','currentPrice':'1','oldPrice':'1','introduction':'','goodsName':'梨','unit':'个'}]}junk");
		List<HotDeal> deals = (List<HotDeal>) JsonUtil.parserHotDeal(reply).getData();
		assertEquals(2, deals.size());
		assertEquals("http://pictures.example/img/a.png", deals.get(0).getGoodsImage());
		// A value that is already an http URL is expected to be kept unchanged.
		assertEquals("http://127.0.0.1:9/b.png", deals.get(1).getGoodsImage());
		assertEquals("苹果", deals.get(0).getGoodsName());
		assertEquals("斤", deals.get(0).getUnit());

		BackValues update = JsonUtil.parserVersionUpdate(q("{'status':1,'message':'','versionCode':3,'path':'/apk/app.apk'}"));
		// versionCode 3 is carried in the isExist field of BackValues.
		assertEquals(3, update.getIsExist());
		// The download path gets a different prefix from the one put on image paths.
		assertEquals("http://downloads.example/apk/app.apk", update.getData());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void goodsListsFillTheSharedObjectClasses() {
		// One reply is parsed by two parsers, and each takes the keys its own class needs.
		String goods = q("{'status':1,'message':'','data':[{'image':'http://h/g.png','goodsId':'5','currentPrice':'9',"
				+ "'oldPrice':'12','introduction':'鲜','goodsName':'鸡蛋','gDistance':'300','storeId':'3','storeName':'壹号','unit':'盒'}]}");
		StoreDetailRecommendGood good = ((List<StoreDetailRecommendGood>) JsonUtil.parserStoreDetailRecommendGoods(goods).getData()).get(0);
		assertEquals("5", good.getGoodsId());
		assertEquals("鸡蛋", good.getGoodsName());
		assertEquals("盒", good.getUnit());
		assertEquals("12", good.getOldPrice());

		SearchList hit = ((List<SearchList>) JsonUtil.parserGoodsSearch(goods).getData()).get(0);
		// The gDistance key fills SearchList's distance.
		assertEquals("300", hit.getDistance());
		assertEquals("壹号", hit.getStoreName());
		assertEquals("3", hit.getStoreId());
		assertEquals("http://h/g.png", hit.getGoodsImage());

		// the collect toggle reuses SearchHotName: goodsName <- collectedStatus, image <- collectedNum
		SearchHotName toggle = ((List<SearchHotName>) JsonUtil.parserUserHandleCollection(
				q("{'status':1,'message':'','data':{'collectedStatus':'1','collectedNum':'15'}}")).getData()).get(0);
		// data is a single object here, not an array, yet the result is still a list with one
		// item.
		assertEquals("1", toggle.getGoodsName());
		assertEquals("15", toggle.getImage());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void villagesAndStoresComeBackInOrder() {
		String villages = q("{'status':1,'message':'','data':[{'villageId':'7','vDistance':'120','villageName':'东园'},"
				+ "{'villageId':'9','vDistance':'800','villageName':'西苑'}]}");
		// Both village parsers read the same reply, and entries are expected in reply order: index
		// 0 is villageId 7.
		List<VillageModel> list = (List<VillageModel>) JsonUtil.parserLocalVillages(villages).getData();
		assertEquals(2, list.size());
		// villageName is read as a field, while the id is read through its getter.
		assertEquals("东园", list.get(0).villageName);
		assertEquals("7", list.get(0).getVillageId());
		assertEquals("西苑", list.get(1).villageName);
		VillageNames near = ((List<VillageNames>) JsonUtil.parserLocalVillage(villages).getData()).get(1);
		// vDistance of the second entry ("800") fills VillageNames' distance.
		assertEquals("800", near.getDistance());

		List<SearchStore> stores = (List<SearchStore>) JsonUtil.parserStoreSearch(q("{'status':1,'message':'','data':[{'storeImage':'/s.png',"
				+ "'businessScope':'果蔬','address':'一路','sdistance':'50','storeId':'3','introduction':'小店','storeName':'壹号'}]}")).getData();
		// The relative storeImage "/s.png" gets the same picture prefix as goods images.
		assertEquals("http://pictures.example/s.png", stores.get(0).getStoreImage());
		assertEquals("50", stores.get(0).getSdistance());
		assertEquals("小店", stores.get(0).getIntroduction());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void itemsThatScreensPassInIntentsSurviveSerialization() throws Exception {
		List<Information> news = (List<Information>) JsonUtil.parserInformation(q("{'status':1,'message':'','data':[{'channelId':'c',"
				+ "'createDate':'2024-05-01 08:00:00','endDate':'','news':'开业','newsId':'1','param1':'','param2':'','param3':'',"
				+ "'pushUserId':'','startDate':'2024-05-02 09:30:00','title':'新店','type':'1','url':'http://h/n','villageId':'7'}]}")).getData();
		// If Information were not Serializable, writeObject would throw and the test would fail.
		Information info = roundTrip(news.get(0));
		assertEquals("新店", info.getTitle());
		assertEquals("2024-05-02 09:30:00", info.getStartDate());
		assertEquals("http://h/n", info.getUrl());

		List<IntegralGoods> offers = (List<IntegralGoods>) JsonUtil.parserExchangeGoodsList(q("{'status':1,'message':'','data':[{'image':'/p.png',"
				+ "'currentPrice':'5','exchangeEndDate':'2024-06-01','exchangeIntegral':'100','exchangeStartDate':'2024-05-01','gDistance':'10',"
				+ "'goodsId':'4','goodsName':'米','introduction':'','isExchange':'1','oldPrice':'6','storeId':'3','storeName':'壹号','unit':'袋'}]}")).getData();
		IntegralGoods offer = roundTrip(offers.get(0));
		assertEquals("100", offer.getExchangeIntegral());
		// The prefix added while parsing is expected to survive the serialization round trip.
		assertEquals("http://pictures.example/p.png", offer.getImage());
		assertEquals("3", offer.getStoreId());
	}

	@SuppressWarnings("unchecked")
	private static <T> T roundTrip(T item) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(item);
		out.close();
		Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// Checks that a new instance comes back, so the asserts that follow test the deserialized
		// copy and not the original object.
		assertTrue(back != item);
		return (T) back;
	}
}
