/*
 * Dialog that shows a one-time pop-up picture with a close button and sends tracking events for
 * its display and clicks. Tapping the picture routes to the pop-up's jump target. The model
 * travels in the fragment arguments and is restored in onCreate. It reaches the views through a
 * LiveData observed with the fragment as lifecycle owner, so binding waits until the fragment is
 * started and its views exist.
 */
package cc.zenbefen.dongjia.homepage.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.OneTimePopWindow;
import cc.zenbefen.dongjia.homepage.view.fragment.BaseOldBusinessDialogFragment;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.rose.EventTracker;

public class OneTimePopWindowDialogFragment extends BaseOldBusinessDialogFragment {
    public static final String MODEL_KEY = "model";

    private OneTimePopWindow window;
    private ImageView popImage;
    private View closeButton;

    /**
     * Holds the model for binding. It stays empty when no model could be restored, and bindWindow
     * then never runs.
     */
    private MutableLiveData<OneTimePopWindow> windowLiveData = new MutableLiveData<>();

    /**
     * Storing the model as a Parcelable argument lets it survive the system recreating the
     * fragment.
     */
    public static OneTimePopWindowDialogFragment newInstance(OneTimePopWindow window) {
        OneTimePopWindowDialogFragment dialog = new OneTimePopWindowDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(MODEL_KEY, window);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreModel(savedInstanceState);
        if (window != null) {
            windowLiveData.setValue(this.window);
        }
        // LiveData delivers to an observer only once its owner is started, which comes after
        // onCreateView. So closeButton is already set when bindWindow reads it.
        windowLiveData.observe(this, this::bindWindow);
    }

    private void bindWindow(OneTimePopWindow window) {
        this.window = window;
        loadImage(this.window);
        // The close button is removed from the layout when the model disables it, and shown
        // otherwise.
        closeButton.setVisibility(this.window.isButtonDisable() ? View.GONE : View.VISIBLE);
    }

    /**
     * Saved state wins: the arguments are read only when saved state holds no model.
     */
    private void restoreModel(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(MODEL_KEY)) {
            this.window = savedInstanceState.getParcelable(MODEL_KEY);
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                this.window = arguments.getParcelable(MODEL_KEY);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homepage_dialog_pop_notice, container, false);
        popImage = view.findViewById(R.id.pop_img);
        closeButton = view.findViewById(R.id.iv_cancel);
        popImage.setOnClickListener(this::onImageClick);
        closeButton.setOnClickListener(this::onCloseClick);
        return view;
    }

    private void onImageClick(View v) {
        // The click event records the picture tap. The router then opens the model's jump target
        // from the host activity, and the dialog is dismissed last.
        EventTracker.create()
                .setPageName("click")
                .addProperty("position", "pa_screen")
                .addProperty("type", "onetime")
                .send();
        Router.getInstance()
                .to(window.getJumpType(), window.getJumpAddr())
                .with(this.getActivity());
        dismiss();
    }

    private void onCloseClick(View v) {
        EventTracker.create()
                .setPageName("click")
                .addProperty("position", "close")
                .addProperty("type", "onetime")
                .send();
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume with a model sends another display event and reloads the picture.
        if (window != null) {
            EventTracker.create()
                    .setPageName("pop")
                    .addProperty("type", "onetime")
                    .send();
            loadImage(window);
        }
    }

    private void loadImage(OneTimePopWindow window) {
        String picUrl = window.getPicUrl();
        // A null picture URL leaves the image view as it is. Otherwise the picture is loaded with
        // rounded corners of radius 4.0.
        if (picUrl != null) {
            ImageLoader.with((View) popImage)
                    .load(picUrl)
                    .roundCorners(4.0f)
                    .into(popImage);
        }
    }

    @Override
    protected float getDimAmount() {
        return 0.75f;
    }

    @Override
    protected int getLayoutWidth(int width) {
        return width;
    }

    @Override
    protected int getLayoutHeight(int height) {
        return height;
    }
}
