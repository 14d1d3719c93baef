package cc.zenbefen.dongjia.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.MessageAdapter;
import cc.zenbefen.dongjia.im.view.activity.IMConversationListActivity;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.DaoSession;
import cc.zenbefen.dongjia.database.greendao.Message;
import cc.zenbefen.dongjia.database.greendao.MessageDao;
import cc.zenbefen.dongjia.database.greendao.Post;
import cc.zenbefen.dongjia.network.ApiMsg;
import cc.zenbefen.dongjia.network.ApiPost;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.MsgCountResponse;
import cc.zenbefen.dongjia.network.response.PostListResponse;
import cc.zenbefen.dongjia.network.response.SystemMsgIdsResponse;
import cc.zenbefen.dongjia.ui.activity.CommentMessageActivity;
import cc.zenbefen.dongjia.ui.activity.MainActivity;
import cc.zenbefen.dongjia.ui.activity.NewFansMessageActivity;
import cc.zenbefen.dongjia.ui.activity.PostActivity;
import cc.zenbefen.dongjia.ui.activity.PraiseMessageActivity;
import cc.zenbefen.dongjia.widget.ExScrollView;

import com.easemob.chat.EMChatManager;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *  通知消息fragment
 */
public class SystemMessageFragment extends BaseFragment {

