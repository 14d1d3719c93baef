/*
 * Publish-form attribute decoded by Gson; its public fields are read and written directly, and
 * primitives default to 0 or false when their keys are absent.
 */
package cc.zenbefen.dongjia.data.network.bean.publish;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AttributeBean {
    @SerializedName("attributeId")
    public long attributeId;
    @SerializedName("attributeName")
    public String attributeName;
    @SerializedName("categoryId")
    public long categoryId;
    @SerializedName("id")
    public long id;
    @SerializedName("many")
    public int many;
    @SerializedName("number")
    public boolean number;
    @SerializedName("options")
    public int options;
    @SerializedName("relationId")
    public long relationId;
    @SerializedName("required")
    public int required;
    @SerializedName("unit")
    public String unit;

    /**
     * The class has a no-argument constructor, so Gson runs these initializers and enums and
     * values stay empty lists when their keys are absent; an explicit JSON null still sets them to
     * null.
     */
    @SerializedName("enums")
    public List<String> enums = new ArrayList<>();
    @SerializedName("values")
    public List<String> values = new ArrayList<>();

}
