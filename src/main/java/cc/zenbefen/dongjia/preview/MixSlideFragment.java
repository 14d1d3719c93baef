/*
 * Page shown past the last preview item that displays a white arrow and a hint text. The arrow and
 * text switch between two states, expanded and collapsed, through expandHint and collapseHint.
 * Like the photo fragment, it inflates its view once and detaches it from any old parent on reuse.
 */
package cc.zenbefen.dongjia.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.libmodule.ui.DJBaseFragment;

public class MixSlideFragment extends DJBaseFragment {
    private View hintView;

    private ImageView arrowView;
    private TextView hintText;

    /**
     * Guards both methods so repeated calls during a scroll do not restart the arrow animation or
     * reset the text.
     */
    private boolean expanded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (hintView == null) {
            hintView = inflater.inflate(R.layout.goods_detail_banner_scroll_hint, container, false);
            arrowView = hintView.findViewById(R.id.iv_arrow);
            hintText = hintView.findViewById(R.id.tv_hint);
            hintText.setTextColor(0xFFFFFFFF);
            arrowView.setImageResource(R.drawable.goods_icon_banner_arrow_white);
        } else {
            ViewGroup parent = (ViewGroup) hintView.getParent();
            if (parent != null) {
                parent.removeView(hintView);
            }
        }
        return hintView;
    }

    public void expandHint() {
        if (!expanded) {
            expanded = true;
            // The arrow rotates to 0 degrees when expanded and back to 180 when collapsed; both
            // views must already be inflated.
            arrowView.animate().rotation(0).start();
            hintText.setText("释放查看图文详情");
        }
    }

    public void collapseHint() {
        if (expanded) {
            expanded = false;
            arrowView.animate().rotation(180).start();
            hintText.setText("滑动查看图文详情");
        }
    }
}
