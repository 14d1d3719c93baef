/*
 * Shows a blocking dialog that makes the user accept the current protocol before going on. show
 * either runs the callback at once or creates the dialog. onCreateView binds views, embeds a web
 * fragment and ties the submit button's enabled state to the checkbox. onResume loads the
 * presenter's current protocol into the title and web fragment. submit hands the stored protocol
 * to the presenter, with this dialog as its view, and the ProtocolContract.View methods drive
 * loading, messages and onReload. The dialog can't be dismissed by outside touch or back, and it
 * closes itself and runs the callback when no protocol is available.
 */
package cc.zenbefen.dongjia.ui.usercenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.data.network.bean.user.ProtocolBean;
import cc.zenbefen.dongjia.homepage.presenter.ProtocolPresenter;
import cc.zenbefen.dongjia.homepage.ProtocolContract;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.ui.activity.web.WebViewFragment;
import cc.zenbefen.dongjia.ui.fragment.BaseDialogFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ForceProtocolFragmentDialog extends BaseDialogFragment implements DialogInterface.OnKeyListener, ProtocolContract.View {

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.btn_submit)
    View btnSubmit;

    @Bind(R.id.check_agree)
    CheckBox checkAgree;

    @Bind(R.id.service)
    TextView service;

    @Bind(R.id.progress)
    View progress;

    /**
     * Created once and reused if the view is recreated; showProtocol calls setUrl on it, so it
     * must exist before onResume runs.
     */
    WebViewFragment webFragment;

    /**
     * Last protocol shown; submit sends it to the presenter, so it stays null until onResume finds
     * one.
     */
    ProtocolBean protocol;

    public interface Callback {
        void onDone();
    }

    /**
     * Set only by show; onReload passes it on to the next dialog so the caller is still notified.
     */
    Callback callback;

    public static void show(FragmentManager manager, Callback call) {
        // When agreement is already recorded, or the manager can no longer host a fragment, no
        // dialog is shown and the caller is told it is done right away.
        if (ProtocolPresenter.getInstance().isProtocolAgreed() || manager.isDestroyed()) {
            if (call != null) {
                call.onDone();
            }
        } else {
            ForceProtocolFragmentDialog dialog = new ForceProtocolFragmentDialog();
            dialog.callback = call;
            if (!(dialog instanceof DialogFragment)) {
                dialog.show(manager, "ForceProtocolFragment");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) dialog, manager, "ForceProtocolFragment");
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Neither outside touches nor cancel may close the dialog; onKey additionally swallows
        // back presses.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(this);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_force_protocol, container, false);
        bindViews(contentView);
        // From here on submit is enabled exactly when the box is checked.
        checkAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                btnSubmit.setEnabled(isChecked);
            }
        });
        checkAgree.setChecked(false);
        service.setText(Html.fromHtml(getString(R.string.text_protocol_service)));
        // Reusing the instance means replace re-attaches the same fragment under the same tag
        // instead of adding a second one.
        if (webFragment == null) {
            webFragment = new WebViewFragment();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, webFragment, "webfragment").commit();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a protocol that changed while paused is shown and agreement
        // is reset.
        showProtocol(ProtocolPresenter.getInstance().getProtocol());
    }

    @Override
    protected int resolveWidth(int displayWidth) {
        // Width is the display width minus 76dp, but never less than 300dp; if dpToPx gives 600
        // and 152, a 1080px display gets max(600, 928) = 928.
        return Math.max(DensityUtils.dpToPx(300f), displayWidth - DensityUtils.dpToPx(76f));
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Sends whatever showProtocol last stored, together with this dialog as the presenter's
        // view.
        ProtocolPresenter.getInstance().agreeProtocol(this, protocol);
    }

    @OnClick(R.id.service)
    public void chat2Service() {
        WebLauncher launcher = new WebLauncher(getActivity());
        launcher.open("105311");
    }

    @Override
    protected float getWidthRatio() {
        return 0.8f;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Back is consumed so the dialog can't be left without agreeing; every other key falls
        // through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        // Any presenter that isn't a ProtocolPresenter throws ClassCastException here.
        attachPresenter((ProtocolPresenter) presenter);
    }

    public void attachPresenter(ProtocolPresenter presenter) {

    }

    @Override
    public boolean isActive() {
        // True only while attached and shown, so UI updates can be skipped after dismissal.
        return isAdded() && isVisible();
    }

    @Override
    public void showLoading() {
        // Blocks clicks during the request without touching the enabled state that the checkbox
        // controls.
        btnSubmit.setClickable(false);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void hideLoading() {
        btnSubmit.setClickable(true);
        progress.setVisibility(View.GONE);
    }

    private void showProtocol(ProtocolBean protocol) {
        if (protocol != null) {
            // Unchecked again so each newly shown protocol needs its own agreement.
            checkAgree.setChecked(false);
            this.protocol = protocol;
            title.setText(protocol.getTitle());
            webFragment.setUrl(protocol.getUrl());
        } else {
            // A null protocol means nothing to agree to, so the dialog closes and the caller
            // continues.
            dismiss();
            notifyCallback();
        }
    }

    private void notifyCallback() {
        if (callback != null) {
            callback.onDone();
        }
    }

    @Override
    public void onReload() {
        // Closes this instance and calls show again, which runs the callback if the presenter now
        // reports agreement, or else opens a fresh dialog.
        dismiss();
        ForceProtocolFragmentDialog.show(getFragmentManager(), callback);
    }
}
