/*
 * Tests sign-in, the points screens and exchanges, checking them against the stub server's first
 * user, whose balance starts at 3000. Most tests log in first, start MainActivity through
 * startMain, and walk from the mine tab to my points, points goods and an exchange screen. They
 * use the helpers myPoints, pointsGoods and openGoods, each of which waits for its data before
 * returning. Balances are read directly from server.users.get(0), orders from server.orders and
 * cash exchanges from server.exchangeRecords. Refusals are checked through the latest toast.
 */
package com.cynolio.wisdomliftcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.cynolio.wisdomliftcircle.push.PushMessageReceiver;
import com.cynolio.wisdomliftcircle.ui.MainActivity;
import com.cynolio.wisdomliftcircle.ui.activity.ExchangeMoneyActivity;
import com.cynolio.wisdomliftcircle.ui.activity.IntegralExchangeActivity;
import com.cynolio.wisdomliftcircle.ui.activity.IntegralHelpActivity;
import com.cynolio.wisdomliftcircle.ui.activity.IntegralMoreActivity;
import com.cynolio.wisdomliftcircle.ui.activity.MineIntegralActivity;
import com.cynolio.wisdomliftcircle.ui.activity.NewLoginActivity;
import com.cynolio.wisdomliftcircle.ui.dialog.IntegralDialog;
import com.cynolio.wisdomliftcircle.ui.fragment.MineFragment;

import stubserver.BackendServer;

/** Daily sign-in, my points, points goods and their exchange, exchange for money, help. */
public class PointsTest extends AppTestBase {
	/**
	 * Holds the latest MainActivity started. next(main, ...) reads the screen it launched.
	 */
	MainActivity main;

	/**
	 * Gives no position and waits for nothing; the tests read the sign-in dialog right after it
	 * returns.
	 */
	private MainActivity startMain() {
		main = start(MainActivity.class, null);
		return main;
	}

	/**
	 * Every balance check reads this first stub user.
	 */
	private BackendServer.User user() {
		return server.users.get(0);
	}

