/*
 * Builds the member-score header as three rows once a MemberScoreInfo is set: an animated score
 * card, a nested list of actions, and a bottom row. setData stores the model and refreshes;
 * getDataCount then reports three rows, getItemType maps the positions to the row types, and
 * createItemViewHolder inflates the matching layout. Every row is bound with the same activity and
 * the same whole model, and each holder reads only the parts it shows. Action rows open their
 * targets through Router using the adapter's activity.
 */
package cc.zenbefen.dongjia.user.view.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.MemberScoreInfo;
import cc.zenbefen.dongjia.user.util.StatusBarUtils;
import cc.zenbefen.dongjia.user.widget.RowDividerDecoration;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserHeaderAdapter extends LoadMoreAdapter<BaseViewHolder<MemberScoreInfo>> {
    /**
     * View type codes produced by getItemType and matched in createItemViewHolder; anything other
     * than the first two becomes the bottom row.
     */
    private static final int TYPE_SCORE = 1;
    private static final int TYPE_ACTIONS = 2;
    private static final int TYPE_BOTTOM = 3;

    private Activity activity;
    private MemberScoreInfo data;

    public UserHeaderAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the model and redraws every row; passing null empties the list because getDataCount
     * then returns zero.
     */
    public void setData(MemberScoreInfo data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * The final else catches TYPE_BOTTOM and any unknown type, so a holder is always returned.
     */
    @NonNull
    @Override
    public BaseViewHolder<MemberScoreInfo> createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder holder;
        if(viewType == TYPE_SCORE) {
            View view = inflater.inflate(R.layout.user_rv_item_desc_top, parent, false);
            holder = new ScoreViewHolder(view);
        } else if(viewType == TYPE_ACTIONS) {
            View view = inflater.inflate(R.layout.user_rv_item_actions_layout, parent, false);
            holder = new ActionsViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.user_rv_item_bottom_layout, parent, false);
            holder = new BottomViewHolder(view);
        }
        return holder;
    }

    /**
     * Binds the whole model whatever the position; the holder's type decides which fields are
     * shown.
     */
    @Override
    public void bindItem(@NonNull BaseViewHolder<MemberScoreInfo> holder, int position) {
        holder.bind(activity, data);
    }

    // Score header, action list and bottom row are shown once data is present.
    @Override
    public int getDataCount() {
        return data == null ? 0 : 3;
    }

    /**
     * True once a model is present and false while data is null; it only reads state and triggers
     * no refresh.
     */
    public boolean notifyFooterChanged() {
        return data != null;
    }

    /**
     * Position 0 is the score card, 1 the action list, and every later position the bottom row, so
     * with three rows position 2 maps to TYPE_BOTTOM.
     */
    @Override
    public int getItemType(int position) {
        if(position == 0) {
            return TYPE_SCORE;
        } else if(position == 1) {
            return TYPE_ACTIONS;
        } else {
            return TYPE_BOTTOM;
        }
    }


    private class ScoreViewHolder extends BaseViewHolder<MemberScoreInfo> {
        private TextView currentScore;
        private TextView lastScore;

        private TextView shopScore;
        private TextView activeScore;
        private TextView baseScore;

        private ImageView scoreUp;
        private ImageView scoreMid;
        private ImageView scoreDown;

        ScoreViewHolder(View itemView) {
            super(itemView);
            currentScore = itemView.findViewById(R.id.tvCurrentScore);
            lastScore = itemView.findViewById(R.id.tvLastScore);

            shopScore = itemView.findViewById(R.id.tvShopScore);
            activeScore = itemView.findViewById(R.id.tvActiveScore);
            baseScore = itemView.findViewById(R.id.tvBaseScore);

            scoreUp = itemView.findViewById(R.id.ivScoreUp);
            scoreMid = itemView.findViewById(R.id.ivScoreMid);
            scoreDown = itemView.findViewById(R.id.ivScoreDown);

            View archView = itemView.findViewById(R.id.archView);

            // The top margin is 50dp converted to pixels plus the status bar height, which pushes
            // the arch below the status bar.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) archView.getLayoutParams();
            params.topMargin = DensityUtils.dp2px(50f) + StatusBarUtils.getStatusBarHeight();
            archView.setLayoutParams(params);
        }

        // Non-null until the first bind; the count-up animation plays only once.
        private ValueAnimator animator = new ValueAnimator();

        @Override
        public void bind(Activity activity, MemberScoreInfo value) {
            // Totals above 9999 drop to 34sp: 12345 is shown at 34sp, while 9999 keeps 45sp.
            if(value.getTotalScore() > 9999) {
                currentScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
            } else {
                currentScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
            }
            // Locale.CHINA is fixed so that %d formats the same way on any device locale.
            lastScore.setText(String.format(Locale.CHINA, "昨日守艺值：%d", value.getLastScore()));
            shopScore.setText(String.valueOf(value.getShopScore()));
            activeScore.setText(String.valueOf(value.getActiveScore()));
            baseScore.setText(String.valueOf(value.getBasicScore()));

            // All three arrows are hidden first so that a rebind with new numbers never leaves an
            // earlier arrow showing next to the new one.
            scoreUp.setVisibility(View.GONE);
            scoreDown.setVisibility(View.GONE);
            scoreMid.setVisibility(View.GONE);
            // Exactly one arrow shows: up when the total beats yesterday's score, level when they
            // are equal, down otherwise. For example, 120 against 100 shows the up arrow.
            if (value.getTotalScore() > value.getLastScore()) {
                scoreUp.setVisibility(View.VISIBLE);
            } else if (value.getTotalScore() == value.getLastScore()) {
                scoreMid.setVisibility(View.VISIBLE);
            } else {
                scoreDown.setVisibility(View.VISIBLE);
            }


            // The first bind counts the text up from 0 to the total, cast to int, over 500ms and
            // then drops the reference. The started animation keeps updating the text, while later
            // binds on this holder write the final number directly. Each new holder starts with a
            // fresh animator and animates again.
            if(animator != null) {
                animator = ValueAnimator.ofInt(0, (int) value.getTotalScore());
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(500);
                animator.addUpdateListener(this::onAnimationUpdate);
                animator.start();
                animator = null;
            } else {
                currentScore.setText(String.valueOf(value.getTotalScore()));
            }
        }

        /**
         * Runs on each animation frame and writes the current interpolated integer, so the text
         * climbs toward the total.
         */
        private void onAnimationUpdate(ValueAnimator valueAnimator) {
            currentScore.setText(valueAnimator.getAnimatedValue().toString());
        }
    }

    /**
     * The inner adapter is created once per holder, and only its list is swapped on each bind.
     */
    private class ActionsViewHolder extends BaseViewHolder<MemberScoreInfo> {
        private ActionListAdapter actionsAdapter = new ActionListAdapter();

        ActionsViewHolder(View itemView) {
            super(itemView);
            RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(actionsAdapter);
            recyclerView.addItemDecoration(new RowDividerDecoration(itemView.getContext().getResources().getDrawable(R.drawable.user_rv_divider_action)));
        }

        @Override
        public void bind(Activity activity, MemberScoreInfo value) {
            actionsAdapter.setActions(value.getAction());
        }
    }

    /**
     * Each action row shows an icon, a title, a description and an optional button that navigates
     * to the action's target.
     */
    private class ActionListAdapter extends RecyclerView.Adapter<ActionListAdapter.ActionViewHolder> {
        private List<MemberScoreInfo.UserAction> actions = new ArrayList<>();

        /**
         * Keeps the given list by reference and redraws everything; the list must be non-null
         * because getItemCount calls size on it.
         */
        void setActions(List<MemberScoreInfo.UserAction> actions) {
            this.actions = actions;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_action_item, parent, false);
            return new ActionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ActionViewHolder holder, int position) {
            holder.bind(activity, actions.get(position));
        }

        @Override
        public int getItemCount() {
            return actions.size();
        }

        private class ActionViewHolder extends BaseViewHolder<MemberScoreInfo.UserAction> {
            private ImageView icon;
            private TextView title;
            private TextView desc;
            private TextView update;

            ActionViewHolder(View itemView) {
                super(itemView);
                this.icon = itemView.findViewById(R.id.ivAction);
                this.title = itemView.findViewById(R.id.tvTitle);
                this.desc = itemView.findViewById(R.id.tvDesc);
                this.update = itemView.findViewById(R.id.tvUpdate);

                update.setOnClickListener(this::onUpdateClick);
            }

            private void onUpdateClick(View view) {
                // The position is NO_POSITION while the row is being removed or is not yet laid
                // out; the click is ignored then rather than indexing the list with -1.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                MemberScoreInfo.UserAction action = actions.get(position);
                Router.getInstance().build(action.getType(), action.getAddr()).navigate(activity);
            }

            @Override
            public void bind(Activity activity, MemberScoreInfo.UserAction value) {
                title.setText(value.getName());
                desc.setText(value.getDesc());
                // Without extend text the button becomes INVISIBLE rather than GONE, so it keeps
                // its space and the title and description do not shift between rows.
                if(TextUtils.isEmpty(value.getExtend())) {
                    update.setVisibility(View.INVISIBLE);
                } else {
                    update.setText(value.getExtend());
                    update.setVisibility(View.VISIBLE);
                }

                // Loads the resolved picture URL and falls back to the default drawable when
                // loading fails.
                ImageLoader.with(itemView)
                        .load(ImageUrlHelper.resolveUrl(value.getPic()))
                        .error(R.drawable.user_ic_default)
                        .into(icon);
            }
        }
    }

    /**
     * Shows only its inflated layout and adds no binding of its own.
     */
    private class BottomViewHolder extends BaseViewHolder<MemberScoreInfo> {
        BottomViewHolder(View itemView) {
            super(itemView);
        }
    }
}
