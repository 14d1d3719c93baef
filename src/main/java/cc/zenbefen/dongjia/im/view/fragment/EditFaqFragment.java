/*
 * Edits one question/answer pair for the auto-reply list through the AutoReplyViewModel shared via
 * the host activity. It adds a new pair when index is -1 and updates an existing one otherwise.
 * Saving checks both fields, tags the request with a fresh random UUID, and calls addReply or
 * updateReply. The configLive observer acts only on the result carrying that UUID: it closes the
 * screen on success and toasts the error otherwise. Text watchers keep counters shown as n/50 and
 * n/300.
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
import cc.zenbefen.dongjia.im.util.SimpleTextWatcher;
import cc.zenbefen.dongjia.im.viewmodel.AutoReplyViewModel;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;

import java.util.Locale;
import java.util.UUID;

public class EditFaqFragment extends BaseFragment {

    private static final String KEY_QUESTION = "question";
    private static final String KEY_ANSWER = "answer";
    private static final String KEY_INDEX = "index";

    private EditText questionInput;
    private EditText answerInput;
    private TextView saveButton;

    private TextView questionCountText;
    private TextView answerCountText;

    private String question;
    private String answer;
    /**
     * -1 means a new entry; any value above -1 is the position of the entry to update.
     */
    private int index = -1;

    /**
     * Null until the first save, so results that arrive earlier are ignored. Replacing it on each
     * save means only the latest save's result counts.
     */
    private String requestId;

    private AutoReplyViewModel viewModel;

    public static EditFaqFragment newInstance(String question, String answer, int index) {
        EditFaqFragment fragment = new EditFaqFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_QUESTION, question);
        bundle.putString(KEY_ANSWER, answer);
        bundle.putInt(KEY_INDEX, index);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void observeViewModel(ViewModelProvider provider) {
        viewModel = new ViewModelProvider(requireActivity()).get(AutoReplyViewModel.class);

        viewModel.configLive.observe(this, new NonNullObserver<AutoReplyViewModel.ConfigResult>() {
            @Override
            public void onValue(AutoReplyViewModel.ConfigResult value) {
                // The null check comes first, so results from other screens sharing configLive are
                // skipped before any save.
                if (requestId != null && requestId.equals(value.key)) {
                    if (value.result.success) {
                        finish();
                    } else {
                        Toast.makeText(getHostContext(), value.result.error.message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * With a null bundle nothing is read, so index stays -1 and the texts stay null.
     */
    @Override
    protected void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        question = savedInstanceState.getString(KEY_QUESTION);
        answer = savedInstanceState.getString(KEY_ANSWER);
        index = savedInstanceState.getInt(KEY_INDEX);
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_fragment_edit_faq;
    }

    @Override
    protected void initViews(View rootView) {
        setTitle("问题设置");
        questionInput = rootView.findViewById(R.id.etQuestion);
        answerInput = rootView.findViewById(R.id.etAnswer);
        saveButton = rootView.findViewById(R.id.tvSave);
        questionCountText = rootView.findViewById(R.id.tvQuestionCount);
        answerCountText = rootView.findViewById(R.id.tvAnswerCount);
    }

    @Override
    protected void bindListeners() {
        // The watchers are added before the inputs are prefilled, so prefilled text also updates
        // the counters.
        questionCountText.setText(String.format(Locale.CHINA, "%d/50", 0));
        answerCountText.setText(String.format(Locale.CHINA, "%d/300", 0));

        questionInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                questionCountText.setText(String.format(Locale.CHINA, "%d/50", editable.length()));
            }
        });

        answerInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                answerCountText.setText(String.format(Locale.CHINA, "%d/300", editable.length()));
            }
        });

        saveButton.setOnClickListener(this::onSaveClick);

        // Skipping empty texts covers the add case, where newInstance receives empty strings.
        if (!TextUtils.isEmpty(question)) {
            questionInput.setText(question);
        }

        if (!TextUtils.isEmpty(answer)) {
            answerInput.setText(answer);
        }
    }

    private void onSaveClick(View view) {
        question = questionInput.getText().toString();
        answer = answerInput.getText().toString();

        // Both parts are required, and a blank one sends nothing. TextUtils.isEmpty only rejects
        // null or zero length.
        if (TextUtils.isEmpty(question) || TextUtils.isEmpty(answer)) {
            Toast.makeText(getHostContext(), "问题/回答内容不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each attempt gets a new key, so a retry after a failure waits for its own result.
        requestId = UUID.randomUUID().toString();
        if (index > -1) {
            viewModel.updateReply(requestId, index, question, answer);
        } else {
            viewModel.addReply(requestId, question, answer);
        }
    }

    @Override
    protected void onViewModelReady(ViewModelProvider provider) {
    }
}
