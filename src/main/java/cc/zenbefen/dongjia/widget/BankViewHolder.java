package cc.zenbefen.dongjia.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

/**
 * Holder of a bank row (icon and name) or a bank group title in a list adapter. It stores itself
 * as the tag of its view, so a recycled view hands it back through getTag().
 */
public class BankViewHolder {

    public TextView textView;

    public ImageView imageView;

    public BankViewHolder(View itemView) {
        textView = itemView.findViewById(R.id.tv_title);
        imageView = itemView.findViewById(R.id.iv_image);
        itemView.setTag(this);
    }
}
