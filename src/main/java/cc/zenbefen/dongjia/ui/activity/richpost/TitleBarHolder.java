/*
 * Builds a title bar in code: an image back button and a text publish button are appended to the
 * container and exposed as fields for the owner's click listeners.
 */
package cc.zenbefen.dongjia.ui.activity.richpost;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cc.zenbefen.dongjia.R;

/**
 * The draft preview's title bar: back, and publish.
 */
public class TitleBarHolder {

    public final View backButton;
    public final View publishButton;
    private final View view;

    public TitleBarHolder(View view) {
        this.view = view;
        ImageView back = new ImageView(view.getContext());
        back.setImageResource(R.drawable.icon_back);
        Button publish = new Button(view.getContext());
        publish.setText(R.string.btn_ok);
        backButton = back;
        publishButton = publish;
        // Outside a ViewGroup, the two buttons exist but are never attached.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(back);
            ((ViewGroup) view).addView(publish);
        }
    }

    public View getView() {
        return view;
    }
}
