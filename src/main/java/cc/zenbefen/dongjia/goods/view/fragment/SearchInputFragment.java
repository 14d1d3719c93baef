/*
 * Invisible fragment that receives an activity result and hands the "searchText" extra to its
 * callback, then removes itself from the activity's fragment manager.
 */
package cc.zenbefen.dongjia.goods.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import cc.zenbefen.dongjia.goods.GoodsResultCallback;

/**
 * 搜索关键字填写
 */
public class SearchInputFragment extends Fragment {

    private GoodsResultCallback<String> callback;

    public static SearchInputFragment newInstance() {
        return new SearchInputFragment();
    }

    public void setCallback(GoodsResultCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The callback runs only for RESULT_OK with non-null data and a callback set; a canceled
        // result just removes the fragment.
        if (resultCode == Activity.RESULT_OK && callback != null && data != null) {
            String key = data.getStringExtra("searchText");
            callback.onResult(key);
        }

        // Removal happens for every result; commitAllowingStateLoss lets it proceed even after the
        // activity's state has been saved.
        getActivity().getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
