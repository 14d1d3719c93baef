/*
 * Shows a list of add-on coupons in a dialog pinned to the bottom of the screen. show packs the
 * coupons into the fragment arguments as a serializable list. onViewCreated reads them back and
 * hands them, with the callback, to a CouponAdapter, while onStart sizes the window. setCallback
 * must be called before the view is created, because the adapter only receives the callback there.
 * markCouponSelected needs coupons and adapter, which are also set there. Dismissal is forwarded
 * to the optional dismiss listener.
 */
package cc.zenbefen.dongjia.shopcart.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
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

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.shopcart.callback.CouponCallback;
import cc.zenbefen.dongjia.shopcart.datamodel.AddOnCouponModel;
import cc.zenbefen.dongjia.shopcart.view.adapter.CouponAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class AddOnCouponDialog extends DialogFragment {

    private static final String TAG = "AddOnCouponDialog";
    private static final String KEY_COUPON_LIST = "coupon_list";

    private DialogInterface.OnDismissListener dismissListener;
    private TextView titleView;
    private ImageView closeView;
    private View dividerView;
    private RecyclerView recyclerView;
    private CouponAdapter adapter;
    private CouponCallback callback;
    private ArrayList<AddOnCouponModel> coupons;

    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            AddOnCouponDialog.this.dismiss();
        }
    };

    /**
     * The older cart passes its coupons as a List; they are copied into an ArrayList.
     */
    public static AddOnCouponDialog show(FragmentManager manager, List<AddOnCouponModel> coupons) {
        // ArrayList implements Serializable, which putSerializable requires of the list.
        return show(manager, new ArrayList<>(coupons));
    }

    public static AddOnCouponDialog show(FragmentManager manager, ArrayList<AddOnCouponModel> coupons) {
        Bundle arg = new Bundle();
        AddOnCouponDialog fragment = new AddOnCouponDialog();
        // The coupons are put after setArguments, which still works because the fragment keeps
        // this same Bundle object.
        fragment.setArguments(arg);
        arg.putSerializable(KEY_COUPON_LIST, coupons);
        // FragmentManager commits the show asynchronously, so a caller can still call setCallback
        // on the returned fragment before onViewCreated runs.
        fragment.show(manager, TAG);
        VdsAgent.showDialogFragment(fragment, manager, TAG);
        return fragment;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setCallback(CouponCallback callback) {
        this.callback = callback;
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

        // Without arguments the window keeps its default size and background, because every
        // adjustment below is skipped.
        if (getArguments() == null) {
            return;
        }

        // Colour 0 is fully transparent, so the default dialog background is replaced by nothing
        // visible behind the inflated layout.
        window.setBackgroundDrawable(new ColorDrawable(0));

        View decorView = window.getDecorView();

        if (decorView != null) {
            // Clearing the decor padding along with the MATCH_PARENT width lets the content reach
            // both screen edges.
            decorView.setPadding(0, 0, 0, 0);
        }

        WindowManager.LayoutParams attr = window.getAttributes();
        attr.horizontalMargin = 0;
        attr.verticalMargin = 0;
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 69.5% of the screen, truncated: a 2000 px screen gives 1390 px, and a 1999
        // px screen gives 1389 px (from 1389.305).
        int height = (int) (ScreenUtil.getScreenHeight() * 0.695F);
        attr.height = height;
        attr.gravity = Gravity.BOTTOM;
        window.setAttributes(attr);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.recyclerview_add_on_coupon, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_coupon_title);
        closeView = view.findViewById(cc.zenbefen.dongjia.shopcart.R.id.iv_close);
        dividerView = view.findViewById(R.id.v_line);
        recyclerView = view.findViewById(cc.zenbefen.dongjia.shopcart.R.id.recyclerView);

        adapter = new CouponAdapter();
        // The callback is read only here, so a setCallback call after this point does not reach
        // the adapter.
        adapter.setListener(callback);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        closeView.setOnClickListener(closeClickListener);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The list is kept in coupons so that markCouponSelected can edit its models later.
            coupons = (ArrayList<AddOnCouponModel>) bundle.getSerializable(KEY_COUPON_LIST);
            adapter.setCoupons(coupons);
        }
    }

    /**
     * Every coupon whose id matches is flagged, with TextUtils.equals treating two null ids as
     * equal, and the whole list is redrawn. An unknown id changes nothing but still triggers the
     * refresh.
     */
    public void markCouponSelected(String couponId) {

        for (AddOnCouponModel coupon : coupons) {
            if (TextUtils.equals(coupon.getCouponId(), couponId)) {
                coupon.setReceived(true);
            }
        }

        adapter.notifyDataSetChanged();
    }
}
