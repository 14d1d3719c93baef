/*
 * Lets the user pick one bank card from a list passed in the intent, and returns the picked card
 * as the activity result. Tapping a row returns that card at once. Adding a card goes through
 * AddBankActivity; deleting one starts with a long press and a server call. Changes from add and
 * delete reach this screen as BankCardReceiver callbacks, which update the adapter and the
 * selectedCard field. The back button returns selectedCard only when it has been set in this
 * session.
 */
package cc.zenbefen.dongjia.ui.activity.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.adapter.BaseListAdapter;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.model.BankCard;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.rx.ApiSubscriber;
import cc.zenbefen.dongjia.network.rx.transformer.ResponseTransformer;
import cc.zenbefen.dongjia.network.rx.transformer.RxMainThreadTransformer;
import cc.zenbefen.dongjia.receiver.BankCardReceiver;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.BaseViewHolder3;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * Choose bind bank card page
 */
public class ChooseBindBankActivity extends BaseActivity
{
    /**
     * Request code used when starting AddBankActivity.
     */
    public static final int REQUEST_ADD_BANK = 1;

    public static final String EXTRA_BANK_LIST = "banklist";

    /**
     * Key used for both directions: the card to show checked on entry, and the card returned as
     * the result.
     */
    public static final String EXTRA_CHOOSE_BANK_CARD = "chooseBankCard";

    @Bind(R.id.list)
    ListView  listView;

    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Bind(R.id.btn_add_bank)
    View      btnAddBank;

    BankCardAdapter adapter;

    /**
     * The list taken from the intent. After setup, the adapter's own items are what is read and
     * changed.
     */
    List<BankCard> bankCards;

    /**
     * Set only by a row tap or by a newly added card, never from the incoming chooseCard. Opening
     * the screen and pressing back therefore sets no result.
     */
    BankCard selectedCard;

