/*
 * Binds a CraftsmenSummary into a header with an overlapping row of up to five circular craftsman
 * avatars and a sentence whose craftsman count is colored. The avatar views are rebuilt from
 * scratch on every bind, and the title is a newly built Spannable each time.
 */
package cc.zenbefen.dongjia.homepage.view.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.CraftsmenSummary;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class PersonalCraftsUpdateSection extends ViewHolderProvider<CraftsmenSummary, PersonalCraftsUpdateSection.PersonalCraftsUpdateHolder> {

    /**
     * Public view-type value for this section, kept apart from the recommendation section's
     * zero-auction value of 4.
     */
    public static final int VIEW_TYPE_UPDATE = 5;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_auction_personal_crafts_update, parent, false);
        return new PersonalCraftsUpdateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PersonalCraftsUpdateHolder holder, @NonNull CraftsmenSummary item) {
        // Avatars are added as child views, so a recycled holder's old avatars must be cleared
        // first.
        holder.avatarContainer.removeAllViews();
        // dp30 actually holds 32dp; each avatar is that size and steps 25dp to the right, so
        // neighbours overlap by 7dp and the margins run 0, 25, 50, 75 and 100dp.
        int dp30 = DensityUtils.dp2px(32);
        int dp25 = DensityUtils.dp2px(25);
        int l = 0;
        // Shows at most five avatars.
        for (int i = 0, len = item.getCraftsAvatars().size(); i < len && i < 5; i++) {
            String iconUrl = item.getCraftsAvatars().get(i);
            ImageView iv = (ImageView) LayoutInflater.from(holder.avatarContainer.getContext()).inflate(R.layout.homepage_auction_avatar_include, holder.avatarContainer, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp30, dp30);
            lp.width = dp30;
            lp.height = dp30;
            lp.leftMargin += l;
            l += dp25;
            holder.avatarContainer.addView(iv, lp);

            // A failed load falls back to the gray circle drawable, so the stack keeps its shape.
            ImageLoader.with(iv)
                    .circleCrop()
                    .error(R.drawable.widgets_ic_circle_gray)
                    .loadThumbnail(iconUrl, dp30, dp30, false)
                    .into(iv);
        }

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("有");
        // Start index of the colored span. For a total of 3 the text starts with one character, so
        // l2 is 1, " 3 " ends at index 4, and the span covers [1, 4).
        int l2 = sb.length();
        sb.append(" " + item.getCraftsTotal() + " ");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F24646"));
        // INCLUSIVE_EXCLUSIVE means text appended after the span end, like the trailing sentence,
        // is not colored.
        sb.setSpan(span, l2, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.append("位关注的匠人上拍了");
        holder.title.setText(sb);
    }

    static class PersonalCraftsUpdateHolder extends RecyclerView.ViewHolder {
        private FrameLayout avatarContainer;
        private TextView title;

        public PersonalCraftsUpdateHolder(@NonNull View itemView) {
            super(itemView);
            avatarContainer = itemView.findViewById(R.id.layoutContainer);
            title = itemView.findViewById(R.id.tvTitle);
        }
    }
}
