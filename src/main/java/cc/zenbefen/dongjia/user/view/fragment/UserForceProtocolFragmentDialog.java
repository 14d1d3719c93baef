/*
 * Runs a blocking agreement flow over the items held by the CollectionManager singleton, one
 * protocol per dialog. show() opens the dialog only while the collection is non-empty, and calls
 * the callback at once otherwise. onResume binds the collection's first item, loading its URL into
 * an embedded web fragment. Agreeing asks the manager to delete that item, passing this dialog as
 * the contract view. onFinished then dismisses and calls show() again, so the next item gets a
 * fresh dialog, and onAgreed fires once nothing is left.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.LinkItem;
import cc.zenbefen.dongjia.user.util.CollectionManager;
import cc.zenbefen.dongjia.user.util.UserContract;
import cc.zenbefen.dongjia.web.view.fragment.WebViewManagerX;
import cc.zenbefen.dongjia.web.widgets.NestedWebView;

public class UserForceProtocolFragmentDialog extends DialogFragment implements DialogInterface.OnKeyListener, UserContract.ContractView<CollectionManager> {
    TextView titleView;
    TextView serviceView;
    View submitButton, progressView;
    CheckBox agreeCheckBox;
    WebViewManagerX webViewManager;
    NestedWebView webView;
    /**
     * Item currently on screen; set in bindProtocol and passed to deleteItem when the user agrees.
     */
    LinkItem protocol;
    /**
     * Set only by show(), never from arguments, so a dialog re-created by the system has no
     * callback and notifyCallback does nothing.
     */
    ForceProtocolCallback callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Base_Dialog_Center_DimEnabled);
    }

    /**
     * Returns quietly, without calling the callback, when the activity is not a FragmentActivity,
     * since there is no manager to show the dialog with.
     */
    public static void show(Activity activity, ForceProtocolCallback callback){
        FragmentManager fragmentManager = null;
        if(activity instanceof FragmentActivity){
            fragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
        }
        if(null == fragmentManager) {
            return;
        }
        // An empty collection or a destroyed manager both fall through to calling onAgreed
        // directly, so callers continue without any dialog.
        if(!CollectionManager.getInstance().isEmpty() && !fragmentManager.isDestroyed()) {
            UserForceProtocolFragmentDialog fragment = new UserForceProtocolFragmentDialog();
            fragment.callback = callback;
            fragment.show(fragmentManager, "ForceProtocolFragment");
        }else{
            if(null != callback){
                callback.onAgreed();
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The dialog cannot be closed by outside touches or cancel. Together with onKey consuming
        // back, the only exits are agreeing or running out of items.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(this);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment_force_protocol, container, false);
        titleView = view.findViewById(R.id.title);
        submitButton = view.findViewById(R.id.btn_submit);
        agreeCheckBox = view.findViewById(R.id.check_agree);
        serviceView = view.findViewById(R.id.service);
        webView = view.findViewById(R.id.webView);
        progressView = view.findViewById(R.id.progress);

        view.findViewById(R.id.btn_submit).setOnClickListener(this::onSubmitClicked);
        view.findViewById(R.id.service).setOnClickListener(this::onServiceClicked);

        // Trailing text with a clickable blue, non-underlined span. The click listener on the same
        // view also opens online service.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("如有疑问，请联系  ");
        SpannableString serviceStr = new SpannableString( "在线客服");
        serviceStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openOnlineService();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#4990E2"));
            }
        }, 0, serviceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(serviceStr);

        serviceView.setText(spannableStringBuilder);
        // Submit is only enabled while the box is checked, and bindProtocol unchecks it for every
        // newly bound item.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                submitButton.setEnabled(isChecked);
            }
        });
        agreeCheckBox.setChecked(false);
        // The manager is kept across view re-creation, and the transaction re-attaches it into the
        // layout's container under a fixed tag.
        if(null == webViewManager){
            webViewManager = WebViewManagerX.newInstance(webView);
        }
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, webViewManager, "webfragment")
                .commit();

        return view;
    }

    private void onSubmitClicked(View view) {
        agree();
    }

    private void onServiceClicked(View view) {
        openOnlineService();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds on every resume, so the dialog always reflects the collection's current first
        // item.
        bindProtocol(CollectionManager.getInstance().getFirstItem());
    }

    public void agree(){
        // Completion comes back through the ContractView methods below, in particular onFinished.
        CollectionManager.getInstance().deleteItem(this, protocol);
    }

    public void openOnlineService(){
        Router.getInstance().build(Long.parseLong("17")).start(getActivity());
    }

    @Override
    public boolean isActive() {
        // Only reported active while attached and visible, so a dismissed or hidden dialog reads
        // as inactive.
        return isAdded() && isVisible();
    }

    @Override
    public void showLoading() {
        // Blocks submit clicks and shows progress while a request is pending. hideLoading reverses
        // both.
        submitButton.setClickable(false);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void hideLoading() {
        submitButton.setClickable(true);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onFinished() {
        // Re-entering show() either opens a new dialog for the next remaining item or, once the
        // collection is empty, calls onAgreed.
        dismiss();
        show(getActivity(), callback);
    }

    private void bindProtocol(LinkItem protocol) {
        if (protocol != null) {
            agreeCheckBox.setChecked(false);
            this.protocol = protocol;
            titleView.setText(protocol.getTitle());
            webViewManager.requestUrl(protocol.getUrl());
        } else {
            // No item left: the dialog closes and the callback is told agreement is complete.
            dismiss();
            notifyCallback();
        }
    }

    private void notifyCallback(){
        if(null != callback){
            callback.onAgreed();
        }
    }

    @Override
    public void showData(CollectionManager model) {

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes back presses so the dialog stays up; all other keys keep their default
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    /**
     * Called once no protocol remains to be agreed to, whether immediately from show() or after
     * the last item is removed.
     */
    public interface ForceProtocolCallback {
        void onAgreed();
    }
}
