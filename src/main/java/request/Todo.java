/*
 * Gson fills the JSON body from these private fields by their SerializedName keys; the screen sets
 * them through the setters, the only access the class offers.
 */
package request;

import com.google.gson.annotations.SerializedName;

import model.TodoReference;

/** A new to-do as the add screen sends it. */
public class Todo {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    /**
     * Every field stays null until its setter runs; dueDate, like the others, is sent as the given
     * string with no parsing.
     */
    @SerializedName("due_date")
    private String dueDate;

    @SerializedName("assigned_to")
    private String assignedTo;

    @SerializedName("priority")
    private String priority;

    /**
     * Sent under the key related, not reference.
     */
    @SerializedName("related")
    private TodoReference reference;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setReference(TodoReference reference) {
        this.reference = reference;
    }
}
