/*
 * Presents a bottom sheet of add-on coupons for the shopping cart. newInstance packs the coupon
 * list into the arguments and shows the dialog at once. onStart pins the window to the bottom at
 * full width and a fixed share of the screen height. onViewCreated reads the list back out and
 * hands it, with the click listener, to a CouponAdapter in a vertical RecyclerView. Callers report
 * a claimed coupon through markCouponReceived, which flags the matching entries and redraws the
 * list, and dismissal is passed on to an optional dismiss listener.
 */
package cc.zenbefen.dongjia.shopcart.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.listener.AddOnCouponListener;
import cc.zenbefen.dongjia.shopcart.datamodel.AddOnCouponModel;
import cc.zenbefen.dongjia.shopcart.view.adapter.CouponAdapter;

import java.util.ArrayList;

/**
 * 加价购优惠券
 */
public class AddOnCouponDialog extends DialogFragment {

    private static final String TAG = "AddOnCouponDialog";

    /**
     * Argument key under which newInstance stores the coupon list and onViewCreated reads it back.
     */
    private static final String COUPON_LIST_KEY = "coupon_list";
    private TextView titleView;
    private ImageView closeView;
    private View dividerView;
    private RecyclerView recyclerView;
    /**
     * Replaced in onViewCreated by the list from the arguments, which may be null;
     * markCouponReceived checks for that.
     */
    private ArrayList<AddOnCouponModel> coupons = new ArrayList<>();
    private CouponAdapter adapter;
    private DialogInterface.OnDismissListener dismissListener;
    private AddOnCouponListener listener;
    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onCloseClick(v);
        }
    };

    /**
     * The list is put into the same Bundle object after setArguments, and show is called before
     * returning, so callers get a dialog already committed for display.
     */
    public static AddOnCouponDialog newInstance(FragmentManager fm, ArrayList<AddOnCouponModel> coupons) {
        Bundle param = new Bundle();
        AddOnCouponDialog dialog = new AddOnCouponDialog();
        dialog.setArguments(param);
        param.putSerializable(COUPON_LIST_KEY, coupons);
        dialog.show(fm, TAG);
        return dialog;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setListener(AddOnCouponListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each guard skips the window setup if the fragment is detached, has no dialog or window
        // yet, or has no arguments.
        if (getActivity() == null) {
            return;
        }

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow == null) {
            return;
        }

        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View decorView = dialogWindow.getDecorView();
        if (decorView != null) {
            decorView.setPadding(0, 0, 0, 0);
        }

        WindowManager.LayoutParams lay = dialogWindow.getAttributes();
        lay.horizontalMargin = 0F;
        lay.verticalMargin = 0F;
        lay.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is 69.5% of the screen height, truncated to an int: on a 2000-pixel screen that
        // is 1390 pixels.
        lay.height = (int) (ScreenUtil.getScreenHeight() * 0.695f);
        lay.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lay);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.cart_dialog_add_on_coupon, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_coupon_title);
        closeView = view.findViewById(R.id.iv_close);
        dividerView = view.findViewById(R.id.v_line);
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new CouponAdapter();
        // The listener is read only here, so one set after the view is created never reaches the
        // adapter.
        adapter.setListener(listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        closeView.setOnClickListener(closeClickListener);

        Bundle args = getArguments();
        if (args != null) {
            // Keeps the deserialized list in coupons so markCouponReceived can flag entries in it
            // later.
            coupons = (ArrayList<AddOnCouponModel>) args.getSerializable(COUPON_LIST_KEY);
            adapter.setCoupons(coupons);
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Flags every coupon whose id equals couponId, so duplicates are all marked, and
     * TextUtils.equals lets a null id match only null; the whole list is then redrawn. Call only
     * after the view has been created, since the adapter is built in onViewCreated.
     */
    public void markCouponReceived(String couponId) {
        if (coupons == null) {
            return;
        }

        for (AddOnCouponModel coupon: coupons) {
            if (TextUtils.equals(coupon.getCouponId(), couponId)) {
                coupon.setReceived(true);
            }
        }

        adapter.notifyDataSetChanged();
    }
}
