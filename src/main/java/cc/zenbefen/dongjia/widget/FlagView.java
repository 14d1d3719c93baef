/*
 * Pairs an icon with a title. It inflates layout_item_flag into this LinearLayout with
 * attachToRoot set, so the inflated children become this view's own.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

public class FlagView extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;

    public FlagView(Context context) {
        this(context, null);
    }

    public FlagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_item_flag, this, true);

        // Both lookups expect the inflated layout to define the icon and title ids; the setters
        // and the getter work only through these references.
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);

    }

    public void setTitle(String tag){
        titleView.setText(tag);
    }

    public void setIcon(int icon){
        iconView.setImageResource(icon);
    }

    /**
     * Gives callers direct access to the icon for changes that setIcon does not cover.
     */
    public ImageView getIconImageView(){
        return iconView;
    }

}
