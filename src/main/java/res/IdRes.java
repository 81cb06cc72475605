/*
 * Gathers view ids from app.R.id into one holder, each field copying the generated id of the same
 * name. All members are static ints, so they are read without an instance. An id read through
 * IdRes equals the same id read from app.R.id or from any other holder that copies it.
 */
package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class IdRes {

    /**
     * Private and never called here, so IdRes cannot be instantiated from outside and serves only
     * as a namespace for its constants.
     */
    private IdRes() {
    }

    public static final int action_button = app.R.id.action_button;
    public static final int arc_progress = app.R.id.arc_progress;
    public static final int author_text = app.R.id.author_text;
    public static final int badge_image = app.R.id.badge_image;
    public static final int btn_dismiss = app.R.id.btn_dismiss;
    public static final int btn_face_auth = app.R.id.btn_face_auth;
    public static final int btn_punch_in = app.R.id.btn_punch_in;
    public static final int btn_punch_out = app.R.id.btn_punch_out;
    public static final int btn_take_break = app.R.id.btn_take_break;
    public static final int category_name = app.R.id.category_name;
    public static final int category_total = app.R.id.category_total;
    /**
     * check_in and check_in_column are separate ids, as are check_out and check_out_column, so a
     * lookup for a column must use the _column field. StringRes.check_in shares the name but comes
     * from app.R.string, and both are plain ints, so swapping them compiles without error.
     */
    public static final int check_in = app.R.id.check_in;
    public static final int check_in_column = app.R.id.check_in_column;
    public static final int check_out = app.R.id.check_out;
    public static final int check_out_column = app.R.id.check_out_column;
    /**
     * Same value as Ids.container, since both copy app.R.id.container, so a comparison against
     * either matches the same view.
     */
    public static final int container = app.R.id.container;
    public static final int count_text = app.R.id.count_text;
    public static final int cover_image = app.R.id.cover_image;
    public static final int date_text = app.R.id.date_text;
    public static final int description_text = app.R.id.description_text;
    public static final int detail_barrier = app.R.id.detail_barrier;
    public static final int divider = app.R.id.divider;
    public static final int end_divider = app.R.id.end_divider;
    public static final int end_icon = app.R.id.end_icon;
    public static final int end_label = app.R.id.end_label;
    public static final int end_layout = app.R.id.end_layout;
    public static final int expansion_layout = app.R.id.expansion_layout;
    /**
     * The first to fourth buttons are four distinct ids, and nothing here relates them by number,
     * so code that picks one by position has to map the index to these fields itself.
     */
    public static final int first_button = app.R.id.first_button;
    public static final int first_text = app.R.id.first_text;
    public static final int fourth_button = app.R.id.fourth_button;
    public static final int fourth_layout = app.R.id.fourth_layout;
    public static final int fourth_text = app.R.id.fourth_text;
    public static final int genre_text = app.R.id.genre_text;
    public static final int genres_card = app.R.id.genres_card;
    public static final int group_title = app.R.id.group_title;
    public static final int header_barrier = app.R.id.header_barrier;
    public static final int header_card = app.R.id.header_card;
    public static final int icon_image = app.R.id.icon_image;
    /**
     * Holds the same value as ResourceIds.IMAGE, both copied from app.R.id.image.
     */
    public static final int image = app.R.id.image;
    public static final int item_icon = app.R.id.item_icon;
    public static final int item_title = app.R.id.item_title;
    public static final int linear_layout = app.R.id.linear_layout;
    public static final int list_layout = app.R.id.list_layout;
    public static final int location_name = app.R.id.location_name;
    public static final int main_layout = app.R.id.main_layout;
    public static final int map_container = app.R.id.map_container;
    /**
     * The three mood ids are distinct values, so code that reacts to a chosen mood must compare
     * against each of them.
     */
    public static final int mood_happy = app.R.id.mood_happy;
    public static final int mood_neutral = app.R.id.mood_neutral;
    public static final int mood_unhappy = app.R.id.mood_unhappy;
    public static final int rating_card = app.R.id.rating_card;
    public static final int rating_text = app.R.id.rating_text;
    public static final int recycler_view = app.R.id.recycler_view;
    public static final int second_button = app.R.id.second_button;
    public static final int second_layout = app.R.id.second_layout;
    public static final int star_image = app.R.id.star_image;
    public static final int start_divider = app.R.id.start_divider;
    public static final int start_icon = app.R.id.start_icon;
    public static final int start_label = app.R.id.start_label;
    public static final int start_layout = app.R.id.start_layout;
    public static final int status_card = app.R.id.status_card;
    public static final int status_count = app.R.id.status_count;
    public static final int status_layout = app.R.id.status_layout;
    public static final int status_name = app.R.id.status_name;
    public static final int status_text = app.R.id.status_text;
    /**
     * statuses_layout differs from status_layout by one letter, but they are separate ids.
     */
    public static final int statuses_layout = app.R.id.statuses_layout;
    public static final int subtitle = app.R.id.subtitle;
    public static final int summary_card = app.R.id.summary_card;
    public static final int team_name_column = app.R.id.team_name_column;
    public static final int third_button = app.R.id.third_button;
    public static final int third_layout = app.R.id.third_layout;
    /**
     * title equals Ids.title, as subtitle equals Ids.subtitle, while title_text is a separate id.
     */
    public static final int title = app.R.id.title;
    public static final int title_text = app.R.id.title_text;
    /**
     * total_users is an app.R.id value. StringRes.total_users has the same name but is a string
     * id, so the two are not interchangeable even though both are int.
     */
    public static final int total_users = app.R.id.total_users;
    public static final int total_users_column = app.R.id.total_users_column;
}
