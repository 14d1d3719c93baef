package cc.zenbefen.dongjia.widget.order;

import cc.zenbefen.dongjia.data.network.bean.ListOrder;
import cc.zenbefen.dongjia.model.Order;

import com.google.gson.Gson;

/**
 * An order of the older order lists (ListOrder) as the Order the order actions take. Both beans
 * read the same /v1 order answer, so the fields are carried over through their JSON form.
 */
public class OrderConverter {

    private static final Gson GSON = new Gson();

    public static Order toOrder(ListOrder listOrder) {
        return GSON.fromJson(GSON.toJson(listOrder), Order.class);
    }
}
