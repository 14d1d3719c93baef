/*
 * Gives typed access to the views of the user_goods_search_input layout: a RelativeLayout root
 * holding a delete ImageView, a search EditText, an ImageButton and a ConstraintLayout. Callers
 * either inflate the layout through one of the inflate overloads or pass an already inflated root
 * to bind. Both paths end in bind, which looks up each child by id and builds an immutable holder
 * whose public final fields can then be used directly. If a required child is absent, binding
 * stops with a NullPointerException that names the missing id.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class GoodsSearchInputBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnDeleteEdit;

    @NonNull
    public final EditText editInputSearch;

    @NonNull
    public final ImageButton ivSearch;

    @NonNull
    public final ConstraintLayout toolbar;

    private GoodsSearchInputBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnDeleteEdit,
                                    @NonNull EditText editInputSearch, @NonNull ImageButton ivSearch,
                                    @NonNull ConstraintLayout toolbar) {
        this.rootView = rootView;
        this.btnDeleteEdit = btnDeleteEdit;
        this.editInputSearch = editInputSearch;
        this.ivSearch = ivSearch;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static GoodsSearchInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoodsSearchInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent is passed so the inflater can build layout parameters for the root, but
        // attachToRoot is always false; attaching is done separately below. When attachToParent is
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.user_goods_search_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GoodsSearchInputBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup jumps out of this labelled block with id still holding the id that
        // was not found. Lookups run in a fixed order, so only the first missing view is reported.
        missingId:
        {
            id = R.id.btn_delete_edit;
            ImageView btnDeleteEdit = rootView.findViewById(id);
            if (btnDeleteEdit == null) {
                break missingId;
            }

            id = R.id.edit_input_search;
            EditText editInputSearch = rootView.findViewById(id);
            if (editInputSearch == null) {
                break missingId;
            }

            id = R.id.iv_search;
            ImageButton ivSearch = rootView.findViewById(id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ConstraintLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast runs only after every lookup has succeeded; a root of another type fails
            // here with a ClassCastException instead of the missing-view error.
            return new GoodsSearchInputBinding((RelativeLayout) rootView, btnDeleteEdit, editInputSearch, ivSearch,
                    toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
