/*
 * Shows and edits an auto-reply setup: an on/off switch, a reply text and a list of
 * question/answer rows, all backed by an AutoReplyViewModel scoped to the host activity.
 * bindListeners puts the screen into a locked default state. After that, each ConfigResult from
 * configLive either rebuilds the screen from the returned AutoReply or, on failure, resets the
 * switch and toasts the error. Clicks never change the views directly: toggling and deleting call
 * the view model, while editing and adding open ReplyContentEditFragment or EditFaqFragment in
 * fragmentContainer. A row's position in questionContainer is the index given to removeReply and
 * EditFaqFragment.
 */
package cc.zenbefen.dongjia.im.view.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.AutoReply;
import cc.zenbefen.dongjia.im.viewmodel.AutoReplyViewModel;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;

import java.util.List;

public class AutoReplySettingFragment extends BaseFragment {

    /**
     * Sent as the key with setEnabled and removeReply. The observer here never filters results by
     * key, so it reacts to every configLive result, including ones caused by EditFaqFragment
     * saves.
     */
    private final String tag = "AutoReplySetting";

    private TextView exampleText;
    private SwitchCompat autoReplySwitch;
    private TextView statusText;
    private TextView editReplyButton;
    private TextView replyContentText;
    private TextView addQuestionButton;
    private ViewGroup questionContainer;
    private Group emptyGroup;

    private AutoReplyViewModel viewModel;

