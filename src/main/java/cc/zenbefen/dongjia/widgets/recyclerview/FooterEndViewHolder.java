/*
 * Footer row shown when no more pages remain; each bind copies the state's end text into its
 * label.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.widgets.R;

class FooterEndViewHolder extends BindableViewHolder {

    private TextView footerText;

    FooterEndViewHolder(View itemView) {
        super(itemView);
        footerText = itemView.findViewById(R.id.tvFooter);
    }

    @Override
    void bindState(LoadMoreState state) {
        footerText.setText(state.getEndText());
    }
}
