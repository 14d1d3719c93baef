/*
 * Wraps ImageUploadViewModel in a fragment with no view, so a caller can start one image transfer
 * and get its outcome through a ShareListener. newInstance stores the address in a plain field.
 * onCreate observes both LiveData fields before it calls uploadImage, and each result is forwarded
 * to the callback if one is set. On a configuration change the fragment removes itself.
 */
package cc.zenbefen.dongjia.djshare.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.djshare.ShareListener;
import cc.zenbefen.dongjia.djshare.upload.ImageUploadViewModel;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;

public class ImageDownloaderFragment extends Fragment {

    private String imageUrl;
    private ShareListener callback;

    public ImageDownloaderFragment() {
    }

    public static ImageDownloaderFragment newInstance(String url) {
        ImageDownloaderFragment fragment = new ImageDownloaderFragment();
        fragment.imageUrl = url;

        return fragment;
    }

    public void setCallback(ShareListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The address is not kept in the arguments, so a fragment re-created by the system finds
        // it null here and starts nothing.
        if (imageUrl == null) {
            return;
        }

        // Scoped to this fragment, so the view model lives as long as the fragment does.
        ImageUploadViewModel imageUploadViewModel = new ViewModelProvider(this).get(ImageUploadViewModel.class);
        imageUploadViewModel.uploadedUrl.observeNonNull(this, new NonNullObserver<String>() {
            @Override
            public void onValue(String value) {
                if (callback != null) {
                    callback.onSuccess(value);
                }
            }
        });
        imageUploadViewModel.uploadError.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
        imageUploadViewModel.uploadImage(imageUrl);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            // commitAllowingStateLoss lets the removal go through even after the host's state has
            // been saved.
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
        }
        super.onConfigurationChanged(newConfig);
    }
}
