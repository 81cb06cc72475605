/*
 * Each constant equals the app.BR field of the same name, which is the id that
 * ViewDataBinding.setVariable takes.
 */
package app.res;

/** Data-binding variable ids under the names the job checklist's bindings read. */
public final class BindingIds {

    /**
     * The class cannot be instantiated; only its static ids are used.
     */
    private BindingIds() {
    }

    public static final int item = app.BR.item;

    public static final int badge = app.BR.badge;

    public static final int content = app.BR.content;
    public static final int count = app.BR.count;
    public static final int listener = app.BR.listener;
    public static final int model = app.BR.model;
    public static final int primaryState = app.BR.primaryState;
    public static final int state = app.BR.state;
    public static final int title = app.BR.title;
    public static final int user = app.BR.user;
}
