/*
 * Robolectric tests that drive the mine tab and the account screens against the backend
 * replacement started by AppTestBase. Each test builds MainActivity, clicks views, follows the
 * activity the app started with next(), and waits for a toast wherever the result depends on a
 * server reply from another thread. Login state lives in the "test" preferences: login() writes it
 * directly, the app writes it on success, and pref() reads it back. The last two tests cover the
 * update check: no dialog for the same version, and a dialog, download service and install intent
 * for a newer one.
 */
package com.cynolio.wisdomliftcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.cynolio.wisdomliftcircle.ui.MainActivity;
import com.cynolio.wisdomliftcircle.ui.activity.AboutActivity;
import com.cynolio.wisdomliftcircle.ui.activity.FeedBackActivity;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsDetailActivity;
import com.cynolio.wisdomliftcircle.ui.activity.MineAttenctionActivity;
import com.cynolio.wisdomliftcircle.ui.activity.MineCollecteActivity;
import com.cynolio.wisdomliftcircle.ui.activity.NewLoginActivity;
import com.cynolio.wisdomliftcircle.ui.activity.RegistractionActivity;
import com.cynolio.wisdomliftcircle.ui.activity.StoreDetailRecommendActivity;
import com.cynolio.wisdomliftcircle.ui.application.DownloadService;
import com.cynolio.wisdomliftcircle.ui.fragment.MineFragment;

/** The mine tab, login, registration, logout, my lists, feedback, about, update. */
public class AccountTest extends AppTestBase {
	/**
	 * Set by mineTab(); backToMain() and next() use it to drive the main screen's lifecycle and
	 * read the activities it started.
	 */
	ActivityController<MainActivity> main;