    BankCardReceiver bankReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_list);
        bindViews();

        bankCards = ( List<BankCard> ) getIntent().getSerializableExtra(
                EXTRA_BANK_LIST);
        BankCard chooseCard = (BankCard) getIntent().getSerializableExtra(EXTRA_CHOOSE_BANK_CARD);

        new TitleBarHolder(mTitleLayout).setTitle(getString(R.string.choose_bank_title))
                                        .setBackListener(new View.OnClickListener()
                                        {
                                            @Override
                                            @Instrumented
                                            public void onClick(View v)
                                            {
                                                VdsAgent.onClick(this, v);
                                                // With no card tapped or added, setResult is skipped
                                                // and the caller sees the default canceled result.
                                                if (selectedCard != null) {
                                                    Intent data = new Intent();
                                                    data.putExtra(EXTRA_CHOOSE_BANK_CARD, selectedCard);
                                                    setResult(RESULT_OK, data);
                                                }
                                                finish();
                                            }
                                        });

        btnAddBank.setOnClickListener(addBankClickListener);

        adapter = new BankCardAdapter(this);
        // The incoming card only decides which row shows the checkmark; with no card, no row is
        // checked.
        adapter.setSelectedSbid(chooseCard == null ? null : chooseCard.sbid);
        adapter.setItems(bankCards);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Returning true consumes the long press, so the short-click handler does not also
                // pick this card and finish.
                confirmDelete(adapter.getItems().get(position));
                return true;
            }
        });

        registerBankReceiver();
    }

    /**
     * Deletes only from the positive button; the cancel button has no listener and just closes the
     * dialog.
     */
    private void confirmDelete(final BankCard card)
    {
        litesuits.common.utils.DialogUtil.dialogBuilder(this, R.string.text_alert_delete, R.string.choose_bank_delete_msg)
         .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener()
         {
             @Override
             @Instrumented
             public void onClick(DialogInterface dialog, int which)
             {
                 VdsAgent.onClick(this, dialog, which);
                 deleteBankCard(card);
             }
         }).setNegativeButton(R.string.dialog_cancel, null).show();
    }

    private View.OnClickListener addBankClickListener = new View.OnClickListener()
    {
        @Override
        @Instrumented
        public void onClick(View v)
        {
            VdsAgent.onClick(this, v);
            Intent intent = new Intent(ChooseBindBankActivity.this, AddBankActivity.class);
            startActivityForResult(intent, REQUEST_ADD_BANK);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            VdsAgent.onItemClick(this, parent, view, position, id);
            Intent data = new Intent();
            // The tapped card becomes the result and the screen closes at once.
            selectedCard = adapter.getItem(position);
            data.putExtra(EXTRA_CHOOSE_BANK_CARD, selectedCard);
            setResult(RESULT_OK, data);
            finish();
        }
    };

    /**
     * The list is not changed here. On success a deleted-card broadcast is sent, and the row is
     * removed in onCardDeleted of the receiver registered in registerBankReceiver.
     */
    private void deleteBankCard(final BankCard card)
    {
        ApiClient.deleteBankCard(card.sbid).compose(new ResponseTransformer()).compose(new RxMainThreadTransformer())
                 .subscribe(new ApiSubscriber<Void>(this)
                 {
                     @Override
                     public void onNext(Void aVoid)
                     {
                         BankCardReceiver.sendCardDeleted(ChooseBindBankActivity.this, card);
                     }
                 });
    }

    /**
     * The null check keeps the receiver registered only once; onDestroy unregisters it.
     */
    private void registerBankReceiver()
    {
        if (bankReceiver == null) {
            bankReceiver = new BankCardReceiver()
            {
                @Override
                public void onCardAdded(BankCard card)
                {
                    // A new card goes to the top of the list, becomes the checked row, and becomes
                    // the card that back will return.
                    selectedCard = card;

                    adapter.addItem(0, card);
                    adapter.setSelectedSbid(card.sbid);
                }

                @Override
                public void onCardDeleted(BankCard card)
                {
                    // Looks up the adapter's own instance by sbid, so the removal uses the object
                    // the list actually holds.
                    BankCard newCard = adapter.findBySbid(card.sbid);
                    adapter.removeItem(newCard);
                    // Clears the selection when the deleted card was the selected one, so back
                    // does not return a card that no longer exists.
                    if (selectedCard != null && card.sbid.equals(selectedCard.sbid)) {
                        selectedCard = null;
                    }
                }
            };
            bankReceiver.register(this);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (bankReceiver != null) {
            bankReceiver.unregister(this);
        }
    }

    /**
     * Holds the sbid of the checked row. setSelectedSbid stores an empty string instead of null,
     * so the equals call in getView has a non-null receiver.
     */
    private static final class BankCardAdapter extends BaseListAdapter<BankCard>
    {
        String selectedSbid = "";

        BankCardAdapter(Context context)
        {
            super(context);
        }

        /**
         * Linear scan that returns the first card with a matching sbid, or null when the list is
         * empty or has no match.
         */
        public BankCard findBySbid(String sbid) {
            if (StringUtils.isEmpty(getItems())) {
                return null;
            }

            for (BankCard card : getItems()) {
                if (card.sbid.equals(sbid)) {
                    return card;
                }
            }
            return null;
        }

        public void setSelectedSbid(String selectedSbid) {
            if (StringUtils.isEmpty(selectedSbid)) {
                this.selectedSbid = "";
            } else {
                this.selectedSbid = selectedSbid;
            }
            // Redraws every row so the checkmark moves to the new card.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            BankCardHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                                            .inflate(R.layout.choose_bind_bank_item, parent, false);
                holder = new BankCardHolder(convertView);
            } else {
                // Recycled rows get their holder back from the view tag, so each BankCardHolder
                // must be stored as its row's tag when it is created.
                holder = (BankCardHolder)convertView.getTag();
            }
            BankCard item = getItem(position);

            // The unavailable marker is hidden only when cashoutResult equals the SUCCESS status
            // value; any other status shows it.
            holder.markUnable.setVisibility(item.cashoutResult == BankCard.BANKSTATUS.SUCCESS.get().intValue() ? View.GONE : View.VISIBLE);
            // Resets the image first, so a recycled row does not keep the previous card's bank
            // logo while Glide loads the new one.
            holder.imageView.setImageResource(R.drawable.icon_about_logo);
            // The URL is IMAGE_HOST followed by the bank's pic path, decoded at 300 by 300.
            com.bumptech.glide.Glide.with(context).load(AppConfig.IMAGE_HOST + item.bank.pic)
                              .override(300, 300)
                              .placeholder(R.drawable.ic_default)
                              .into(holder.imageView);
            holder.titleView.setText(item.bank.name);
            holder.descView.setText(StringUtils.formatBankCardNo(item.no));
            // INVISIBLE instead of GONE keeps the checkbox's space, so rows keep the same layout
            // whether checked or not.
            holder.checkbox.setVisibility(selectedSbid.equals(item.sbid) ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }

        /**
         * Adds the checkbox and the unavailable marker; imageView, titleView and descView come
         * from BaseViewHolder3.
         */
        class BankCardHolder extends BaseViewHolder3
        {
            ImageView checkbox;

            View markUnable;

            BankCardHolder(View itemView)
            {
                super(itemView);
                checkbox = (ImageView) findView(R.id.checkbox);
                markUnable = findView(R.id.mark_bank_unable);
            }
        }
    }
}
