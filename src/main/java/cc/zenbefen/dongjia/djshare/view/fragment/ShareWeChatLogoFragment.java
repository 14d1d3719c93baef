/*
 * Runs WeChatLogoViewModel for one logo type inside a fragment with no view and forwards the
 * outcome to a ShareListener. onCreate restores the type from the arguments and observes the view
 * model's result and error LiveData. It then starts loadLogo, and each value goes to onSuccess or
 * onFailure if a callback is set. On a configuration change the fragment removes itself.
 */
package cc.zenbefen.dongjia.djshare.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.djshare.ShareListener;
import cc.zenbefen.dongjia.djshare.upload.WeChatLogoViewModel;

public class ShareWeChatLogoFragment extends Fragment {

    private static final String ARG_LOGO_TYPE = "logoType";

    private int logoType;
    private ShareListener callback;

    public ShareWeChatLogoFragment() {
    }

    public static ShareWeChatLogoFragment newInstance(int logoType) {
        ShareWeChatLogoFragment fragment = new ShareWeChatLogoFragment();
        // logoType is also kept in the arguments, so a fragment recreated by the system
        // loads the same type.
        fragment.logoType = logoType;
        Bundle args = new Bundle();
        args.putInt(ARG_LOGO_TYPE, logoType);
        fragment.setArguments(args);

        return fragment;
    }

    public void setCallback(ShareListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The field value set by newInstance is only the fallback, used when the key is
            // missing.
            logoType = args.getInt(ARG_LOGO_TYPE, logoType);
        }

        WeChatLogoViewModel imageUploadViewModel = new ViewModelProvider(this).get(WeChatLogoViewModel.class);
        // Both observers are attached to this fragment's lifecycle before loadLogo starts the
        // request.
        imageUploadViewModel.resultUrl.observe(this, this::onLogoReady);
        imageUploadViewModel.errorMessage.observe(this, this::onLogoError);
        imageUploadViewModel.loadLogo(logoType);
    }

    private void onLogoReady(String resultUrl) {
        // The callback is a plain field that is not saved, so after a re-creation results are
        // dropped until setCallback is called again.
        if (callback != null) {
            callback.onSuccess(resultUrl);
        }
    }

    private void onLogoError(String msg) {
        if (callback != null) {
            callback.onFailure(msg);
        }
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
