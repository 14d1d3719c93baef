/*
 * Result dialog shown when a lot ends; setData and setCallback must be called before the view is
 * created, because onViewCreated reads them once. A submit click records which action was chosen
 * in flags the getters expose, then passes the dialog to the callback. Any dismissal reaches
 * onDismiss, which notifies the callback.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.scene.binding.AuctionEndNotificationBinding;
import cc.zenbefen.dongjia.scene.datamodel.BidRecord;
import cc.zenbefen.dongjia.scene.datamodel.SceneAction;

/**
 * 直播间拍品结拍弹窗：当前用户拍得时按钮为"去付款"，否则为"查看更多"。
 */
public class AuctionEndNotificationDialog extends DialogFragment {

    private AuctionEndNotificationBinding binding;
    private BidRecord result;
    private SceneAction.SceneActionInfo detail;
    private AuctionEndDialogCallback callback;
    /**
     * Set on a submit click, with exactly one of the two becoming true; the callback reads them
     * back through isGoPayClicked and isViewMoreClicked.
     */
    private boolean goPayClicked;
    private boolean viewMoreClicked;

    public void setData(BidRecord result, SceneAction.SceneActionInfo detail) {
        this.result = result;
        this.detail = detail;
    }

    public void setCallback(AuctionEndDialogCallback callback) {
        this.callback = callback;
    }

    public boolean isGoPayClicked() {
        return goPayClicked;
    }

    public boolean isViewMoreClicked() {
        return viewMoreClicked;
    }

    /**
     * The room's records come from LiveSocketManager.parseBidder, which puts the bidder's uid in
     * the itemId place (as AuctionOfferDialog reads it).
     */
    private boolean isWinner() {
        return result != null && UserSession.INSTANCE.isCurrentUser(result.getItemId());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AuctionEndNotificationBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Computed once, so the title, the button text and the click result all agree for the life
        // of the view.
        boolean winner = isWinner();
        binding.title.setText(winner ? "恭喜您拍得" : "拍卖已结束");
        binding.subtitle.setText(detail == null ? "" : detail.getSubtitle());
        binding.goodsTitleText.setText(detail == null ? "" : detail.getName());
        // A null result is shown as unsold with an empty price; otherwise the bid price in fen
        // goes through MoneyUtils.fenToYuanTrimmed with a ¥ prefix.
        binding.goodsStatusText.setText(result == null ? "流拍" : "成交价");
        binding.goodsPriceText.setText(result == null ? "" : "¥" + MoneyUtils.fenToYuanTrimmed(result.getBidPrice()));
        binding.submitButton.setText(winner ? "去付款" : "查看更多");
        binding.submitButton.setOnClickListener(v -> {
            goPayClicked = winner;
            viewMoreClicked = !winner;
            if (callback != null) {
                callback.onButtonClick(this);
            }
        });
        binding.closeButton.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, so if the callback dismisses the dialog after a click,
        // onDismissed follows onButtonClick.
        if (callback != null) {
            callback.onDismissed();
        }
    }
}
