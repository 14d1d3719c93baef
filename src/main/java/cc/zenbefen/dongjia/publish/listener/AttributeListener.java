package cc.zenbefen.dongjia.publish.listener;

import cc.zenbefen.dongjia.publish.model.data.Attribute;

/**
 * A choice row of the attribute list was tapped.
 */
public interface AttributeListener {

    void onAttributeClick(int position, Attribute attribute);
}
