/*
 * Shows up to six recommendation images in three rows inside a given root view and reports image
 * taps to an OnItemClickListener. The constructor looks up the rows and images, hides every row
 * and fixes each row's height. setRecommends then hides all rows again and reveals a combination
 * chosen by the list size. Row layout1 holds image1, layout3 holds image2 to image4, and layout2
 * holds image5 and image6.
 */
package cc.zenbefen.dongjia.react;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.model.RNRecommend;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class MainPageRecommendHolder {

    View root;
    Context context;

    View layout1;
    View layout2;
    View layout3;

    ImageView image1;

    ImageView image2;
    ImageView image3;
    ImageView image4;

    ImageView image5;
    ImageView image6;

    public MainPageRecommendHolder(View root) {
        super();
        this.root = root;
        context = this.root.getContext();
        layout1 = this.root.findViewById(R.id.layout1);
        layout2 = this.root.findViewById(R.id.layout2);
        layout3 = this.root.findViewById(R.id.layout3);
        image1 = this.root.findViewById(R.id.image1);
        image2 = this.root.findViewById(R.id.image2);
        image3 = this.root.findViewById(R.id.image3);
        image4 = this.root.findViewById(R.id.image4);
        image5 = this.root.findViewById(R.id.image5);
        image6 = this.root.findViewById(R.id.image6);
        // Rows start hidden, so the holder shows nothing until setRecommends is called.
        // resetLayout reads the context field, which is set above.
        reset();
        resetLayout(layout1, 0, 135);
        resetLayout(layout3, 0, 188);
        resetLayout(layout2, 0, 94);
    }

    public View getRoot() {
        return root;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClickListener(MainPageRecommendHolder holder, RNRecommend recommend);
    }

    OnItemClickListener onItemClickListener;

    public Context getContext() {
        return context;
    }

    private void reset() {
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
    }


    /**
     * A width or height of zero or less leaves that dimension as it is. The constructor passes
     * width 0, so only heights change, each converted through DensityUtils.dp2px. A view without
     * layout params is left untouched.
     */
    void resetLayout(View view, float width, float height) {
        ViewGroup.LayoutParams param = view.getLayoutParams();

        if (param != null) {
            if (width > 0) {
                param.width = DensityUtils.dp2px(context, width);
            }

            if (height > 0) {
                param.height = DensityUtils.dp2px(context, height);
            }

            view.setLayoutParams(param);
        }
    }

    /**
     * Lists of 1 to 6 items map to fixed row combinations. For example, 4 items fill layout1 with
     * item 0 and layout3 with items 1 to 3, and 5 items fill layout3 with items 0 to 2 and layout2
     * with items 3 and 4. A null list, an empty list or one longer than six leaves every row
     * hidden, because reset runs first.
     */
    public void setRecommends(List<RNRecommend> datas) {
        reset();

        if (datas == null || datas.size() == 0) {
            return;
        }

        if (datas.size() == 1) {
            setLayout1(datas.get(0));
        } else if (datas.size() == 2) {
            setLayout2(datas.get(0), datas.get(1));
        } else if (datas.size() == 3) {
            setLayout3(datas.get(0), datas.get(1), datas.get(2));
        } else if (datas.size() == 4) {
            setLayout1(datas.get(0));
            setLayout3(datas.get(1), datas.get(2), datas.get(3));
        } else if (datas.size() == 5) {
            setLayout3(datas.get(0), datas.get(1), datas.get(2));
            setLayout2(datas.get(3), datas.get(4));
        } else if (datas.size() == 6) {
            setLayout1(datas.get(0));
            setLayout3(datas.get(1), datas.get(2), datas.get(3));
            setLayout2(datas.get(4), datas.get(5));
        }
    }

    /**
     * All three items must be non-null, since setRecommend calls data.getCover() on each.
     */
    private void setLayout3(final RNRecommend data1, final RNRecommend data2, final RNRecommend data3) {
        layout3.setVisibility(View.VISIBLE);
        setRecommend(image2, data1);
        setRecommend(image3, data2);
        setRecommend(image4, data3);
    }

    private void setLayout2(final RNRecommend data1, final RNRecommend data2) {
        layout2.setVisibility(View.VISIBLE);
        setRecommend(image5, data1);
        setRecommend(image6, data2);
    }

    private void setLayout1(final RNRecommend data) {
        layout1.setVisibility(View.VISIBLE);
        setRecommend(image1, data);
    }

    /**
     * The click listener captures this item and reads onItemClickListener only when the image is
     * tapped, so a listener set later still gets the click. The image is loaded through Glide from
     * the URL ImageUrlUtils builds from the cover, cropped to fill the view.
     */
    private void setRecommend(ImageView view, final RNRecommend data) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(MainPageRecommendHolder.this, data);
                }
            }
        });
        Glide.with(getContext()).load(
                ImageUrlUtils.getCoverUrl(data.getCover())).centerCrop().into(
                view);
    }
}
