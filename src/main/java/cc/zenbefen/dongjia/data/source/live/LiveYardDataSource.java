package cc.zenbefen.dongjia.data.source.live;

import android.app.Activity;

import cc.zenbefen.dongjia.data.source.live.remote.LiveYardApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.scene.datamodel.PureLiveBean;
import cc.zenbefen.dongjia.zoo.model.AuctionDetail2;
import cc.zenbefen.dongjia.zoo.model.LiveModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the pure live yard: the live as a LiveModel with its detail page, and booking. Answers
 * reach the callback only while the activity is not finishing.
 */
public class LiveYardDataSource {

    public interface Callback<T> {
        void onSuccess(T data);

        void onFailure(String message);
    }

    /**
     * A loaded live: its model, the detail page shown in the detail tab and the chat room id.
     */
    public static class LiveYard {
        public final LiveModel live;
        public final AuctionDetail2 detail;
        public final long zid;

        LiveYard(LiveModel live, AuctionDetail2 detail, long zid) {
            this.live = live;
            this.detail = detail;
            this.zid = zid;
        }
    }

    private final LiveYardApi api;
    private final Activity activity;

    public LiveYardDataSource(LiveYardApi api, Activity activity) {
        this.api = api;
        this.activity = activity;
    }

    public void loadLive(final long liveSessionId, final Callback<LiveYard> callback) {
        api.getLiveDetail(liveSessionId, result -> {
            if (activity.isFinishing()) {
                return;
            }
            if (result.success && result.data != null) {
                callback.onSuccess(toLiveYard(liveSessionId, result.data));
            } else {
                callback.onFailure(result.error == null ? null : result.error.message);
            }
        });
    }

    /**
     * Books (booked true) or cancels the booking of the live.
     */
    public void book(long liveSessionId, final boolean booked, final Callback<Boolean> callback) {
        ResultCallback<EmptyResult> answer = result -> {
            if (activity.isFinishing()) {
                return;
            }
            if (result.success) {
                callback.onSuccess(booked);
            } else {
                callback.onFailure(result.error == null ? null : result.error.message);
            }
        };
        if (booked) {
            api.bookLive(liveSessionId, answer);
        } else {
            api.cancelBookLive(liveSessionId, answer);
        }
    }

    public void destroy() {
        api.dispose();
    }

    /**
     * The stream is the RTMP address, or the FLV one when the live has no RTMP address. The model
     * carries the live session id as its auction id, as the pure yard's models do.
     */
    private static LiveYard toLiveYard(long liveSessionId, PureLiveBean bean) {
        String url = bean.getRtmpUrl() != null && !bean.getRtmpUrl().isEmpty() ? bean.getRtmpUrl() : bean.getFlvUrl();
        LiveModel live = new LiveModel(bean.getTitle(), bean.getHostAvatar(), bean.getHostTitle(), bean.getHostUid(),
                bean.getHostUsername(), bean.getStartTime(), bean.getUserCount(), url, bean.getState(), (int) bean.getZid(),
                0L, liveSessionId, bean.getSharePic(), bean.getShareDesc(), bean.isBooked());

        AuctionDetail2 detail = new AuctionDetail2();
        detail.setId(bean.getId());
        detail.setDetailHtml(bean.getBrief());
        List<String> images = new ArrayList<>();
        if (bean.getPic() != null && !bean.getPic().isEmpty()) {
            images.add(bean.getPic());
        }
        detail.setImages(images);
        return new LiveYard(live, detail, bean.getZid());
    }
}
