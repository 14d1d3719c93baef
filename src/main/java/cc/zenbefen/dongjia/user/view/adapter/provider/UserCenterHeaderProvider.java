/*
 * Builds and binds the user-centre header from a UserCenterHeaderModel. onCreateViewHolder
 * inflates the view binding and wires each fixed tap target once, since those taps carry no data.
 * onBindViewHolder fills the avatar, name, level, the three counts and the official-account icon,
 * then rebuilds the notice flipper. Every tap goes through dispatch to one ActionListener as a
 * ClickAction plus optional data.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.user.binding.ItemCenterHeaderBinding;
import cc.zenbefen.dongjia.user.datamodel.HomeConfig;
import cc.zenbefen.dongjia.user.datamodel.UserCenterHeaderModel;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.List;

/**
 * 我的页头部: avatar, name, level, follow/fans/collect counts, sign-in, VIP rights, the official
 * account follow entry and the notices.
 */
public class UserCenterHeaderProvider extends ViewHolderProvider<UserCenterHeaderModel, UserCenterHeaderProvider.HeaderViewHolder> {

    /**
     * What a tap on the header asks for. notice comes with the tapped HomeConfig.HomeNotice.
     */
    public enum ClickAction {
        avatar, follow, fans, collect, guanzhu, qiandao, vipRight, notice
    }

    /**
     * Receives every header tap; the action tells which target was tapped.
     */
    public interface ActionListener {
        void onAction(ClickAction action, Object data);
    }

    private final ActionListener listener;

    public UserCenterHeaderProvider(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        ItemCenterHeaderBinding binding = ItemCenterHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        HeaderViewHolder holder = new HeaderViewHolder(binding);
        // These listeners are set here rather than in onBindViewHolder, so rebinds never replace
        // them. The avatar image and the username both report ClickAction.avatar.
        binding.avatar.setOnClickListener(v -> dispatch(ClickAction.avatar, null));
        binding.username.setOnClickListener(v -> dispatch(ClickAction.avatar, null));
        binding.followItem.getRoot().setOnClickListener(v -> dispatch(ClickAction.follow, null));
        binding.fansItem.getRoot().setOnClickListener(v -> dispatch(ClickAction.fans, null));
        binding.collectItem.getRoot().setOnClickListener(v -> dispatch(ClickAction.collect, null));
        binding.followIcon.setOnClickListener(v -> dispatch(ClickAction.guanzhu, null));
        binding.signInIcon.setOnClickListener(v -> dispatch(ClickAction.qiandao, null));
        binding.rightsButton.setOnClickListener(v -> dispatch(ClickAction.vipRight, null));
        return holder;
    }

    /**
     * Single entry point for all taps; with no listener, taps are dropped.
     */
    private void dispatch(ClickAction action, Object data) {
        if (listener != null) {
            listener.onAction(action, data);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HeaderViewHolder holder, UserCenterHeaderModel data) {
        ItemCenterHeaderBinding binding = holder.binding;
        ImageLoader.with(binding.avatar)
                .load(ImageUrlHelper.resolveUrl(data.getAvatar()))
                .circleCrop()
                .into(binding.avatar);
        binding.username.setText(data.getUsername());
        // setImageLevel selects the drawable level equal to the user's level, so different levels
        // look different only if the icon's drawable responds to levels.
        binding.levelIcon.setImageLevel(data.getLevel());

        bindCount(binding.followItem.tvActionNumber, binding.followItem.tvActionTitle, data.getFollowCount(), "关注");
        bindCount(binding.fansItem.tvActionNumber, binding.fansItem.tvActionTitle, data.getFansCount(), "粉丝");
        bindCount(binding.collectItem.tvActionNumber, binding.collectItem.tvActionTitle, data.getCollectCount(), "收藏");

        // The official account entry is offered only until the user follows it.
        binding.followIcon.setVisibility(data.isFollowOfficial() ? View.GONE : View.VISIBLE);

        List<HomeConfig.HomeNotice> notices = data.getNotice();
        // Stopping and removing the old lines first keeps a rebind from adding to the earlier
        // notices. Binding 2 notices after 3 leaves 2 lines, not 5.
        binding.noticeFlipper.stopFlipping();
        binding.noticeFlipper.removeAllViews();
        // A null or empty list hides the notice area. Returning here skips nothing else, since the
        // notices are bound last.
        if (notices == null || notices.isEmpty()) {
            binding.noticeLayout.setVisibility(View.GONE);
            return;
        }
        binding.noticeLayout.setVisibility(View.VISIBLE);
        for (HomeConfig.HomeNotice notice : notices) {
            TextView line = new TextView(binding.noticeFlipper.getContext());
            line.setSingleLine(true);
            line.setText(notice.getTitle());
            // Each line captures its own notice, so a tap reports the notice that line shows.
            line.setOnClickListener(v -> dispatch(ClickAction.notice, notice));
            binding.noticeFlipper.addView(line);
        }
        // With a single notice the flipper stays still; only two or more lines flip.
        if (notices.size() > 1) {
            binding.noticeFlipper.startFlipping();
        }
    }

    /**
     * Writes the count as text, because an int passed straight to setText would be read as a
     * resource id, and sets the count's label.
     */
    private static void bindCount(TextView number, TextView title, int count, String label) {
        number.setText(String.valueOf(count));
        title.setText(label);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final ItemCenterHeaderBinding binding;

        HeaderViewHolder(ItemCenterHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
