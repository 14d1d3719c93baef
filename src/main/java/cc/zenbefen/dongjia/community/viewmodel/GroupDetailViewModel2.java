/*
 * Backs a group detail screen. readIntent takes the group id, and the load methods wrap it in
 * small parameter maps and hand TopicService calls to the inherited enqueueCall, which delivers
 * results either to a live data field or to a callback the caller supplies. Notice and activity
 * data are held only through setters for the screen to read back. Publish info goes through a
 * separate PublishApi built on the shared disposables, while statusLiveData and actionLiveData
 * carry UI signals that the view model emits itself rather than network results.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import android.content.Intent;
import android.text.TextUtils;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.basenew.result.ResponseCallback;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.api.PublishApi;
import cc.zenbefen.dongjia.community.api3.TopicService;
import cc.zenbefen.dongjia.community.datamodel.GroupDetailModel;
import cc.zenbefen.dongjia.community.datamodel.PublishInfoBean;
import cc.zenbefen.dongjia.community.datamodel.UserGroupAuthorityModel;
import cc.zenbefen.dongjia.httpnew.ServiceFactory;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupDetailViewModel2 extends RequestViewModel {

    private CallbackLiveData<Result2<GroupDetailModel>> detailLiveData = new CallbackLiveData<>();
    private CallbackLiveData<Result2<UserGroupAuthorityModel>> authorityLiveData = new CallbackLiveData<>();
    private CallbackLiveData<Integer> statusLiveData = new CallbackLiveData<>();
    private CallbackLiveData<EmptyResult> actionLiveData = new CallbackLiveData<>();

    /**
     * Created through ServiceFactory, independent of the disposables that PublishApi uses.
     */
    private TopicService api = ServiceFactory.createService(TopicService.class);

    private long groupId;
    private GroupDetailModel.Notice notice;
    private List<GroupDetailModel.Activity> activities = new ArrayList<>();
    /**
     * Empty until readIntent runs; after that it reads like "group_42" for id 42.
     */
    private String groupKey = "";

    private PublishApi repository = PublishApi.create(disposables);

    public void readIntent(Intent args) {
        // A missing extra gives 0, so groupKey becomes "group_0" and every request is sent with id
        // 0.
        groupId = args.getLongExtra("groupId", 0L);
        groupKey = "group_" + groupId;
    }

    public CallbackLiveData<Result2<GroupDetailModel>> getDetailLiveData() {
        return detailLiveData;
    }

    public CallbackLiveData<Result2<UserGroupAuthorityModel>> getAuthorityLiveData() {
        return authorityLiveData;
    }

    public CallbackLiveData<EmptyResult> getActionLiveData() {
        return actionLiveData;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public boolean hasNoticeTitle() {
        // False when no notice is set or when its title is null or empty.
        return notice != null && !TextUtils.isEmpty(notice.getTitle());
    }

    public GroupDetailModel.Notice getNotice() {
        return notice;
    }

    public void setNotice(GroupDetailModel.Notice notice) {
        this.notice = notice;
    }

    public List<GroupDetailModel.Activity> getActivities() {
        return activities;
    }

    public void setActivities(List<GroupDetailModel.Activity> activities) {
        this.activities = activities;
    }

    public void loadAuthority() {
        Map<String, Object> params = new HashMap<>();
        // The authority request names the group with the key "hid", while the other requests here
        // use "id".
        params.put("hid", groupId);

        enqueueCall(api.getCurrentUserAuthority(params), authorityLiveData);
    }

    public void loadDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", groupId);

        enqueueCall(api.getTopicDetail(params), detailLiveData);
    }

    public void joinGroup(ResponseCallback<Result2<EmptyResult>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", groupId);

        // Join and leave report to the given callback rather than to a field, so each caller
        // handles its own outcome.
        enqueueCall(api.followTopic(params), callback);
    }

    public void leaveGroup(ResponseCallback<Result2<EmptyResult>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", groupId);

        enqueueCall(api.unfollowTopic(params), callback);
    }

    public void fetchPublishInfo(ResultCallback<PublishInfoBean> callback) {
        // Goes through PublishApi rather than TopicService and does not use groupId.
        repository.getPublishInfo(callback);
    }

    public CallbackLiveData<Integer> getStatusLiveData() {
        return statusLiveData;
    }

    public void showContent() {
        // Posts the status code 0, while showEmpty posts 4; observers of statusLiveData interpret
        // these values.
        statusLiveData.setValue(0);
    }

    public void showEmpty() {
        statusLiveData.setValue(4);
    }

    public void emitActionResult() {
        // Creates a fresh EmptyResult each time, so every call is a new value for observers even
        // though it carries no data.
        actionLiveData.setValue(new EmptyResult());
    }

}
