/*
 * Generates two clips once per class with the host's ffmpeg, then checks the player API against
 * them: stream probing, the play, pause, seek, resume and stop cycle with its clock, and the
 * failures for a missing stream or a missing file. JniFun is driven through static calls, so state
 * carries over between tests; prepare() releases it first, and the tests that need another source
 * release it again themselves.
 */
package com.galnefen.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.os.SystemClock;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JniFunTest {
	/** Three seconds of 320x240 H.264 at 25 fps and 44.1 kHz stereo AAC, under a non-ASCII name. */
	static final String MEDIA = "target/样片 clip.mp4";

	/**
	 * One second of AAC sine tone with no video stream, for the case where a stream is absent.
	 */
	static final String TONE = "target/tone.m4a";

	@BeforeClass
	public static void makeMedia() throws Exception {
		// -ac 2 makes the tone stereo, and the sine source's default 44.1 kHz rate gives the
		// SampleRate that probesTheStreams checks.
		make(MEDIA, "-f", "lavfi", "-i", "testsrc=duration=3:size=320x240:rate=25",
				"-f", "lavfi", "-i", "sine=duration=3", "-ac", "2", "-c:v", "libx264", "-c:a", "aac");
		make(TONE, "-f", "lavfi", "-i", "sine=duration=1", "-c:a", "aac");
	}

	static void make(String file, String... args) throws Exception {
		// An existing file is reused, so a clip is only generated on the first run; delete it from
		// target to generate it again.
		if (new File(file).exists())
			return;
		List<String> command = new ArrayList<>(List.of("ffmpeg", "-v", "error"));
		command.addAll(List.of(args));
		// ffmpeg takes the output path after all the options, so it goes last; a non-zero exit
		// code fails the whole class setup.
		command.add(file);
		assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
	}

	@Before
	public void prepare() {
		JniFun.release();
		// The player has not been initialized yet, so start is expected to be refused here.
		assertNotEquals(0, JniFun.start());
		JniFun.init();
		JniFun.setDataSource(MEDIA);
		assertEquals(0, JniFun.prepareAsync());
	}

	@Test
	public void probesTheStreams() {
		// The container's duration need not be exactly 3 s, hence the 50 ms tolerance.
		assertEquals(3000, JniFun.getDuration(), 50);
		assertFalse(JniFun.isLiving());
		VideoInfo video = new VideoInfo();
		assertEquals(0, JniFun.getVideoInfo(video));
		assertEquals("h264", video.Codec);
		assertEquals(320, video.Width);
		assertEquals(240, video.Height);
		assertEquals(25, video.Framerate);
		// 3 s at 25 fps gives 75 video frames.
		assertEquals(75, JniFun.getVideoPkFrame());
		AudioInfo audio = new AudioInfo();
		assertEquals(0, JniFun.getAudioInfo(audio));
		assertEquals("aac", audio.Codec);
		assertEquals(44100, audio.SampleRate);
		assertEquals(2, audio.Channels);
		assertNotEquals(0, JniFun.setAPPKey("any key"));
	}

	@Test
	public void positionFollowsPlayPauseSeekAndStop() {
		assertEquals(0, JniFun.start());
		// Under Robolectric, SystemClock.sleep advances the simulated clock instead of blocking.
		// That is why the position can be checked to the exact millisecond, and why the
		// minute-long sleep below costs no real time.
		SystemClock.sleep(1000);
		assertEquals(1000, JniFun.getCurrentPlayTime());
		assertEquals(0, JniFun.pause());
		SystemClock.sleep(500);
		assertEquals(1000, JniFun.getCurrentPlayTime());
		assertEquals(4, JniFun.getState());
		assertEquals(0, JniFun.seekTo(2000));
		// A target one millisecond past the end must be refused.
		assertNotEquals(0, JniFun.seekTo(JniFun.getDuration() + 1));
		assertEquals(0, JniFun.resume());
		SystemClock.sleep(60000);
		// Sixty seconds is far past the 3 s clip, so the position is expected to stop at the
		// duration and the progress to read 100 percent.
		assertEquals(JniFun.getDuration(), JniFun.getCurrentPlayTime());
		assertEquals(100, JniFun.getProgress());
		assertEquals(0, JniFun.stop());
		assertEquals(0, JniFun.getCurrentPlayTime());
		assertEquals(5, JniFun.getState());
	}

	@Test
	public void missingStreamLeavesItsHolderUntouched() {
		JniFun.release();
		JniFun.init();
		JniFun.setDataSource(TONE);
		assertEquals(0, JniFun.prepareAsync());
		VideoInfo video = new VideoInfo();
		// The tone has audio only, so this call fails and the holder's fields keep their defaults.
		assertNotEquals(0, JniFun.getVideoInfo(video));
		assertEquals(null, video.Codec);
		assertEquals(0, JniFun.getAudioInfo(new AudioInfo()));
	}

	@Test
	public void missingFileFailsToPrepare() {
		JniFun.release();
		JniFun.init();
		JniFun.setDataSource("target/no such file.mp4");
		assertNotEquals(0, JniFun.prepareAsync());
		// A failed prepare leaves the load flag at 0.
		assertEquals(0, JniFun.getLoadFlag());
	}
}
