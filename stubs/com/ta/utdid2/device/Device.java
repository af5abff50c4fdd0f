// Stand-in for the UTDID device record (device id SDK, not rebuilt here).
package com.ta.utdid2.device;

public class Device {
    private final String utdid;

    Device(String utdid) { this.utdid = utdid; }

    public String getUtdid() { return utdid; }
}
