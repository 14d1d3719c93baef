package cc.zenbefen.dongjia.cube.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of a live floor ("floorLive"): the live rooms it shows.
 */
public class CubeFloorData {

    public static class LiveItem {
        @SerializedName("liveId")
        private long liveId;

        public long getLiveId() {
            return liveId;
        }
    }

    @SerializedName("lives")
    private List<LiveItem> lives;

    public List<LiveItem> getLives() {
        return lives;
    }
}