    @Override
    protected void observeViewModel(ViewModelProvider provider) {
        // Activity scope rather than the given provider, so this screen and EditFaqFragment share
        // one view model and one configLive.
        viewModel = new ViewModelProvider(requireActivity()).get(AutoReplyViewModel.class);

        viewModel.configLive.observe(this, new NonNullObserver<AutoReplyViewModel.ConfigResult>() {
            @Override
            public void onValue(AutoReplyViewModel.ConfigResult value) {
                // success is checked first, so error is only read when success is false. A usable
                // result clears all rows and rebuilds them, so repeated results never duplicate
                // rows.
                if (value.result.success || value.result.error.code == 0) {
                    questionContainer.removeAllViews();
                    AutoReply autoReply = value.result.data;
                    // A null payload falls back to AutoReply.createDefault(), so there is still a
                    // status, content and FAQ list to render.
                    if (autoReply == null) {
                        autoReply = AutoReply.createDefault();
                    }

                    boolean stats = autoReply.isStatus();
                    String replyContent = autoReply.getContent();

                    List<AutoReply.FaqEntry> faqEntries = autoReply.getFaq();

                    autoReplySwitch.setChecked(stats);
                    statusText.setText(stats ? "已启用" : "未启用");
                    // Edit and add are enabled after any usable result, whatever stats says. Only
                    // bindListeners ever disables them.
                    showEnabledState();

                    // Null or empty content shows the same welcome text that bindListeners set,
                    // rather than a blank line.
                    if (TextUtils.isEmpty(replyContent)) {
                        showWelcomeContent();
                    } else {
                        replyContentText.setText(replyContent);
                    }

                    // Rows are inflated in list order, so a row's position equals its entry index
                    // in the FAQ list.
                    if (faqEntries == null || faqEntries.isEmpty()) {
                        showEmptyState();
                    } else {
                        emptyGroup.setVisibility(View.GONE);
                        for (AutoReply.FaqEntry entry : faqEntries) {
                            View view = createQuestionItem(entry.getQuestion(), entry.getAnswer());
                            questionContainer.addView(view);
                        }
                    }

                    // The switch stays disabled from bindListeners until the first usable result,
                    // so it cannot be toggled before the real state is known.
                    autoReplySwitch.setEnabled(true);
                } else {
                    // On failure the rows are left as they are. Only the switch is corrected.
                    switch (value.result.error.code) {
                        // For these two codes, a still-enabled view model is asked to turn
                        // auto-reply off. Otherwise the switch is just unchecked locally.
                        case 100220501:
                        case 100220502:
                            if (viewModel.isEnabled()) {
                                viewModel.setEnabled(tag, false);
                            } else {
                                autoReplySwitch.setChecked(false);
                            }
                            break;
                        default:
                            // Rolls the switch back to the view model's flag, undoing the visual
                            // toggle the click already made.
                            autoReplySwitch.setChecked(viewModel.isEnabled());
                            break;
                    }

                    Toast.makeText(getHostContext(), value.result.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewModel.loadConfig();
    }

    @Override
    protected void onViewModelReady(ViewModelProvider provider) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_fragment_auto_reply_setting;
    }

    @Override
    protected void initViews(View rootView) {
        setTitle("自动回复编辑");

        exampleText = rootView.findViewById(R.id.tvViewExample);
        autoReplySwitch = rootView.findViewById(R.id.switchButton);
        statusText = rootView.findViewById(R.id.tvStatus);
        editReplyButton = rootView.findViewById(R.id.tvEditReply);
        replyContentText = rootView.findViewById(R.id.tvReplyContent);
        addQuestionButton = rootView.findViewById(R.id.tvAddQuestion);
        questionContainer = rootView.findViewById(R.id.layoutQuestion);
        emptyGroup = rootView.findViewById(R.id.groupEmpty);
    }

    @Override
    protected void bindListeners() {
        autoReplySwitch.setEnabled(false);
        //disable by default
        showDisabledState();
        showEmptyState();
        showWelcomeContent();

        exampleText.setOnClickListener(this::openExample);
        autoReplySwitch.setOnClickListener(this::onSwitchClick);
        editReplyButton.setOnClickListener(this::onEditReplyClick);
        addQuestionButton.setOnClickListener(this::onAddQuestionClick);
    }

    private void openExample(View view) {
        Router2.from(getHostActivity())
                .go("dj://app/im/setting/autoReply/example");
    }

    /**
     * isChecked already reflects the click's toggle, so enabled is the newly requested state.
     */
    private void onSwitchClick(View view) {
        boolean enabled = autoReplySwitch.isChecked();

        viewModel.setEnabled(tag, enabled);
    }

    private void onEditReplyClick(View view) {
        // The displayed text, which may be the default welcome text, becomes the editor's starting
        // value.
        ReplyContentEditFragment fragment = ReplyContentEditFragment.newInstance(replyContentText.getText().toString());
        FragmentUtils.showFragment(getFragmentManager(), R.id.fragmentContainer, fragment, R.anim.im_slide_in_from_right, R.anim.im_no_anim, R.anim.im_no_anim, R.anim.im_slide_out_to_right, true, "ReplyContentEditFragment");
    }

    private void onAddQuestionClick(View view) {
        // When the limit is reached, a toast says so and the editor is not opened.
        if (!viewModel.canAddReply()) {
            Toast.makeText(getHostContext(), "你的关联问题设置已达上限，您可以重新编辑已有问题或删除不需要的问题重新创建。", Toast.LENGTH_SHORT).show();
            return;
        }

        // Empty texts with index -1 open EditFaqFragment in add mode, because it calls addReply
        // for any index not above -1.
        EditFaqFragment fragment = EditFaqFragment.newInstance("", "", -1);
        FragmentUtils.showFragment(getFragmentManager(), R.id.fragmentContainer, fragment, R.anim.im_slide_in_from_right, R.anim.im_no_anim, R.anim.im_no_anim, R.anim.im_slide_out_to_right, true, "EditFaqFragment");
    }

    private void showDisabledState() {
        statusText.setText("未启用");
        editReplyButton.setEnabled(false);
        editReplyButton.setTextColor(Color.parseColor("#CCCCCC"));
        addQuestionButton.setEnabled(false);
        addQuestionButton.setTextColor(Color.parseColor("#CCCCCC"));
    }

    private void showEnabledState() {
        editReplyButton.setEnabled(true);
        editReplyButton.setTextColor(Color.parseColor("#F24646"));
        addQuestionButton.setEnabled(true);
        addQuestionButton.setTextColor(Color.parseColor("#F24646"));
    }

    private void showWelcomeContent() {
        replyContentText.setText("欢迎光临~");
    }

    private void showEmptyState() {
        emptyGroup.setVisibility(View.VISIBLE);
    }

    /**
     * The listeners capture the row view rather than a fixed position, so the index is looked up
     * in questionContainer at click time.
     */
    private View createQuestionItem(String question, String answer) {
        LayoutInflater inflater = LayoutInflater.from(getHostContext());
        View view = inflater.inflate(R.layout.im_item_reply_question, questionContainer, false);

        TextView questionText = view.findViewById(R.id.tvQuestion);
        TextView answerText = view.findViewById(R.id.tvAnswer);
        ImageView editImage = view.findViewById(R.id.ivEdit);
        ImageView deleteImage = view.findViewById(R.id.ivDelete);

        questionText.setText(question);
        answerText.setText(answer);
        editImage.setOnClickListener((v) -> onEditQuestion(questionText, answerText, view, v));
        deleteImage.setOnClickListener((v) -> onDeleteQuestion(view, v));

        return view;
    }

    /**
     * The editor starts from the row's displayed texts, and the row's current position becomes the
     * index for updateReply.
     */
    private void onEditQuestion(TextView questionView, TextView answerView, View container, View view) {
        String question = questionView.getText().toString();
        String answer = answerView.getText().toString();
        int index = questionContainer.indexOfChild(container);

        EditFaqFragment fragment = EditFaqFragment.newInstance(question, answer, index);
        FragmentUtils.showFragment(getFragmentManager(), R.id.fragmentContainer, fragment, R.anim.im_slide_in_from_right, R.anim.im_no_anim, R.anim.im_no_anim, R.anim.im_slide_out_to_right, true, "EditFaqFragment");
    }

    /**
     * The index is fixed when the dialog is built, not when the user confirms.
     */
    private void onDeleteQuestion(View container, View view) {
        int index = questionContainer.indexOfChild(container);
        showDeleteConfirm(index);
    }

    private void showDeleteConfirm(int index) {
        new AlertDialog.Builder(getHostContext(), R.style.Base_Dialog_Center)
                .setMessage("是否确认删除该问题")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", (dialog, which) -> deleteQuestion(index, dialog, which))
                .show();
    }

    /**
     * The row stays on screen until the next configLive result rebuilds the list.
     */
    private void deleteQuestion(int index, DialogInterface dialog, int which) {
        viewModel.removeReply(tag, index);
    }
}
