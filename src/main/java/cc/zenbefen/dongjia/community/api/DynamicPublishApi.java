/*
 * Sends a DynamicPublishModel to the publishSentence endpoint and returns the parsed
 * DynamicPublishResponseModel through a callback. Unlike the map-based wrappers, the model object
 * itself is passed to the service.
 */
package cc.zenbefen.dongjia.community.api;

import cc.zenbefen.dongjia.community.datamodel.DynamicPublishModel;
import cc.zenbefen.dongjia.community.datamodel.DynamicPublishResponseModel;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.DataObserver;
import cc.zenbefen.dongjia.httpnew.response.ErrorInfo;
import cc.zenbefen.dongjia.httpnew.response.ErrorResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;

import io.reactivex.disposables.CompositeDisposable;

public class DynamicPublishApi extends BaseApi {

    /**
     * Private, so instances come only from create.
     */
    private DynamicPublishApi(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public static DynamicPublishApi create(CompositeDisposable compositeDisposable) {
        return new DynamicPublishApi(compositeDisposable);
    }

    /**
     * The service interface is fully qualified because its simple name is the same as this class's
     * name.
     */
    private cc.zenbefen.dongjia.community.api2.DynamicPublishApi service = create2(cc.zenbefen.dongjia.community.api2.DynamicPublishApi.class);

    /**
     * 编辑/创建
     *
     * @param model
     */
    public void publishDynamic(DynamicPublishModel model, final ResultCallback<DynamicPublishResponseModel> callback) {

        // The model is sent as is. The response is parsed into DynamicPublishResponseModel and
        // reported as a SuccessResult, or as an ErrorResult on failure.
        service.publishSentence(model)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClass(DynamicPublishResponseModel.class))
                .subscribe(new DataObserver<DynamicPublishResponseModel>(compositeDisposable) {
                    @Override
                    public void onSuccess(DynamicPublishResponseModel data) {
                        callback.callback(new SuccessResult<>(data));
                    }
                    @Override
                    public void onFailure(ErrorInfo error) {
                        callback.callback(new ErrorResult<DynamicPublishResponseModel>(error));
                    }
                });
    }
}
