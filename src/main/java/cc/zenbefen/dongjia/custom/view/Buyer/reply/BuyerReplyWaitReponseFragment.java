/*
 * Shows a submitted customization while it waits for the maker's reply. The view sets the status
 * text, the styling of one action button and a circular progress countdown from the order status
 * and the reply time left. customization is read once from the shared view model's
 * customizationDetail in initView. initListener then attaches the button handler, so it depends on
 * initView having found actionButton. A click either opens an urge confirmation, which calls
 * viewModel.urge and is answered through the observed urgeResult, or calls resubmit. The countdown
 * timer is cancelled in onDestroy.
 */
package cc.zenbefen.dongjia.custom.view.Buyer.reply;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.datamodel.Customization;
import cc.zenbefen.dongjia.custom.datamodel.MenInfo;
import cc.zenbefen.dongjia.custom.viewmodel.CustomizationViewModel;
import cc.zenbefen.dongjia.custom.widget.CircleProgressBar;
import cc.zenbefen.dongjia.custom.widget.MenInfoLayout;
import cc.zenbefen.dongjia.httpnew.response.Result2;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class BuyerReplyWaitReponseFragment extends BaseFragment {

    private CustomizationViewModel viewModel;
    /**
     * Snapshot taken in initView; bindStatus and onActionClick both read status and reply time
     * from it, and it is not refreshed when the view model changes.
     */
    private Customization customization;

    private CircleProgressBar progressBar;
    private TextView statusText;
    private TextView timeText;
    private MenInfoLayout menInfoLayout;
    private TextView actionButton;
    private View toolbar;

    /**
     * Null until startProgressCountdown runs; cleared in onDestroy so no tick touches views after
     * destroy.
     */
    private CountDownTimer countDownTimer;

    public static BuyerReplyWaitReponseFragment newInstance() {
        return new BuyerReplyWaitReponseFragment();
    }

    @Override
    protected void initSharedViewModel(ViewModelProvider vmProvider) {
        viewModel = vmProvider.get(CustomizationViewModel.class);
        viewModel.urgeResult.observe(this, this::onUrgeResult);
    }

    /**
     * A successful urge dims, disables and relabels the button so it cannot be pressed again. A
     * failure shows result.error.message and leaves the button enabled for another try.
     */
    private void onUrgeResult(Result2 result) {
        if (result.success) {
            Toast toast = Toast.makeText(getContext(), "催促成功！", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            actionButton.setAlpha(0.3f);
            actionButton.setEnabled(false);
            actionButton.setText("已催促");
        } else {
            Toast toast = Toast.makeText(getContext(), result.error.message, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_fragment_need_response;
    }

    @Override
    protected void initView(View root) {
        toolbar = root.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(toolbar, View.INVISIBLE);

        progressBar = root.findViewById(R.id.progress_bar);
        statusText = root.findViewById(R.id.tv_status);
        timeText = root.findViewById(R.id.tvTime);
        actionButton = root.findViewById(R.id.btn_action);

        menInfoLayout = root.findViewById(R.id.men_layout);

        // No null check: customizationDetail must already hold data when the view is created.
        customization = viewModel.customizationDetail.getValue().data;
        bindStatus(customization);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void bindStatus(Customization customization) {
        // Status 0 offers urging, 4 shows the cancelled look in red with a full progress bar, 1
        // shows a disabled already-urged button, and any other status gets a gray button with a
        // zeroed clock.
        if (customization.getOrder().getStatus() == 0) {
            statusText.setText("提交成功，请等待匠人回复");
            actionButton.setText("催促回复");
            actionButton.setTextColor(Color.parseColor("#333333"));
            actionButton.setBackgroundResource(R.drawable.custom_btn_radius_stroke_bg_gray);
        } else if (customization.getOrder().getStatus() == 4) {
            statusText.setText("匠人未回复，订单已自动取消");
            actionButton.setText("重新提交");
            timeText.setText(String.format("%02d:%02d:%02d", 0, 0, 0));
            progressBar.setProgress(100f);
            progressBar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE);
            actionButton.setTextColor(Color.parseColor("#F24646"));
            actionButton.setBackgroundResource(R.drawable.custom_btn_radius_stroke_bg_red);
        } else if (customization.getOrder().getStatus() == 1) {
            statusText.setText("提交成功，请等待匠人回复");
            actionButton.setAlpha(0.3f);
            actionButton.setText("已催促");
            actionButton.setEnabled(false);
            actionButton.setTextColor(Color.parseColor("#333333"));
            actionButton.setBackgroundResource(R.drawable.custom_btn_radius_stroke_bg_gray);
        } else {
            // Unlike status 4, this branch fills the progress but does not change its visibility.
            statusText.setText("提交成功，请等待匠人回复");
            actionButton.setText("催促回复");
            timeText.setText(String.format("%02d:%02d:%02d", 0, 0, 0));
            progressBar.setProgress(100f);
            actionButton.setTextColor(Color.parseColor("#333333"));
            actionButton.setBackgroundResource(R.drawable.custom_btn_radius_stroke_bg_gray);
        }
        // Checked after the status branches, so an expired reply window overrides their texts and
        // colours. onActionClick also treats status 0 with an expired window as a resubmit.
        if (this.customization.getReplyTimeLeft() > 1000L) {
            startProgressCountdown(customization.getReplyTimeLeft(), customization.getReplyTotalTime());
        } else {
            statusText.setText("匠人未回复，订单已自动取消");
            actionButton.setText("重新提交");
            timeText.setText(String.format("%02d:%02d:%02d", 0, 0, 0));
            progressBar.setProgress(100f);
            progressBar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE);
            actionButton.setTextColor(Color.parseColor("#F24646"));
            actionButton.setBackgroundResource(R.drawable.custom_btn_radius_stroke_bg_red);
        }
        // Maker info is bound last and does not depend on which branch ran.
        MenInfo menInfo = this.customization.getMenInfo();
        menInfoLayout.setData(getActivity(), menInfo.getAvatar(), menInfo.getName(), menInfo.getUid());
    }

    /**
     * Progress is the elapsed share of the total reply time. For example, total 60000 ms with
     * 15000 ms left gives a rate of 0.25 and a progress of 75.
     */
    private void startProgressCountdown(long remainedMillis, final long total) {
        countDownTimer = new CountDownTimer(remainedMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Casting total to float keeps the fraction; long division would give 0 whenever
                // time remains below the total.
                float finishedRate = millisUntilFinished / (float) total;
                progressBar.setProgress((1 - finishedRate) * 100);
                // The bar is made visible on the first tick if the layout left it INVISIBLE.
                if (progressBar.getVisibility() == View.INVISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE);
                }
                long finishedSeconds = millisUntilFinished / 1000;
                timeText.setText(String.format("%02d:%02d:%02d", finishedSeconds / 3600,
                        finishedSeconds % 3600 / 60, finishedSeconds % 60));
            }

            @Override
            public void onFinish() {
                // On expiry asks the view model to set status 1, reading the id from the intent
                // with a default of 0.
                viewModel.updateStatus(getActivity().getIntent().getLongExtra("customizationId", 0),
                        1);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void initViewModel(ViewModelProvider vmProvider) {

    }

    @Override
    protected void initListener() {
        // Needs actionButton from initView; one handler serves every status and decides what to do
        // at click time.
        actionButton.setOnClickListener(this::onActionClick);
    }

    /**
     * Status 0 within the reply window opens the urge confirmation. Status 4, or status 0 with
     * the window expired, resubmits. Any other status ignores the click.
     */
    private void onActionClick(View view) {
        VdsAgent.lambdaOnClick(view);
        if (customization.getOrder().getStatus() == 0 && customization.getReplyTimeLeft() > 1000L) {
            new AlertDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage("确定要催促匠人回复吗?")
                    .setPositiveButton("催促", this::onUrgeConfirmed)
                    .setNegativeButton("再等等", BuyerReplyWaitReponseFragment::dismissDialog)
                    .show();
        } else if (customization.getOrder().getStatus() == 4
                || customization.getOrder().getStatus() == 0) {
            viewModel.resubmit(getActivity().getIntent().getLongExtra("customizationId", -1));
        }
    }

    private void onUrgeConfirmed(DialogInterface dialog, int which) {
        VdsAgent.lambdaOnDialogClick(dialog, which);
        // Runs only after the user confirms in the dialog; the result comes back through
        // urgeResult.
        viewModel.urge(getActivity().getIntent().getLongExtra("customizationId", -1));
    }

    /**
     * Static because it uses no fragment state; it only closes the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        VdsAgent.lambdaOnDialogClick(dialog, which);
        dialog.dismiss();
    }
}
