package cc.zenbefen.dongjia.widget.receiver;

import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

/**
 * Receiver block of an order screen: shows name, phone and address in the tv_name, tv_phone and
 * tv_address views inside the given layout.
 */
public class ReceiverInfoView {

    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;

    public ReceiverInfoView(View layout) {
        nameText = layout.findViewById(R.id.tv_name);
        phoneText = layout.findViewById(R.id.tv_phone);
        addressText = layout.findViewById(R.id.tv_address);
    }

    public void setInfo(String name, String phone, String address) {
        nameText.setText(name);
        phoneText.setText(phone);
        addressText.setText(address);
    }
}
