// Stand-in for the Logan log recorder (log upload SDK, not rebuilt here): drops the entry.
package com.dianping.logan;

public class Logan {
    public static void w(String log, int type) { }
}
