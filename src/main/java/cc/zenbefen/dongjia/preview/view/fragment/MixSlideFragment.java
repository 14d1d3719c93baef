/*
 * A hint page with an arrow and a text. expand and collapse switch it between two states by
 * turning the arrow to 0 or 180 degrees and changing the text, and the expanded flag turns a
 * repeated call in the same direction into a no-op.
 */
package cc.zenbefen.dongjia.preview.view.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.preview.R;

public class MixSlideFragment extends BaseFragmentX {

    private ImageView arrowView;
    private TextView hintView;
    private boolean expanded = false;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
    }

    @Override
    protected void initViews(View view) {
        arrowView = view.findViewById(R.id.iv_arrow);
        hintView = view.findViewById(R.id.tv_hint);
        // Colour and icon are set in code so the hint shows white over the dark preview, whatever
        // the layout defines.
        hintView.setTextColor(Color.WHITE);
        arrowView.setImageResource(R.drawable.preview_icon_banner_arrow_white);
    }

    @Override
    public int getLayoutId() {
        return R.layout.preview_detail_banner_scroll_hint;
    }

    /**
     * The guard stops a repeated call from restarting the animation. arrowView must already exist,
     * so this is only valid after initViews.
     */
    public void expand() {
        if (!expanded) {
            expanded = true;
            arrowView.animate().rotation(0).start();
            hintView.setText("释放查看图文详情");
        }
    }

    /**
     * Reverses expand, turning the arrow back to 180 degrees and restoring the collapsed hint
     * text.
     */
    public void collapse() {
        if (expanded) {
            expanded = false;
            arrowView.animate().rotation(180).start();
            hintView.setText("滑动查看图文详情");
        }
    }
}
