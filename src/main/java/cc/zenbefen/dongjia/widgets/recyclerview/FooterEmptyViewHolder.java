/*
 * Binds the empty-footer row that LoadMoreAdapter uses for both FOOTER_FAIL_EMPTY and
 * FOOTER_END_EMPTY. It shows the footer empty text, replaces the image only for a resource id
 * above 0, and forwards taps to the footer click listener when one is set.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cc.zenbefen.dongjia.widgets.R;

class FooterEmptyViewHolder extends BindableViewHolder {


    private ImageButton button;
    private TextView noticeText;

    FooterEmptyViewHolder(View itemView) {
        super(itemView);
        button = itemView.findViewById(R.id.btnEmpty);
        noticeText = itemView.findViewById(R.id.tvNotice);
    }

    @Override
    void bindState(LoadMoreState state) {
        if (state.getFooterEmptyImageRes() > 0) {
            button.setImageResource(state.getFooterEmptyImageRes());
        }
        noticeText.setText(state.getFooterEmptyText());
        button.setOnClickListener(v -> onButtonClick(state, v));
    }

    private static void onButtonClick(LoadMoreState state, View v) {
        if (state.getFooterClickListener() != null) {
            state.getFooterClickListener().onClick();
        }
    }
}
