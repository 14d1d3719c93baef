/*
 * Binds the three view fields that the auction live activity declares to views found by id in its
 * inflated layout, and clears them again on unbind. Each lookup uses findRequiredView, so a layout
 * without one of these ids fails during bind instead of leaving a null field behind.
 */
package cc.zenbefen.dongjia.zoo.auctionlive;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.WebVideoFrameContainer;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Description:拍卖会页面
 */
public class AuctionLiveYardActivity$$ViewBinder<T extends AuctionLiveYardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.txVideoView = (TXCloudVideoView) finder.castView((View) finder.findRequiredView(source, R.id.txVideoView, "field 'txVideoView'"), R.id.txVideoView, "field 'txVideoView'");
        target.flVideo = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_video, "field 'flVideo'"), R.id.fl_video, "field 'flVideo'");
        target.webVideo = (WebVideoFrameContainer) finder.castView((View) finder.findRequiredView(source, R.id.webVideo, "field 'webVideo'"), R.id.webVideo, "field 'webVideo'");
    }

    /**
     * Drops the references set in bind so the views can be released; the three fields are null
     * afterwards.
     */
    @Override
    public void unbind(T target) {
        target.txVideoView = null;
        target.flVideo = null;
        target.webVideo = null;
    }
}
