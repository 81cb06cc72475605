package push;

import com.google.gson.annotations.SerializedName;

/**
 * The data of a push message: its type (EXTERNAL_LINK, JOB, TODO, BROADCAST, USER ...), the title and
 * message to show, a link, the uid of the module record it is about and meta, a JSON string.
 */
public class PushPayload {

    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("link")
    private String link;

    @SerializedName("meta")
    private String meta;

    @SerializedName("module_uid")
    private String moduleUid;

    @SerializedName("uid")
    public String uid;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getLink() {
        return link;
    }

    public String getMeta() {
        return meta;
    }

    public String getModuleUid() {
        return moduleUid;
    }
}
