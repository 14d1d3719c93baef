package cc.zenbefen.dongjia.tradeline.view.adapter;

import java.util.List;

/**
 * Callbacks of the buyer's evaluation list (EvaluateItemProvider).
 */
public final class EvaluateAdapter {

    private EvaluateAdapter() {
    }

    public interface Listener {

        /**
         * A tap on the evaluated work; position is the row's adapter position.
         */
        void onItemClick(int position);

        void onItemIdClick(long auctionId);

        /**
         * A tap on one of the evaluation's pictures: all picture urls, the row's position and
         * the index of the tapped picture.
         */
        void onImageClick(List<String> imgs, int position, int groupPosition);
    }
}
