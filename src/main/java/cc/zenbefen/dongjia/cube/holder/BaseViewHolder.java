package cc.zenbefen.dongjia.cube.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.cube.model.CubeItemModelNew;
import cc.zenbefen.dongjia.cube.parser.BaseParser;
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener;
import cc.zenbefen.dongjia.cube.util.OnFloorItemClickListener;

/**
 * Base of every home cube holder. Parser-based floors override getParser, which runs once in the
 * constructor and whose BaseParser gets init(itemView), and parse, which receives the new-version
 * item. CubeViewHolder floors create their presenter themselves and bind plain CubeItems.
 */
public abstract class BaseViewHolder<P> extends RecyclerView.ViewHolder {
    protected P presenter;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        if (itemView.getContext() != null) {
            presenter = getParser(itemView.getContext());
        }
        if (presenter instanceof BaseParser) {
            ((BaseParser) presenter).init(itemView);
        }
    }

    public P getParser(Context context) {
        return null;
    }

    /**
     * No-op by default, for subclasses that share a pool with nested lists.
     */
    public void setRecycledPool(RecyclerView.RecycledViewPool recycledPool) {
    }

    public void bindListener(OnCubeItemClickListener clickListener) {
    }

    public void onCubeEvent(OnFloorItemClickListener clickListener) {
        bindItemClickListener(clickListener);
    }

    public void bindItemClickListener(OnFloorItemClickListener onFloorItemClickListener) {
    }

    /**
     * Only new-version items reach parse; other items leave the holder as it is.
     */
    public void bindData(Context context, CubeItem cubeItem) {
        if (cubeItem instanceof CubeItemModelNew) {
            parse(context, (CubeItemModelNew) cubeItem);
        }
    }

    public void parse(Context context, CubeItemModelNew cubeItemModel) {
    }
}
