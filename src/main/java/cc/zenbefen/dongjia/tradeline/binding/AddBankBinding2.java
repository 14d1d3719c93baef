/*
 * Binds the views of the trade_line_fragment_add_bank layout to typed final fields, so callers can
 * reach them without their own lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up each required id under that root in a fixed order, and the private
 * constructor runs only after all of those lookups succeed. The toolbar is kept as a nested
 * UiToyBaseToolbarIncludeBinding built from its own root view, not as a plain widget. Every field
 * is set once in the constructor and is final, so a binding stays tied to the one view tree it was
 * bound from.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.uitoy.binding.UiToyBaseToolbarIncludeBinding;
import cc.zenbefen.dongjia.widgets.StatusLayout;

/**
 * A missing view makes bind throw, so no field is ever null, which matches the non-null marks on
 * every field.
 */
public final class AddBankBinding2 implements ViewBinding {
    /**
     * Root of the bound tree. bind casts the passed view to LinearLayout, so a layout whose top
     * element is another type fails with a ClassCastException rather than with the missing-view
     * exception.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under R.id.btn_ok. It is typed as a TextView, so the layout element with that id must
     * be a TextView or a subclass of it.
     */
    @NonNull
    public final TextView btnOk;

    /**
     * Found under R.id.et_card_num. The layout mixes snake_case and camelCase ids, so the field
     * name alone does not tell you how the id is spelled.
     */
    @NonNull
    public final EditText etCardNum;

    /**
     * Found under R.id.etCompanyIdCard. Its matching label tvCompanyIdCard comes from
     * R.id.tvCompanyIdcard, which has a lower-case c.
     */
    @NonNull
    public final EditText etCompanyIdCard;

    @NonNull
    public final EditText etCompanyReceiver;

    @NonNull
    public final EditText etIdCard;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final EditText etReceiver;

    @NonNull
    public final ImageView ivCompanyPic;

    @NonNull
    public final ImageView ivPic;

    @NonNull
    public final FrameLayout layoutBank;

    /**
     * Unlike the other layout containers here, this one is typed as LinearLayout. Changing its
     * element type in the layout means changing this field and its lookup too.
     */
    @NonNull
    public final LinearLayout layoutHint;

    @NonNull
    public final FrameLayout layoutInputBankCard;

    @NonNull
    public final FrameLayout layoutInputCompanyIdCard;

    @NonNull
    public final FrameLayout layoutInputCompanyReceiver;

    @NonNull
    public final FrameLayout layoutInputIdCard;

    @NonNull
    public final FrameLayout layoutInputReceiver;

    @NonNull
    public final FrameLayout layoutPhone;

    @NonNull
    public final FrameLayout layoutSubBankArea;

    @NonNull
    public final FrameLayout layoutSubBankName;

    /**
     * A project widget type. The view with R.id.statusLayout must be a StatusLayout, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final StatusLayout statusLayout;

    /**
     * Holds a nested binding, not a View. The toolbar's own views are reached through this object,
     * which is built from the view found under R.id.toolbar.
     */
    @NonNull
    public final UiToyBaseToolbarIncludeBinding toolbar;

    @NonNull
    public final TextView tvBank;

    @NonNull
    public final TextView tvBankName;

    @NonNull
    public final TextView tvCard;

    /**
     * Spelled with a capital C here, but the id it is read from is R.id.tvCompanyIdcard.
     */
    @NonNull
    public final TextView tvCompanyIdCard;

    @NonNull
    public final TextView tvCompanyReceiver;

    @NonNull
    public final TextView tvIdCard;

    @NonNull
    public final TextView tvNotice;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvReceiver;

    @NonNull
    public final TextView tvSubBank;

    @NonNull
    public final TextView tvSubBankArea;

    @NonNull
    public final TextView tvSubBankAreaName;

    @NonNull
    public final TextView tvSubBankName;

    @NonNull
    public final TextView tvTitleBind;

