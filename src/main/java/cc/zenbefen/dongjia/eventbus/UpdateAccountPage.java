/*
 * Immutable holder of four deltas, set once in the constructor and read through getters. For
 * example, new UpdateAccountPage(1, 0, 0, -1) raises posts by one, lowers fans by one, and leaves
 * collections and follows unchanged.
 */
package cc.zenbefen.dongjia.eventbus;

/**
 * Changes to add to the counts on the account page.
 */
public class UpdateAccountPage {

    private final int changePostCount;
    private final int changeCollectCount;
    private final int changeFollowCount;
    private final int changeFansCount;

    /**
     * The argument order is posts, collections, follows, fans. All four are ints, so swapping two
     * of them still compiles.
     */
    public UpdateAccountPage(int changePostCount, int changeCollectCount, int changeFollowCount, int changeFansCount) {
        this.changePostCount = changePostCount;
        this.changeCollectCount = changeCollectCount;
        this.changeFollowCount = changeFollowCount;
        this.changeFansCount = changeFansCount;
    }

    public int getChangePostCount() {
        return changePostCount;
    }

    public int getChangeCollectCount() {
        return changeCollectCount;
    }

    public int getChangeFollowCount() {
        return changeFollowCount;
    }

    public int getChangeFansCount() {
        return changeFansCount;
    }
}
