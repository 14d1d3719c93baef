/*
 * Loads a category's attribute definitions into observable state and validates a user's input for
 * one attribute, returning a numeric status code. loadAttributes publishes the raw Result2,
 * success or error, to attributes, while validateAttribute is static and needs no view model
 * instance.
 */
package cc.zenbefen.dongjia.goods.viewmodel.activity;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.goods.api.GoodsApi;
import cc.zenbefen.dongjia.goods.datamodel.AttributeValueBean;
import cc.zenbefen.dongjia.goods.datamodel.CategoryAttributeBean;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.math.BigDecimal;
import java.util.List;

public class AttributeViewModel extends DisposableViewModel {
    public final CallbackLiveData<Result2<List<CategoryAttributeBean>>> attributes = new CallbackLiveData<>();

    /**
     * Built from the inherited disposables container, which is passed to GoodsApi.create.
     */
    private final GoodsApi api = GoodsApi.create(disposables);

    public void loadAttributes(long categoryId) {
        api.getCategoryAttributes(categoryId, new ResultCallback<List<CategoryAttributeBean>>() {
            @Override
            public void callback(Result2<List<CategoryAttributeBean>> result) {
                // Success and failure results are both published unchanged, so observers must
                // inspect the Result2 themselves.
                attributes.setValue(result);
            }
        });
    }

    /**
     * Checks only the first value when one is given, and only the first two when two or more are
     * given, treating those two as a numeric range. Non-numeric attributes only get the emptiness
     * check, so any non-empty text returns 0. For a numeric attribute, ["12.5"] returns 0, ["abc"]
     * returns 5 and ["1000000000"] returns 4.
     */
    public static int validateAttribute(CategoryAttributeBean attrBean, AttributeValueBean value) {
        // 0 通过, 1 跳过, 2 必填, 3 填写规则误, 4 超过限制, 5 数字格式错误
        if (value == null || value.getValues() == null || value.getValues().isEmpty()) {
            return attrBean.isRequired() ? 2 : 1;
        } else if (value.getValues().size() == 1) {
            String val = value.getValues().get(0);
            if (EmptyUtils.isEmpty3(val)) {
                return attrBean.isRequired() ? 2 : 1;
            }
            if (attrBean.isNumber()) {
                BigDecimal bigDecimal = null;
                try {
                    bigDecimal = new BigDecimal(val);
                }  catch (Exception e) {
                    e.printStackTrace();
                    return 5;
                }
                // The bound applies to the absolute value, so -1000000000 also returns 4, while
                // exactly 999999999 passes.
                if(bigDecimal.abs().compareTo(new BigDecimal(999999999)) > 0) {
                    return 4;
                }
            }
        } else if (value.getValues().size() > 1) {
            String val1 = value.getValues().get(0);
            String val2 = value.getValues().get(1);
            // The range counts as missing only when both ends are empty; a single empty end falls
            // through to the numeric parse.
            if(EmptyUtils.isEmpty3(val1) && EmptyUtils.isEmpty3(val2)) {
                return attrBean.isRequired() ? 2 : 1;
            }
            if(attrBean.isNumber()) {
                BigDecimal bigDecimal1 = null;
                BigDecimal bigDecimal2 = null;
                try {
                    // If either end fails to parse, including an empty end, which BigDecimal
                    // rejects, the catch returns 5.
                    bigDecimal1 = new BigDecimal(val1);
                    bigDecimal2 = new BigDecimal(val2);
                    // BigDecimal.compareTo ignores scale and returns -1, 0 or 1, so the low end
                    // must be strictly smaller: ["5", "5.0"] returns 3, while ["3", "5"]
                    // continues.
                    if(bigDecimal1.compareTo(bigDecimal2) != -1) {
                        return 3;
                    }
                    BigDecimal LIMIT = new BigDecimal(999999999);
                    // The limit is checked after the order, so ["2e9", "3e9"] passes the ordering
                    // test and then returns 4.
                    if(bigDecimal1.abs().compareTo(LIMIT) > 0 || bigDecimal2.abs().compareTo(LIMIT) > 0) {
                        return 4;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return 5;
                }
            }
        }
        return 0;
    }
}
