/*
 * Small view helpers. bind ties a clear button's visibility to an input's text through a
 * TextWatcher. findChild casts a view lookup to the caller's type. setViewSize writes dp sizes
 * into the view's layout params as pixels.
 */
package cc.zenbefen.dongjia.Utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * 输入框清除按钮，以及查找子控件、设置控件尺寸的小工具。
 */
public final class ClearButtonBinder {

    private ClearButtonBinder() {
    }

    /**
     * The button shows only while the input has text, and clears it when tapped.
     */
    public static void bind(final View clearButton, final EditText input) {
        // Sets the starting visibility here, since the watcher fires only on later changes.
        clearButton.setVisibility(input.length() > 0 ? View.VISIBLE : View.GONE);
        clearButton.setOnClickListener(v -> input.setText(""));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the clear done by the button, which therefore
                // hides the button again.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChild(View parent, int id) {
        // The cast is unchecked, so a wrong T surfaces as a ClassCastException where the result is
        // assigned.
        return (T) parent.findViewById(id);
    }

    /**
     * Sets the view's width and height in dp.
     */
    public static void setViewSize(Context context, View view, float widthDp, float heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view that has no layout params yet gets new ones, which are filled in below.
            params = new ViewGroup.LayoutParams(0, 0);
        }
        // Rounded to the nearest pixel, for example 48dp at density 3 gives 144px.
        params.width = (int) (widthDp * density + 0.5f);
        params.height = (int) (heightDp * density + 0.5f);
        view.setLayoutParams(params);
    }
}
