/*
 * Logs each accessibility event's class name. On window-state changes it also stores the
 * foreground package in the static currentPackage, which stays empty until the first such event,
 * and logs that package tagged as dialog or activity.
 */
package com.misarel.plugin.platform;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import com.misarel.plugin.a.h;

public class AccessibleUIService extends AccessibilityService {

    //当前包名

    public static String currentPackage = "";



    @Override

    public void onAccessibilityEvent(AccessibilityEvent event) {

        //界面跳转

        h.a("onAccessibilityEvent class Name---" + event.getClassName());
        if (event.getEventType()

                == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {

        	//获取当前包名

            currentPackage = event.getPackageName().toString();

            // Only these two exact class names count as dialogs; a dialog subclass that reports
            // its own class name is logged as activity.
            if (event.getClassName().equals("android.app.AlertDialog") || event.getClassName().equals("android.app.Dialog")) {
                h.a("onAccessibilityEvent:"+currentPackage + "---dialog");
            }
            else
            h.a("onAccessibilityEvent:"+currentPackage + "---activity");
        }


    }



    @Override

    public void onInterrupt() {
    	h.a("onInterrupt");
    }
}
