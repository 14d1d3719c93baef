/*
 * Non-cancelable centered popup that pages through the items of a serialized PopupModel, with an
 * indicator and a close button. newInstance stores the model in arguments; setupViews reads it,
 * sizes the pager from the first item's width and height, and hands the whole model to the pager
 * adapter so each page fragment gets both its item and the popup. Closing dismisses the dialog,
 * calls the optional ActionCallback and sends a close event when a business type is set.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.uitoy.widget.RoundRectIndicatorView;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.PopupModel;
import cc.zenbefen.dongjia.user.view.fragment.PopupItemFragment;

import java.util.List;

public class UserPopupDialog extends DialogFragment {

    public static final String TAG = "UserPopupDialog";
    public static final String KEY_POPUP = "key_popup";
    private ViewPager pager;
    private RoundRectIndicatorView indicator;
    private PopupPagerAdapter pagerAdapter;
    private PopupModel popup;
    private ActionCallback listener;
    private ImageView closeView;

    @NonNull
    public static UserPopupDialog newInstance(PopupModel popup) {
        Bundle args = new Bundle();
        // Serialized into arguments so setupViews can read it back and it survives recreation.
        args.putSerializable(KEY_POPUP, popup);
        UserPopupDialog fragment = new UserPopupDialog();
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
        window.setAttributes(params);
        // The popup closes only through its close button, not by back press or outside taps.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.user_popup_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pager = view.findViewById(R.id.view_pager);
        indicator = view.findViewById(R.id.indicator);
        closeView = view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this::onCloseClick);

        // The child fragment manager keeps page fragments owned by this dialog.
        pagerAdapter = new PopupPagerAdapter(getChildFragmentManager());

        setupViews();
    }

    private void onCloseClick(View view) {
        // The listener runs after dismissal, then the close event is sent only for a non-empty
        // business type.
        dismissAllowingStateLoss();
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

        List<PopupModel.ItemsBean> items = popup.getItems();
        // Only exactly one item hides the indicator, and GONE removes its space; zero or several
        // items leave it visible.
        if (items.size() == 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }

        // The first item's size applies to the whole pager, so all pages share it.
        if (items.size() > 0) {
            PopupModel.ItemsBean item = items.get(0);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) pager.getLayoutParams();
            int width = item.getWidth() == null ? 0 : item.getWidth();
            int height = item.getHeight() == null ? 0 : item.getHeight();
            // Both sizes must be positive, else the layout's own size stays. Example: width 600
            // and height 800 give a 600 x 800 px pager, while a null height becomes 0 and leaves
            // the pager unchanged.
            if (width > 0 && height > 0) {
                params.width = width;
                params.height = height;
                pager.setLayoutParams(params);
            }
        }

        // The indicator is bound with the raw item count before the adapter is attached.
        indicator.bindViewPager(pager, items.size(), false);
        // The model must be set before setAdapter so the pager sees the right count.
        pagerAdapter.setPopup(popup);
        pager.setAdapter(pagerAdapter);
    }

    private static class PopupPagerAdapter extends FragmentPagerAdapter {

        private List<PopupModel.ItemsBean> items;
        private PopupModel popup;

        public void setPopup(PopupModel popup) {
            this.popup = popup;
            // Items are taken from the model here, so a model with a null list gives a count of
            // zero.
            this.items = popup.getItems();
        }

        public PopupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its own item and the whole popup model.
            return PopupItemFragment.newInstance(items.get(position), popup);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }
    }
}
