/*
 * Supplies the floating co-streaming video layout. createView inflates a fresh view tree, caches
 * its child views and shows the loading mask; detachView destroys the video view and unhooks the
 * tree. As a PlayStateListener it switches between the loading, cleared and waiting overlays, and
 * each does nothing while no view is attached. The anchor decides the orientation, the username
 * text and which mask image is used.
 */
package cc.zenbefen.dongjia.scene.viewmodel.lianmai;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.LianmaiInfo;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class LianMaiFloatContent implements FloatViewModel.FloatContentProvider, LianMaiSmallVideoViewModel.PlayStateListener {

    private TXCloudVideoView videoView;
    private ImageView maskView;
    private ProgressBar progressBar;
    private TextView usernameView;
    private TextView messageView;

    private ViewGroup rootView;
    private LianmaiInfo anchor;

    /**
     * Text that showWaiting puts into messageView.
     */
    private String waitingText = "主播正在赶来，请稍等";

    public void setWaitingText(String waitingText) {
        this.waitingText = waitingText;
    }

    public void setAnchor(LianmaiInfo anchor) {
        this.anchor = anchor;
    }

    /**
     * Returns null until createView runs, and null again after detachView.
     */
    public TXCloudVideoView getVideoView() {
        return videoView;
    }

    @Override
    public void showLoading() {
        if (!isAttached()) return;
        maskView.setVisibility(View.VISIBLE);
        // Vertical anchors get the _v mask drawable; all others, including no anchor, get the _h
        // one.
        maskView.setImageResource(isVertical() ? R.drawable.scene_bg_live_small_video_v : R.drawable.scene_bg_live_small_video_h);
        progressBar.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
    }

    @Override
    public void hideOverlay() {
        if (!isAttached()) return;
        progressBar.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
    }

    @Override
    public void showWaiting() {
        if (!isAttached()) return;
        maskView.setVisibility(View.VISIBLE);
        maskView.setImageResource(isVertical() ? R.drawable.scene_bg_live_small_video_v : R.drawable.scene_bg_live_small_video_h);
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(waitingText);
    }

    @Override
    public boolean isAttached() {
        // Only rootView marks attachment. detachView leaves maskView, progressBar and the text
        // views holding old views, so every overlay method checks this first.
        return rootView != null;
    }

    @Override
    public View createView(Activity activity) {
        // Detaching first destroys any previous video view, so each call returns a new tree that
        // has no parent.
        if (isAttached()) detachView();
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.scene_lianmai_video, null, false);
        videoView = rootView.findViewById(R.id.videoView);
        maskView = rootView.findViewById(R.id.maskView);
        progressBar = rootView.findViewById(R.id.progress);
        usernameView = rootView.findViewById(R.id.tvUsername);
        messageView = rootView.findViewById(R.id.tvMessage);

        videoView.setFocusableInTouchMode(false);
        // New content starts behind the mask with the spinner showing, until a playback callback
        // changes the overlay.
        showLoading();

        if (anchor != null) {
            usernameView.setText(anchor.getUsername2());
        }
        return rootView;
    }

    @Override
    public void detachView() {
        if (videoView != null) {
            videoView.onDestroy();
            videoView = null;
        }
        if (rootView != null) {
            // Removes the tree from whatever container holds it, so the float no longer keeps it
            // attached.
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
            rootView = null;
        }
    }

    @Override
    public boolean isVertical() {
        // An anchor that reports horizontal, or no anchor at all, counts as not vertical.
        return anchor != null ? !anchor.isHorizontal() : false;
    }

}
