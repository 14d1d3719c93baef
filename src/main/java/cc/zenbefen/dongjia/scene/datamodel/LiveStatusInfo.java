/*
 * Builds a live status from the first LiveResponse of a list and pulls every run of digits out of
 * its data string into an ordered id list. matchForward and matchBackward snap a given id to a
 * neighbouring entry of that list, comparing through DecimalUtils. The list is filled only by
 * fromResponses or setDataIds; setData alone does not reparse it.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import android.text.TextUtils;

import cc.zenbefen.dongjia.scene.utils.DecimalUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveStatusInfo {
    private long liveId;
    private String title;
    private String description;
    private String message;
    private int status;
    private String data;

    private List<String> dataIds;

    /**
     * Returns null for a null or empty list; otherwise only element 0 is read and later responses
     * are ignored.
     */
    public static LiveStatusInfo fromResponses(List<LiveResponse> responses) {
        if (responses == null || responses.isEmpty()) {
            return null;
        }
        LiveResponse response = responses.get(0);
        LiveStatusInfo statusInfo = new LiveStatusInfo();
        statusInfo.setLiveId(response.liveId);
        statusInfo.setTitle(response.title);
        statusInfo.setDescription(response.description);
        statusInfo.setMessage(response.message);
        statusInfo.setStatus(response.status);
        statusInfo.setData(response.data);
        // Must run after setData, because parseDataIds reads the data field.
        statusInfo.parseDataIds();
        return statusInfo;
    }

    private void parseDataIds() {
        // With null or empty data, dataIds stays null, and both match methods then return the id
        // unchanged.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Each digit run becomes one id string in order of appearance, e.g. "a12,b3" gives
        // ["12","3"]; leading zeros are kept, nothing is sorted, and data without digits yields an
        // empty list.
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(data);
        dataIds = new ArrayList<>();
        while (matcher.find()) {
            dataIds.add(matcher.group());
        }
    }

    /**
     * With the ascending list [10,20,30], 5 gives 10, 15 gives 20, 20 gives 30, and 30 or more
     * gives the id itself, because no entry exceeds it.
     */
    public String matchForward(String id) {
        if (dataIds == null || dataIds.isEmpty()) {
            return id;
        }
        for (int i = 0; i < dataIds.size(); i++) {
            String dataId = dataIds.get(i);
            if (i > 0) {
                // For i > 0 the id must lie in [previous, current), so an id equal to an entry
                // moves on to the next one.
                if (!DecimalUtils.lessThan(id, dataIds.get(i - 1)) && DecimalUtils.lessThan(id, dataId)) {
                    return dataId;
                }
            } else {
                if (DecimalUtils.lessThan(id, dataId)) {
                    return dataId;
                }
            }
        }
        return id;
    }

    /**
     * With [10,20,30], ids in the closed range [previous, current] map to previous, and the
     * earliest pair wins: 10, 15 and 20 give 10, 25 and 30 give 20, and 5 or 35 come back
     * unchanged.
     */
    public String matchBackward(String id) {
        if (dataIds == null || dataIds.isEmpty()) {
            return id;
        }
        for (int i = 0; i < dataIds.size(); i++) {
            String dataId = dataIds.get(i);
            if (i > 0) {
                String lastId = dataIds.get(i - 1);
                if (!DecimalUtils.lessThan(id, lastId) && !DecimalUtils.greaterThan(id, dataId)) {
                    return lastId;
                }
            } else {
                // An id below the first entry is returned as is rather than snapped to that entry.
                if (DecimalUtils.lessThan(id, dataId)) {
                    return id;
                }
            }
        }
        return id;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public String getTitle() {
        return title;
    }

    public void setDataIds(List<String> dataIds) {
        this.dataIds = dataIds;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<String> getDataIds() {
        return dataIds;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
