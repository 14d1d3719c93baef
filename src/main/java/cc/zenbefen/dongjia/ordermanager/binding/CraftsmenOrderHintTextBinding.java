/*
 * Binds an inflated order_include_craftsmen_order_hint_text layout whose root is a single
 * TextView, so there are no child lookups. Both inflate overloads inflate the layout and pass its
 * root to bind, which casts it and stores it twice, as the root and as hintText.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class CraftsmenOrderHintTextBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView hintText;

    private CraftsmenOrderHintTextBinding(@NonNull TextView rootView, @NonNull TextView hintText) {
        this.rootView = rootView;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static CraftsmenOrderHintTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CraftsmenOrderHintTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.order_include_craftsmen_order_hint_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CraftsmenOrderHintTextBinding bind(@NonNull View rootView) {
        // This check stands in for the id lookups that fail in the other bindings; a null root
        // throws with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view itself is the hint text.
        TextView hintText = (TextView) rootView;

        // The same object is passed for both parameters, so getRoot and hintText are one view; a
        // root that is not a TextView has already failed at the cast above.
        return new CraftsmenOrderHintTextBinding(hintText, hintText);
    }
}
