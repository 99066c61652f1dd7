package com.galnefen.media;

import android.os.SystemClock;
import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the native player core behind JniFun, which is not part of this library. It probes
 * the source with the host's ffprobe and plays it as a state machine on SystemClock; nothing is
 * decoded or rendered. States: 0 idle, 1 initialized, 2 prepared, 3 playing, 4 paused, 5 stopped.
 */
@Implements(JniFun.class)
public class ShadowJniFun {
	private static final String TAG = "ShadowJniFun";
	private static final int IDLE = 0, INITIALIZED = 1, PREPARED = 2, PLAYING = 3, PAUSED = 4, STOPPED = 5;
	private static final Pattern LINE = Pattern.compile("([^=:]+)[=:]\\s*\"?(.*?)\"?( kB)?");

	private static String m_source, m_sdcardPath, m_packageName;
	private static Object m_display;
	private static int m_volume, m_mute;
	private static int m_state = IDLE;
	private static Map<String, String> m_probe;
	private static int m_duration, m_probeMs;
	private static long m_position, m_playStart;

	@Implementation
	protected static int setDataSource(byte[] source) {
		m_source = new String(source, StandardCharsets.UTF_8);
		return 0;
	}

	@Implementation
	protected static int setDisplay(Object sfc) {
		m_display = sfc;
		return 0;
	}

	@Implementation
	protected static int internalinit() {
		return init();
	}

	@Implementation
	protected static int init() {
		if (m_state != IDLE)
			return -1;
		m_state = INITIALIZED;
		return 0;
	}

	@Implementation
	protected static int release() {
		m_state = IDLE;
		m_source = null;
		m_probe = null;
		m_duration = 0;
		m_position = 0;
		return 0;
	}

