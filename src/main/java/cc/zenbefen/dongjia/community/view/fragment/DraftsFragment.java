/*
 * Lists the article drafts held by DraftsManager and lets the user delete or edit each one.
 * observeData sends a page-view event and subscribes to the manager's drafts, and its observer
 * copies each delivered list into drafts and refreshes the adapter and status. bindListeners asks
 * the manager to reload, which is how the list is first filled. Deleting is handed to the manager
 * only, so a row disappears when the observer receives the updated list.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.ArticlePublishModel;
import cc.zenbefen.dongjia.community.datamodel.DraftModel;
import cc.zenbefen.dongjia.community.util.DraftsManager;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.rose.EventTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DraftsFragment extends BaseFragment {

    private DraftAdapter adapter;
    /**
     * Backing list for DraftAdapter; it is replaced wholesale on every delivery from
     * DraftsManager.
     */
    private List<DraftModel<ArticlePublishModel>> drafts = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_drafts;
    }

    @Override
    protected void observeData(ViewModelProvider viewModelProvider) {
        EventTracker.setPageId("shequ.publish.article.draft");
        EventTracker.create().setPageName("view").send();
        DraftsManager.getInstance().observeDrafts(this, new NonNullObserver<List<DraftModel<ArticlePublishModel>>>() {
            @Override
            public void onValue(@NonNull List<DraftModel<ArticlePublishModel>> draftModels) {
                drafts.clear();
                drafts.addAll(draftModels);
                updateEmptyState();
            }
        });
    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DraftAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindListeners() {
        DraftsManager.getInstance().refreshDrafts();
    }

    private void updateEmptyState() {
        // The whole list is rebound, then status 2 is set when there are no drafts and status 1
        // otherwise.
        adapter.notifyDataSetChanged();

        if (drafts.size() == 0) {
            setStatus(2);
        } else {
            setStatus(1);
        }

    }

    /**
     * Reads drafts directly, so its count and rows follow whatever the observer last copied in.
     */
    private class DraftAdapter extends RecyclerView.Adapter<DraftViewHolder> {

        @NonNull
        @Override
        public DraftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DraftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_drafts, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DraftViewHolder holder, int position) {
            holder.bind(getActivity(), drafts.get(position));
        }

        @Override
        public int getItemCount() {
            return drafts.size();
        }
    }

    private class DraftViewHolder extends BaseViewHolder<DraftModel<ArticlePublishModel>> {

        private ImageView coverImage;
        private TextView titleText;
        private TextView descText;
        private TextView dateText;
        private TextView deleteButton;
        private TextView editButton;

        DraftViewHolder(View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.ivDraft);
            titleText = itemView.findViewById(R.id.tvDraftTitle);
            descText = itemView.findViewById(R.id.tvDraftDesc);
            deleteButton = itemView.findViewById(R.id.btnDraftDelete);
            editButton = itemView.findViewById(R.id.btnDraftEdit);
            dateText = itemView.findViewById(R.id.tvSaveDate);
        }

        /**
         * Loads the cover through ImageUrlHelper and ImageLoader fit-centered, formats the saved
         * time, and sets the title and description. It also rebinds both button listeners with
         * this model, so a recycled holder acts on the draft it currently shows.
         */
        @Override
        public void bind(Activity activity, DraftModel<ArticlePublishModel> model) {
            ImageLoader.with(activity)
                    .load(ImageUrlHelper.resolveUrl(model.getDraftCover()))
                    .fitCenter()
                    .into(coverImage);

            // getDate is taken as epoch milliseconds and shown as year-month-day hour:minute on a
            // 24-hour clock in the China locale.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            dateText.setText(format.format(new Date(model.getDate())));

            titleText.setText(model.getDraftTitle());
            descText.setText(model.getDraftDesc());
            deleteButton.setOnClickListener((v) -> {
                // Only the manager is told to delete by draft id; this row isn't removed here.
                DraftsManager.getInstance().deleteDraft(model.getDraftId());
            });

            editButton.setOnClickListener((v) -> {
                // Opens the article editor through Router2, passing the draft id under the key
                // draftId.
                Router2.from(activity)
                        .putString("draftId", model.getDraftId())
                        .go("dj://app/community/article/edit");
            });
        }
    }


}
