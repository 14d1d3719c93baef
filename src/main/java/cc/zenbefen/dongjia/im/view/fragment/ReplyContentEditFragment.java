/*
 * Edits the auto-reply greeting text and saves it through an AutoReplyViewModel shared with the
 * host activity. newInstance stores the starting text, which setupViews prefills while a live
 * counter shows its length out of 300. Save sends non-empty text tagged with a fresh request id.
 * Only a configLive result carrying that id is acted on: success closes the fragment and failure
 * toasts the error message.
 */
package cc.zenbefen.dongjia.im.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.viewmodel.AutoReplyViewModel;
import cc.zenbefen.dongjia.im.util.SimpleTextWatcher;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;

import java.util.Locale;
import java.util.UUID;

public class ReplyContentEditFragment extends BaseFragment {
    private static final String KEY_REPLY_CONTENT = "replyContent";

    public static ReplyContentEditFragment newInstance(String replyContent) {
        ReplyContentEditFragment fragment = new ReplyContentEditFragment();
        Bundle args = new Bundle();
        args.putString(KEY_REPLY_CONTENT, replyContent);
        fragment.setArguments(args);
        return fragment;
    }

    private String replyContent;
    private TextView saveView;
    private EditText contentEdit;
    private TextView countView;

    private String pendingRequestId;
    private AutoReplyViewModel viewModel;

    @Override
    protected void observeViewModels(ViewModelProvider viewModelProvider) {
        // The provider is scoped to the activity rather than the one passed in, so the ViewModel
        // and its configLive are shared with other screens of that activity; this is why results
        // are filtered by request id.
        viewModel = new ViewModelProvider(requireActivity()).get(AutoReplyViewModel.class);

        viewModel.configLive.observe(this, new NonNullObserver<AutoReplyViewModel.ConfigResult>() {
            @Override
            public void onValue(AutoReplyViewModel.ConfigResult setResult) {
                // A null id means no save has been sent yet. Results whose key differs belong to
                // other requests and are ignored.
                if (pendingRequestId == null || !pendingRequestId.equals(setResult.key)) {
                    return;
                }

                if (setResult.result.success) {
                    close();
                } else {
                    Toast.makeText(hostActivity(), setResult.result.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        // With a null bundle, replyContent stays null and the editor starts empty.
        if (savedInstanceState == null) {
            return;
        }

        replyContent = savedInstanceState.getString(KEY_REPLY_CONTENT);
    }

    @Override
    protected void createViewModels(ViewModelProvider viewModelProvider) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.im_fragment_reply_content_edit;
    }

    @Override
    protected void bindViews(View view) {
        setTitle("回复语内容编辑");

        saveView = view.findViewById(R.id.tvSave);
        contentEdit = view.findViewById(R.id.etContent);
        countView = view.findViewById(R.id.tvCount);
    }

    @Override
    protected void setupViews() {
        saveView.setOnClickListener(this::onSaveClick);

        contentEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                int len = s.length();
                // Locale.CHINA fixes the digit format. The counter only displays the length;
                // nothing here caps the input.
                countView.setText(String.format(Locale.CHINA, "%d/300", len));
            }
        });

        // The text is set after the watcher is attached so the counter reflects prefilled text,
        // for example 12 characters shows "12/300".
        if (!TextUtils.isEmpty(replyContent)) {
            contentEdit.setText(replyContent);
        }
    }

    private void onSaveClick(View view) {
        replyContent = contentEdit.getText().toString();

        if (TextUtils.isEmpty(replyContent)) {
            Toast.makeText(hostActivity(), "回复语内容不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each click makes a new id, so a late result from an earlier click no longer matches and
        // only the latest save can close or toast.
        pendingRequestId = UUID.randomUUID().toString();
        viewModel.setGreeting(pendingRequestId, replyContent);
    }

}
