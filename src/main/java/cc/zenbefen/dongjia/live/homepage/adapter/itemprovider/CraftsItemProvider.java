/*
 * Renders one crafts section: a horizontal list of craft cards with a refresh control. The parent
 * SectionAdapter calls onCreateViewHolder, which inflates the crafts layout into a
 * CraftsViewHolder that builds its own HotCraftsAdapter once. It then calls bindViewHolder, which
 * hands the model's item list to that inner adapter. The CraftsActionListener given to the
 * constructor is shared by every holder: it is passed into each HotCraftsAdapter and is notified
 * through onRefresh when the refresh control is tapped.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.live.homepage.adapter.HotCraftsAdapter;
import cc.zenbefen.dongjia.live.homepage.model.CraftsModel;

import java.util.List;

public class CraftsItemProvider extends SectionAdapter {

    private CraftsActionListener listener;

    public CraftsItemProvider(@NonNull CraftsActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder vh, @NonNull Object item) {
        // The casts assume only CraftsViewHolder instances and CraftsModel items reach this
        // provider; any other type throws ClassCastException.
        bindCraftsItem((CraftsViewHolder) vh, (CraftsModel) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected CraftsViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_live_homepage_item_crafts, parent, false);
        return new CraftsViewHolder(view);
    }

    protected void bindCraftsItem(@NonNull CraftsViewHolder vh, @NonNull CraftsModel item) {
        vh.setItems(item.getItems());
    }

    /**
     * Non-static so the holder can read the outer provider's listener, both when it builds its
     * adapter and when it handles refresh.
     */
    class CraftsViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.recyclerView)
        RecyclerView mRecyclerView;

        @Bind(R.id.tv_refresh)
        TextView tv_refresh;

        @Bind(R.id.iv_refresh)
        ImageView iv_refresh;

        private HotCraftsAdapter adapter;

        public CraftsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // 设置data和view
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The inner adapter is created once per holder and reused for every later bind;
            // rebinding only swaps its items through setItems.
            adapter = new HotCraftsAdapter(listener);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.addItemDecoration(new SpacingItemDecoration());
        }

        public void setItems(List<CraftsModel.CraftItem> items) {
            adapter.setItems(items);
        }

        @OnClick({R.id.tv_refresh, R.id.iv_refresh}) void refresh(){
            // Spins the icon from its current angle up to 360 degrees over 1000 ms. Starting from
            // 0, that is one full turn.
            ObjectAnimator oa = ObjectAnimator.ofFloat(iv_refresh, "Rotation", iv_refresh.getRotation(), 360f);
            oa.setDuration(1000);
            oa.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Resetting to 0 after the turn makes the next tap start from 0 again, so each
                    // refresh shows a full rotation rather than a zero-length one from 360 to 360.
                    iv_refresh.setRotation(0f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            oa.start();
            // The listener is told about the refresh right after the animation starts, without
            // waiting for it to finish.
            listener.onRefresh();
        }
    }

    public interface CraftsActionListener {
        void onCraftClick(CraftsModel.CraftItem item);
        void onRefresh();

    }
}
