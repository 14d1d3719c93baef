/*
 * Fills one auction-detail card made of five labelled rows, each an included layout sharing the
 * same title, content and arrow child ids. The constructor finds each include and wraps it in a
 * small row holder, and bind passes the same list item to all five rows. Each row decides its own
 * visibility from one field of the item's detail. The two text rows show a string directly, while
 * the three image rows show a fixed label and, on click, turn their image URLs into parameter maps
 * for the router's image preview. Each row keeps the last bound item so its click listener can
 * read it later.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.GovInformedImageList;
import cc.zenbefen.dongjia.scene.datamodel.LicenseImageList;
import cc.zenbefen.dongjia.scene.datamodel.AuctionDetail;
import cc.zenbefen.dongjia.scene.utils.ParamMapUtils;
import cc.zenbefen.dongjia.scene.view.fragment.AuctionFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Views and row holders are created once per holder instance, while RecyclerView recycling runs
 * bind many times against them with different items.
 */
public class AuctionDetailHolder extends RecyclerView.ViewHolder {
    private View clientView;
    private View lotView;
    private View certView;
    private View permitView;
    private View reportView;
    private View collectionTitleView;
    private View collectionLayout;

    private ClientRowHolder clientHolder;
    private LotRowHolder lotHolder;
    private PermitRowHolder permitHolder;
    private CertRowHolder certHolder;
    private ReportRowHolder reportHolder;

    public AuctionDetailHolder(@NonNull View itemView) {
        super(itemView);

        // The five includes reuse one row layout, so each lookup here scopes the later child-id
        // searches to a single row.
        clientView = itemView.findViewById(R.id.include_client);
        lotView = itemView.findViewById(R.id.include_lot);
        certView = itemView.findViewById(R.id.include_cer);
        permitView = itemView.findViewById(R.id.include_allow);
        reportView = itemView.findViewById(R.id.include_report);

        collectionTitleView = itemView.findViewById(R.id.tv_collection_title);
        collectionLayout = itemView.findViewById(R.id.ll_collection);

        // Row holders are built once and reused across binds; each attaches its click listener in
        // its own constructor, so the listener must read the item from a field rather than capture
        // it.
        clientHolder = new ClientRowHolder(clientView);
        lotHolder = new LotRowHolder(lotView);
        permitHolder = new PermitRowHolder(permitView);
        certHolder = new CertRowHolder(certView);
        reportHolder = new ReportRowHolder(reportView);
    }

    /**
     * Each row touches only its own include, so the call order does not matter. Every row sets
     * both its shown and its hidden state, which brings back rows that a previously bound item
     * left hidden.
     */
    public void bind(AuctionFragment.AuctionListItem item) {
        clientHolder.bind(item);
        lotHolder.bind(item);
        permitHolder.bind(item);
        certHolder.bind(item);
        reportHolder.bind(item);
    }

    /**
     * Plain helper, not a ViewHolder: it wraps one include view inside the card.
     */
    private static class ClientRowHolder {
        private AuctionFragment.AuctionListItem auctionItem;
        private View rootView;
        private TextView titleView;
        private View dividerView;
        private TextView contentView;
        private ImageView arrowView;

        public ClientRowHolder(View itemView) {
            this.rootView = itemView;
            this.titleView = itemView.findViewById(R.id.tv_object_title);
            this.dividerView = itemView.findViewById(R.id.v_divider);
            this.contentView = itemView.findViewById(R.id.tv_object_content);
            this.arrowView = itemView.findViewById(R.id.iv_right_arrow);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        public void bind(AuctionFragment.AuctionListItem item) {
            this.auctionItem = item;

            titleView.setText("送拍人");
            // INVISIBLE hides the arrow but, unlike GONE, still reserves its space in the row
            // layout.
            arrowView.setVisibility(View.INVISIBLE);

            // TextUtils.isEmpty treats null and zero-length alike, so either hides the whole row;
            // item.detail itself must be non-null here.
            if (TextUtils.isEmpty(item.detail.getClient())) {
                rootView.setVisibility(View.GONE);
            }
            else {
                rootView.setVisibility(View.VISIBLE);
                contentView.setText(item.detail.getClient());
            }
        }
    }

    private static class LotRowHolder {
        private AuctionFragment.AuctionListItem auctionItem;
        private View rootView;
        private TextView titleView;
        private View dividerView;
        private TextView contentView;
        private ImageView arrowView;

        public LotRowHolder(View itemView) {
            this.rootView = itemView;
            this.titleView = itemView.findViewById(R.id.tv_object_title);
            this.dividerView = itemView.findViewById(R.id.v_divider);
            this.contentView = itemView.findViewById(R.id.tv_object_content);
            this.arrowView = itemView.findViewById(R.id.iv_right_arrow);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        public void bind(AuctionFragment.AuctionListItem item) {
            this.auctionItem = item;

            titleView.setText("LOT");
            arrowView.setVisibility(View.INVISIBLE);

            // Same rule as the client row: a null or zero-length lot string removes the row from
            // the layout.
            if (TextUtils.isEmpty(item.detail.getLot())) {
                rootView.setVisibility(View.GONE);
            }
            else {
                rootView.setVisibility(View.VISIBLE);
                contentView.setText(item.detail.getLot());
            }
        }
    }

