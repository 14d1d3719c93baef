/*
 * Renders an editable message row in the settlement list. Binding shows a LeaveMessageModel's text
 * in an EditText, and a text-change subscription made once per holder writes edits back into
 * whichever model is bound now. The holder's model field is the shared state linking the two.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.shopcart.datamodel.LeaveMessageModel;

import com.jakewharton.rxbinding.widget.RxTextView;

public class LeaveMessageViewBinder extends SectionAdapter {

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        // Data must be a LeaveMessageModel; any other type fails the cast.
        bindMessage((ViewHolder) holder, (LeaveMessageModel) data);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.item_leave_message, parent, false);
        return new ViewHolder(v);
    }

    protected void bindMessage(@NonNull ViewHolder holder, @NonNull LeaveMessageModel model) {
        // The input shows the bound model's message; the listener set up in the constructor writes
        // later edits to whichever model is current.
        holder.model = null;
        // setText fires the change listener. Because model is null at that moment, the new text is
        // not written into the model this recycled holder showed before.
        holder.mEtMessage.setText(model.getMessage());
        holder.model = model;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.et_message)
        EditText mEtMessage;

        /**
         * Null while unbound or rebinding; the change handler ignores edits then.
         */
        private LeaveMessageModel model;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Write every text change of the input back into the bound model
            RxTextView.textChanges(mEtMessage)
                    .subscribe(this::onMessageChanged);
        }

        /**
         * Changes that arrive while no model is bound are dropped; this includes the value
         * RxTextView emits on subscribe, since model is still null in the constructor.
         */
        void onMessageChanged(CharSequence s) {
            if (null != model) {
                model.setMessage(s.toString());
            }
        }
    }

}
