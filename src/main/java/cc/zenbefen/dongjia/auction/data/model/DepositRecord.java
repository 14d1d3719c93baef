package cc.zenbefen.dongjia.auction.data.model;

import cc.zenbefen.dongjia.scene.datamodel.CoverGroupDto;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the deposit list (v4/session/deposit/list): its icon and title, and the deposit
 * entries under it.
 */
public class DepositRecord {

    private String icon;
    private String title;
    private List<DepositDetail> details;

    /**
     * Turns the raw reply list (CoverGroupDto entries) into records, one record per entry and in
     * the same order. A null list gives an empty list.
     */
    public static List<DepositRecord> fromList(List<CoverGroupDto> groups) {
        List<DepositRecord> result = new ArrayList<>();
        if (groups == null) {
            return result;
        }
        for (CoverGroupDto dto : groups) {
            DepositRecord record = new DepositRecord();
            record.icon = dto.cover;
            record.title = dto.title;
            List<DepositDetail> details = new ArrayList<>();
            if (dto.details != null) {
                for (CoverGroupDto.Detail d : dto.details) {
                    DepositDetail detail = new DepositDetail();
                    detail.time = d.time;
                    detail.freeAmount = d.creditNum;
                    detail.paidAmount = d.depositNum;
                    detail.type = d.type;
                    detail.state = d.action;
                    details.add(detail);
                }
            }
            record.details = details;
            result.add(record);
        }
        return result;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public List<DepositDetail> getDetails() {
        return details;
    }

    /**
     * One deposit entry. Amounts are in fen; freeAmount is the part covered by credit. state 1
     * means the operation has completed.
     */
    public static class DepositDetail {
        private long time;
        private int freeAmount;
        private int paidAmount;
        private int type;
        private int state;

        public long getTime() {
            return time;
        }

        public int getFreeAmount() {
            return freeAmount;
        }

        public int getPaidAmount() {
            return paidAmount;
        }

        public int getType() {
            return type;
        }

        public int getState() {
            return state;
        }
    }
}
