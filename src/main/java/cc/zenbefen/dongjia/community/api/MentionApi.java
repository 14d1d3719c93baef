/*
 * Fetches the mention list from NotifyApi.listMentionMe, which takes no paging arguments. The
 * observable passes through RxTransformers.ioToMain and is mapped to List<MentionedItemModel> with
 * a TypeToken. A ResultObserver on the shared compositeDisposable then forwards each Result2 to
 * the caller's callback.
 */
package cc.zenbefen.dongjia.community.api;

import cc.zenbefen.dongjia.community.api2.NotifyApi;
import cc.zenbefen.dongjia.community.datamodel.MentionedItemModel;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class MentionApi extends BaseApi {

    /**
     * Created by create2 after the BaseApi constructor finishes; it is the only service this class
     * calls.
     */
    private NotifyApi mentionService = create2(NotifyApi.class);

    private MentionApi(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public static MentionApi create(CompositeDisposable compositeDisposable) {
        return new MentionApi(compositeDisposable);
    }

    /**
     * 获取提及我的列表
     *
     * @param callback 回调
     */
    public void getMentionedItems(final ResultCallback<List<MentionedItemModel>> callback) {
        mentionService.listMentionMe()
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<MentionedItemModel>>() {
                }))
                .subscribe(new ResultObserver<List<MentionedItemModel>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<MentionedItemModel>> result) {
                        // The result is passed on as is; callback is declared final so the
                        // anonymous observer can capture it.
                        callback.callback(result);
                    }
                });
    }
}
