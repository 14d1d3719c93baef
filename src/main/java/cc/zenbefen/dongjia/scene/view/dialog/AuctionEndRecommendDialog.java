/*
 * Presents a bottom dialog with a horizontally scrolling list of recommended auction items and a
 * close button. Callers chain setCloseCallback, bindAdapter and setItems on the adapter, which
 * exists from construction, so data and click handling can be supplied before the view is
 * inflated. The overridden bindViews and bindListeners set up the list and the close button.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseBottomDialogFragment;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItem3;
import cc.zenbefen.dongjia.scene.view.adapter.AuctionRecommendAdapter;
import cc.zenbefen.dongjia.widgets.ItemClickListener;
import cc.zenbefen.dongjia.widgets.bottommenu.SelectionConsumer;

import java.util.List;

public class AuctionEndRecommendDialog extends BaseBottomDialogFragment {

    private AppCompatImageView closeButton;
    private RecyclerView recyclerView;

    /**
     * When set, this replaces the default dismiss on close and is handed this dialog to decide
     * what happens.
     */
    private SelectionConsumer<AuctionEndRecommendDialog> closeCallback;
    /**
     * Created with the fragment rather than in bindViews, so setItems and bindAdapter work even
     * before the view exists.
     */
    private AuctionRecommendAdapter adapter = new AuctionRecommendAdapter();

    public AuctionEndRecommendDialog setCloseCallback(SelectionConsumer<AuctionEndRecommendDialog> closeCallback) {
        this.closeCallback = closeCallback;
        return this;
    }

    public AuctionEndRecommendDialog() {
    }

    public static AuctionEndRecommendDialog newInstance() {
        return new AuctionEndRecommendDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scene_auction_end_recommend_dialog, container, false);
    }

    @Override
    protected void bindViews(View view) {
        closeButton = view.findViewById(R.id.btnCancel);
        recyclerView = view.findViewById(R.id.recycleView);
        // Horizontal, non-reversed layout, so items scroll sideways in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets 3dp on both sides, giving 6dp between neighbours, plus 12dp above
                // and 8dp below.
                outRect.left = DensityUtils.dpToPx(3f);
                outRect.right = DensityUtils.dpToPx(3f);
                outRect.top = DensityUtils.dpToPx(12f);
                outRect.bottom = DensityUtils.dpToPx(8f);
            }
        });
    }


    @Override
    protected void bindViewModel(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void bindListeners() {
        // Uses closeButton, which is only assigned in bindViews, so that method has to have run
        // first.
        closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        if (closeCallback != null) {
            closeCallback.accept(this);
        } else {
            dismiss();
        }
    }


    public AuctionEndRecommendDialog setShowCloseButton(boolean showCloseButton) {
        return this;
    }


    public AuctionEndRecommendDialog bindAdapter(ItemClickListener<AuctionRecommendAdapter> listener){
        adapter.setItemClickListener(listener);
        return this;
    }

    /**
     * Replaces the adapter's data and redraws the whole list.
     */
    public AuctionEndRecommendDialog setItems(List<AuctionItem3> items){
        adapter.setMessages(items);
        adapter.notifyDataSetChanged();
        return this;
    }
}
