/*
 * A settings row inflated from layout_setting_item with an item label and a hint label, whose
 * texts and colours come from SettingItemView XML attributes or later from the setters.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

public class SettingItemView extends FrameLayout{

    private TextView itemText;
    private TextView hintText;

    public SettingItemView(Context context) {
        // The shorter constructors chain to the three-argument one, so inflation and attribute
        // reading happen in one place.
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_setting_item,this);
        itemText = findViewById(R.id.tv_item);
        hintText = findViewById(R.id.tv_hint);
        TypedArray t = context.obtainStyledAttributes(attrs,R.styleable.SettingItemView);
        // getIndexCount counts only attributes present in the XML, and getIndex maps each to its
        // position in the styleable array; the case numbers are those positions.
        final int N = t.getIndexCount();
        for (int i = 0 ; i < N ; i ++){
            int index = t.getIndex(i);
            switch (index){
                case 0: // hint text
                    hintText.setText(t.getString(index));
                    break;
                case 1: // hint color
                    // The colour resource is only a fallback for when the attribute value cannot
                    // be read as a colour.
                    hintText.setTextColor(t.getColor(index,getResources().getColor(R.color.color_999999)));
                    break;
                case 2: // item text
                    itemText.setText(t.getString(index));
                    break;
                case 3: // item color
                    itemText.setTextColor(t.getColor(index,getResources().getColor(R.color.color_666666)));
                    break;

            }

        }
        // The TypedArray must be recycled once all values are read.
        t.recycle();
    }

    public void setItem(String item){
        itemText.setText(item);
    }

    public void setHint(String hint){
        hintText.setText(hint);
    }

    public void setHintColor(int color){
        hintText.setTextColor(color);
    }
}
