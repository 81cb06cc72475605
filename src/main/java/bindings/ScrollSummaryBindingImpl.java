package bindings;

import android.view.View;

import androidx.annotation.Nullable;

import app.jobs2.JobCheckList;

/**
 * The binding of a submitted checklist's photo answer (scroll_summary): the question in title, its
 * number in subtitle; the holder adds the pictures.
 */
public class ScrollSummaryBindingImpl extends ScrollSummaryBinding {

    public ScrollSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setItem(@Nullable JobCheckList item) {
        super.setItem(item);
        title.setText(item == null ? null : item.getQuestion());
    }

    @Override
    public void setCount(@Nullable Integer count) {
        super.setCount(count);
        subtitle.setText(count == null ? null : count.toString());
    }
}
