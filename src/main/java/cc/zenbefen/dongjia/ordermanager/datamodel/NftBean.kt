/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel

class NftBean {

}
