/*
 * Shows a dialog of share targets over a dark translucent backdrop: a full-width header row
 * followed by five platform cells in a grid. newInstance stores the orientation code and share
 * content as fragment arguments, and onCreateView reads them back to choose the column count, the
 * vertical placement of the grid and the content passed to each cell's callback. Tapping a cell
 * calls shareTo with that cell's type, which dismisses the dialog and hands the content to
 * ShareHelper for the matching platform. A click on the root view itself only dismisses.
 */
package cc.zenbefen.dongjia.video.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ShareHelper;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.ui.fragment.BaseDialogFragment;
import cc.zenbefen.dongjia.video.adapter.ShareHeaderItem;
import cc.zenbefen.dongjia.video.adapter.ShareHeaderViewBinder;
import cc.zenbefen.dongjia.video.adapter.ShareItemViewBinder;
import cc.zenbefen.dongjia.video.adapter.VideoShare;

import com.umeng.socialize.bean.SHARE_MEDIA;

import me.drakeet.multitype.Items;

public class DJVideoShareDialog extends BaseDialogFragment {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private int spanCount;

    /**
     * The keys written here must match the ones onCreateView reads. The orientation should be a
     * SCREEN_ORIENTATION code.
     */
    public static DJVideoShareDialog newInstance(int orientation, ShareContent shareContent) {
        DJVideoShareDialog fragment = new DJVideoShareDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("SCREEN_ORIENTATION", orientation);
        bundle.putSerializable("SHARE_CONTENT", shareContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_video_share, container, false);
        // Binding must run before mRecyclerView is used below, since the field stays unset until
        // ButterKnife assigns it.
        ButterKnife.bind(this, view);
        view.setOnClickListener(this::dismissOnClick);

        // PORTRAIT gets 4 columns and any other code gets 5. The five share cells therefore fill
        // one row in landscape but wrap to 4 + 1 in portrait.
        if(getArguments().getInt("SCREEN_ORIENTATION") == SCREEN_ORIENTATION.PORTRAIT.get()){
            spanCount = 4;
        } else {
            spanCount = 5;
        }

        // The header sits at position 0. The span lookup below indexes this same list by adapter
        // position, so the two must stay in step.
        final Items items = new Items();
        items.add(new ShareHeaderItem());
        items.add(new VideoShare(VideoShare.SHARE_TYPE.WECHAT.get()));
        items.add(new VideoShare(VideoShare.SHARE_TYPE.WECHAT_CIRCLE.get()));
        items.add(new VideoShare(VideoShare.SHARE_TYPE.QQ_FRIEND.get()));
        items.add(new VideoShare(VideoShare.SHARE_TYPE.SINA.get()));
        items.add(new VideoShare(VideoShare.SHARE_TYPE.QQ_ZONE.get()));

        SectionedList adapter = new SectionedList();
        final ShareContent shareContent = (ShareContent) getArguments().getSerializable("SHARE_CONTENT");
        // Each VideoShare cell reports its type through this callback. shareContent is read from
        // the arguments once and captured by the lambda.
        adapter.register(VideoShare.class, new ShareItemViewBinder(type -> shareTo(shareContent, type)));
        adapter.register(ShareHeaderItem.class, new ShareHeaderViewBinder());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A share cell takes one column. Anything else, here the header, takes the whole
                // row, e.g. 4 of 4 columns in portrait.
                if (items.get(position) instanceof VideoShare) {
                    return 1;
                } else {
                    return spanCount;
                }
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // The cast assumes the grid's parent in view_video_share is a RelativeLayout. Portrait
        // pins the grid to the bottom, and landscape centres it vertically.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        if(getArguments().getInt("SCREEN_ORIENTATION") == SCREEN_ORIENTATION.PORTRAIT.get()){
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        mRecyclerView.setLayoutParams(params);
        // Items are handed over only after the layout manager and adapter are attached, and
        // notifyDataSetChanged makes the grid draw them.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        return view;
    }

    void dismissOnClick(View view) {
        dismiss();
    }

    void shareTo(ShareContent shareContent, int type){
        // The dialog is dismissed before routing by type, so a type that matches none of the five
        // codes only dismisses. QQ friend sharing first checks that QQ is available and shows a
        // toast instead when it is not.
        dismiss();
        if(type == VideoShare.SHARE_TYPE.WECHAT.get()){
            ShareHelper.share(getActivity(), SHARE_MEDIA.WEIXIN,  shareContent);
        } else if(type == VideoShare.SHARE_TYPE.WECHAT_CIRCLE.get()){
            ShareHelper.share(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, shareContent);
        } else if(type == VideoShare.SHARE_TYPE.QQ_FRIEND.get()){
            if (ShareHelper.isQqAvailable(getContext())) {
                ShareHelper.share(getActivity(), SHARE_MEDIA.QQ, shareContent);
            } else {
                ToastUtils.show(getContext(), getString(R.string.toast_qq_not_available));
            }
        } else if(type == VideoShare.SHARE_TYPE.SINA.get()){
            ShareHelper.share(getActivity(), SHARE_MEDIA.SINA, shareContent);
        } else if(type == VideoShare.SHARE_TYPE.QQ_ZONE.get()){
            ShareHelper.share(getActivity(), SHARE_MEDIA.QZONE, shareContent);
        }
    }

    protected int getDialogTheme(int orientation) {
        return 0xFFFFFFFF;
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        // Black at alpha 0xBF, that is 191 of 255, or about 75% opaque.
        return new ColorDrawable(0xBF000000);
    }

    /**
     * 手机当前屏幕方向
     */
    public enum SCREEN_ORIENTATION {
        /**
         * onCreateView compares only against PORTRAIT, so any other code gets the landscape
         * layout.
         */
        PORTRAIT(0), LANDSCAPE(1);

        private Integer code;

        SCREEN_ORIENTATION(Integer code) {
            this.code = code;
        }

        /**
         * When compared with an int, this boxed Integer is unboxed, so == compares values.
         */
        public Integer get() {
            return code;
        }
    }

}
