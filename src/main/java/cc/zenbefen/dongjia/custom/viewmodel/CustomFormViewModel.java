/*
 * Feeds the customization form: the fields for a tag, the craftsman's name for the title, a
 * submitted customization to edit, and the create and update calls. Loads and submits are
 * independent; each writes only its own live data, so create and update results are watched
 * separately.
 */
package cc.zenbefen.dongjia.custom.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.custom.api.CustomApi;
import cc.zenbefen.dongjia.custom.datamodel.CustomAttrbutes;
import cc.zenbefen.dongjia.custom.datamodel.CustomDetailResult;
import cc.zenbefen.dongjia.custom.datamodel.SubmitCustomParam;
import cc.zenbefen.dongjia.custom.datamodel.SubmitResult;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ErrorResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.List;

/**
 * 定制表单：表单项、匠人名（标题用）、已提交的内容，以及提交和修改。
 */
public class CustomFormViewModel extends DisposableViewModel {

    public final CallbackLiveData<Result2<List<CustomAttrbutes>>> formDataLiveData = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<SubmitResult>> customizationCreatedLiveData = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<CustomDetailResult>> detailLiveData = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<EmptyResult>> applyReplyLiveData = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<String>> titleLiveData = new CallbackLiveData<>();

    private final CustomApi api = CustomApi.create(disposables);

    public void loadTag(long tagId) {
        api.getAttributes(tagId, formDataLiveData::setValue);
    }

    /**
     * The title carries the craftsman's name.
     */
    public void loadUser(long userId) {
        // Only the name is kept from the profile; the 1 is passed through as is.
        api.getProfile(userId, 1, result -> {
            if (result.success) {
                // On success the title gets the name alone, wrapped as a fresh success result.
                titleLiveData.setValue(new SuccessResult<>(result.data.getName()));
            } else {
                // On failure the profile error is passed on unchanged so the title observer sees
                // the same error.
                titleLiveData.setValue(new ErrorResult<>(result.error));
            }
        });
    }

    public void loadCustomization(long customizationId) {
        api.getDetail(customizationId, detailLiveData::setValue);
    }

    public void createCustomization(SubmitCustomParam param) {
        api.createCustomization(param, customizationCreatedLiveData::setValue);
    }

    public void updateCustomization(SubmitCustomParam param) {
        // Update reports on applyReplyLiveData, with no payload beyond success or error.
        api.updateCustomization(param, applyReplyLiveData::setValue);
    }
}
