/*
 * Converts a list of GoodsComment to and from a JSON string column with Gson. A null list is
 * stored as an empty string, and a null or empty string reads back as a new empty list, so null
 * does not survive a round trip.
 */
package cc.zenbefen.dongjia.database.greendao;

import cc.zenbefen.dongjia.model2.GoodsComment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.dao.converter.PropertyConverter;

import java.util.ArrayList;

public class GoodCommentConverter implements PropertyConverter<ArrayList<GoodsComment>, String>{
    @Override
    public ArrayList<GoodsComment> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null || databaseValue.length() == 0) {
            return new ArrayList<GoodsComment>();
        }else {
            Gson gson = new Gson();
            return gson.fromJson(databaseValue, new TypeToken<ArrayList<GoodsComment>>() {}.getType());
        }
    }

    @Override
    public String convertToDatabaseValue(ArrayList<GoodsComment> entityProperty) {
        if (entityProperty == null ) {
            return "";
        } else {
            Gson gson = new Gson();
            return gson.toJson(entityProperty);
        }
    }
}
