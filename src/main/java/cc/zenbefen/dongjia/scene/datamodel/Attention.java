/*
 * Holds one notice entry, a title and its body text, filled from JSON by Gson through the name and
 * description keys or set by hand through the plain setters.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class Attention {

    /**
     * 注意事项标题
     */
    @SerializedName("name")
    private String name;

    /**
     * 注意事项内容
     */
    @SerializedName("description")
    private String description;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes and a missing one prints as null, e.g.
        // Attention{name = 'null',description = 'x'}.
        return
                "Attention{" +
                        "name = '" + name + '\'' +
                        ",description = '" + description + '\'' +
                        "}";
    }
}
