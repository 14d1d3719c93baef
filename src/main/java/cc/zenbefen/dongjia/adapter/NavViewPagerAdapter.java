/*
 * Pages through drawable resource IDs as full-screen guide pages, inflating a new layout_nav for
 * each one. Only the last page shows the start button and reacts to a tap anywhere on the page.
 * Both report to the single listener given to setStartBtnListener. destroyItem drops pages from
 * the container, and getItemPosition returning POSITION_NONE rebuilds every page on
 * notifyDataSetChanged.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUtils;

import java.util.List;

public class NavViewPagerAdapter extends PagerAdapter {

    public static int MAX_WIDTH = 720;
    public static int MAX_HEIGHT = 1280;

    private final Context mContext;
    private final List<Integer> mResIdList;
    private OnStartBtnListener mListener;

    public NavViewPagerAdapter(Context context, List<Integer> listId) {
        mContext = context;
        mResIdList = listId;
    }

    @Override
    public int getCount() {
        return mResIdList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        final View view = View.inflate(mContext, R.layout.layout_nav, null);
        // The page is added to the pager container before it is returned, as PagerAdapter requires
        // of instantiateItem.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Only the last index counts, e.g. index 2 when there are 3 images.
        if (position == getCount() - 1) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the listener with no null check, so setStartBtnListener must run
                    // before the last page can be tapped.
                    mListener.onStartBtnClick();
                }
            });
            view.findViewById(R.id.textview_btn).setVisibility(View.VISIBLE);
        } else {
            // Other pages clear the page-wide tap and hide the button.
            view.setOnClickListener(null);
            view.findViewById(R.id.textview_btn).setVisibility(View.GONE);
        }

        // The button listener is set on every page but checks for null; the button is visible only
        // on the last page.
        view.findViewById(R.id.textview_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onStartBtnClick();
                }
            }
        });

        //按 1024x1024 采样加载图片
        ImageView imgView = view.findViewById(R.id.imgview);
        Bitmap b = ImageUtils.decodeSampledBitmapFromResourceNoPng(mContext.getResources(), mResIdList.get(position), 1024, 1024);
        imgView.setImageBitmap(b);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so it is removed from the container
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page after notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    public void setStartBtnListener(OnStartBtnListener listener) {
        mListener = listener;
    }

    /**
     * Callback for leaving the guide, fired by the start button or a tap on the last page.
     */
    public interface OnStartBtnListener {
        public void onStartBtnClick();
    }


}
