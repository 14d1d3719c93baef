/*
 * Builds a scroll view in code with title, price, description and a replies column. onViewCreated
 * starts the goods request, taking the ids from the host Activity's intent extras. On success,
 * showGoods fills the texts, keeps the goods and posts GoodsLoadedEvent on the default EventBus so
 * that subscribers receive the loaded goods. The screen calls addReply once the view exists; each
 * call puts a reply row at the top and increases the count. The count and the rows are held only
 * in fields and views, not in saved state.
 */
package cc.zenbefen.dongjia.ui.GoodsDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.event.GoodsLoadedEvent;
import cc.zenbefen.dongjia.model.Goods;
import cc.zenbefen.dongjia.network.ApiService2;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.GoodsDetailResponse;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Details tab of the older goods detail: loads the goods named by the screen's iid/pid extras,
 * shows title, price and description, and posts GoodsLoadedEvent for the screen. Replies sent from
 * the screen are listed under the details and counted.
 */
public class DetailFragment extends BaseFragment {

    /**
     * The last goods loaded; null until showGoods runs.
     */
    private Goods goods;
    /**
     * Counts addReply calls on this instance. It is not saved to a Bundle, so it starts again from
     * 0 when the fragment is recreated.
     */
    private int sentReplyCount;
    private TextView titleText;
    private TextView priceText;
    private TextView descText;
    private LinearLayout repliesLayout;

    public static DetailFragment newInstance(Bundle args) {
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        titleText = new TextView(inflater.getContext());
        priceText = new TextView(inflater.getContext());
        descText = new TextView(inflater.getContext());
        repliesLayout = new LinearLayout(inflater.getContext());
        repliesLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(titleText);
        content.addView(priceText);
        content.addView(descText);
        content.addView(repliesLayout);
        scrollView.addView(content);
        return scrollView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts only after the views exist, because showGoods writes into the text
        // views.
        loadGoods();
    }

    private void loadGoods() {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        // Callers name the goods by "iid" (or "IID") and some by "pid" only.
        String iid = getActivity().getIntent().getStringExtra(ApiService2.GoodsDetailApi.KEY_IID);
        if (iid == null) {
            // The "IID" extra may be of any type, so it is read with get() and String.valueOf; a
            // Long 123, for example, becomes "123".
            Object extra = getActivity().getIntent().getExtras() == null ? null : getActivity().getIntent().getExtras().get("IID");
            iid = extra == null ? null : String.valueOf(extra);
        }
        String pid = getActivity().getIntent().getStringExtra("pid");
        // Each id is added only when present; when neither is present, the request carries
        // neither.
        if (iid != null) {
            params.put(ApiService2.GoodsDetailApi.KEY_IID, iid);
        }
        if (pid != null) {
            params.put("pid", pid);
        }
        ApiService2.goodsDetailApi.getGoodsDetail(NetUtils.getLoginedSignedMap(params), new Callback<GoodsDetailResponse>() {
            @Override
            public void success(GoodsDetailResponse response, Response ori) {
                // Once the fragment is detached, its views and resources can no longer be used, so
                // the response is dropped.
                if (!isAdded()) {
                    return;
                }
                // Both the success flag and a non-null result are needed; otherwise the server's
                // message is shown as a toast.
                if (response.isSuccess() && response.getRes() != null) {
                    showGoods(response.getRes());
                } else {
                    showToast(response.msg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A transport failure shows the general network-error text, and only while the
                // fragment is added.
                if (isAdded()) {
                    showToastRes(R.string.network_error);
                }
            }
        });
    }

    private void showGoods(Goods goods) {
        this.goods = goods;
        titleText.setText(goods.getTitle());
        // The price is formatted by StringUtils and placed into the currency-prefix string
        // resource.
        priceText.setText(getString(R.string.text_prefix_rmb, StringUtils.formatPrice(goods.getPrice())));
        descText.setText(goods.getDesc());
        // Posted only after the texts are filled, so subscribers receive goods that are already
        // shown.
        EventBus.getDefault().post(new GoodsLoadedEvent(goods));
    }

    /**
     * Replies sent from the screen since it opened.
     */
    public int getSentReplyCount() {
        return sentReplyCount;
    }

    /**
     * A reply the screen has just sent (rid from the server) is listed at the top of the replies.
     */
    public void addReply(String content, String rid) {
        // Needs repliesLayout, so it must run after onCreateView; the count goes up before the row
        // is added.
        sentReplyCount++;
        TextView replyText = new TextView(getContext());
        // The server's rid is kept as the row's tag.
        replyText.setTag(rid);
        replyText.setText(content);
        // Index 0 puts the newest reply above older ones.
        repliesLayout.addView(replyText, 0);
    }
}
