/*
 * Shows a shipping receiver: name, phone, address, an empty-state hint and an optional call
 * button. The style attribute picks one of two layouts before the views are looked up. reset then
 * blanks every text, hides the call button and shows the hint. setAddress fills the rows from an
 * Address, while setReceiver takes the three strings directly. Both hide the hint, and only
 * setPhoneCall controls the call button.
 */
package cc.zenbefen.dongjia.widget.order;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.lib.util.PhoneUtils;
import cc.zenbefen.dongjia.model.Postal;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ShippingAddressLayout extends FrameLayoutBase {

    private static final int STYLE_DEFAULT = 0;
    private static final int STYLE_NEW = 1;

    private int style;

    private TextView nameView;
    private TextView addressView;
    private TextView phoneView;
    private TextView emptyHintView;

    private View callButton;

    private Address address;
    private Postal postal;

    public ShippingAddressLayout(Context context) {
        super(context);
    }

    public ShippingAddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);


        // Without attributes, style keeps its field default of 0, which selects the default
        // layout.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AddressSytle);
            style = typedArray.getInt(0, STYLE_DEFAULT);
            typedArray.recycle();
        }

        if (style == STYLE_DEFAULT) {
            inflateLayout(R.layout.widgets_shipping_address_layout, attrs);
        } else {
            inflateLayout(R.layout.widgets_shipping_address_layout_new, attrs);
        }
        nameView = (TextView) findView(R.id.tv_receiver_name);
        phoneView = (TextView) findView(R.id.tv_receiver_phone);
        addressView = (TextView) findView(R.id.tv_receiver_address);
        emptyHintView = (TextView) findView(R.id.tv_receiver_empty_hint);
        // The call button may be missing from the inflated layout, which is why setPhoneCall
        // checks it for null.
        callButton = findView(R.id.btn_phone_call);

        reset();
    }

    @SuppressWarnings("all")
    public void setPhoneCall(final String phone) {
        if (callButton != null) {
            // An empty phone hides the button; a non-empty one shows it and dials that number on
            // click. The click casts the context to Activity, so the host must be an Activity.
            if (!StringUtils.isEmpty(phone)) {
                callButton.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(callButton, VISIBLE);
                callButton.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        PhoneUtils.dial((Activity) getContext(), phone);
                    }
                });
            } else {
                callButton.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(callButton, GONE);
            }
        }
    }

    private void reset() {
        setReceiverName("");
        setReceiverAddress("");
        setReceiverPhone("");
        setPhoneCall(null);
        // reset ends with the hint visible, so a blank layout shows the empty-state text.
        emptyHintView.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(emptyHintView, VISIBLE);
    }

    private void setReceiverPhone(String phone) {
        this.phoneView.setText(phone);
    }

    private void setReceiverAddress(String address) {
        // A non-empty value is formatted into a string resource with the value as its argument; an
        // empty value clears the text instead.
        if (!StringUtils.isEmpty(address)) {
            this.addressView.setText(getFormattedString(R.string.text_receiver_address, address));
        } else {
            this.addressView.setText("");
        }
    }

    private void setReceiverName(String name) {
        if (!StringUtils.isEmpty(name)) {
            this.nameView.setText(getFormattedString(R.string.text_receiver_name, name));
        } else {
            this.nameView.setText("");
        }
    }

    public void setReceiver(String name, String phone, String address) {
        // Leaves the call button alone, so any button state set earlier stays.
        emptyHintView.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(emptyHintView, GONE);
        setReceiverName(name);
        setReceiverAddress(address);
        setReceiverPhone(phone);
    }

    public void setAddress(Address address) {
        this.address = address;
        // reset clears earlier values and hides the call button before the new address is applied.
        reset();
        if (address != null) {
            // Area and street are joined with no separator, e.g. area "A" and address "B" give
            // "AB".
            emptyHintView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(emptyHintView, GONE);
            setReceiverName(address.username);
            // A null area or address is treated as empty text.
            setReceiverAddress((address.area == null ? "" : address.area)
                    + (address.address == null ? "" : address.address));
            setReceiverPhone(address.mobile);
        } else {
            // A null address keeps the blank state that reset set up.
            emptyHintView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(emptyHintView, VISIBLE);
        }

    }
}
