package app.ui.binding2;

import android.view.View;

import androidx.annotation.Nullable;

import app.jobs2.JobCheckList;

/**
 * The binding of a submitted checklist's text answer (check_list_text_item): the question in title,
 * its number in subtitle; the holder writes the answer.
 */
public class CheckListTextItemBindingImpl extends CheckListTextItemBinding {

    public CheckListTextItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setItem(@Nullable JobCheckList item) {
        super.setItem(item);
        title.setText(item == null ? null : item.getQuestion());
    }

    @Override
    public void setBadge(@Nullable Integer badge) {
        super.setBadge(badge);
        subtitle.setText(badge == null ? null : badge.toString());
    }
}
