/*
 * Holds four compile-time int constants, which javac inlines into the code that reads them.
 */
package app.job2;

public final class StringIds {
    public static final int TITLE_ID = 2131624010;
    public static final int MESSAGE_ID = 2131624056;
    public static final int BUTTON_ID = 2131624082;
    public static final int HINT_ID = 2131624357;
}
