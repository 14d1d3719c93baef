/*
 * Previews the first media resource of the draft in PublishDraftViewModel. It shows that
 * resource's cover image and, for a video, a tappable preview that plays the video into a
 * TXCloudVideoView. Each emission of previewLiveData replaces the local resource list and redraws
 * the preview. The player's start and end callbacks hide the cover and preview images and then
 * show them again. Delete either warns the user or removes the preview from the draft and closes
 * the page, and the lifecycle callbacks pause, stop and release the player and its view.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.PublishDraftViewModel;
import cc.zenbefen.dongjia.community.datamodel.DynamicPreviewResourceModel;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.video.VideoPlayer2;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class DynamicVideoPreviewFragment extends BaseFragment {

    private PublishDraftViewModel publishViewModel;

    /**
     * Local copy of the latest preview list. Only element 0 is ever shown or deleted.
     */
    private List<DynamicPreviewResourceModel> resources = new ArrayList<>();

    private TXCloudVideoView videoView;
    private VideoPlayer2 videoPlayer;

    private TextView deleteButton;
    private ImageView coverView;
    private ImageView previewView;

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_dynamic_video_preview;
    }

    @Override
    protected void initActivityViewModel(ViewModelProvider viewModelProvider) {
        publishViewModel = viewModelProvider.get(PublishDraftViewModel.class);
        publishViewModel.previewLiveData.observeNonNull(this, new NonNullObserver<List<DynamicPreviewResourceModel>>() {
            @Override
            public void onValue(List<DynamicPreviewResourceModel> images) {
                // Replaced rather than appended, so each emission fully redefines what is
                // previewed.
                resources.clear();
                resources.addAll(images);
                showPreview();
            }
        });
        // The player is created here, and setupViews configures it, so this method has to run
        // before setupViews.
        videoPlayer = new VideoPlayer2(getContext());
    }

    @Override
    protected void observeViewModel(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initView(View view) {
        deleteButton = view.findViewById(R.id.btnDelete);
        coverView = view.findViewById(R.id.ivDynamicVideoPreviewCover);
        previewView = view.findViewById(R.id.ivDynamicVideoPreview);
        videoView = view.findViewById(R.id.videoView);
    }

    @Override
    protected void setupViews() {
        setTitle("视频预览");
        videoPlayer.setRenderMode(1);
        videoPlayer.setVideoView(videoView);
        // The cover and play overlay sit over the video view; hiding them on start makes the
        // playback visible, and restoring them on end offers replay.
        videoPlayer.setPlaybackListener(new VideoPlayer2.PlaybackListener() {
            @Override
            public void onPlayStarted() {
                coverView.setVisibility(View.INVISIBLE);
                previewView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPlayEnded() {
                coverView.setVisibility(View.VISIBLE);
                previewView.setVisibility(View.VISIBLE);
            }
        });

    }

    private void showPreview() {
        // An empty list leaves the screen unchanged and attaches no delete handler.
        if (resources.size() == 0) return;

        DynamicPreviewResourceModel model = resources.get(0);
        ImageLoader.with(coverView)
                .load(ImageUrlHelper.resolveUrl(model.getImagePath()))
                .into(coverView);

        // type 1 is a video resource
        if (model.getType() == 1) {
            videoView.setVisibility(View.VISIBLE);
            previewView.setVisibility(View.VISIBLE);
            // The click plays the model captured at this call, so a later emission rebinds it to
            // the new first resource.
            previewView.setOnClickListener(v -> playVideo(model, v));
        }

        // The delete handler is attached only after a first resource exists.
        deleteButton.setOnClickListener(this::onDeleteClick);
    }

    private void playVideo(DynamicPreviewResourceModel model, View view) {
        videoPlayer.play(model.getVideoPath());
    }

    private void onDeleteClick(View view) {
        if (publishViewModel != null) {
            // With related items attached, the preview is not removed; only a toast is shown.
            if (publishViewModel.hasRelatedItems()) {
                Toast.makeText(getContext(), "请至少配1张图和1段视频哦~", Toast.LENGTH_SHORT).show();
            } else {
                if (!resources.isEmpty()) {
                    // The preview is removed by the first resource's video path, and the page then
                    // closes.
                    publishViewModel.removePreview(resources.get(0).getVideoPath());
                }
                finishPage();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.pause();
        if (videoView != null) {
            // Pausing the view too along with the player, guarded because onDestroy sets videoView
            // to null.
            videoView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        videoPlayer.stop();
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.onDestroy();
            // Nulling the view makes the guarded lifecycle calls skip it from here on.
            videoView = null;
        }
    }
}
