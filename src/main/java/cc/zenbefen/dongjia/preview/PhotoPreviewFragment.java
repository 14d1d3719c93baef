/*
 * Shows a list of photo paths in a swipeable pager with a "position/count" label. Callers pass in
 * photos, a start position and a click listener through setters. These are kept in fields and
 * either pushed into an existing adapter or applied when onCreate builds one. onCreateView
 * attaches the adapter, jumps to the stored position and keeps currentPosition and the label in
 * step with swipes. The photo list is written to the saved state under "photos".
 */
package cc.zenbefen.dongjia.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.libmodule.ui.DJBaseFragment;
import cc.zenbefen.dongjia.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewFragment extends DJBaseFragment {
    private ViewPager              viewPager;
    private TextView               pageCounter;
    private PhotoPagerAdapter      adapter;
    private List<String>           photos;
    /**
     * Index of the page on show; onCreateView reads it to pick the first page, and each page
     * selection updates it.
     */
    private int                    currentPosition = 0;
    private PhotoPagerAdapter.OnItemClickListener listener;

    // 必须设置才能显示
    public void setPhotos(List<String> photos) {
        this.photos = photos;
        // A new list always starts again at the first page.
        this.currentPosition = 0;
        if (adapter != null) {
            adapter.setData(photos);
            adapter.notifyDataSetChanged();
        }
    }

    public void setCurrentPosition(int currentPosition) {
        // Negative values become 0. The value only moves the pager if onCreateView runs after this
        // call.
        this.currentPosition = currentPosition >= 0 ? currentPosition : 0;
    }

    public void setListener(PhotoPagerAdapter.OnItemClickListener listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    public PhotoPreviewFragment() {
        adapter = new PhotoPagerAdapter();
    }

    private int getPhotoCount() {
        // A null list counts as zero photos.
        return this.photos == null ? 0 : this.photos.size();
    }

    private void updatePageCounter(int position, int count) {
        // The label is blanked whenever StringUtils.isEmpty reports the photo list empty.
        if (StringUtils.isEmpty(this.photos)) {
            pageCounter.setText("");
            return;
        }
        // The label is one-based, so position 0 of 5 photos reads "1/5".
        pageCounter.setText(String.format("%d/%d", position + 1, count));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photos = savedInstanceState.getStringArrayList("photos");
        }
        // Built from the photos and listener the setters stored earlier; photos restored from the
        // bundle replace those.
        adapter = new PhotoPagerAdapter();
        adapter.setData(photos);
        adapter.setOnItemClickListener(listener);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photos != null) {
            // Copied into an ArrayList so the bundle gets a serializable list.
            outState.putSerializable("photos", new ArrayList<String>(photos));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.gallery_image_fragment_preview, container, false);
        pageCounter = view.findViewById(R.id.page_counter);
        viewPager = view.findViewById(R.id.viewpager_photo_view);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updatePageCounter(currentPosition, getPhotoCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(currentPosition);
        // The label for the first page is set here; onPageSelected sets it on later swipes.
        updatePageCounter(currentPosition, getPhotoCount());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter before the view goes away.
        viewPager.setAdapter(null);
        super.onDestroyView();
    }
}
