/*
 * Holds layout ids for loading, empty, offline-error, server-error and states views, text and
 * title list rows, and a user profile layout.
 */
package app.includes;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StatesLayoutIds {

    private StatesLayoutIds() {
    }

    public static final int emptyPlaceholderLayout = app.R.layout.empty_placeholder_layout;
    public static final int layoutId = app.R.layout.layout_id;
    /**
     * layoutOfflineError and layout_offline_error read the same resource, as do layoutServerError
     * with layout_server_error and layoutStates with layout_states, so each pair holds one id.
     */
    public static final int layoutOfflineError = app.R.layout.layout_offline_error;
    public static final int layoutServerError = app.R.layout.layout_server_error;
    public static final int layoutStates = app.R.layout.layout_states;
    public static final int layout_empty_placeholder = app.R.layout.layout_empty_placeholder;
    public static final int layout_loading = app.R.layout.layout_loading;
    public static final int layout_offline_error = app.R.layout.layout_offline_error;
    public static final int layout_server_error = app.R.layout.layout_server_error;
    public static final int layout_states = app.R.layout.layout_states;
    public static final int layout_user_profile = app.R.layout.layout_user_profile;
    /**
     * loadingLayout, offlineErrorLayout, serverErrorLayout and statesLayout read differently named
     * layouts from the layout_* fields, so they are distinct ids.
     */
    public static final int loadingLayout = app.R.layout.loading_layout;
    public static final int offlineErrorLayout = app.R.layout.offline_error_layout;
    public static final int serverErrorLayout = app.R.layout.server_error_layout;
    public static final int statesLayout = app.R.layout.states_layout;
    /**
     * textItem reads item_text, not a layout named text_item.
     */
    public static final int textItem = app.R.layout.item_text;
    public static final int textItem2 = app.R.layout.text_item2;
    public static final int titleItem = app.R.layout.title_item;
    public static final int userProfileLayout = app.R.layout.user_profile_layout;
}
