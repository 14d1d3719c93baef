/*
 * Binds a seller-message input in a section list, so that whatever the user types is stored
 * directly in the bound LeaveMessageModel. Each holder keeps the model it is bound to, plus a
 * TextWatcher that copies the field's full text into that model on every change. bindMessage
 * removes that link while it loads the model's saved text, then restores it. Recycling a holder
 * therefore moves it to a new model without copying text from one model to another. A tap on the
 * input also sends a "sellerMessage" click event.
 */
package cc.zenbefen.dongjia.shopcart.view.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.LeaveMessageModel;

public class LeaveMessageAdapter extends SectionAdapter {
    @Override
    @SuppressWarnings("unchecked")
    protected void onBindViewHolder(RecyclerView.ViewHolder rawiewHolder, Object data) {
        bindMessage((LeaveMessageViewHolder) rawiewHolder, (LeaveMessageModel) data);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected LeaveMessageAdapter.LeaveMessageViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.cart_item_leave_message, parent, false);
        return new LeaveMessageAdapter.LeaveMessageViewHolder(itemView);

    }

    protected void bindMessage(LeaveMessageAdapter.LeaveMessageViewHolder holder, LeaveMessageModel leaveMessage) {
        // Binding writes the model's text into the field, then switches which model receives edits.
        holder.message = null;
        holder.messageInput.setText(leaveMessage.getMessage());
        holder.message = leaveMessage;
    }

    static class LeaveMessageViewHolder extends RecyclerView.ViewHolder {
        EditText messageInput;
        /**
         * Null until the first bind and during each rebind; the watcher skips writing while it is
         * null.
         */
        private LeaveMessageModel message;

        LeaveMessageViewHolder(@NonNull View itemView) {
            super(itemView);
            messageInput = itemView.findViewById(R.id.et_message);
            messageInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (message != null) {
                        // Stores the field's whole current text, not only the changed range, so
                        // the model always matches the field.
                        message.setMessage(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            messageInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fires on every tap of the input, with no dependence on the bound model.
                    EventTracker.create().trackClick("sellerMessage").send();
                }
            });
        }
    }
}
