/*
 * Fills an author row built in code: avatar, name and time views are created and appended to the
 * container, and setUser or setPost then writes into them. Both setters go through showAuthor for
 * the avatar and the name. They differ only in the time text: setUser clears it, and setPost fills
 * it from the post's creation time.
 */
package cc.zenbefen.dongjia.ui.activity.richpost;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.DateUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.model.RichPost;
import cc.zenbefen.dongjia.model.User;

import com.bumptech.glide.Glide;

/**
 * The author row of a rich post: avatar, name and (for a published post) the time.
 */
public class CraftsmanInfoHolder {

    private final View view;
    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView timeView;

    public CraftsmanInfoHolder(View view) {
        this.view = view;
        avatarView = new ImageView(view.getContext());
        nameView = new TextView(view.getContext());
        timeView = new TextView(view.getContext());
        if (view instanceof ViewGroup) {
            // The avatar is a square three times the dp_12 dimension in pixels; for example, if
            // dp_12 resolves to 36 px, the avatar is 108 by 108.
            int size = view.getResources().getDimensionPixelSize(R.dimen.dp_12) * 3;
            ((ViewGroup) view).addView(avatarView, new LinearLayout.LayoutParams(size, size));
            ((ViewGroup) view).addView(nameView);
            ((ViewGroup) view).addView(timeView);
        }
    }

    public View getView() {
        return view;
    }

    public View getItemView() {
        return view;
    }

    public void setUser(User user) {
        // A null user leaves the row as it was, including any time text set earlier.
        if (user == null) {
            return;
        }
        showAuthor(user.avt, user.un);
        // Clears any time left from an earlier setPost on this holder.
        timeView.setText("");
    }

    public void setPost(RichPost post) {
        showAuthor(post.getAvatar(), post.getUsername());
        // The creation time is handed to DateUtils as its decimal string form.
        timeView.setText(DateUtils.formatTime(String.valueOf(post.getCreatetm())));
    }

    private void showAuthor(String avatar, String name) {
        Glide.with(view.getContext()).load(ImageUrlUtils.getUrl(avatar)).placeholder(R.drawable.ic_default).into(avatarView);
        nameView.setText(name);
    }
}
