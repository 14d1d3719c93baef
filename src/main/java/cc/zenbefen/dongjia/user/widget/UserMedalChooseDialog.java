/*
 * Centered dialog that shows a grid of medals, lets the user mark at most one as chosen, and
 * reports the chosen index back. The view model loads the medals into addressList, which
 * medalsObserver pushes into MedalAdapter; taps flow from MedalViewHolder through
 * itemClickListener, which flips each item's installed flag and records the selected item and
 * index in the view model. Confirm only asks the view model to submit; the dialog reports to
 * MedalChosenListener and closes when selectionResult emits. Cancel just closes without reporting.
 */
package cc.zenbefen.dongjia.user.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.MedalWall;
import cc.zenbefen.dongjia.user.viewmodel.AddressSelectViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.List;

public class UserMedalChooseDialog extends DialogFragment {

    public static final String TAG = "UserMedalChooseDialog";

    /**
     * Set by show before the fragment is shown; it is not kept in arguments, so a fragment
     * recreated by the system has none.
     */
    private MedalChosenListener listener;

    private TextView titleView;
    private TextView descriptionView;
    private TextView cancelView;
    private TextView confirmView;
    private RecyclerView recyclerView;
    private MedalAdapter adapter;
    /**
     * Holds the current selection (item and index) so it outlives the adapter's view holders.
     */
    private AddressSelectViewModel viewModel;

    /**
     * Runs when the view model emits a submitted index; the listener is told first, then the
     * dialog closes, allowing state loss so it works even after state is saved.
     */
    private final Observer<Integer> selectionObserver = index -> {
        if (listener != null) {
            listener.onMedalChosen(index);
        }
        dismissAllowingStateLoss();
    };

    /**
     * Toggles selection: tapping the installed medal clears it and sets the index to -1; tapping
     * another medal first clears the previous one and redraws its cell, so only one is marked at a
     * time.
     */
    private final MedalSelectListener itemClickListener = (item, position) -> {
        if (item.isInstalled()) {
            item.setInstalled(false);
            adapter.notifyItemChanged(position);
            // Both item and index are cleared together so the next tap does not try to unmark a
            // stale cell.
            viewModel.setSelectedItem(null);
            viewModel.setSelectedIndex(-1);
        } else {
            MedalWall.PageInfo.MedalItem lastSelectedItem = viewModel.getSelectedItem();
            if (lastSelectedItem != null) {
                lastSelectedItem.setInstalled(false);
                // Redraws the old cell by its stored index; the new item is marked and stored
                // before its own cell is redrawn.
                adapter.notifyItemChanged(viewModel.getSelectedIndex());
            }
            item.setInstalled(true);
            viewModel.setSelectedItem(item);
            viewModel.setSelectedIndex(position);
            adapter.notifyItemChanged(position);
        }
    };

