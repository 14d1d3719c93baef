/*
 * A tappable overlay holds a list of string options. Taps on the overlay itself hide it, and taps
 * on a row report that row's position to an OptionSelectedListener. initAttributes inflates the
 * layout, wires the list click handler and then the dismiss handler. setOptions fills the list
 * through a new OptionAdapter on each call. Selecting a row does not hide the overlay, so the
 * listener decides whether to dismiss it.
 */
package cc.zenbefen.dongjia.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.OptionAdapter;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SearchOptionView extends FrameLayoutBase {
    ListView optionList;
    private OptionSelectedListener selectedListener;

    public SearchOptionView(Context context) {
        super(context);
    }

    public SearchOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);

        inflate(getContext(), R.layout.layout_search_selection, this);
        // Must run after inflate, because setupOptionList looks up the list view in the inflated
        // layout.
        setupOptionList();
        setupDismissOnTap();
    }

    private void setupDismissOnTap() {
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Hides only this overlay, and no listener is told about the dismissal.
                SearchOptionView.this.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(SearchOptionView.this, GONE);
            }
        });
    }

    /**
     * Builds a fresh adapter each time instead of updating the old one, so the previous data is
     * dropped entirely.
     */
    public void setOptions(String[] options) {
        OptionAdapter adapter = new OptionAdapter(getContext());
        adapter.setData(options);
        optionList.setAdapter(adapter);
    }

    public void setOnSelected(OptionSelectedListener listener) {
        this.selectedListener = listener;
    }

    private void setupOptionList() {
        this.optionList = findView(R.id.option_list);
        optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                // The listener is optional and read at click time, so it can be set before or
                // after the options.
                if (selectedListener != null) {
                    selectedListener.onOptionSelected(i);
                }
            }
        });
    }

    public interface OptionSelectedListener {
        void onOptionSelected(int index);
    }
}
