/*
 * Shows the system notification list. On open, sync fetches notifications from the server in the
 * background, stores them in the local greenDAO table, and then shows the newest ten rows read
 * back from that table, so the list comes from local storage even when the fetch fails. loadMore
 * reads further pages of ten, using the adapter's row count as the offset, and auto-load stays off
 * while any load runs. MessageAdapter picks each row's title, text, unread dot and click target
 * from its type, st and custom fields; a click marks the row read in memory and in the database
 * before opening the target screen. Long-press deletes a row, and leaving the screen marks every
 * stored notification read.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.BaseListAdapter;
import cc.zenbefen.dongjia.base.asynctask.callback.OnFailureCallback;
import cc.zenbefen.dongjia.base.asynctask.callback.OnSuccessCallback;
import cc.zenbefen.dongjia.base.asynctask.helper.Result;
import cc.zenbefen.dongjia.Utils.DateUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.Systematic;
import cc.zenbefen.dongjia.database.greendao.SystematicDao;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.model.MsgCustom;
import cc.zenbefen.dongjia.model.SystematicUtil;
import cc.zenbefen.dongjia.network.SystematicApi;
import cc.zenbefen.dongjia.network.response.SystematicResponse;
import cc.zenbefen.dongjia.task.BackgroundTask;
import cc.zenbefen.dongjia.Utils.ActivityLauncher;
import cc.zenbefen.dongjia.ui.activity.order.PostalDetailActivity;
import cc.zenbefen.dongjia.goods.view.activity.GoodsManagerActivity;
import cc.zenbefen.dongjia.ordermanager.view.activity.SellerOrderListActivity;
import cc.zenbefen.dongjia.widget.BaseViewHolder;
import cc.zenbefen.dongjia.widget.EmptyLayout;
import cc.zenbefen.dongjia.widget.ActionMenuDialog;
import cc.zenbefen.dongjia.widget.common.TitleLayout;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Collections;
import java.util.List;

/**
 *  系统消息/通知
 */
public class SystemMessageActivity extends BaseActivity {

    private PullToRefreshListView listView;
    /**
     * Holds the rows on screen. Its count decides whether the empty layout shows, and it is also
     * the database offset for the next page.
     */
    private MessageAdapter adapter;
    private TitleLayout titleLayout;
    /**
     * Made visible by updateEmptyState whenever the adapter has no rows, and hidden otherwise.
     */
    private EmptyLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        listView = $(R.id.list);
        titleLayout = $(R.id.titleLayout);
        emptyLayout = $(R.id.empty_layout);

