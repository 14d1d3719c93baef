package cc.zenbefen.dongjia.zoo.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Small view helpers shared by the live and auction yards: showing and hiding groups of
 * controls, filling the price box, and swapping the yard's layout while the video keeps playing.
 */
public class ControlsVisibility {

    public static void show(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void hide(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Puts the text in the box with the cursor after it.
     */
    public static void setText(EditText editText, String text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    /**
     * Prices are whole yuan: a leading zero is dropped as it is typed.
     */
    public static void checkPriceInput(EditText editText, CharSequence s) {
        String input = s.toString();
        if (input.length() > 1 && input.startsWith("0")) {
            setText(editText, input.substring(1));
        }
    }

    /**
     * Sets the activity's layout to layoutId and moves the playing video view into the new layout,
     * where a view with the video's id stands as its placeholder.
     */
    public static void applyLayout(Activity activity, View video, int layoutId) {
        ViewGroup oldParent = (ViewGroup) video.getParent();
        if (oldParent != null) {
            oldParent.removeView(video);
        }
        activity.setContentView(layoutId);
        View placeholder = activity.findViewById(video.getId());
        if (placeholder == null) {
            return;
        }
        ViewGroup newParent = (ViewGroup) placeholder.getParent();
        int index = newParent.indexOfChild(placeholder);
        ViewGroup.LayoutParams params = placeholder.getLayoutParams();
        newParent.removeView(placeholder);
        newParent.addView(video, index, params);
    }
}