	/**
	 * Sets the text directly, with no key events. The screens read it when their button is
	 * clicked.
	 */
	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/**
	 * Idles after the click so the work the click posts runs before the caller checks.
	 */
	private static void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	/**
	 * Polls the latest toast, since the toast follows a server reply.
	 */
	private static void waitToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The day's sign-in dialog that the main screen shows. */
	private Dialog signInDialog() {
		// The latest dialog must be the sign-in IntegralDialog and still showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof IntegralDialog);
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void dailySignInAddsPoints() {
		login();
		startMain();
		// Taking the day's points moves the balance from 3000 to 3010.
		signInDialog().findViewById(R.id.my_integral_tv).performClick();
		waitToast("领取成功");
		assertEquals(3010, user().integral);
		// the same day the main screen offers no second sign-in
		startMain();
		// After the second start, the latest dialog is not showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void signInTwiceRefusedAndLoggedOutOpensLogin() {
		login();
		// Records today's date in the zone the test uses as already signed. The server then
		// refuses the sign-in and the balance stays 3000.
		user().signDays.add(LocalDate.now(ZoneId.of("Asia/Shanghai")).toString());
		startMain();
		signInDialog().findViewById(R.id.my_integral_tv).performClick();
		waitToast("今天已经签到过了");
		assertEquals(3000, user().integral);

		// Clearing these two preference files logs the app out, so the same dialog button now
		// opens login.
		app.getSharedPreferences("MY_RMBCost", 0).edit().clear().commit();
		app.getSharedPreferences("test", 0).edit().clear().commit();
		startMain();
		signInDialog().findViewById(R.id.my_integral_tv).performClick();
		next(main, NewLoginActivity.class);
	}

	/** Opens my points from the mine tab and waits for the points. */
	private MineIntegralActivity myPoints() {
		// Opens the mine tab, then its points row. Both clicks idle so each screen exists before
		// the next lookup.
		startMain();
		click(main.getWindow().getDecorView(), R.id.main_mine_layout);
		click(MineFragment.getMineFragment().getView(), R.id.integral_layout);
		MineIntegralActivity mine = next(main, MineIntegralActivity.class);
		// The balance is read before the wait, so the screen must show the balance as it stood
		// when opened.
		String points = String.valueOf(user().integral);
		waitFor(() -> points.equals(((TextView) mine.findViewById(R.id.integral_have_tv)).getText().toString()));
		return mine;
	}

	@Test
	public void myPointsAndTheWaysOn() {
		login();
		MineIntegralActivity mine = myPoints();
		// The screen shows the user and 3000 points, and the more link passes that balance as the
		// integral extra.
		assertTrue(showsText(mine.view, "zhangsan"));
		click(mine.view, R.id.convert_more_layout);
		assertEquals("3000", next(mine, IntegralMoreActivity.class).getIntent().getStringExtra("integral"));
		click(mine.view, R.id.exchange_money_text);
		next(mine, ExchangeMoneyActivity.class);
		click(mine.view, R.id.help_more_layout);
		IntegralHelpActivity help = next(mine, IntegralHelpActivity.class);
		assertTrue(showsText(help.getWindow().getDecorView(), "积分帮助"));
		assertTrue(showsText(help.view, "积分规则"));
	}

	@Test
	public void homePointsEntries() {
		startMain();
		View home = main.getWindow().getDecorView();
		// For each entry: clear the login, click to land on login, log in, then click again to
		// reach my points.
		for (int id : new int[] { R.id.main_integral_img, R.id.integral_img }) {
			app.getSharedPreferences("test", 0).edit().clear().commit();
			click(home, id);
			next(main, NewLoginActivity.class);
			login();
			click(home, id);
			next(main, MineIntegralActivity.class);
		}
	}

	/** Opens the points goods list from my points and waits for its rows. */
	private IntegralMoreActivity pointsGoods() {
		MineIntegralActivity mine = myPoints();
		click(mine.view, R.id.convert_more_layout);
		IntegralMoreActivity more = next(mine, IntegralMoreActivity.class);
		ListView list = (ListView) more.findViewById(R.id.integral_goods_listview);
		// The stub serves three points goods, and the tests pick rows by index 0 to 2.
		waitFor(() -> list.getChildCount() == 3);
		return more;
	}

	private IntegralExchangeActivity openGoods(IntegralMoreActivity more, int row) {
		return openGoods(more, row, true);
	}

	private IntegralExchangeActivity openGoods(IntegralMoreActivity more, int row, boolean pointsArrive) {
		ListView list = (ListView) more.findViewById(R.id.integral_goods_listview);
		list.getChildAt(row).performClick();
		IntegralExchangeActivity exchange = next(more, IntegralExchangeActivity.class);
		waitForReplies(exchange, pointsArrive);
		return exchange;
	}

	/** The order query and the user's points come back in either order: waits for both. */
	private static void waitForReplies(IntegralExchangeActivity exchange, boolean pointsArrive) {
		// Waits for the loading view to hide and, when pointsArrive is true, for the private
		// integral field to be set. With a stopped server that field stays null, so pointsArrive
		// false skips the second check.
		waitFor(() -> exchange.findViewById(R.id.progressbar_layout).getVisibility() == View.GONE
				&& (points(exchange) != null || !pointsArrive));
	}

	/**
	 * Reads IntegralExchangeActivity's private integral field by reflection; a missing field fails
	 * the test with an AssertionError.
	 */
	private static Object points(IntegralExchangeActivity exchange) {
		try {
			java.lang.reflect.Field field = IntegralExchangeActivity.class.getDeclaredField("integral");
			field.setAccessible(true);
			return field.get(exchange);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void pointsGoodsExchangeSpendsPoints() {
		login();
		givePosition();
		IntegralMoreActivity more = pointsGoods();
		ListView list = (ListView) more.findViewById(R.id.integral_goods_listview);
		assertTrue(showsText(list, "壹号生鲜(青菜)"));
		IntegralExchangeActivity exchange = openGoods(more, 0);
		// The first goods costs 250 points. Confirming takes the balance from 3000 to 2750 and
		// shows the order code and the exchange code.
		assertTrue(showsText(exchange.view, "250积分"));
		click(exchange.view, R.id.confirm_exchange_layout);
		waitFor(() -> exchange.findViewById(R.id.cancel_exchange_layout).isShown());
		assertEquals(2750, user().integral);
		String order = server.orders.get(0).orderCode;
		assertTrue(showsText(exchange.view, order));
		assertTrue(showsText(exchange.view, server.orders.get(0).exchangeCode));

		// opened again, the screen shows the order made
		IntegralExchangeActivity again = openGoods(more, 0);
		assertTrue(showsText(again.view, order));
		assertTrue(again.findViewById(R.id.cancel_exchange_layout).isShown());
		// Cancelling refunds the 250 points, back to 3000, and shows the confirm button again.
		click(again.view, R.id.cancel_exchange_layout);
		waitToast("取消成功");
		assertEquals(3000, user().integral);
		assertTrue(again.findViewById(R.id.confirm_exchange_layout).isShown());
	}

	@Test
	public void pushedExchangeShowsTheOrderGoods() {
		login();
		server.offers.get(0).currentPrice = ""; // a points goods with no cash price
		IntegralMoreActivity more = pointsGoods();
		((ListView) more.findViewById(R.id.integral_goods_listview)).getChildAt(0).performClick();
		// Builds the exchange screen from the started intent by hand, so the test can pause, stop
		// and destroy it before the push arrives.
		ActivityController<IntegralExchangeActivity> opened = Robolectric.buildActivity(IntegralExchangeActivity.class,
				shadowOf(more).getNextStartedActivity()).setup();
		waitForReplies(opened.get(), true);
		click(opened.get().view, R.id.confirm_exchange_layout);
		waitFor(() -> !server.orders.isEmpty());
		opened.pause().stop().destroy();
		BackendServer.Order order = server.orders.get(0);
		// The order's param carries the 250 points as a negative integral.
		assertTrue(order.param.contains("\"integral\":-250,"));

		// the shop's confirmation arrives by push and opens the exchange screen
		new PushMessageReceiver().onMessage(app, "{\"messageType\":2,\"status\":1,\"message\":\"兑换成功\",\"orderCode\":\""
				+ order.orderCode + "\"}", null);
		// The receiver starts an exchange screen for the order code. The test builds it from that
		// intent and waits for the order to load.
		IntegralExchangeActivity pushed = start(IntegralExchangeActivity.class, shadowOf(app).getNextStartedActivity());
		waitFor(() -> pushed.findViewById(R.id.progressbar_layout).getVisibility() == View.GONE);
		assertTrue(showsText(pushed.view, "壹号生鲜(青菜)"));
		assertTrue(showsText(pushed.view, order.exchangeCode));
		assertTrue(showsText(pushed.view, "已兑换"));
		// a second push while it is open marks it exchanged again
		new PushMessageReceiver().onMessage(app, "{\"messageType\":2,\"status\":1,\"orderCode\":\"" + order.orderCode + "\"}", null);
		idle();
		assertTrue(showsText(pushed.view, "已兑换"));
	}

	@Test
	public void exchangeWithTooFewPointsRefused() {
		login();
		IntegralMoreActivity more = pointsGoods();
		IntegralExchangeActivity exchange = openGoods(more, 2);
		// The third goods costs 4500, more than the 3000 held. The click is refused with a toast
		// straight after it.
		assertTrue(showsText(exchange.view, "4500积分"));
		click(exchange.view, R.id.confirm_exchange_layout);
		assertEquals("您的积分不够，请查看积分规则！", ShadowToast.getTextOfLatestToast());

		// points that could not be read are not taken as enough
		server.stop();
		IntegralExchangeActivity failed = openGoods(more, 0, false);
		click(failed.view, R.id.confirm_exchange_layout);
		assertEquals("检测积分异常，请重新加载！", ShadowToast.getTextOfLatestToast());
		assertTrue(server.orders.isEmpty());
	}

	@Test
	public void pointsGoodsScreenSendsExchangeRecord() {
		login();
		IntegralMoreActivity more = pointsGoods();
		click(more.view, R.id.other_layout);
		assertTrue(more.findViewById(R.id.other_integral_layout).isShown());
		// exchangeRecords keeps the typed account at index 3 and the exchange type, here "2", at
		// index 1.
		type(more.view, R.id.entry_alipay, "zhangsan@example.com");
		click(more.view, R.id.alipay_btn);
		waitToast("兑换申请已提交，24个小时内会给你兑换");
		assertTrue(more.isFinishing());
		// This exchange costs 2000 points, leaving 1000, and the screen closes.
		assertEquals(1000, user().integral);
		assertEquals("zhangsan@example.com", server.exchangeRecords.get(0)[3]);
		assertEquals("2", server.exchangeRecords.get(0)[1]);

		// with fewer than 2000 points the screen refuses
		IntegralMoreActivity poorer = pointsGoods();
		click(poorer.view, R.id.other_layout);
		type(poorer.view, R.id.entry_charge, "13900000000");
		// With 1000 points the screen itself refuses, and no second record is added.
		click(poorer.view, R.id.charge_btn);
		assertEquals("您的积分不够", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.exchangeRecords.size());
	}

	@Test
	public void exchangeForMoney() {
		login();
		MineIntegralActivity mine = myPoints();
		click(mine.view, R.id.exchange_money_text);
		ExchangeMoneyActivity money = next(mine, ExchangeMoneyActivity.class);
		// With an empty account the screen shows a toast and closes, sending nothing.
		click(money.view, R.id.charge_btn);
		waitToast("请填写兑换账号");
		assertTrue(money.isFinishing());
		assertTrue(server.exchangeRecords.isEmpty());

		click(mine.view, R.id.exchange_money_text);
		money = next(mine, ExchangeMoneyActivity.class);
		// The entry_charge exchange also costs 2000 points and is recorded as type "1".
		type(money.view, R.id.entry_charge, "13900000000");
		click(money.view, R.id.charge_btn);
		waitToast("兑换申请已提交，24个小时内会给你兑换");
		assertEquals(1000, user().integral);
		assertEquals("13900000000", server.exchangeRecords.get(0)[3]);
		assertEquals("1", server.exchangeRecords.get(0)[1]);
	}
}
