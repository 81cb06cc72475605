/*
 * Base DialogFragment for screens built on a data-binding layout. onCreate runs dependency
 * injection before the superclass setup, and onCreateView inflates the subclass layout and creates
 * a debounced click listener. Clicks on the two shared action ids go to onActionClicked. When the
 * fragment is shown as a dialog, the window has no title and fills the screen width.
 */
package ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import app.chat.DebouncedClickListener;

import dagger.android.support.AndroidSupportInjection;

import app.includes.ClickIds;

import logging.Logger;

public abstract class BaseBindingFragment<T extends ViewDataBinding> extends DialogFragment implements DebouncedClickListener.OnDeBouncedClickListener {

    /**
     * Null until onCreateView has run, so getBinding returns null before then.
     */
    private T binding;
    private DebouncedClickListener clickHandler;

    public T getBinding() {
        return binding;
    }

    /**
     * Inflates without attaching to the container, because the fragment adds the returned view
     * itself. Pending bindings are applied at once, so the first frame shows bound data.
     */
    private View createView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        binding.executePendingBindings();
        return binding.getRoot();
    }

    public abstract int getLayoutId();

    public void inject() {
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        inject();
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * The no-title feature is requested on the freshly created dialog before any content is set,
     * which requestFeature requires.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        clickHandler = new DebouncedClickListener(500, this);
        return createView(inflater, container);
    }

    /**
     * Primary and secondary ids both call onActionClicked; any other view id is ignored.
     */
    @Override
    public void onDeBouncedClick(View v) {
        Logger.debug("Handling click in base");
        int viewId = v.getId();
        if (viewId == ClickIds.primaryButtonId) {
            onActionClicked();
        } else if (viewId == ClickIds.secondaryButtonId) {
            onActionClicked();
        }
    }

    public abstract void onActionClicked();

    /**
     * Runs once the dialog window exists; -1 and -2 are MATCH_PARENT width and WRAP_CONTENT
     * height.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(-1, -2);
    }

}
