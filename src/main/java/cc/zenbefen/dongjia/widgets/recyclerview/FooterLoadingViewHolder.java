/*
 * Footer row shown while the next page loads; each bind copies the state's loading text into its
 * label.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.widgets.R;

class FooterLoadingViewHolder extends BindableViewHolder {

    private TextView footerText;

    FooterLoadingViewHolder(View itemView) {
        super(itemView);
        footerText = itemView.findViewById(R.id.tvFooter);

    }

    @Override
    void bindState(LoadMoreState state) {
        footerText.setText(state.getLoadingText());
    }

}
