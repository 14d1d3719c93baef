/*
 * Supplies the body for a works-type concern entry: a single goods item shows one large square
 * cover, while any other count shows a two-column grid through GoodsPicAdapter. Taps open the
 * goods page through Router with the whole goods list turned into string maps plus the tapped
 * index. A grid tap at index maxColumns - 1, when the list holds at least maxColumns items, opens
 * NewestDetailsActivity instead. The holder's context is cast to Activity for navigation, so the
 * list must be hosted directly in an Activity.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.ConcernGoodsItemBean;
import cc.zenbefen.dongjia.community.datamodel.ConcernItemBean;
import cc.zenbefen.dongjia.community.view.activity.NewestDetailsActivity;
import cc.zenbefen.dongjia.community.view.adapter.items.ConcernSubViewHolder;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 匠作品
 */
public class ConcernWorksAdapter extends BaseConcernAdapter<ConcernWorksAdapter.WorksViewHolder> {

    /**
     * Both child views come from one layout, and bindSubItem decides which of the two is visible.
     */
    static class WorksViewHolder extends ConcernSubViewHolder {
        RecyclerView goodsRecycler;
        ImageView singleCover;

        WorksViewHolder(View view) {
            super(view);
            goodsRecycler = view.findViewById(R.id.recyclerview_pics);
            singleCover = view.findViewById(R.id.iv_goods_singel_pic);
        }
    }


    private GoodsPicAdapter goodsAdapter;


    /**
     * Fixed at 3 here; the constructor argument of the same name is passed only to the base class.
     */
    private int maxColumns = 3;


    public ConcernWorksAdapter(OnConcernActionListener listener,  int scorllY, int maxColumns) {
        super(listener, maxColumns);
    }

    @Override
    protected ConcernSubViewHolder createSubViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.community_content_follow_works, parent, false);
        return new WorksViewHolder(view);
    }

    @Override
    protected void bindSubItem(WorksViewHolder viewholder, ConcernItemBean item) {
        // getGoodsItems must not be null. An empty list takes the grid branch, where
        // GoodsPicAdapter reports zero cells.
        if (item.getGoodsItems().size() == 1) { // 单个商品
            ConcernGoodsItemBean item1 = item.getGoodsItems().get(0);

            viewholder.singleCover.setVisibility(View.VISIBLE);
            viewholder.goodsRecycler.setVisibility(View.GONE);

            // The cover is square and spans the screen width minus 10dp on each side; for example,
            // a 1080px screen at density 3 gives 1080 - 30 * 2 = 1020px.
            int imgWidthHeight = ScreenUtil.getScreenWidth() - DensityUtils.dipToPx(10.0F) * 2;
            ImageLoader.with(viewholder.getContext())
                    .loadThumbnail(item1.getCover(), imgWidthHeight, imgWidthHeight, false)
                    .centerCrop()
                    .error(R.drawable.community_ic_default)
                    .into(viewholder.singleCover);

            // Reattached on every bind, so the captured item always matches the data currently in
            // the row.
            viewholder.singleCover.setOnClickListener(v -> onSingleCoverClick(item, viewholder, v));
        } else {  // 多个商品
            viewholder.singleCover.setVisibility(View.GONE);
            viewholder.goodsRecycler.setVisibility(View.VISIBLE);
            // A new grid adapter and a two-span layout manager are created on every bind of a
            // multi-item row.
            goodsAdapter = new GoodsPicAdapter(viewholder.getContext());
            viewholder.goodsRecycler.setLayoutManager(new GridLayoutManager(viewholder.getContext(), 2));
            viewholder.goodsRecycler.setAdapter(goodsAdapter);
            goodsAdapter.setOnItemClickListener(position -> onGoodsItemClick(item, viewholder, position));
            goodsAdapter.setGoods(item.getGoodsItems());
        }
    }

    private void onSingleCoverClick(ConcernItemBean item, WorksViewHolder viewholder, View v) {
        // The single cover always opens the goods page at index 0, the only item present.
        Router.getInstance().openGoodsPage(toHashMapList(item.getGoodsItems()), 0).start((Activity) viewholder.getContext());
    }

    private void onGoodsItemClick(ConcernItemBean item, WorksViewHolder viewholder, int position) {
        // With maxColumns at 3, this condition matches a tap on position 2 when the list holds 3
        // or more goods.
        if (position == maxColumns - 1 && item.getGoodsItems().size() >= maxColumns) {
            ArrayList<Integer> sourceType = new ArrayList<>();
            sourceType.add(1);
            NewestDetailsActivity.toNewDetailsActivity(viewholder.getContext(), item.getConcernId(), item.getUid(), sourceType, item.getShareUrl());
        } else {
            Router.getInstance().openGoodsPage(toHashMapList(item.getGoodsItems()), position).start((Activity) viewholder.getContext());
        }

    }

    /**
     * Returns null for null input. Otherwise each good becomes a map with keys cover, videoUrl,
     * title, price and iid. getId must be non-null because toString is called on it.
     */
    private ArrayList<HashMap<String, String>> toHashMapList(List<ConcernGoodsItemBean> goods) {
        if (goods == null) {
            return null;
        }

        ArrayList<HashMap<String, String>> data = new ArrayList<>();

        for (ConcernGoodsItemBean bean : goods) {
            HashMap<String, String> map = new HashMap<>();
            map.put("cover", bean.getCover());
            map.put("videoUrl", bean.getVideoUrl());
            map.put("title", bean.getTitle());
            map.put("price", bean.getPrice());
            map.put("iid", bean.getId().toString());
            data.add(map);
        }

        return data;
    }

}
