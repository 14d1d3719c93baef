/*
 * Shows one auction's first picture, title, price and description in a scrolling column built in
 * code instead of from a layout. The auction can arrive before or after the views exist.
 * setAuction stores it and draws at once only when titleView is already built, and onViewCreated
 * draws any auction stored earlier. Either call order therefore ends with the auction on screen.
 */
package cc.zenbefen.dongjia.widget.auction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.Auction;
import cc.zenbefen.dongjia.network.NetUtils;

import com.bumptech.glide.Glide;

/**
 * The auction's work: its first picture, title, current price and description.
 */
public class AuctionDetailFragment extends Fragment {

    /**
     * Held so onViewCreated can draw an auction that was set before the views were built.
     */
    private Auction auction;
    private ImageView pictureView;
    private TextView titleView;
    private TextView priceView;
    private TextView descView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        pictureView = new ImageView(inflater.getContext());
        pictureView.setAdjustViewBounds(true);
        titleView = new TextView(inflater.getContext());
        priceView = new TextView(inflater.getContext());
        descView = new TextView(inflater.getContext());
        content.addView(pictureView);
        content.addView(titleView);
        content.addView(priceView);
        content.addView(descView);
        scrollView.addView(content);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (auction != null) {
            showAuction();
        }
    }

    public void setAuction(Auction auction) {
        this.auction = auction;
        // titleView is assigned in onCreateView, so a non-null value means the views exist;
        // drawing before that would dereference null views.
        if (titleView != null) {
            showAuction();
        }
    }

    private void showAuction() {
        titleView.setText(auction.title);
        priceView.setText(auction.price);
        descView.setText(auction.desc);
        // pictures is a single string that NetUtils.getStringArray turns into an array. Only its
        // first entry is loaded, prefixed with AppConfig.IMAGE_HOST. An empty string, a null array
        // or an empty array leaves the image unset.
        if (!StringUtils.isEmpty(auction.pictures)) {
            String[] pictures = NetUtils.getStringArray(auction.pictures);
            if (pictures != null && pictures.length > 0) {
                Glide.with(this).load(AppConfig.IMAGE_HOST + pictures[0]).into(pictureView);
            }
        }
    }
}
