/*
 * Renders craftsman cards in a multitype RecyclerView list: the binder inflates the card layout,
 * and each holder fills the avatar, name, label, brief, counts and up to four work covers from the
 * bean. Tapping the card sends a tracking event and opens the craftsman page. Tapping follow flips
 * the follow state through UserService and sends a tracking event; once the request answers, it
 * updates the button and dispatches a change through DataChangeRouter. The follow label is read
 * from UserService at bind time, never from the bean.
 */
package cc.zenbefen.dongjia.community.widget.binder;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.SheQuUniteCraftsCardBean;
import cc.zenbefen.dongjia.community.util.BaseViewHolder;
import cc.zenbefen.dongjia.community.util.DataChangeRouter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.UserService;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

public class CraftsmanCardAdapter extends ItemViewBinder<SheQuUniteCraftsCardBean, CraftsmanCardAdapter.CraftsmanViewHolder> {

    /**
     * The activity is used for routing, for loading cover images and for the follow request, and
     * every holder binds with it.
     */
    private Activity activity;

    public CraftsmanCardAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The multitype callbacks only forward to the protected createViewHolder and bindHolder, which
     * a subclass can override to change the layout or the binding.
     */
    @Override
    protected void onBindViewHolder(CraftsmanViewHolder holder, SheQuUniteCraftsCardBean item) {
        bindHolder(holder, item);
    }

    @Override
    protected CraftsmanViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected CraftsmanViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.community_item_craftsman_card, parent, false);
        return new CraftsmanViewHolder(itemView);
    }

    protected void bindHolder(CraftsmanViewHolder holder, SheQuUniteCraftsCardBean item) {
        holder.bind(activity, item);
    }

    /**
     * The event name follows the direction: true sends click_follow_user and false sends
     * click_unfollow_user, with the uid under follow_uid.
     */
    public void trackFollowClick(long followUid, boolean follow) {
        Map<String, Object> params = new HashMap<>();
        params.put("follow_uid", followUid);

        String name = "click_unfollow_user";
        if (follow) {
            name = "click_follow_user";
        }
        EventTracker.create().setPageName(name).addProperties(params).send();
    }

    class CraftsmanViewHolder extends BaseViewHolder<SheQuUniteCraftsCardBean> {
        ImageView avatar;
        ImageView background;
        TextView username;
        TextView craftsTitle;
        TextView attrs;
        TextView brief;
        TextView followButton;
        TextView homepageButton;
        View worksLayout;

        /**
         * There are exactly four cover slots, so items past the fourth are not shown.
         */
        private ImageView[] coverViews = new ImageView[4];

        CraftsmanViewHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.iv_avatar);
            background = itemView.findViewById(R.id.iv_background);
            username = itemView.findViewById(R.id.tv_username);
            craftsTitle = itemView.findViewById(R.id.tv_crafts_title);
            attrs = itemView.findViewById(R.id.tv_attrs);
            brief = itemView.findViewById(R.id.tv_brief);
            followButton = itemView.findViewById(R.id.tv_follow);
            homepageButton = itemView.findViewById(R.id.tv_homepage);
            worksLayout = itemView.findViewById(R.id.layoutWorks);

            coverViews[0] = itemView.findViewById(R.id.ivCover1);
            coverViews[1] = itemView.findViewById(R.id.ivCover2);
            coverViews[2] = itemView.findViewById(R.id.ivCover3);
            coverViews[3] = itemView.findViewById(R.id.ivCover4);
        }

        @Override
        public void bind(Activity context, SheQuUniteCraftsCardBean data) {
            ImageLoader.with(context)
                    .load(ImageUrlHelper.resolveUrl(data.getAvatar()))
                    .error(R.drawable.community_ic_default_logo_circle)
                    .circleCrop()
                    .into(avatar);

            craftsTitle.setText(data.getLabel());
            // An empty or null brief hides the line with GONE, so it takes no space in the card.
            if (TextUtils.isEmpty(data.getBrief())) {
                brief.setVisibility(View.GONE);
            } else {
                brief.setVisibility(View.VISIBLE);
                brief.setText(data.getBrief());
            }
            username.setText(data.getCraftsmanName());
            // The item count and the city are formatted into one string resource.
            attrs.setText(itemView.getContext().getString(R.string.community_unite_craftsman, data.getItemCount(), data.getCity()));
            // The label comes from UserService's current follow state for this craftsman id, not
            // from any field of the bean.
            updateFollowText(data.getCraftsmanId());

            // The works row appears only with two or more items. emptyIfNull keeps a null list
            // from throwing here, and once the size is above 1 the later getItemList calls return
            // a list. Example: with 2 items, slots 0 and 1 load covers and slots 2 and 3 become
            // INVISIBLE, which keeps their space so the visible covers stay in place.
            if (CollectionUtils.emptyIfNull(data.getItemList()).size() > 1) {
                worksLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < coverViews.length; i++) {
                    if (i < data.getItemList().size()) {
                        String url = data.getItemList().get(i).getCover();
                        coverViews[i].setVisibility(View.VISIBLE);
                        int cornerSize = DensityUtils.dpToPx(2.0f);
                        ImageLoader.with(activity)
                                .roundCorners(cornerSize)
                                .load(ImageUrlHelper.resolveUrl(url))
                                .placeholderColor("#CCCCCC")
                                .into(coverViews[i]);
                    } else {
                        coverViews[i].setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                worksLayout.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind, so a recycled holder acts on its current bean
            // rather than an earlier one.
            itemView.setOnClickListener(v -> onCardClick(data, v));
            followButton.setOnClickListener(v -> onFollowClick(data, v));
        }

        private void onCardClick(SheQuUniteCraftsCardBean data, View v) {
            // The tap is tracked first, then the craftsman page is opened by id.
            EventTracker.create().setPageName("craftsman_card").send();
            Router.getInstance().openCraftsman(data.getCraftsmanId()).start(activity);
        }

        private void onFollowClick(SheQuUniteCraftsCardBean data, View v) {
            // The button stays disabled until one of the two request callbacks re-enables it,
            // which blocks repeated taps while a request is pending.
            followButton.setEnabled(false);
            follow(activity, data.getCraftsmanId());
        }

        private void follow(Activity context, long uid) {
            // The wanted state (the opposite of the current one) is worked out once before the
            // request. The tracking event, the followUser argument, the success text and the change
            // dispatch all use this same value, not a fresh read.
            boolean isFollow = !ServiceFactory.create(UserService.class).isFollow(uid);
            trackFollowClick(uid, isFollow);

            ServiceFactory.create(UserService.class).followUser(
                    context, uid, isFollow, new Callback2<Bundle>() {
                        @Override
                        public void callback(Bundle data) {
                            followButton.setEnabled(true);
                            followButton.setText(isFollow ? "已关注" : "关注");
                            DataChangeRouter.getInstance().dispatchArticleChanged(String.valueOf(uid), 4, isFollow, 1L);
                        }
                    }, new Callback2<Bundle>() {
                        @Override
                        public void callback(Bundle data) {
                            followButton.setEnabled(true);
                        }
                    });
        }


        public void updateFollowText(long uid) {
            // The state is read fresh on each call, and only the label text changes; the enabled
            // state is not touched.
            boolean isFollow = ServiceFactory.create(UserService.class).isFollow(uid);
            followButton.setText(isFollow ? "已关注" : "关注");
        }
    }
}
