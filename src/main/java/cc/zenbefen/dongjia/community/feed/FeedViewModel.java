/*
 * Adds nothing to RequestViewModel and holds no state of its own.
 */
package cc.zenbefen.dongjia.community.feed;

import cc.zenbefen.dongjia.basenew.RequestViewModel;

public class FeedViewModel extends RequestViewModel {
}
