/*
 * Displays banner images in a looping RecyclerView and reports each tap as the banner's type plus
 * its address. onCreateViewHolder inflates the layout id given to the constructor, which must
 * contain an ImageView with id image. bindItemView then looks up the entry for the origin position
 * through LoopRecyclerAdapter, loads its resolved cover URL and attaches the click handler.
 */
package cc.zenbefen.dongjia.user.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.UserHomeInfo;
import cc.zenbefen.dongjia.user.widget.LoopRecyclerAdapter;

public class BannerAdapter extends LoopRecyclerAdapter {

    private int layoutRes;
    private OnBannerClickListener listener;

    public BannerAdapter(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * Reads the entry at originPosition through getItem. The click lambda captures that entry, so
     * a recycled holder always reports the banner it currently shows.
     */
    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int originPosition) {
        BannerViewHolder vh = (BannerViewHolder) holder;
        UserHomeInfo.BannerEntry item = (UserHomeInfo.BannerEntry) getItem(originPosition);

        ImageLoader.with(vh.itemView.getContext()).load(ImageUrlHelper.resolveUrl(item.getCover())).into(vh.image);
        vh.itemView.setOnClickListener(v -> {
            handleBannerClick(item, v);
        });
    }

    /**
     * Taps are ignored until setListener supplies a listener, and again after it is set to null.
     */
    private void handleBannerClick(UserHomeInfo.BannerEntry item, View v) {
        if (listener != null) {
            listener.onBannerClick(item.getType(), item.getAddr());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new BannerViewHolder(view);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        BannerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }

    public void setListener(OnBannerClickListener l) {
        listener = l;
    }

    /**
     * Receives the entry's type and addr exactly as the entry holds them.
     */
    public interface OnBannerClickListener {
        void onBannerClick(int type, String addr);
    }
}
