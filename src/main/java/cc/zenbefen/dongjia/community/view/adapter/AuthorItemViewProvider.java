/*
 * Renders one author card inside a sectioned list. The base SectionAdapter hands an untyped holder
 * and item to bindItem and buildViewHolder, which cast them and forward to typed overloads that
 * subclasses can override. Binding fills the avatar, name, title and a works-and-city line from an
 * AuthorItem, and wires the follow view to open that author's user page. AuthorItem is a plain
 * Serializable bean whose string getters never return null.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;

import java.io.Serializable;

public class AuthorItemViewProvider extends SectionAdapter {
	@Override
	protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
		// The casts assume the section only supplies holders built by createViewHolder and items
		// of type AuthorItem; any other type fails with a ClassCastException.
		bindItem((AuthorViewHolder) holder, (AuthorItem) item);
	}

	@Override
	protected RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parentView) {
		return createViewHolder(inflater, parentView);
	}

	protected AuthorViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parentView) {
		return new AuthorViewHolder(inflater.inflate(R.layout.community_layout_author_info, parentView, false));
	}

	protected void bindItem(AuthorViewHolder holder, AuthorItem item) {
		// The avatar is requested as a 60 by 60 thumbnail with corner rounding 2, and the default
		// avatar drawable is shown if the load fails.
		ImageLoader.with(holder.avatarView)
				.loadThumbnail(item.getAvatar(), 60, 60)
				.roundCorners(2)
				.error(R.drawable.community_ic_avatar_normal_new)
				.into(holder.avatarView);
		holder.usernameView.setText(item.getUsername());
		holder.descView.setText(item.getTitle());
		// The works count and city are joined by positional format arguments; for example, 12
		// works and a null city give "作品12 | ", because getCity turns null into an empty string.
		holder.otherInfoView.setText(String.format("作品%1$s | %2$s", item.getOnTableNum(), item.getCity()));
		holder.followView.setOnClickListener((v) -> onFollowClick(holder, item, v));
	}

	/**
	 * The click only navigates when the row's context is an Activity, since the router is started
	 * from one; with any other context the tap does nothing.
	 */
	private static void onFollowClick(AuthorViewHolder holder, AuthorItem item, View v) {
		if (holder.itemView.getContext() instanceof Activity) {
			Router.getInstance()
					.openUserPage(item.getId())
					.start((Activity) holder.itemView.getContext());
		}
	}

	class AuthorViewHolder extends RecyclerView.ViewHolder {
		ImageView avatarView;
		TextView descView;
		TextView usernameView;
		TextView otherInfoView;
		View followView;

		public AuthorViewHolder(@NonNull View itemView) {
			super(itemView);
			avatarView = itemView.findViewById(R.id.iv_avatar);
			descView = itemView.findViewById(R.id.tv_desc);
			usernameView = itemView.findViewById(R.id.tv_username);
			followView = itemView.findViewById(R.id.tv_follow);
			otherInfoView = itemView.findViewById(R.id.tv_other_info);
		}
	}

	public final static class AuthorItem implements Serializable {
		private long id;
		private String username;
		private String avatar;
		private String title;
		private long onTableNum;
		private String city;

		public String getUsername() {
			// Every string getter maps null to an empty string, so binding never passes null to a
			// TextView or prints "null" in the formatted line.
			return username == null ? "" : username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getCity() {
			return city == null ? "" : city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getTitle() {
			return title == null ? "" : title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getAvatar() {
			return avatar == null ? "" : avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public long getOnTableNum() {
			return onTableNum;
		}

		public void setOnTableNum(long onTableNum) {
			this.onTableNum = onTableNum;
		}
	}

}
