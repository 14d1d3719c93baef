/*
 * Shows a single text label in a sectioned list, styled as a heading or as body text according to
 * the label's typed flag. SectionAdapter's untyped hooks cast to TextViewHolder and TextLabel and
 * forward to bindLabel.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.community.R;

import java.io.Serializable;

public class TextViewItemProvider extends SectionAdapter {

	@Override
	protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
		bindLabel((TextViewHolder) holder, (TextLabel) item);
	}

	@Override
	protected RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parentView) {
		return createViewHolder(inflater, parentView);
	}

	protected TextViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parentView) {
		return new TextViewHolder(inflater.inflate(R.layout.community_itemview_newest_text, parentView, false));
	}


	protected void bindLabel(TextViewHolder holder, TextLabel label) {
		// The inflated layout's root must be a TextView, because the whole item view is cast to
		// one.
		TextView textView = (TextView) holder.itemView;

		// Both branches set size and weight, so a recycled view never keeps the style of a
		// previous label: typed labels are 20sp bold, others 14sp normal.
		if (label.typed) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			textView.setTypeface(null, Typeface.BOLD);
		} else {
			textView.setTypeface(null, Typeface.NORMAL);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}
		textView.setText(label.text);
	}

	class TextViewHolder extends RecyclerView.ViewHolder {

		public TextViewHolder(@NonNull View itemView) {
			super(itemView);
		}
	}

	public final static class TextLabel implements Serializable {
		public String text;
		/**
		 * Defaults to false, so a new label shows as plain 14sp text.
		 */
		public boolean typed = false;
	}
}
