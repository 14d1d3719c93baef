/*
 * Overrides setTitle and setOnBackClickListener with a TitleBar return type. Every other setter
 * still returns TitleBarHolder, so a chain keeps the subtype only until one of those is called.
 */
package cc.zenbefen.dongjia.widget.holder;

import android.view.View;

import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

/**
 * 旧页面的标题栏，同 TitleBarHolder；设置方法返回 TitleBar 以便链式调用。
 */
public class TitleBar extends TitleBarHolder {

    public TitleBar(View titleLayout) {
        super(titleLayout);
    }

    @Override
    public TitleBar setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public TitleBar setOnBackClickListener(View.OnClickListener listener) {
        super.setOnBackClickListener(listener);
        return this;
    }
}
