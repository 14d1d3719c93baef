package cc.zenbefen.dongjia.homepage;

import androidx.lifecycle.LifecycleOwner;

import cc.zenbefen.dongjia.search.datamodel.HotWord;

import java.util.List;

/**
 * 搜索输入：视图显示热门搜索词，presenter 负责加载。
 */
public interface SearchContract {

    interface SearchView {
        void setPresenter(Object presenter);

        void showHotWords(List<HotWord> hotWords);
    }

    interface SearchPresenter {
        /** 请求随 owner 销毁而取消 */
        void bindLifecycle(LifecycleOwner owner);

        void loadHotWords();
    }
}
