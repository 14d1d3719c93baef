/*
 * A dialog that slides a panel down to show the category tabs in a four-column grid, lets the user
 * reorder them by long-press drag, and reports the new order when it is closed. showTab copies the
 * caller's list and remembers the selected tab and the listener. onCreate builds the adapter and
 * the drag helper, and onCreateView inflates the layout once and then hands the list to the
 * adapter. Drags reorder the private copy in place and set orderChanged. Closing through the
 * button or a tap on the root view slides the panel up; only if that animation ends uncancelled
 * does it report a changed order and dismiss.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.data.vo.homepage.category.Category2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.ui.fragment.BaseDialogFragment;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class TabSwitchFragment extends BaseDialogFragment {
    private List<Category2> tabs;
    private SectionedList adapter;
    private TabItemBinder tabBinder;
    private GridLayoutManager layoutManager;
    private TabChangeListener listener;

    /**
     * Should be called before the view is created; without it the grid stays empty. position must
     * be a valid index into tabs.
     */
    public void showTab(int position, List<Category2> tabs, TabChangeListener listener) {
        // Each call starts a fresh session, so order changes from an earlier showing are not
        // reported again.
        orderChanged = false;
        this.listener = listener;
        // The tab is read from the caller's list before it is copied; a bad index throws here,
        // after orderChanged and the listener have already been updated.
        this.currentTab = tabs.get(position);
        // The caller's list is left untouched by drags; this copy is what onTabChanged later
        // receives.
        this.tabs = new ArrayList<>(tabs);
        // adapter exists only after onCreate; before that, onCreateView pushes the tabs once the
        // view is built.
        if (adapter != null) {
            refreshTabs(currentTab.getId(), this.tabs);
        }
    }

    /**
     * Marks the tab with this id as selected in the binder before the list reaches the adapter,
     * then rebinds every item so the highlight and the order both match.
     */
    private void refreshTabs(Long selectedId, List<Category2> tabs) {
        this.tabBinder.setSelectedId(selectedId);
        adapter.setItems(tabs);
        adapter.notifyDataSetChanged();
    }

    private ItemTouchHelper itemTouchHelper;
    View rootView;
    @Bind(R.id.recyclerView)
    RecyclerView mRecycleView;
    @Bind(R.id.switch_content)
    View switchContent;
    Category2 currentTab;
    private boolean orderChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter and the drag helper live as long as the fragment and are reused when the
        // view is recreated; onDestroyView only detaches the adapter.
        adapter = new SectionedList();
        tabBinder = new TabItemBinder();
        adapter.register(Category2.class, tabBinder);
        // Loaded once and reused on every drag frame in onChildDraw.
        final Drawable pressedDrawable = getResources().getDrawable(R.drawable.bg_tab_item_pressed);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Drags are allowed in all four directions to fit the grid; the swipe flags are 0,
                // so no swipe ever starts.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                orderChanged = true;
                // Moves the tab in the backing list. For example, dragging position 1 onto 3 in
                // [A,B,C,D,E] removes B to give [A,C,D,E], then inserts it at 3 to give
                // [A,C,D,B,E], which matches notifyItemMoved(1, 3).
                Category2 category2 = tabs.get(source.getAdapterPosition());
                tabs.remove(category2);
                tabs.add(target.getAdapterPosition(), category2);
                adapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }


            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                Logger.i("onChildDraw state:%d", actionState);
                // Draws the pressed background behind the dragged tab
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    if (viewHolder instanceof TabItemBinder.TabItemViewHolder) {
                        // The bounds are the tab view's rectangle in RecyclerView coordinates: the
                        // item's layout position, which leaves out the drag offsets dX and dY,
                        // plus the tab's offset inside the item. For example, item left 200 and
                        // tab left 12 give left 212, and right is 212 plus the tab's width.
                        int left = viewHolder.itemView.getLeft() + ((TabItemBinder.TabItemViewHolder) viewHolder).tabView.getLeft();
                        int top = viewHolder.itemView.getTop() + ((TabItemBinder.TabItemViewHolder) viewHolder).tabView.getTop();
                        int right = ((TabItemBinder.TabItemViewHolder) viewHolder).tabView.getWidth() + left;
                        int bottom = ((TabItemBinder.TabItemViewHolder) viewHolder).tabView.getHeight() + top;
                        pressedDrawable.setBounds(left, top, right, bottom);
                        pressedDrawable.draw(c);
                    }
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // After a drop, rebinds every cell so each one shows the final order and the
                // selection highlight.
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        });
    }

    @Override
    protected WindowManager.LayoutParams getWindowParams(Window window) {
        WindowManager.LayoutParams lp = super.getWindowParams(window);
        // Must match the 48dp removed in resolveHeight, so the window's offset and height change by
        // the same amount.
        lp.y = DensityUtils.dpToPx(48);
        return lp;
    }

    @Override
    protected int resolveHeight(int height) {
        return height - DensityUtils.dpToPx(48);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and binds only on the first call; later view recreations reuse the same root,
        // layout manager and attached drag helper.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tab_switch, container, false);
            bindViews(rootView);
            // A tap on the root view closes the dialog the same way the close button does.
            rootView.setOnClickListener(view -> onViewClick(view));
            layoutManager = new GridLayoutManager(getContext(), 4);
            mRecycleView.setLayoutManager(layoutManager);
            itemTouchHelper.attachToRecyclerView(mRecycleView);
        }
        // Set again on every call because onDestroyView detaches the adapter.
        mRecycleView.setAdapter(adapter);
        // currentTab stays null until showTab runs, so without it the grid gets no items.
        if (currentTab != null) {
            refreshTabs(currentTab.getId(), tabs);
        }
        return rootView;
    }

    void onViewClick(View view) {
        slideOut(new Runnable() {
            @Override
            public void run() {
                commitChanges();
                dismiss();
            }
        });

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the panel slides down again from 145dp above its place each
        // time.
        slideIn();
    }

    public interface TabChangeListener {
        void onTabChanged(Category2 selectTab, List<Category2> tabs);
    }

    /**
     * At most one of these runs at a time, because each slide cancels both before it starts its
     * own.
     */
    ValueAnimator showAnimator;
    ValueAnimator hideAnimator;

    void cancelAnimations() {
        cancelShowAnimator();
        cancelHideAnimator();
    }

    private void cancelShowAnimator() {
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }
    }

    private void cancelHideAnimator() {
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }
    }

    private void slideIn() {
        cancelAnimations();
        // Always starts 145dp above the panel's resting place and ends at y 0 after 500 ms,
        // whatever the panel's current position.
        showAnimator = ValueAnimator.ofInt(-DensityUtils.dpToPx(145), 0).setDuration(500);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int y = (int) animator.getAnimatedValue();
                switchContent.setY(y);
            }
        });
        showAnimator.start();
    }

    private void slideOut(final Runnable onEnd) {
        cancelAnimations();
        // Starts from the panel's current y, so interrupting slideIn partway continues upward from
        // that point instead of jumping.
        hideAnimator = ValueAnimator.ofInt((int) switchContent.getY(), -DensityUtils.dpToPx(145)).setDuration(500);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int y = (int) animator.getAnimatedValue();
                switchContent.setY(y);
            }
        });
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel calls onAnimationCancel before onAnimationEnd, so this flag is
            // already set when the end callback checks it.
            private boolean cancelled;

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A cancel caused by a new slide or by onDestroy skips commitChanges and dismiss.
                if (!cancelled) {
                    onEnd.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }
        });
        hideAnimator.start();
    }

    @Override
    public void onDestroyView() {
        // The adapter outlives the view, so detaching it stops the adapter from keeping the old
        // RecyclerView as an observer.
        mRecycleView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any slide, so no update touches switchContent and no pending close runs after the
        // fragment is destroyed.
        cancelAnimations();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogHub.HomePage.tracker.onTabSwitchStop(getActivity());
    }

    @OnClick(R.id.btn_close)
    public void onClose() {
        slideOut(new Runnable() {
            @Override
            public void run() {
                commitChanges();
                dismiss();
            }
        });
    }

    private void commitChanges() {
        // Nothing is reported unless a drag happened; currentTab is the tab given to showTab, and
        // dragging does not change it.
        if (orderChanged && listener != null) {
            listener.onTabChanged(currentTab, tabs);
        }
    }
}
