/*
 * Turns a ShareParams into an Intent aimed at ShareActivity and launches it for a result through a
 * view-less fragment under a fixed tag, which receives the listener. Call setParams before start,
 * because start expects the SocialType extra to be present.
 */
package cc.zenbefen.dongjia.share;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

public class ShareLauncher {

    private ShareBuilder.ShareListener listener;
    private Activity activity;
    private Intent intent;

    private ShareLauncher(Activity ac) {
        activity = ac;
        intent = new Intent();
        intent.setClass(ac, ShareActivity.class);
    }

    public static ShareLauncher create(Activity ac) {
        return new ShareLauncher(ac);
    }

    public ShareLauncher setListener(ShareBuilder.ShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Copies fields under fixed string keys that the receiving side must read with the same names.
     */
    public ShareLauncher setParams(ShareParams params) {
        assert params.platform != null;
        intent.putExtra("SocialType", params.platform);
        intent.putExtra("KEY_SHARE_CONTENT_TYPE", params.contentType);
        intent.putExtra("KEY_SHARE_TITLE", params.title);
        intent.putExtra("KEY_SHARE_URL", params.url);
        intent.putExtra("KEY_SHARE_DESCRIPTION", params.description);
        intent.putExtra("KEY_SHARE_THUMB", params.thumb);
        intent.putExtra("KEY_SHARE_THUMB_RESOURCE", params.thumbResource);
        intent.putExtra("KEY_SHARE_PROGRAM_ID", params.programId);
        intent.putExtra("KEY_SHARE_PATH", params.path);
        return this;
    }

    public void start() {
        assert intent.getExtras() != null;
        assert intent.getExtras().containsKey("SocialType");
        // A missing or finishing activity ends the call silently, so the listener is never
        // invoked.
        if (activity == null || activity.isFinishing()) return;
        ShareFragment fragment = new ShareFragment();
        fragment.setCallback(listener);
        FragmentManager manager = activity.getFragmentManager();
        Fragment previous = manager.findFragmentByTag("DongjiaShareFragment");
        // An earlier fragment with the same tag is removed first, so a stale one does not linger
        // beside the new one.
        if (previous != null) manager.beginTransaction().remove(previous).commitAllowingStateLoss();
        manager.beginTransaction().add(fragment, "DongjiaShareFragment").commitAllowingStateLoss();
        // Runs the queued commits now; the fragment must be attached before
        // startActivityForResult, which fails on a detached fragment.
        manager.executePendingTransactions();
        fragment.startActivityForResult(intent, 4098);
    }
}
