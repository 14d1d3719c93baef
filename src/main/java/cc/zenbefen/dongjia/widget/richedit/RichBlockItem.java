/*
 * Each block stacks, top to bottom, its up/more button row, whatever addContent adds, and an
 * EditText. setupParent must be given the container that holds the block, or moving, deleting and
 * change reports do nothing. Every index passed to the listener is the block's place among the
 * parent's children at the moment of the call, so it shifts whenever blocks are added, moved or
 * removed.
 */
package cc.zenbefen.dongjia.widget.richedit;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.zenbefen.dongjia.R;

/**
 * One block of the rich-post editor inside its parent list: a text under optional content, with
 * an up button (moves the block one place up) and a more button (removes it). The block tells its
 * listener about changes by its place in the parent.
 */
public abstract class RichBlockItem extends LinearLayout {

    public interface OnBlockActionListener {
        void onBlockDeleted(int id);

        void onBlockChanged(int id, int height);

        void onBlockMoved(int id, int index);

        void onMediaClick(String src, boolean isVideo);
    }

    /**
     * Protected so subclasses such as TextBlockItem can change its line limits.
     */
    protected final EditText textView;
    private ViewGroup parentLayout;
    private OnBlockActionListener actionListener;

    public RichBlockItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout buttons = new LinearLayout(context);
        ImageView upButton = new ImageView(context);
        upButton.setId(R.id.btn_up);
        ImageView moreButton = new ImageView(context);
        moreButton.setId(R.id.btn_more);
        buttons.addView(upButton);
        buttons.addView(moreButton);
        addView(buttons);
        // Runs inside this constructor, before any subclass constructor body, so an override must
        // not rely on subclass fields being set yet.
        addContent(context);
        textView = new EditText(context);
        addView(textView);
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveUp();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text is reported, so clearing a block sends nothing; the height
                // is the one from the last layout pass.
                if (actionListener != null && parentLayout != null && s.length() > 0) {
                    actionListener.onBlockChanged(parentLayout.indexOfChild(RichBlockItem.this), getHeight());
                }
            }
        });
    }

    /**
     * The content above the text (a picture, a video cover); none by default.
     */
    protected void addContent(Context context) {
    }

    public void setupParent(ViewGroup parent) {
        this.parentLayout = parent;
    }

    /**
     * Takes a block listener, not a View.OnClickListener, so it sits beside
     * View.setOnClickListener as an overload and leaves the view's own click listener alone.
     */
    public void setOnClickListener(OnBlockActionListener listener) {
        this.actionListener = listener;
    }

    protected OnBlockActionListener getActionListener() {
        return actionListener;
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    private void moveUp() {
        if (parentLayout == null) {
            return;
        }
        int index = parentLayout.indexOfChild(this);
        // The first block, index 0, cannot move up; nothing changes and no callback is made.
        if (index <= 0) {
            return;
        }
        // Removing and re-adding one place higher swaps the block with the one above: from index 3
        // it goes to 2, and the old block 2 becomes 3.
        parentLayout.removeView(this);
        parentLayout.addView(this, index - 1);
        if (actionListener != null) {
            // Reports old then new index, e.g. (3, 2).
            actionListener.onBlockMoved(index, index - 1);
        }
    }

    private void delete() {
        if (parentLayout == null) {
            return;
        }
        int index = parentLayout.indexOfChild(this);
        // A lone block is also the last child, so this branch keeps the parent from ever being
        // emptied by delete.
        if (index == parentLayout.getChildCount() - 1) {
            // The last block stays; its listener clears it.
            if (actionListener != null) {
                actionListener.onBlockDeleted(index);
            }
            return;
        }
        // After removal the blocks below move up one place, so the reported index now belongs to
        // the next block.
        parentLayout.removeView(this);
        if (actionListener != null) {
            actionListener.onBlockDeleted(index);
        }
    }
}
