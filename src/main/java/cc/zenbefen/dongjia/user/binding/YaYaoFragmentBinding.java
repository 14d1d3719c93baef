/*
 * Gives typed access to the user_fragment_ya_yao layout, a ConstraintLayout root containing a
 * RecyclerView and a SmartRefreshLayout from the scwang refresh library. The inflate overloads
 * create the tree and hand it to bind, which finds both children by id in a fixed order and builds
 * the holder. If either child is absent, bind throws a NullPointerException naming the first
 * missing id.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class YaYaoFragmentBinding implements ViewBinding {
    /**
     * Exposed as View by getRoot and as ConstraintLayout by getRootLayout; bind casts its argument
     * to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * findViewById is generic, so the assignment in bind throws a ClassCastException if the view
     * under smart_refresh is not a SmartRefreshLayout.
     */
    @NonNull
    public final SmartRefreshLayout smartRefresh;

    private YaYaoFragmentBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefresh) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.smartRefresh = smartRefresh;
    }

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public ConstraintLayout getRootLayout(){
        return rootView;
    }

    @NonNull
    public static YaYaoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached and without container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YaYaoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Attaching is never left to the inflater; it happens below only when requested, and then
        // parent must be non-null.
        View root = inflater.inflate(R.layout.user_fragment_ya_yao, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YaYaoFragmentBinding bind(@NonNull View rootView) {
        int id;
        // recyclerView is searched before smart_refresh, so if both are missing the error names
        // recyclerView.
        missingId:
        {
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.smart_refresh;
            SmartRefreshLayout smartRefresh = rootView.findViewById(id);
            if (smartRefresh == null) {
                break missingId;
            }

            // Reached only when both children are found; a root that is not a ConstraintLayout
            // throws a ClassCastException at this cast.
            return new YaYaoFragmentBinding((ConstraintLayout) rootView, recyclerView, smartRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed text followed by the resource name resolved from id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
