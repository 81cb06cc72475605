package app.form.dialog;

/**
 * One option of a searchable single-choice list (SearchableDialog): its id, its text, and whether it
 * is chosen.
 */
public class ChatMessage {

    public int id;

    public String name;

    public boolean checked;

    public ChatMessage(int id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    public ChatMessage(int id, String name) {
        this(id, name, false);
    }

    public int getId() {
        return id;
    }

    public int getItemId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return name;
    }
}
