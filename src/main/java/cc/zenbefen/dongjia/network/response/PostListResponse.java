package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.Goods;

import java.util.List;

public class PostListResponse extends BaseResponse {
    /**
     * Elements are greendao Goods entities, not model Goods.
     */
    public List<Goods> res;

    /**
     * The same records as greendao posts (the topic page's gallery reads them so).
     */
    public List<cc.zenbefen.dongjia.database.greendao.Post> getPosts() {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.fromJson(gson.toJson(res), new com.google.gson.reflect.TypeToken<List<cc.zenbefen.dongjia.database.greendao.Post>>() {
        }.getType());
    }
}
