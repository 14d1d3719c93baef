/*
 * Binds the goods_publish_attr_choose_dialog_item layout, whose LinearLayoutCompat root holds a
 * check image, a delete image and a title text. inflate creates the row, and bind resolves
 * ivCheck, ivDelete and tvTitle in that order. It stops at, and reports, the first id that is
 * absent.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class PublishAttrChooseDialogItemBinding implements ViewBinding {
    /**
     * Root view of the row, returned by both getRoot and getRootLayout.
     */
    private final LinearLayoutCompat rootLayout;
    @NonNull
    public final ImageView check;
    @NonNull
    public final ImageView delete;
    @NonNull
    public final TextView title;

    private PublishAttrChooseDialogItemBinding(LinearLayoutCompat rootLayout,
            @NonNull ImageView check, @NonNull ImageView delete, @NonNull TextView title) {
        this.rootLayout = rootLayout;
        this.check = check;
        this.delete = delete;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    public LinearLayoutCompat getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static PublishAttrChooseDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublishAttrChooseDialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind gets the row root; the parent only supplies layout
        // params.
        View root = inflater.inflate(R.layout.goods_publish_attr_choose_dialog_item, parent, false);
        // A null parent with attachToParent true fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublishAttrChooseDialogItemBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out here, leaving id set to the missing view's id.
        missingId: {
            id = R.id.ivCheck;
            ImageView check = rootView.findViewById(id);
            if (check == null) {
                break missingId;
            }

            id = R.id.ivDelete;
            ImageView delete = rootView.findViewById(id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Requires a LinearLayoutCompat root, otherwise this cast throws ClassCastException.
            return new PublishAttrChooseDialogItemBinding((LinearLayoutCompat) rootView, check,
                    delete, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
