/*
 * Copies the activity's three view fields from views looked up by id in the given source, and
 * clears them again on unbind.
 */
package cc.zenbefen.dongjia.zoo.live.pure;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.WebVideoFrameContainer;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class PureLiveYardActivity$$ViewBinder<T extends PureLiveYardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup goes through findRequiredView, so a missing id makes binding fail with the
        // field name in the message, and castView then checks the view against the field's type.
        target.txVideoView = (TXCloudVideoView) finder.castView((View) finder.findRequiredView(source, R.id.txVideoView, "field 'txVideoView'"), R.id.txVideoView, "field 'txVideoView'");
        target.flVideo = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_video, "field 'flVideo'"), R.id.fl_video, "field 'flVideo'");
        target.webVideo = (WebVideoFrameContainer) finder.castView((View) finder.findRequiredView(source, R.id.webVideo, "field 'webVideo'"), R.id.webVideo, "field 'webVideo'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views after unbinding.
        target.txVideoView = null;
        target.flVideo = null;
        target.webVideo = null;
    }
}
