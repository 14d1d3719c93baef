/*
 * Lets the user pick one supported bank from a list fetched from the server and returns it to the
 * calling screen. onCreate attaches an adapter to the ExpandableListView and starts sync. The sync
 * callback splits the response into a hot group and runs of banks that share an initial letter,
 * then passes the new list to the adapter, which redraws and expands every group. Tapping a child
 * puts that Bank into the result intent under INTENT_KEY_BANK with RESULT_OK and closes the
 * activity. Each successful load replaces the groups field rather than changing the old list.
 */
package cc.zenbefen.dongjia.ui.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.config.UrlConfig;
import cc.zenbefen.dongjia.model.Bank;
import cc.zenbefen.dongjia.network.api.ApiService;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.BankViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseSupportBankActivity extends BaseActivity {

    /**
     * The caller must read the chosen Bank back from the result data with this same key.
     */
    public static final String INTENT_KEY_BANK = "bank";

    ExpandableListView bankList;

    List<BankGroup> groups;
    GroupedBankAdapter adapter;

    /**
     * Built from the inherited disposables container when the activity object is constructed, so
     * each bank request is registered there.
     */
    private ApiService bankService = ApiService.create(disposables);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_support_bank);

        bankList = findViewById(R.id.list);
        new cc.zenbefen.dongjia.common.widgets.ToolbarHelper(findViewById(R.id.toolbar)).setNavigationOnClickListener(view -> onBackClick(view));

        adapter = new GroupedBankAdapter(this, bankList);
        // groups has not been assigned yet, so the adapter starts with a null list until the sync
        // callback supplies real groups.
        adapter.setGroups(groups);

        bankList.setAdapter(adapter);
        bankList.setOnChildClickListener(childClickListener);

        sync();
    }

    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Positions index the adapter's current groups, so the clicked row resolves to the
            // same Bank that was drawn; returning true marks the click as handled.
            final Bank bank = (Bank) adapter.getChild(groupPosition, childPosition);
            Intent intent = new Intent();
            intent.putExtra(INTENT_KEY_BANK, bank);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        }
    };

    private void onBackClick(View view){
        finish();
    }

    @Override
    public void sync() {
        bankService.getSupportBanks(new ResultCallback<List<Bank>>() {
            @Override
            public void callback(Result2<List<Bank>> response) {
                // Counts as a failure only when success is false and the error code is non-zero;
                // an unsuccessful response with code 0 falls through to the empty-data check.
                if (!response.success && response.error.code != 0){
                    refreshFailed(response.error.message);
                } else if (StringUtils.isEmpty(response.data)){
                    refreshFailed(R.string.choose_support_bank_empty);
                } else {

                    refreshSuccess();

                    // The hot group is added first so it heads the list; it is dropped again below
                    // if no bank has a positive weight.
                    BankGroup hotGroup = new BankGroup(getString(R.string.choose_bank_group_hot));
                    groups = new ArrayList<BankGroup>();
                    groups.add(hotGroup);

                    // Hot banks never touch this group, so a weighted bank between two same-letter
                    // banks does not split them: A(0), X(5), A(0) gives hot [X] and one A group.
                    BankGroup currentGroup = null;
                    for (Bank bank : response.data) {
                        if (bank.weight > 0) {
                            hotGroup.banks.add(bank);
                        } else {
                            // Banks with no letter are filed under '#', so the title comparison
                            // below always sees a letter.
                            if (StringUtils.isEmpty(bank.letter)){
                                bank.letter = "#";
                            }

                            // banks without weight are grouped by consecutive initial letter
                            if (currentGroup == null || StringUtils.isEmpty(currentGroup.title)
                                    || !cc.zenbefen.dongjia.base.util.StringUtils.equals(currentGroup.title, bank.letter)) {
                                // A letter that returns after a different one opens a second group
                                // with the same title: letters A, A, B, A give A(2), B(1), A(1),
                                // so the server's order decides the grouping.
                                currentGroup = new BankGroup(bank.letter);
                                groups.add(currentGroup);
                            }

                            currentGroup.banks.add(bank);
                        }
                    }

                    if (hotGroup.banks.isEmpty()){
                        groups.remove(hotGroup);
                    }

                    // setGroups also expands every group, so all banks show without tapping
                    // headers.
                    adapter.setGroups(groups);
                }
            }
        });
    }

    /**
     * Expands each group index from 0 to groupCount - 1; setGroups passes the adapter's current
     * count.
     */
    public static void expandList(ExpandableListView list, int groupCount) {
        for (int i = 0; i < groupCount; i++) {
            list.expandGroup(i);
        }
    }

    /**
     * Holds the list reference it is given and reads it on every call, so a new list must go
     * through setGroups to be redrawn and expanded.
     */
    private static final class GroupedBankAdapter extends BaseExpandableListAdapter {

        Context context;
        List<BankGroup> groups;
        ExpandableListView listView;

        public GroupedBankAdapter(Context context, ExpandableListView listView){
            this.context = context;
            this.listView = listView;
        }

        /**
         * Sums getChildrenCount over all groups, e.g. groups of 3 and 5 banks give 8.
         */
        public int getTotalChildCount(){
            int total = 0;
            int groupCount = getGroupCount();
            for (int i = 0; i < groupCount; ++i){
                total += getChildrenCount(i);
            }
            return total;
        }

        @Override
        public int getGroupCount() {

            if (StringUtils.isEmpty(groups)){
                return 0;
            } else {
                return groups.size();
            }
        }

        public void setGroups(List<BankGroup> groups){
            this.groups = groups;
            notifyDataSetChanged();

            if(listView != null){
                expandList(listView, getGroupCount());
            }
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            BankGroup group = groups.get(groupPosition);
            if (StringUtils.isEmpty(group.banks)){
                return 0;
            } else {
                return group.banks.size();
            }
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            BankGroup group = groups.get(groupPosition);
            return group.banks.get(childPosition);
        }

        /**
         * Ids are plain positions and hasStableIds returns false, so an id identifies a row only
         * within the current list.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final BankViewHolder holder;
            // A reused view must carry a BankViewHolder as its tag, because the else branch casts
            // getTag() to that type.
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_choose_support_bank_group_item, parent, false);
                holder = new BankViewHolder(convertView);
            } else{
                holder = (BankViewHolder) convertView.getTag();
            }

            BankGroup group = (BankGroup) getGroup(groupPosition);
            holder.textView.setText(group.title);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final BankViewHolder holder;
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_choose_support_bank_item, parent, false);
                holder = new BankViewHolder(convertView);
            } else{
                holder = (BankViewHolder) convertView.getTag();
            }

            Bank bank = (Bank) getChild(groupPosition, childPosition);
            holder.textView.setText(bank.name);
            // The icon URL is the configured image host followed by the bank's icon value; the
            // placeholder shows until the image loads.
            ImageLoader.with(context).load(UrlConfig.IMAGE_HOST + bank.icon).placeholder(R.drawable.ic_default).into(holder.imageView);

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * A header title plus its banks; the one-argument form starts with an empty mutable list that
     * sync appends to, and the no-argument form also uses an empty title.
     */
    private static class BankGroup {
        public String title;
        public List<Bank> banks;

        public BankGroup(String title, List<Bank> banks) {
            this.title = title;
            this.banks = banks;
        }

        public BankGroup(String title) {
            this.title = title;
            this.banks = new ArrayList<>();
        }

        public BankGroup() {
            this("");
        }
    }
}
