/*
 * Binds the landscape chat fragment's rv_chat field to the RecyclerView with id rv_chat in a
 * source view, and sets that field back to null on unbind.
 */
package cc.zenbefen.dongjia.zoo.live.pure.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class LiveYardChatLandFragment$$ViewBinder<T extends LiveYardChatLandFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails if the source has no view with this id, so the chat layout must
        // contain rv_chat.
        target.rv_chat = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_chat, "field 'rv_chat'"), R.id.rv_chat, "field 'rv_chat'");
    }

    @Override
    public void unbind(T target) {
        target.rv_chat = null;
    }
}