    /**
     * Image row: its content is a fixed label, and its click opens the certificate images.
     */
    private static class CertRowHolder {
        private AuctionFragment.AuctionListItem auctionItem;
        private View rootView;
        private TextView titleView;
        private View dividerView;
        private TextView contentView;
        private ImageView arrowView;

        public CertRowHolder(View itemView) {
            this.rootView = itemView;
            this.titleView = itemView.findViewById(R.id.tv_object_title);
            this.dividerView = itemView.findViewById(R.id.v_divider);
            this.contentView = itemView.findViewById(R.id.tv_object_content);
            this.arrowView = itemView.findViewById(R.id.iv_right_arrow);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the auctionItem stored by bind, so the images come from the item bound
                    // most recently; a click before any bind would find the field null.
                    List<AuctionDetail.ImageInfo> imageInfoList = auctionItem.detail.getCertificateImages();
                    // A null list skips the preview. An empty list cannot reach this point through
                    // a click, because bind hides the row in that case.
                    if (imageInfoList != null) {
                        ArrayList<HashMap<String, String>> imageList = new ArrayList<>();
                        for (AuctionDetail.ImageInfo imageInfo: imageInfoList) {
                            // Each image becomes one parameter map built from its URL, in list
                            // order; for example, three certificates give a three-entry list.
                            imageList.add(ParamMapUtils.buildCoverParams(imageInfo.getUrl()));
                        }
                        // The cast requires the row to sit under an Activity context; the list and
                        // 0 go to the router's previewImages, which is started from that Activity.
                        Router.getInstance().previewImages(imageList, 0).start((Activity) v.getContext());
                    }
                }
            });
        }

        public void bind(AuctionFragment.AuctionListItem item) {
            this.auctionItem = item;

            titleView.setText("鉴定证书");
            arrowView.setVisibility(View.VISIBLE);

            // Both null and size 0 hide the row, so the row can only be clicked when the list held
            // at least one image at bind time.
            List<AuctionDetail.ImageInfo> imageInfoList = auctionItem.detail.getCertificateImages();
            if (imageInfoList == null || imageInfoList.size() == 0) {
                rootView.setVisibility(View.GONE);
            }
            else {
                rootView.setVisibility(View.VISIBLE);
                contentView.setText("查看");
            }
        }
    }

    private static class PermitRowHolder {
        private AuctionFragment.AuctionListItem auctionItem;
        private View rootView;
        private TextView titleView;
        private View dividerView;
        private TextView contentView;
        private ImageView arrowView;

        public PermitRowHolder(View itemView) {
            this.rootView = itemView;
            this.titleView = itemView.findViewById(R.id.tv_object_title);
            this.dividerView = itemView.findViewById(R.id.v_divider);
            this.contentView = itemView.findViewById(R.id.tv_object_content);
            this.arrowView = itemView.findViewById(R.id.iv_right_arrow);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the certificate row, built from the license image list.
                    List<LicenseImageList> images = auctionItem.detail.getLicenseImages();
                    if (images != null) {
                        ArrayList<HashMap<String, String>> imageList = new ArrayList<>();
                        for (LicenseImageList device: images) {
                            imageList.add(ParamMapUtils.buildCoverParams(device.getUrl()));
                        }
                        Router.getInstance().previewImages(imageList, 0).start((Activity) v.getContext());
                    }
                }
            });
        }

        public void bind(AuctionFragment.AuctionListItem item) {
            this.auctionItem = item;

            titleView.setText("拍卖许可证");
            arrowView.setVisibility(View.VISIBLE);

            List<LicenseImageList> images = item.detail.getLicenseImages();
            if (images == null || images.size() == 0) {
                rootView.setVisibility(View.GONE);
            }
            else {
                rootView.setVisibility(View.VISIBLE);
                contentView.setText("查看");
            }
        }
    }

    private static class ReportRowHolder {
        private AuctionFragment.AuctionListItem auctionItem;
        private View rootView;
        private TextView titleView;
        private View dividerView;
        private TextView contentView;
        private ImageView arrowView;

        public ReportRowHolder(View itemView) {
            this.rootView = itemView;
            this.titleView = itemView.findViewById(R.id.tv_object_title);
            this.dividerView = itemView.findViewById(R.id.v_divider);
            this.contentView = itemView.findViewById(R.id.tv_object_content);
            this.arrowView = itemView.findViewById(R.id.iv_right_arrow);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow again, built from the list returned by getGovInformedImages().
                    List<GovInformedImageList> informedImageList = auctionItem.detail.getGovInformedImages();
                    if (informedImageList != null) {
                        ArrayList<HashMap<String, String>> paramList = new ArrayList<>();
                        for (GovInformedImageList informedImage: informedImageList) {
                            paramList.add(ParamMapUtils.buildCoverParams(informedImage.getUrl()));
                        }
                        Router.getInstance().previewImages(paramList, 0).start((Activity) v.getContext());
                    }
                }
            });
        }

        public void bind(AuctionFragment.AuctionListItem item) {
            this.auctionItem = item;

            titleView.setText("文物报备证");
            arrowView.setVisibility(View.VISIBLE);

            List<GovInformedImageList> informedImageList = auctionItem.detail.getGovInformedImages();
            // A null or empty list hides the row, exactly as in the other two image rows.
            if (informedImageList == null || informedImageList.size() == 0) {
                rootView.setVisibility(View.GONE);
            }
            else {
                rootView.setVisibility(View.VISIBLE);
                contentView.setText("查看");
            }
        }
    }

}
