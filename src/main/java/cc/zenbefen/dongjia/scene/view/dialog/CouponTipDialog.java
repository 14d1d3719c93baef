/*
 * Bottom dialog explaining one of the two coupon hints from the offer dialog. tipType picks the
 * title and body in bindViews, and readArguments reads it back from the arguments set by
 * setTipType.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseBottomDialogFragment;
import cc.zenbefen.dongjia.scene.R;

import java.util.Locale;

public class CouponTipDialog extends BaseBottomDialogFragment {

    public static final int TYPE_PRE_CALC = 1;
    public static final int TYPE_ADD_PRICE = 2;

    private static final String ARG_TIP_TYPE = "tipType";

    private TextView titleView;
    private TextView contentView;
    private ImageView closeIcon;

    private int tipType;

    public static CouponTipDialog newInstance() {
        return new CouponTipDialog();
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            // A missing key keeps the field's current value, so the type set before show survives
            // a bundle without it.
            tipType = arguments.getInt(ARG_TIP_TYPE, tipType);
        }
    }

    @Override
    protected void onInitViewModel(ViewModelProvider viewModelProvider) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scene_dialog_coupon_tip, container, false);
    }

    @Override
    protected void bindViews(View root) {
        titleView = root.findViewById(R.id.tv_title);
        contentView = root.findViewById(R.id.tv_content);
        closeIcon = root.findViewById(R.id.iv_close);
        // A tipType other than the two constants sets no text, leaving the layout's default title
        // and body.
        if (tipType == TYPE_PRE_CALC) {
            titleView.setText("预计最低到手价");
            // The text has no format specifiers, so String.format returns it unchanged.
            contentView.setText(String.format(Locale.CHINA, "一、什么是预计最低到手价？\n" +
                    "预估最低到手价是指：在您计划对拍品出价时，系统根据您的计划出价金额和可用的优惠券等信息，计算出的预计优惠后的价格。\n\n" +
                    "二、注意事项：\n" +
                    "预计最低到手价是根据您对当前浏览拍品的计划出价金额，和您可用的优惠券信息，计算出的预计优惠后的价格。最终价格会受其他用户的出价、可用优惠券在别的拍品处已使用等因素影响，具体的价格以实际结算页展示的价格为准。\n"));
        } else if (tipType == TYPE_ADD_PRICE) {
            titleView.setText("提示再加价X可减Y");
            contentView.setText(String.format(Locale.CHINA, "一、为何会提示我再加价 x 元可减 y 元？\n" +
                    "因为您拥有满减门槛和满减额度更高的可用优惠券，系统自动为您计算了最终到手价更低的方案，供您参考。\n\n" +
                    "二、注意事项：\n" +
                    "再加价 x 元可减 y 元是根据您对当前浏览拍品的计划出价金额，和您可用的优惠券信息，计算出的预计优惠后的价格。最终价格会受其他用户的出价、可用优惠券在别的拍品处已使用等因素影响，具体的价格以实际结算页展示的价格为准\n"));
        }
    }

    @Override
    protected void bindListeners() {
        // Closing is the only action the dialog handles.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * This is meant to be chained after newInstance and before show. It is also kept in the
     * arguments, so a dialog rebuilt after rotation or a restored process shows the same text.
     */
    public CouponTipDialog setTipType(int tipType) {
        this.tipType = tipType;
        Bundle args = new Bundle();
        args.putInt(ARG_TIP_TYPE, tipType);
        setArguments(args);
        return this;
    }
}
