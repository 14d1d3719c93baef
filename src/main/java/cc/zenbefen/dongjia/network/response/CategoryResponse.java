/*
 * Reply carrying a list of Category entries in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Category;

import java.util.List;

public class CategoryResponse extends BaseResponse {
    public List<Category> res;
}
