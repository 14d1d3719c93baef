/*
 * Holds the state for choosing a SKU and a quantity. The setters for skus, specs, goodsId and
 * selectedIds load raw data, and initHelper builds a SkuManager from it once. The getters for
 * skus, specs, selected SKU, price and selected ids then read from that helper, so initHelper must
 * have run first. Quantity changes are clamped: setQuantity uses the stored maxQuantity, while the
 * selection and step methods use getMaxQuantity.
 */
package cc.zenbefen.dongjia.goods.viewmodel;

import android.text.TextUtils;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean.SkuBean;
import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean.SpecBean;
import cc.zenbefen.dongjia.goods.utils.SkuManager;

import java.util.List;

/**
 * 规格属性
 */
public class SkuSelectViewModel extends DisposableViewModel {

    // 文本
    private String skuText;

    // 规格数据
    private List<SkuBean> skus;

    // 规格属性
    private List<SpecBean> specs;

    // 选中的数量
    private int quantity = 1;

    // 最大允许的数量
    private int maxQuantity;

    // 商品ID
    private long goodsId;

    // 选择状态
    private long[] selectedIds;

    // 规格选择工具
    private SkuManager skuHelper;

    public void initHelper() {
        // The helper is built only once, so setters called after this change the fields but not
        // the helper's data.
        if (skuHelper == null)
            skuHelper = new SkuManager(skus, specs, goodsId, selectedIds);
    }

    public List<SkuBean> getSkus() {
        return skuHelper.getSkus();
    }

    public List<SpecBean> getSpecs() {
        return skuHelper.getSpecs();
    }

    public SkuBean getSelectedSku() {
        return skuHelper.getSelectedSku();
    }

    public String getDisplayText() {

        SkuBean selectedSku = getSelectedSku();

        // The selected SKU's cover string is used when present; otherwise the preset skuText is
        // returned.
        if (selectedSku != null && !TextUtils.isEmpty(selectedSku.getSkuCover())) {
            return selectedSku.getSkuCover();
        } else {
            return skuText;
        }
    }

    public String getSkuText() {
        return skuText;
    }

    public void setSkuText(String skuText) {
        this.skuText = skuText;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setSelectedIds(long[] selectedIds) {
        this.selectedIds = selectedIds;
    }

    public void setSkus(List<SkuBean> skus) {
        this.skus = skus;
    }

    public void setSpecs(List<SpecBean> specs) {
        this.specs = specs;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        // Clamps against the stored maxQuantity, not the selected SKU's stock. With maxQuantity 5,
        // 0 becomes 1, 8 becomes 5 and 3 stays 3.
        if (quantity <= 1) {
            this.quantity = 1;
        } else if (quantity > this.maxQuantity) {
            this.quantity = this.maxQuantity;
        } else {

            this.quantity = quantity;
        }
    }

    public int getMaxQuantity() {
        // The selected SKU's stock takes priority over the stored limit.
        if (getSelectedSku() != null)
            return getSelectedSku().getSkuStock();
        return this.maxQuantity;
    }

    public long getPrice() {
        return skuHelper.getMaxPrice();
    }

    public long[] getSelectedIds() {
        return skuHelper.getSelectedValueIds();
    }

    public void updateSelection(int specIndex, int skuIndex) {
        skuHelper.toggleValue(specIndex, skuIndex);
        // If no complete SKU is selected after the toggle, quantity falls back to 1. Otherwise it
        // is clamped to the stock: quantity 5 with stock 3 becomes 3.
        if (getSelectedSku() == null) {
            quantity = 1;
        } else if (quantity > getMaxQuantity()) {
            quantity = getMaxQuantity();
        }
    }

    public void increaseQuantity() {
        // Stepping does nothing until a SKU is selected.
        if (getSelectedSku() == null) {
            return;
        }

        if (quantity < getMaxQuantity()) {
            ++quantity;
        }
    }

    public void decreaseQuantity() {
        if (getSelectedSku() == null) {
            return;
        }

        // Decreasing stops at 1, as setQuantity never goes below 1.
        if (quantity > 1) {
            --quantity;
        }
    }
}