	/** Starts the app's main screen and opens the mine tab; returns the tab's view. */
	private View mineTab() {
		// setup() takes the activity through create, start and resume, so the tab layouts exist
		// before the click.
		main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.main_mine_layout).performClick();
		// Running the posted tab switch first means the mine fragment has a view when it is read.
		idle();
		return MineFragment.getMineFragment().getView();
	}

	/** The main screen comes back to the front, as after a screen it started closes. */
	private void backToMain() {
		// Pausing and resuming replays onResume, so whatever the screen refreshes there runs again
		// after a login or registration.
		main.pause().resume();
		idle();
	}

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	private static void waitToast(String text) {
		// Pumps the looper until the newest toast has this text; needed where the toast follows a
		// reply from the server thread.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void click(View root, int id) {
		root.findViewById(id).performClick();
		// Runs what the click posted, so checks made right after a click see its effects.
		idle();
	}

	private String pref(String key) {
		// Reads the same file the app writes; the null default separates a missing key from the
		// empty string that logout stores.
		return app.getSharedPreferences("test", Context.MODE_PRIVATE).getString(key, null);
	}

	@Test
	public void loginShowsNameOnMineTab() {
		View tab = mineTab();
		click(tab, R.id.login_text);
		// Fails unless the login text started NewLoginActivity, then builds that activity from the
		// started intent.
		NewLoginActivity login = next(main.get(), NewLoginActivity.class);
		type(login.view, R.id.entry_name, "zhangsan");
		type(login.view, R.id.entry_password, "123456");
		click(login.view, R.id.login_btn);
		// The success toast comes only after the server answers, so it is awaited rather than
		// asserted at once.
		waitToast("登录成功");
		assertTrue(login.isFinishing());
		// The server's first user, zhangsan, has id "1", which the app stores on success.
		assertEquals("1", pref("userId"));
		backToMain();
		assertTrue(showsText(tab, "zhangsan"));
		// A hidden login prompt is how the tab shows a logged-in user.
		assertFalse(tab.findViewById(R.id.login_layout).isShown());
	}

	@Test
	public void loginRefused() {
		View tab = mineTab();
		click(tab, R.id.login_text);
		NewLoginActivity login = next(main.get(), NewLoginActivity.class);
		type(login.view, R.id.entry_name, "zhangsan");
		click(login.view, R.id.login_btn);
		// An empty password is refused before any request, so the toast can be checked without
		// waiting.
		assertEquals("用户名或密码不能为空！", ShadowToast.getTextOfLatestToast());
		type(login.view, R.id.entry_password, "654321");
		click(login.view, R.id.login_btn);
		waitToast("用户名或密码错误");
		// With the server stopped, a correct password now gets the connection-failure toast
		// instead of the wrong-password one.
		server.stop();
		type(login.view, R.id.entry_password, "123456");
		click(login.view, R.id.login_btn);
		waitToast("网络连接失败，请稍后再试");
		assertFalse(login.isFinishing());
		// None of the three failures stored a user id or closed the screen.
		assertEquals(null, pref("userId"));
	}

	@Test
	public void registerNewNameLogsIn() {
		View tab = mineTab();
		click(tab, R.id.login_text);
		NewLoginActivity login = next(main.get(), NewLoginActivity.class);
		click(login.view, R.id.registraction_text);
		RegistractionActivity reg = next(login, RegistractionActivity.class);
		type(reg.view, R.id.register_text, "lisi");
		type(reg.view, R.id.password_text, "abc123");
		type(reg.view, R.id.confirm_password, "abc123");
		click(reg.view, R.id.register_btn);
		// Registration closes both the registration and the login screens once the success toast
		// is shown; the extra idle lets the finish calls posted after the toast run.
		waitToast("恭喜您，注册成功！");
		idle();
		assertTrue(reg.isFinishing());
		assertTrue(login.isFinishing());
		// The new user is the server's second, so gets id "2"; the password is not kept in
		// preferences.
		assertEquals("2", pref("userId"));
		assertEquals(null, pref("password"));
		backToMain();
		assertTrue(showsText(tab, "lisi"));
	}

	@Test
	public void registerChecksFieldsAndTakenName() {
		// login() only writes preferences, so the registration screen is started directly instead
		// of through the login screen.
		login();
		RegistractionActivity reg = start(RegistractionActivity.class, new Intent());
		type(reg.view, R.id.register_text, "zhangsan");
		type(reg.view, R.id.password_text, "abc123");
		type(reg.view, R.id.confirm_password, "abc124");
		click(reg.view, R.id.register_btn);
		// A mismatch is reported even though both passwords are well formed.
		assertEquals("您输入的密码不一致！", ShadowToast.getTextOfLatestToast());
		type(reg.view, R.id.password_text, "ab");
		type(reg.view, R.id.confirm_password, "ab");
		click(reg.view, R.id.register_btn);
		// "ab" has only two characters, so the format check refuses it.
		assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
		type(reg.view, R.id.register_text, "");
		type(reg.view, R.id.password_text, "abc123");
		type(reg.view, R.id.confirm_password, "abc123");
		click(reg.view, R.id.register_btn);
		// An empty name is refused locally, with the same message that also covers QQ and WeChat
		// names.
		assertEquals("用户名、QQ、微信任一个或者密码不能为空！", ShadowToast.getTextOfLatestToast());
		type(reg.view, R.id.register_text, "zhangsan");
		click(reg.view, R.id.register_btn);
		// The name check is the server's, so the toast is awaited; the user count stays at 1.
		waitToast("用户名已存在");
		assertFalse(reg.isFinishing());
		assertEquals(1, server.users.size());
	}

	@Test
	public void logout() {
		login();
		View tab = mineTab();
		assertTrue(showsText(tab, "zhangsan"));
		click(tab, R.id.exit_layout);
		assertEquals("正在退出当前账号", ShadowToast.getTextOfLatestToast());
		// Logout stores an empty string rather than removing the key, which is why pref() returns
		// "" and not null.
		assertEquals("", pref("userId"));
		assertTrue(tab.findViewById(R.id.login_layout).isShown());
		assertFalse(showsText(tab, "zhangsan"));
		click(tab, R.id.exit_layout);
		// A second logout click finds no user and only warns.
		assertEquals("您还没有登录！请先登录", ShadowToast.getTextOfLatestToast());
		click(tab, R.id.login_text);
		next(main.get(), NewLoginActivity.class);
	}

	/** Clicks the first row of a list once the list shows it. */
	private static void clickFirstRow(ListView list) {
		// Rows appear only after the list's request returns, so the click waits for the first
		// child view.
		waitFor(() -> list.getChildCount() > 0);
		list.getChildAt(0).performClick();
	}

	@Test
	public void myCollectedGoodsAndFollowedStores() {
		login();
		// Seeding is done under the server's lock because its replies are built off the main
		// thread.
		synchronized (server) {
			// Each pair is user id then item id: user 1 has collected goods 103 and follows store
			// 13.
			server.collections.add(new String[] { "1", "103" });
			server.prefers.add(new String[] { "1", "13" });
		}
		View tab = mineTab();
		click(tab, R.id.collention_layout);
		MineCollecteActivity collect = next(main.get(), MineCollecteActivity.class);
		ListView goods = (ListView) collect.findViewById(R.id.collect_list);
		clickFirstRow(goods);
		assertTrue(showsText(goods, "红富士 特价"));
		// The row passes its goods id to the detail screen as the "goodsId" extra.
		assertEquals("103", next(collect, GoodsDetailActivity.class).getIntent().getStringExtra("goodsId"));

		click(tab, R.id.attention_layout);
		MineAttenctionActivity attention = next(main.get(), MineAttenctionActivity.class);
		ListView stores = (ListView) attention.findViewById(R.id.attenction_list);
		clickFirstRow(stores);
		assertTrue(showsText(stores, "鲜果坊"));
		assertEquals("13", next(attention, StoreDetailRecommendActivity.class).getIntent().getStringExtra("storeId"));
	}

	@Test
	public void myListsLoggedOutOpenLogin() {
		View tab = mineTab();
		click(tab, R.id.collention_layout);
		// Logged out, both list entries open the login screen instead of their lists.
		next(main.get(), NewLoginActivity.class);
		click(tab, R.id.attention_layout);
		next(main.get(), NewLoginActivity.class);
	}

	@Test
	public void feedbackSentAndThanked() {
		View tab = mineTab();
		click(tab, R.id.feedback_layout);
		FeedBackActivity feedback = next(main.get(), FeedBackActivity.class);
		type(feedback.view, R.id.edit_text, "希望多些水果");
		click(feedback.view, R.id.upload_button);
		// The login check comes before the content check, so non-empty text is refused with the
		// login message.
		assertEquals("您还没有登录，请登录！", ShadowToast.getTextOfLatestToast());
		login();
		type(feedback.view, R.id.edit_text, "");
		click(feedback.view, R.id.upload_button);
		assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());
		type(feedback.view, R.id.edit_text, "希望多些水果");
		type(feedback.view, R.id.emain, "13900000000");
		click(feedback.view, R.id.upload_button);
		waitToast("谢谢您提出的宝贵的意见，我们会尽快完善...");
		// A sent opinion clears the input; the server keeps the text at index 1 of each feedback
		// row.
		assertEquals("", ((EditText) feedback.findViewById(R.id.edit_text)).getText().toString());
		assertEquals("希望多些水果", server.feedbacks.get(0)[1]);
	}

	@Test
	public void about() {
		View tab = mineTab();
		click(tab, R.id.about_layout);
		AboutActivity about = next(main.get(), AboutActivity.class);
		View root = about.getWindow().getDecorView();
		assertTrue(showsText(root, "关于"));
		// The about screen shows the app's version name, 1.0.
		assertTrue(showsText(root, "当前版本：1.0"));
		assertTrue(about.findViewById(R.id.cynolio_tv).isShown());
		assertFalse(about.findViewById(R.id.integral_tv).isShown());
	}

	@Test
	public void sameVersionIsTheLatest() {
		View tab = mineTab();
		click(tab, R.id.update_layout);
		assertTrue(ShadowToast.showedToast("正在检查更新中..."));
		waitToast("您现在是最新版");
		// When the server reports the app's own version, only the up-to-date toast appears, with
		// no dialog.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Runs the main looper's tasks one by one until the condition holds. */
	private static void runUntil(BooleanSupplier condition) {
		// Unlike waitFor, this runs one looper task at a time, so a state that holds only briefly
		// between two tasks is still seen.
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
			// When the looper is idle, the sleep gives the download thread time to post more work.
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			} else {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	@Test
	public void newerVersionDownloadsAndInstalls() throws Exception {
		// The server now reports version code 2 named "2.0", newer than the installed 1.0.
		server.setVersion(2, "2.0");
		View tab = mineTab();
		// the system creates the service for bindService
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				service.onBind(new Intent()));
		click(tab, R.id.update_layout);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到新版本", shadowOf(dialog).getTitle().toString());
		// Accepting the dialog makes the app start and bind DownloadService, checked through the
		// started-service intent below.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runUntil(() -> shadowOf(main.get()).peekNextStartedService() != null);
		Intent started = shadowOf(main.get()).getNextStartedService();
		assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
		// Hands the started intent to the service, as a bind would, so the service gets the
		// download details the app put in it.
		service.onBind(started); // as the system hands the bind intent to the service
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification exists only while downloading; runUntil catches it before it is
		// cancelled, then waitFor sees it gone.
		runUntil(() -> shadowOf(nm).size() == 1);
		waitFor(() -> shadowOf(nm).size() == 0);
		// When the download finishes, the app starts an install view of the saved package file.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The file name is built from the server's version name, "2.0".
		assertEquals("wisdomliftcircle-2.0.apk", apk.getName());
		// The saved file holds exactly the bytes the server sent.
		assertEquals("placeholder package wisdomliftcircle-2.0.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
	}
}
