/*
 * Turns an activity result that carries a chosen category into a ChooseCategoryModel and hands it
 * to the registered callback. setResultCallback must be called before the result arrives,
 * otherwise the result is dropped.
 */
package cc.zenbefen.dongjia.goods.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import cc.zenbefen.dongjia.goods.GoodsResultCallback;
import cc.zenbefen.dongjia.goods.datamodel.ChooseCategoryModel;

import java.util.ArrayList;
import java.util.List;

public class GoodCategoryChooseFragment extends Fragment {


    private GoodsResultCallback<ChooseCategoryModel> resultCallback;


    public static GoodCategoryChooseFragment newInstance() {
        return new GoodCategoryChooseFragment();
    }

    public void setResultCallback(GoodsResultCallback<ChooseCategoryModel> resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing is delivered when the result is not OK, no callback is set, or the intent is
        // null.
        if (resultCode == Activity.RESULT_OK && resultCallback != null && data != null) {
            long categoryId = data.getLongExtra("category_id", 0L);
            String categoryName = data.getStringExtra("category_name");
            // The "day_7_forced" extra is stored in the model as its force-to-return flag.
            boolean canChooseDefSevenBack = data.getBooleanExtra("day_7_forced", false);
            boolean forceToBurden = data.getBooleanExtra("forceToBurden", false);
            String burdenDesc = data.getStringExtra("burdenDesc");
            String burdenDialogDesc = data.getStringExtra("burdenDialogDesc");

            List templateAttributites;

            // When the attribute list extra is absent, the model gets an empty list rather than
            // null.
            if (data.hasExtra("attribute_list")){
                templateAttributites = (List) data.getSerializableExtra("attribute_list");
            }else {
                templateAttributites = new ArrayList<>();
            }

            // The id defaults to 0 when the extra is absent, so a result without a positive
            // category id produces no callback.
            if (categoryId > 0) {
                ChooseCategoryModel categoryBean = new ChooseCategoryModel();
                categoryBean.setId(categoryId);
                categoryBean.setName(categoryName);
                categoryBean.setForceToReturn(canChooseDefSevenBack);
                categoryBean.setForceToBurden(forceToBurden);
                categoryBean.setBurdenDesc(burdenDesc);
                categoryBean.setBurdenDialogDesc(burdenDialogDesc);
                categoryBean.setTemplateAttributeValue(templateAttributites);
                if (resultCallback != null) {
                    resultCallback.onResult(categoryBean);
                }

            }
        }
    }


}