    /**
     * Private, so instances come only from bind, after every view has been found non-null. Adding
     * a view means changing the field list, this parameter list and the call in bind together.
     */
    private AddBankBinding2(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
            @NonNull EditText etCardNum, @NonNull EditText etCompanyIdCard,
            @NonNull EditText etCompanyReceiver, @NonNull EditText etIdCard,
            @NonNull EditText etPhone, @NonNull EditText etReceiver, @NonNull ImageView ivCompanyPic,
            @NonNull ImageView ivPic, @NonNull FrameLayout layoutBank,
            @NonNull LinearLayout layoutHint, @NonNull FrameLayout layoutInputBankCard,
            @NonNull FrameLayout layoutInputCompanyIdCard,
            @NonNull FrameLayout layoutInputCompanyReceiver,
            @NonNull FrameLayout layoutInputIdCard, @NonNull FrameLayout layoutInputReceiver,
            @NonNull FrameLayout layoutPhone, @NonNull FrameLayout layoutSubBankArea,
            @NonNull FrameLayout layoutSubBankName, @NonNull StatusLayout statusLayout,
            @NonNull UiToyBaseToolbarIncludeBinding toolbar, @NonNull TextView tvBank,
            @NonNull TextView tvBankName, @NonNull TextView tvCard,
            @NonNull TextView tvCompanyIdCard, @NonNull TextView tvCompanyReceiver,
            @NonNull TextView tvIdCard, @NonNull TextView tvNotice, @NonNull TextView tvPhone,
            @NonNull TextView tvReceiver, @NonNull TextView tvSubBank,
            @NonNull TextView tvSubBankArea, @NonNull TextView tvSubBankAreaName,
            @NonNull TextView tvSubBankName, @NonNull TextView tvTitleBind) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.etCardNum = etCardNum;
        this.etCompanyIdCard = etCompanyIdCard;
        this.etCompanyReceiver = etCompanyReceiver;
        this.etIdCard = etIdCard;
        this.etPhone = etPhone;
        this.etReceiver = etReceiver;
        this.ivCompanyPic = ivCompanyPic;
        this.ivPic = ivPic;
        this.layoutBank = layoutBank;
        this.layoutHint = layoutHint;
        this.layoutInputBankCard = layoutInputBankCard;
        this.layoutInputCompanyIdCard = layoutInputCompanyIdCard;
        this.layoutInputCompanyReceiver = layoutInputCompanyReceiver;
        this.layoutInputIdCard = layoutInputIdCard;
        this.layoutInputReceiver = layoutInputReceiver;
        this.layoutPhone = layoutPhone;
        this.layoutSubBankArea = layoutSubBankArea;
        this.layoutSubBankName = layoutSubBankName;
        this.statusLayout = statusLayout;
        this.toolbar = toolbar;
        this.tvBank = tvBank;
        this.tvBankName = tvBankName;
        this.tvCard = tvCard;
        this.tvCompanyIdCard = tvCompanyIdCard;
        this.tvCompanyReceiver = tvCompanyReceiver;
        this.tvIdCard = tvIdCard;
        this.tvNotice = tvNotice;
        this.tvPhone = tvPhone;
        this.tvReceiver = tvReceiver;
        this.tvSubBank = tvSubBank;
        this.tvSubBankArea = tvSubBankArea;
        this.tvSubBankAreaName = tvSubBankAreaName;
        this.tvSubBankName = tvSubBankName;
        this.tvTitleBind = tvTitleBind;
    }

    /**
     * Returns the same LinearLayout that bind received. Through the inflate overloads, that is the
     * freshly inflated layout root.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached anywhere. The caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static AddBankBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets the inflater build the root's layout parameters from it. The false
     * argument below keeps inflation from attaching, and attaching happens afterwards only when
     * asked for.
     */
    @NonNull
    public static AddBankBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the inflated root itself rather than the
        // parent, and bind needs that root as its starting view.
        View root = inflater.inflate(R.layout.trade_line_fragment_add_bank, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it directly.
        // The single-argument overload always passes false, so it never takes this branch.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach. If an id is missing, the exception comes after the root
        // may already have been added to parent.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds all the ids, not only one made by inflate.
     * findViewById searches the root itself as well as its descendants.
     */
    @NonNull
    public static AddBankBinding2 bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Only the return at the end of this block leaves it normally. Every break falls through
        // to the error code after the block, with id still holding the id that failed.
        missingId: {
            // Lookups run in alphabetical order of field name. Only the first absent id is
            // reported: if both btn_ok and tv_notice are missing, the message names btn_ok.
            id = R.id.btn_ok;
            // The generic findViewById result is cast to the declared type. A view with this id
            // but the wrong class throws ClassCastException here instead of breaking out.
            TextView btnOk = rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.et_card_num;
            EditText etCardNum = rootView.findViewById(id);
            if (etCardNum == null) {
                break missingId;
            }

            id = R.id.etCompanyIdCard;
            EditText etCompanyIdCard = rootView.findViewById(id);
            if (etCompanyIdCard == null) {
                break missingId;
            }

            id = R.id.etCompanyReceiver;
            EditText etCompanyReceiver = rootView.findViewById(id);
            if (etCompanyReceiver == null) {
                break missingId;
            }

            id = R.id.et_id_card;
            EditText etIdCard = rootView.findViewById(id);
            if (etIdCard == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText etPhone = rootView.findViewById(id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.etReceiver;
            EditText etReceiver = rootView.findViewById(id);
            if (etReceiver == null) {
                break missingId;
            }

            id = R.id.ivCompanyPic;
            ImageView ivCompanyPic = rootView.findViewById(id);
            if (ivCompanyPic == null) {
                break missingId;
            }

            id = R.id.ivPic;
            ImageView ivPic = rootView.findViewById(id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.layout_bank;
            FrameLayout layoutBank = rootView.findViewById(id);
            if (layoutBank == null) {
                break missingId;
            }

            id = R.id.layout_hint;
            // The only lookup here typed as LinearLayout, matching the layoutHint field.
            LinearLayout layoutHint = rootView.findViewById(id);
            if (layoutHint == null) {
                break missingId;
            }

            id = R.id.layout_input_bank_card;
            FrameLayout layoutInputBankCard = rootView.findViewById(id);
            if (layoutInputBankCard == null) {
                break missingId;
            }

            id = R.id.layoutInputCompanyIdCard;
            FrameLayout layoutInputCompanyIdCard = rootView.findViewById(id);
            if (layoutInputCompanyIdCard == null) {
                break missingId;
            }

            id = R.id.layoutInputCompanyReceiver;
            FrameLayout layoutInputCompanyReceiver = rootView.findViewById(id);
            if (layoutInputCompanyReceiver == null) {
                break missingId;
            }

            id = R.id.layoutInputIdCard;
            FrameLayout layoutInputIdCard = rootView.findViewById(id);
            if (layoutInputIdCard == null) {
                break missingId;
            }

            id = R.id.layoutInputReceiver;
            FrameLayout layoutInputReceiver = rootView.findViewById(id);
            if (layoutInputReceiver == null) {
                break missingId;
            }

            id = R.id.layout_phone;
            FrameLayout layoutPhone = rootView.findViewById(id);
            if (layoutPhone == null) {
                break missingId;
            }

            id = R.id.layout_sub_bank_area;
            FrameLayout layoutSubBankArea = rootView.findViewById(id);
            if (layoutSubBankArea == null) {
                break missingId;
            }

            id = R.id.layout_sub_bank_name;
            FrameLayout layoutSubBankName = rootView.findViewById(id);
            if (layoutSubBankName == null) {
                break missingId;
            }

            id = R.id.statusLayout;
            // The result is cast to StatusLayout, so a plain view carrying this id fails with
            // ClassCastException here instead of reaching the missing-view message.
            StatusLayout statusLayout = rootView.findViewById(id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Fetched as a plain View, since the field keeps only the nested binding made from it.
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            // Built before the remaining lookups, so the nested binding runs even when a later id
            // turns out to be missing. Any exception it throws propagates as is, not through the
            // missing-view message below.
            UiToyBaseToolbarIncludeBinding binding_toolbar = UiToyBaseToolbarIncludeBinding.bind(toolbar);

            id = R.id.tv_bank;
            TextView tvBank = rootView.findViewById(id);
            if (tvBank == null) {
                break missingId;
            }

            id = R.id.tv_bank_name;
            TextView tvBankName = rootView.findViewById(id);
            if (tvBankName == null) {
                break missingId;
            }

            id = R.id.tv_card;
            TextView tvCard = rootView.findViewById(id);
            if (tvCard == null) {
                break missingId;
            }

            // The id is spelled tvCompanyIdcard, unlike the field. A rename in the layout must be
            // matched exactly here.
            id = R.id.tvCompanyIdcard;
            TextView tvCompanyIdCard = rootView.findViewById(id);
            if (tvCompanyIdCard == null) {
                break missingId;
            }

            id = R.id.tvCompanyReceiver;
            TextView tvCompanyReceiver = rootView.findViewById(id);
            if (tvCompanyReceiver == null) {
                break missingId;
            }

            id = R.id.tv_id_card;
            TextView tvIdCard = rootView.findViewById(id);
            if (tvIdCard == null) {
                break missingId;
            }

            id = R.id.tv_notice;
            TextView tvNotice = rootView.findViewById(id);
            if (tvNotice == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tvReceiver;
            TextView tvReceiver = rootView.findViewById(id);
            if (tvReceiver == null) {
                break missingId;
            }

            id = R.id.tv_sub_bank;
            TextView tvSubBank = rootView.findViewById(id);
            if (tvSubBank == null) {
                break missingId;
            }

            id = R.id.tv_sub_bank_area;
            TextView tvSubBankArea = rootView.findViewById(id);
            if (tvSubBankArea == null) {
                break missingId;
            }

            id = R.id.tv_sub_bank_area_name;
            TextView tvSubBankAreaName = rootView.findViewById(id);
            if (tvSubBankAreaName == null) {
                break missingId;
            }

            id = R.id.tv_sub_bank_name;
            TextView tvSubBankName = rootView.findViewById(id);
            if (tvSubBankName == null) {
                break missingId;
            }

            id = R.id.tv_title_bind;
            TextView tvTitleBind = rootView.findViewById(id);
            if (tvTitleBind == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null. The argument order must
            // match the constructor's parameters, because neighbouring arguments often share a
            // type (many are TextView) and a swap would still compile.
            return new AddBankBinding2((LinearLayout) rootView, btnOk, etCardNum, etCompanyIdCard,
                    etCompanyReceiver, etIdCard, etPhone, etReceiver, ivCompanyPic, ivPic,
                    layoutBank, layoutHint, layoutInputBankCard, layoutInputCompanyIdCard,
                    layoutInputCompanyReceiver, layoutInputIdCard, layoutInputReceiver, layoutPhone,
                    layoutSubBankArea, layoutSubBankName, statusLayout, binding_toolbar, tvBank,
                    tvBankName, tvCard, tvCompanyIdCard, tvCompanyReceiver, tvIdCard, tvNotice,
                    tvPhone, tvReceiver, tvSubBank, tvSubBankArea, tvSubBankAreaName, tvSubBankName,
                    tvTitleBind);
        }
        // getResourceName turns the numeric id into its full package:type/name string for the
        // message, using the root view's Resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so a caller that wants to handle a missing view must
        // catch that type. For a missing tv_notice, the message ends in id/tv_notice.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
