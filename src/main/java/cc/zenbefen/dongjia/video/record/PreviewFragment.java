/*
 * Shows the camera preview on a texture view that the fragment creates itself. Once the surface is
 * ready, it opens the camera through the shared CameraManager and starts the preview on that
 * surface; when the surface is destroyed, it frees the camera. setRotation must be called before
 * the surface appears, because openCamera reads the rotation at that point.
 */
package cc.zenbefen.dongjia.video.record;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The camera's live picture before and between recorded segments; the camera is opened when
 * the view's surface is ready and freed when it goes.
 */
public class PreviewFragment extends Fragment implements TextureView.SurfaceTextureListener {

    private int rotation;
    private AutoFitTextureView textureView;

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        textureView = new AutoFitTextureView(inflater.getContext());
        textureView.setSurfaceTextureListener(this);
        return textureView;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        // A detached fragment has no activity to give the screen size, so no camera is opened.
        if (getActivity() == null) {
            return;
        }
        // openCamera runs this callback before it returns, so the activity checked above is still
        // present.
        CameraManager.getInstance().openCamera(getActivity(), rotation, camera -> {
            try {
                Point size = DisplayUtil.getScreenSize(getActivity());
                textureView.setAspectRatio(size.x, size.y);
                camera.setPreviewTexture(surface);
                camera.startPreview();
            } catch (Exception e) {
                CameraManager.getInstance().stopPreview();
            }
        });
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        CameraManager.getInstance().stopPreview();
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}
