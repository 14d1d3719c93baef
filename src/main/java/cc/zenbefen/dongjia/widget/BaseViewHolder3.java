package cc.zenbefen.dongjia.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

/**
 * Row holder of a ListView adapter: keeps the row's view and stores itself as the row's tag, so a
 * recycled row gives its holder back through getTag(); subclasses look their children up with
 * findView.
 */
public class BaseViewHolder3 {

    protected final View itemView;

    /**
     * The row's common children, when its layout has them (iv_image, tv_title, tv_desc, tv_name,
     * iv_logo); null otherwise.
     */
    public ImageView imageView;
    public TextView titleView;
    public TextView descView;
    public TextView nameText;
    public ImageView logoView;

    public BaseViewHolder3(View itemView) {
        this.itemView = itemView;
        itemView.setTag(this);
        imageView = itemView.findViewById(R.id.iv_image);
        titleView = itemView.findViewById(R.id.tv_title);
        descView = itemView.findViewById(R.id.tv_desc);
        nameText = itemView.findViewById(R.id.tv_name);
        logoView = itemView.findViewById(R.id.iv_logo);
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }
}
