/*
 * Implements CommunityService by calling the community APIs and turning each asynchronous result
 * into success or error callbacks. In the three callback methods, errors arrive as a Bundle whose
 * "errorMsg" holds the server message. Successes carry null, a Boolean or a Bundle, depending on
 * the call. It also starts dynamic publishing from a JSON string through TaskManager and opens the
 * comment detail dialog.
 */
package cc.zenbefen.dongjia.community.util;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cc.zenbefen.dongjia.community.api.CommentApi;
import cc.zenbefen.dongjia.community.api.PublishApi;
import cc.zenbefen.dongjia.community.datamodel.DynamicPublishModel;
import cc.zenbefen.dongjia.community.util.task.PublishTask;
import cc.zenbefen.dongjia.community.util.task.TaskManager;
import cc.zenbefen.dongjia.community.widget.CommentDetailDialog;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.CommunityService;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

public class CommunityServiceImpl implements CommunityService {

    @Override
    public void publishCheck(Callback2<Bundle> successCallback, Callback2<Bundle> errorCallback) {
        // Each call creates a new CompositeDisposable and keeps no reference to it. Both callbacks are invoked
        // without a null check, so callers must pass both.
        PublishApi.create(new CompositeDisposable()).getPublishStatus(result -> {
            if (result.success) {
                // Success carries no data; only the outcome matters.
                successCallback.callback(null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("errorMsg", result.error.message);
                errorCallback.callback(bundle);
            }
        });
    }

    @Override
    public void publishDynamic(String dynamicJson) {
        // Bad JSON, or any failure while building or queuing the task, is caught and dropped, so
        // the caller gets no signal.
        try {
            PublishTask task = PublishTask.createDynamicPublishTask(new Gson().fromJson(dynamicJson, DynamicPublishModel.class));
            TaskManager.publishDynamic(task);
        } catch (Exception e) {}
    }

    @Override
    public void checkReplyIsValid(long commentId, Callback2<Boolean> successCallback, Callback2<Bundle> errorCallback) {
        // Each call uses its own new CompositeDisposable. The Boolean from checkPraised goes
        // straight to successCallback, and neither callback is null-checked.
        CommentApi.create(new CompositeDisposable()).checkPraised(commentId, result -> {
            if (result.success) {
                successCallback.callback(result.data);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("errorMsg", result.error.message);
                errorCallback.callback(bundle);
            }
        });
    }

    @Override
    public void showReplyDetail(FragmentActivity activity, long replyId, long subReplyId, int position, boolean autoShowInput) {
        if(activity == null){
            return;
        }
        // Any failure while creating or showing the dialog is only printed.
        try{
            CommentDetailDialog
                    .newInstance(replyId, subReplyId, position, true)
                    .showDialog(activity.getSupportFragmentManager());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getPublishDialogInfo(Callback2<Bundle> successCallback, Callback2<Bundle> errorCallback) {
        PublishApi.create(new CompositeDisposable()).getPublishInfo(result -> {
            Bundle bundle = new Bundle();
            if(result.success){
                // The keys publishInfoContent and publishInfoCanPublishArticle are what callers
                // read from the success Bundle.
                bundle.putString("publishInfoContent", result.data.getContent());
                bundle.putBoolean("publishInfoCanPublishArticle", result.data.isCanPublishArticle());
                successCallback.callback(bundle);
            }else{
                bundle.putString("errorMsg", result.error.message);
                errorCallback.callback(bundle);
            }
        });
    }
}
