package model;

import com.google.gson.annotations.SerializedName;

/**
 * A to-do: title, due date, priority, whether it is done, the record it refers to, and the users it is
 * assigned to and was created by.
 */
public class Todo {

    @SerializedName("todo_uid")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("due_date")
    private String dueDate;

    @SerializedName("priority")
    private String priority;

    @SerializedName("is_done")
    private boolean done;

    @SerializedName("related")
    private TodoReference related;

    @SerializedName("assigned_to")
    private User assignee;

    @SerializedName("created_by")
    private User createdBy;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getPriority() {
        return priority;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public TodoReference getRelated() {
        return related;
    }

    public User getAssignee() {
        return assignee;
    }

    public User getCreatedBy() {
        return createdBy;
    }

    /** A user as a to-do names it. */
    public static class User {

        @SerializedName("user_uid")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("profile_picture")
        private String imageUrl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
