/*
 * Shows a deposit-free notice for the live room, which either of its two image buttons simply
 * dismisses.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.scene.R;

/**
 * 直播间免保证金
 */
public class AuctionLiveDepositFreeDialog extends DialogFragment {

    private ImageView knowView;
    private ImageView closeView;

    public AuctionLiveDepositFreeDialog() {
    }

    public static AuctionLiveDepositFreeDialog newInstance() {
        AuctionLiveDepositFreeDialog fragment = new AuctionLiveDepositFreeDialog();
        // The dialog style is set here, before the dialog is created, so it applies to the window.
        fragment.setStyle(STYLE_NORMAL, R.style.scene_base_dialog);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scene_dialog_deposit_free, container, false);
        bindViews(view);
        bindListeners();
        return view;
    }

    private void bindViews(View view) {
        knowView = view.findViewById(R.id.iv_know);
        closeView = view.findViewById(R.id.iv_close);
    }

    private void bindListeners() {
        // Both the acknowledge and close buttons lead to the same dismiss.
        knowView.setOnClickListener(this::onKnowClick);
        closeView.setOnClickListener(this::onCloseClick);
    }

    private void onKnowClick(View view) {
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }
}
