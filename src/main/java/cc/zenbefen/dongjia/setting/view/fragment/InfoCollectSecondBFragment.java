/*
 * Shares the activity-scoped ListViewModel with the first page, which passes the interest tags
 * chosen there through getSelectedIds. It observes resultData and requests the collect info only
 * when it has no successful answer yet. Each successful answer preselects the first identity tag
 * the server marked selected and a valid gender, then fills a three-column career grid. The next
 * button is enabled only once both a gender and a career are set. A tap saves all three, then
 * finishes the activity, first routing to the main page unless it was opened from settings.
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
 * Second page of plan B: the user picks gender and career, then the interest tags from the first
 * page are saved with them.
 */
public class InfoCollectSecondBFragment extends BaseFragmentX {

    /**
     * Gender codes sent to the server; 0 in the gender field means none has been chosen yet.
     */
    private static final int GENDER_MALE = 1;
    private static final int GENDER_FEMALE = 2;

    private ListViewModel viewModel;
    private CareerAdapter adapter;
    private TextView nextButton;
    private ImageView maleIcon;
    private ImageView femaleIcon;
    private View maleCheck;
    private View femaleCheck;

    /**
     * gender stays 0 and careerId stays -1 until the user or the server picks one, and
     * updateNextButton needs both to be set.
     */
    private int gender;
    private int careerId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.setting_fragment_collect_info_b_2;
    }

    @Override
    protected void setupViewModelExtras(ViewModelProvider provider) {

    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        super.initViewModel(provider);
        // Scoped to the activity rather than this fragment, so both pages see the same tag data
        // and the same first-page choices.
        viewModel = new ViewModelProvider(requireActivity()).get(ListViewModel.class);
        // Observing before the check below means a cached answer is rendered at once, because
        // LiveData hands its current value to a new active observer.
        viewModel.resultData.observe(this, this::renderState);
        ListViewModel.PageResult current = viewModel.resultData.getValue();
        // A cached successful answer is reused; a missing or failed one triggers a new request.
        if (current == null || !current.response.success) {
            viewModel.requestData();
        }
    }

    private void renderState(ListViewModel.PageResult result) {
        if (result.response.success) {
            // Takes the first tag that is marked selected; if none is, careerId keeps its previous
            // value.
            for (OnboardingConfig.IdentityTag tag : result.response.data.getIdentityTags()) {
                if (tag.isSelected()) {
                    careerId = tag.getId();
                    break;
                }
            }
            // Any other code from the server, such as 0, leaves the current gender choice alone.
            if (result.response.data.getGender() == GENDER_MALE || result.response.data.getGender() == GENDER_FEMALE) {
                selectGender(result.response.data.getGender());
            }
            // setItems refreshes the next button, so careerId has to be set before this call for
            // the button to be enabled.
            adapter.setItems(result.response.data.getIdentityTags());
        } else {
            ToastUtils.showToast(getContext(), result.response.error.message);
        }
    }

    @Override
    protected void initView(View rootView) {
        nextButton = rootView.findViewById(R.id.btn_next);
        maleIcon = rootView.findViewById(R.id.iv_male);
        femaleIcon = rootView.findViewById(R.id.iv_female);
        maleCheck = rootView.findViewById(R.id.radio_male_on);
        femaleCheck = rootView.findViewById(R.id.radio_female_on);
        RecyclerView careerList = rootView.findViewById(R.id.recyclerview_role);
        careerList.setNestedScrollingEnabled(false);
        careerList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new CareerAdapter();
        careerList.setAdapter(adapter);
        updateNextButton();
    }

    @Override
    protected void initListeners() {
        // The back button returns the host's pager to page 0; the host must be an
        // InfoCollectEditActivity, or the cast fails.
        getView().findViewById(R.id.layout_btn_back).setOnClickListener(v -> ((InfoCollectEditActivity) getHostActivity()).setCurrentPage(0));
        maleIcon.setOnClickListener(v -> selectGender(GENDER_MALE));
        femaleIcon.setOnClickListener(v -> selectGender(GENDER_FEMALE));
        nextButton.setOnClickListener(this::onNextClick);
    }

    /**
     * Stores the code and switches both check marks and both icons, so only the chosen side looks
     * on; any other code shows both sides off.
     */
    private void selectGender(int gender) {
        this.gender = gender;
        maleCheck.setVisibility(gender == GENDER_MALE ? View.VISIBLE : View.INVISIBLE);
        femaleCheck.setVisibility(gender == GENDER_FEMALE ? View.VISIBLE : View.INVISIBLE);
        maleIcon.setImageResource(gender == GENDER_MALE ? R.drawable.setting_icon_male_on : R.drawable.setting_icon_male_off);
        femaleIcon.setImageResource(gender == GENDER_FEMALE ? R.drawable.setting_icon_female_on : R.drawable.setting_icon_female_off);
        updateNextButton();
    }

    private void updateNextButton() {
        // Example: gender 2 with careerId 7 enables the button; gender 0 or careerId -1 disables
        // it.
        boolean enabled = gender != 0 && careerId != -1;
        nextButton.setEnabled(enabled);
        // An alpha of 100 out of 255 dims the background to about 40% while the button is
        // disabled.
        nextButton.getBackground().setAlpha(enabled ? 255 : 100);
    }

    private void onNextClick(View v) {
        // Disabled while the save is in flight so that a second tap cannot send it again; onSaved
        // enables it again.
        nextButton.setEnabled(false);
        // The interest ids are the ones the first page stored in the shared view model.
        viewModel.save(gender, careerId, viewModel.getSelectedIds(), this::onSaved);
    }

    private void onSaved(Result2<EmptyResult> result) {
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
     * Identity tags in a grid; one can be selected.
     */
    class CareerAdapter extends RecyclerView.Adapter<CareerAdapter.CareerViewHolder> {

        /**
         * Holds the server's tag objects themselves, so selection is read from and written to
         * their selected flags.
         */
        private List<OnboardingConfig.IdentityTag> items = new ArrayList<>();

        void setItems(List<OnboardingConfig.IdentityTag> items) {
            // null becomes an empty list, so getItemCount always has a list to count.
            this.items = items != null ? items : new ArrayList<>();
            notifyDataSetChanged();
            updateNextButton();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public CareerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CareerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item_info_collect_career, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CareerViewHolder holder, int position) {
            OnboardingConfig.IdentityTag tag = items.get(position);
            holder.careerText.setText(tag.getName());
            holder.careerText.setTextColor(Color.parseColor(tag.isSelected() ? "#333333" : "#999999"));
            holder.checkIcon.setVisibility(tag.isSelected() ? View.VISIBLE : View.INVISIBLE);
            ImageLoader.with(getHostActivity())
                    .load(ImageUrlHelper.resolveUrl(tag.isSelected() ? tag.getPicSelected() : tag.getPicUnselected()))
                    .circleCrop()
                    .noAnimation()
                    .into(holder.careerIcon);
            // A tap makes this the only selected tag by clearing the flag on every other item,
            // then records its id and redraws the whole grid, because the previously selected cell
            // changes too.
            holder.itemView.setOnClickListener(view -> {
                for (OnboardingConfig.IdentityTag other : items) {
                    other.setSelected(other == tag);
                }
                careerId = tag.getId();
                notifyDataSetChanged();
                updateNextButton();
            });
        }

        class CareerViewHolder extends RecyclerView.ViewHolder {
            final TextView careerText;
            final ImageView checkIcon;
            final ImageView careerIcon;

            CareerViewHolder(View itemView) {
                super(itemView);
                careerText = itemView.findViewById(R.id.text_career);
                checkIcon = itemView.findViewById(R.id.check_on);
                careerIcon = itemView.findViewById(R.id.iv_career);
            }
        }
    }
}
