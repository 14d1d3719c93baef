/*
 * Shows label search results from the shared label view model and lets the user pick an existing
 * label or create one from the current keyword, then returns the chosen label to the host activity
 * as JSON. Search results are copied into the local list behind the adapter. The create row is
 * shown unless the first result's title equals the keyword exactly. Tapping a row passes a topic
 * or duplicate check, saves through the view model and finishes on success. Tapping the create row
 * sends the keyword to createLabel, and its result arrives through createResultLiveData and
 * reaches the same finish path. The submitted flag is set while the fragment is attached and
 * cleared on detach, and the loading dialog is shown before each save or create and dismissed when
 * that result arrives.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.LabelSelectViewModel;
import cc.zenbefen.dongjia.community.datamodel.LabelModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.widgets.LoadingDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LabelSearchResultFragment extends BaseFragment {
    /**
     * Obtained in initSharedViewModels; read for the keyword, the selected labels and both result
     * streams.
     */
    private LabelSelectViewModel viewModel;
    private View createLayout;
    private RecyclerView recyclerView;
    private TextView labelNameView;
    private LabelAdapter adapter;
    /**
     * Backing list for the adapter; showResults refills it in place, so the adapter always reads
     * this same reference.
     */
    private List<LabelModel> labels = new ArrayList<>();
    private LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_label_search_result;
    }

    @Override
    protected void initSharedViewModels(ViewModelProvider vmFactory) {
        super.initSharedViewModels(vmFactory);
        viewModel = vmFactory.get(LabelSelectViewModel.class);
    }

    @Override
    protected void initViewModels(ViewModelProvider vmFactory) {
        // Relies on viewModel having been set by initSharedViewModels; onDetach clears the flag
        // again.
        viewModel.setSubmitted(true);
        // Created here so initListeners can attach it to the recycler view.
        adapter = new LabelAdapter();
        viewModel.searchLiveData.observeNonNull(this, new NonNullObserver<Result2<List<LabelModel>>>() {
            @Override
            public void onValue(@NonNull Result2<List<LabelModel>> result) {
                if (result.success) {
                    showResults(result.data);
                } else {
                    createLayout.setVisibility(View.GONE);
                }
            }
        });
        viewModel.createResultLiveData.observeNonNull(this, new NonNullObserver<Result2<LabelModel>>() {
            @Override
            public void onValue(@NonNull Result2<LabelModel> result) {
                // The dialog built in initViews must exist by the time a create result arrives; it
                // is dismissed on success and failure alike.
                loadingDialog.dismiss();
                if (result.success) {
                    finishWithLabel(result.data);
                } else {
                    Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initViews(View view) {
        createLayout = view.findViewById(R.id.layoutLabelCreate);
        recyclerView = view.findViewById(R.id.recyclerView);
        labelNameView = view.findViewById(R.id.tvLabelName);
        loadingDialog = new LoadingDialog(getHostActivity());
        loadingDialog.setMessage("请稍等...");
    }

    @Override
    protected void initListeners() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setAdapter(adapter);
        createLayout.setOnClickListener(this::onCreateClicked);
    }

    private void onCreateClicked(View view) {
        // The createResultLiveData observer dismisses the dialog and handles the outcome.
        loadingDialog.show();
        viewModel.createLabel(viewModel.getKeyword());
    }

    private void showResults(List<LabelModel> results) {
        labels.clear();
        labels.addAll(results);
        adapter.notifyDataSetChanged();
        // Only the first result is compared, case-sensitively: keyword "tea" with first title
        // "tea" hides the create row, but with first title "teapot" it shows "tea" as a label to
        // create; an empty result list always offers creation.
        if (labels.size() > 0) {
            if (labels.get(0).getTitle().equals(viewModel.getKeyword())) {
                createLayout.setVisibility(View.GONE);
            } else {
                labelNameView.setText(viewModel.getKeyword());
                createLayout.setVisibility(View.VISIBLE);
            }
        } else {
            labelNameView.setText(viewModel.getKeyword());
            createLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onLabelClicked(LabelModel label) {
        // type 6 is a topic label; only one topic may be chosen
        if (label.getType() == 6) {
            if (viewModel.isHasTopicLabel()) {
                Toast.makeText(getHostActivity(), "话题仅能参与一个哦～", Toast.LENGTH_SHORT).show();
            } else {
                submitLabel(label);
            }
        } else {
            // Non-topic labels are rejected when a label with the same title is already selected.
            if (viewModel.containsLabelName(label.getTitle())) {
                Toast.makeText(getHostActivity(), "已经选择过该标签", Toast.LENGTH_SHORT).show();
            } else {
                submitLabel(label);
            }
        }
    }

    private void submitLabel(LabelModel label) {
        loadingDialog.show();
        // The clicked label is captured, so on success the screen returns that label rather than
        // anything in the save result.
        viewModel.saveLabel(label, r -> onSubmitResult(label, r));
    }

    /**
     * Result2 is used raw; only success and error.message are read.
     */
    private void onSubmitResult(LabelModel label, Result2 result) {
        loadingDialog.dismiss();
        if (result.success) {
            finishWithLabel(label);
        } else {
            Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void finishWithLabel(LabelModel label) {
        // The label travels as a Gson JSON string under the "label" extra, so the caller must
        // parse it back.
        String data = new Gson().toJson(label);
        Intent intent = new Intent();
        intent.putExtra("label", data);
        // The result is set before finishing so the caller receives it.
        getHostActivity().setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the flag set in initViewModels.
        viewModel.setSubmitted(false);
    }

    class LabelViewHolder extends BaseViewHolder<LabelModel> {
        private ImageView poundIcon;
        private TextView nameView;
        private TextView rewardView;
        private TextView memberCountView;

        LabelViewHolder(@NonNull View itemView) {
            super(itemView);
            poundIcon = itemView.findViewById(R.id.ivLabelPound);
            nameView = itemView.findViewById(R.id.tvLabelName);
            rewardView = itemView.findViewById(R.id.tvReward);
            memberCountView = itemView.findViewById(R.id.tvMemberCount);
        }

        @Override
        public void bind(Activity activity, LabelModel item) {
            super.bind(activity, item);
            // Topic rows show the pound icon and a badge: topic type 2 picks between two texts by
            // isReward == 1, and any other topic type gets a third text.
            if (item.getType() == 6) {
                poundIcon.setVisibility(View.VISIBLE);
                rewardView.setVisibility(View.VISIBLE);
                if (item.getTopicType() == 2) {
                    if (item.getIsReward() == 1) {
                        rewardView.setText("有礼");
                    } else {
                        rewardView.setText("活动");
                    }
                } else {
                    rewardView.setText("征集");
                }
            } else {
                poundIcon.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the badge's space, so non-topic rows keep the
                // same layout width.
                rewardView.setVisibility(View.INVISIBLE);
            }
            nameView.setText(item.getTitle());
            // A fixed locale keeps the count's digits the same whatever the device locale; e.g. 42
            // formats as "42" followed by the suffix.
            memberCountView.setText(String.format(Locale.CHINA,"%d参与", item.getFollowNum()));

            // Reset on every bind so a recycled holder acts on its current item.
            itemView.setOnClickListener(view -> onItemClicked(item, view));
        }

        private void onItemClicked(LabelModel label, View view) {
            onLabelClicked(label);
        }
    }

    class LabelAdapter extends RecyclerView.Adapter<BaseViewHolder<LabelModel>> {

        @NonNull
        @Override
        public BaseViewHolder<LabelModel> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_label, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder<LabelModel> holder, int position) {
            holder.bind(getHostActivity(), labels.get(position));
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }
    }
}
