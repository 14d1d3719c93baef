/*
 * Declares the UserCenterSellerAuctionManager class, which has no fields or methods.
 */
package cc.zenbefen.dongjia.user.datamodel

class UserCenterSellerAuctionManager {

}
