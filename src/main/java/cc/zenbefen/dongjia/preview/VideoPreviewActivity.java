/*
 * Opens a full-screen video preview for the URL passed in the "url" extra, and closes at once when
 * that extra is empty. initArguments reads the URL first. initViews then either reuses the
 * fragment tagged "videoPreview" that the fragment manager kept across recreation, or adds a new
 * one over the content view. In both cases the fragment's left button is wired to close the
 * activity.
 */
package cc.zenbefen.dongjia.preview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Route;

import com.growingio.android.sdk.autoburry.VdsAgent;

@Route(path = "dj://app/preview/video")
public class VideoPreviewActivity extends BaseActivity {
    private String videoUrl;

    @Override
    protected void initArguments(@Nullable Intent intent) {
        super.initArguments(intent);
        videoUrl = intent.getStringExtra("url");
        // An empty or missing URL ends the screen; initViews checks again, so no fragment is added
        // in that case.
        if(TextUtils.isEmpty(videoUrl)){
            finish();
        }
    }

    @Override
    protected void initViews() {
        if(!TextUtils.isEmpty(videoUrl)) {
            OldVideoPreviewFragment restoredFragment = (OldVideoPreviewFragment) getSupportFragmentManager().findFragmentByTag("videoPreview");
            // On a fragment found after recreation, the listener and path are set again and no
            // second copy is added.
            if (restoredFragment != null) {
                restoredFragment.setLeftListener(view -> onCloseClick(view));
                restoredFragment.setVideoPath(videoUrl);
                return;
            }
            OldVideoPreviewFragment videoPreviewFragment = new OldVideoPreviewFragment();
            videoPreviewFragment.setLeftListener(view -> onCloseClick(view));
            videoPreviewFragment.setVideoPath(videoUrl);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FragmentTransaction addedTransaction = transaction.add(android.R.id.content, videoPreviewFragment, "videoPreview");
            // Reports the add to VdsAgent with the same container, fragment and tag.
            VdsAgent.onFragmentTransactionAdd(transaction, android.R.id.content, videoPreviewFragment, "videoPreview", addedTransaction);
            // Allows the add even if the activity state was already saved.
            addedTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void bindData(ViewModelProvider provider) {

    }

    @Override
    protected void initViewEvents() {

    }

    private void onCloseClick(View view){
        // Reports the click to VdsAgent before closing.
        VdsAgent.lambdaOnClick(view);
        finish();
    }
}
