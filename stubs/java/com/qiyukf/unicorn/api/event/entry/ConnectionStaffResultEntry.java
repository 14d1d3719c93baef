// Stand-in for Qiyu's staff-connection event (not served).
package com.qiyukf.unicorn.api.event.entry;

public class ConnectionStaffResultEntry {

    private int code;
    private int staffType;

    public int getCode() {
        return code;
    }

    public int getStaffType() {
        return staffType;
    }
}
