/*
 * Response for the main page's top area: res holds a nested MainPageTopData with a list of Tab
 * entries and one Search object.
 */
package cc.zenbefen.dongjia.network.response.mianpage;

import cc.zenbefen.dongjia.model.Search;
import cc.zenbefen.dongjia.model.main.Tab;
import cc.zenbefen.dongjia.network.response.BaseResponse;

import java.util.List;

public class MainPageTopResponse extends BaseResponse {
    public MainPageTopData res;

    public static class MainPageTopData {
        public List<Tab> tab;
        public Search search;
    }
}
