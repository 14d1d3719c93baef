/*
 * Shows a single text item and reports clicks on the whole row. The base constructor creates a
 * TextBinder, and this constructor then finds the container and text view. bindData stores the
 * item's data and hands the views, text config and data to the binder. The click listener set in
 * bindListener reads the stored data when the row is tapped.
 */
package cc.zenbefen.dongjia.cube.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.config.TextConfig;
import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.cube.model.CubeItemData;
import cc.zenbefen.dongjia.cube.parser.TextBinder;
import cc.zenbefen.dongjia.cube.util.HomeCubeItemLog;
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener;

public class CubeTextViewHolder extends CubeViewHolder<TextBinder> {
    private ConstraintLayout constraintLayout;
    private TextView textView;
    /**
     * Set by bindData and read by the click lambda at click time, so a click reports the most
     * recently bound item.
     */
    private CubeItemData itemInfo;

    @Override
    public TextBinder createPresenter(Context context) {
        return buildPresenter(context);
    }

    public CubeTextViewHolder(View itemView) {
        super(itemView);

        constraintLayout = itemView.findViewById(R.id.constraintLayout);
        textView = itemView.findViewById(R.id.text);
    }

    @Override
    public void bindListener(OnCubeItemClickListener clickListener) {
        // The lambda reads the field when clicked, not when created, so bindListener may run
        // before or after bindData.
        itemView.setOnClickListener(v -> {
            // Until the first bindData call, itemInfo is null and a click does nothing.
            if (clickListener != null && itemInfo != null) {
                // A fixed child position of -1 is logged for every click on this row.
                clickListener.onCubeItemClick(itemInfo.getAddrType(), itemInfo.getAddr(), HomeCubeItemLog.newInstance().putChildPosition(-1));
            }
        });
    }

    public TextBinder buildPresenter(Context context) {
        return new TextBinder(context);
    }


    @Override
    public void bindData(Context context, CubeItem item) {
        try {
            TextConfig config = item.getTextConfig();
            // Stored before presenter.bind, so clicks target the new item even if binding then
            // throws. If getTextConfig throws first, the previous item is kept.
            itemInfo = item.getItemData();

            presenter.bind(constraintLayout, textView, config, itemInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
