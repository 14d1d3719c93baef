/*
 * Wires three views of the auction detail layout into the fragment's fields: the goods
 * RecyclerView, the CustomWebView and the move ImageView. bind looks up each id in source as a
 * required view and casts it to the field's type. unbind sets the same three fields back to null,
 * so the fragment must not touch them after unbinding.
 */
package cc.zenbefen.dongjia.zoo.live;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.CustomWebView;

public class AuctionLiveDetailFragment$$ViewBinder<T extends cc.zenbefen.dongjia.zoo.live.AuctionLiveDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_display, "field 'rv_display'");
        target.rv_display = (RecyclerView) finder.castView(view, R.id.rv_display, "field 'rv_display'");
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = (CustomWebView) finder.castView(view, R.id.webView, "field 'webView'");
        view = finder.findRequiredView(source, R.id.iv_move, "field 'iv_move'");
        target.iv_move = (ImageView) finder.castView(view, R.id.iv_move, "field 'iv_move'");
    }

    @Override public void unbind(T target) {
        target.rv_display = null;
        target.webView = null;
        target.iv_move = null;
    }
}
