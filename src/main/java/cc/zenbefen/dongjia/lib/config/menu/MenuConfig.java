/*
 * Holds a buyer and a seller menu layout, which Gson maps from the JSON keys buyer and seller, and
 * builds a default pair of layouts from JSON text written into the code. createForEnvironment
 * picks the release pair or the debug pair. Each create…Layout method parses its own string with a
 * new Gson, so every call returns fresh objects that a caller can change without affecting later
 * calls. A layout is a column count plus a list of MenuItem2 entries. Each item carries icon,
 * badge, title, type, address, action and hidden values, plus a highlighted flag that the built-in
 * JSON never sets.
 */
package cc.zenbefen.dongjia.lib.config.menu;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuConfig {

    /**
     * Both layouts stay null until a setter, createForEnvironment or Gson fills them; a JSON
     * document without the buyer or seller key leaves that side null.
     */
    @SerializedName("buyer")
    private MenuLayout buyerMenu;
    @SerializedName("seller")
    private MenuLayout sellerMenu;

    public MenuLayout getBuyerMenu() {
        return buyerMenu;
    }

    public void setBuyerMenu(MenuLayout buyerMenu) {
        this.buyerMenu = buyerMenu;
    }

    public MenuLayout getSellerMenu() {
        return sellerMenu;
    }

    public void setSellerMenu(MenuLayout sellerMenu) {
        this.sellerMenu = sellerMenu;
    }

    public static MenuConfig createForEnvironment(String env) {
        MenuConfig config = new MenuConfig();
        // Only the exact lowercase string release selects the release layouts; any other value,
        // including null, gets the debug ones. Calling equals on the literal keeps a null env from
        // throwing.
        if ("release".equals(env)) {
            config.setBuyerMenu(createReleaseBuyerLayout());
            config.setSellerMenu(createReleaseSellerLayout());
        } else {
            config.setBuyerMenu(createDebugBuyerLayout());
            config.setSellerMenu(createDebugSellerLayout());
        }
        return config;
    }

    public static MenuLayout createReleaseBuyerLayout() {
        // The release buyer list has ten entries whose icons and badges are full file URLs.
        // Entries with no badge key get a null badge, and entries with no hidden key get hidden
        // false.
        String json = "{\"columns\":5,\"menus\":[{\"icon\":\"https://file.craftmall.example/T3obA_B4VT1RCvBVdK.png\",\"title\":\"我的拍卖\",\"type\":37,\"addr\":\"\",\"action\":0},{\"icon\":\"https://file.craftmall.example/T30WV_B4YT1RCvBVdK.png\",\"title\":\"我的学习\",\"type\":87,\"addr\":\"\",\"action\":0},{\"icon\":\"https://file.craftmall.example/T31CbgBX_T1RCvBVdK.png\",\"title\":\"保证金\",\"type\":88,\"addr\":\"\",\"action\":0},{\"icon\":\"https://file.craftmall.example/T3fqW_BXLT1RCvBVdK.png\",\"title\":\"我的奖品\",\"type\":89,\"addr\":\"\",\"action\":0},{\"icon\":\"https://file.craftmall.example/T3JVZgBCdT1RCvBVdK.png\",\"badge\":\"https://file.craftmall.example/T32ZhgBCDT1RCvBVdK.png\",\"title\":\"付邮领\",\"type\":7,\"addr\":\"https://m.craftmall.example/125952?group=0421\",\"action\":0},{\"icon\":\"https://file.craftmall.example/T3OVDgB4AT1RCvBVdK.png\",\"title\":\"收货地址\",\"type\":90,\"addr\":\"0\",\"action\":0},{\"icon\":\"https://file.craftmall.example/T34sb_BXWT1RCvBVdK.png\",\"title\":\"客服中心\",\"type\":7,\"addr\":\"https://m.craftmall.example/h5-Faq?share=0&user=1\",\"action\":0},{\"icon\":\"https://file.craftmall.example/T3MEVgBXYT1RCvBVdK.png\",\"title\":\"意见反馈\",\"type\":7,\"addr\":\"https://m.craftmall.example/h5-advice\",\"action\":0},{\"icon\":\"https://file.craftmall.example/T30bd_B4LT1RCvBVdK.png\",\"badge\":\"https://file.craftmall.example/T3SbA_B4bT1RCvBVdK.png\",\"title\":\"高客直邀\",\"type\":7,\"addr\":\"https://m.craftmall.example/h5/inviteUserToLvUp\",\"action\":1},{\"icon\":\"https://file.craftmall.example/T3EWV_B4CT1RCvBVdK.png\",\"badge\":\"https://file.craftmall.example/T3T4xgB4CT1RCvBVdK.png\",\"title\":\"勋章墙\",\"type\":91,\"addr\":\"\",\"action\":2}]}";
        return new Gson().fromJson(json, MenuLayout.class);
    }

    public static MenuLayout createReleaseSellerLayout() {
        // The release seller list also has ten entries, all with action 0. Type 7 entries carry a
        // web address in addr, and the type 90 entry carries "1" where the buyer's type 90 entry
        // carries "0".
        String json = "{\"columns\":5,\"menus\":[{\"icon\":\"https://file.craftmall.example/T3ltxgBCdT1RCvBVdK.png\",\"badge\":\"https://file.craftmall.example/T3i4CgB4KT1RCvBVdK.png\",\"title\":\"匠人锁粉\",\"type\":7,\"addr\":\"https://m.craftmall.example/h5-craftsmanFans\",\"action\":0},{\"icon\":\"https://file.craftmall.example/T3hHhgB4VT1RCvBVdK.png\",\"title\":\"店铺报表\",\"type\":7,\"addr\":\"https://m.craftmall.example/h5-dataBoard\",\"action\":0},{\"icon\":\"https://file.craftmall.example/T3MaJgB4KT1RCvBVdK.png\",\"title\":\"群发私信\",\"type\":92,\"addr\":\"\",\"action\":0},{\"icon\":\"https://file.craftmall.example/T30RbgB4VT1RCvBVdK.png\",\"badge\":\"https://file.craftmall.example/T3.EWgBXZT1RCvBVdK.png\",\"title\":\"广告位\",\"type\":93,\"addr\":\"\",\"action\":0},{\"icon\":\"https://file.craftmall.example/T3..hgByVT1RCvBVdK.png\",\"title\":\"优惠券\",\"type\":94,\"addr\":\"\",\"action\":0},{\"icon\":\"https://file.craftmall.example/T3ryKgB4dT1RCvBVdK.png\",\"title\":\"退货地址\",\"type\":90,\"addr\":\"1\",\"action\":0},{\"icon\":\"https://file.craftmall.example/T3LCdgBCKT1RCvBVdK.png\",\"title\":\"费率说明\",\"type\":7,\"addr\":\"https://m.craftmall.example/h5-Charge?share=0\",\"action\":0},{\"icon\":\"https://file.craftmall.example/T3XEWgBXbT1RCvBVdK.png\",\"title\":\"匠人助手\",\"type\":7,\"addr\":\"https://m.craftmall.example/h5-NewCrafts?share=0\",\"action\":0},{\"icon\":\"https://file.craftmall.example/T3NpdgB5KT1RCvBVdK.png\",\"title\":\"意见反馈\",\"type\":7,\"addr\":\"https://m.craftmall.example/h5-advice\",\"action\":0},{\"icon\":\"https://file.craftmall.example/T374JgB5VT1RCvBVdK.png\",\"badge\":\"https://file.craftmall.example/T3F4JgBmJT1RCvBVdK.png\",\"title\":\"吸粉店铺券\",\"type\":7,\"addr\":\"https://m.craftmall.example/156742\",\"action\":0}]}";
        return new Gson().fromJson(json, MenuLayout.class);
    }

    public static MenuLayout createDebugBuyerLayout() {
        // Same titles, types, addresses and actions as the release buyer list, but icons and
        // badges are bare file names rather than URLs, and the last two entries set hidden to
        // true.
        String json = "{\"columns\":5,\"menus\":[{\"icon\":\"T3pyhTBXDT1RCvBVdK.png\",\"title\":\"我的拍卖\",\"type\":37,\"addr\":\"\",\"action\":0},{\"icon\":\"T3FRCTBmET1RCvBVdK.png\",\"title\":\"我的学习\",\"type\":87,\"addr\":\"\",\"action\":0},{\"icon\":\"T3QaJTB4JT1RCvBVdK.png\",\"title\":\"保证金\",\"type\":88,\"addr\":\"\",\"action\":0},{\"icon\":\"T3ZyhTBXYT1RCvBVdK.png\",\"title\":\"我的奖品\",\"type\":89,\"addr\":\"\",\"action\":0},{\"icon\":\"T3zyJTBXVT1RCvBVdK.png\",\"badge\":\"T3RRhTBXET1RCvBVdK.png\",\"title\":\"付邮领\",\"type\":7,\"addr\":\"https://m.craftmall.example/125952?group=0421\",\"action\":0},{\"icon\":\"T3FyCTB7_T1RCvBVdK.png\",\"title\":\"收货地址\",\"type\":90,\"addr\":\"0\",\"action\":0},{\"icon\":\"T3ptCTB7ET1RCvBVdK.png\",\"title\":\"客服中心\",\"type\":7,\"addr\":\"https://m.craftmall.example/h5-Faq?share=0&user=1\",\"action\":0},{\"icon\":\"T3FaCTB7JT1RCvBVdK.png\",\"title\":\"意见反馈\",\"type\":7,\"addr\":\"https://m.craftmall.example/h5-advice\",\"action\":0},{\"icon\":\"T3ZRCTBmAT1RCvBVdK.png\",\"badge\":\"T3jaJTBXLT1RCvBVdK.png\",\"title\":\"高客直邀\",\"type\":7,\"addr\":\"https://m.craftmall.example/h5/inviteUserToLvUp\",\"action\":1,\"hidden\":true},{\"icon\":\"T3saYTBmKT1RCvBVdK.png\",\"badge\":\"T3bRYTB5YT1RCvBVdK.png\",\"title\":\"勋章墙\",\"type\":91,\"addr\":\"\",\"action\":2,\"hidden\":true}]}";
        return new Gson().fromJson(json, MenuLayout.class);
    }

    public static MenuLayout createDebugSellerLayout() {
        // Matches the release seller list except for bare-name icons and badges, and action 3 on
        // the type 90 entry, where release has 0.
        String json = "{\"columns\":5,\"menus\":[{\"icon\":\"T3tRJTB4hT1RCvBVdK.png\",\"badge\":\"T3HtCTB5ZT1RCvBVdK.png\",\"title\":\"匠人锁粉\",\"type\":7,\"addr\":\"https://m.craftmall.example/h5-craftsmanFans\",\"action\":0},{\"icon\":\"T3ZRhTBXKT1RCvBVdK.png\",\"title\":\"店铺报表\",\"type\":7,\"addr\":\"https://m.craftmall.example/h5-dataBoard\",\"action\":0},{\"icon\":\"T3pthTBXDT1RCvBVdK.png\",\"title\":\"群发私信\",\"type\":92,\"addr\":\"\",\"action\":0},{\"icon\":\"T3taJTB4ET1RCvBVdK.png\",\"badge\":\"T3RRhTBXET1RCvBVdK.png\",\"title\":\"广告位\",\"type\":93,\"addr\":\"\",\"action\":0},{\"icon\":\"T3zaCTB5bT1RCvBVdK.png\",\"title\":\"优惠券\",\"type\":94,\"addr\":\"\",\"action\":0},{\"icon\":\"T3FahTBXdT1RCvBVdK.png\",\"title\":\"退货地址\",\"type\":90,\"addr\":\"1\",\"action\":3},{\"icon\":\"T3FtCTB7dT1RCvBVdK.png\",\"title\":\"费率说明\",\"type\":7,\"addr\":\"https://m.craftmall.example/h5-Charge?share=0\",\"action\":0},{\"icon\":\"T3pyCTB7JT1RCvBVdK.png\",\"title\":\"匠人助手\",\"type\":7,\"addr\":\"https://m.craftmall.example/h5-NewCrafts?share=0\",\"action\":0},{\"icon\":\"T3FaCTB7JT1RCvBVdK.png\",\"title\":\"意见反馈\",\"type\":7,\"addr\":\"https://m.craftmall.example/h5-advice\",\"action\":0},{\"icon\":\"T3OaJTBXVT1RCvBVdK.png\",\"badge\":\"T3RRhTBXET1RCvBVdK.png\",\"title\":\"吸粉店铺券\",\"type\":7,\"addr\":\"https://m.craftmall.example/156742\",\"action\":0}]}";
        return new Gson().fromJson(json, MenuLayout.class);
    }

    /**
     * columns is 5 in all four built-in layouts. JSON without a columns key leaves it 0, and
     * without a menus key leaves the list null, so callers of getMenus have to allow for null.
     */
    public static class MenuLayout {
        @SerializedName("columns")
        private int columns;

        @SerializedName("menus")
        private List<MenuItem2> menus;

        public int getColumns() {
            return columns;
        }

        public void setColumns(int columns) {
            this.columns = columns;
        }

        public List<MenuItem2> getMenus() {
            return menus;
        }

        public void setMenus(List<MenuItem2> menus) {
            this.menus = menus;
        }
    }

    /**
     * Every field is a String, int or boolean, so the shallow field copy made by copy shares only
     * immutable strings, and changes to a copy never reach the original.
     */
    public static class MenuItem2 implements Cloneable {
        @SerializedName("icon")
        private String icon;
        @SerializedName("badge")
        private String badge;
        @SerializedName("title")
        private String title;
        @SerializedName("type")
        private int type;
        /**
         * In the built-in data this holds a web address for type 7, "0" or "1" for type 90, and an
         * empty string for every other type.
         */
        @SerializedName("addr")
        private String addr;
        @SerializedName("action")
        private int action;
        /**
         * Absent from every release entry and from most debug entries, which leaves it false.
         */
        @SerializedName("hidden")
        private boolean hidden;

        private boolean highlighted;

        /**
         * Makes clone public and returns copy(). There is no recursion, because copy reaches
         * Object.clone through super, and copy never throws the declared exception.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBadge() {
            return badge;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public boolean isHidden() {
            return hidden;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public boolean isHighlighted() {
            return highlighted;
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }

        public MenuItem2 copy() {
            try {
                // MenuItem2 implements Cloneable, so Object.clone succeeds. The catch branch,
                // which would return a blank item with null strings and zero or false values, is
                // therefore not reached.
                return (MenuItem2) super.clone();
            } catch (CloneNotSupportedException e) {
                return new MenuItem2();
            }
        }

    }

    /**
     * The values 1 to 4 never appear as a type in the built-in layouts, whose types are 7, 37 and
     * 87 to 94, while the action fields there use 0 to 3.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;


}
