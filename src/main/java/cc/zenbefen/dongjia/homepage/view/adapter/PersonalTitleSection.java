/*
 * Inflates a fixed title row for the personal section; the bound String is ignored, so the text
 * comes only from the layout.
 */
package cc.zenbefen.dongjia.homepage.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class PersonalTitleSection extends ViewHolderProvider<String, PersonalTitleSection.PersonalTitleHolder> {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_auction_personal_title, parent, false);
        return new PersonalTitleHolder(view);
    }

    /**
     * Empty because nothing in the row depends on the bound string.
     */
    @Override
    public void onBindViewHolder(@NonNull PersonalTitleHolder holder, @NonNull String item) {

    }

    static class PersonalTitleHolder extends RecyclerView.ViewHolder {
        public PersonalTitleHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
