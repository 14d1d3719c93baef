/*
 * A bid rule that always reports itself as fixed and always returns lid 0.
 */
package cc.zenbefen.dongjia.model;

public class FixBidRule extends BidRule {

	@Override
	public boolean isFix() {
		return true;
	}

	@Override
	public int getLid() {
		return 0;
	}

}
