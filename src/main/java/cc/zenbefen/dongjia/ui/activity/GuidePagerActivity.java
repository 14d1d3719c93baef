/*
 * Shows a swipeable guide made of drawable resource ids passed in by the caller, one full page at
 * a time, and always reports RESULT_OK. Callers start it through either launch overload, which
 * stores the list in the intent. onCreate then builds the pager in initPager, whose adapter reads
 * that same list. Each page is an image: tapping it scrolls to the next page or closes the guide,
 * and the holder reaches the activity's recyclerView and finish through its inner-class links.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.libmodule.ui.DJBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerActivity extends DJBaseActivity {

    private static final String EXTRA_PAGES = "pages";

    /**
     * Starts the guide for a result, so the caller's onActivityResult gets requestCode. res lists
     * the drawable ids in display order and must be non-null, because getItemCount reads its size.
     */
    public static void launch(Activity activity, int requestCode, ArrayList<Integer> res) {
        Intent intent = new Intent(activity, GuidePagerActivity.class);
        intent.putIntegerArrayListExtra(EXTRA_PAGES, res);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Activity overload, but the result goes to the fragment's onActivityResult.
     */
    public static void launch(Fragment fragment, int requestCode, ArrayList<Integer> res) {
        Intent intent = new Intent(fragment.getContext(), GuidePagerActivity.class);
        intent.putIntegerArrayListExtra(EXTRA_PAGES, res);
        fragment.startActivityForResult(intent, requestCode);
    }

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_pager);
        recyclerView = findViewById(R.id.recycler_view);

        initPager();
    }

    /**
     * Because finish is overridden, every exit reports RESULT_OK, whether it is the last-page tap
     * or a back press. Callers cannot tell the two apart from the result code.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    private void initPager() {
        ArrayList<Integer> pages = getIntent().getIntegerArrayListExtra(EXTRA_PAGES);
        GuidePageAdapter adapter = new GuidePageAdapter(pages);
        recyclerView = findViewById(R.id.recycler_view);
        // A horizontal, non-reversed layout plus PagerSnapHelper makes a drag or fling settle on
        // one whole page. For example, with 3 ids a swipe from page 0 rests on page 1, never
        // between pages.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    public class GuidePageAdapter extends RecyclerView.Adapter {

        private List<Integer> pages;

        public GuidePageAdapter(List<Integer> pages) {
            this.pages = pages;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_guide_pager, parent, false);
            return new PageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PageViewHolder) {
                ((PageViewHolder) holder).bind(position);
            }
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }

        public class PageViewHolder extends RecyclerView.ViewHolder {

            ImageView coverView;

            public PageViewHolder(@NonNull final View itemView) {
                super(itemView);
                coverView = itemView.findViewById(R.id.iv_cover);
            }

            /**
             * The listener is reassigned on every bind because holders are recycled. A holder last
             * bound to the final page would otherwise keep its finish listener when reused for an
             * earlier page. position is captured final for the listeners: with 3 pages, position 2
             * finishes, and positions 0 and 1 scroll to 1 and 2.
             */
            public void bind(final int position) {
                coverView.setImageResource(pages.get(position));

                // The last page closes the guide, every other page advances to the next one
                if (position == pages.size() - 1) {
                    coverView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                } else {
                    coverView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recyclerView.smoothScrollToPosition(position + 1);
                        }
                    });
                }
            }
        }
    }
}
