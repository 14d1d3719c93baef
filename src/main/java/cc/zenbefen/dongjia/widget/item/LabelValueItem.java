package cc.zenbefen.dongjia.widget.item;

import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

/**
 * A row of two texts, a label (textview1) and its value (textview2), inside the given view.
 */
public class LabelValueItem {

    private TextView labelText;
    private TextView valueText;

    public LabelValueItem(View itemView) {
        labelText = itemView.findViewById(R.id.textview1);
        valueText = itemView.findViewById(R.id.textview2);
    }

    public void setContent(CharSequence label, CharSequence value) {
        labelText.setText(label);
        valueText.setText(value);
    }
}
