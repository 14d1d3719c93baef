/*
 * Holds a list of attachment beans. The setter stores the given list reference and the getter
 * returns that same reference.
 */
package cc.zenbefen.dongjia.goods.model;

import cc.zenbefen.dongjia.goods.datamodel.AttachmentBean;

import java.util.List;

public class AttachmentListModel {
    private List<AttachmentBean> attachments;

    public List<AttachmentBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentBean> attachments) {
        this.attachments = attachments;
    }
}