        initTitle();
        initList();
        // The first load runs as soon as the views exist, so the screen opens with stored
        // notifications plus whatever the server returns.
        sync();
    }

    private void initList() {
        adapter = new MessageAdapter(this);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        initRefreshView(listView, true);
    }


    private void initTitle() {
        titleLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called after every load and refresh, so the empty layout follows the adapter count: 0 rows
     * shows it, 1 or more hides it.
     */
    public void updateEmptyState() {
        if (adapter.getCount() > 0)
            emptyLayout.setVisibility(View.GONE);
        else
            emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        // The empty state is recomputed after the base class finishes its refresh handling, so a
        // failed load still updates it.
        updateEmptyState();
    }

    /**
     * 同步本地或网络中最新的数据
     */
    @Override
    public void sync() {
        super.sync();
        // Auto-load is switched off for the whole load. showMessages switches it back on only when
        // rows arrive, so scrolling cannot start a second load in the meantime.
        setCanAutoLoad(false);
        BackgroundTask<List<Systematic>> buildTask = new BackgroundTask<List<Systematic>>(this) {
            @Override
            protected Result<List<Systematic>> doInBackground(Object... params) {
                SystematicResponse response = SystematicApi.fetchSystematic();
                // Only a non-null response with code 0 is stored. Any other outcome skips the save
                // but still reads the local table below.
                if (response != null && response.code == 0) {
                    // Reverses the server list in place before saving, so rows are inserted in the
                    // opposite order from the response.
                    Collections.reverse(response.res);
                    saveMessages(response.res);
                }
                Result<List<Systematic>> result = new Result<>();
                // The result is always marked successful, because the displayed page comes from
                // the local table and not from the network response.
                result.setSuccess(true);
                // Offset 0 with limit 10 in queryMessages gives the ten rows with the highest
                // Uuid.
                result.setValue(queryMessages(0));
                return result;
            }
        };
        buildTask.setOnSuccessCallback(new OnSuccessCallback<List<Systematic>>() {
            @Override
            public void onResult(Result<List<Systematic>> result) {
                // A sync replaces the adapter contents rather than appending, so the list goes
                // back to the first page.
                showMessages(result.getValue(), false);
                onRefreshComplete();
            }
        });
        buildTask.setOnFailureCallback(new OnFailureCallback<List<Systematic>>() {
            @Override
            public void onResult(Result<List<Systematic>> result) {
                // On failure the adapter keeps its current rows, and only the refresh indicator
                // and empty state are updated.
                onRefreshComplete();
            }
        });
        buildTask.setShowProgress(false);
        buildTask.start();
    }

    /**
     * isAppend is true for loadMore pages and false for sync. Auto-load is switched back on only
     * when StringUtils.isEmpty reports the page as non-empty; otherwise it stays off from the
     * caller, which stops further automatic paging.
     */
    private void showMessages(List<Systematic> list, boolean isAppend) {
        if (isAppend)
            adapter.addData(list);
        else
            adapter.setData(list);
        if (StringUtils.isEmpty(list) == false) {
            setCanAutoLoad(true);
        }
        updateEmptyState();
    }

    /**
     * Reads one page of at most 10 rows, newest Uuid first. For example, with 25 stored rows,
     * offset 0 returns rows 1–10, offset 20 returns rows 21–25, and offset 30 returns an empty
     * list.
     */
    List<Systematic> queryMessages(int offset) {
        return DatabaseManager.getDefaultSession(this).getSystematicDao().queryBuilder()
                .orderDesc(SystematicDao.Properties.Uuid)
                .offset(offset)
                .limit(10)
                .list();
    }

    void saveMessages(List<Systematic> list) {
        // insertOrReplaceInTx writes the whole list in one transaction, and a row whose key
        // already exists is overwritten instead of duplicated.
        DatabaseManager.getDefaultSession(this).getSystematicDao().insertOrReplaceInTx(list);
    }

    /**
     * 将所有系统通知标记为已读
     */
    void markAllRead() {
        // Sets the read column to 1 on every row of the SYSTEMATIC table. If the update throws,
        // setTransactionSuccessful is skipped, so endTransaction rolls the change back; the
        // exception is printed and not rethrown.
        SQLiteDatabase db = DatabaseManager.getDefaultSession(this).getSystematicDao().getDatabase();
        db.beginTransaction();
        try {
            String field = SystematicDao.Properties.Read.columnName;
            ContentValues cv = new ContentValues();
            cv.put(field, 1);
            // The null where clause applies the update to all rows, not only those currently in
            // the adapter.
            db.update("SYSTEMATIC", cv, null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    void delete(Systematic item) {
        // Removes only the database row; removeItem also takes it out of the adapter.
        DatabaseManager.getDefaultSession(this).getSystematicDao().delete(item);
    }

    /**
     * 标记已读
     */
    void markRead(Systematic item) {
        // Marks one row read, matching it by its Uuid column. It uses the same transaction pattern
        // as markAllRead, so a failed update is rolled back and only printed.
        SQLiteDatabase db = DatabaseManager.getDefaultSession(this).getSystematicDao().getDatabase();
        db.beginTransaction();
        try {
            String field = SystematicDao.Properties.Read.columnName;
            ContentValues cv = new ContentValues();
            cv.put(field, 1);
            db.update("SYSTEMATIC", cv, SystematicDao.Properties.Uuid.columnName + " = ?",
                    new String[]{String.valueOf(item.getUuid())});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 标记已读并且刷新UI
     */
    private void markReadAndRefresh(Systematic item) {
        // The in-memory flag is set first so the unread dot hides on the next redraw, even before
        // the database write finishes. notifyDataSetChanged then rebinds the visible rows.
        item.setRead(true);
        markRead(item);
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds each notification row and holds the click handlers that mark a row read and open the
     * screen it refers to.
     */
    private class MessageAdapter extends BaseListAdapter<Systematic> {

        public MessageAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MessageViewHolder holder;
            // Rows are recycled: a new view is inflated only when none is passed in, and otherwise
            // the holder is read back from the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_system_message_item, parent, false);
                holder = new MessageViewHolder(convertView);
            } else {
                holder = (MessageViewHolder) convertView.getTag();
            }
            final Systematic item = getItem(position);
            // The long-press handler captures the position at bind time, so the delete menu acts
            // on the row that was pressed.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteMenu(position);
                    return true;
                }
            });
            holder.titleView.setText(getTitleRes(item));
            // A recycled view may still carry the previous row's click handler. Clearing it here
            // means rows that are not of type "s", or whose custom JSON gives no message, have no
            // click action.
            holder.itemView.setOnClickListener(null);
            // Time and description stay empty unless the row has tp "s" and its custom JSON parses
            // to a message.
            String desc = "";
            String time = "";
            if (item.getTp().equals("s")) {
                // The custom field holds JSON that is parsed into MsgCustom on every bind. Its tm
                // gives the time text and ctt gives the description.
                final MsgCustom msg = new Gson().fromJson(item.getCustom(), MsgCustom.class);
                if (msg != null) {
                    time = DateUtils.formatTime(msg.tm);
                    if (item.getType() == 1) {
                        // A null st is treated as 0, which falls to the default case. Cases 1–14
                        // and 16 each pick a target screen, while 15 and other values only mark
                        // the row read.
                        switch (item.getSt() != null ? item.getSt() : 0) {
                            case 1:
                                // Each numbered case shows the message text followed by a double
                                // quote and a space; only the default case and non-type-1 rows
                                // show ctt unchanged.
                                desc = msg.ctt + "\" ";
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openPostalDetail(item);
                                    }
                                });
                                break;
                            case 2:
                                desc = msg.ctt + "\" ";
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openOrderDetail(item);
                                    }
                                });
                                break;
                            case 3:
                                desc = msg.ctt + "\" ";
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openOrderDetail(item);
                                    }
                                });
                                break;
                            case 4:
                                desc = msg.ctt + "\" ";
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openOrderDetail(item);
                                    }
                                });
                                break;
                            case 5:
                                desc = msg.ctt + "\" ";
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openGoodsTab0(item, msg);
                                    }
                                });
                                break;
                            case 6:
                                desc = msg.ctt + "\" ";
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openGoodsTab1(item, msg);
                                    }
                                });
                                break;
                            case 7:
                                desc = msg.ctt + "\" ";
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openRefundDetail(item);
                                    }
                                });
                                break;
                            case 8:
                                desc = msg.ctt + "\" ";
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openRefundDetail(item);
                                    }
                                });
                                break;
                            case 9:
                                desc = msg.ctt + "\" ";
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openRefundDetail(item);
                                    }
                                });
                                break;
                            case 10:
                                desc = msg.ctt + "\" ";
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openOrderTab1(item);
                                    }
                                });
                                break;
                            case 11:
                                desc = msg.ctt + "\" ";
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openOrderList(item);
                                    }
                                });
                                break;
                            case 12:
                                desc = msg.ctt + "\" ";
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openRefund(item);
                                    }
                                });
                                break;
                            case 13:
                                desc = msg.ctt + "\" ";
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openOrderDetail(item);
                                    }
                                });
                                break;
                            case 14:
                                desc = msg.ctt + "\" ";
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openOrderTab3(item);
                                    }
                                });
                                break;
                            case 16:
                                desc = msg.ctt + "\" ";
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openOrderDetail(item);
                                    }
                                });
                                break;
                            default:
                                // Rows with an unknown or missing st get no target screen, so a
                                // click only clears the unread dot.
                                desc = msg.ctt;
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        markReadAndRefresh(item);
                                    }
                                });
                                break;
                        }
                    } else {
                        // For any type other than 1, the click goes to openCustomAddress, which
                        // opens a screen only when the message tp is numeric.
                        desc = msg.ctt;
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openCustomAddress(item, msg);
                            }
                        });
                    }
                }
            }
            holder.timeView.setText(time);
            holder.descView.setText(desc);
            // The dot is shown for null or false read flags, so rows never marked read count as
            // unread.
            if (item.getRead() != null && item.getRead())
                holder.circleImage.setVisibility(View.GONE);
            else
                holder.circleImage.setVisibility(View.VISIBLE);
            holder.itemView.setFocusable(false);
            return convertView;
        }

        /**
         * Shows a one-item menu whose delete entry removes the row from both the adapter and the
         * database.
         */
        private void showDeleteMenu(final int position) {
            ActionMenuDialog menu = new ActionMenuDialog(context);
            menu.addItem(R.string.menu_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemMessageActivity.this.removeItem(position);
                }
            }).build().show();
        }

        void openRefund(Systematic item) {
            markReadAndRefresh(item);
            // The intent comes from SystematicUtil.handleOrderRefund, the same one used by
            // openRefundDetail.
            startActivity(SystematicUtil.handleOrderRefund(context, item));
        }

        void openOrderTab1(Systematic item) {
            markReadAndRefresh(item);
            Intent intent = new Intent(context, SellerOrderListActivity.class);
            // SellerOrderListActivity takes its tab index under "destTab", while GoodsManagerActivity
            // uses "index".
            intent.putExtra("destTab", 1);
            startActivity(intent);
        }

        void openOrderList(Systematic item) {
            markReadAndRefresh(item);
            // Opens the seller order list without a destTab extra, so the list opens on its
            // default tab.
            startActivity(new Intent(context, SellerOrderListActivity.class));
        }

        void openRefundDetail(Systematic item) {
            markReadAndRefresh(item);
            startActivity(SystematicUtil.handleOrderRefund(context, item));
        }

        void openOrderDetail(Systematic item) {
            markReadAndRefresh(item);
            // The intent is built by SystematicUtil.handleOrderDetail from the notification.
            startActivity(SystematicUtil.handleOrderDetail(context, item));
        }

        void openPostalDetail(Systematic item) {
            markReadAndRefresh(item);
            // The notification's id is passed to the postal detail screen as the "oid" extra.
            String oid = item.getId();
            Intent intent = new Intent(context, PostalDetailActivity.class);
            intent.putExtra("oid", oid);
            startActivity(intent);
        }

        void openCustomAddress(Systematic item, MsgCustom custom) {
            markReadAndRefresh(item);
            // The message tp is turned into an int only when StringUtils.isNumeric accepts it.
            // Otherwise the row is still marked read but nothing opens.
            if (StringUtils.isNumeric(custom.tp))
                ActivityLauncher.launch(SystemMessageActivity.this, Integer.valueOf(custom.tp), custom.addr);
        }

        void openGoodsTab1(Systematic item, MsgCustom msg) {
            markReadAndRefresh(item);
            Intent intent1 = new Intent(context, GoodsManagerActivity.class);
            // CLEAR_TOP brings an existing GoodsManagerActivity in the task to the front and
            // closes the activities above it, instead of stacking a second copy; "index" 1 selects
            // the second tab.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent1.putExtra("index", 1);
            startActivity(intent1);
        }

        void openGoodsTab0(Systematic item, MsgCustom msg) {
            markReadAndRefresh(item);
            Intent intent0 = new Intent(context, GoodsManagerActivity.class);
            intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The same launch as openGoodsTab1, except "index" 0 selects the first tab.
            intent0.putExtra("index", 0);
            startActivity(intent0);
        }

        void openOrderTab3(Systematic item) {
            markReadAndRefresh(item);
            Intent intent = new Intent(context, SellerOrderListActivity.class);
            // The order list opens on tab 3 through the same "destTab" extra as openOrderTab1.
            intent.putExtra("destTab", 3);
            startActivity(intent);
        }

        /**
         * Picks the row title. For type 1 with a non-null st, the value selects postal, order,
         * goods or refund; st 15 or an unknown value keeps the generic notification title. Type 3
         * gets the activity title, and every other case gets the generic one.
         */
        int getTitleRes(Systematic item) {
            int titleRes = R.string.sm_msg_notification;
            if (1 == item.getType() && item.getSt() != null) {
                switch (item.getSt()) {
                    case 1:
                        titleRes = R.string.sm_msg_postal;
                        break;
                    case 2:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 16:
                        titleRes = R.string.sm_msg_order;
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        titleRes = R.string.sm_msg_goods;
                        break;
                    case 7:
                    case 8:
                    case 9:
                        titleRes = R.string.sm_msg_refund;
                        break;
                }
            } else {
                if (3 == item.getType()) {
                    titleRes = R.string.sm_msg_activity;
                }
            }
            return titleRes;
        }
    }

    /**
     * Finds the row's title, time, description and unread-dot views once per inflated row, so
     * rebinding does not search the layout again.
     */
    private class MessageViewHolder extends BaseViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView descView;
        public ImageView circleImage;

        public MessageViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) findViewById(R.id.tv_title);
            timeView = (TextView) findViewById(R.id.tv_time);
            descView = (TextView) findViewById(R.id.tv_desc);
            circleImage = (ImageView) findViewById(R.id.iv_circle);
        }

        /**
         * Blanks the three texts and hides the unread dot.
         */
        void reset() {
            titleView.setText("");
            timeView.setText("");
            descView.setText("");
            circleImage.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the row by the position captured when the delete menu was bound, drops it from the
     * adapter, then deletes it from the database.
     */
    private void removeItem(int position) {
        Systematic item = adapter.getItem(position);
        adapter.removeData(item);
        delete(item);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Auto-load stays off until showMessages gets a non-empty page, so a short or empty page
        // ends automatic paging.
        setCanAutoLoad(false);
        BackgroundTask<List<Systematic>> buildTask = new BackgroundTask<List<Systematic>>(this) {
            @Override
            protected Result<List<Systematic>> doInBackground(Object... params) {
                Result<List<Systematic>> result = new Result<>();
                result.setSuccess(true);
                // The offset arrives as the first task parameter. For example, with 10 rows shown,
                // offset 10 reads rows 11–20.
                result.setValue(queryMessages((int) params[0]));
                return result;
            }
        };
        buildTask.setOnSuccessCallback(new OnSuccessCallback<List<Systematic>>() {
            @Override
            public void onResult(Result<List<Systematic>> result) {
                // Pages are appended after the existing rows, so the adapter count keeps pace with
                // the next offset.
                showMessages(result.getValue(), true);
                onRefreshComplete();
            }
        });
        buildTask.setOnFailureCallback(new OnFailureCallback<List<Systematic>>() {
            @Override
            public void onResult(Result<List<Systematic>> result) {
                onRefreshComplete();
            }
        });
        buildTask.setShowProgress(false);
        // The current row count is passed as the task parameter that doInBackground reads as the
        // offset.
        buildTask.start(adapter.getCount());
    }

    @Override
    public void onMarkResume() {
        LogHub.PageView.INSTANCE.track(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown, so every stored notification, including rows never
        // displayed, is read the next time the screen opens.
        markAllRead();
    }
}
