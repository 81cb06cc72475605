/*
 * Binding for the chat_view layout that holds its ChatView and a Resource view model. A subclass
 * supplies setViewModel, and getViewModel returns the protected field. The static bind methods
 * attach this binding to a view that has already been inflated.
 */
package app.ui.binding2;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.zuper.view.chatview.ChatView;

import jobsui.R;
import resource.Resource;

public abstract class ChatViewBinding extends ViewDataBinding {

    public final ChatView chatView;

    protected Resource viewModel;

    protected ChatViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ChatView chatView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatView = chatView;

    }

    public static ChatViewBinding bind(View view) {
        // Uses the data binding library's default component, so callers need not pass one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatViewBinding bind(View view, Object bindingComponent) {
        // The cast assumes the view was inflated from chat_view.
        return (ChatViewBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.chat_view);
    }

    public abstract void setViewModel(Resource viewModel);

    public Resource getViewModel() {
        return viewModel;
    }

}
