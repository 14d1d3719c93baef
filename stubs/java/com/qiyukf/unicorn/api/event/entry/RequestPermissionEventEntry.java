// Stand-in for Qiyu's permission-request event (not served).
package com.qiyukf.unicorn.api.event.entry;

import java.util.List;

public class RequestPermissionEventEntry {

    private List<String> permissionList;
    private int scenesType;

    /**
     * Nothing sets these fields in this stub, so this gives null and getScenesType gives 0,
     * whereas Qiyu fills them when it raises the event.
     */
    public List<String> getPermissionList() {
        return permissionList;
    }

    public int getScenesType() {
        return scenesType;
    }
}
