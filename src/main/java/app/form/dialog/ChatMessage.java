package app.form.dialog;

/**
 * One choice of a SearchableDialog: its id (the callers pass its position in their list), the
 * text shown and whether it is the chosen one.
 */
public class ChatMessage
{
    public int id;
    public String name;
    public boolean checked;

    public ChatMessage(int id, String name)
    {
        this(id, name, false);
    }

    public ChatMessage(int id, String name, boolean checked)
    {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
