/*
 * Binds SortTitleModel title rows through a SortTitleAdapter created for this binder.
 */
package cc.zenbefen.dongjia.shopcart.ui.binder;

import cc.zenbefen.dongjia.shopcart.datamodel.SortTitleModel;
import cc.zenbefen.dongjia.shopcart.view.adapter.SortTitleAdapter;

/**
 * 排序标题 (为你推荐)
 */
public class SortTitleBinder extends ProviderBinder<SortTitleModel> {

    public SortTitleBinder() {
        super(new SortTitleAdapter());
    }
}
