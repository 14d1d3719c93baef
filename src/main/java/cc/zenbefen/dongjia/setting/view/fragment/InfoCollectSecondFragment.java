/*
 * Mirrors plan B with the roles swapped: the activity-scoped ListViewModel supplies the tag data
 * along with the gender and career chosen on the first page. This page shows the interest tags in
 * a four-column grid where any number can be toggled. The next button is enabled while at least
 * one tag is selected. A tap saves gender, career and the selected ids, then finishes the
 * activity, first routing to the main page unless it was opened from settings. Selection lives in
 * the tags' own flags, so it stays in the shared response objects.
 */
package cc.zenbefen.dongjia.setting.view.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.setting.R;
import cc.zenbefen.dongjia.setting.datamodel.OnboardingConfig;
import cc.zenbefen.dongjia.setting.view.activity.InfoCollectEditActivity;
import cc.zenbefen.dongjia.setting.viewmodel.ListViewModel;

/**
 * Second page of plan A: the user picks interest tags, then gender and career from the first page
 * are saved with them.
 */
public class InfoCollectSecondFragment extends BaseFragmentX {

    private ListViewModel viewModel;
    private FavourAdapter adapter;
    private TextView nextButton;

    @Override
    public int getLayoutId() {
        return R.layout.setting_fragment_collect_info_2;
    }

    @Override
    protected void setupViewModelExtras(ViewModelProvider provider) {

    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        super.initViewModel(provider);
        // Scoped to the activity, so the first page's gender and career and the fetched tags are
        // visible here.
        viewModel = new ViewModelProvider(requireActivity()).get(ListViewModel.class);
        viewModel.resultData.observe(this, this::renderState);
        ListViewModel.PageResult current = viewModel.resultData.getValue();
        // Requests again only when there is no answer yet or the last one failed.
        if (current == null || !current.response.success) {
            viewModel.requestData();
        }
    }

    private void renderState(ListViewModel.PageResult result) {
        if (result.response.success) {
            // Only the interest tags are shown here; their selected flags start as the server sent
            // them.
            adapter.setItems(result.response.data.getInterestTags());
        } else {
            ToastUtils.showToast(getContext(), result.response.error.message);
        }
    }

    @Override
    protected void initView(View rootView) {
        nextButton = rootView.findViewById(R.id.btn_next);
        RecyclerView favourList = rootView.findViewById(R.id.recyclerview_favour);
        favourList.setNestedScrollingEnabled(false);
        // Four columns, so for example ten tags fill two full rows and half of a third.
        favourList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new FavourAdapter();
        favourList.setAdapter(adapter);
        // The adapter's list is still empty here, so the button starts disabled and dimmed.
        updateNextButton();
    }

    @Override
    protected void initListeners() {
        getView().findViewById(R.id.layout_back_page).setOnClickListener(v -> ((InfoCollectEditActivity) getHostActivity()).setCurrentPage(0));
        nextButton.setOnClickListener(this::onNextClick);
    }

    private void updateNextButton() {
        // Walks the whole list on each call; any single selected tag enables the button.
        boolean enabled = !adapter.getSelectedIds().isEmpty();
        nextButton.setEnabled(enabled);
        nextButton.getBackground().setAlpha(enabled ? 255 : 100);
    }

    private void onNextClick(View v) {
        nextButton.setEnabled(false);
        // Gender and career are Integer values taken from the view model; they are null if
        // setPaging was never called.
        viewModel.save(viewModel.getGender(), viewModel.getCareerId(), adapter.getSelectedIds(), this::onSaved);
    }

    private void onSaved(Result2<EmptyResult> result) {
        // Re-enabled on both success and failure, so a failed save can be retried.
        nextButton.setEnabled(true);
        if (!result.success) {
            ToastUtils.showToast(getContext(), result.error.message);
            return;
        }
        // Opened from settings it returns there; after sign-up it goes on to the main page.
        if (!getHostActivity().getIntent().getBooleanExtra(InfoCollectEditActivity.INTENT_KEY_FROM_SETTING, false)) {
            Router2.from(getHostActivity()).go("dj://app/main/index");
        }
        getHostActivity().finish();
    }

    /**
     * Interest tags in a grid; a tap toggles the tag's selected flag.
     */
    class FavourAdapter extends RecyclerView.Adapter<FavourAdapter.FavourViewHolder> {

        private List<OnboardingConfig.InterestTag> items = new ArrayList<>();

        void setItems(List<OnboardingConfig.InterestTag> items) {
            this.items = items != null ? items : new ArrayList<>();
            notifyDataSetChanged();
            updateNextButton();
        }

        /**
         * Collects ids in list order, so tags 3, 8 and 5 with 8 unselected give [3, 5].
         */
        List<Integer> getSelectedIds() {
            List<Integer> ids = new ArrayList<>();
            for (OnboardingConfig.InterestTag tag : items) {
                if (tag.isSelected()) {
                    ids.add(tag.getId());
                }
            }
            return ids;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public FavourViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FavourViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item_info_collect_favour, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FavourViewHolder holder, int position) {
            OnboardingConfig.InterestTag tag = items.get(position);
            holder.titleText.setText(tag.getName());
            // Selected tags get the dark text, a visible check and the selected picture; the
            // others get grey text and the unselected picture.
            holder.titleText.setTextColor(Color.parseColor(tag.isSelected() ? "#333333" : "#999999"));
            holder.checkIcon.setVisibility(tag.isSelected() ? View.VISIBLE : View.INVISIBLE);
            ImageLoader.with(getHostActivity())
                    .load(ImageUrlHelper.resolveUrl(tag.isSelected() ? tag.getPicSelected() : tag.getPicUnselected()))
                    .circleCrop()
                    .noAnimation()
                    .into(holder.favourImage);
            holder.itemView.setOnClickListener(view -> {
                // Flips only this tag and redraws only its cell; the position is read at tap time,
                // so the right cell refreshes even if positions have moved since binding.
                tag.setSelected(!tag.isSelected());
                notifyItemChanged(holder.getAdapterPosition());
                updateNextButton();
            });
        }

        class FavourViewHolder extends RecyclerView.ViewHolder {
            final ImageView favourImage;
            final TextView titleText;
            final ImageView checkIcon;

            FavourViewHolder(View itemView) {
                super(itemView);
                favourImage = itemView.findViewById(R.id.iv_favour);
                titleText = itemView.findViewById(R.id.tv_title);
                checkIcon = itemView.findViewById(R.id.check_on);
            }
        }
    }
}
