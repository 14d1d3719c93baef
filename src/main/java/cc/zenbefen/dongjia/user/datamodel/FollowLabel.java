package cc.zenbefen.dongjia.user.datamodel;

/**
 * Follow state as shown on a homepage: followed or not, and the button text.
 */
public class FollowLabel {

    private final boolean isFollow;

    private final String followDescription;

    public FollowLabel(boolean isFollow, String followDescription) {
        this.isFollow = isFollow;
        this.followDescription = followDescription;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public String getFollowDescription() {
        return followDescription;
    }
}
