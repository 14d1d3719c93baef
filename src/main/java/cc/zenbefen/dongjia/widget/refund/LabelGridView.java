/*
 * Shows an optional text label above a grid of images, hiding each part when it has nothing to
 * show. Images arrive either as a JSON string array or as a list and are handed to an
 * ImageGridAdapter. A click on any cell opens ItemImageViewerAcitivty with the full image list and
 * the clicked position. initAttributes ends by calling reset, which leaves both the label and the
 * grid hidden.
 */
package cc.zenbefen.dongjia.widget.refund;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.ImageGridAdapter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.ui.activity.ItemImageViewerAcitivty;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 带label的imageGridView
 */
public class LabelGridView extends FrameLayoutBase {

    protected TextView label;
    protected GridView grid;

    public LabelGridView(Context context) {
        super(context);
    }

    public LabelGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        inflateLayout(R.layout.widgets_label_grid_view, attrs);

        label = (TextView) findView(R.id.tv_label_grid_label);
        grid = (GridView) findView(R.id.grid);

        reset();

    }

    public void reset(){
        setText("");
        setAdapter("");
    }
    public void setTextColorResource(int resId){
        label.setTextColor(getResources().getColor(resId));
    }

    /**
     * An empty value hides the label, but the text is still set. Each visibility change is also
     * reported to GrowingIO.
     */
    public void setText(CharSequence charSequence){
        if(StringUtils.isEmpty(charSequence)){
            label.setVisibility(label.GONE);
            VdsAgent.onSetViewVisibility(label, label.GONE);
        }else{
            label.setVisibility(label.VISIBLE);
            VdsAgent.onSetViewVisibility(label, label.VISIBLE);
        }
        label.setText(charSequence);

    }

    /**
     * Expects a JSON array of strings; for example, ["a.jpg","b.jpg"] becomes a two-item list. A
     * blank string hides the grid without parsing.
     */
    public void setAdapter(String images){
        if(!StringUtils.isBlank(images)){
            List<String> data = new Gson().fromJson(images, new TypeToken<List<String>>(){}.getType());
            setAdapter(data);
        }else{
            hideGrid();
        }
    }

    /**
     * Each call builds a new adapter and a new click listener, replacing the old ones. The
     * listener gets an array snapshot sized by the adapter's count and filled from its data.
     */
    public void setAdapter(List<String> data){
        if(!StringUtils.isEmpty(data)){
            grid.setVisibility(grid.VISIBLE);
            VdsAgent.onSetViewVisibility(grid, grid.VISIBLE);
            ImageGridAdapter adapter = new ImageGridAdapter(getContext());
            adapter.setData(data);
            grid.setAdapter(adapter);
            String [] array = new String[adapter.getCount()];
            adapter.getData().toArray(array);
            setOnItemClickListener(array);
        }else{
            hideGrid();
        }
    }

    /**
     * Returns 0 after hideGrid, because it clears the adapter.
     */
    public int getImageCount(){
        Adapter adapter = grid.getAdapter();
        if(adapter != null){
            return adapter.getCount();
        }else{
            return 0;
        }
    }

    public void hideGrid(){
        grid.setVisibility(grid.GONE);
        VdsAgent.onSetViewVisibility(grid, grid.GONE);
        grid.setAdapter(null);
    }

    /**
     * The intent carries the whole array under "images" and the tapped index under "position", and
     * it is started from the view's own context.
     */
    public void setOnItemClickListener(String [] images){
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent(getContext(), ItemImageViewerAcitivty.class);
                intent.putExtra("images" , images);
                intent.putExtra("position", position);
                getContext().startActivity(intent);
            }
        });
    }
}
