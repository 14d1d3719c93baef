// Stand-in for Qiyu's consultation source (not served).
package com.qiyukf.unicorn.api;

import java.util.List;

public class ConsultSource {

    public long groupId;
    public long staffId;
    public long robotId;
    public boolean robotFirst;
    public int vipLevel;
    public List<QuickEntry> quickEntryList;

    /**
     * Drops all three arguments, which Qiyu's class keeps.
     */
    public ConsultSource(String uri, String title, String custom) {
    }
}
