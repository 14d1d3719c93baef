/*
 * Empty base class with no members; ImageListModel extends it.
 */
package cc.zenbefen.dongjia.goods.model;

public class BaseModel {
}
