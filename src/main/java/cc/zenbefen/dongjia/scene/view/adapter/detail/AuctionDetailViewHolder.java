/*
 * Holds and sets up the views of the auction detail section. It binds the generated
 * AuctionDetailBinding and also finds the image, certificate and attribute lists and the foldable
 * content text by id, for callers to fill. At construction it gives the certificate list
 * three-column spacing and the attribute list a two-column grid with mirrored gutters. It also
 * rounds two containers and lets the expand control release the image list's fixed height. No
 * adapters or data are set here.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.binding.AuctionDetailBinding;
import cc.zenbefen.dongjia.uitoy.widget.RoundCornerHelper;
import cc.zenbefen.dongjia.uitoy.widget.SpannableFoldTextView;

public class AuctionDetailViewHolder extends RecyclerView.ViewHolder {
    /**
     * Generated binding over the same item view; some views are reached through it and others
     * through the fields found by id below.
     */
    public AuctionDetailBinding detailViews;

    public RecyclerView imagesList;
    public RecyclerView certificateImages;
    public RecyclerView attributesList;

    public SpannableFoldTextView contentText;

    public View certificateLayout;


    public AuctionDetailViewHolder(@NonNull View itemView) {
        super(itemView);

        detailViews = AuctionDetailBinding.bind(itemView);

        imagesList = itemView.findViewById(R.id.rlDetailImages);
        certificateImages = itemView.findViewById(R.id.rlCerficateImages);
        attributesList = itemView.findViewById(R.id.rlAttributes);
        contentText = itemView.findViewById(R.id.tvAuctionDetailContent);

        certificateLayout = itemView.findViewById(R.id.layoutCertificate);

        // The decoration computes offsets from the adapter position, treating every three
        // positions as one row.
        certificateImages.addItemDecoration(new ThreeColumnSpacingDecoration());

        attributesList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
        // Left-column items get 15dp on the outer side and 5dp toward the centre, and right-column
        // items get the mirror image, so the two columns are 10dp apart.
        int spacingL = DensityUtils.dpToPx(15);
        int spacingS = DensityUtils.dpToPx(5);
        attributesList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // The column comes from position parity to match the two-span grid: position 4
                // goes left and position 5 goes right. A view with no adapter position returns -1,
                // and since -1 % 2 == -1, it takes the right-column branch.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.left = spacingL;
                    outRect.right = spacingS;
                } else {
                    outRect.right = spacingL;
                    outRect.left = spacingS;
                }
            }
        });

        RoundCornerHelper.roundCorners(detailViews.attributeLayout, 2);
        RoundCornerHelper.roundCorners(detailViews.detailLayout, 2);

        detailViews.expandImageText.setOnClickListener(this::collapseDetailImages);
    }

    /**
     * Sets the image list's height to WRAP_CONTENT so every image shows, then hides the expand
     * control; nothing here restores the earlier height.
     */
    private void collapseDetailImages(View view) {
        ViewGroup.LayoutParams layoutParams = imagesList.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imagesList.setLayoutParams(layoutParams);
        detailViews.expandImageText.setVisibility(View.GONE);
    }


    /**
     * Column 0 gets 6dp on the left, column 1 gets 3dp on both sides, and column 2 gets 6dp on the
     * right, with 3dp on top for every item. For example, position 7 gives 7 % 3 == 1, the middle
     * column. A position of -1 also falls into the default branch.
     */
    public static class ThreeColumnSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            outRect.top = DensityUtils.dpToPx(3f);
            int childIndex = parent.getChildAdapterPosition(view);
            switch (childIndex % 3) {
                case 0:
                    outRect.left = DensityUtils.dpToPx(6f);
                    outRect.right = 0;
                    break;
                case 1:
                    outRect.right = DensityUtils.dpToPx(3f);
                    outRect.left = DensityUtils.dpToPx(3f);
                    break;
                default:
                    outRect.left = 0;
                    outRect.right = DensityUtils.dpToPx(6f);
                    break;
            }
        }
    }
}
