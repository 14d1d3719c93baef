package cc.zenbefen.dongjia.ui.activity.order.orderrating;

/**
 * The rating screens' levels (1 good, 2 neutral, 3 bad) against the stars (1 to 5) the evaluation
 * calls send and return: good is 5 stars, neutral 3, bad 1; 4 or 5 stars read as good, 3 as
 * neutral, fewer as bad.
 */
final class RatingLevels {

    private RatingLevels() {
    }

    static int toStar(int level) {
        switch (level) {
            case 1:
                return 5;
            case 2:
                return 3;
            default:
                return 1;
        }
    }

    static int fromStar(int star) {
        if (star >= 4) {
            return 1;
        }
        return star == 3 ? 2 : 3;
    }
}
