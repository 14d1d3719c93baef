/*
 * Shows a header image above a paged carousel of artisan cards, three cards per page, configured
 * from a CarouselConfig. onViewCreated must run first, because it creates the item list and the
 * pager adapter that bind then uses. bind applies the box style, takes the header's item list,
 * works out the page count, and sets looping, auto play and the indicator. The adapter slices
 * three items per page into ItemHolder views cached by position. Taps on the header or a card go
 * to the click listener with that entry's address data and a child position.
 */
package cc.zenbefen.dongjia.cube.parser;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.config.CarouselConfig;
import cc.zenbefen.dongjia.cube.model.CubeHeaderData;
import cc.zenbefen.dongjia.cube.util.DensityUtils;
import cc.zenbefen.dongjia.cube.util.HomeCubeItemLog;
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener;
import cc.zenbefen.dongjia.cube.widget.LoopViewPager;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.uitoy.widget.RoundRectIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class ArtisanFloorView extends BaseFloorView {
    /**
     * 6dp converted to pixels once, when the class loads, using the application context. The
     * result is passed to the header image's roundCorners call.
     */
    private static final int ITEM_GAP = DensityUtils.dpToPx(AppContext.getApplication(), 6.0F);
    private OnCubeItemClickListener clickListener;
    /**
     * Number of pages needed at three items per page. It stays 0 until bind, and 0 makes the
     * adapter report no pages.
     */
    private int pageCount = 0;
    private FloorPagerAdapter pagerAdapter;
    private List<CubeHeaderData.CubeHeaderItem> items;
    /**
     * Keyed by adapter position, not page index, so in loop mode each position visited gets its
     * own holder; an entry is removed when its page is destroyed.
     */
    private SparseArray<ItemHolder> holders = new SparseArray<>();

    public ArtisanFloorView(Context context) {
        super(context);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        items = new ArrayList<>();
        // Each view keeps one adapter for its whole life, and bind only changes its loop flag and
        // data. If bind runs before this method, it fails on the null adapter.
        pagerAdapter = new FloorPagerAdapter();
    }

    public void setClickListener(OnCubeItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bind(ConstraintLayout root, ImageView headerImage, LoopViewPager viewPager, RoundRectIndicatorView indicatorView, CarouselConfig bannerStyle, CubeHeaderData headers) throws Exception {
        // fixRatio is false, so the pager keeps its layout size, and only margin, padding and
        // background come from the style.
        bindStyle(root, viewPager, bannerStyle, false);

        // Takes the list itself. Its size decides the page count below, and its order decides
        // which card goes in which slot.
        items = headers.getItems();

        ImageLoader.with(headerImage)
                .load(headers.getHeaderImage().getImageUrl())
                .fitCenter()
                .roundCorners(0, 0.0F, ITEM_GAP, ITEM_GAP, 0.0F, 0.0F)
                .into(headerImage);
        headerImage.setOnClickListener((view) -> onItemClick(headers, view));

        // Rounds up to whole pages. For 7 items, 7 % 3 = 1, so there are 7 / 3 + 1 = 3 pages. For
        // 6 items there are exactly 2.
        pageCount = items.size() % 3 == 0 ? items.size() / 3 : items.size() / 3 + 1;
        // A single page never loops, since there is nothing to scroll to.
        pagerAdapter.setLoop(bannerStyle.isInfiniteScroll() && pageCount > 1);

        viewPager.setOffscreenPageLimit(2);
        // The adapter is set before setCurrentItem so the jump below has a count to work against.
        viewPager.setAdapter(pagerAdapter);
        if (bannerStyle.isAutoPlay() && pageCount > 1) {
            viewPager.setPlayInterval(bannerStyle.getPlayInterval());
            viewPager.setAutoPlay(true);
        } else {
            viewPager.setAutoPlay(false);
        }
        if (bannerStyle.isInfiniteScroll()) {
            // Starts far from position 0 so the user can swipe backward. With 3 pages the start is
            // 300, and 300 % 3 = 0 shows the first page.
            viewPager.setCurrentItem(pageCount * 100, false);
        }
        if (bannerStyle.isHasIndicator()) {
            indicatorView.setVisibility(View.VISIBLE);
            if (bannerStyle.isInfiniteScroll() && pageCount > 1) {
                // The loop flag here follows the same rule as the adapter's, so the indicator maps
                // positions the same way the pages do.
                indicatorView.bindViewPager(viewPager, pageCount, true);
            } else {
                indicatorView.bindViewPager(viewPager, pageCount, false);
            }
            // Color.parseColor throws on a malformed color string, and that exception leaves bind
            // through its throws clause.
            indicatorView.setIndicatorSelectColor(Color.parseColor(bannerStyle.getIndicatorActiveColor()));
            indicatorView.setIndicatorColor(Color.parseColor(bannerStyle.getIndicatorDefaultColor()));
        } else {
            indicatorView.setVisibility(View.GONE);
        }
    }

    private void onItemClick(CubeHeaderData data, View view) {
        if (clickListener != null) {
            // The header image has no list index, so it reports child position -1, which keeps it
            // apart from card positions, which start at 0.
            clickListener.onCubeItemClick(data.getHeaderImage().getAddrType(), data.getHeaderImage().getAddr(), HomeCubeItemLog.newInstance().putChildPosition(-1));
        }
    }

    private class FloorPagerAdapter extends PagerAdapter {
        private boolean loop = false;

        public void setLoop(boolean loop) {
            this.loop = loop;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's root view as its key, so a view belongs to a key
            // only when they are the same view.
            return view.equals(object);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            // Dropping the holder means a position visited again gets a freshly inflated page.
            holders.remove(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int _position) {
            // Maps the adapter position to the first item of its page; % and * group left to
            // right. With 3 pages, position 301 gives 301 % 3 = 1, then 1 * 3 = 3, so the page
            // shows items 3, 4 and 5.
            int position = _position % pageCount * 3;
            // Each slot is null when the list ends before it. With 7 items, the last page holds
            // only item 6, and its middle and right slots stay empty.
            CubeHeaderData.CubeHeaderItem leftItem = items.size() >= position + 1 ? items.get(position) : null;
            CubeHeaderData.CubeHeaderItem middleItem = items.size() >= position + 2 ? items.get(position + 1) : null;
            CubeHeaderData.CubeHeaderItem rightItem = items.size() >= position + 3 ? items.get(position + 2) : null;
            if (holders.get(_position) == null) {
                View itemView = LayoutInflater.from(context)
                        .inflate(R.layout.cube_item_artisan_floor_item, container, false);
                ItemHolder itemHolder = new ItemHolder(itemView);
                holders.put(_position, itemHolder);
            }
            ItemHolder itemHolder = holders.get(_position);
            itemHolder.bind(leftItem, middleItem, rightItem);
            container.addView(itemHolder.getRoot());
            return itemHolder.getRoot();
        }

        @Override
        public int getCount() {
            if (pageCount == 0) return 0;
            // Integer.MAX_VALUE gives endless paging in loop mode. The 0 check above keeps
            // instantiateItem from taking a remainder by zero.
            return loop ? Integer.MAX_VALUE : pageCount;
        }
    }

    private class ItemHolder {
        private CubeHeaderData.CubeHeaderItem leftItem;
        private CubeHeaderData.CubeHeaderItem middleItem;
        private CubeHeaderData.CubeHeaderItem rightItem;

        private View root;
        private View leftContainer;
        private View middleContainer;
        private View rightContainer;
        private ImageView leftAvatar;
        private TextView leftName;
        private TextView leftDesc;
        private ImageView middleAvatar;
        private TextView middleName;
        private TextView middleDesc;
        private ImageView rightAvatar;
        private TextView rightName;
        private TextView rightDesc;

        public ItemHolder(View root) {
            this.root = root;
            // The three slots share one layout, so each field is found inside its own container by
            // the same ids.
            this.leftContainer = root.findViewById(R.id.item1);
            this.middleContainer = root.findViewById(R.id.item2);
            this.rightContainer = root.findViewById(R.id.item3);
            this.leftAvatar = this.leftContainer.findViewById(R.id.ivAvatar);
            this.leftName = this.leftContainer.findViewById(R.id.tvName);
            this.leftDesc = this.leftContainer.findViewById(R.id.tvDesc);
            this.middleAvatar = this.middleContainer.findViewById(R.id.ivAvatar);
            this.middleName = this.middleContainer.findViewById(R.id.tvName);
            this.middleDesc = this.middleContainer.findViewById(R.id.tvDesc);
            this.rightAvatar = this.rightContainer.findViewById(R.id.ivAvatar);
            this.rightName = this.rightContainer.findViewById(R.id.tvName);
            this.rightDesc = this.rightContainer.findViewById(R.id.tvDesc);

            // 绑定点击
            leftContainer.setOnClickListener(this::onLeftClicked);
            middleContainer.setOnClickListener(this::onMiddleClicked);
            rightContainer.setOnClickListener(this::onRightClicked);
        }

        private void onLeftClicked(View view) {
            // An empty slot is invisible but still has its listener, so a tap on it is ignored
            // here.
            if (leftItem == null) return;
            dispatchClick(leftItem, items.indexOf(leftItem));
        }

        private void onMiddleClicked(View view) {
            if (middleItem == null) return;
            dispatchClick(middleItem, items.indexOf(middleItem));
        }

        private void onRightClicked(View view) {
            if (rightItem == null) return;
            dispatchClick(rightItem, items.indexOf(rightItem));
        }

        /**
         * index comes from indexOf, which returns the first equal element. A repeated item
         * therefore reports its first position, and the index is -1 if a later bind replaced items
         * with a list that lacks it.
         */
        private void dispatchClick(CubeHeaderData.CubeHeaderItem data, int index) {
            if (clickListener != null) {
                clickListener.onCubeItemClick(data.getAddrType(), data.getAddr(), HomeCubeItemLog.newInstance().putChildPosition(index));
            }
        }

        public View getRoot() {
            return root;
        }

        public void bind(CubeHeaderData.CubeHeaderItem leftItem, CubeHeaderData.CubeHeaderItem middleItem, CubeHeaderData.CubeHeaderItem rightItem) {
            this.leftItem = leftItem;
            this.middleItem = middleItem;
            this.rightItem = rightItem;

            if (leftItem == null) {
                // INVISIBLE, unlike GONE, keeps the empty slot's space in the layout.
                leftContainer.setVisibility(View.INVISIBLE);
            } else {
                leftContainer.setVisibility(View.VISIBLE);
                loadAvatar(leftAvatar, leftItem.getAvatar());
                leftName.setText(leftItem.getName());
                leftDesc.setText(leftItem.getDesc());
            }

            if (middleItem == null) {
                middleContainer.setVisibility(View.INVISIBLE);
            } else {
                middleContainer.setVisibility(View.VISIBLE);
                loadAvatar(middleAvatar, middleItem.getAvatar());
                middleName.setText(middleItem.getName());
                middleDesc.setText(middleItem.getDesc());
            }

            if (rightItem == null) {
                rightContainer.setVisibility(View.INVISIBLE);
            } else {
                rightContainer.setVisibility(View.VISIBLE);
                loadAvatar(rightAvatar, rightItem.getAvatar());
                rightName.setText(rightItem.getName());
                rightDesc.setText(rightItem.getDesc());
            }
        }

        private void loadAvatar(ImageView imageView, String url) {
            // Loads a 45 by 45 thumbnail of the avatar and crops it to a circle.
            ImageLoader.with(imageView)
                    .loadThumbnail(url, 45, 45, true)
                    .circleCrop()
                    .into(imageView);
        }
    }
}
