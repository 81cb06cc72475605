package app.res;

/** Data-binding variable ids under the names the job checklist's bindings read. */
public final class BindingIds {

    private BindingIds() {
    }

    public static final int item = app.BR.item;

    public static final int badge = app.BR.badge;
}
