package cc.zenbefen.dongjia.ui.activity.refund.CustomerSerivce.datamodel;

/**
 * A picture of the after-sale request: a file picked on the device (localPath, uploaded through
 * its upload task, keyed by that path) or a picture already online (url); the goods pictures' model.
 */
public class PhotoModel extends cc.zenbefen.dongjia.goods.datamodel.PhotoModel {
}
