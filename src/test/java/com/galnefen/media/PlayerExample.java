/*
 * Walks through the calls an app makes, in order. It sets up logging and identity, sets the source
 * and calls init, and prepares; on success it probes, plays briefly with a pause, a seek to the
 * middle and a resume, reads the packet and resource details, and tears down. Every return code is
 * printed, not asserted, so the run shows what the player reports and does not fail on a code.
 */
package com.galnefen.media;

import android.os.Environment;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

/**
 * What an app does with the library, on the file that the media property names:
 * mvn -q test -Dtest=PlayerExample -Dmedia=PATH
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerExample {
	static final String PACKAGE = "com.galnefen.example";

	@Test
	public void play() throws Exception {
		File storage = Environment.getExternalStorageDirectory();
		String media = System.getProperty("media", "");
		// Logging starts first so the rest of the run lands in the package's log directory, which
		// is listed at the end.
		System.out.println("startLogToFile: " + Util.startLogToFile(PACKAGE));
		System.out.println("setSDCardPath: " + JniFun.setSDCardPath(storage.getPath()));
		System.out.println("setPackageName: " + JniFun.setPackageName(PACKAGE));
		System.out.println("setAPPKey: " + JniFun.setAPPKey("example key"));
		JniFun.setDataSource(media);
		System.out.println("init: " + JniFun.init());
		int prepared = JniFun.prepareAsync();
		System.out.println("prepareAsync: " + prepared);
		if (prepared == 0) {
			play(JniFun.getDuration());
		} else {
			System.out.println("cannot play '" + media + "'");
		}
		System.out.println("stopLogToFile: " + Util.stopLogToFile());
		// This expects storage/PACKAGE/log to exist and hold at least one file; otherwise the line
		// throws.
		System.out.println("log file: " + new File(storage, PACKAGE + "/log").listFiles()[0]);
	}

	private static void play(int duration) throws Exception {
		System.out.println("duration: " + duration + " ms, living: " + JniFun.isLiving());
		VideoInfo video = new VideoInfo();
		System.out.println("getVideoInfo: " + JniFun.getVideoInfo(video) + fields(video));
		AudioInfo audio = new AudioInfo();
		System.out.println("getAudioInfo: " + JniFun.getAudioInfo(audio) + fields(audio));
		System.out.println("frames: video " + JniFun.getVideoPkFrame() + ", audio " + JniFun.getAudioPkFrame());

		System.out.println("start: " + JniFun.start());
		SystemClock.sleep(1000);
		System.out.println("play time: " + JniFun.getCurrentPlayTime() + " ms, state: " + JniFun.getState());
		System.out.println("pause: " + JniFun.pause());
		// Seeks while paused to half the duration, for example 1500 ms on a 3000 ms clip. The play
		// time is printed straight after resume with no wait, so it shows where the seek left the
		// position.
		System.out.println("seekTo: " + JniFun.seekTo(duration / 2));
		System.out.println("resume: " + JniFun.resume());
		System.out.println("play time: " + JniFun.getCurrentPlayTime() + " ms");

		VideoPacketInfo videoPackets = new VideoPacketInfo();
		// The packet and resource details are read while playing, after the seek. Each line prints
		// the return code and then the holder's fields, which keep their defaults when the call
		// fails.
		System.out.println("getVideoPacketInfo: " + JniFun.getVideoPacketInfo(videoPackets) + fields(videoPackets));
		AudioPacketInfo audioPackets = new AudioPacketInfo();
		System.out.println("getAudioPacketInfo: " + JniFun.getAudioPacketInfo(audioPackets) + fields(audioPackets));
		SysResUseInfo resources = new SysResUseInfo();
		System.out.println("getSysResUseInfo: " + JniFun.getSysResUseInfo(resources) + fields(resources));

		System.out.println("debugPrint: " + JniFun.debugPrint());
		System.out.println("stop: " + JniFun.stop());
		// release comes after stop, so no player state is left behind for a later run in the same
		// JVM.
		System.out.println("release: " + JniFun.release());
	}

	/** The holder's public fields as " name=value" pairs. */
	private static String fields(Object holder) throws IllegalAccessException {
		StringBuilder line = new StringBuilder();
		// getFields returns only public fields, inherited ones included, in no guaranteed order; a
		// null value prints as "null".
		for (Field field : holder.getClass().getFields())
			line.append(' ').append(field.getName()).append('=').append(field.get(holder));
		return line.toString();
	}
}
