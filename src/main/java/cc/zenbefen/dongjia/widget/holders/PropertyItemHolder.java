package cc.zenbefen.dongjia.widget.holders;

import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

/**
 * One choice row of a select list: its title (tv_title) and a check mark (iv_check) that shows while
 * the row is checked.
 */
public class PropertyItemHolder {

    private final TextView titleView;
    private final View checkView;

    public PropertyItemHolder(View itemView) {
        titleView = itemView.findViewById(R.id.tv_title);
        checkView = itemView.findViewById(R.id.iv_check);
        setChecked(false);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setChecked(boolean checked) {
        checkView.setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}
