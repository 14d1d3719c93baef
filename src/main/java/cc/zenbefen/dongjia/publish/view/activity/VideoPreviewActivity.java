/*
 * Shows a preview of the video whose URL arrives as the "url" intent extra. initArguments stores
 * the URL and finishes at once when it is missing, and initViews then hosts an
 * OldVideoPreviewFragment in android.R.id.content, reusing one restored under the "videoPreview"
 * tag. The fragment's left control closes the activity.
 */
package cc.zenbefen.dongjia.publish.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.preview.OldVideoPreviewFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;

@Route(path = "dj://app/preview/video")
public class VideoPreviewActivity extends BaseActivity {

    private String videoUrl;


    @Override
    protected void initArguments(@Nullable Intent intent) {
        super.initArguments(intent);
        this.videoUrl = intent.getStringExtra("url");
        // A null or empty extra leaves nothing to play.
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        // Skips fragment setup when finish() was already requested for a missing URL.
        if (!TextUtils.isEmpty(videoUrl)) {
            // A restored fragment comes back without the listener and path set here, so both are
            // set again and no second copy is added.
            OldVideoPreviewFragment restoredFragment = (OldVideoPreviewFragment) getSupportFragmentManager().findFragmentByTag("videoPreview");
            if (restoredFragment != null) {
                restoredFragment.setLeftListener(view -> onCloseClick(view));
                restoredFragment.setVideoPath(videoUrl);
                return;
            }
            OldVideoPreviewFragment previewFragment = new OldVideoPreviewFragment();
            previewFragment.setLeftListener(view -> onCloseClick(view));
            previewFragment.setVideoPath(videoUrl);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FragmentTransaction addTransaction = transaction.add(android.R.id.content, previewFragment, "videoPreview");
            // Reports the add to the GrowingIO agent before committing.
            VdsAgent.onFragmentTransactionAdd(transaction, android.R.id.content, previewFragment, "videoPreview", addTransaction);
            // Allows the commit even after state was saved, so the add may be lost on restore.
            addTransaction.commitAllowingStateLoss();
        }
    }


    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViewEvents() {

    }



    private void onCloseClick(View v) {
        // Records the click for analytics, then closes.
        VdsAgent.lambdaOnClick(v);
        finish();
    }


}