    private Context mContext;
    private ListView mListView;
    private int mNewLikeCount; //新赞数量
    private int mNewReplyCount;//新的评论数量
    private int mNewFansCount; //新粉丝数量
    private MessageAdapter mListAdater;
    private NewMessageBroadcastReceiver receiver;
    private static final String TYPE_MESSAGE = "1";//消息类型
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied.
        mView = inflater.inflate(R.layout.fragment_new_message, null);
        mContext = mView.getContext();
        initView();
        addNewMsgRecivier();
        sync();//同步数据
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // receiver is set in onCreateView, so this check only matters if the view was never
        // created.
        if (receiver!= null) {
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    public void doUpDate() {

    }

    /**
     * 监听新消息广播
     */
    private void addNewMsgRecivier() {
        receiver = new NewMessageBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // The priority sets this receiver's place among the receivers of the same ordered
        // broadcast.
        intentFilter.setPriority(5); //消息广播
        getActivity().registerReceiver(receiver, intentFilter);
    }

    private void initView() {
        mListView = mView.findViewById(R.id.post_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PostActivity.class);
                // The post opened is taken from the adapter row, so positions must match the
                // adapter's order.
                intent.putExtra("pid", mListAdater.getItem(position).getPid());
                getActivity().startActivity(intent);
            }
        });
        initRefresh(); //初始刷新或者加载更多的view
        initLoadMoreView(mListView, (ExScrollView) mView.findViewById(R.id.scrollview));
        initMsgItemLayout();
    }

    /**
     * 初始化消息条目
     */
    private void initMsgItemLayout() {
        mView.findViewById(R.id.layout_msg_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtract before zeroing; in the other order the shared total would drop by 0.
                // Example: mCount 7 and 3 new replies leaves 4.
                MainActivity.mCount = MainActivity.mCount - mNewReplyCount;
                mNewReplyCount = 0;
                updateReplyMsgCountUi(mNewReplyCount);
                turnToActivity(CommentMessageActivity.class,null);
            }
        });
        mView.findViewById(R.id.layout_msg_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.mCount = MainActivity.mCount - mNewLikeCount;
                mNewLikeCount = 0;
                updateLikeMsgCountUi(mNewLikeCount);
                turnToActivity(PraiseMessageActivity.class,null);
            }
        });
        mView.findViewById(R.id.layout_msg_fans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.mCount = MainActivity.mCount - mNewFansCount;
                mNewFansCount = 0;
                updateFansMsgCountUi(mNewFansCount);
                turnToActivity(NewFansMessageActivity.class,null);
            }
        });
        mView.findViewById(R.id.layout_msg_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat badge is only hidden here; MainActivity.mCount is left unchanged for
                // chat.
                updateChatMsgCountUi(0);
                turnToActivity(IMConversationListActivity.class,null);
            }
        });
    }

    @Override
    public void sync() {
        // Clear any load-more state before refetching, so that both requests below start from the
        // first page.
        setIsLoadingMore(false);
        getMsgCount();//获取消息的数量
        getSystemMsgList();//获取消息的列表
    }

    @Override
    public void loadMore() {
        mLoadMoreTextView.setText(R.string.loading_data);
        setIsLoadingMore(true);
        // Paging continues from the pid of the last row shown, so a refresh must have filled the
        // adapter before load-more runs.
        String startCount = mListAdater.getItem(mListAdater.getCount() - 1).getPid();
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("maxid", String.valueOf(startCount));
        // Load-more asks with "ps" set to 3, while the first page in getSystemMsgList asks with 5.
        params.put("ps","3");

        ApiMsg.loadMoreSystemMsg.loadMoreSystemMsgIds(NetUtils.getLoginedSignedMap(params),new Callback<SystemMsgIdsResponse>() {
            @Override
            public void success(SystemMsgIdsResponse systemMsgIdsResponse, Response response) {
                if (systemMsgIdsResponse != null && systemMsgIdsResponse.res != null && systemMsgIdsResponse.res.length > 0) {
                    getPostList(systemMsgIdsResponse.res,MODE_LOADMORE);
                    // The loading flag is cleared only when ids come back; on a null or empty
                    // answer it stays set and the label reads no more data. A failed request also
                    // leaves it set.
                    setIsLoadingMore(false);
                } else {
                    mLoadMoreTextView.setText(R.string.no_more_data);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });

    }

    private void getMsgCount() {
        HashMap<String,String> param = NetUtils.getVersionedParams();
        param.put("tp","2");
        ApiMsg.getMsgCountTask.getMsgCount(NetUtils.getLoginedSignedMap(param),new Callback<MsgCountResponse>() {
            @Override
            public void success(MsgCountResponse msgResponse, Response response) {
                if (msgResponse != null && msgResponse.res != null) {
                    displayMsgCount(msgResponse.res);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private void displayMsgCount(MsgCountResponse.MsgCount res) {
        // Each sync replaces the three counts rather than adding to them, and the badges follow
        // from the new values.
        mNewFansCount = Integer.valueOf(res.f);
        mNewLikeCount = Integer.valueOf(res.l);
        mNewReplyCount = Integer.valueOf(res.r);
        updateFansMsgCountUi(mNewFansCount);
        updateLikeMsgCountUi(mNewLikeCount);
        updateReplyMsgCountUi(mNewReplyCount);
        // The chat count comes from the local EMChatManager unread total, not from the server
        // response.
        updateChatMsgCountUi(EMChatManager.getInstance().getUnreadMsgsCount());
    }

    /**
     * 更新赞消息数量的UI展示
     * @param newLikeCount
     */
    private void updateLikeMsgCountUi(int newLikeCount) {
        TextView newLikeCountTextView = mView.findViewById(R.id.textview_count_praise);
        // A zero count hides the badge with INVISIBLE, so it keeps its layout space. Any non-zero
        // count is shown, negative ones included.
        if (newLikeCount != 0) {
            newLikeCountTextView.setText(String.valueOf(newLikeCount));
            newLikeCountTextView.setVisibility(View.VISIBLE);
        } else {
            newLikeCountTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新评论消息数量的UI展示
     * @param newReplyCount
     */
    private void updateReplyMsgCountUi(int newReplyCount) {
        TextView newReplyCountTextView = mView.findViewById(R.id.textview_count_reply);
        if (newReplyCount != 0) {
            newReplyCountTextView.setText(String.valueOf(newReplyCount));
            newReplyCountTextView.setVisibility(View.VISIBLE);
        } else {
            newReplyCountTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新新粉消息数量的UI展示
     * @param newFansCount
     */
    private void updateFansMsgCountUi(int newFansCount) {
        TextView newFansCountTextView = mView.findViewById(R.id.textview_count_fans);
        if (newFansCount != 0) {
            newFansCountTextView.setText(String.valueOf(newFansCount));
            newFansCountTextView.setVisibility(View.VISIBLE);
        } else {
            newFansCountTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新聊天消息数量的UI展示
     * @param newChatCount
     */
    private void updateChatMsgCountUi(int newChatCount) {
        TextView newChatCountTextView = mView.findViewById(R.id.textview_count_chat);
        if (newChatCount != 0) {
            newChatCountTextView.setText(String.valueOf(newChatCount));
            newChatCountTextView.setVisibility(View.VISIBLE);
        } else {
            newChatCountTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取通知列表
     */
    private void getSystemMsgList() {
        HashMap<String,String> param = NetUtils.getVersionedParams();
        param.put("ps","5");
        ApiMsg.getSystemMsgListTask.getSystemMsgIds(NetUtils.getLoginedSignedMap(param),new Callback<SystemMsgIdsResponse>() {
            @Override
            public void success(SystemMsgIdsResponse systemMsgIdsResponse, Response response) {
                // The refresh indicator stops as soon as the ids arrive, even though the post list
                // is still to be fetched.
                mRefreshlayout.refreshComplete();
                // A null id array ends the refresh with the old list kept; an empty array is still
                // passed on to getPostList.
                if (systemMsgIdsResponse != null && systemMsgIdsResponse.res!=null) {
                    getPostList(systemMsgIdsResponse.res,MODE_REFRESH);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mRefreshlayout.refreshComplete();
            }
        });
    }

    /**
     * 获取消息列表
     * @param uids 消息id列表
     * @param mode 同步数据的模式：刷新or加载更多
     */
    private void getPostList(int[] uids,final int mode) {
        HashMap<String,String> params = NetUtils.getVersionedParams();
        params.put("pids",NetUtils.getIdArray(uids));
        ApiPost.getPostListTask.getPostList(NetUtils.getLoginedSignedMap(params),new Callback<PostListResponse>() {
            @Override
            public void success(PostListResponse postListResponse, Response response) {
                mRefreshlayout.refreshComplete();
                if (postListResponse != null && postListResponse.res != null) {
                    // A refresh replaces the whole adapter, while load-more appends to the
                    // existing one.
                    if (mode == MODE_REFRESH) {
                        updateUI(postListResponse.getPosts());
                    } else {
                        loadMoreToUi(postListResponse.getPosts());
                    }

                } else {
                    // A null body shows no more data in both modes, and the list is left as it
                    // was.
                    showShortToast(getString(R.string.no_more_data));
                }
            }
            @Override
            public void failure(RetrofitError error) {
                mRefreshlayout.refreshComplete();
            }
        });
    }

    private void updateUI(List<Post> msgs) {
        // A new adapter is built on every refresh, so pages added by loadMore are dropped.
        mListAdater = new MessageAdapter(getActivity(),msgs);
        mListView.setAdapter(mListAdater);
    }

    private void loadMoreToUi(List<Post> posts) {
        mListAdater.loadMore(posts);
    }

    private void putToDataBase(Message[] msg) {
        if (mContext != null) {
            // Messages go into the database opened under the name "fans".
            DaoSession daoSession = DatabaseManager.getSession(mContext,"fans");
            MessageDao messageDao = daoSession.getMessageDao();
            for (Message m : msg) {
                // The lookup runs once per message, so a second message in the same array with an
                // equal Tm finds the first one's insert and is skipped.
                List<Message> data = messageDao.queryBuilder().where(MessageDao.Properties.Tm.eq(m.getTm())).list();  //去除消息的重复添加
                if (data == null || data.isEmpty()) {
                    messageDao.insert(m);
                }
            }
        }
    }

    /**
     * 接收新消息广播
     */
    private class NewMessageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every new-message broadcast re-reads the unread total instead of adding one, so the
            // badge cannot drift from the chat store.
            updateChatMsgCountUi(EMChatManager.getInstance().getUnreadMsgsCount());
        }
    }

}
