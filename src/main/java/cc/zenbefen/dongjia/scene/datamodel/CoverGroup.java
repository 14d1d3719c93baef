/*
 * Converts Gson-parsed CoverGroupDto records into CoverGroup objects with private fields and
 * accessors. fromDtoList walks the groups in order and, for each one, copies cover and title and
 * hands the group's detail list to DetailItem.fromDtoList, which copies the five numeric fields of
 * every detail the same way. Both converters return null for a null list and keep the order and
 * length of a non-null list.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import java.util.ArrayList;
import java.util.List;

public class CoverGroup {
    private String cover;
    private String title;
    private List<DetailItem> details;

    /**
     * An empty input list yields a new empty list, not null; a null element inside the list throws
     * NullPointerException when its fields are read.
     */
    public static List<CoverGroup> fromDtoList(List<CoverGroupDto> groups) {
        if (groups == null) {
            return null;
        }
        List<CoverGroup> result = new ArrayList<>();
        for (CoverGroupDto dto : groups) {
            CoverGroup g = new CoverGroup();
            g.setCover(dto.cover);
            g.setTitle(dto.title);
            // A group whose details list is null gets null details rather than an empty list, so
            // callers of getDetails must check for null.
            g.setDetails(DetailItem.fromDtoList(dto.details));
            result.add(g);
        }
        return result;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetails(List<DetailItem> details) {
        this.details = details;
    }

    public List<DetailItem> getDetails() {
        return details;
    }

    public static class DetailItem {
        private int action;
        private int type;
        private int creditNum;
        private int depositNum;
        private long time;

        /**
         * Follows the same contract as the outer converter: null in gives null out, and each
         * detail becomes one DetailItem at the same index.
         */
        public static List<DetailItem> fromDtoList(List<CoverGroupDto.Detail> details) {
            if (details == null) {
                return null;
            }
            List<DetailItem> result = new ArrayList<>();
            for (CoverGroupDto.Detail d : details) {
                DetailItem dti = new DetailItem();
                dti.setAction(d.action);
                dti.setType(d.type);
                dti.setCreditNum(d.creditNum);
                dti.setDepositNum(d.depositNum);
                dti.setTime(d.time);
                result.add(dti);
            }
            return result;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCreditNum() {
            return creditNum;
        }

        public void setCreditNum(int creditNum) {
            this.creditNum = creditNum;
        }

        public int getDepositNum() {
            return depositNum;
        }

        public void setDepositNum(int depositNum) {
            this.depositNum = depositNum;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
