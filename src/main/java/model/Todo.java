/*
 * Holds one to-do as Gson reads it, and moves it between Android components as a Parcel.
 * writeToParcel and the Parcel constructor must handle fields in the same order: four strings, the
 * done byte, then related, assignee and createdBy. Each of those three nullable objects is
 * preceded by a flag byte. The nested User.read and User.write use the same flag scheme, and done
 * is the only field that can change after construction.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A to-do: title, due date, priority, whether it is done, the record it refers to, and the users it is
 * assigned to and was created by.
 */
public class Todo implements Parcelable {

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

    public Todo() {
    }

    /** Read back in the order writeToParcel writes. */
    protected Todo(Parcel in) {
        id = in.readString();
        title = in.readString();
        dueDate = in.readString();
        priority = in.readString();
        done = in.readByte() != 0;
        // A 0 flag means related was null, and no strings follow. Otherwise, type is read before
        // value, matching the order writeToParcel uses.
        related = in.readByte() == 0 ? null : new TodoReference(in.readString(), in.readString());
        // Assignee comes before createdBy, in the same order they are written.
        assignee = User.read(in);
        createdBy = User.read(in);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(title);
        out.writeString(dueDate);
        out.writeString(priority);
        out.writeByte((byte) (done ? 1 : 0));
        // A null related writes only the 0 byte. For example, a to-do with no related record and
        // no users ends with three 0 bytes.
        out.writeByte((byte) (related == null ? 0 : 1));
        if (related != null) {
            out.writeString(related.getType());
            out.writeString(related.getValue());
        }
        User.write(out, assignee);
        User.write(out, createdBy);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<Todo> CREATOR = new Creator<Todo>() {
        @Override
        public Todo createFromParcel(Parcel in) {
            return new Todo(in);
        }

        @Override
        public Todo[] newArray(int size) {
            return new Todo[size];
        }
    };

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

    /**
     * Only the done flag can be changed on the client after loading.
     */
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

        /**
         * Returns null when the flag byte is 0. Otherwise it reads id, name and image url in the
         * order write uses.
         */
        static User read(Parcel in) {
            if (in.readByte() == 0) {
                return null;
            }
            User user = new User();
            user.id = in.readString();
            user.name = in.readString();
            user.imageUrl = in.readString();
            return user;
        }

        /**
         * A null user writes only a 0 byte, so read returns null for it.
         */
        static void write(Parcel out, User user) {
            out.writeByte((byte) (user == null ? 0 : 1));
            if (user != null) {
                out.writeString(user.id);
                out.writeString(user.name);
                out.writeString(user.imageUrl);
            }
        }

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
