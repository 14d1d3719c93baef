/*
 * Binds the full-list empty row from a LoadMoreState. It shows the state's empty text, swaps the
 * button image only when a resource id above 0 is set, and forwards button taps to the state's
 * empty click listener if one is set at tap time.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cc.zenbefen.dongjia.widgets.R;

class EmptyViewHolder extends BindableViewHolder {


    private ImageButton button;
    private TextView noticeText;

    EmptyViewHolder(View itemView) {
        super(itemView);
        button = itemView.findViewById(R.id.btnEmpty);
        noticeText = itemView.findViewById(R.id.tvNotice);
    }

    @Override
    void bindState(LoadMoreState state) {
        if (state.getEmptyImageRes() > 0) {
            button.setImageResource(state.getEmptyImageRes());
        }
        noticeText.setText(state.getEmptyText());
        button.setOnClickListener(v -> onButtonClick(state, v));
    }

    private static void onButtonClick(LoadMoreState state, View v) {
        if (state.getEmptyClickListener() != null) {
            state.getEmptyClickListener().onClick();
        }
    }
}
