/*
 * Drives the 排查系统 screens one by one under Robolectric against a StubServerRule whose store holds
 * a "checkDevices" table, so each test can compare what a screen shows or sends with the stored
 * records. Screens are not chained for the test: each step clicks a control, takes the started
 * Intent with nextStarted and builds the next activity from it. It then waits with waitFor for the
 * asynchronous reply to fill a view. The edit and delete tests put the touched record back in
 * finally blocks. Printing tests enable the shadow Bluetooth adapter, take the first entry of the
 * printer dialog and count files under the "labels" folder of the app's files directory.
 */
package com.dorvalin.heiszh.check;

import static com.dorvalin.heiszh.mainactivity.MainTestSupport.decode;
import static com.dorvalin.heiszh.mainactivity.MainTestSupport.nextStarted;
import static com.dorvalin.heiszh.mainactivity.MainTestSupport.pick;
import static com.dorvalin.heiszh.mainactivity.MainTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.LoginActivity;
import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.check.dayin.ActivityCheckDayin;
import com.dorvalin.heiszh.dayin.DayinListActivity;
import com.dorvalin.heiszh.mainactivity.MainTestSupport;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 排查系统: its login, the device list with search, add, edit, delete, detail, and label printing. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CheckModuleTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	private static List<JsonObject> devices(String field, String value) {
		// Matches only records that have the field and whose value, read as a string, equals the
		// given one. Records lacking the field are skipped instead of failing on get().
		return StubServerRule.server().store.where("checkDevices", d -> d.has(field) && value.equals(d.get(field).getAsString()));
	}

	/** The check login, opened from the login screen's 排查系统 button. */
	private static ActivityCheckLogin checkLogin(String user, String password) {
		// Sets the "newtishigengxin" preference to false before the login screen is built.
		// commit() writes synchronously, so the value is in place when setup() runs.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("newtishigengxin", false).commit();
		LoginActivity hes = Robolectric.buildActivity(LoginActivity.class).setup().get();
		hes.findViewById(R.id.btn_check).performClick();
		// The check login is built from the Intent that the login screen's 排查系统 click started.
		ActivityCheckLogin login = Robolectric.buildActivity(ActivityCheckLogin.class, nextStarted(hes)).setup().get();
		((EditText) login.findViewById(R.id.edt_name)).setText(user);
		((EditText) login.findViewById(R.id.edt_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	private static ActivityCheckMain list() {
		final ActivityCheckMain main = Robolectric
				.buildActivity(ActivityCheckMain.class, nextStarted(checkLogin("check01", "Check_123"))).setup().get();
		// The test takes a non-empty item counter as the sign that the first list reply has
		// arrived.
		waitFor(() -> ((TextView) main.findViewById(R.id.tvItemCnter)).getText().length() > 0);
		return main;
	}

	private static ListView listView(android.app.Activity a) {
		return (ListView) a.findViewById(R.id.list_equipment);
	}

	/** Rows of a pull-to-refresh list without its header and footer. */
	private static int rows(ListView list) {
		// Example: an adapter count of 7 with one header and one footer gives 5 data rows. A list
		// with no adapter yet counts as 0, so waitFor can poll it before loading ends.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The view of a row as the list shows it. */
	private static View row(ListView list, int i) {
		ListAdapter a = list.getAdapter();
		// The position is shifted past the headers, so i = 0 is the first data row. A null
		// convertView makes the adapter build a fresh view.
		return a.getView(i + list.getHeaderViewsCount(), null, list);
	}

	private static String text(View root, String tag) {
		// Row fields are found by view tag, such as "EquName", not by id.
		return ((TextView) root.findViewWithTag(tag)).getText().toString();
	}

	private static void search(final ActivityCheckMain main, int field, String value) {
		final String before = ((TextView) main.findViewById(R.id.tvItemCnter)).getText().toString();
		main.findViewById(R.id.btnChaxun).performClick();
		((EditText) main.popupWindowSearch.mView.findViewById(field)).setText(value);
		((TextView) main.findViewById(R.id.tvItemCnter)).setText("");
		main.popupWindowSearch.mView.findViewById(R.id.btnChaxun).performClick();
		waitFor(() -> ((TextView) main.findViewById(R.id.tvItemCnter)).getText().length() > 0);
	}

	private static void clickDialogButton(String text) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Tries the positive, negative and neutral buttons in turn and clicks the first whose
		// label equals the text. If none matches, the test fails with an AssertionError naming the
		// label.
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
			Button b = d.getButton(which);
			if (b != null && text.equals(b.getText().toString())) {
				b.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Opens a picker of the add/edit screen and takes its first row. */
	private static void pickFirst(final ActivityCheckAddShebei add, int field) {
		add.findViewById(field).performClick();
		// The picker list lives in the screen's view_popupXuanze popup and fills asynchronously,
		// hence the wait for rows.
		final ListView list = (ListView) add.view_popupXuanze.findViewById(R.id.list_equipment);
		waitFor(() -> rows(list) > 0);
		// Clicking at the header count selects the first data row.
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
	}

	@Test
	public void checkLoginRefusesAWrongPassword() {
		ActivityCheckLogin login = checkLogin("check01", "Check_999");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(MainTestSupport.nextScreen(login));
	}

	@Test
	public void listShowsTheDevicesAndSearchNarrowsThem() {
		ActivityCheckMain main = list();
		// The header "共 N 条" must count every stored device, where N is the size of the whole
		// checkDevices table.
		int all = StubServerRule.server().store.table("checkDevices").size();
		assertEquals("共 " + all + " 条", ((TextView) main.findViewById(R.id.tvItemCnter)).getText().toString());

		search(main, R.id.shebeimingcheng, "呼吸机");
		int expected = devices("EquName", "呼吸机").size();
		// The seed must hold some but not all 呼吸机 devices, or an unfiltered list would also pass
		// the row checks.
		assertTrue(expected > 0 && expected < all);
		assertEquals(expected, rows(listView(main)));
		for (int i = 0; i < expected; i++)
			assertEquals("呼吸机", text(row(listView(main), i), "EquName"));
	}

	@Test
	public void aNewDeviceIsSavedAndFoundInTheList() {
		ActivityCheckMain main = list();
		main.findViewById(R.id.btnAdd).performClick();
		final ActivityCheckAddShebei add = Robolectric.buildActivity(ActivityCheckAddShebei.class, nextStarted(main)).setup()
				.get();
		pickFirst(add, R.id.img_shebeimingcheng); // a common device: name, model, classes, factory, attribute
		((EditText) add.findViewById(R.id.tv_shebeixuliehao)).setText("SN-TEST-0001");
		pickFirst(add, R.id.tv_shebeizhuangtai);
		add.findViewById(R.id.tv_taizhang).performClick();
		pick("台有实有");
		pickFirst(add, R.id.tv_zichansuoshu);
		pickFirst(add, R.id.tv_yiyuanmingcheng);
		add.findViewById(R.id.tv_erweimabianhao).performClick();
		// The 直接生成 button of the dialog opened by the QR field fills that field, possibly later,
		// hence the wait.
		clickDialogButton("直接生成");
		waitFor(() -> ((TextView) add.findViewById(R.id.tv_erweimabianhao)).getText().length() > 0);
		String qr = ((TextView) add.findViewById(R.id.tv_erweimabianhao)).getText().toString();
		String name = ((EditText) add.findViewById(R.id.tv_shebeimingcheng)).getText().toString();
		add.findViewById(R.id.btn_baocun).performClick();
		// The save is checked on the server side: exactly one record must carry the new serial,
		// with the name and QR the form showed.
		waitFor(() -> devices("SerialNumber", "SN-TEST-0001").size() == 1);
		JsonObject saved = devices("SerialNumber", "SN-TEST-0001").get(0);
		assertEquals(name, saved.get("EquName").getAsString());
		assertEquals(qr, saved.get("QrCode").getAsString());

		// A fresh list, through a fresh check login, must find the saved device by its serial
		// number.
		ActivityCheckMain again = list();
		search(again, R.id.xuliehao, "SN-TEST-0001");
		assertEquals(1, rows(listView(again)));
		assertEquals(name, text(row(listView(again), 0), "EquName"));
	}

	@Test
	public void editingADeviceSavesTheChange() {
		final JsonObject device = StubServerRule.server().store.where("checkDevices",
				d -> "呼吸机".equals(d.get("EquName").getAsString()) && "UnCommitted".equals(d.get("EquStatus").getAsString())).get(0);
		final String serial = device.get("SerialNumber").getAsString();
		try {
			ActivityCheckMain main = list();
			search(main, R.id.xuliehao, serial);
			row(listView(main), 0).findViewById(R.id.btn_bianji).performClick();
			Intent edit = nextStarted(main);
			// The edit button must pass the record's Id as the "Id" extra.
			assertEquals(device.get("Id").getAsString(), edit.getStringExtra("Id"));
			final ActivityCheckAddShebei add = Robolectric.buildActivity(ActivityCheckAddShebei.class, edit).setup().get();
			waitFor(() -> ((TextView) add.findViewById(R.id.tv_erweimabianhao)).getText().length() > 0);
			assertEquals(serial, ((EditText) add.findViewById(R.id.tv_shebeixuliehao)).getText().toString());
			((EditText) add.findViewById(R.id.tv_shebeixuliehao)).setText(serial + "-B");
			add.findViewById(R.id.btn_baocun).performClick();
			// Polls the JsonObject taken from the store, so the wait ends when the server side
			// changes its SerialNumber in place.
			waitFor(() -> (serial + "-B").equals(device.get("SerialNumber").getAsString()));
		} finally {
			// Restores the serial on that same object whatever the outcome, so later searches by
			// serial still find it.
			device.addProperty("SerialNumber", serial);
		}
	}

	@Test
	public void deletingADeviceRemovesItOnTheServer() {
		JsonObject device = null;
		for (JsonObject d : StubServerRule.server().store.table("checkDevices"))
			if ("UnCommitted".equals(d.get("EquStatus").getAsString()) && !"呼吸机".equals(d.get("EquName").getAsString()))
				device = d;
		final String serial = device.get("SerialNumber").getAsString();
		try {
			ActivityCheckMain main = list();
			search(main, R.id.xuliehao, serial);
			row(listView(main), 0).findViewById(R.id.btn_shanchu).performClick();
			clickDialogButton("确定删除");
			waitFor(() -> devices("SerialNumber", serial).isEmpty());
		} finally {
			// Re-inserts the record only if it is gone, so a delete that never happened does not
			// leave a duplicate.
			if (devices("SerialNumber", serial).isEmpty())
				StubServerRule.server().store.insert("checkDevices", device, null);
		}
	}

	@Test
	public void aRowOpensTheDeviceDetail() {
		ActivityCheckMain main = list();
		JsonObject device = devices("EquName", "呼吸机").get(0);
		search(main, R.id.xuliehao, device.get("SerialNumber").getAsString());
		// After the serial search, the first data row is the one device found, and clicking it
		// opens its detail.
		shadowOf(listView(main)).performItemClick(listView(main).getHeaderViewsCount());
		final ActivityXiangqingCheck detail = Robolectric.buildActivity(ActivityXiangqingCheck.class, nextStarted(main))
				.setup().get();
		waitFor(() -> ((TextView) detail.findViewById(R.id.tv_erweimabianhao)).getText().length() > 0);
		assertEquals(device.get("EquName").getAsString(),
				((TextView) detail.findViewById(R.id.tv_shebeimingcheng)).getText().toString());
		assertEquals(device.get("QrCode").getAsString(),
				((TextView) detail.findViewById(R.id.tv_erweimabianhao)).getText().toString());
		assertEquals(device.get("HospitalName").getAsString(),
				((TextView) detail.findViewById(R.id.tv_yiyuanmingcheng)).getText().toString());
	}

	private static File[] labels() {
		File[] f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "labels").listFiles();
		return f == null ? new File[0] : f;
	}

	/** Connects the printer the user picks from the paired ones (btn_printer, selectPrinterOnClick). */
	private static void connectPrinter(android.app.Activity a) {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		a.findViewById(R.id.btn_printer).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Takes the first entry of the dialog of paired printers.
		shadowOf(d).clickOnItem(0);
		// Idling runs the work posted to the main looper. The success toast is then matched with
		// contains() against the app's string.
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().contains(a.getString(R.string.connectprintersuccess)));
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void oneLabelIsPrintedWithTheDeviceQr() throws Exception {
		ActivityCheckMain main = list();
		JsonObject device = devices("EquName", "呼吸机").get(0);
		search(main, R.id.xuliehao, device.get("SerialNumber").getAsString());
		row(listView(main), 0).findViewById(R.id.btn_dayin).performClick();
		Intent intent = nextStarted(main);
		assertEquals(ActivityCheckDayin.class.getName(), intent.getComponent().getClassName());
		final ActivityCheckDayin print = Robolectric.buildActivity(ActivityCheckDayin.class, intent).setup().get();
		waitFor(() -> ((ImageView) print.findViewById(R.id.erweima)).getDrawable() != null);
		assertTrue(decode((ImageView) print.findViewById(R.id.erweima)).contains(device.get("QrCode").getAsString()));

		connectPrinter(print);
		// Counting before printing lets the assert require exactly one new label file.
		int before = labels().length;
		print.findViewById(R.id.btn_dayin).performClick();
		waitFor(() -> print.getString(R.string.printsuccess).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before + 1, labels().length);
		// the printed label (a PNG) carries the device's QR
		File newest = labels()[0];
		// Takes the file with the latest modification time as the label just printed. Because >=
		// is used, ties go to the later file in listing order.
		for (File f : labels())
			if (f.lastModified() >= newest.lastModified())
				newest = f;
		ImageView label = new ImageView(print);
		byte[] png = java.nio.file.Files.readAllBytes(newest.toPath());
		label.setImageBitmap(android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length));
		assertTrue(decode(label).contains(device.get("QrCode").getAsString()));
	}

	@Test
	public void aBatchOfChosenDevicesIsPrinted() {
		ActivityCheckMain main = list();
		main.findViewById(R.id.iv_dayin).performClick();
		Intent intent = nextStarted(main);
		// The batch button must start DayinListActivity with the boolean extra "check" set to
		// true.
		assertTrue(intent.getBooleanExtra("check", false));
		final DayinListActivity batch = Robolectric.buildActivity(DayinListActivity.class, intent).setup().get();
		batch.findViewById(R.id.btn_home).performClick();
		final ListView list = (ListView) batch.view_popupXuanze.findViewById(R.id.list_equipment);
		waitFor(() -> rows(list) >= 2);
		// populateItems lays out the list's children so that the first two data rows can be
		// clicked.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		shadowOf(list).performItemClick(list.getHeaderViewsCount() + 1);
		batch.view_popupXuanze.findViewById(R.id.btnOK).performClick();
		final android.widget.GridView grid = (android.widget.GridView) batch.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter().getCount() == 2);

		connectPrinter(batch);
		int before = labels().length;
		batch.findViewById(R.id.btn_dayin).performClick();
		// Each of the two chosen devices must add one label file.
		waitFor(() -> labels().length == before + 2);
	}
}
