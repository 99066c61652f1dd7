/*
 * Runs logcat as a child process that writes the main and system log buffers to a timestamped file
 * on external storage, and records its pid in a marker file under x1player. startLogToFile must
 * come before stopLogToFile; the static fields carry the storage path, the process and the pid
 * between the calls, so at most one capture runs at a time.
 */
package com.galnefen.media;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {
	/**
	 * Set only by startLogToFile; every x1player path is built from it, so the pid helpers work
	 * only after a start.
	 */
	private static String m_SdcardPath;
	/**
	 * Non-null exactly while a capture runs; a second start or a stop without a start returns -1.
	 */
	private static Process m_logProc = null;
	/**
	 * Set by saveLogcatPid; if parsing failed, deleteLogcatPid uses the previous value, initially
	 * 0.
	 */
	private static int m_LogPID = 0;
	
	//列出目录下的logcat pid文件
	private static int checkLogcatPid() {
		int i;
		String Path=m_SdcardPath+"/x1player/";
		File lcPath = new File(Path);
		// listFiles gives null when the directory is missing or unreadable, and the length read
		// then throws, so the x1player directory must already exist.
		File[] files = lcPath.listFiles();
		
		for (i=0; i<files.length; i++) {
			File f = files[i];
			if (f.isFile()) {
				Log.i("X1PlayerSDK-Util","check logcat pidfile="+f.getName());
			}
		}
		return 0;
	}
	
	//从Process.toString()中解析出pid并写入pid文件
	private static int saveLogcatPid(String proc) {
		try {
			int pidPos, bracketPos, commaPos, endPos;
			String pidText="";
					
			// For text such as Process[pid=1234, hasExited=false] the pid starts 4 characters
			// after "pid=", and the slice ends at the comma, giving 1234.
			pidPos = proc.indexOf("pid=");
			if (pidPos > -1) {
				bracketPos = proc.indexOf("]", pidPos + 4);
				commaPos = proc.indexOf(",", pidPos + 4);
				
				endPos = -1;
				// The comma wins only when both marks exist and it comes first; with a comma but
				// no bracket, endPos stays -1 and nothing is saved.
				if (bracketPos > commaPos && commaPos > -1) {
					endPos = commaPos;
				} else
					endPos = bracketPos;
			    		    					
			    if (endPos > -1) {
			    	pidText = proc.substring(pidPos+4, endPos);
			    	try {
			    		m_LogPID = Integer.parseInt(pidText);
			    	} catch (NumberFormatException e) {
						e.printStackTrace();
						return 0;
					}        
			    	
			    	String pidfile = m_SdcardPath + "/x1player/logcat." + m_LogPID;
			    	Log.i("X1PlayerSDK-Util","save logcat pidfile="+pidfile);
			    	
			    	File file1 = new File(pidfile);
			        if (!file1.exists()) {
			        	file1.getParentFile().mkdirs();
			        	file1.createNewFile();
			        }
			        
			        // Opened in append mode, so an existing file for the same pid gains the pid
			        // text again instead of being replaced.
			        FileOutputStream outStream = new FileOutputStream(file1, true);
			        outStream.write(pidText.getBytes());
			        outStream.close();
			    }
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return 0;
	}
	
	private static int deleteLogcatPid() {
		String pidfile = m_SdcardPath + "/x1player/logcat." + m_LogPID;
    	Log.i("X1PlayerSDK-Util","delete logcat pidfile="+pidfile);
    	
    	File file1 = new File(pidfile);
        // File.delete returns false, without throwing, when the file is absent; the result is
        // ignored.
        file1.delete();
        
		return 0;
	}
	
	
	public static int startLogToFile(String packageName)
	{
		if (m_logProc != null) {
			return -1;
		}
		
		try {
			String sdcardPath;
			sdcardPath = Environment.getExternalStorageDirectory().getPath();
			Log.i("X1PlayerSDK-Util","External Storage Directory:"+sdcardPath);
			m_SdcardPath = sdcardPath;
						
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd-HHmmss");
			String logFilename = "X1Player."+sdf.format(new Date())+".txt";
			String logPath;			
			// A package name that is empty or only whitespace falls back to a log folder directly
			// under storage.
			if(packageName != null && packageName.trim().length()>0)
				logPath=sdcardPath+"/"+packageName+"/log";
			else
				logPath=sdcardPath+"/log";
			
			File filedir = new File(logPath);
			if (!filedir.exists()) {
            	filedir.mkdirs();
			}

			logPath = logPath + "/";
	        String logfile = logPath + logFilename;
	    	Log.i("X1PlayerSDK-Util","startLogToFile logfile="+logfile);
	        File file = new File(logfile);
	        if (!file.exists()) {
	        	file.createNewFile();
	        }
	        
	        // Runtime.exec splits this string on whitespace and runs no shell, so a path
	        // containing spaces would break into separate arguments.
	        m_logProc = Runtime.getRuntime().exec("logcat -b main -b system -f "+logfile+" -v threadtime &");
	    	Log.i("X1PlayerSDK-Util","m_logProc="+m_logProc.toString());
	    	
	    	// The pid is parsed from the Process text, so the marker file exists only if that text
	    	// holds a pid= field.
	    	saveLogcatPid(m_logProc.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
        
		// Returns 0 even after a caught IOException; m_logProc is then non-null only if exec
		// itself succeeded, so a failed start can be retried.
		return 0;
	}
	
	public static int stopLogToFile()
	{
		if (m_logProc == null) 
			return -1;
		
		// Clearing the field after destroy re-arms startLogToFile; the marker deletion then uses
		// the pid saved at start.
		m_logProc.destroy();
		m_logProc = null;
		
		deleteLogcatPid();
		return 0;
	}
	

}
