/*
 * Shows the user's medals as a vertical list of groups, where each group row holds a three-column
 * grid of medals. Tapping a medal opens its detail page, and the more link opens the rules page.
 * OptionListViewModel loads the groups for the type passed in the arguments, and the outer adapter
 * reads its options list directly on every bind. ProfileViewModel comes from the activity, so its
 * profile and toggle results are shared. When either result succeeds, only the selected group's
 * row is rebound, with a payload, so that just its choose row is redrawn.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.Medal2;
import cc.zenbefen.dongjia.user.datamodel.MedalGroup;
import cc.zenbefen.dongjia.user.datamodel.MedalSummary;
import cc.zenbefen.dongjia.user.settings.OptionListViewModel;
import cc.zenbefen.dongjia.user.settings.ProfileViewModel;
import cc.zenbefen.dongjia.user.widget.UserMedalChooseDialog;

import java.util.ArrayList;
import java.util.List;

public class UserMedalListFragment extends BaseFragmentX {
    /**
     * Passed to notifyItemChanged so bindGroupPayload redraws only the choose row, instead of
     * rebinding the title and the whole inner medal grid.
     */
    private static final String PAYLOAD_DYNAMIC_TITLE = "payload_dynamic_title";

    /**
     * Argument key for the medal type. newInstance writes it and observeViewModel reads it, with 0
     * as the default.
     */
    private static final String ARG_TYPE = "type";

    private TextView moreView;
    private View emptyView;
    private MedalGroupAdapter groupAdapter;

    private OptionListViewModel medalListViewModel;
    private ProfileViewModel medalViewModel;

    /**
     * Medal type from the arguments. A value of 1 enables the choose row and the tighter 5dp grid
     * spacing. If there are no arguments, it stays 0 and nothing is loaded.
     */
    private int medalType = 0;
    private RecyclerView recyclerView;

    /**
     * Puts the type into the arguments bundle, which the fragment keeps across recreation, rather
     * than into a field.
     */
    public static UserMedalListFragment newInstance(int type) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_TYPE, type);

        UserMedalListFragment fragment = new UserMedalListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initViewModel(@NonNull ViewModelProvider provider) {
        super.initViewModel(provider);
        // Uses an activity-scoped provider instead of the one passed in. Any other component that
        // gets ProfileViewModel from the same activity therefore sees the same profile and toggle
        // results.
        medalViewModel = new ViewModelProvider(requireActivity()).get(ProfileViewModel.class);
        // Only a successful toggle redraws the choose row. A failed toggle leaves the row showing
        // the old state.
        medalViewModel.getToggleResult().observe(this, new Observer<Result2<Boolean>>() {
            @Override
            public void onChanged(Result2<Boolean> result) {
                if (result.success) {
                    refreshDynamicTitle();
                }
            }
        });
        // The wall's profile may come after the groups: refresh the choose row when it does.
        medalViewModel.getProfileResult().observe(this, result -> {
            if (result.success) {
                refreshDynamicTitle();
            }
        });
    }

    /**
     * Requires medalListViewModel and groupAdapter to be set already. The bounds check keeps
     * notifyItemChanged off positions past the list: with no groups loaded, every index fails it
     * and nothing is redrawn.
     */
    private void refreshDynamicTitle() {
        if (medalListViewModel.indexOfSelectedType() < medalListViewModel.options.size()) {
            groupAdapter.notifyItemChanged(medalListViewModel.indexOfSelectedType(), PAYLOAD_DYNAMIC_TITLE);
        }
    }

    @Override
    protected void observeViewModel(@NonNull ViewModelProvider provider) {
        // Uses the provider passed in, unlike the activity-scoped ProfileViewModel above.
        medalListViewModel = provider.get(OptionListViewModel.class);
        medalListViewModel.getResult().observe(this, new Observer<Result2<List<MedalGroup>>>() {
            @Override
            public void onChanged(Result2<List<MedalGroup>> result) {
                if (result.success) {
                    // The adapter holds no copy of the groups, so the whole list is rebound after
                    // options changes.
                    groupAdapter.notifyDataSetChanged();
                } else {
                    // On failure the list is left as it was and only the error message is shown.
                    ToastUtils.showToast(getContext(), result.error.message);
                }
                // Runs after either outcome. An empty group list reveals the empty view, and
                // nothing in this fragment hides it again.
                if (medalListViewModel.options.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Loading starts only when arguments exist, which newInstance always provides.
        if (getArguments() != null) {
            medalType = getArguments().getInt(ARG_TYPE, 0);
            medalListViewModel.loadOptions(medalType);
        }
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.layout_empty);
        moreView = rootView.findViewById(R.id.tv_more);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        groupAdapter = new MedalGroupAdapter();
        recyclerView.setAdapter(groupAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each group card gets 10dp below it and 12dp on both sides.
                outRect.bottom = DensityUtils.dp2px(10.0F);
                outRect.left = DensityUtils.dp2px(12.0F);
                outRect.right = DensityUtils.dp2px(12.0F);
            }
        });

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMedalRules();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_fragment_medal_list;
    }

    private void openMedalRules() {
        if (getActivity() != null) {
            Router.getInstance().toMedalRules().navigation(getActivity());
        }
    }

    /**
     * Reads medalListViewModel.options at every call, so any change to that list must be followed
     * by a notify call before the next layout.
     */
    private class MedalGroupAdapter extends RecyclerView.Adapter<MedalGroupHolder> {

        @NonNull
        @Override
        public MedalGroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createGroupHolder(parent, viewType);
        }

        public MedalGroupHolder createGroupHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(UserMedalListFragment.this.getContext());
            View itemView = inflater.inflate(R.layout.user_item_medal_list, parent, false);
            return new MedalGroupHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MedalGroupHolder holder, int position) {
            bindGroupHolder(holder, position);
        }

        public void bindGroupHolder(@NonNull MedalGroupHolder holder, int position) {
            // The position indexes options directly and is valid only while getItemCount reflects
            // the same list.
            MedalGroup group = medalListViewModel.options.get(position);
            holder.bind(group);
        }

        @Override
        public void onBindViewHolder(@NonNull MedalGroupHolder holder, int position, @NonNull List<Object> payloads) {
            bindGroupPayload(holder, position, payloads);
        }

        public void bindGroupPayload(@NonNull MedalGroupHolder holder, int position, @NonNull List<Object> payloads) {
            // The title payload only refreshes the medal switch row
            if (payloads.size() > 0 && payloads.get(0).equals(PAYLOAD_DYNAMIC_TITLE)) {
                MedalGroup group = medalListViewModel.options.get(position);
                holder.updateChooseView(group);
            } else {
                // RecyclerView's default three-argument bind calls the two-argument
                // onBindViewHolder, so this path ends in bindGroupHolder.
                super.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public int getItemCount() {
            return medalListViewModel.options.size();
        }

    }

    /**
     * Holds one group row: the title, a nested three-column medal grid with its own adapter, and
     * the choose row.
     */
    private class MedalGroupHolder extends RecyclerView.ViewHolder {

        private final MedalAdapter medalAdapter;
        private final TextView titleView;
        private final View chooseLayout;
        private final TextView chooseText;
        private final ImageView chooseIcon;

        public MedalGroupHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
            chooseLayout = itemView.findViewById(R.id.layout_medal_choose);
            chooseText = itemView.findViewById(R.id.tv_medal_choose);
            chooseIcon = itemView.findViewById(R.id.iv_medal_choose);

            medalAdapter = new MedalAdapter();
            recyclerView.setAdapter(medalAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(UserMedalListFragment.this.getContext(), 3));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Reads the fragment's medalType, so grids for type 1 get 5dp between rows and
                    // every other type gets 10dp.
                    if (medalType == 1) {
                        outRect.bottom = DensityUtils.dp2px(5.0F);
                    } else {
                        outRect.bottom = DensityUtils.dp2px(10.0F);
                    }
                }
            });

            // Tapping the text opens the choose dialog. Tapping the icon flips whether the dynamic
            // medal is shown.
            chooseText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChooseDialog();
                }
            });

            chooseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleTrack();
                }
            });

        }

        public void bind(MedalGroup group) {
            this.titleView.setText(groupTitle(group.getType()));

            // A null medal list is replaced with an empty one, so the inner adapter's getItemCount
            // and binds never see null.
            if (group.getMedalList() != null) {
                // The group's list is assigned as is, so the inner grid reads the same list object
                // the group holds.
                medalAdapter.medals = group.getMedalList();
                medalAdapter.notifyDataSetChanged();
            } else {
                medalAdapter.medals = new ArrayList<>();
                medalAdapter.notifyDataSetChanged();
            }

            // Ends each full bind, so a group's choose row is always in step with the current
            // profile.
            updateChooseView(group);
        }

        /**
         * Hides the row first, so a recycled holder that last showed the type-2 group does not
         * keep the row visible for another group. For example, with type 1, group type 2, and a
         * profile whose dynamic medal exists and is shown, the row is visible with dark text,
         * enabled, and the on icon. If the medal is not shown, the row gets white text, is
         * disabled, and shows the off icon. If the profile is still null, the row stays hidden
         * until the profile observer triggers a refresh.
         */
        public void updateChooseView(MedalGroup group) {
            MedalSummary profile = medalViewModel.profile;
            chooseLayout.setVisibility(View.GONE);
            if (medalType == 1 && group.getType() == 2 && profile != null) {
                if (profile.isExistDynamicMedal()) {
                    chooseLayout.setVisibility(View.VISIBLE);
                    if (profile.isShowDynamicMedal()) {
                        chooseText.setTextColor(Color.parseColor("#FF2E2E2E"));
                        chooseText.setBackgroundResource(R.drawable.user_bg_medal_choose);
                        chooseText.setEnabled(true);
                        chooseIcon.setImageResource(R.drawable.user_icon_medal_track_on);
                    } else {
                        chooseText.setTextColor(Color.parseColor("#FFFFFFFF"));
                        chooseText.setBackgroundResource(R.drawable.user_bg_medal_choose_off);
                        // The disabled text view does not fire its click listener, so the choose
                        // dialog cannot open while the medal is switched off.
                        chooseText.setEnabled(false);
                        chooseIcon.setImageResource(R.drawable.user_icon_medal_track_off);
                    }
                }
            }
        }

        private void showChooseDialog() {
            // Logs the click before the dialog opens, so the event is sent even if the dialog is
            // dismissed at once.
            EventTracker.create()
                    .setPageName("click")
                    .addProperty("position", "myMedal")
                    .send();
            UserMedalChooseDialog.show(getChildFragmentManager(), new UserMedalChooseDialog.MedalChosenListener() {
                @Override
                public void onMedalChosen(int position) {
                }
            });
        }

        /**
         * Reachable only through the icon, which is visible only after updateChooseView saw a
         * non-null profile. Logs close or open based on the current state, then requests the
         * opposite state. The row changes only once the toggle result observer sees success.
         */
        private void toggleTrack() {
            MedalSummary profile = medalViewModel.profile;
            if (profile.isShowDynamicMedal()) {
                EventTracker.create()
                        .setPageName("click")
                        .addProperty("position", "close")
                        .send();
            } else {
                EventTracker.create()
                        .setPageName("click")
                        .addProperty("position", "open")
                        .send();
            }
            medalViewModel.updateStatus(!profile.isShowDynamicMedal());
        }

        /**
         * Maps group types 0, 1 and 2 to fixed titles. Any other type gets an empty title.
         */
        private String groupTitle(int type) {
            switch (type) {
                case 0:
                    return "成长勋章";
                case 1:
                    return "限定勋章";
                case 2:
                    return "荣耀勋章";
            }
            return "";
        }

        private class MedalViewHolder extends RecyclerView.ViewHolder {
            private final ImageView iconView;
            private final TextView titleView;
            private final TextView timeView;

            public MedalViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.iv_medal);
                titleView = itemView.findViewById(R.id.tv_title);
                timeView = itemView.findViewById(R.id.tv_time);
            }
        }

        private class MedalAdapter extends RecyclerView.Adapter<MedalViewHolder> {

            /**
             * Replaced wholesale by MedalGroupHolder.bind, which then calls notifyDataSetChanged.
             */
            private List<Medal2> medals = new ArrayList<>();

            @NonNull
            @Override
            public MedalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return createMedalHolder(parent, viewType);
            }

            public MedalViewHolder createMedalHolder(@NonNull ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View itemView = inflater.inflate(R.layout.user_item_medal, parent, false);
                return new MedalViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(@NonNull MedalViewHolder holder, int position) {
                bindMedalHolder(holder, position);
            }

            public void bindMedalHolder(@NonNull MedalViewHolder holder, int position) {
                Medal2 medal = medals.get(position);
                ImageLoader.with(holder.iconView).load(medal.getImage()).into(holder.iconView);
                holder.titleView.setText(medal.getName());

                // Only a positive obtain time is shown. A medal from the current year shows month
                // and day, and a medal from an earlier year shows only its year, each followed by
                // the same suffix.
                if (medal.getObtainTime() > 0) {
                    if (medalViewModel.isSameYear(medal.getObtainTime())) {
                        holder.timeView.setText(TimeUtils.format("MM.dd", medal.getObtainTime()) + "获得");
                    } else {
                        holder.timeView.setText(TimeUtils.format("yyyy", medal.getObtainTime()) + "获得");
                    }
                    holder.timeView.setVisibility(View.VISIBLE);
                } else {
                    // Hidden explicitly so a recycled cell does not keep the time from an earlier
                    // medal.
                    holder.timeView.setVisibility(View.GONE);
                }

                // A new listener is set on every bind, so a recycled cell captures the medal now
                // at its position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMedal(medal);
                    }
                });
            }

            private void openMedal(Medal2 medal) {
                // Skips navigation when the fragment has no activity, such as after detaching.
                if (getActivity() == null) {
                    return;
                }
                // Opens the detail page for this medal's id and level, together with the signed-in
                // user's uid from UserSession.
                Router.getInstance().toMedalDetail(medal.getMedalId(), medal.getLevel(), UserSession.INSTANCE.getUserInfo().getUid(), false).navigation(getActivity());
            }

            @Override
            public int getItemCount() {
                return medals.size();
            }
        }
    }


}
