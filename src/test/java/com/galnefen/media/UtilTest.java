/*
 * Checks the file logger end to end. Util.startLogToFile should write the device log into a dated
 * file under the package's folder in external storage and record its logcat process in a pid file.
 * A second start is refused. stopLogToFile should end that process and remove the pid file, and a
 * second stop is refused.
 */
package com.galnefen.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	final File storage = Environment.getExternalStorageDirectory();

	@After
	public void stop() {
		// Runs after every test so a running logger cannot carry into the next one; the return
		// code is ignored because the test may already have stopped it.
		Util.stopLogToFile();
	}

	/** The one log file in dir, by its dated name. */
	File logFile(File dir) {
		File[] files = dir.listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().matches("X1Player\\.\\d{4}\\.\\d\\d\\.\\d\\d-\\d{6}\\.txt"));
		return files[0];
	}

	@Test
	public void logsToFileUntilStopped() throws Exception {
		assertEquals(0, Util.startLogToFile("some.package"));
		File log = logFile(new File(storage, "some.package/log"));
		Log.i("UtilTest", "reaches the log file");
		// The message reaches the file asynchronously, so this polls for up to 100 × 100 ms, or 10
		// s, before the final check.
		for (int i = 0; i < 100 && !Files.readString(log.toPath()).contains("reaches the log file"); i++)
			Thread.sleep(100);
		assertTrue(Files.readString(log.toPath()).contains("reaches the log file"));

		File pidFile = new File(storage, "x1player").listFiles()[0];
		ProcessHandle logcat = ProcessHandle.of(Long.parseLong(Files.readString(pidFile.toPath()))).get();
		assertTrue(pidFile.getName().equals("logcat." + logcat.pid()) && logcat.isAlive());
		assertEquals(-1, Util.startLogToFile("some.package"));

		assertEquals(0, Util.stopLogToFile());
		// Waits for logcat to exit before checking that the pid file is gone.
		logcat.onExit().get();
		assertFalse(pidFile.exists());
		assertEquals(-1, Util.stopLogToFile());
	}

	@Test
	public void blankPackageLogsUnderStorage() {
		assertEquals(0, Util.startLogToFile(" "));
		logFile(new File(storage, "log"));
	}
}
