/*
 * Shows an image floor of one header image and up to four item images, with dividers, and turns
 * taps into item clicks. bindData hands the holder itself to an ImageGroupBinder and then keeps
 * the bound item list. bindListener attaches one click handler per image. Each handler maps its
 * image to a fixed index, where the header is 0 and the items are 1 to 4, and dispatchItemClick
 * looks that index up in the stored list and reports the item's addrType and addr.
 */
package cc.zenbefen.dongjia.cube.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.config.ListItemConfig;
import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.cube.model.CubeItemData;
import cc.zenbefen.dongjia.cube.parser.BaseFloorView;
import cc.zenbefen.dongjia.cube.parser.ImageGroupBinder;
import cc.zenbefen.dongjia.cube.util.HomeCubeItemLog;
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener;

import java.util.List;

public class CubeImageHolder extends CubeViewHolder {

    private OnCubeItemClickListener listener;

    /**
     * Public, and the whole holder is passed to ImageGroupBinder.bind.
     */
    public ImageView headerImage;
    public ImageView item1Image;
    public ImageView item2Image;
    public ImageView item3Image;
    public ImageView item4Image;

    public View divider1;
    public View divider2;
    public View divider3;
    public ConstraintLayout container;

    /**
     * The list that was last bound. Its indexes match the click positions, so entry 0 belongs to
     * the header image.
     */
    private List<CubeItemData> items;

    /**
     * 创建渲染器
     */
    @Override
    public BaseFloorView createPresenter(Context context) {
        return createItemRenderer(context);
    }

    public CubeImageHolder(View itemView) {
        super(itemView);
        headerImage = itemView.findViewById(R.id.ivHeader);
        item1Image = itemView.findViewById(R.id.ivItem1);
        item2Image = itemView.findViewById(R.id.ivItem2);
        item3Image = itemView.findViewById(R.id.ivItem3);
        item4Image = itemView.findViewById(R.id.ivItem4);

        divider1 = itemView.findViewById(R.id.divider1);
        divider2 = itemView.findViewById(R.id.divider2);
        divider3 = itemView.findViewById(R.id.divider3);
        container = itemView.findViewById(R.id.constraintLayout);
    }

    @Override
    public void bindListener(OnCubeItemClickListener listener) {
        this.listener = listener;

        headerImage.setOnClickListener(this::onHeaderClick);

        // The item views may be absent from the layout, in which case findViewById gives null, so
        // each one is wired only if found. A missing view simply gets no handler.
        if (item1Image != null) {
            item1Image.setOnClickListener(this::onItem1Click);
        }

        if (item2Image != null) {
            item2Image.setOnClickListener(this::onItem2Click);
        }

        if (item3Image != null) {
            item3Image.setOnClickListener(this::onItem3Click);
        }

        if (item4Image != null) {
            item4Image.setOnClickListener(this::onItem4Click);
        }
    }

    private void onHeaderClick(View v) {
        dispatchItemClick(0);
    }

    private void onItem1Click(View v) {
        dispatchItemClick(1);
    }

    private void onItem2Click(View v) {
        dispatchItemClick(2);
    }

    private void onItem3Click(View v) {
        dispatchItemClick(3);
    }

    private void onItem4Click(View v) {
        dispatchItemClick(4);
    }

    /**
     * Returns quietly when no list has been bound or the index is out of range. For example, with
     * three items bound, a tap on the third item image gives position 3, which fails 3 < 3 and is
     * ignored, while a tap on the header (0) still works. A null listener also drops the click.
     */
    private void dispatchItemClick(int position) {
        if (items == null) {
            return;
        }

        if (position < 0 || position >= items.size()) {
            return;
        }

        CubeItemData item = items.get(position);
        if (listener != null) {
            listener.onCubeItemClick(
                    item.getAddrType(),
                    item.getAddr(),
                    HomeCubeItemLog.newInstance().putChildPosition(position)
            );
        }
    }

    public ImageGroupBinder createItemRenderer(Context context) {
        return new ImageGroupBinder(context);
    }


    /**
     * 绑定数据
     */
    @Override
    public void bindData(Context context, CubeItem item) {
        try {
            ListItemConfig itemConfig = item.getConfig();
            // items is stored only after the bind call succeeds, so clicks keep using the list the
            // views were bound with if binding throws. Any exception, including a failed cast, is
            // only printed.
            List<CubeItemData> newItems = item.getItems();
            ((ImageGroupBinder) presenter).bind(this, itemConfig, newItems);
            items = newItems;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
