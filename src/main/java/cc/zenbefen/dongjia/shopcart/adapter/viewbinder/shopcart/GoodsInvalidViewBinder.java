/*
 * Renders a single-message row for cart goods that can no longer be bought. The section adapter
 * calls onCreateViewHolder, which inflates the empty-view layout into a holder whose text view
 * ButterKnife binds. onBindViewHolder then casts the row object to GoodsInvalidModel, and
 * bindModel picks a string resource from the model's invalid type and shows it.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder.shopcart;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.tradeline.shopcart.model.GoodsInvalidModel;
import cc.zenbefen.dongjia.widget.BaseViewHolder2;

public class GoodsInvalidViewBinder extends SectionAdapter {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object o) {
        // The cast assumes the adapter only routes GoodsInvalidModel items to this binder; any
        // other type throws ClassCastException here.
        GoodsInvalidModel model = (GoodsInvalidModel) o;
        ViewHolder holder = (ViewHolder)viewHolder;
        bindModel(holder, model);
    }


    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_empty_view, parent, false);
        return new ViewHolder(itemView);
    }

    protected void bindModel(@NonNull ViewHolder holder, @NonNull GoodsInvalidModel model) {

        // Each InvalidType's get() value is compared in order (CLEAR, then DELETE, then
        // OFF_SHELF), and the first equal one chooses the message; for example, a DELETE type
        // selects the works-invalid text.
        @StringRes int message = 0;
        if (model.getInvalidType().equals(GoodsInvalidModel.InvalidType.CLEAR.get())) {
            message = R.string.text_tips_crafts_prepaying;
        } else if (model.getInvalidType().equals(GoodsInvalidModel.InvalidType.DELETE.get())) {
            message = R.string.text_tips_works_invalid;
        } else if (model.getInvalidType().equals(GoodsInvalidModel.InvalidType.OFF_SHELF.get())) {
            message = R.string.text_tips_works_off_the_shelf;
        }
        holder.mTvEmptyMessage.setText(holder.getString(message));
    }



    static class ViewHolder extends BaseViewHolder2 {
        @Bind(R.id.tv_empty_message) TextView mTvEmptyMessage;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
