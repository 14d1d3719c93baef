package cc.zenbefen.dongjia.auction.data.model;

import cc.zenbefen.dongjia.live.homepage.model.ForeshowContentItem;
import cc.zenbefen.dongjia.live.homepage.model.ForeshowDateItem;
import cc.zenbefen.dongjia.live.homepage.model.ForeshowTimeItem;
import cc.zenbefen.dongjia.scene.datamodel.ScheduleResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The trailer list as rows: a date row, then per start time a time row and the trailers at that
 * time. A day or time already listed is not repeated when later pages add to it.
 */
public class PreLiveList {

    private final List<Object> items = new ArrayList<>();

    private String lastDate;
    private String lastTime;

    public List<Object> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
        lastDate = null;
        lastTime = null;
    }

    public void addDays(List<ScheduleResponse> days) {
        if (days == null) {
            return;
        }
        for (ScheduleResponse day : days) {
            if (day.date != null && !day.date.equals(lastDate)) {
                items.add(new ForeshowDateItem(day.date));
                lastDate = day.date;
                lastTime = null;
            }
            if (day.times == null) {
                continue;
            }
            for (ScheduleResponse.ScheduleSlot slot : day.times) {
                if (slot.previewLives == null || slot.previewLives.isEmpty()) {
                    continue;
                }
                // A time that continues the one above (across pages) gets its marker hidden.
                boolean repeated = slot.time != null && slot.time.equals(lastTime);
                items.add(new ForeshowTimeItem(slot.time, repeated));
                lastTime = slot.time;
                for (ScheduleResponse.ScheduleSlot.ScheduleLive live : slot.previewLives) {
                    ForeshowContentItem item = new ForeshowContentItem();
                    item.setId(live.liveId);
                    item.setAvatar(live.avatar);
                    item.setTitle(live.title);
                    item.setDesc(live.desc);
                    item.setTag(live.subtitle);
                    item.setBooked(live.subscribed);
                    items.add(item);
                }
            }
        }
    }
}
