/*
 * Shows the user's blacklist from the server, keeps a local database copy, and lets the user
 * remove an entry by long-pressing a row. onCreate sets up the views, registers the list for a
 * context menu and starts loadBlacklist. A successful load builds the adapter, updates the empty
 * view and replaces the cached table in the "fans" database session. The context menu's remove
 * item passes the row's uid and position to removeFromBlacklist. When the server answers with code
 * 0, that method deletes the row from the database and then from the adapter. The adapter's list
 * is shared by the list view, both removal paths and the empty-state check.
 */
package cc.zenbefen.dongjia.chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.Black;
import cc.zenbefen.dongjia.network.ApiService;
import cc.zenbefen.dongjia.network.RequestParams;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.BlacklistResponse;
import cc.zenbefen.dongjia.ui.activity.MySpaceActivity;
import cc.zenbefen.dongjia.ui.activity.UserSpaceActivty;
import cc.zenbefen.dongjia.widget.EmptyLayout;

import com.bumptech.glide.Glide;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BlacklistActivity extends Activity {
    /**
     * Stays null until the first successful load, so any code reading it before then must allow
     * for null, as refreshEmptyState does.
     */
    private BlacklistAdapter adapter;
    private ListView listView;
    private EmptyLayout emptyLayout;

    /**
     * Runs three times: from onCreate while no adapter exists, after a load, and after each
     * removal. A null adapter counts the same as zero rows, so the empty message shows during
     * loading.
     */
    private void refreshEmptyState(){
        if (null == adapter || 0 == adapter.getCount()){
            emptyLayout.descriptionView.setText(R.string.text_empty_black_list);
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_black_list);
        emptyLayout = findViewById(R.id.empty_layout);
        listView = findViewById(R.id.list);
        // The adapter is still null here, so the empty layout is visible until the request
        // returns.
        refreshEmptyState();
        // Long-pressing a row now calls onCreateContextMenu; onContextItemSelected then receives
        // the row position through AdapterContextMenuInfo.
        registerForContextMenu(listView);

        loadBlacklist();
    }

    private void loadBlacklist(){
        // Extra fields must go into the map before RequestParams.sign is called, because the
        // signed map is what gets sent.
        HashMap<String,String> params = RequestParams.baseParams();
        ApiService.BlacklistApi.getBlacklist(RequestParams.sign(params), new Callback<BlacklistResponse>() {
            @Override
            public void success(BlacklistResponse blacklistResponse, Response response) {
                List<Black> blacklist = blacklistResponse.res;
                // The response list becomes the adapter's backing list, and the same list is
                // handed to cacheBlacklist below.
                adapter = new BlacklistAdapter(BlacklistActivity.this, 1, blacklist);
                listView.setAdapter(adapter);
                refreshEmptyState();
                cacheBlacklist(blacklist);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Only logs the error. The list stays unset and the empty layout stays visible.
                Log.e("blacklist", retrofitError.getMessage());
            }
        });
    }

    /**
     * The table is cleared and then refilled in one transaction, so entries missing from the
     * server response do not remain cached. Reversing the two calls would leave the cache empty.
     */
    private void cacheBlacklist(List<Black> blacklist){
        DatabaseManager.getSession(this, "fans").getBlackDao().deleteAll();
        DatabaseManager.getSession(this, "fans").getBlackDao().insertInTx(blacklist);
    }

    
    @Override
    public void onCreateContextMenu(android.view.ContextMenu menu, View v,
            android.view.ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.remove_from_blacklist, menu);
    }
    
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The position is the long-pressed row's index. It is passed along with that row's uid so
        // the success callback can remove the same row.
        if(item.getItemId() == R.id.remove) {
            removeFromBlacklist(adapter.getBlack(((AdapterView.AdapterContextMenuInfo)item.getMenuInfo()).position).getUid(), ((AdapterView.AdapterContextMenuInfo)item.getMenuInfo()).position);

            return true;
        }
        return super.onContextItemSelected(item);
    }

    private void removeFromBlacklist(String uid, final int position){
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.be_removing));
        // The dialog cannot be dismissed by touching outside it. Both callbacks dismiss it, so the
        // user waits for the result.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HashMap<String,String> params = RequestParams.baseParams();
        // The row's uid is added under "id" before signing.
        params.put("id",uid);
        ApiService.RemoveBlacklistApi.remove(RequestParams.sign(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                dialog.dismiss();
                // A code of 0 means removal succeeded. Any other code shows the server's msg and
                // leaves the row in place.
                if (0 == baseResponse.code) {
                    // The database delete must come before removeItem. Removing the item shifts
                    // later rows down, so getBlack(position) would then return the next entry.
                    DatabaseManager.getSession(BlacklistActivity.this, "fans").getBlackDao().delete(adapter.getBlack(position));
                    BlacklistActivity.this.adapter.removeItem(position);
                }else{
                    Toast.makeText(BlacklistActivity.this, baseResponse.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                dialog.dismiss();
                Toast.makeText(BlacklistActivity.this, retrofitError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 从黑名单中移除
     * 
     * @param username
     * @param pos
     */
    void removeFromEasemob(final String username, final int pos) {
        // The chat SDK call runs on a new thread. The dialog and adapter are updated through
        // runOnUiThread, because Android views may only be changed on the main thread.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.be_removing));
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMContactManager.getInstance().deleteUserFromBlackList(username);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            // The row is removed only when deleteUserFromBlackList returned
                            // without throwing EaseMobException.
                            adapter.removeItem(pos);
                        }
                    });
                } catch (EaseMobException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(getApplicationContext(), R.string.Removed_from_the_failure, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            };
        }).start();
    }
    
    /**
     * Finishes the activity. It takes a View, which is the signature Android requires for handlers
     * named in a layout's onClick attribute.
     */
    public void back(View view){
        finish();
    }
    
    
    /**
     * Wraps the list of Black entries. getCount, getBlack and removeItem all read or change that
     * one list.
     */
    private class BlacklistAdapter extends BaseAdapter{
        private Context context;
        private List<Black> blacklist;

        @Override
        public Object getItem(int i) {
            return getBlack(i);
        }

        public BlacklistAdapter(Context context, int res, List<Black> blacks){
            this.context = context;
            blacklist = blacks;
        }
        
        @Override
        public int getCount() {
            return blacklist.size();
        }

        public Black getBlack(int position){
            return blacklist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the list supplies one and inflates row_contact only when it
            // is null. The child views are looked up again on every bind.
            View newView = convertView;
            if (null == newView){
                newView = View.inflate(context, R.layout.row_contact, null);
            }

            TextView nameTextview = newView.findViewById(R.id.name);
            ImageView avatar = newView.findViewById(R.id.avatar);

            // The stored avatar path is made into a full URL by ImageUrlUtils.toFullUrl and loaded
            // into the avatar by Glide with centerCrop.
            String UrlPrefix = ImageUrlUtils.toFullUrl(getBlack(position).getAvatar());
            Glide.with(context).load(UrlPrefix).centerCrop().into(avatar);

            nameTextview.setText(getBlack(position).getUsername());

            // A new listener is set on every bind, so the captured position always matches the row
            // currently shown in this recycled view.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uid = ChatHelper.parseUid(getBlack(position).getUid());
                    Intent intent;
                    // The value from ChatHelper.parseUid is compared with the logged-in user's uid
                    // as a string. A match opens MySpaceActivity with no extras; any other uid
                    // opens UserSpaceActivty with a "uid" extra.
                    if (uid.equals(String.valueOf(UserManager.getInstance().getUser().uid))){
                        intent = new Intent(context, MySpaceActivity.class);
                    }else {
                        intent = new Intent(context, UserSpaceActivty.class);
                        intent.putExtra("uid", uid);
                    }
                    startActivity(intent);
                }
            });
            return newView;
        }

        /**
         * Updates the backing list, the list view and the empty layout together. For example,
         * removing the only entry leaves zero rows, so the empty message appears.
         */
        public void removeItem(int position){
            blacklist.remove(position);
            notifyDataSetChanged();
            refreshEmptyState();
        }
        
    }
}
