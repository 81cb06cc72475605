package model;

import com.google.gson.annotations.SerializedName;

/** The reply to a to-do update: the to-do as the server now holds it. */
public class TodoResponse {

    @SerializedName("data")
    private Todo data;

    public Todo getData() {
        return data;
    }
}
