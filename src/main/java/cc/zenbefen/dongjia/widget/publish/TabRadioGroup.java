/*
 * Builds a row of equal-width TabButtons from an array of titles and keeps one checked, reporting
 * each selection to a RadioGroup-style listener. Each tab's view id is its index, which lets
 * clicks and setCheckTab find tabs in tabLayout by position.
 */
package cc.zenbefen.dongjia.widget.publish;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;
import cc.zenbefen.dongjia.widget.common.TabButton;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class TabRadioGroup extends FrameLayoutBase {

    LinearLayout tabLayout;
    RadioGroup.OnCheckedChangeListener checkedChangeListener;
    String [] titles;
    /**
     * Index of the checked tab. clearTabs sets it to -1, so the next setCheckTab never returns
     * early.
     */
    int checkedTab;

    public TabRadioGroup(Context context) {
        super(context);
    }

    public TabRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        inflate(getContext(), R.layout.widgets_tab_radio_group, this);
        tabLayout = (LinearLayout) findView(R.id.tab_layout);
    }

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener){
        checkedChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    void clearTabs(){
        tabLayout.removeAllViews();
        checkedTab = -1;
        titles = null;
    }


    /**
     * Weight 1 with MATCH_PARENT gives every tab an equal share of the row. Null leaves the row
     * empty and fires no callback. A non-null array always ends by checking tab 0, which notifies
     * the listener even for an empty array.
     */
    public void setTitles(String[] titles){
        clearTabs();
        this.titles = titles;
        if(titles != null){
            int count = titles.length;
            for(int i = 0; i < count; i++){
                TabButton view = new TabButton(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                tabLayout.addView(view, params);
                view.setOnClickListener(tabClickListener);
                view.setText(titles[i]);
                view.setId(i);
            }
            setCheckTab(0);
        }
    }

    /**
     * Re-selecting the current index returns without notifying. An index outside the titles range
     * skips the check-state changes but is still stored and sent to the listener. The listener
     * receives null for the group and the tab index as the id.
     */
    public void setCheckTab(int i){
        if(i == checkedTab){
            return;
        }else if(i >= 0 && i < titles.length){
            TabButton view = tabLayout.findViewById(i);
            view.setChecked(true);
            if(checkedTab != -1){
                view = tabLayout.findViewById(checkedTab);
                view.setChecked(false);
            }
        }
        checkedTab = i;
        if(checkedChangeListener != null){
            checkedChangeListener.onCheckedChanged(null, i);
        }
    }

    public OnClickListener tabClickListener = new OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO SDK before handling it.
            VdsAgent.onClick(this, v);
            int id = v.getId();
            // The view id is the tab index assigned in setTitles.
            setCheckTab(id);
        }
    };


    /**
     * Colours only the inner tab row. Color.parseColor throws IllegalArgumentException on strings
     * it cannot parse.
     */
    public void setBackgroundColor(String color){
        tabLayout.setBackgroundColor(Color.parseColor(color));
    }
}
