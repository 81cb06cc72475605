package app.ui.binding2;

import android.view.View;

import androidx.annotation.Nullable;

import app.jobs2.JobActivity;

/**
 * The binding of a job's activity row (item_activity): the activity's message, its user's name and
 * its date from the item it is given; the adapter loads the user's picture.
 */
public class ActivityItemBindingImpl extends ActivityItemBinding {

    public ActivityItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setItem(@Nullable JobActivity item) {
        super.setItem(item);
        textMessage.setText(item == null ? null : item.getActivityMessage());
        textUser.setText(item == null ? null : item.getUsername());
        textDate.setText(item == null ? null : item.getFormattedDate());
    }
}
