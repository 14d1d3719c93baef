/*
 * Binds a list of posts to feed rows and wires each row's actions: praise, follow, comment,
 * avatar, opening the post, and a share dialog that can also collect or report. Praise and follow
 * state is not taken from the post. It is read from a local greenDAO database through the "fans"
 * session when a row is bound, and praise state is read again on each click. Network actions go
 * through Retrofit callbacks; on success they write the new state locally, adjust the post's
 * counters and redraw the row. Every database helper opens its own session and closes the database
 * before returning. loadMore, refresh and updateItem change the backing list and then call
 * notifyDataSetChanged.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ShareUtils;
import cc.zenbefen.dongjia.Utils.TimeUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.DaoSession;
import cc.zenbefen.dongjia.database.greendao.Follows;
import cc.zenbefen.dongjia.database.greendao.FollowsDao;
import cc.zenbefen.dongjia.database.greendao.PostActions;
import cc.zenbefen.dongjia.database.greendao.PostActionsDao;
import cc.zenbefen.dongjia.manager.AccountHelper;
import cc.zenbefen.dongjia.model.Post;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.model.Tags;
import cc.zenbefen.dongjia.network.ApiPost;
import cc.zenbefen.dongjia.network.ApiUser;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.MySpaceActivity;
import cc.zenbefen.dongjia.ui.activity.PostActivity;
import cc.zenbefen.dongjia.ui.activity.UserSpaceActivty;
import cc.zenbefen.dongjia.widget.AutoNewLineLayout;
import cc.zenbefen.dongjia.widget.tagview.Tag;

import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostListAdapter extends BaseAdapter {
    /**
     * Row type codes. The type read in getView does not pick a layout: item_post is inflated for
     * every row.
     */
    private static final int TYPE_SINGLE_IMAGE = 0;
    private static final int TYPE_MUTIL_IMAGE = 1;
    private static final int TYPE_DATE = 2;
    private static final int TYPE_COUNT = 3;
    /**
     * Positions in the share dialog grid that go to collecting and reporting the post instead of
     * to doShare; every other position is handed to doShare.
     */
    private static final int INDEX_COLLECT = 4;
    private static final int INDEX_REPORT = 5;
    /**
     * Gender codes start at 1; getTarget turns such a code into an array index by subtracting one.
     */
    private static final int GENDER_FEMALE = 1;
    private static final int GENDER_MALE = 2;
    private static final int GENDER_ALL = 3;

    /**
     * Used for inflation, resource strings and colors, Glide loads, starting PostActivity and
     * opening database sessions.
     */
    private Context mContext;
    /**
     * Shows toasts, navigates through turnToActivity, and is handed to ShareUtils together with
     * mController.
     */
    private BaseActivity mActivity;
    /**
     * Holds the reference passed in, not a copy, so loadMore and refresh change the caller's list
     * as well.
     */
    private List<Post> mlist;
    /**
     * Social sharing controller, passed unchanged to ShareUtils before each share.
     */
    private UMSocialService mController;

    public PostListAdapter(Context ctx, List<Post> entities, BaseActivity activty, UMSocialService mController) {
        this.mController = mController;
        this.mContext = ctx;
        this.mActivity = activty;
        this.mlist = entities;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Post getItem(int i) {
        return this.mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids carry no identity for the list view.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup vg) {
        Post data = getItem(i);
        int type = getItemViewType(i);

        ViewHolderPostSingle holder;
        // Holder lookups run only when a new row is inflated. A recycled row keeps its holder as
        // the view's plain tag, which putDataToView reads back, so every row needs one.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_post, vg, false);
            holder = new ViewHolderPostSingle();
            holder.userName = view.findViewById(R.id.textview_username);
            holder.publishTime = view.findViewById(R.id.textview_publish_time);
            holder.publishLoc = view.findViewById(R.id.textview_addr);
            holder.avatar = view.findViewById(R.id.imageview_avatar);
            holder.photo = view.findViewById(R.id.imageview_image);
            holder.content = view.findViewById(R.id.textview_content);
            holder.praise = view.findViewById(R.id.textview_praise);
            holder.share = view.findViewById(R.id.textview_apply);
            holder.comment = view.findViewById(R.id.textview_comment);
            holder.adminTag= view.findViewById(R.id.imageview_admin);
            holder.fineTag= view.findViewById(R.id.imageview_fine);
            holder.tagView= view.findViewById(R.id.tagview);
            view.setTag(holder);
        }
        // Binding runs for new and recycled rows alike, so every field and listener must be set
        // here, or an earlier post's state stays on screen.
        putDataToView(i, type, view, data);
        return view;
    }

    private void putDataToView(int i, int type, View view, Post data) {
        ViewHolderPostSingle holder = (ViewHolderPostSingle) view.getTag();
        holder.userName.setText(data.un);
        holder.publishTime.setText(TimeUtils.getTimeFormatTimestap(data.tm));
        // Visibility is set on both branches because the row may be recycled from a post whose
        // content was hidden. An empty ctt hides the text; a null ctt would throw here.
        if (data.ctt.equals(""))   holder.content.setVisibility(View.GONE);
        else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(data.ctt);
        }
        holder.publishLoc.setText(data.addr);
        holder.praise.setText(String.format(mContext.getString(R.string.icon_praise),data.lnt));
        // The share label is filled with an empty string, while the praise and comment labels show
        // the counters lnt and rnt.
        holder.share.setText(String.format(mContext.getString(R.string.icon_share),""));
        holder.comment.setText(String.format(mContext.getString(R.string.icon_comment),data.rnt));
        String avtUrl = ImageUrlUtils.getUrl(data.avt);
        Glide.with(mContext)
                .load(avtUrl)
                .dontAnimate()
                .placeholder(R.drawable.ic_default)
                .into(holder.avatar);
        // Only index 0 of the array that NetUtils.getStringArray makes from pics is loaded, so
        // pics must yield at least one entry.
        Glide.with(mContext)
                .load( "http://files.shop.example/"+ NetUtils.getStringArray(data.pics)[0])
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.ic_default)
                .into(holder.photo);
        // Only af "1" leaves the badge visible. For "2" the craftsmen drawable is set but the
        // badge stays hidden, and any other value hides it as well.
        if (data.af.equals("1")){
            holder.adminTag.setVisibility(View.VISIBLE);
            holder.adminTag.setImageResource(R.drawable.icon_admin);
        }
        else if(data.af.equals("2")){
            holder.adminTag.setVisibility(View.GONE);
            holder.adminTag.setImageResource(R.drawable.icon_craftsmen);
        }
        else {
            holder.adminTag.setVisibility(View.GONE);
        }
        // The keyed tag set inside setOnPrasieClick lets doPraise tell whether this row still
        // shows the same post when its reply arrives.
        setOnFollowClick(view ,data);
        setOnShareClick(holder.share,data);
        setOnCommentClick(i, view, data);
        setOnAvatarClick(view ,data);
        setOnPrasieClick(view, data);
        setPostClcik(i, view ,data);
    }

    /**
     * Joins tag titles, each followed by three spaces, so titles a and b give "a   b   "; an empty
     * array gives an empty string.
     */
    private String getTagText(Tags[] tags) {
        StringBuilder builder = new StringBuilder();
        for (Tags tag :tags){
            builder.append(tag.title).append("   ");
        }
        return builder.toString();
    }

    /**
     * Builds a display tag for the text with size 5, layoutColor 0 and the app_red text color.
     */
    private Tag getStyleTag(String text) {
        Tag tag = new Tag(text);
        tag.tagTextSize = 5.0f;
        tag.layoutColor = 0;
        tag.tagTextColor = mContext.getResources().getColor(R.color.app_red);
        return tag;
    }

    /**
     * The listener goes on the share label's parent, so the whole share area opens the dialog, not
     * only the text.
     */
    private void setOnShareClick(View v ,final Post data) {
        ((View) v.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog(data);
            }
        });
    }

    /**
     * Shows a bottom sheet with a four-column grid filled by ShareAdapter, plus a header and a
     * footer. Item clicks are routed by their position.
     */
    private void showShareDialog(final Post data) {
        DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new GridHolder(4))
                .setAdapter(new ShareAdapter(mContext))
                .setInAnimation(R.anim.abc_slide_in_bottom)
                .setOutAnimation(R.anim.abc_slide_out_bottom)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setFooter(R.layout.view_bottom)
                .setHeader(R.layout.view_header)
                .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialogPlus, View view) {
                        // The general click listener only closes the dialog; it does nothing with
                        // the post.
                        dialogPlus.dismiss();
                    }
                })
                .setOnItemClickListener(new com.orhanobut.dialogplus.OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialogPlus, Object o, View view, int i) {
                        // Positions 4 and 5 are checked first, so doShare only ever receives the
                        // other positions; positions 0 to 3 pick a platform there.
                        if (i == INDEX_COLLECT) {
                            doCollect(data.pid);
                        } else if (i == INDEX_REPORT) {
                            doReport(data.pid);
                        } else doShare(i ,data);
                    }
                })
                .setContentBackgroundResource(R.color.white)
                .create();
        dialog.show();
    }


    /**
     * Shares the post text as both title and body, with its first picture and its id. Positions 0
     * to 4 pick WEIXIN, WEIXIN_CIRCLE, QQ, SINA and QZONE; any other position still registers the
     * SDK but shares nothing.
     */
    private void doShare(int position,Post post) {

        final ShareContent data=new ShareContent(
                post.ctt,
                post.ctt,
                "http://files.shop.example/"+NetUtils.getStringArray(post.pics)[0], post.pid);
        // Platforms are registered on every share, before SharePost is called.
        ShareUtils.addSocialSDK(mActivity,mController);

        if(position==0)
            ShareUtils.SharePost(mActivity,mController, SHARE_MEDIA.WEIXIN, data);
        else if(position==1)
            ShareUtils.SharePost(mActivity,mController,SHARE_MEDIA.WEIXIN_CIRCLE , data);
        else if(position==2)
            ShareUtils.SharePost(mActivity,mController, SHARE_MEDIA.QQ, data);
        else if(position==3)
            ShareUtils.SharePost(mActivity,mController, SHARE_MEDIA.SINA, data);
        else if(position==4)
            ShareUtils.SharePost(mActivity,mController, SHARE_MEDIA.QZONE, data);

    }

    /**
     * Sends tid and type in the versioned parameter map, which goes through getLoginedSignedMap
     * only after every key is put. On success the server message is toasted; a network failure is
     * dropped without feedback.
     */
    private void doCollect(String id) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("tid", id);
        params.put("type", "1");
        ApiPost.cllectPostTask.collect(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                mActivity.showShortToast(baseResponse.msg);
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    /**
     * Same request shape as doCollect, sent to the report call; only a success shows the server
     * message.
     */
    private void doReport(String id) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("tid", id);
        params.put("type", "1");
        ApiPost.reportPostTask.report(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                mActivity.showShortToast(baseResponse.msg);
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    /**
     * Opens PostActivity with the row's list position and the post wrapped by Parceler. The
     * listener sits on the parent of top_bar, so the whole header area reacts.
     */
    private void setPostClcik(final int position ,View view, final Post post) {
        View layout=(View)view.findViewById(R.id.top_bar).getParent();
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PostActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("post", Parcels.wrap(post));
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Builds a target label from the gender array and the count string. A dg of "2" picks array
     * index 1, and dc fills the count_people format. A dg that is not a number, or is outside 1 to
     * the array length, throws.
     */
    private String getTarget(Post post) {
        String number = String.format(mContext.getString(R.string.count_people), post.dc);
        return mContext.getResources().getStringArray(R.array.gender)[Integer.valueOf(post.dg) - 1] + number;
    }

    /**
     * Appends to the shared list and redraws. The list grows in place, so positions already handed
     * out in intents still point at the same posts.
     */
    public void loadMore(List<Post> list) {
        mlist.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties and then refills the same list object, so the caller's reference sees the new
     * content.
     */
    public void refresh(List<Post> list) {
        mlist.clear();
        mlist.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Opens the same PostActivity target as a row click, but through turnToActivity with
     * is_comment set true, from a click anywhere on the comment label's parent.
     */
    private void setOnCommentClick(final int position, View view, final Post post) {
        View layout = (View) view.findViewById(R.id.textview_comment).getParent();

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_comment", true);
                bundle.putInt("position", position);
                bundle.putParcelable("post",Parcels.wrap(post));
                mActivity.turnToActivity(PostActivity.class, bundle);
            }
        });
    }


    /**
     * Draws the praised state from the local database at bind time, then stores this post under
     * the keyed tag R.id.textview_praise. That key is separate from the holder tag.
     */
    private void setOnPrasieClick(final View view, final Post post) {
        setPrasie(getPraiseState(post), view, post);
        view.setTag(R.id.textview_praise, post);
        View layout=(View)view.findViewById(R.id.textview_praise).getParent();

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from the database again on each click, so it follows what
                // doPraise or doUnPraise last wrote, not what was drawn at bind time.
                if (getPraiseState(post))
                    doUnPraise(post, view);
                else doPraise(post, view);
            }
        });
    }

    /**
     * Draws the applied state read from the local database onto the apply views.
     */
    private void setOnApplyClick(View view, final Post post) {
        setApply(getApllyState(post), view, post);
        view.findViewById(R.id.textview_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getApllyState(post)) ;
                else {

                }

            }
        });

    }

    /**
     * Applied rows get an app_red background behind imageview_apply and white apply_on text; other
     * rows get a white background and the icon_apply text filled with jc.
     */
    private void setApply(boolean apply, View view, Post post) {
        View layout=(View)view.findViewById(R.id.imageview_apply).getParent();
        if (apply) {
            layout.setBackgroundResource(R.color.app_red);
            ((TextView) view.findViewById(R.id.textview_apply)).setText(R.string.apply_on);
            ((TextView) view.findViewById(R.id.textview_apply)).setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            layout.setBackgroundResource(R.color.white);
            ((TextView) view.findViewById(R.id.textview_apply)).setText(String.format(mContext.getString(R.string.icon_apply), post.jc));
            ((TextView) view.findViewById(R.id.textview_apply)).setTextColor(mContext.getResources().getColor(R.color.apply_textcolor));
        }

    }

    /**
     * Changes only the icon and the wording. The count shown is lnt as it stands; the strings pick
     * the on or off form.
     */
    private void setPrasie(boolean praised, View view, Post post) {
        if (praised) {
            ((ImageView) view.findViewById(R.id.imageview_praise)).setImageResource(R.drawable.icon_praise_on);
            ((TextView) view.findViewById(R.id.textview_praise)).setText(String.format(mContext.getString(R.string.icon_praise_on), post.lnt));
        } else {
            ((ImageView) view.findViewById(R.id.imageview_praise)).setImageResource(R.drawable.icon_praise);
            ((TextView) view.findViewById(R.id.textview_praise)).setText(String.format(mContext.getString(R.string.icon_praise), post.lnt));
        }
    }

    /**
     * The praise area stays unclickable until the reply comes back, so a second tap cannot send a
     * second request; both callbacks make it clickable again.
     */
    private void doPraise(final Post data, final View view) {
        ((View)view.findViewById(R.id.textview_praise).getParent()).setClickable(false);
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("tid", data.pid);
        params.put("type", "1");
        ApiPost.priaseTask.priase(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                ((View)view.findViewById(R.id.textview_praise).getParent()).setClickable(true);

                // -203: the post was already praised
                if (baseResponse != null && (baseResponse.code == 0 || baseResponse.code == -203)) {
                    // The row may have been recycled for another post while the request ran. The
                    // view is redrawn only when its keyed tag still holds this post, but the
                    // database and lnt are updated either way.
                    boolean shown = view.getTag(R.id.textview_praise) == data;
                    if (shown) setPrasie(true, view, data);
                    putPraisesTolocal(data);
                    // putPraisesTolocal has already stored lnt + 1, so the counter must be bumped
                    // only after it. For example, lnt "5" stores praise_count 6, then lnt becomes
                    // "6" and the label shows 6. With -203 the server count already holds the
                    // praise, so lnt stays as is.
                    if (baseResponse.code == 0) data.lnt = String.valueOf(Integer.valueOf(data.lnt) + 1);
                    if (shown) ((TextView) view.findViewById(R.id.textview_praise)).setText(String.format(mContext.getString(R.string.icon_praise_on), data.lnt));
                } else {
                    mActivity.showShortToast(baseResponse.msg);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                ((View)view.findViewById(R.id.textview_praise).getParent()).setClickable(true);
            }
        });
    }

    /**
     * Mirror of doPraise for removing a praise, with code 0 as the only success.
     */
    private void doUnPraise(final Post post, final View view) {
        ((View)view.findViewById(R.id.textview_praise).getParent()).setClickable(false);
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("tid", post.pid);
        params.put("type", "1");
        ApiPost.unPriaseTask.unPriase(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                ((View)view.findViewById(R.id.textview_praise).getParent()).setClickable(true);
                if (baseResponse != null && baseResponse.code == 0) {
                    setPrasie(false, view, post);
                    // DeletePraisesFromlocal stores lnt minus one before lnt itself is lowered, so
                    // the label read back through getPraiseCount matches the new lnt: lnt "6"
                    // stores 5, lnt becomes "5", and the label shows 5.
                    DeletePraisesFromlocal(post);
                    post.lnt = String.valueOf(Integer.valueOf(post.lnt) - 1);
                    ((TextView) view.findViewById(R.id.textview_praise)).setText(String.format(mContext.getString(R.string.icon_praise), getPraiseCount(post)));
                } else {
                    mActivity.showShortToast(baseResponse.msg);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                ((View)view.findViewById(R.id.textview_praise).getParent()).setClickable(true);
            }
        });
    }



    /**
     * Only draws the follow state; the click listener is attached inside setFollow to match that
     * state.
     */
    private void setOnFollowClick(View view , final Post post) {
        setFollow(getFollowState(post), view, post);
    }

    private void setFollow(boolean byfollow, final View view, final Post post) {

        // For the logged-in user's own post the follow control is made INVISIBLE, which keeps its
        // space in the layout so the row does not shift. getUser must return a user here.
        if (post.uid.equals(AccountHelper.getInstance().getUser().uid)){
            view.findViewById(R.id.layout_action_follow).setVisibility(View.INVISIBLE);
        }else{
            view.findViewById(R.id.layout_action_follow).setVisibility(View.VISIBLE);
            // Each branch replaces the single listener on layout_action_follow, so a click always
            // does the opposite of the drawn state: followed authors are unfollowed and the others
            // are followed.
            if (byfollow) {
                view.findViewById(R.id.imageview_follow).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.textview_follow)).setText(R.string.textview_unfollow);
                view.findViewById(R.id.layout_action_follow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View layout) {
                        doUnFollow(post, view);
                    }
                });
            } else {
                view.findViewById(R.id.imageview_follow).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.textview_follow)).setText(R.string.follow_him);
                view.findViewById(R.id.layout_action_follow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View layout) {
                        doFollow(post, view);
                    }
                });
            }
        }



    }


    /**
     * Own posts open MySpaceActivity with an empty bundle; other posts open UserSpaceActivty with
     * the author's uid in the bundle.
     */
    private void setOnAvatarClick(View view, final Post post) {
        view.findViewById(R.id.imageview_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (post.uid.equals(AccountHelper.getInstance().getUser().uid)){
                    mActivity.turnToActivity(MySpaceActivity.class,bundle);
                }else{
                    bundle.putString("uid", post.uid);
                    mActivity.turnToActivity(UserSpaceActivty.class, bundle);
                }
            }
        });
    }

    private void doFollow(final Post post, final View view) {

        // The control is disabled until the reply arrives, to block a repeat request; both
        // callbacks turn it back on.
        view.findViewById(R.id.layout_action_follow).setClickable(false);
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("id", post.uid);
        ApiUser.followTask.follow(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                view.findViewById(R.id.layout_action_follow).setClickable(true);
                // On success the follow is stored locally, this row is redrawn from the database,
                // and notifyDataSetChanged rebinds the other rows. Follow state is looked up by
                // uid, so every row by the same author then shows the change.
                if (baseResponse != null && baseResponse.code == 0) {
                    putFollowsTolocal(true, post);
                    setFollow(getFollowState(post), view, post);
                    mActivity.showShortToast(mContext.getString(R.string.follow_sucees));
                    notifyDataSetChanged();
                } else {
                    mActivity.showShortToast(mContext.getString(R.string.follow_failed));
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                mActivity.showShortToast(mContext.getString(R.string.follow_failed));
                view.findViewById(R.id.layout_action_follow).setClickable(true);
            }
        });
    }

    /**
     * Reverse of doFollow: the local rows for this uid are deleted, then the rows are redrawn.
     */
    private void doUnFollow(final Post post, final View view) {

        view.findViewById(R.id.layout_action_follow).setClickable(false);
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("id", post.uid);
        ApiUser.unfollowTask.unfollow(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                view.findViewById(R.id.layout_action_follow).setClickable(true);
                if (baseResponse != null && baseResponse.code == 0) {
                    putFollowsTolocal(false, post);
                    mActivity.showShortToast(mContext.getString(R.string.unfollow_sucees));
                    setFollow(getFollowState(post), view, post);
                    notifyDataSetChanged();
                } else {
                    mActivity.showShortToast(mContext.getString(R.string.follow_failed));
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                mActivity.showShortToast(mContext.getString(R.string.unfollow_failed));
                view.findViewById(R.id.layout_action_follow).setClickable(true);
            }
        });
    }

    /**
     * True when any Follows row has this uid. The query result is a fully loaded list, so the
     * database can be closed before its size is read.
     */
    private boolean getFollowState(Post post) {
        DaoSession daoSession = DatabaseManager.getSession(mContext, "fans");
        FollowsDao followsDao = daoSession.getFollowsDao();
        List<Follows> Joes = followsDao.queryBuilder().where(FollowsDao.Properties.Uid.eq(post.uid)).list();
        daoSession.getDatabase().close();

        return Joes.size() > 0 ;
    }

    /**
     * Adding inserts a new row each time, while removing deletes every row with the uid. Even
     * repeated inserts for one user are all cleared by one unfollow, and getFollowState then
     * returns false.
     */
    private void putFollowsTolocal(boolean isAdd, Post post) {
        Follows follows = new Follows();
        follows.setAvt(post.avt);
        follows.setUid(post.uid);
        follows.setUn(post.un);
        DaoSession daoSession = DatabaseManager.getSession(mContext, "fans");
        FollowsDao fansDao = daoSession.getFollowsDao();
        if (isAdd) {
            fansDao.insert(follows);
        } else {
            fansDao.queryBuilder().where(FollowsDao.Properties.Uid.eq(post.uid)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
        daoSession.getDatabase().close();
    }


    /**
     * Keeps one PostActions row per post. The first existing row for pid lends its apply fields
     * and is deleted, then the new row with praised true is inserted. pid and lnt must parse as
     * integers.
     */
    private void putPraisesTolocal(final Post data) {
        PostActions actions = new PostActions();
        actions.setPid(Integer.valueOf(data.pid));
        actions.setPraised(true);
        actions.setPraise_count(Integer.valueOf(data.lnt) + 1);
        DaoSession daoSession = DatabaseManager.getSession(mContext, "fans");
        PostActionsDao postActionsDao = daoSession.getPostActionsDao();
        List<PostActions> dataAction = postActionsDao.queryBuilder().where(PostActionsDao.Properties.Pid.eq(data.pid)).list();
        if (dataAction.size() != 0) {
            actions.setApply_count(dataAction.get(0).getApply_count());
            actions.setApplyed(dataAction.get(0).getApplyed());
            postActionsDao.delete(dataAction.get(0));
            postActionsDao.insert(actions);
        } else postActionsDao.insert(actions);
        daoSession.getDatabase().close();
    }

    /**
     * Same replace step as putPraisesTolocal, storing praised false and lnt minus one while
     * keeping the apply fields.
     */
    private void DeletePraisesFromlocal(final Post data) {
        PostActions actions = new PostActions();
        actions.setPid(Integer.valueOf(data.pid));
        actions.setPraised(false);
        actions.setPraise_count(Integer.valueOf(data.lnt) - 1);
        DaoSession daoSession = DatabaseManager.getSession(mContext, "fans");
        PostActionsDao postActionsDao = daoSession.getPostActionsDao();
        List<PostActions> dataAction = postActionsDao.queryBuilder().where(PostActionsDao.Properties.Pid.eq(data.pid)).list();
        if (dataAction.size() != 0) {
            actions.setApply_count(dataAction.get(0).getApply_count());
            actions.setApplyed(dataAction.get(0).getApplyed());
            postActionsDao.delete(dataAction.get(0));
            postActionsDao.insert(actions);
        } else postActionsDao.insert(actions);
        daoSession.getDatabase().close();

    }

    /**
     * Replace step for the apply fields that keeps the praise fields of the first existing row.
     * The stored count is jc plus one whether apply is true or false: a jc of "3" stores 4.
     */
    private void putApplyTolocal(boolean apply, final Post data) {
        PostActions actions = new PostActions();
        actions.setPid(Integer.valueOf(data.pid));
        actions.setApplyed(apply);
        actions.setApply_count(Integer.valueOf(data.jc) + 1);
        DaoSession daoSession = DatabaseManager.getSession(mContext, "fans");
        PostActionsDao postActionsDao = daoSession.getPostActionsDao();
        List<PostActions> dataAction = postActionsDao.queryBuilder().where(PostActionsDao.Properties.Pid.eq(data.pid)).list();
        if (dataAction.size() != 0) {
            actions.setPraise_count(dataAction.get(0).getPraise_count());
            actions.setPraised(dataAction.get(0).getPraised());
            postActionsDao.delete(dataAction.get(0));
            postActionsDao.insert(actions);
        } else postActionsDao.insert(actions);
        daoSession.getDatabase().close();
    }

    /**
     * Reads the praised flag of the first PostActions row for the post; no row and a null flag
     * both mean not praised.
     */
    private boolean getPraiseState(Post post) {

        DaoSession daoSession = DatabaseManager.getSession(mContext, "fans");
        PostActionsDao postActionsDao = daoSession.getPostActionsDao();
        List<PostActions> Joes = postActionsDao.queryBuilder().where(PostActionsDao.Properties.Pid.eq(post.pid)).list();
        daoSession.getDatabase().close();
        if (Joes.size() != 0) {
            if (Joes.get(0).getPraised() != null)
                return Joes.get(0).getPraised().booleanValue();
            else return false;
        } else return false;
    }

    /**
     * Same lookup as getPraiseState, but for the applied flag, with the same false default.
     */
    private boolean getApllyState(Post post) {
        DaoSession daoSession = DatabaseManager.getSession(mContext, "fans");
        PostActionsDao postActionsDao = daoSession.getPostActionsDao();
        List<PostActions> Joes = postActionsDao.queryBuilder().where(PostActionsDao.Properties.Pid.eq(post.pid)).list();
        daoSession.getDatabase().close();
        if (Joes.size() != 0) {
            if (Joes.get(0).getApplyed() != null)
                return Joes.get(0).getApplyed().booleanValue();
            else return false;
        } else return false;
    }

    /**
     * Returns the stored praise count of the first row for the post, or 0 when no row exists.
     */
    private int getPraiseCount(Post post) {
        DaoSession daoSession = DatabaseManager.getSession(mContext, "fans");
        PostActionsDao postActionsDao = daoSession.getPostActionsDao();
        List<PostActions> Joes = postActionsDao.queryBuilder().where(PostActionsDao.Properties.Pid.eq(post.pid)).list();
        daoSession.getDatabase().close();
        return Joes.size() != 0 ? Joes.get(0).getPraise_count() : 0;
    }

    /**
     * Adds the deltas to the reply and praise counters of the post at index; negative deltas lower
     * them. An rnt of "3" with delta_count 2 becomes "5". Both counters must hold integer strings,
     * and index must lie inside the list.
     */
    public void updateItem(int index, int delta_count ,int delta_praise) {
        Post post = mlist.get(index);
        post.rnt = String.valueOf(Integer.valueOf(post.rnt) + delta_count);
        post.lnt = String.valueOf(Integer.valueOf(post.lnt) + delta_praise);
        notifyDataSetChanged();
    }


    /**
     * Per-row cache of child views, stored as the row view's plain tag so that binding skips
     * repeated findViewById calls.
     */
    static class ViewHolderPostSingle {
        TextView userName;
        ImageView avatar;
        ImageView photo;
        TextView content;
        TextView praise;
        TextView share;
        TextView comment;
        TextView publishTime;
        TextView publishLoc;
        ImageView adminTag;
        ImageView fineTag;
        AutoNewLineLayout tagView;
    }
}
