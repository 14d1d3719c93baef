/*
 * Loads one group's detail and its members through TopicService and publishes each result on live
 * data the screen observes. loadArguments must run first, because every request map is built from
 * the group id it stores. loadDetail and loadMembers hand their call and target live data straight
 * to enqueueCall. loadMemberPage instead routes its result through onMembersLoaded, so both member
 * paths end on the same membersLive.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import android.content.Intent;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.api3.TopicService;
import cc.zenbefen.dongjia.community.datamodel.GroupAllMemberModel;
import cc.zenbefen.dongjia.community.datamodel.GroupDetailModel;
import cc.zenbefen.dongjia.httpnew.ServiceFactory;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupDetailViewModel extends RequestViewModel {
    private CallbackLiveData<Result2<GroupDetailModel>> detailLive = new CallbackLiveData<>();
    private CallbackLiveData<Result2<GroupAllMemberModel>> membersLive = new CallbackLiveData<>();

    private TopicService groupApi;

    private long groupId;

    public GroupDetailViewModel() {
        this.groupApi = ServiceFactory.createService(TopicService.class);
    }

    public void loadArguments(Intent data) {
        // A missing "groupId" extra leaves the id at 0, and that value is then sent as is.
        this.groupId = data.getLongExtra("groupId", 0);
    }

    public long getGroupId() {
        return groupId;
    }

    public void loadDetail() {
        Map<String, Object> map = new HashMap<>();
        // The detail endpoint takes the id under "id", whereas both member requests send it as
        // "hid".
        map.put("id", groupId);
        enqueueCall(groupApi.getTopicDetail(map), detailLive);
    }

    public void loadMembers() {
        Map<String, Object> map = new HashMap<>();
        map.put("hid", groupId);
        enqueueCall(groupApi.getAllMembers(map), membersLive);
    }

    public void loadMemberPage(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("hid", groupId);
        map.put("type", 3);
        map.put("page", page);
        enqueueCall(groupApi.getMembers(map), this::onMembersLoaded);
    }

    private void onMembersLoaded(Result2 result) {
        if (result.success) {
            GroupAllMemberModel model = new GroupAllMemberModel();
            // The page data is taken as a raw list and wrapped in a GroupAllMemberModel, so
            // observers of membersLive get the same shape as from loadMembers.
            model.setMember((List) result.data);
            membersLive.setValue(Result2.success(model));
        }
        else {
            // A failure forwards only the error, keeping the live data's type unchanged.
            membersLive.setValue(Result2.failure(result.error));
        }
    }

    public CallbackLiveData<Result2<GroupDetailModel>> getDetailLive() {
        return detailLive;
    }

    public CallbackLiveData<Result2<GroupAllMemberModel>> getMembersLive() {
        return membersLive;
    }
}
