/*
 * Keeps CardFragment's list and changes only the tap action: a link that ends in ".json" opens a
 * card group, and any other link opens as a web page.
 */
package cc.zenbefen.dongjia.hanfu.fragment;

import cc.zenbefen.dongjia.hanfu.activity.CardSubActivity;
import cc.zenbefen.dongjia.hanfu.activity.WebActivity;
import cc.zenbefen.dongjia.hanfu.model.CardItem;

/**
 * 首页: 推荐的图鉴与文章; link 为 JSON 时打开图鉴, 否则作为网页打开
 */
public class HomeFragment extends CardFragment {

    public static HomeFragment newInstance(String jsonFilePath) {
        return withPath(new HomeFragment(), jsonFilePath);
    }

    @Override
    void onItemClick(CardItem item) {
        // The null check comes first, so a null link skips endsWith and falls to the web branch.
        if (item.link != null && item.link.endsWith(".json")) {
            CardSubActivity.start(requireContext(), item.link);
        } else {
            WebActivity.start(requireContext(), item.link);
        }
    }
}
