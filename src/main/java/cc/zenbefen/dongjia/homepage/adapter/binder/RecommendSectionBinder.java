/*
 * Binds a RecommendItemSectionViewModel as a header row for a recommend section. The inner list
 * and the view-more link are hidden, because the section's products bind as separate rows through
 * AdItemBinder.
 */
package cc.zenbefen.dongjia.homepage.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.network.bean.homepage.RecommendItemSectionViewModel;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 推荐商品分组的开头一行；分组里的商品各自成行（AdItemBinder）。
 */
public class RecommendSectionBinder extends ItemViewBinder<RecommendItemSectionViewModel, CoverHolder> {

    private final int layoutRes;

    public RecommendSectionBinder(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @NonNull
    @Override
    protected CoverHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(layoutRes, parent, false);
        // layoutRes must contain both recyclerView and tv_more, or these calls throw. They are
        // hidden once, at creation.
        view.findViewById(R.id.recyclerView).setVisibility(View.GONE);
        view.findViewById(R.id.tv_more).setVisibility(View.GONE);
        return new CoverHolder(view);
    }

    /**
     * Nothing is bound from the section, so the row shows only what layoutRes itself contains.
     */
    @Override
    protected void onBindViewHolder(@NonNull CoverHolder holder, @NonNull RecommendItemSectionViewModel section) {
    }
}
