package request;

import com.google.gson.annotations.SerializedName;

/** The body of a to-do call: a new to-do, or a listed one with its changes, under "todo". */
public class TodoRequest {

    @SerializedName("todo")
    private Object todo;

    public void setTodo(Todo todo) {
        this.todo = todo;
    }

    public void setTodo(model.Todo todo) {
        this.todo = todo;
    }
}
