/*
 * Shows membership rights as rows, each with an icon and a title whose colour tells whether the
 * right is included. setItems diffs the incoming list against the current one so that only changed
 * rows are redrawn. Rows that arrive with a payload go through bindPayloads, which refreshes only
 * the icon and the colour. Tapping a row routes to its target only when that right is marked
 * clickable.
 */
package cc.zenbefen.dongjia.user.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.UserHomeInfo;
import cc.zenbefen.dongjia.user.util.ItemDiffCallback;

import java.util.ArrayList;
import java.util.List;

public class VipRightsAdapter extends RecyclerView.Adapter<VipRightsAdapter.VipRightViewHolder> {
    private List<UserHomeInfo.LevelInfo.RightInfo> items = new ArrayList<>();
    private Activity activity;

    public VipRightsAdapter(Activity activity) {
        this.activity = activity;
    }
    @NonNull
    @Override
    public VipRightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipRightViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_vip_rights, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VipRightViewHolder holder, int position) {
        UserHomeInfo.LevelInfo.RightInfo info = items.get(position);
        holder.bind(activity, info);
    }

    /**
     * Empty payloads mean a full rebind; otherwise the partial path is taken with the payloads
     * that DiffUtil passed along.
     */
    @Override
    public void onBindViewHolder(@NonNull VipRightViewHolder holder, int position, @NonNull List<Object> payloads) {
        UserHomeInfo.LevelInfo.RightInfo info = items.get(position);
        if(payloads.isEmpty()) {
            holder.bind(activity, info);
        } else {
            holder.bindPayloads(activity, info, payloads);
        }
    }

    /**
     * The diff runs against the old list before it is replaced, and the updates are dispatched
     * afterwards, so getItemCount already reports the new size while the changes are applied. The
     * list is kept by reference, so later edits to it bypass the diff.
     */
    public void setItems(List<UserHomeInfo.LevelInfo.RightInfo> rights) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(rights, this.items));
        this.items = rights;
        result.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class VipRightViewHolder extends BaseViewHolder<UserHomeInfo.LevelInfo.RightInfo> {
        private ImageView icon;
        private TextView title;

        VipRightViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.ivIcon);
            this.title = itemView.findViewById(R.id.tvTitle);
            itemView.setOnClickListener(this::onItemClick);
        }

        /**
         * Taps are ignored while the row has no adapter position. A right is opened only when
         * getClickable is exactly 1; any other value leaves the tap without effect.
         */
        private void onItemClick(View itemView) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            UserHomeInfo.LevelInfo.RightInfo rightInfo = items.get(position);
            if(rightInfo.getClickable() == 1) {
                Router.getInstance().build(rightInfo.getRouteType(), rightInfo.getRouteParam()).navigate(activity);
            }
        }

        @Override
        public void bind(Activity activity, UserHomeInfo.LevelInfo.RightInfo data) {
            ImageLoader.with((View) icon)
                    .load(ImageUrlHelper.resolveUrl(data.getIcon()))
                    .error(R.drawable.user_ic_default)
                    .into(icon);
            title.setText(data.getTitle());
            // Included rights, where getIncluded is 1, get the darker #666666 grey; all others get
            // the lighter #BABABA.
            title.setTextColor(data.getIncluded() == 1 ? Color.parseColor("#666666") : Color.parseColor("#BABABA"));
        }

        @Override
        public void bindPayloads(Activity activity, UserHomeInfo.LevelInfo.RightInfo data, List<Object> payloads) {
            // Only the first payload is read, and only the "include" tag changes anything: the
            // icon and title colour are refreshed while the title text stays as it was.
            if("include".equals(payloads.get(0))) {
                ImageLoader.with((View) icon)
                        .load(ImageUrlHelper.resolveUrl(data.getIcon()))
                        .error(R.drawable.user_ic_default)
                        .into(icon);
                title.setTextColor(data.getIncluded() == 1 ? Color.parseColor("#666666") : Color.parseColor("#BABABA"));
            }
        }
    }
}
