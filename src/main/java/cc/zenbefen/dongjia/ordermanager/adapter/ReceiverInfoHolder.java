/*
 * Fills a receiver block: name and address go through format strings, and the phone number starts
 * a call when tapped.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.lib.config.shell.AppUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.utils.ViewFinder;
import cc.zenbefen.dongjia.ordermanager.view.ViewContextHolder;

public class ReceiverInfoHolder extends ViewContextHolder {

    TextView nameView;
    TextView phoneView;
    TextView addressView;
    /**
     * This flag only chooses the phone text colour, and it must be set before bindReceiver to
     * affect the next bind.
     */
    private boolean editable;

    public ReceiverInfoHolder(View view) {
        super(view);
        nameView = (TextView) ViewFinder.find(view, R.id.tv_name);
        phoneView = (TextView) ViewFinder.find(view, R.id.tv_phone);
        addressView = (TextView) ViewFinder.find(view, R.id.tv_address);
    }

    public void bindReceiver(final String name, final String phone, String address) {
        nameView.setText(getContext().getString(R.string.order_text_receiver_name, name));
        phoneView.setText(phone);
        phoneView.setTextColor(Color.parseColor(editable ? "#333333" : "#357CAE"));
        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity for the call, so the block must be hosted in
                // one.
                AppUtils.callPhone((Activity) getContext(), phone);
            }
        });
        addressView.setText(getContext().getString(R.string.order_text_receiver_address, address));
    }

    /**
     * The value is only stored; nothing is redrawn until bindReceiver runs again.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
