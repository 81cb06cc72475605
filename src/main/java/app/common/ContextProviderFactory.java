package app.common;

import android.content.Context;

import gk.e_2;
import um.a_2;

/**
 * Builds a new listener on every get() from the current Context; nothing is cached.
 */
public final class ContextProviderFactory implements e_2<AttachmentChooserListener> {

    private final a_2<Context> contextProvider;

    public ContextProviderFactory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextProviderFactory create(a_2<Context> contextProvider) {
        return new ContextProviderFactory(contextProvider);
    }

    public static AttachmentChooserListener provide(Context context) {
        return new AttachmentChooserListener(context);
    }

    @Override
    public AttachmentChooserListener get() {
        return provide(contextProvider.get());
    }
}
