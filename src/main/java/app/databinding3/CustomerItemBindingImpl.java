package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;

import app.common.DateUtils2;
import app.master.CreatedBy;
import estimate.DorvaVanNote;

/**
 * The binding of customer_item as a quote's or invoice's note row: the note's text and time from the
 * note, its author's name from createdBy. These views start hidden, as the customer rows that share
 * the layout leave them empty.
 */
public class CustomerItemBindingImpl extends CustomerItemBinding {

    public CustomerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setNote(@Nullable DorvaVanNote note) {
        super.setNote(note);
        textNote.setText(note == null ? null : note.getContent());
        textCreatedAt.setText(note == null ? null : DateUtils2.formatUtcStringAsLocal(note.getCreatedAt()));
        textNote.setVisibility(View.VISIBLE);
        textCreatedAt.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCreatedBy(@Nullable CreatedBy createdBy) {
        super.setCreatedBy(createdBy);
        textCreatedBy.setText(createdBy == null ? null : createdBy.getFullName());
        textCreatedBy.setVisibility(View.VISIBLE);
    }
}
