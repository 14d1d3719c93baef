/*
 * Asks the user to confirm a DuanYa action, with a message that depends on the supportOffer flag.
 * The flag travels in the fragment arguments and is read in onCreate, before bindViews uses it to
 * pick the text. Cancel dismisses the dialog. Confirm only hands the dialog to the listener and
 * leaves closing to it.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.scene.R;

public class AuctionDuanYaConfirmDialog extends DialogFragment {

    private final static String ARG_SUPPORT_OFFER = "supportOffer";

    private TextView tvMessage;
    private TextView tvCancel;
    private TextView tvConfirm;

    private boolean supportOffer;

    private OnConfirmListener listener;

    public AuctionDuanYaConfirmDialog() {
    }

    /**
     * Storing the flag in arguments lets it be read again when the fragment is recreated.
     */
    public static AuctionDuanYaConfirmDialog newInstance(boolean supportOffer) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_SUPPORT_OFFER, supportOffer);
        AuctionDuanYaConfirmDialog fragment = new AuctionDuanYaConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public AuctionDuanYaConfirmDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            supportOffer = getArguments().getBoolean(ARG_SUPPORT_OFFER, false);
        }
    }

    /**
     * Done in onStart, when the dialog window exists, so the window's own background does not show
     * around the inflated layout.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(getDialog() != null && getDialog().getWindow() != null){
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scene_dialog_auction_duan_ya_confirm, container, false);
        bindViews(view);
        bindListeners();
        return view;
    }

    private void bindViews(View view) {
        tvMessage = view.findViewById(R.id.tv_message);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm = view.findViewById(R.id.tv_confirm);

        if (supportOffer) {
            tvMessage.setText(R.string.scene_text_auction_duan_ya_dialog_message_support_offer);
        } else {
            tvMessage.setText(R.string.scene_text_auction_duan_ya_dialog_message);
        }
    }

    private void bindListeners() {
        tvCancel.setOnClickListener(this::onCancelClick);
        tvConfirm.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * The dialog does not dismiss itself here. The listener receives the dialog so it can close it
     * once its own work is done.
     */
    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onClick(this);
        }
    }

    public interface OnConfirmListener {
        void onClick(AuctionDuanYaConfirmDialog dialog);
    }

}
