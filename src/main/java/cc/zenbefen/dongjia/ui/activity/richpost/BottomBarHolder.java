/*
 * Builds a bottom bar in code: two buttons get labels from string resources and are appended to
 * the given container. They are exposed as fields so the owner can attach click listeners.
 */
package cc.zenbefen.dongjia.ui.activity.richpost;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cc.zenbefen.dongjia.R;

/**
 * The draft preview's bottom bar: delete the draft, or cancel its publishing.
 */
public class BottomBarHolder {

    public final View deleteButton;
    public final View cancelButton;
    private final View view;

    public BottomBarHolder(View view) {
        this.view = view;
        Button delete = new Button(view.getContext());
        delete.setText(R.string.menu_delete);
        Button cancel = new Button(view.getContext());
        cancel.setText(R.string.dialog_cancel);
        deleteButton = delete;
        cancelButton = cancel;
        // If the view is not a ViewGroup, the buttons are still created and exposed but never
        // attached, so they stay off screen.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(delete);
            ((ViewGroup) view).addView(cancel);
        }
    }

    public View getView() {
        return view;
    }
}
