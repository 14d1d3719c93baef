/*
 * Prompts the user to pay for an unpaid auction item, showing its cover, name and price from a
 * model passed as a serializable fragment argument. newInstance must be used so that the argument
 * and the dialog style are set. onCreateView then binds the model once and attaches the listeners.
 * The dialog is not cancelable, so it closes only through the pay button, which reports an event
 * and routes to the auction payment page, or through the close button, which reports its own
 * event; both dismiss afterwards.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.AuctionUnPayModel;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.rose.EventTracker;

public class AuctionPayDialog extends DialogFragment {

    private static final String KEY_AUCTION_PUSH = "auctionPush";
    /**
     * Value passed to buildAuctionPay on every pay tap.
     */
    private static final int PAY_TYPE = 1;

    private ImageView coverImage;
    private TextView titleText;
    private TextView priceText;
    private TextView payButton;
    private ImageView closeButton;

    public static AuctionPayDialog newInstance(AuctionUnPayModel model) {

        Bundle args = new Bundle();
        // Kept in the arguments bundle so the model is still available if the system recreates the
        // fragment.
        args.putSerializable(KEY_AUCTION_PUSH, model);

        AuctionPayDialog instance = new AuctionPayDialog();

        // The style must be set before the dialog is created, which is why the factory sets it
        // together with the arguments.
        instance.setStyle(DialogFragment.STYLE_NORMAL, R.style.HomePage_Base_Dialog);
        instance.setArguments(args);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homepage_dialog_pay_auction, container, false);
        initViews(view);
        initListeners();
        // Turns off dismissal by the back key and by outside touches, so only the two buttons
        // close the dialog.
        setCancelable(false);
        return view;
    }

    private void initViews(View view) {
        coverImage = view.findViewById(R.id.iv_cover);
        titleText = view.findViewById(R.id.tv_title);
        priceText = view.findViewById(R.id.tv_price);
        payButton = view.findViewById(R.id.tv_pay);
        closeButton = view.findViewById(R.id.iv_close);

        // Missing arguments or a null model leave the cover, title and price exactly as they were
        // inflated from the layout.
        if (getArguments() != null) {
            AuctionUnPayModel model = (AuctionUnPayModel) getArguments().getSerializable(KEY_AUCTION_PUSH);
            if (model != null) {
                // The cover is requested as a 60 by 60 thumbnail rather than at full size.
                ImageLoader.with((View) coverImage)
                        .loadThumbnail(model.getPic(), 60, 60)
                        .roundCorners(4f)
                        .into(coverImage);
                titleText.setText(model.getName());
                priceText.setText(model.getPrice());
            }
        }
    }

    private void initListeners() {
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPayClick();
                // Dismiss runs even when onPayClick returned early for a missing activity, so the
                // dialog never stays open after a pay tap.
                AuctionPayDialog.this.dismiss();

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close path sends its event through trackClick, unlike the pay path, which
                // sets a page name.
                EventTracker.create().trackClick("closePayment").send();
                AuctionPayDialog.this.dismiss();
            }
        });
    }

    private void onPayClick() {
        // Without an activity there is nothing to navigate from, so neither the event nor the
        // navigation happens.
        if (getActivity() == null) return;

        EventTracker.create()
                .setPageName("pay_alert_click")
                .send();

        Router.getInstance().buildAuctionPay(PAY_TYPE).navigate(getActivity());
    }
}
