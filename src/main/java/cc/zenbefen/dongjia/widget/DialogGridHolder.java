/*
 * GridHolder builds the view first. Then the first GridView found depth-first in that view gets
 * both gaps and a fixed height, both in px. If there is no GridView, the view is returned as
 * built.
 */
package cc.zenbefen.dongjia.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.orhanobut.dialogplus.GridHolder;

/**
 * DialogPlus grid content of a fixed height, with equal gaps between its cells.
 */
public class DialogGridHolder extends GridHolder {

    private final int height;
    private final int space;

    public DialogGridHolder(int columnNumber, int height, int space) {
        super(columnNumber);
        this.height = height;
        this.space = space;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.getView(inflater, parent);
        GridView grid = findGrid(view);
        if (grid != null) {
            grid.setHorizontalSpacing(space);
            grid.setVerticalSpacing(space);
            // When the grid has no layout params yet, its height is left as GridHolder made it,
            // but the spacing is still applied.
            ViewGroup.LayoutParams params = grid.getLayoutParams();
            if (params != null) {
                params.height = height;
                grid.setLayoutParams(params);
            }
        }
        return view;
    }

    /**
     * The search is pre-order, so an outer GridView wins over any nested in it, and siblings are
     * searched in child order.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView grid = findGrid(group.getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }
}