	@Implementation
	protected static int prepareAsync() {
		if ((m_state != INITIALIZED && m_state != STOPPED) || m_source == null)
			return -1;
		long begin = System.nanoTime();
		try {
			Process p = new ProcessBuilder("ffprobe", "-v", "error", "-of", "flat", "-show_format",
					"-show_streams", m_source).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			Map<String, String> probe = parse(new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8)));
			if (p.waitFor() != 0)
				return -1;
			m_probe = probe;
		} catch (IOException | InterruptedException e) {
			Log.e(TAG, "ffprobe failed", e);
			return -1;
		}
		m_probeMs = (int) ((System.nanoTime() - begin) / 1000000);
		m_duration = (int) (number("format.duration") * 1000);
		m_position = 0;
		m_state = PREPARED;
		return 0;
	}

	@Implementation
	protected static int start() {
		if (m_state != PREPARED && m_state != PAUSED && m_state != STOPPED)
			return -1;
		play();
		return 0;
	}

	@Implementation
	protected static int stop() {
		if (m_state < PREPARED)
			return -1;
		m_position = 0;
		m_state = STOPPED;
		return 0;
	}

	@Implementation
	protected static int pause() {
		if (m_state != PLAYING)
			return -1;
		m_position = getCurrentPlayTime();
		m_state = PAUSED;
		return 0;
	}

	@Implementation
	protected static int resume() {
		if (m_state != PAUSED)
			return -1;
		play();
		return 0;
	}

	@Implementation
	protected static int setVolume(int volume) {
		m_volume = volume;
		return 0;
	}

	@Implementation
	protected static int mute(int mute) {
		m_mute = mute;
		return 0;
	}

	@Implementation
	protected static int seekTo(long msec) {
		if (m_state < PREPARED || m_state == STOPPED || msec < 0 || msec > m_duration)
			return -1;
		m_position = msec;
		m_playStart = SystemClock.uptimeMillis();
		return 0;
	}

	@Implementation
	protected static int restart() {
		if (m_state < PREPARED)
			return -1;
		m_position = 0;
		play();
		return 0;
	}

	@Implementation
	protected static int getDuration() {
		return m_duration;
	}

	@Implementation
	protected static int getCurrentPlayTime() {
		if (m_state != PLAYING)
			return (int) m_position;
		long now = m_position + SystemClock.uptimeMillis() - m_playStart;
		return (int) (isLiving() ? now : Math.min(now, m_duration));
	}

	@Implementation
	protected static boolean isLiving() {
		return m_probe != null && m_duration == 0;
	}

	@Implementation
	protected static int getState() {
		return m_state;
	}

	@Implementation
	protected static int getProgress() {
		return m_duration > 0 ? (int) (getCurrentPlayTime() * 100L / m_duration) : 0;
	}

	@Implementation
	protected static int getLoadFlag() {
		return m_probe != null ? 1 : 0;
	}

	/** The maker's key check is not here: every key is refused. */
	@Implementation
	protected static int setAPPKey(String Key) {
		return -1;
	}

	@Implementation
	protected static int setSDCardPath(String path) {
		m_sdcardPath = path;
		return 0;
	}

	@Implementation
	protected static int setPackageName(String packagename) {
		m_packageName = packagename;
		return 0;
	}

	@Implementation
	protected static int getDownloadSpeed() {
		return 0;
	}

	@Implementation
	protected static int getAudioInfo(AudioInfo audioInfo) {
		String s = stream("audio");
		if (s == null)
			return -1;
		audioInfo.Codec = m_probe.get(s + "codec_name");
		audioInfo.SampleRate = (int) number(s + "sample_rate");
		audioInfo.Channels = (int) number(s + "channels");
		audioInfo.Precision = (int) number(s + "bits_per_sample");
		audioInfo.BitRate = (int) number(s + "bit_rate");
		return 0;
	}

	@Implementation
	protected static int getVideoInfo(VideoInfo videoInfo) {
		String s = stream("video");
		if (s == null)
			return -1;
		videoInfo.Codec = m_probe.get(s + "codec_name");
		videoInfo.Width = (int) number(s + "width");
		videoInfo.Height = (int) number(s + "height");
		videoInfo.BitRate = (int) number(s + "bit_rate");
		videoInfo.Framerate = (int) Math.round(ratio(s + "r_frame_rate"));
		return 0;
	}

	@Implementation
	protected static long getAudioPkFrame() {
		return (long) number(stream("audio") + "nb_frames");
	}

	@Implementation
	protected static long getVideoPkFrame() {
		return (long) number(stream("video") + "nb_frames");
	}

	@Implementation
	protected static int getVideoWidth() {
		return (int) number(stream("video") + "width");
	}

	@Implementation
	protected static int getVideoHeight() {
		return (int) number(stream("video") + "height");
	}

	@Implementation
	protected static int getAudioPacketInfo(AudioPacketInfo packetInfo) {
		String s = stream("audio");
		if (s == null)
			return -1;
		packetInfo.playmode = isLiving() ? 0 : 1;
		packetInfo.m_render_samplerate = (int) number(s + "sample_rate");
		packetInfo.m_render_channels = (int) number(s + "channels");
		packetInfo.m_render_sampleperbits = (int) number(s + "bits_per_sample");
		packetInfo.m_render_time_scale = (int) Math.round(1 / ratio(s + "time_base"));
		return 0;
	}

	@Implementation
	protected static int getVideoPacketInfo(VideoPacketInfo packetInfo) {
		String s = stream("video");
		if (s == null)
			return -1;
		packetInfo.playmode = isLiving() ? 0 : 1;
		packetInfo.m_render_fps = (int) Math.round(ratio(s + "r_frame_rate"));
		packetInfo.m_render_width = (int) number(s + "width");
		packetInfo.m_render_height = (int) number(s + "height");
		packetInfo.m_render_time_scale = (int) Math.round(1 / ratio(s + "time_base"));
		packetInfo.m_render_audio_curr_ms = packetInfo.m_render_video_curr_ms = getCurrentPlayTime();
		return 0;
	}

	@Implementation
	protected static int getSysResUseInfo(SysResUseInfo ressuseinfo) {
		try {
			Map<String, String> status = parse(new BufferedReader(new FileReader("/proc/self/status")));
			Map<String, String> meminfo = parse(new BufferedReader(new FileReader("/proc/meminfo")));
			ressuseinfo.pid = Integer.parseInt(status.get("Pid"));
			ressuseinfo.pthreads = Integer.parseInt(status.get("Threads"));
			ressuseinfo.pmemused = Integer.parseInt(status.get("VmRSS"));
			ressuseinfo.memtotal = Integer.parseInt(meminfo.get("MemTotal"));
			ressuseinfo.memfree = Integer.parseInt(meminfo.get("MemFree"));
			ressuseinfo.memused = ressuseinfo.memtotal - ressuseinfo.memfree;
			ressuseinfo.cpus = Runtime.getRuntime().availableProcessors();
			return 0;
		} catch (IOException | RuntimeException e) {
			Log.e(TAG, "/proc unreadable", e);
			return -1;
		}
	}

	@Implementation
	protected static int getFirstPacketTime() {
		return m_probeMs;
	}

	@Implementation
	protected static int getFirstPicTime() {
		return m_probeMs;
	}

	@Implementation
	protected static int debugPrint() {
		Log.i(TAG, "source=" + m_source + " display=" + m_display + " sdcardPath=" + m_sdcardPath
				+ " packageName=" + m_packageName + " volume=" + m_volume + " mute=" + m_mute);
		return 0;
	}

	private static void play() {
		m_playStart = SystemClock.uptimeMillis();
		m_state = PLAYING;
	}

	/** Reads "key=value" (ffprobe's flat output) or "Key: value kB" (/proc) lines. */
	private static Map<String, String> parse(BufferedReader in) throws IOException {
		Map<String, String> map = new HashMap<>();
		try (in) {
			for (String line; (line = in.readLine()) != null; ) {
				Matcher m = LINE.matcher(line);
				if (m.matches())
					map.put(m.group(1), m.group(2));
			}
		}
		return map;
	}

	/** The key prefix of the first stream of this codec_type, or null when there is none. */
	private static String stream(String type) {
		for (int i = 0; m_probe != null && m_probe.containsKey("streams.stream." + i + ".index"); i++) {
			if (type.equals(m_probe.get("streams.stream." + i + ".codec_type")))
				return "streams.stream." + i + ".";
		}
		return null;
	}

	/** A probed number, 0 when it is missing or "N/A". */
	private static double number(String key) {
		try {
			return Double.parseDouble(m_probe.get(key));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** A probed fraction such as "25/1", 0 when it is missing. */
	private static double ratio(String key) {
		String[] parts = String.valueOf(m_probe.get(key)).split("/");
		try {
			return Double.parseDouble(parts[0]) / Double.parseDouble(parts[1]);
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
