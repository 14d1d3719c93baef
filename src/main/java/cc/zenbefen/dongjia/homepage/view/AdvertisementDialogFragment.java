/*
 * Shows a single pop-up advertisement image with a close button, records view and click events for
 * it, and on an image click opens the advertisement's link through Router before dismissing.
 * setAdvertisement stores the advertisement in a field and pushes it into a LiveData observed from
 * onCreate with the fragment as lifecycle owner, so a value set before the views exist is held and
 * delivered once the fragment is started, after onCreateView has assigned popImage and
 * closeButton. The field is what the click handlers and onResume read.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.homepage.datamodel.Advertisement;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.view.activity.dialog.manager.BaseOldBusinessDialogFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Pop-up advertisement dialog. The advertisement should be set before the user can click; if it is
 * missing (for example after the fragment is recreated) a click only dismisses the dialog.
 */
public class AdvertisementDialogFragment extends BaseOldBusinessDialogFragment {

    /**
     * Buffers the latest advertisement until the fragment's lifecycle lets the observer run;
     * setValue must be called on the main thread.
     */
    private MutableLiveData<Advertisement> advertisementLiveData = new MutableLiveData<>();

    private Advertisement advertisement;

    private ImageView popImage;
    private View closeButton;

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
        advertisementLiveData.setValue(advertisement);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        advertisementLiveData.observe(this, this::refreshAdvertisement);
    }

    /**
     * Runs only while the fragment is started, so the views from onCreateView exist; it expects a
     * non-null advertisement, as both loadImage and isCloseHidden dereference it.
     */
    private void refreshAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
        loadImage(this.advertisement);
        // A true isCloseHidden removes the close button from the layout with GONE; VdsAgent is
        // told of the same visibility.
        int visibility = this.advertisement.isCloseHidden() ? View.GONE : View.VISIBLE;
        closeButton.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(closeButton, visibility);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_pop_notice, container, false);
        popImage = root.findViewById(R.id.pop_img);
        closeButton = root.findViewById(R.id.iv_cancel);

        popImage.setOnClickListener(this::onAdClick);
        closeButton.setOnClickListener(this::onCloseClick);
        return root;
    }

    private void onAdClick(View v) {
        VdsAgent.lambdaOnClick(v);
        if (null != advertisement) {
            EventTracker.create().setPageName("click").addProperty("position", "pa_screen").addProperty("aid", advertisement.getId()).send();
            Router.getInstance().build(advertisement.getLinkUrl(), advertisement.getLinkExtra()).navigate(getActivity());
        }
        dismiss();
    }

    private void onCloseClick(View v) {
        VdsAgent.lambdaOnClick(v);
        if (null != advertisement) {
            EventTracker.create().setPageName("click").addProperty("position", "close").addProperty("aid", advertisement.getId()).send();
        }
        dismiss();
    }

    /**
     * Sends the "pop" event on every resume while an advertisement is set, so coming back to the
     * dialog counts again, and reloads the image into popImage.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != advertisement) {
            EventTracker.create().setPageName("pop").addProperty("aid", advertisement.getId()).send();
            loadImage(advertisement);
        }
    }

    /**
     * A null image URL leaves popImage as inflated; otherwise the image is loaded with a corner
     * radius of 4.0.
     */
    private void loadImage(Advertisement advertisement) {
        String img = advertisement.getImageUrl();
        if (null != img) {
            ImageLoader.with(popImage)
                    .load(img)
                    .roundCorners(4.0F)
                    .into(popImage);
        }
    }

    @Override
    protected int getWindowHeight(int dialogHeight) {
        return dialogHeight;
    }

    @Override
    protected int getWindowWidth(int dialogWidth) {
        return dialogWidth;
    }

    @Override
    protected float getDimAmount() {
        return .75f;
    }

}
