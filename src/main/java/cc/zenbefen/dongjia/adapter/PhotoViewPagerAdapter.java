/*
 * Full-screen photo viewer in which each page is a new PhotoView that Glide fills from one entry
 * of mPathList. When mType is 0, entries are web URLs or server image keys expanded by
 * ImageUrlUtils.getBigImageUrl; any other value treats them as local file paths. A long press
 * offers to save the shown bitmap. A tap finishes the hosting Activity, so the Context passed in
 * must be an Activity. removeListItem edits the shared list, and POSITION_NONE makes the pager
 * rebuild all pages afterwards.
 */
package cc.zenbefen.dongjia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.List;
import java.util.UUID;

import litesuits.common.utils.BitmapUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewPagerAdapter extends PagerAdapter {
    /**
     * 最大载入图片大小，写死，暂时不动态获取
     */
    public static int MAX_WIDTH = 720;
    public static int MAX_HEIGHT = 1280;

    private final Context mContext;
    /**
     * Held and returned by reference; changes made through getImageList reach the pager only after
     * notifyDataSetChanged.
     */
    private final List<String> mPathList;
    /**
     * 0 selects remote images, any other value selects local files.
     */
    private final int mType;

    public PhotoViewPagerAdapter(Context context, List<String> pathlist, int type) {
        mContext = context;
        mPathList = pathlist;
        mType = type;
    }

    public List<String> getImageList() {
        return mPathList;
    }

    /**
     * Removes by index through List.remove(int), then the POSITION_NONE rule drops and rebuilds
     * every page, so the removed photo's page goes away.
     */
    public void removeListItem(int postion) {
        mPathList.remove(postion);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPathList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        final PhotoView photoView = new PhotoView(container.getContext());
        photoView.setBackgroundColor(Color.BLACK);
        // CENTER_INSIDE draws the loading placeholder no larger than its own size. Each
        // setResource switches to FIT_CENTER once the bitmap arrives, so the photo fills the page.
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int thumbLimit = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
        // 分网络图片和本地文件两种情况加载
        if (mType == 0) {
            String url = mPathList.get(position);
            // An entry counts as a full URL if "http" or "HTTP" appears anywhere in it, not only
            // as a prefix; a mixed-case "Http" falls to the key branch.
            if (url.contains("http") || url.contains("HTTP")) {
                // override caps the decoded size at MAX_WIDTH by MAX_HEIGHT, 720x1280, whatever
                // the source resolution.
                Glide.with(mContext).
                        asBitmap()
                        .load(url)
                        .override(MAX_WIDTH, MAX_HEIGHT)
                        .dontAnimate()
                        .placeholder(R.drawable.glide_loading)
                        .into(new ImageViewTarget<Bitmap>(photoView) {

                            @Override
                            protected void setResource(Bitmap resource) {
                                photoView.setImageBitmap(resource);
                                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                        });
            } else {
                // A bare key is turned into its large-image path and prefixed with the fixed files
                // host.
                url = "http://files.example/" + ImageUrlUtils.getBigImageUrl(url);
                Glide.with(mContext).
                        asBitmap()
                        .load(url)
                        .override(MAX_WIDTH, MAX_HEIGHT)
                        .dontAnimate()
                        .fitCenter()
                        .placeholder(R.drawable.glide_loading)
                        .into(new ImageViewTarget<Bitmap>(photoView) {

                            @Override
                            protected void setResource(Bitmap resource) {
                                photoView.setImageBitmap(resource);
                                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                        });
            }
        } else {
            Glide.with(mContext).
                    asBitmap()
                    .load(new File(mPathList.get(position)))
                    .override(MAX_WIDTH, MAX_HEIGHT)
                    .signature(new ObjectKey(UUID.randomUUID().toString()))
                    .dontAnimate()
                    .fitCenter()
                    .placeholder(R.drawable.glide_loading)
                    .into(new ImageViewTarget<Bitmap>(photoView) {

                        @Override
                        protected void setResource(Bitmap resource) {
                            photoView.setImageBitmap(resource);
                            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    });
        }

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Takes whatever bitmap the view holds at the moment of the long press; the dialog
                // opens only if there is one.
                final Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                if (bitmap != null) {
                    new MaterialDialog.Builder(mContext)
                            .items(R.array.save_img)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    // Any item picked in the dialog triggers the save; the result
                                    // of BitmapUtil.saveImage chooses the success or failure
                                    // toast.
                                    if (BitmapUtil.saveImage(mContext, bitmap)) {
                                        Toast.makeText(mContext, R.string.save_img_success, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext, R.string.save_img_failed, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                            .show();
                }
                // Returns true to mark the long press as handled.
                return true;
            }
        });

        //点击退出预览
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                ((Activity) mContext).finish();
            }
        });
        return photoView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the PhotoView that instantiateItem added for this page.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone, so notifyDataSetChanged recreates all of them, which
        // keeps pages in step after removeListItem shifts the indices.
        return PagerAdapter.POSITION_NONE;
    }

}
