/*
 * Shows a full-size pop-up advertisement image with a close control, on the dialog base class that
 * sizes the window in onStart. The config can arrive through setAdvertisement before or after the
 * view exists. It is kept in a field and also pushed into a LiveData that onCreate observes, so
 * showAdvertisement runs once the fragment is started and the views are inflated. onResume reports
 * a display event and reloads the image. A tap on the image reports a click, jumps to the
 * configured target and dismisses, while the close control reports its own event and dismisses.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.PopWindowConfig;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.rose.EventTracker;

public class AdvertisementDialogFragment extends BaseOldBusinessDialogFragment {
    private ImageView popImage;
    /**
     * Last config received; the click handlers and onResume read it and do nothing while it is
     * null.
     */
    private PopWindowConfig advertisement;
    private View cancelView;
    /**
     * LiveData keeps only the latest value, so a config set before onCreate is still delivered
     * once the observer attaches and the fragment starts.
     */
    private MutableLiveData<PopWindowConfig> advertisementLiveData = new MutableLiveData<>();

    /**
     * Stores the config at once so the click handlers see it even before the observer fires, then
     * posts it to the LiveData; setValue must be called on the main thread.
     */
    public void setAdvertisement(PopWindowConfig advertisement) {
        this.advertisement = advertisement;
        advertisementLiveData.setValue(advertisement);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The owner is the fragment itself, not its view lifecycle, so the observer stays
        // registered across view recreation and delivers only while the fragment is started, after
        // onCreateView has filled popImage and cancelView.
        advertisementLiveData.observe(this, this::showAdvertisement);
    }

    private void showAdvertisement(PopWindowConfig advertisement) {
        this.advertisement = advertisement;
        loadImage(advertisement);
        // Visibility is set in both directions on every delivery, so a later config can bring a
        // hidden close control back.
        cancelView.setVisibility(this.advertisement.isButtonDisable() ? View.GONE : View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homepage_dialog_pop_notice, container, false);

        popImage = view.findViewById(R.id.pop_img);
        cancelView = view.findViewById(R.id.iv_cancel);

        popImage.setOnClickListener(this::onImageClick);
        cancelView.setOnClickListener(this::onCancelClick);

        return view;
    }

    @Override
    protected int getLayoutWidth(int maxWidth) {
        return maxWidth;
    }

    @Override
    protected int getLayoutHeight(int maxHeight) {
        return maxHeight;
    }

    @Override
    protected float getDimAmount() {
        // Dims the content behind the dialog by 75 percent; the base default is 0, which means no
        // dimming.
        return 0.75f;
    }

    private void onImageClick(View v) {
        // Without a config there is no jump target, and without an activity the router has nothing
        // to navigate from.
        if (advertisement == null || getActivity() == null) return;

        EventTracker.create().setPageName("click")
                .addProperty("position", "pa_screen")
                .addProperty("aid", advertisement.getAid())
                .send();

        Router.getInstance()
                .buildJump(advertisement.getJumpType(), advertisement.getJumpAddr())
                .navigate(getActivity());
        // Dismisses only after navigation has been started from the still-attached activity.
        dismiss();
    }

    private void onCancelClick(View v) {
        if (advertisement == null) {
            return;
        }

        EventTracker.create().setPageName("click")
                .addProperty("position", "close")
                .addProperty("aid", advertisement.getAid())
                .send();

        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (advertisement != null) {
            EventTracker.create()
                    .setPageName("pop")
                    .addProperty("aid", advertisement.getAid())
                    .send();
            // Loads the image again on every resume, even when the observer has already filled it
            // for the same config.
            loadImage(advertisement);
        }
    }

    private void loadImage(PopWindowConfig advertisement) {
        String url = advertisement.getPic();
        // A null picture URL leaves the image view as the layout defines it.
        if (url != null) {
            ImageLoader.with((View) popImage).load(url)
                    .roundCorners(4f)
                    .into(popImage);
        }
    }
}
