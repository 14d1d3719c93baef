/*
 * Shows one popup entry as a tappable image page and routes to the entry's jump target when it is
 * tapped. newInstance puts the entry and its parent popup into the arguments, and initView reads
 * both back, so the fragment has to be built through newInstance. initView sizes the page and
 * loads the image, and onItemClick records a click event before routing.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.PopupModel;

public class PopupItemFragment extends BaseFragmentX {
    public static final String KEY_ITEM = "item";
    public static final String KEY_POPUP = "popup";

    private PopupModel.ItemsBean item;
    private PopupModel popup;
    private ImageView imageView;
    private View rootView;

    /**
     * Both models are stored as Serializable values, so they are rebuilt from the arguments when
     * the fragment is recreated.
     */
    public static PopupItemFragment newInstance(PopupModel.ItemsBean item, PopupModel popup) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ITEM, item);
        bundle.putSerializable(KEY_POPUP, popup);
        PopupItemFragment fragment = new PopupItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_popup_dialog_item;
    }

    @Override
    protected void initView(View root) {
        Bundle bundle = getArguments();
        item = (PopupModel.ItemsBean) bundle.getSerializable(KEY_ITEM);
        popup = (PopupModel) bundle.getSerializable(KEY_POPUP);

        imageView = root.findViewById(R.id.iv_item);
        rootView = root.findViewById(R.id.cl_root);
        // The cast to ViewPager.LayoutParams means this layout has to sit directly inside a
        // ViewPager page.
        ViewPager.LayoutParams params = (ViewPager.LayoutParams) rootView.getLayoutParams();

        // A null dimension becomes 0. A page is resized only when both sides are positive: width
        // 600 with a null height leaves the layout's own size in place.
        int width = item.getWidth() == null ? 0 : item.getWidth();
        int height = item.getHeight() == null ? 0 : item.getHeight();

        if (width > 0 && height > 0) {
            params.width = width;
            params.height = height;
            rootView.setLayoutParams(params);
        }

        imageView.setOnClickListener(this::onItemClick);

        // The same width and height, possibly 0, are passed as the thumbnail size.
        ImageLoader.with(this)
                .loadThumbnail(item.getImage(), width, height, false)
                .into(imageView);
    }

    private void onItemClick(View view) {
        String type = popup.getBizType();
        // The click event is recorded only when the parent popup has a biz type; routing happens
        // either way.
        if (!TextUtils.isEmpty(type)) {
            EventTracker.create()
                    .setPageName("click")
                    .addProperty("position", type)
                    .send();
        }


        Integer jumpType = item.getJumpType();
        // A missing jump type is routed as type 0 with the entry's jump address.
        int type2 = jumpType == null ? 0 : jumpType.intValue() ;

        Router.getInstance()
                .route(type2, item.getJumpAddr())
                .from(getActivity());
    }

    @Override
    protected void onViewModelCreated(ViewModelProvider viewModelProvider) {

    }
}
