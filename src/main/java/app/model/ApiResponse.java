/*
 * Generic response envelope that Gson fills from snake_case keys: a payload of type T plus
 * message, type and paging counts, with getters for most of them.
 */
package app.model;

import androidx.room.Embedded;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class ApiResponse<T> {

    @Embedded
    @SerializedName("current_page")
    private Integer currentPage;

    @Embedded
    @SerializedName("data")
    private T data = null;

    @Embedded
    @SerializedName("message")
    private String message;

    @Embedded
    @SerializedName("total_pages")
    private Integer totalPages;

    @Embedded
    @SerializedName("total_records")
    private Integer totalRecords;

    @Embedded
    @SerializedName("type")
    private String type;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public String getType() {
        return type;
    }

    /**
     * Compares type after lowercasing with Locale.ROOT, so "Success" and "SUCCESS" both count;
     * type must be non-null when this is called.
     */
    public boolean isSuccess() {
        return type.toLowerCase(Locale.ROOT).equals("success");
    }
}
