/*
 * Non-cancelable centered popup that pages through the items of a serialized PopupModel, with a
 * page indicator, a share button and a close button. newInstance stores the model in arguments and
 * setupViews reads it back when the view is created, so the instance must come from newInstance.
 * Share closes the dialog, sends a click event when the model has a business type and routes to
 * the current page's jump target; close closes the dialog, calls the optional ActionCallback and
 * sends a close event.
 */
package cc.zenbefen.dongjia.user.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.uitoy.widget.RoundRectIndicatorView;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.PopupModel;
import cc.zenbefen.dongjia.user.view.fragment.MedalPopupItemFragment;

import java.util.List;

public class UserMedalPopupDialog extends DialogFragment {

    public static final String TAG = "UserMedalPopupDialog";
    /**
     * Arguments key for the serialized PopupModel, read in setupViews.
     */
    public static final String KEY_POPUP = "key_popup";
    private TextView titleView;
    private ViewPager pager;
    private RoundRectIndicatorView indicator;
    private MedalPopupPagerAdapter pagerAdapter;
    /**
     * Assigned in setupViews; the click handlers read it, so they rely on the view having been set
     * up.
     */
    private PopupModel popup;
    private ActionCallback listener;
    private TextView shareView;
    private ImageView closeView;

    @NonNull
    public static UserMedalPopupDialog newInstance(PopupModel popup) {
        Bundle args = new Bundle();
        // The model is passed as Serializable, so it survives fragment recreation with the
        // arguments.
        args.putSerializable(KEY_POPUP, popup);
        UserMedalPopupDialog fragment = new UserMedalPopupDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() == null) {
            return;
        }

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // Window sizing is skipped when the fragment was built without arguments.
        if (getArguments() == null) {
            return;
        }

        // 重新设置window属性
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.horizontalMargin = 0;
        params.verticalMargin = 0;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // Strong dimming of the content behind the popup.
        params.dimAmount = 0.8f;
        window.setAttributes(params);
        // Back press and outside taps cannot close the popup; only its own buttons do.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.user_medal_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.tv_title);
        pager = view.findViewById(R.id.view_pager);
        indicator = view.findViewById(R.id.indicator);
        shareView = view.findViewById(R.id.tv_share);
        closeView = view.findViewById(R.id.iv_close);
        shareView.setOnClickListener(this::onShareClick);
        closeView.setOnClickListener(this::onCloseClick);

        // The child fragment manager ties page fragments to this dialog rather than to the host
        // activity.
        pagerAdapter = new MedalPopupPagerAdapter(getChildFragmentManager());

        setupViews();
    }

    private void onShareClick(View view) {
        try {
            // The dialog is closed first so it is gone before the router opens the next screen.
            dismissAllowingStateLoss();
            // The current ViewPager page picks which item's jump target is used.
            PopupModel.ItemsBean item = popup.getItems().get(pager.getCurrentItem());

            String bizType = popup.getBizType();
            if (!TextUtils.isEmpty(bizType)) {
                EventTracker.create()
                        .setPageName("click")
                        .addProperty("position", bizType)
                        .send();
            }

            // A missing jump type falls back to 0 before building the route.
            int jumpType = item.getJumpType() != null ? item.getJumpType() : 0;
            Router.getInstance().build(jumpType, item.getJumpAddr()).navigate(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
        // The listener runs after dismissal; the close event is sent afterwards only when a
        // business type is present.
        if (listener != null) {
            listener.onAction();
        }

        String bizType = popup.getBizType();
        if (!TextUtils.isEmpty(bizType)) {
            EventTracker.create()
                    .setPageName("close")
                    .addProperty("position", bizType)
                    .send();
        }
    }

    private void setupViews() {
        popup = (PopupModel) getArguments().getSerializable(KEY_POPUP);

        shareView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);

        List<PopupModel.ItemsBean> items = popup.getItems();

        // With no items or a single item the indicator stays in the layout but is hidden, keeping
        // the dialog's size unchanged.
        if (items == null || items.size() <= 1) {
            indicator.setVisibility(View.INVISIBLE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }

        // A null list is bound as zero pages.
        indicator.bindViewPager(pager, items == null ? 0 : items.size(), false);
        // Items must be set before setAdapter so the pager asks for the right count on first
        // layout.
        pagerAdapter.setItems(popup.getItems());
        pager.setAdapter(pagerAdapter);
    }

    private static class MedalPopupPagerAdapter extends FragmentPagerAdapter {

        private List<PopupModel.ItemsBean> items;

        public void setItems(List<PopupModel.ItemsBean> items) {
            this.items = items;
        }

        public MedalPopupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each page is a fresh MedalPopupItemFragment built from the item at that position.
         */
        @Override
        public Fragment getItem(int position) {
            return MedalPopupItemFragment.newInstance(items.get(position));
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }
    }

    private final MedalPopupItemFragment.Callback2 closeCallback = () -> dismissAllowingStateLoss();
}
