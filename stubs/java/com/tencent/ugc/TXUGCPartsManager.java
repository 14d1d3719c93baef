// Stand-in for LiteAV UGC's com.tencent.ugc.TXUGCPartsManager: the list of recorded segments.
// The recorder stand-in has no camera and records no segment, so the list is always empty.
package com.tencent.ugc;

import java.util.ArrayList;
import java.util.List;

public class TXUGCPartsManager {

    public List<String> getPartsPathList() {
        return new ArrayList<>();
    }

    public int getDuration() {
        return 0;
    }

    public void deleteLastPart() {
    }

    public void deleteAllParts() {
    }
}
