/*
 * Drives MainActivity through its list, long-press dialog and download button under Robolectric,
 * with a loopback HTTP server handing out three generated tracks and an in-memory provider
 * answering the media authority. Setup routes the app's HTTP requests through the JVM proxy
 * properties to that server and queues each AsyncTask instead of running it. A test clicks, may
 * click again before the work runs, then calls finish to run the queue and drain the main looper
 * before it checks the saved bytes, the latest toast and the idle button.
 */
package com.welmezo.kb1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Runs the app as a user would: MainActivity in Robolectric, with the tracks' server and the media
 * store stand-ins going. The first three tracks are served; the fourth is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule public TemporaryFolder served = new TemporaryFolder();
	private HttpServer server;
	private final Queue<Runnable> background = new ArrayDeque<>();
	private MainActivity activity;
	private ListView list; private ImageButton download; private ProgressBar progress;

	@Before
	public void start() throws IOException {
		// The server resolves a request path against the temporary root, so files here answer
		// /bhaj/Radha_naam/ requests; only tracks 0 to 2 get a file, leaving track 3 to answer
		// 404.
		File folder = served.newFolder("bhaj", "Radha_naam");
		for (int track = 0; track < 3; track++) {
			// Sizes of 3000, 3700 and 4400 bytes with a track-dependent fill give each file
			// distinct content, so assertSaved notices a wrong or truncated track.
			byte data[] = new byte[3000 + 700 * track];
			for (int i = 0; i < data.length; i++)
				data[i] = (byte) (i * 31 + track);
			Files.write(new File(folder, Lists.audio_save_name[0][track]).toPath(), data);
		}
		server = TrackServer.start(served.getRoot());
		// With these proxy properties, plain HTTP connections send every request to the loopback
		// server, whatever host the link names.
		System.setProperty("http.proxyHost", server.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// Registered before the activity starts, so the download task's media inserts and deletes
		// reach the in-memory provider.
		Robolectric.setupContentProvider(MediaStoreStub.class, "media");
		// Downloads wait here until finish() runs them, so a test can press the button meanwhile
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		activity = Robolectric.setupActivity(MainActivity.class);
		list = activity.findViewById(R.id.list);
		download = activity.findViewById(R.id.download);
		progress = activity.findViewById(R.id.progress);
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private void select(int track) {
		list.performItemClick(null, track, track);
	}

	private void finish() {
		// Runs queued tasks in order, then idles the main looper so their results posted back to
		// it are delivered before the assertions.
		while (!background.isEmpty())
			background.remove().run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private File saved(int track) {
		return new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.dir_name) + "/" + Lists.audio_save_name[0][track]);
	}

	private void assertSaved(int track) throws IOException {
		byte expected[] = Files.readAllBytes(new File(served.getRoot(), "bhaj/Radha_naam/" + Lists.audio_save_name[0][track]).toPath());
		assertArrayEquals(expected, Files.readAllBytes(saved(track).toPath()));
	}

	private void assertToast(int... parts) {
		String expected = "";
		for (int part : parts)
			expected += activity.getString(part);
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	private void assertIdle() {
		assertEquals(View.INVISIBLE, progress.getVisibility());
		// The bar hidden and the download icon back mark the end of a download, whatever its
		// outcome.
		assertEquals(R.drawable.download_small, shadowOf(download.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void opensWithTheTitlesOfTheFirstGenre() {
		assertEquals(28, list.getCount());
		for (int track = 0; track < 28; track++)
			assertEquals(activity.getString(Lists.audio_display[0][track]), list.getItemAtPosition(track));
	}

	@Test
	public void downloadsTheSelectedTracks() throws IOException {
		for (int track = 1; track < 3; track++) {
			select(track);
			download.performClick();
			assertEquals(View.VISIBLE, progress.getVisibility());
			finish();
			assertSaved(track);
			assertToast(R.string.dwnld_comp, R.string.dir_name);
			assertIdle();
		}
	}

	@Test
	public void setsRingtoneNotificationAndAlarm() throws IOException {
		int types[] = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
		int messages[] = {R.string.ring_set_saved, R.string.sms_set_saved, R.string.alarm_set_saved};
		for (int choice = 0; choice < 3; choice++) {
			// Calls the long-click listener directly; the dialog item index 0, 1 or 2 is then the
			// choice passed to start.
			list.getOnItemLongClickListener().onItemLongClick(list, null, choice, choice);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
			finish();
			assertSaved(choice);
			assertToast(messages[choice], R.string.dir_name);
			Uri uri = RingtoneManager.getActualDefaultRingtoneUri(activity, types[choice]);
			// The provider numbers rows from 1 and each choice inserts one, so choice 0 expects id
			// 1 and choice 2 expects id 3.
			assertEquals(MediaStore.Audio.Media.getContentUriForPath(saved(choice).getPath()) + "/" + (choice + 1), String.valueOf(uri));
			assertEquals("audio/*", activity.getContentResolver().getType(uri));
			assertIdle();
		}
	}

	@Test
	public void stopsARunningDownload() throws IOException {
		download.performClick();
		// The second click sees the bar visible while the task still waits in the queue, so it
		// only sets the cancel flag.
		download.performClick();
		finish();
		assertFalse(saved(0).exists());
		assertToast(R.string.cancelled);
		assertIdle();
		// A full download after the cancel shows the flag does not carry over to the next task.
		download.performClick();
		finish();
		assertSaved(0);
	}

	@Test
	public void reportsATrackTheServerLacks() throws IOException {
		select(3);
		download.performClick();
		finish();
		assertFalse(saved(3).exists());
		// The server's 404 for track 3 ends with the error toast and no file saved.
		assertToast(R.string.err_saved);
		assertIdle();
		select(0);
		// Track 0 then downloads normally, so the failed task left the button usable.
		download.performClick();
		finish();
		assertSaved(0);
	}
}
