/*
 * Pairs a search view that shows hot search words with a presenter that loads them. The view
 * receives its presenter as a plain Object, and a default overload forwards a typed
 * SearchPresenter to that method.
 */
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

        /** 旧搜索框按 presenter 类型接收，交给 setPresenter(Object) */
        default void setPresenter(SearchPresenter presenter) {
            // The cast to Object selects the setPresenter(Object) overload. Without it, the call
            // would resolve back to this same method and recurse until the stack overflows.
            setPresenter((Object) presenter);
        }
    }

    interface SearchPresenter {
        /** 请求随 owner 销毁而取消 */
        void bindLifecycle(LifecycleOwner owner);

        void loadHotWords();
    }
}
