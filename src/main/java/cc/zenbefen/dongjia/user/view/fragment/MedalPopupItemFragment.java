/*
 * Displays one medal entry in a popup. newInstance stores a PopupModel.ItemsBean as a serializable
 * argument, and initView reads it back. initView shows the item's description as the name and
 * loads its image as a thumbnail using the item's width and height, with a missing size treated as
 * 0.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.PopupModel;

public class MedalPopupItemFragment extends BaseFragmentX {

    private ImageView iconView;
    private TextView nameView;

    public interface Callback2 {
        void onAction();
    }

    public static final String ARG_ITEM = "item";

    public static MedalPopupItemFragment newInstance(PopupModel.ItemsBean item) {

        Bundle args = new Bundle();
        // Putting the item in the arguments Bundle, rather than in a field, lets a fragment the
        // system recreates read it again in initView.
        args.putSerializable(ARG_ITEM, item);
        MedalPopupItemFragment fragment = new MedalPopupItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_medal_dialog_item;
    }

    @Override
    protected void initView(View rootView) {
        // getArguments is only ever filled by newInstance, so building the fragment any other way
        // leaves no item to read here.
        PopupModel.ItemsBean item = (PopupModel.ItemsBean) getArguments().getSerializable(ARG_ITEM);
        iconView = rootView.findViewById(R.id.iv_item);
        nameView = rootView.findViewById(R.id.tv_medal_name);
        nameView.setText(item.getDesc());

        // A null width or height becomes 0 before reaching loadThumbnail, so auto-unboxing never
        // sees a null Integer.
        Integer width = item.getWidth();
        if (width == null) {
            width = 0;
        }

        Integer height = item.getHeight();
        if (height == null) {
            height = 0;
        }

        ImageLoader.with(this).loadThumbnail(item.getImage(), width, height, false).into(iconView);
    }

    @Override
    protected void initViewModel(@NonNull ViewModelProvider provider) {

    }
}
