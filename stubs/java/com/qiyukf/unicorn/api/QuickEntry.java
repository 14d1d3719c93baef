// Stand-in for Qiyu's quick-entry button (not served).
package com.qiyukf.unicorn.api;

public class QuickEntry {

    private final long id;
    private final String name;

    /**
     * Drops iconUrl, which Qiyu's QuickEntry keeps.
     */
    public QuickEntry(long id, String name, String iconUrl) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
