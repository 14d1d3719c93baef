/*
 * Answers protocol requests routed through the portal service layer. Only protocol 46000 is
 * handled, and any other value produces no callback. For 46000 it reads craftsmanId from the
 * params and fetches that craftsman's categories. It picks the first tab marked selected, requests
 * delivery info for that tab with the fixed argument 1, and reports the first delivery item's type
 * and addr as a JSON string. Every failure along that chain goes to the same callback under 46000
 * as an IOException, so each request gets exactly one response.
 */
package cc.zenbefen.dongjia.custom.service;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cc.zenbefen.dongjia.custom.api.CustomApi;
import cc.zenbefen.dongjia.custom.datamodel.CustomCategory;
import cc.zenbefen.dongjia.custom.datamodel.CustomCategory.CategoryTab;
import cc.zenbefen.dongjia.custom.datamodel.CustomDeliveryInfo;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.portal.PortalService;
import cc.zenbefen.dongjia.portal.ServiceCallback;
import cc.zenbefen.dongjia.portal.ServiceResult;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class CustomService extends PortalService {

    @Override
    public void runAsync(int protocol, @NonNull ServiceCallback callback) {

        // 46000: delivery info of the craftsman's selected category tab
        if (46000 == protocol) {
            long craftsmanId = getParams().getLong("craftsmanId");

            CustomApi api = CustomApi.create((CompositeDisposable) null);
            // The delivery request is nested inside this callback because it needs the selected
            // tab's ID from the category response.
            api.getCategories(craftsmanId, result -> {
                if (result.success) {
                    CategoryTab selectedCategory = findSelectedCategory(result.data);
                    // Having no selected tab at all, including when the category list is empty,
                    // ends the chain with a fixed failure message.
                    if (selectedCategory == null) {
                        callback.onResponse(46000,
                                ServiceResult.ofFailure(new IOException("\u83b7\u53d6\u5b9a\u5236\u4fe1\u606f\u5931\u8d25")));
                    } else {
                        api.getDeliveryInfo(selectedCategory.getTabId(), craftsmanId, 1, res -> {
                            if (res.success) {
                                // A successful response with no items still counts as a failure
                                // and reuses the same fixed message.
                                if (res.data != null && CollectionUtils.isNotEmpty(res.data.getItems())) {
                                    // Only the first item is reported; any later items are
                                    // ignored.
                                    CustomDeliveryInfo.DeliveryItem item = res.data.getItems().get(0);
                                    int type = item.getType();
                                    String addr = item.getAddr();

                                    // Example: an item with type 2 and addr "X" is sent as a JSON
                                    // object whose type key holds 2 and whose addr key holds "X".
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("type", type);
                                    map.put("addr", addr);
                                    callback.onResponse(46000,
                                            ServiceResult.ofSuccess(new Gson().toJson(map)));
                                } else {
                                    callback.onResponse(46000,
                                            ServiceResult.ofFailure(new IOException("\u83b7\u53d6\u5b9a\u5236\u4fe1\u606f\u5931\u8d25")));
                                }
                            } else {
                                // Server-side errors pass their own message through instead of the
                                // fixed one.
                                callback.onResponse(46000,
                                        ServiceResult.ofFailure(new IOException(res.error.message)));
                            }
                        });
                    }
                } else {
                    callback.onResponse(46000,
                            ServiceResult.ofFailure(new IOException(result.error.message)));
                }
            });
        }
    }


    /**
     * Walks the categories and then each category's tabs in list order and returns the first tab
     * with the selected flag set, or null if none has it. Categories with empty tab lists are
     * skipped.
     */
    private CategoryTab findSelectedCategory(List<CustomCategory> categories) {
        if (CollectionUtils.isNotEmpty(categories)) {
            for (CustomCategory category : categories) {
                if (CollectionUtils.isNotEmpty(category.getTabs())) {
                    for (CategoryTab tab : category.getTabs()) {
                        if (tab.isSelected()) {
                            return tab;
                        }
                    }
                }
            }
        }
        return null;
    }

}
