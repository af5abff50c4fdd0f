/*
 * Groups static native reporting hooks backed by the ahutil library, which loads at class
 * initialization; MisarelWindowCallback calls loseFocus and refreshCpuMemoryInfo on focus changes.
 */
package com.misarel.plugin.ahsdk;

import android.app.Activity;
import android.content.Context;

public class JniJoin {
	

	public static native void refresh();	
	/**上报失去焦点**/
	public static native void loseFocus();	
	/**上报内存,CPU**/
	public static native void refreshCpuMemoryInfo(Activity act);
	/**上报初始化信息**/
	public static native void init(Context myContext);
	
	static {
        System.loadLibrary("ahutil");
    }
}
