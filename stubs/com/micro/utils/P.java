// Stand-in for the MicroAndroid network-state holder P; refreshed by every N.isConnected call.
package com.micro.utils;

public class P {
    /** "CONNECTED" or "DISCONNECTED"; starts as "CONNECTED" until a check says otherwise. */
    public static String NETWORK_STATE = "CONNECTED";
}
