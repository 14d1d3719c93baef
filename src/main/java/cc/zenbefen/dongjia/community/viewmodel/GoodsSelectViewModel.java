/*
 * Holds the goods chosen on a selection screen and publishes the selection list after every
 * change. readIntent must run first to set single or multiple choice, the limit, and any
 * preselected goods decoded from JSON. select, deselect and clearSelection then edit one shared
 * list and push that same list instance into selectionLiveData, so observers and getSelectedGoods
 * all see one mutable list.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import android.content.Intent;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.community.datamodel.GoodsModel;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GoodsSelectViewModel extends DisposableViewModel {

    /**
     * The only list instance: it is cleared and refilled, never replaced, so references already
     * handed out stay current.
     */
    private List<GoodsModel> selectedGoods = new ArrayList<>();
    private CallbackLiveData<List<GoodsModel>> selectionLiveData = new CallbackLiveData<>();

    private boolean multipleChoice = false;
    /**
     * Callers read this through getMaxCount; select does not consult it.
     */
    private int maxCount = 99;

    public void readIntent(Intent intent) {
        multipleChoice = intent.getBooleanExtra("enableMultipleChoice", false);
        maxCount = intent.getIntExtra("maxCount", 99);

        ArrayList<String> goodsJsonList = intent.getStringArrayListExtra("selectedGoods");
        // A missing or empty extra leaves any existing selection as it is. Otherwise each string
        // is parsed with Gson into a GoodsModel, and the parsed goods replace the previous
        // selection.
        if (goodsJsonList != null && goodsJsonList.size() > 0) {
            selectedGoods.clear();
            for (String json : goodsJsonList) {
                selectedGoods.add(new Gson().fromJson(json, GoodsModel.class));
            }
        }

        // Published even when nothing was preselected, so observers get an initial list that may
        // be empty.
        selectionLiveData.setValue(selectedGoods);
    }

    public boolean isMultipleChoice() {
        return multipleChoice;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void select(GoodsModel goodsModel) {
        // In single choice a new pick replaces the old one, so selecting B after A leaves just
        // [B]. In multiple choice B is appended to give [A, B], with no check for duplicates.
        if (!isMultipleChoice()) {
            selectedGoods.clear();
        }

        selectedGoods.add(goodsModel);
        selectionLiveData.setValue(selectedGoods);
    }

    public void deselect(GoodsModel goodsModel) {
        // Removes the first element equal to the argument by equals, if there is one, and
        // publishes even when nothing was removed.
        selectedGoods.remove(goodsModel);
        selectionLiveData.setValue(selectedGoods);
    }

    public boolean isSelected(GoodsModel goodsModel) {
        return selectedGoods.contains(goodsModel);
    }

    public List<GoodsModel> getSelectedGoods() {
        return selectedGoods;
    }

    public void clearSelection() {
        selectedGoods.clear();
        selectionLiveData.setValue(selectedGoods);
    }

    public CallbackLiveData<List<GoodsModel>> getSelectionLiveData() {
        return selectionLiveData;
    }

}
