package cc.zenbefen.dongjia.widget.holders;

import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.model.Postal;

/**
 * Fills the recipient's name, phone and address inside an address block of the older order
 * screens. A null postal empties the three rows.
 */
public class AddressHolder {

    private final TextView nameView;
    private final TextView phoneView;
    private final TextView addressView;

    public AddressHolder(View view) {
        nameView = view.findViewById(R.id.tv_name);
        phoneView = view.findViewById(R.id.tv_phone);
        addressView = view.findViewById(R.id.tv_address);
    }

    public void bind(Postal postal) {
        nameView.setText(postal == null ? "" : postal.getUsername());
        phoneView.setText(postal == null ? "" : postal.getMobile());
        addressView.setText(postal == null ? "" : postal.getAddress());
    }
}
