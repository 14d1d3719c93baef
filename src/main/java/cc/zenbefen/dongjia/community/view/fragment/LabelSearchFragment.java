/*
 * Lets the user pick a label, either from recommended labels or from search history, and returns
 * it to the host activity as JSON. Recommendations arrive through recommendLiveData into
 * searchResults, shown in a RecyclerView; history arrives through LabelHistory into historyLabels,
 * shown as chips. Both paths end in onLabelSelected, which rejects a second topic label or a title
 * already chosen. checkLabel then saves labels that have a positive tid through the view model
 * before returning them, and returns the rest directly. The status layout state depends on whether
 * either list has entries.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.LabelSelectViewModel;
import cc.zenbefen.dongjia.community.datamodel.LabelModel;
import cc.zenbefen.dongjia.community.util.LabelHistory;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.widgets.ChipGroup;
import cc.zenbefen.dongjia.widgets.LoadingDialog;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LabelSearchFragment extends BaseFragment {

    private StatusLayout statusLayout;
    private View historyLayout;
    private ImageButton clearButton;
    private ChipGroup chipGroup;
    private RecyclerView recyclerView;
    private LoadingDialog loadingDialog;

    private List<LabelModel> historyLabels = new ArrayList<>();
    private List<LabelModel> searchResults = new ArrayList<>();
    private LabelAdapter labelAdapter;
    private LabelSelectViewModel viewModel;

    @Override
    public int layoutId() {
        return R.layout.community_fragment_label_search;
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        super.initViewModel(provider);
        viewModel = provider.get(LabelSelectViewModel.class);
    }

    @Override
    protected void observeData(ViewModelProvider provider) {
        // Created here because initListeners attaches this adapter to the RecyclerView, so it must
        // exist by then.
        labelAdapter = new LabelAdapter();

        viewModel.recommendLiveData.observe(this, new NonNullObserver<Result2<List<LabelModel>>>() {
            @Override
            public void onValue(@NonNull Result2<List<LabelModel>> listResult) {
                if (listResult.success) {
                    // On success, status 2 is set only when there are no recommendations and no
                    // history, and 1 otherwise. On failure, history alone decides between 1 and 2.
                    // data is read without a null check on success.
                    if (listResult.data.size() == 0 && !LabelHistory.getInstance().hasLabels()) {
                        statusLayout.setStatus(2);
                    } else {
                        statusLayout.setStatus(1);
                    }

                    searchResults.clear();
                    searchResults.addAll(listResult.data);
                    labelAdapter.notifyDataSetChanged();
                } else {
                    if (LabelHistory.getInstance().hasLabels()) {
                        statusLayout.setStatus(1);
                    } else {
                        statusLayout.setStatus(2);
                    }
                }
            }
        });

        // Each history emission replaces the whole list and rebuilds the chips.
        LabelHistory.getInstance().observe(this, new NonNullObserver<List<LabelModel>>() {
            @Override
            public void onValue(@NonNull List<LabelModel> labelModels) {
                historyLabels.clear();
                historyLabels.addAll(labelModels);

                refreshHistoryChips();
            }
        });
    }

    @Override
    protected void initViews(View view) {
        statusLayout = view.findViewById(R.id.statusLayout);
        historyLayout = view.findViewById(R.id.layoutSearchHistory);
        clearButton = view.findViewById(R.id.btnHistoryClear);
        chipGroup = view.findViewById(R.id.chipGroup);
        recyclerView = view.findViewById(R.id.recyclerView);
        loadingDialog = new LoadingDialog(getHostActivity());
        loadingDialog.setMessage("请稍等...");
        // Status 3 holds until the recommendation observer sets 1 or 2.
        viewModel.loadRecommend();
        statusLayout.setStatus(3);
    }

    @Override
    protected void initListeners() {
        clearButton.setOnClickListener(this::onClearClicked);
        chipGroup.setOnChipClickListener((position, data) -> onChipClicked(position, data));
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setAdapter(labelAdapter);

        // Draws chips from whatever historyLabels holds now; the history observer redraws them on
        // later changes.
        refreshHistoryChips();
    }

    private void onChipClicked(int position, ChipGroup.ChipItem chipItem) {
        // The chip position indexes historyLabels directly, which holds because
        // refreshHistoryChips builds one chip per label in list order.
        LabelModel label = historyLabels.get(position);
        onLabelSelected(label);
    }

    private void refreshHistoryChips() {
        // An empty history hides the whole section rather than showing an empty chip group.
        if (historyLabels.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);

            List<ChipGroup.ChipItem> list = new ArrayList<>();
            for (LabelModel item : historyLabels) {
                ChipGroup.ChipItem chipItem = new ChipGroup.ChipItem(item.getTitle());
                chipItem.setBackgroundRes(R.drawable.community_bg_item_search);
                list.add(chipItem);
            }

            chipGroup.setLineSpacingDip(12);
            chipGroup.setChips(list);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    private void onClearClicked(View v) {
        showClearConfirm();
    }

    private void onLabelSelected(LabelModel label) {
        // 选择标签, 区分一下普通标签与话题标签
        if (label.getType() == 6) {
            if (viewModel.isHasTopicLabel()) {
                Toast.makeText(getHostActivity(), "话题仅能参与一个哦～", Toast.LENGTH_SHORT).show();
            } else {
                checkLabel(label);
            }
        } else {
            // Non-topic labels are compared by title only, so two labels with the same title but
            // different ids count as duplicates.
            if (viewModel.containsLabelName(label.getTitle())) {
                Toast.makeText(getHostActivity(), "已经选择过该标签", Toast.LENGTH_SHORT).show();
            } else {
                checkLabel(label);
            }
        }
    }

    private void checkLabel(LabelModel label) {
        // Labels with a positive tid are saved through the view model first, with the loading
        // dialog up; all others are returned without a save.
        if (label.getTid() > 0) {
            loadingDialog.show();
            viewModel.saveLabel(
                    label,
                    model -> {
                        onLabelChecked(label, model);
                    }
            );
        } else {
            returnLabel(label);
        }
    }

    private void onLabelChecked(LabelModel label, Result2 model) {
        // The dialog closes on both outcomes; on failure the screen stays open with the server's
        // error message so another label can be picked.
        loadingDialog.dismiss();

        if (model.success) {
            returnLabel(label);
        } else {
            Toast.makeText(getHostActivity(), model.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void returnLabel(LabelModel label) {
        // The whole label is serialized with Gson into the "label" extra, and the host is finished
        // with RESULT_OK.
        String labelString = new Gson().toJson(label);
        Intent intent = new Intent();
        intent.putExtra("label", labelString);
        getHostActivity().setResult(Activity.RESULT_OK, intent);
        finishHost();
    }

    private void showClearConfirm() {
        // The confirming button is the negative one and runs the clear; the positive button has no
        // listener and only dismisses.
        new AlertDialog.Builder(getHostActivity(), R.style.Community_Dialog_Center)
                .setMessage("您确定要删除历史标签吗？")
                .setNegativeButton("确定", (dialog, which) -> onClearConfirmed(dialog, which))
                .setPositiveButton("取消", null)
                .show();
    }

    private void onClearConfirmed(DialogInterface dialogInterface, int i) {
        // History is hidden at once instead of waiting for the LabelHistory observer, and the
        // status then depends on search results alone.
        historyLayout.setVisibility(View.GONE);
        LabelHistory.getInstance().clearLabels();

        if (searchResults.size() > 0) {
            statusLayout.setStatus(1);
        } else {
            statusLayout.setStatus(2);
        }
    }

    /**
     * There is one row type, and createItemView always returns a LabelViewHolder, so the cast in
     * onBindViewHolder holds.
     */
    class LabelAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((BaseViewHolder<LabelModel>) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }


        public BaseViewHolder<LabelModel> createItemView(@NonNull ViewGroup parent, int viewType) {
            return new LabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_label, parent, false));
        }

        public void bindItem(@NonNull BaseViewHolder<LabelModel> labelModelBaseViewHolder, int position) {
            labelModelBaseViewHolder.bind(getHostActivity(), searchResults.get(position));
        }

        @Override
        public int getItemCount() {
            return searchResults.size();
        }
    }

    class LabelViewHolder extends BaseViewHolder<LabelModel> {
        private ImageView labelIcon;
        private TextView nameView;
        private TextView rewardView;
        private TextView memberCountView;

        LabelViewHolder(View itemView) {
            super(itemView);
            labelIcon = itemView.findViewById(R.id.ivLabelPound);
            nameView = itemView.findViewById(R.id.tvLabelName);
            rewardView = itemView.findViewById(R.id.tvReward);
            memberCountView = itemView.findViewById(R.id.tvMemberCount);
        }

        @Override
        public void bind(Activity activity, LabelModel labelModel) {
            super.bind(activity, labelModel);
            // Topic labels (type 6) show an icon and a badge: topicType 1 gets the normal icon and
            // any other value the activity icon. The badge reads 有礼 or 活动 for topicType 2
            // depending on isReward, and 征集 otherwise. Other labels hide the icon and make the
            // badge INVISIBLE, which keeps its space in the layout.
            if (labelModel.getType() == 6) {
                labelIcon.setVisibility(View.VISIBLE);
                rewardView.setVisibility(View.VISIBLE);
                labelIcon.setImageResource(labelModel.getTopicType() == 1 ? R.drawable.community_ic_topic_normal : R.drawable.community_ic_topic_activity);
                if (labelModel.getTopicType() == 2) {
                    if (labelModel.getIsReward() == 1) {
                        rewardView.setText("有礼");
                    } else {
                        rewardView.setText("活动");
                    }
                } else {
                    rewardView.setText("征集");
                }
            } else {
                labelIcon.setVisibility(View.GONE);
                rewardView.setVisibility(View.INVISIBLE);
            }

            nameView.setText(labelModel.getTitle());
            // Locale.CHINA fixes how the count is formatted, whatever the device locale is.
            memberCountView.setText(String.format(Locale.CHINA, "%d参与", labelModel.getFollowNum()));
            // Reset on every bind so a recycled row selects the label it currently shows.
            itemView.setOnClickListener(v -> onItemClick(labelModel, v));
        }

        private void onItemClick(LabelModel labelModel, View v) {
            onLabelSelected(labelModel);
        }
    }
}
