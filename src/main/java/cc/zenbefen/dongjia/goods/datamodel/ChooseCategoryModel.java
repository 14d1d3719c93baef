/*
 * Plain mutable holder for one category choice: an id, a name, two boolean flags, two description
 * strings and a list of attribute values. It has no logic: each setter only stores its argument
 * and each getter returns it. The flag and text fields match the same-named fields of
 * GoodDetailBean.CategoryBean.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import java.util.List;

public class ChooseCategoryModel {

    private long id;
    private String name;
    private boolean forceToReturn;
    private boolean forceToBurden;
    private String burdenDesc;
    private String burdenDialogDesc;

    /**
     * Stored by reference. The setter keeps the caller's list and the getter returns that same
     * list, so a change made through either side is seen by both. The field stays null until it is
     * set.
     */
    private List<AttributeValueBean> templateAttributeValue;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isForceToReturn() {
        return forceToReturn;
    }

    public void setForceToReturn(boolean forceToReturn) {
        this.forceToReturn = forceToReturn;
    }

    public boolean isForceToBurden() {
        return forceToBurden;
    }

    public void setForceToBurden(boolean forceToBurden) {
        this.forceToBurden = forceToBurden;
    }

    public String getBurdenDesc() {
        return burdenDesc;
    }

    public void setBurdenDesc(String burdenDesc) {
        this.burdenDesc = burdenDesc;
    }

    public String getBurdenDialogDesc() {
        return burdenDialogDesc;
    }

    public void setBurdenDialogDesc(String burdenDialogDesc) {
        this.burdenDialogDesc = burdenDialogDesc;
    }

    public List<AttributeValueBean> getTemplateAttributeValue() {
        return templateAttributeValue;
    }

    public void setTemplateAttributeValue(List<AttributeValueBean> templateAttributeValue) {
        this.templateAttributeValue = templateAttributeValue;
    }
}
