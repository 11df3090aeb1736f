/*
 * Queues one video in the static Constants.uploadlist and opens the upload screen. It starts the
 * upload from the row's button and checks that the server rule received the whole file byte for
 * byte and that progress reached 100. The list is cleared first, because it is static and entries
 * from earlier tests would otherwise still be queued.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi;

import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.signIn;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.h04wxgl.zhichi.adapter.UploadInfo;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 上传列表: a queued support video goes up in 2 MB chunks; the stand-in joins them into the same bytes. */
@RunWith(RobolectricTestRunner.class)
public class UpLoadActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void login() {
		signIn("gcs01", "王工程师", "1657");
	}

	@Test
	public void aQueuedVideoIsUploadedInChunks() throws Exception {
		// 5 MB plus 123 bytes: in 2 MB chunks that makes two full chunks and a last chunk of 1 MB
		// plus 123 bytes, so both full and partial chunks are sent.
		byte[] video = new byte[5 * 1024 * 1024 + 123];
		// The fixed seed gives the same content on every run.
		new Random(7).nextBytes(video);
		File f = tmp.newFile("support_clip.mp4");
		FileOutputStream out = new FileOutputStream(f);
		out.write(video);
		out.close();
		final UploadInfo info = new UploadInfo();
		info.setFileName("support_clip.mp4");
		info.setFilePath(f.getAbsolutePath());
		info.setRepairCode("WX20240005");
		info.setChuck("1");
		info.setChucks("0");
		info.setProgress(0);
		// Clears the static list before adding, so the screen shows only this entry, at position
		// 0.
		Constants.uploadlist.clear();
		Constants.uploadlist.add(info);

		Intent i = new Intent();
		i.putExtra("RepairCode", "WX20240005");
		UpLoadActivity a = Robolectric.buildActivity(UpLoadActivity.class, i).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.upload_listview);
		// Builds row 0 through the adapter; its percent label reads 开始 before any upload and
		// starts the upload when clicked.
		TextView start = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.baifenbi);
		assertEquals("开始", start.getText().toString());
		start.performClick();

		waitUntil("the whole file", () -> StubServerRule.server().store.find("uploadedVideos", "fileName", "support_clip.mp4") != null);
		JsonObject kept = StubServerRule.server().store.find("uploadedVideos", "fileName", "support_clip.mp4");
		assertEquals(video.length, kept.get("size").getAsInt());
		// The stored path begins with files/; the rest of it is the key under which the server's
		// file map holds the joined bytes.
		assertArrayEquals(video, StubServerRule.server().files.get(kept.get("path").getAsString().substring("files/".length())));
		// Progress is polled separately, because the record may be stored before the screen's last
		// progress update.
		waitUntil("the progress", () -> info.getProgress() == 100);
	}
}
