/*
 * Portal service that looks up groups for an order and reports the first one as a JSON string.
 * runAsync validates the orderId parameter and starts a GroupRepository load, and parseResponse
 * turns the result into a success or failure sent to the same callback with the caller's reqCode.
 */
package cc.zenbefen.dongjia.community.external;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cc.zenbefen.dongjia.community.repository.GroupRepository;
import cc.zenbefen.dongjia.community.datamodel.GroupItemModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.portal.PortalService;
import cc.zenbefen.dongjia.portal.ServiceCallback;
import cc.zenbefen.dongjia.portal.ServiceResult;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

@Keep
public class RecommendGroupService extends PortalService {
    @Override
    public void runAsync(int reqCode, @NonNull ServiceCallback callback) {

        String orderId = getParams().getString("orderId");
        // TextUtils.isEmpty covers both a missing and an empty orderId; either one fails at once
        // without touching the repository.
        if (!TextUtils.isEmpty(orderId)) {
            GroupRepository repo = GroupRepository.create(new CompositeDisposable());
            repo.load(orderId, response -> parseResponse(response, reqCode, callback));
        } else {
            callback.onResponse(reqCode, ServiceResult.ofFailure(new Exception("orderId is null")));
        }

    }

    private void parseResponse(Result2<List<GroupItemModel>> response, int reqCode, ServiceCallback callback) {

        if (response.success) {
            List<GroupItemModel> group = response.data;
            // Stays empty when the list is null or empty, or when Gson throws; each of those cases
            // still reports success with an empty string.
            String jsonResult = "";
            try {
                if (CollectionUtils.isNotEmpty(group)) {
                    jsonResult = new Gson().toJson(group.get(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            callback.onResponse(reqCode, ServiceResult.ofSuccess(jsonResult));
        } else {
            // The failure carries only the server error message, so response.error must be set
            // whenever success is false.
            callback.onResponse(reqCode, ServiceResult.ofFailure(new Exception(response.error.message)));
        }
    }
}
