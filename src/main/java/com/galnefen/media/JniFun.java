/*
 * Loads the FFmpeg libraries and the player core when the class is first initialized, then exposes
 * the player through static native methods that take no player handle. Most calls return an int
 * status; the detail getters take a holder object from this package, such as AudioInfo or
 * VideoPacketInfo. The only Java logic is setDataSource(String), which turns the source text into
 * UTF-8 bytes before handing it to the native overload.
 */
package com.galnefen.media;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public class JniFun
{
	static {
	    // The list puts the base FFmpeg libraries before those built on them, and the player core
	    // last; on Android a library whose dependencies are not yet loaded can fail to load, so
	    // the order matters.
	    System.loadLibrary("avutil-54");
	    System.loadLibrary("swresample-1");
	    System.loadLibrary("avcodec-56");
	    System.loadLibrary("avformat-56");	    
	    System.loadLibrary("swscale-3");
	    System.loadLibrary("avfilter-5");
	    System.loadLibrary("avdevice-56");
	    System.loadLibrary("ffprobe");
        System.loadLibrary("MediaPlayerCore");
        System.loadLibrary("MediaPlayerCoreJni");
	}	
	
    public static native int setDataSource(byte[] source);
    public static native int setDisplay(Object sfc);
    public static native int internalinit();
    public static native int init();
    public static native int release();
    public static native int prepareAsync();
    public static native int start();
    public static native int stop();
    public static native int pause();
    public static native int resume();
    public static native int setVolume(int volume);
    public static native int mute(int mute);  //0:不静音 1:静音
    public static native int seekTo(long msec);
    public static native int restart();
    public static native int getDuration();
    public static native int getCurrentPlayTime();
    public static native boolean isLiving();
    public static native int getState();
    public static native int getProgress();
    public static native int getLoadFlag();
    public static native int setAPPKey(String  Key); /*!< appid 和appkey*/
    public static native int setSDCardPath(String path);
    public static native int setPackageName(String packagename);
    
    public static native int getDownloadSpeed(); /*!< 获取实时网速*/

    public static native int getAudioInfo(AudioInfo audioInfo);
    public static native int getVideoInfo(VideoInfo videoInfo);
    public static native long getAudioPkFrame();
    public static native long getVideoPkFrame();
    public static native int getVideoWidth();
    public static native int getVideoHeight();
    
    public static native int getAudioPacketInfo(AudioPacketInfo packetInfo);
    public static native int getVideoPacketInfo(VideoPacketInfo packetInfo);
    public static native int getSysResUseInfo(SysResUseInfo ressuseinfo);
    
    public static native int getFirstPacketTime();
    public static native int getFirstPicTime();
    public static native int debugPrint();
    
    /**
     * Character count and byte count can differ: a source containing one accented letter such as é
     * logs length 1 but bytes-len 2. A null source throws NullPointerException in the first log
     * call, before any native call.
     */
    public static void setDataSource(String source){        
        try {
        	Log.i("X1PlayerSDK","setDataSource source="+source+" source length="+source.length());
			byte []bytes=source.getBytes("utf-8");
			Log.i("X1PlayerSDK","setDataSource bytes-len="+bytes.length);
			setDataSource(bytes);
        } catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch, which skips the
			// native call, is not expected to run.
			e.printStackTrace();
		}        
    }
}
