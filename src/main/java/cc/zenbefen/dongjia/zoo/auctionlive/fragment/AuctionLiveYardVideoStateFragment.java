/*
 * Shows the overlay states around the live video: a progress indicator, a hint area carrying a
 * state message, and a booking button whose label and tap action follow the booked flag. The
 * presenter drives it through the view contract and must be supplied with setPresenter before a
 * booking tap. A booking tap first obtains login through an observable and then asks the presenter
 * to book or cancel. The root view is inflated and bound once and reused when the view is
 * re-created.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.http.subscriber.ApiSubscriber;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;
import cc.zenbefen.dongjia.zoo.auctionlive.AuctionLiveContract;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AuctionLiveYardVideoStateFragment extends BaseFragment implements AuctionLiveContract.VideoStateView {

    @Bind(R.id.ll_progress)
    LinearLayout ll_progress;
    @Bind(R.id.tv_progress)
    TextView tv_prgress;
    @Bind(R.id.ll_hint)
    View ll_hint;
    @Bind(R.id.tv_state)
    TextView tv_state;
    @Bind(R.id.tv_book)
    TextView tv_book;
    /**
     * Null until setPresenter is called; requestBooking dereferences it.
     */
    private AuctionLiveContract.AuctionLivePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_auction_liveyard_videocontrol, null);
            ButterKnife.bind(this, rootView);
        } else {
            // A reused root view is detached from its old container before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void showProgress() {
        ll_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        ll_progress.setVisibility(View.GONE);
    }

    @Override
    public void showHint() {
        ll_hint.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHint() {
        ll_hint.setVisibility(View.GONE);
    }

    @Override
    public void showState(CharSequence stateText) {
        // Empty text hides both the state label and its hint area; non-empty text shows the hint
        // area and the label with that text.
        if (StringUtils.isEmpty(stateText)) {
            tv_state.setVisibility(View.GONE);
            hideHint();
        } else {
            showHint();
            tv_state.setText(stateText);
            tv_state.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideStatus() {
        // Leaves tv_state's own visibility as it was.
        hideHint();
        hideProgress();
    }

    @Override
    public void setBookVisible(boolean visible) {
        tv_book.setVisibility(visible ?View.VISIBLE : View.GONE);
    }

    @Override
    public void showBookSuccess() {
        showToast(getString(R.string.live_pure_toast_book_success));
    }

    @Override
    public void showBookFailure() {
        showToast(getString(R.string.live_pure_toast_book_failure));
    }

    @Override
    public boolean isBookingEnabled() {
        // Always false, whatever the booking state.
        return false;
    }

    @Override
    public void setBooked(final boolean booked) {
        // Each call replaces the click listener and captures this call's flag, so label and action
        // stay paired: after setBooked(false) the label reads not booked and a tap books; after
        // setBooked(true) a tap cancels.
        tv_book.setText(booked ? R.string.live_is_booked : R.string.live_is_not_booked);
        tv_book.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the analytics agent before handling it.
                VdsAgent.onClick(this, v);
                requestBooking(booked);
            }
        });
    }

    public void requestBooking(final boolean booked) {
        // Login goes through the application context rather than this fragment's activity.
        LoginHelper.getInstance().loginObservable(ZenbeFenApplication.getIns()).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                // The emitted item is cast to LoginStatus; an item of another type would throw
                // ClassCastException.
                handleLoginStatus((LoginHelper.LoginStatus) o);
            }

            public void handleLoginStatus(LoginHelper.LoginStatus loginStatus) {
                super.onNext(loginStatus);
                // The presenter call depends only on the captured flag, not on the status value:
                // not booked books the auction, booked cancels the booking.
                if (!booked) {
                    presenter.bookAuction();
                } else {
                    presenter.cancelBooking();
                }
            }
        });
    }

    @Override
    public void showNotBegun() {
        // Progress is hidden first so the spinner does not stay beside the state message.
        hideProgress();
        showState(getString(R.string.auctionlive_not_begin));
    }

    @Override
    public void showFinished() {
        hideProgress();
        showState(getString(R.string.auctionlive_finished));
    }

    @Override
    public void setPresenter(AuctionLiveContract.AuctionLivePresenter presenter) {
        this.presenter = presenter;
    }
}
