/*
 * A full-screen activity that plays one video described by a ShareContent taken from the launching
 * intent, and opens the share dialog when the player's share control is tapped. start builds the
 * intent. onCreate gives the player the content's url, title and a share listener, then starts
 * playback at once. The pause, resume and destroy callbacks drive the static player controls
 * shared with DJVideoPlayer.
 */
package cc.zenbefen.dongjia.video.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.video.widget.DJVideoPlayer;

import com.growingio.android.sdk.agent.VdsAgent;
import com.zenbefen.dongjia.playmanager.AudioPlayerHelper;

public class VideoPlayActivity extends BaseActivity {

    private DJVideoPlayer videoPlayer;

    public static void start(Context context, ShareContent data) {
        Intent intent = new Intent();
        intent.setClass(context, VideoPlayActivity.class);
        // This key must match the one onCreate reads. ShareContent goes in as a Serializable
        // extra.
        intent.putExtra("SHARE_CONTENT", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        final ShareContent shareContent = (ShareContent) getIntent().getSerializableExtra("SHARE_CONTENT");

        videoPlayer = findViewById(R.id.video_player);
        // DJVideoPlayer.setUp reads the varargs as the title at index 0 and then the share
        // listener at index 1, so this order is required. Screen 0 selects the player's 24dp
        // fullscreen-button branch.
        videoPlayer.setUp(shareContent.url, 0, shareContent.title,
                (DJVideoPlayer.ShareListener) () -> onShare(shareContent));
        // A simulated tap on the play button starts playback without user input.
        videoPlayer.playButton.performClick();
        AudioPlayerHelper.mode = 0;
    }

    void onShare(ShareContent shareContent) {
        showShareDialog(shareContent);
    }

    private void showShareDialog(ShareContent shareContent) {
        // The dialog follows the orientation the activity has requested, not the physical one.
        // Only an explicit landscape request gives the LANDSCAPE layout, and any other value,
        // including unspecified, gives PORTRAIT.
        if(isLandscape()){
            DJVideoShareDialog dialog = DJVideoShareDialog.newInstance(
                    DJVideoShareDialog.SCREEN_ORIENTATION.LANDSCAPE.get(), shareContent);
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (!(dialog instanceof DialogFragment)) {
                dialog.show(fragmentManager, "");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, "");
            }
        } else {
            DJVideoShareDialog dialog = DJVideoShareDialog.newInstance(
                    DJVideoShareDialog.SCREEN_ORIENTATION.PORTRAIT.get(), shareContent);
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (!(dialog instanceof DialogFragment)) {
                dialog.show(fragmentManager, "");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, "");
            }
        }
    }

    private boolean isLandscape(){
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // These static calls act on the single media player held by PlayerManager, not only on
        // this activity's view.
        DJVideoPlayer.pausePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DJVideoPlayer.resumePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayerHelper.release();
    }

}
