/*
 * Lets the user pick fans from a paged list held by UserListViewModel, reading users, selected ids
 * and isHasMore from the model each time instead of keeping its own copy. Each row shows a
 * selector, avatar, name, optional title and a stats line of fan, item and post counts whose
 * numbers are colored and shortened by formatCount. Tapping a row flips the selector, updates the
 * model's id set, then tells the listener. When isHasMore is true the set holds ids that were
 * deselected, otherwise ids that were selected.
 */
package cc.zenbefen.dongjia.user.view.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.UserItem;
import cc.zenbefen.dongjia.user.settings.UserListViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

public class SelectFansAdapter extends LoadMoreAdapter {

    /**
     * getUsers supplies rows and the count; getSelectedIds is changed in place by row clicks.
     */
    private UserListViewModel model;
    private OnFanSelectedListener listener;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createFanViewHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindFanViewHolder((FanViewHolder) holder, position);
    }

    public void bindFanViewHolder(FanViewHolder holder, int position) {
        holder.bind(model.getUsers().get(position));
    }

    @Override
    public int getDataCount() {
        return model.getUsers().size();
    }

    public void setListener(OnFanSelectedListener listener) {
        this.listener = listener;
    }

    public SelectFansAdapter.FanViewHolder createFanViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_selcet_fans, parent, false);
        return new SelectFansAdapter.FanViewHolder(view);
    }

    public SelectFansAdapter(UserListViewModel model) {
        this.model = model;
    }

    class FanViewHolder extends RecyclerView.ViewHolder {
        private ImageView selectorView;
        private ImageView avatarView;
        private TextView usernameView;

        private TextView ctfView;
        // 粉丝 作品 宝贝
        private TextView numView;
        /**
         * Wraps the title text and is hidden along with it when the user has no title.
         */
        private ConstraintLayout ctfLayout;

        public FanViewHolder(View itemView) {
            super(itemView);

            selectorView = itemView.findViewById(R.id.iv_selector);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            usernameView = itemView.findViewById(R.id.tv_username);

            ctfView = itemView.findViewById(R.id.tv_ctf);

            numView = itemView.findViewById(R.id.tv_num);

            ctfLayout = itemView.findViewById(R.id.cl_ctf);
        }

        public void bind(UserItem user) {
            // select
            if (model.getSelectedIds().contains(user.getUid()) != model.isHasMore()) {
                selectorView.setSelected(true);
            } else {
                selectorView.setSelected(false);
            }

            usernameView.setText(user.getUsername());

            ImageLoader.with(avatarView).loadThumbnail(user.getAvatar(), 60, 60).circleCrop()
                    .noAnimation().error(R.drawable.user_ic_default_circle).into(avatarView);

            // Set on every bind so the lambda holds the user this reused holder now shows.
            itemView.setOnClickListener(v -> onSelectClick(user, v));

            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(itemView.getContext().getString(R.string.user_select_fans_counts));
            stringBuilder.append(highlightText(formatCount(user.getFansCount()), ContextCompat.getColor(itemView.getContext(), R.color.user_text_select_fans_num_counts)));

            stringBuilder.append("    ");

            // Fan count always appears; item and post counts are added only when above 0, and each
            // part is followed by four spaces as a separator.
            if (user.getItemCount() > 0) {
                stringBuilder.append(itemView.getContext().getString(R.string.user_item_counts));
                stringBuilder.append(highlightText(formatCount(user.getItemCount()), ContextCompat.getColor(itemView.getContext(), R.color.user_text_select_fans_num_counts)));

                stringBuilder.append("    ");
            }

            if (user.getPostCount() > 0) {
                stringBuilder.append(itemView.getContext().getString(R.string.user_post_counts));
                stringBuilder.append(highlightText(formatCount(user.getPostCount()), ContextCompat.getColor(itemView.getContext(), R.color.user_text_select_fans_num_counts)));

                stringBuilder.append("    ");
            }

            numView.setText(stringBuilder);

            ctfView.setText((StringUtils.isEmpty(user.getTitle()) ? "" : user.getTitle()));
            // An empty title hides the title layout and leaves its text empty.
            ctfLayout.setVisibility(StringUtils.isEmpty(user.getTitle()) ? View.GONE : View.VISIBLE);

        }

        private void onSelectClick(UserItem item, View v) {
            // Without a listener a tap does nothing: neither the selector nor the id set changes.
            if (listener != null) {
                // The set update mirrors bind: with isHasMore true, deselecting adds the id and
                // selecting removes it; with it false, the reverse. This keeps the next bind's
                // membership check in agreement with the selector state just set.
                if (selectorView.isSelected()) {
                    selectorView.setSelected(false);

                    if (model.isHasMore()) {
                        model.getSelectedIds().add(item.getUid());
                    } else {
                        model.getSelectedIds().remove(item.getUid());
                    }
                } else {
                    selectorView.setSelected(true);

                    if (model.isHasMore()) {
                        model.getSelectedIds().remove(item.getUid());
                    } else {
                        model.getSelectedIds().add(item.getUid());
                    }
                }

                // Reports the selector state after the flip.
                listener.onItemClick(item, selectorView.isSelected());
            }
        }

        /**
         * Counts up to 9999 are returned as they are; below 1,000,000 they are shown in units of
         * 10000 with a w, keeping one truncated decimal only under 10w, so 12345 gives i 1, f 2
         * and "1.2w", 10500 gives "1w", and 123456 gives "12w"; 1,000,000 and above give "100w+".
         */
        public String formatCount(long count) {
            if (count <= 9999L) {
                return String.valueOf(count);
            }

            if (count < 10000 * 100) {
                long i = count / 10000;
                long f = count % 10000 / 1000;

                if (i < 10 && f > 0) {
                    return i + "." + f + "w";
                }

                return i + "w";
            }

            return "100w+";
        }

        private CharSequence highlightText(String target, int color) {
            SpannableString spannableString = new SpannableString(target);
            ForegroundColorSpan foreC = new ForegroundColorSpan(color);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text appended right after
            // it, such as the separator spaces.
            spannableString.setSpan(foreC, 0, target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spannableString;
        }
    }

    public interface OnFanSelectedListener {
        void onItemClick(UserItem user, boolean selected);
    }
}
