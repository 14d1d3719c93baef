/*
 * Shows the video overlay state of a live yard: a loading indicator, a hint area with a state
 * message, and a book button. The presenter drives it through the VideoStateView methods. The book
 * button sends the user's choice back to the presenter after a login check. The root view is
 * inflated and bound once and reused on later onCreateView calls.
 */
package cc.zenbefen.dongjia.zoo.live.pure.fragment;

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
import cc.zenbefen.dongjia.zoo.live.pure.LiveYardContract;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class LiveYardVideoStateFragment extends BaseFragment implements LiveYardContract.VideoStateView{

    @Bind(R.id.ll_progress) LinearLayout ll_progress;
    @Bind(R.id.tv_progress) TextView tv_prgress;
    @Bind(R.id.ll_hint) LinearLayout ll_hint;
    @Bind(R.id.tv_state) TextView tv_state;
    @Bind(R.id.tv_book) TextView tv_book;
    private LiveYardContract.Presenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same reuse pattern as the port fragment: inflate and bind once, and detach a
        // cached root from its old parent before returning it.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_auction_liveyard_videocontrol, null);
            ButterKnife.bind(LiveYardVideoStateFragment.this, rootView);
        } else {
            ViewGroup group = (ViewGroup) rootView.getParent();
            if (group != null){
                group.removeView(rootView);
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
        // INVISIBLE keeps the indicator's layout space, unlike the GONE used for the book button
        // and the hint area.
        ll_progress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setBookVisible(boolean visible) {
        tv_book.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showState(CharSequence text) {
        // Empty text hides both the state line and the whole hint area; any non-empty text shows
        // the hint area as well.
        if (StringUtils.isEmpty(text)){
            tv_state.setVisibility(View.GONE);
            hideHint();
        } else {
            showHint();
            tv_state.setText(text);
            tv_state.setVisibility(View.VISIBLE);
        }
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
    public void showBookSuccess() {
        showToast(getString(R.string.live_pure_toast_book_success));
    }

    @Override
    public void showBookFailure() {
        showToast(getString(R.string.live_pure_toast_book_failure));
    }

    @Override
    public void updateBookButton(final boolean booked) {
        tv_book.setText(booked ? R.string.live_is_booked : R.string.live_is_not_booked);
        // The listener is replaced on every call, so the booked value it captures always matches
        // the label just set.
        tv_book.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the VdsAgent SDK before handling it.
                VdsAgent.onClick(this, v);
                bookLive(booked);
            }
        });
    }

    public void bookLive(final boolean booked) {
        // The application object is the context for the login flow, and booking happens only when
        // the observable emits through onNext.
        LoginHelper.getInstance().loginObservable(ZenbeFenApplication.getIns())
                .subscribe(new ApiSubscriber(){
                    @Override
                    public void onNext(Object o) {
                        handleLoginStatus((LoginHelper.LoginStatus) o);
                    }

                    public void handleLoginStatus(LoginHelper.LoginStatus status){
                        super.onNext(status);
                        // booked false books the live and true cancels the booking; the login
                        // status goes to the base onNext and is not otherwise checked here.
                        if (!booked){
                            presenter.book();
                        } else {
                            presenter.cancelBook();
                        }
                    }
                });
    }

    @Override
    public void showNotBegin() {
        hideProgress();
        // The loader is hidden first so that only the state message shows.
        showState(getString(R.string.purelive_not_begin));
    }

    @Override
    public void showFinished() {
        hideProgress();
        showState(getString(R.string.auctionlive_finished));
    }

    @Override
    public void hideAll() {
        // Leaves the book button and tv_state as they are; only the hint area and the loader are
        // hidden.
        hideHint();
        hideProgress();
    }

    @Override
    public void setPresenter(LiveYardContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isViewAlive() {
        // Always reports the view as alive, whereas the port fragment checks attachment and
        // rootView first.
        return true;
    }
}
