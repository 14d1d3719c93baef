package cc.zenbefen.dongjia.network.api;

import cc.zenbefen.dongjia.community.api2.CommunityFeedApi;
import cc.zenbefen.dongjia.model.Bank;
import cc.zenbefen.dongjia.model.CashRecord;
import cc.zenbefen.dongjia.model.charge.RecordDetails;
import cc.zenbefen.dongjia.tradeline.datamodel.RecordListItem;
import cc.zenbefen.dongjia.tradeline.api.TradelineApi;
import cc.zenbefen.dongjia.tradeline.datamodel.SubBank;
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi;
import cc.zenbefen.dongjia.database.greendao.TypedMessage;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.usermessage.api.NotifyService;
import cc.zenbefen.dongjia.usermessage.datamodel.CommentMessageBean;
import cc.zenbefen.dongjia.usermessage.datamodel.FollowMessageBean;
import cc.zenbefen.dongjia.usermessage.datamodel.PraiseMessageBean;
import cc.zenbefen.dongjia.httpnew.response.Result2;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the older screens made over the current HTTP stack; each request is added to the
 * screen's disposables, so it ends with the screen.
 */
public class ApiService extends BaseApi {

    public static ApiService create(CompositeDisposable disposables) {
        return new ApiService(disposables);
    }

    public static ApiService get(CompositeDisposable disposables) {
        return create(disposables);
    }

    /**
     * The older screens hold one for their lifetime; its requests are not tied to a container.
     */
    public static ApiService getInstance(android.content.Context context) {
        return create(null);
    }

    protected ApiService(CompositeDisposable disposables) {
        super(disposables);
    }

    /**
     * The branches of a bank in a region (v4/bank/branchList).
     */
    public void getSubBanks(long bankId, long regionCode, ResultCallback<List<SubBank>> callback) {
        TradeLineApi.create(compositeDisposable).fetchSubBanks(bankId, regionCode, callback);
    }

    /**
     * Binds a bank card: the bank, the branch picked, the card number and the region code
     * (v4/card/add).
     */
    public void addBankCard(String bankId, long branchId, String cardNo, String regionCode,
                            ResultCallback<EmptyResult> callback) {
        TradeLineApi.create(compositeDisposable).bindBankCard(bankId, branchId, cardNo, regionCode, callback);
    }

    /**
     * Reports a post or item: targetId, its type, the category picked (detailType) and the text.
     */
    public void report(String targetId, String type, String detailType, String detail,
                       ResultCallback<EmptyResult> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("targetId", targetId);
        map.put("type", type);
        map.put("detailType", detailType);
        map.put("detail", detail);
        subscribe3(create2(CommunityFeedApi.class).reportPost(map), EmptyResult.class, callback);
    }

    /**
     * One page of the balance records (v4/financial/list).
     */
    public void getRecordList(int page, ResultCallback<List<RecordListItem>> callback) {
        TradeLineApi.create(compositeDisposable).fetchRecordList(page, callback);
    }

    /**
     * The detail of an income record (v4/financial/detail).
     */
    public void getIncomeRecordDetails(long id, ResultCallback<RecordDetails> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        subscribe3(create2(TradelineApi.class).financialDetail(map), RecordDetails.class, callback);
    }

    /**
     * The detail of a withdrawal record (v4/cash/detail).
     */
    public void getWithdrawRecordDetails(long id, ResultCallback<RecordDetails> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        subscribe3(create2(TradelineApi.class).cashDetail(map), RecordDetails.class, callback);
    }

    /**
     * The banks a withdrawal card can belong to (v4/bank/list).
     */
    public void getSupportBanks(ResultCallback<List<Bank>> callback) {
        subscribe2(create2(TradelineApi.class).bankList(new HashMap<String, Object>()),
                new TypeToken<List<Bank>>() {}, callback);
    }

    /**
     * One page of the withdrawal records (v4/cash/record).
     */
    public void getCashRecords(int page, ResultCallback<List<CashRecord>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        subscribe2(create2(TradelineApi.class).cashRecord(map), new TypeToken<List<CashRecord>>() {}, callback);
    }

    /**
     * Comments on and mentions of the user's posts (v4/notifys/repliesAndMentionMe), as type 1
     * messages.
     */
    public void getCommentMessages(final ResultCallback<List<TypedMessage>> callback) {
        subscribe2(create2(NotifyService.class).fetchReplies(new HashMap<String, Object>()),
                new TypeToken<List<CommentMessageBean>>() {}, new ResultCallback<List<CommentMessageBean>>() {
                    @Override
                    public void callback(Result2<List<CommentMessageBean>> result) {
                        List<TypedMessage> messages = null;
                        if (result.data != null) {
                            messages = new ArrayList<>();
                            for (CommentMessageBean bean : result.data) {
                                messages.add(typedMessage(1, bean.getTargetId(), bean.getUserId(),
                                        bean.getNickname(), bean.getAvatarUrl(), bean.getContent(),
                                        bean.getCoverUrl(), bean.getTime()));
                            }
                        }
                        callback.callback(new Result2<>(result.success, messages, result.error, result.pvid));
                    }
                });
    }

    /**
     * Praises of the user's posts (v4/notifys/collects), as type 2 messages.
     */
    public void getPraiseMessages(final ResultCallback<List<TypedMessage>> callback) {
        subscribe2(create2(NotifyService.class).fetchCollects(new HashMap<String, String>()),
                new TypeToken<List<PraiseMessageBean>>() {}, new ResultCallback<List<PraiseMessageBean>>() {
                    @Override
                    public void callback(Result2<List<PraiseMessageBean>> result) {
                        List<TypedMessage> messages = null;
                        if (result.data != null) {
                            messages = new ArrayList<>();
                            for (PraiseMessageBean bean : result.data) {
                                messages.add(typedMessage(2, bean.getTargetId(), 0, bean.getNickname(),
                                        bean.getAvatarUrl(), "", bean.getCoverUrl(), bean.getTime()));
                            }
                        }
                        callback.callback(new Result2<>(result.success, messages, result.error, result.pvid));
                    }
                });
    }

    /**
     * New fans of the user (v4/notifys/follows), as type 3 messages.
     */
    public void getFansMessages(final ResultCallback<List<TypedMessage>> callback) {
        subscribe2(create2(NotifyService.class).fetchFollows(new HashMap<String, Object>()),
                new TypeToken<List<FollowMessageBean>>() {}, new ResultCallback<List<FollowMessageBean>>() {
                    @Override
                    public void callback(Result2<List<FollowMessageBean>> result) {
                        List<TypedMessage> messages = null;
                        if (result.data != null) {
                            messages = new ArrayList<>();
                            for (FollowMessageBean bean : result.data) {
                                messages.add(typedMessage(3, "", bean.getUserId(), bean.getUsername(),
                                        bean.getAvatarUrl(), "", "", bean.getTime()));
                            }
                        }
                        callback.callback(new Result2<>(result.success, messages, result.error, result.pvid));
                    }
                });
    }

    /**
     * A message of the older lists from the fields of a current one (TypedMessage has no setters,
     * so it is read from its field names).
     */
    private static TypedMessage typedMessage(int type, String pid, long uid, String un, String avt,
                                             String ctt, String img, long tm) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("pid", pid);
        json.addProperty("uid", String.valueOf(uid));
        json.addProperty("un", un);
        json.addProperty("avt", avt);
        json.addProperty("ctt", ctt);
        json.addProperty("img", img);
        json.addProperty("tm", tm);
        return new Gson().fromJson(json, TypedMessage.class);
    }
}
