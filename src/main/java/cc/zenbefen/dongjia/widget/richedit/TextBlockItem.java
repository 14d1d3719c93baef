package cc.zenbefen.dongjia.widget.richedit;

import android.content.Context;

/**
 * A text block; an empty one can be folded away to a single line.
 */
public class TextBlockItem extends RichBlockItem {

    public TextBlockItem(Context context) {
        super(context);
    }

    public void collapse() {
        textView.setMinLines(1);
        textView.setMaxLines(1);
    }
}