    /**
     * A null list is ignored and the grid keeps what it showed; any other list replaces the
     * adapter data.
     */
    private final Observer<List<MedalWall.PageInfo.MedalItem>> medalsObserver = medals -> {
        if (medals == null) {
            return;
        }
        adapter.setItems(medals);
    };

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() == null) {
            return;
        }

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // show always supplies a (possibly empty) Bundle, so this only stops sizing for instances
        // created without it.
        if (getArguments() == null) {
            return;
        }

        // Example: a 1080 px wide screen gives width 864 and height (int) (864 * 1.33) = 1149.
        int width = (int) (ScreenUtil.getScreenWidth() * 0.8);
        // 重新设置window属性
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.horizontalMargin = 0;
        params.verticalMargin = 0;
        params.width = width;
        params.height = (int) (width * 1.33f);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.user_medal_medal_choose_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.tv_medal_title);
        descriptionView = view.findViewById(R.id.tv_description);
        recyclerView = view.findViewById(R.id.recyclerView);
        cancelView = view.findViewById(R.id.tv_cancel);
        confirmView = view.findViewById(R.id.tv_confirm);

        cancelView.setOnClickListener(this::onCancelClick);
        confirmView.setOnClickListener(this::onConfirmClick);

        adapter = new MedalAdapter();
        // The grid shows the whole list at once, so the load-more footer is turned off.
        adapter.setLoadMoreEnabled(false);
        adapter.setListener(itemClickListener);

        // Scoped to this fragment, so the selection state is dropped when the dialog is destroyed.
        viewModel = new ViewModelProvider(this).get(AddressSelectViewModel.class);
        // Observers are registered before loadAddresses so the first emitted list and later
        // results are both received.
        viewModel.addressList.observe(this, medalsObserver);
        viewModel.selectionResult.observe(this, selectionObserver);

        viewModel.loadAddresses();

        // Three medals per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void onCancelClick(View v) {
        dismissAllowingStateLoss();
    }

    private void onConfirmClick(View v) {
        viewModel.submitSelection();
    }

    public UserMedalChooseDialog setListener(MedalChosenListener listener) {
        this.listener = listener;
        return this;
    }

    public interface MedalChosenListener {
        void onMedalChosen(int index);
    }


    /**
     * Creates the dialog with an empty arguments Bundle, which onStart needs before it sizes the
     * window.
     */
    public static void show(FragmentManager manager, MedalChosenListener listener) {
        Bundle args = new Bundle();
        UserMedalChooseDialog fragment = new UserMedalChooseDialog();
        fragment.setListener(listener);
        fragment.setArguments(args);
        fragment.show(manager, TAG);
    }

    /**
     * Plain adapter over the medal list; clicks are forwarded to the listener given by the dialog.
     */
    private static class MedalAdapter extends LoadMoreAdapter<MedalViewHolder> {

        private List<MedalWall.PageInfo.MedalItem> items;
        private MedalSelectListener listener;

        public void setListener(MedalSelectListener listener) {
            this.listener = listener;
        }

        public void setItems(List<MedalWall.PageInfo.MedalItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MedalViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MedalViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.user_medal_choose_item, parent, false)
            );
        }

        @Override
        public void bindItem(@NonNull MedalViewHolder holder, int position) {
            // The listener is handed to each holder at bind time, so recycled holders always carry
            // the current one.
            holder.setListener(listener);
            holder.bind(items.get(position));
        }

        @Override
        public int getDataCount() {
            // A null list counts as empty, so the grid can be attached before data arrives.
            return items == null ? 0 : items.size();
        }
    }

    private static class MedalViewHolder extends RecyclerView.ViewHolder {

        /**
         * Item last bound to this holder; clicks report this item together with the holder's
         * current adapter position.
         */
        private MedalWall.PageInfo.MedalItem medal;

        private ImageView medalIcon;
        private ImageView checkedIcon;
        private TextView nameView;
        private MedalSelectListener listener;

        public void setListener(MedalSelectListener listener) {
            this.listener = listener;
        }

        public MedalViewHolder(@NonNull View itemView) {
            super(itemView);

            medalIcon = itemView.findViewById(R.id.iv_medal);
            checkedIcon = itemView.findViewById(R.id.iv_checked);
            nameView = itemView.findViewById(R.id.tv_medal_name);

            itemView.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View view) {
            if (listener != null) {
                listener.onItemClick(medal, getAdapterPosition());
            }
        }

        public void bind(MedalWall.PageInfo.MedalItem item) {
            medal = item;
            ImageLoader.with(itemView.getContext()).load(medal.getImage()).into(medalIcon);
            // The check icon reflects only the item's installed flag, so toggling the flag and
            // notifying the cell is enough to update it.
            if (medal.isInstalled()) {
                checkedIcon.setImageResource(R.drawable.user_medal_installed);
            } else {
                checkedIcon.setImageResource(R.drawable.user_medal_uninstall);
            }
            nameView.setText(medal.getName());
        }
    }

    public interface MedalSelectListener {
        void onItemClick(MedalWall.PageInfo.MedalItem medal, int position);
    }
}
