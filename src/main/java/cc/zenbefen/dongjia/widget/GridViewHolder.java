/*
 * Extends the dialogplus grid holder so a dialog's grid gets a fixed height and even spacing. The
 * constructor stores both values, and getView takes the view the base holder builds, finds its
 * grid by the list id and applies them to it.
 */
package cc.zenbefen.dongjia.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cc.zenbefen.dongjia.R;

import com.orhanobut.dialogplus.GridHolder;

public class GridViewHolder extends GridHolder {

    private int height;
    private int padding;

    public GridViewHolder(int columnNumber, int height, int padding) {
        super(columnNumber);
        this.height = height;
        this.padding = padding;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        View        view       = super.getView(inflater, parent);
        GridView     gridView   = view.findViewById(R.id.list);
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Height is in pixels, as passed to the constructor, and is written onto the grid's
        // existing layout params.
        params.height = height;

        gridView.setVerticalSpacing(padding);
        gridView.setHorizontalSpacing(padding);

        // The same padding also sets the gap between cells; the grid gets it on the left, top and
        // right but none at the bottom.
        gridView.setPadding(padding,padding,padding,0);
        return view;
    }
}
