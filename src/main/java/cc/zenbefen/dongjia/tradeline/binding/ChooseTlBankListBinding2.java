/*
 * Binds the views of the trade_line_fragment_choose_tl_bank_list layout to typed final fields: a
 * list, a nested toolbar binding, an add label and a bottom view. inflate builds the tree and
 * passes its root to bind. bind finds each id in a fixed order and calls the private constructor
 * only if all four are present; otherwise it throws with the first missing id's name.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.uitoy.binding.UiToyBaseToolbarIncludeBinding;

public final class ChooseTlBankListBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * A nested binding built from the view under R.id.toolbar, not a View itself.
     */
    @NonNull
    public final UiToyBaseToolbarIncludeBinding toolbar;

    @NonNull
    public final TextView tvAdd;

    /**
     * Kept as a plain View, so any view type with R.id.viewBottom satisfies the lookup.
     */
    @NonNull
    public final View viewBottom;

    private ChooseTlBankListBinding2(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull UiToyBaseToolbarIncludeBinding toolbar,
            @NonNull TextView tvAdd, @NonNull View viewBottom) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvAdd = tvAdd;
        this.viewBottom = viewBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseTlBankListBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChooseTlBankListBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false attach flag keeps the inflater from adding the root to parent. Attaching is
        // left to the addView call below, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.trade_line_fragment_choose_tl_bank_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseTlBankListBinding2 bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Checked in alphabetical field order, so a missing recyclerView is reported before
            // any later id.
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            // The toolbar's nested binding is created before tvAdd and viewBottom are checked, so
            // it runs even if one of those turns out to be missing.
            UiToyBaseToolbarIncludeBinding binding_toolbar = UiToyBaseToolbarIncludeBinding.bind(toolbar);

            id = R.id.tvAdd;
            TextView tvAdd = rootView.findViewById(id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.viewBottom;
            View viewBottom = rootView.findViewById(id);
            if (viewBottom == null) {
                break missingId;
            }

            // Only reached after all four lookups succeed.
            return new ChooseTlBankListBinding2((ConstraintLayout) rootView, recyclerView,
                    binding_toolbar, tvAdd, viewBottom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
