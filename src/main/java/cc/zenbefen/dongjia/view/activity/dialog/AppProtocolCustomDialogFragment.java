/*
 * Shows a non-cancelable two-button dialog whose title, body and button labels are set through
 * chained setters, before or after it is shown. Each setter writes a LiveData that onCreate
 * observes with the fragment as lifecycle owner. A value set early is held and applied to its
 * TextView only once the fragment is started, after onViewCreated has looked the views up. A
 * button tap disables that button and hands the fragment to the matching listener, which decides
 * whether to dismiss. With no listener, a dialog restored from saved state dismisses itself.
 */
package cc.zenbefen.dongjia.view.activity.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.homepage.view.fragment.BaseHomepageDialogFragment;

public class AppProtocolCustomDialogFragment extends BaseHomepageDialogFragment {


    /**
     * Callback for a button tap; it receives this fragment so the caller can dismiss it or keep it
     * open.
     */
    public interface ButtonListener {
        void onButtonClick(DialogFragment fragment);
    }

    /**
     * These holders outlive the views: setValue may run before onCreateView, and LiveData keeps
     * the latest value until an observer is active.
     */
    private MutableLiveData<String> titleText = new MutableLiveData<>();
    private MutableLiveData<String> contentText = new MutableLiveData<>();
    private MutableLiveData<String> rightButtonText = new MutableLiveData<>();
    private MutableLiveData<String> leftButtonText = new MutableLiveData<>();
    /**
     * Listeners are plain fields, not saved state, so a fragment the system recreates through the
     * no-argument constructor has both set to null.
     */
    private ButtonListener rightListener;
    private ButtonListener leftListener;
    /**
     * True when onCreate got a saved-state bundle, meaning this instance was recreated; the click
     * handlers use it to dismiss when no listener exists.
     */
    private boolean restored;
    private TextView contentView;
    private TextView titleView;
    private TextView rightButton;
    private TextView leftButton;

    /**
     * The fragment framework calls this public no-argument constructor when it recreates the
     * dialog, so configuration goes through the setters instead.
     */
    public AppProtocolCustomDialogFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set here so that it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.Dialog_Homepage_Protocol);
        super.onCreate(savedInstanceState);
        // Back press and outside taps cannot close it, so only a button can.
        setCancelable(false);
        restored = savedInstanceState != null;

        // Observers tied to this fragment's lifecycle fire only while it is at least started,
        // which comes after onViewCreated, so the views are assigned when applyText runs. Example:
        // setTitle("A") called before show() is stored, then applied once the dialog starts.
        titleText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                applyText(s);
            }

            private void applyText(String s) {
                titleView.setText(s);
            }
        });
        contentText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                applyText(s);
            }

            private void applyText(String s) {
                contentView.setText(s);
            }
        });
        rightButtonText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                applyText(s);
            }

            private void applyText(String s) {
                rightButton.setText(s);
            }

        });

        leftButtonText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                applyText(s);
            }

            private void applyText(String s) {
                leftButton.setText(s);
            }
        });
    }


    public AppProtocolCustomDialogFragment setTitle(String s) {
        // LiveData.setValue must run on the main thread; returning this allows chains such as
        // setTitle(t).setContent(c).
        titleText.setValue(s);
        return this;
    }

    public AppProtocolCustomDialogFragment setContent(String s) {
        contentText.setValue(s);
        return this;
    }

    /**
     * Label and listener are set together; with a null listener, a tap dismisses only on a
     * restored dialog.
     */
    public AppProtocolCustomDialogFragment setRightButton(String s, ButtonListener listener) {
        rightButtonText.setValue(s);
        this.rightListener = listener;
        return this;
    }

    public AppProtocolCustomDialogFragment setLeftButton(String s, ButtonListener listener) {
        leftButtonText.setValue(s);
        this.leftListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_app_protocol_custom, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentView = view.findViewById(R.id.tvContent);
        titleView = view.findViewById(R.id.title);

        rightButton = view.findViewById(R.id.btnRight);
        // The handlers read the listener at click time, so a listener set after the view exists
        // still applies.
        rightButton.setOnClickListener(this::onRightClick);
        leftButton = view.findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(this::onLeftClick);

    }

    private void onRightClick(View view) {
        // Disabled first so a quick second tap cannot run the listener twice; nothing here enables
        // it again.
        rightButton.setEnabled(false);
        if (this.rightListener != null) {
            rightListener.onButtonClick(this);
        } else if (restored) {
            dismiss();
        }
    }

    /**
     * Same steps as onRightClick, for the left button and its own listener.
     */
    private void onLeftClick(View view) {
        leftButton.setEnabled(false);
        if (this.leftListener != null) {
            leftListener.onButtonClick(this);
        } else if (restored) {
            dismiss();
        }
    }
}
