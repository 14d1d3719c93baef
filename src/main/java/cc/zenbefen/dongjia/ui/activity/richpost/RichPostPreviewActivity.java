/*
 * Shows a preview of a rich post draft and follows it through publishing. onCreate binds
 * PublishRichPostService, reads the draft from the intent, builds the view holders and wires the
 * listeners. loadDraftState then registers a local broadcast receiver and maps the draft's stored
 * state onto the screen. Publishing goes through PostPublisher, which then starts the service with
 * the draft. The service's broadcasts, matched by cid, drive updateUiState, and progressHandler
 * polls the upload task every 500 ms while publishing. A success broadcast opens the detail screen
 * and finishes this one.
 */
package cc.zenbefen.dongjia.ui.activity.richpost;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AlertDialog;
import android.view.Gravity;
import android.view.View;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.base.widgets.adapter.OptionListAdapter;
import cc.zenbefen.dongjia.database.greendao.RichPostDraft;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.network.response.RichPostResponse;
import cc.zenbefen.dongjia.service.PublishRichPostService;
import cc.zenbefen.dongjia.service.UploadRichPostTask;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.publish.PublishRichPostAcitivity;

import com.common.util.net.NetworkUtils;
import com.zenbefen.dongjia.playmanager.AudioPlayerHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RichPostPreviewActivity extends BaseActivity {

    public final static String EXTRA_DRAFT = "draft";
    public final static String EXTRA_DRAFT_DELETE = "draftDelete";
    public final static String EXTRA_CANCEL_DRAFT = "cancelDraft";
    public static final String EXTRA_SHOW_MORE = "showMore";

    /**
     * UI states. FAILED, PUBLISHING and SUCCESS have the same numbers as the draft's stateValue
     * (1, 2, 3) and as the "intent_key_state" broadcast extra, so both can be passed straight to
     * updateUiState.
     */
    protected static final int STATE_DRAFT = 0;
    protected static final int STATE_PUBLISHING = 2;
    protected static final int STATE_FAILED = 1;
    protected static final int STATE_SUCCESS = 3;

    View toolbar;

    View rootLayout;

    StatusBarHolder statusBar;

    TitleBarHolder titleBar;

    RichPostListHelper header;

    CraftsmanInfoHolder craftsmanInfo;

    BottomBarHolder bottomBar;

    View backButton;

    RichPostDraft draft;

    boolean showMore = false;

    /**
     * Non-null only while the cancel dialog is open. Its dismiss listener clears it, so
     * showCancelPublishDialog never stacks a second one.
     */
    AlertDialog cancelDialog;

    /**
     * Non-null only while the mobile-data confirm dialog is open. It is cleared on dismiss.
     */
    Dialog confirmDialog;

    BroadcastReceiver uploadReceiver;

    /**
     * Null until onServiceConnected runs and again after a disconnect, so every caller checks it
     * before use.
     */
    PublishRichPostService publishService;

    /**
     * Set from bindService's return value and again on connect, and cleared only in
     * unbindPublishService. onServiceDisconnected leaves it true because the binding stays
     * registered with the system until unbindService is called.
     */
    boolean serviceBound = false;

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBound = true;
            PublishRichPostService.ServiceBinder serviceBinder = (PublishRichPostService.ServiceBinder) service;
            publishService = serviceBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            publishService = null;
        }
    };

    /**
     * Creates and registers the receiver only once. Broadcasts with another action or another
     * draft's cid are ignored. A missing state extra defaults to 0, which updateUiState treats as
     * a plain draft. A success state first updates the UI and then leaves through jumpToDetail.
     */
    public void registerUploadReceiver() {
        if (uploadReceiver == null) {
            uploadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (StringUtils.equals(intent.getAction(), "cc.zenbefen.dongjia.PublishRichPostService.ACTION_UPLOADING")) {
                        if (StringUtils.equals(intent.getStringExtra("intent_key_cid"), draft.getCid())) {
                            int state = intent.getIntExtra("intent_key_state", 0);
                            updateUiState(state);
                            if (state == STATE_SUCCESS)
                                jumpToDetail();
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cc.zenbefen.dongjia.PublishRichPostService.ACTION_UPLOADING");
            LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, intentFilter);
        }
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running. If the bind fails, serviceBound
     * stays false, so a later call tries again.
     */
    public void bindPublishService() {
        if (!serviceBound) {
            Intent intent = new Intent(this, PublishRichPostService.class);
            serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * Unbinds only while a bind is held, since serviceBound is set when bindService
     * succeeds.
     */
    public void unbindPublishService() {
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Opens the published post by its pid. RESULT_OK tells the caller something changed, and the
     * activity then finishes.
     */
    public void jumpToDetail() {
        bottomBar.cancelButton.setVisibility(View.GONE);
        Intent intent = new Intent(RichPostPreviewActivity.this,
                RichPostDetailActivity.class);
        intent.putExtra("pid", draft.getPid());
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Called from onDestroy to stop updates to views that are about to go away.
     */
    public void unregisterUploadReceiver() {
        if (uploadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops audio playback when the screen leaves the foreground.
        AudioPlayerHelper.pause();
    }

    @Override
    public void onBackPressed() {
        // A true result means the audio player consumed the back press, so the activity stays
        // open.
        if (AudioPlayerHelper.handleBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued progress poll so the handler stops touching this activity's views after
        // destruction.
        progressHandler.removeMessages(1);
        unregisterUploadReceiver();
        header.release(this);
        unbindPublishService();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is bound first so publishService has a chance to be connected before the
        // user taps publish or cancel.
        bindPublishService();

        // The draft must be read before initViews, because header.setDraft and every later step
        // dereference it.
        draft = (RichPostDraft) getIntent().getSerializableExtra(EXTRA_DRAFT);

        showMore = getIntent().getBooleanExtra(EXTRA_SHOW_MORE, false);
        // setContentView must come before initViews, because the findView lookups need the
        // inflated layout.
        setContentView(R.layout.activity_rich_post_preview);

        initViews();
        initListeners();
        loadDraftState();
    }

    public void initViews() {
        toolbar = findView(R.id.toolbar);

        rootLayout = findView(R.id.root_layout);

        statusBar = new StatusBarHolder(findView(R.id.layout_status_bar));

        titleBar = new TitleBarHolder(findView(R.id.layout_title_bar));

        bottomBar = new BottomBarHolder(findView(R.id.layout_bottom));

        backButton = findView(R.id.btn_bottom_back);

        header = new RichPostListHelper(findView(R.id.recyclerView_header));

        header.setDraft(draft);

        craftsmanInfo = new CraftsmanInfoHolder(findView(R.id.layout_craftsman_info));
    }

    public void initListeners() {

        // Retry in the status bar and the title bar's publish button both go through
        // onPublishClicked, so both get the same Wi-Fi check.
        statusBar.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPublishClicked();
            }
        });

        titleBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPublishClicked();
            }
        });

        bottomBar.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirm(draft);
            }
        });

        bottomBar.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelPublishDialog();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void loadDraftState() {
        // The receiver is registered before the state is read, so a broadcast that arrives from
        // now on is not missed.
        registerUploadReceiver();
        try {
            // Looks the draft up in the database by uid and cid. The screen state still comes from
            // the intent's copy, not from dbDraft.
            RichPostDraft dbDraft = RichPostDraft.query(this, draft.getUid(), draft.getCid());
            if (dbDraft != null) {
                updateUiState(toUiState(draft));
            } else {
                Intent intent = new Intent(this, RichPostDetailActivity.class);
                intent.putExtra("pid", draft.getPid());
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            updateUiState(toUiState(draft));
        }

        // Debug builds only: a long press on the bottom bar shows the service's debug info,
        // provided the service is connected.
        if (ZenbeFenApplication.isDebug(this)) {
            bottomBar.getView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (publishService != null)
                        publishService.showDebugInfo(RichPostPreviewActivity.this);
                    return true;
                }
            });
        }
    }

    /**
     * Bottom sheet of options. Position 0 reopens the draft in the editor and closes this screen.
     * Any other position asks to delete. The cancel footer just dismisses the sheet.
     */
    private void showMoreDialog(final RichPostDraft draft) {
        OptionListAdapter adapter = new OptionListAdapter(this);
        adapter.setItems(getResources().getStringArray(R.array.dialog_rich_post_preview_more));
        DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setAdapter(adapter)
                .setInAnimation(R.anim.abc_slide_in_bottom)
                .setOutAnimation(R.anim.abc_slide_out_bottom)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setFooter(R.layout.item_sheet_cancel)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                    }
                }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                dialog.dismiss();
                if (position == 0) {
                    Intent intent = new Intent(RichPostPreviewActivity.this,
                            PublishRichPostAcitivity.class);
                    intent.putExtra(EXTRA_DRAFT, draft);
                    startActivity(intent);
                    finish();
                } else {
                    showDeleteConfirm(draft);
                }
            }
        }).setContentBackgroundResource(R.color.white).create().show();
    }

    /**
     * Deletion happens only after the positive button. The negative button has no listener, so it
     * only closes the dialog.
     */
    public void showDeleteConfirm(final RichPostDraft draft) {
        litesuits.common.utils.DialogUtil.dialogBuilder(this, R.string.dialog_title, R.string.Dialog_Message_RichPostPreview_Delete)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteDraft(draft);
                    }
                }).setNegativeButton(R.string.dialog_cancel, null).show();
    }

    /**
     * Removing message 1 first keeps at most one polling chain alive. Only the PUBLISHING branch
     * schedules it again. For example, state 2 shows cancel, hides delete, reveals the status bar
     * and polls after 500 ms. State 3 fixes progress at 100 and stops polling.
     */
    public void updateUiState(int state) {
        // message 1 refreshes the upload progress
        progressHandler.removeMessages(1);

        switch (state) {
            case STATE_FAILED:
                bottomBar.cancelButton.setVisibility(View.GONE);
                bottomBar.getView().setVisibility(View.VISIBLE);
                bottomBar.deleteButton.setVisibility(View.VISIBLE);
                titleBar.getView().setVisibility(View.GONE);
                craftsmanInfo.getView().setVisibility(View.VISIBLE);
                statusBar.getView().setVisibility(View.VISIBLE);
                craftsmanInfo.setUser(UserManager.getInstance().getUser());
                statusBar.showFailed();
                break;
            case STATE_PUBLISHING:
                bottomBar.cancelButton.setVisibility(View.VISIBLE);
                bottomBar.deleteButton.setVisibility(View.GONE);
                bottomBar.getView().setVisibility(View.VISIBLE);
                titleBar.getView().setVisibility(View.GONE);
                craftsmanInfo.getView().setVisibility(View.VISIBLE);
                statusBar.getView().setVisibility(View.VISIBLE);
                craftsmanInfo.setUser(UserManager.getInstance().getUser());
                progressHandler.sendEmptyMessageDelayed(1, REFRESH_INTERVAL);
                break;
            case STATE_SUCCESS:
                bottomBar.cancelButton.setVisibility(View.GONE);
                bottomBar.deleteButton.setVisibility(View.GONE);
                bottomBar.getView().setVisibility(View.VISIBLE);
                titleBar.getView().setVisibility(View.GONE);
                craftsmanInfo.getView().setVisibility(View.VISIBLE);
                statusBar.getView().setVisibility(View.VISIBLE);
                craftsmanInfo.setUser(UserManager.getInstance().getUser());
                statusBar.setProgress(100);
                break;
            // Covers STATE_DRAFT and any unknown value. It resets the progress and hides the
            // status bar and the craftsman info, and it leaves the title bar's visibility as it
            // was.
            default:
                statusBar.setProgress(0);
                bottomBar.cancelButton.setVisibility(View.GONE);
                bottomBar.deleteButton.setVisibility(View.GONE);
                bottomBar.getView().setVisibility(View.VISIBLE);
                statusBar.getView().setVisibility(View.GONE);
                craftsmanInfo.getView().setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Any stateValue other than 1, 2 or 3 maps to STATE_DRAFT; for example, 0 or 7 gives 0.
     */
    public int toUiState(RichPostDraft draft) {
        if (draft.getStateValue() == 1) return STATE_FAILED;
        else if (draft.getStateValue() == 2) return STATE_PUBLISHING;
        else if (draft.getStateValue() == 3) return STATE_SUCCESS;
        else return STATE_DRAFT;
    }

    private void onPublishClicked() {
        // Off Wi-Fi, all running uploads are paused before asking, once the service is connected. On confirm, the paused list
        // goes to the service with the publish. On cancel, they stay paused. The field is cleared
        // on dismiss, so one dialog shows at a time.
        if (confirmDialog == null && !NetworkUtils.isWifiConnected(this)) {
            // If the service is not connected yet, the list is null, so nothing is paused or
            // handed on.
            final List<UploadRichPostTask> pauseTasks = publishService == null ? null : publishService.pauseAllTasks();
            confirmDialog = PublishRichPostService.createDialog(this,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            publishDraft(pauseTasks);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    confirmDialog = null;
                }
            });
            confirmDialog.show();
        } else {
            // Reached on Wi-Fi, and also whenever confirmDialog is still set. The publish then
            // goes ahead with no paused list.
            publishDraft(null);
        }
    }

    private void publishDraft(final List<UploadRichPostTask> pauseTasks) {
        // The draft is marked publishing (2) locally before the request. The UI switch also starts
        // progress polling.
        draft.setState(2);
        statusBar.setProgress(0);
        updateUiState(STATE_PUBLISHING);
        new PublishRichPostAcitivity.PostPublisher(this, draft).publish(new PublishRichPostAcitivity.PublishCallback() {
            @Override
            public void onPublishStarted(PublishRichPostAcitivity.PostPublisher publisher) {
                // The publisher's draft replaces the field, so later cid lookups use the copy it
                // returns.
                draft = publisher.getDraft();
                Intent intent = new Intent(RichPostPreviewActivity.this,
                        PublishRichPostService.class);
                intent.putExtra("draft", publisher.getDraft());
                // The cast succeeds only if pauseAllTasks returned an ArrayList or null. The
                // service gets the paused tasks together with the new publish.
                intent.putExtra("intent_key_pauselist", (ArrayList<UploadRichPostTask>) pauseTasks);
                startService(intent);
                // Set now so the caller sees a change even if the user leaves before the upload
                // finishes.
                setResult(RESULT_OK);
            }

            @Override
            public void onPublishRejected(PublishRichPostAcitivity.PostPublisher publisher, RichPostResponse response) {
                // On rejection or error, the publisher's draft is kept and the screen shows the
                // failed state, which offers retry and delete.
                draft = publisher.getDraft();
                updateUiState(STATE_FAILED);
            }

            @Override
            public void onPublishError(PublishRichPostAcitivity.PostPublisher publisher) {
                draft = publisher.getDraft();
                updateUiState(STATE_FAILED);
            }
        });
    }

    /**
     * Opens only when no cancel dialog is showing. setCancelable(false) means the user must pick a
     * button.
     */
    public void showCancelPublishDialog() {
        if (cancelDialog == null) {
            cancelDialog = litesuits.common.utils.DialogUtil
                    .dialogBuilder(this, R.string.RichPostPreviewActivity_Dialog_CancelPublish_Title,
                            R.string.RichPostPreviewActivity_Dialog_CancelPublish_Message)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (publishService == null) {
                                showToast("取消失败");
                            } else {
                                // Cancelling pauses the service's task for this draft's cid and
                                // shows the failed state. If the service is not connected, a toast
                                // reports that the cancel failed.
                                UploadRichPostTask task = PublishRichPostService.getTask(draft.getCid());
                                publishService.pauseTask(task);
                                updateUiState(STATE_FAILED);
                            }
                        }
                    }).setNegativeButton(R.string.dialog_cancel, null).setCancelable(false).create();
            cancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancelDialog = null;
                }
            });
            cancelDialog.show();
            // The buttons are recoloured after show(), because AlertDialog creates its buttons
            // only when it is shown.
            cancelDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.app_red));
            cancelDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.app_red));
        }
    }

    /**
     * Removes the stored draft by cid and returns EXTRA_DRAFT_DELETE = true so the caller can tell
     * a deletion from other results.
     */
    private void deleteDraft(RichPostDraft draft) {
        RichPostDraft.delete(this, draft.getCid());
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DRAFT_DELETE, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Created on the main thread, so polls run there and may touch views. Each poll reads the
     * service's task for the current cid and reschedules itself only while that task exists. Once
     * getTask returns null, polling stops until updateUiState(STATE_PUBLISHING) starts it again.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                UploadRichPostTask task = PublishRichPostService.getTask(draft.getCid());
                if (task != null) {
                    // A non-negative uploading index means one item of the post is being uploaded,
                    // so the bar shows its progress along with the index and the total count.
                    // Otherwise it shows the overall progress.
                    if (task.getUploadingIndex() >= 0)
                        statusBar.setUploadProgress(task.getProgress(), task.getUploadingIndex(), task.getUploadCount());
                    else
                        statusBar.setProgress(task.getProgress());
                    progressHandler.sendEmptyMessageDelayed(1, REFRESH_INTERVAL);
                }
            }
        }
    };

    /**
     * Milliseconds between progress polls, so about two refreshes per second while publishing.
     */
    static final int REFRESH_INTERVAL = 500;
}
