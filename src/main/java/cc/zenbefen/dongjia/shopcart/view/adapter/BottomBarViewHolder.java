/*
 * Builds the shopping cart's bottom bar as a RecyclerView holder that carries two bars at once: a
 * normal checkout bar and an edit bar. The constructor inflates both and adds them to the item
 * view, and callers pick one with setEditMode. The normal bar is filled through the price, reduce,
 * discount and settle setters. Taps on either bar's buttons go to one onClick, which maps view ids
 * to CartActionListener calls, and with a null listener every tap is ignored.
 */
package cc.zenbefen.dongjia.shopcart.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.listener.CartActionListener;
import cc.zenbefen.dongjia.shopcart.util.PriceFormatter;

public class BottomBarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private CartActionListener actionListener;
    public View root;

    private View arrowView;
    private View normalBar;
    private View editBar;
    private ImageView chooseIcon;
    private TextView settleButton;
    private TextView priceText;
    private TextView reduceText;
    private TextView discountsDetailText;
    private ImageView editChooseIcon; //choose Icon in edit mode
    private TextView collectText;
    private TextView deleteText;
    private View totalPriceLayout;
    private View reduceLayout;

    public BottomBarViewHolder(View itemView, CartActionListener actionListener) {
        super(itemView);
        this.root = itemView;
        this.actionListener = actionListener;
        // The cast requires itemView to be a ViewGroup, because both bars are added to it as
        // children; any other view type fails here with a ClassCastException.
        ViewGroup parent = (ViewGroup) itemView;
        //inflate
        normalBar = LayoutInflater.from(itemView.getContext()).inflate(R.layout.cart_item_bottom_normal, parent, false);
        editBar = LayoutInflater.from(itemView.getContext()).inflate(R.layout.cart_item_bottom_edit, parent, false);
        //views
        priceText = normalBar.findViewById(R.id.tv_price);
        totalPriceLayout = normalBar.findViewById(R.id.ll_total_price);
        reduceText = normalBar.findViewById(R.id.tv_reduce);
        discountsDetailText = normalBar.findViewById(R.id.tv_discounts_detail);
        arrowView = normalBar.findViewById(R.id.iv_arrow);
        chooseIcon = normalBar.findViewById(R.id.iv_choose);
        settleButton = normalBar.findViewById(R.id.tv_settle_accounts);
        reduceLayout = normalBar.findViewById(R.id.ll_reduce);

        // Shares its id with chooseIcon, so onClick sends a tap on either select icon to
        // selectAll.
        editChooseIcon = editBar.findViewById(R.id.iv_choose);
        collectText = editBar.findViewById(R.id.tv_collect);
        deleteText = editBar.findViewById(R.id.tv_delete);

        //listener
        settleButton.setOnClickListener(this);
        chooseIcon.setOnClickListener(this);
        editChooseIcon.setOnClickListener(this);
        discountsDetailText.setOnClickListener(this);
        collectText.setOnClickListener(this);
        deleteText.setOnClickListener(this);

        //attach both bars
        parent.addView(normalBar);
        parent.addView(editBar);
    }


    /**
     * setReduceAmount also shows or hides reduceLayout, so whichever of the two methods runs last
     * decides its visibility.
     */
    public void setDiscountVisible(boolean isVisible) {
        discountsDetailText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        reduceLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        arrowView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setEditMode(boolean isEdit) {
        normalBar.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        editBar.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    /**
     * true gives the delete and collect labels full opacity; false dims both to 0.8.
     */
    public void setEditAlpha(boolean isAlpha) {
        if (isAlpha) {
            deleteText.setAlpha(1f);
            collectText.setAlpha(1f);
        } else {
            deleteText.setAlpha(0.8f);
            collectText.setAlpha(0.8f);
        }
    }

    @Override
    public void onClick(View v) {
        if (null == actionListener) {
            return;
        }
        int vid = v.getId();
        if (vid == R.id.iv_choose) {
            actionListener.selectAll();
        } else if (vid == R.id.tv_settle_accounts) {
            actionListener.balanceClick();
        } else if (vid == R.id.tv_collect) {
            actionListener.collectClick();
        } else if (vid == R.id.tv_delete) {
            actionListener.deleteClick();
        } else if (vid == R.id.tv_discounts_detail) {
            actionListener.onDiscountDetails();
        }
    }

    /**
     * price and count fill the settle string's format arguments in that order; a count of 2 and a
     * price of "99.00" are passed as ("99.00", 2).
     */
    public void setSettleButtonText(int count, String price) {
        settleButton.setText(root.getContext().getString(R.string.cart_btn_settlement_accounts, price, count));
    }

    public void setPriceText(String price) {
        // A null or empty price hides the whole total layout, but the text is still written into
        // priceText.
        totalPriceLayout.setVisibility(TextUtils.isEmpty(price) ? View.GONE : View.VISIBLE);
        priceText.setText(price);
    }

    /**
     * Any amount of zero or below hides both the reduce text and its layout: 0 hides them and 150
     * shows them. The label text is set either way, with the amount formatted by
     * PriceFormatter.formatFen.
     */
    public void setReduceAmount(long amount) {
        reduceText.setVisibility(amount > 0 ? View.VISIBLE : View.GONE);
        reduceLayout.setVisibility(amount > 0 ? View.VISIBLE : View.GONE);
        reduceText.setText("优惠减：\u00a5" + PriceFormatter.formatFen(amount));
    }

    /**
     * Keeps the normal bar's and the edit bar's select icons in the same state, whichever bar is
     * visible.
     */
    public void setChooseSelected(boolean selected) {
        editChooseIcon.setSelected(selected);
        chooseIcon.setSelected(selected);
    }
}
