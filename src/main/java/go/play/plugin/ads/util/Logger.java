/*
 * Thin switchable wrapper over android.util.Log that writes every message under the tag "go.play"
 * and prefixes the caller's tag to the text; setting enabled to false silences all three levels.
 */
package go.play.plugin.ads.util;

import android.util.Log;

public abstract class Logger {
	
	public static boolean enabled = true;

	public static void debug(String tag, String msg){
		if (enabled)
		Log.d("go.play", tag + ": " + msg);
	}
	
	public static void info(String tag, String msg){
		if (enabled)
		Log.i("go.play", tag + ": " + msg);
	}
	
	public static void error(String tag, String msg){
		if (enabled)
		Log.e("go.play", tag + ": " + msg);
	}
}
