/*
 * One checklist question and answer, plus an attachment flag, type, visibility flag, module and
 * JSON metadata, filled by Gson or by its two constructors and passed between Android components
 * as a Parcelable. Metadata travels through the parcel as JSON text and is parsed back on read.
 */
package app.model;

import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.google.gson.annotations.SerializedName;

public class ChecklistItem implements Parcelable {

    @SerializedName("question")
    private String question;

    @SerializedName("answer")
    private String answer;

    @SerializedName("is_attachment")
    public boolean isAttachment;

    @SerializedName("type")
    public String type;

    /**
     * A Boolean so an absent value stays null; writeValue and readValue keep that null across the
     * parcel.
     */
    @SerializedName("hide_to_fe")
    public Boolean hideToFe;

    @SerializedName("module")
    public String module;

    @SerializedName("meta_data")
    public JsonObject metaData;

    public ChecklistItem(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.question);
        dest.writeString(this.answer);
        dest.writeByte(this.isAttachment ? (byte) 1 : (byte) 0);
        dest.writeString(this.type);
        dest.writeValue(this.hideToFe);
        dest.writeString(this.module);

        // JsonObject is not written directly, so it is flattened to its JSON text; a null metaData
        // writes a null string instead.
        if (metaData != null) {
            dest.writeString(metaData.toString());
        } else {
            dest.writeString(null);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ChecklistItem(String question, String answer, boolean isAttachment) {
        this.question = question;
        this.answer = answer;
        this.isAttachment = isAttachment;
    }

    /**
     * Reads in the exact order writeToParcel writes; the metadata string must stay last.
     */
    protected ChecklistItem(android.os.Parcel in) {
        this.question = in.readString();
        this.answer = in.readString();
        this.isAttachment = in.readByte() != 0;
        this.type = in.readString();
        this.hideToFe = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.module = in.readString();

        // Any failure, from the null string written for missing metadata or from text that is not
        // a JSON object, leaves metaData null rather than failing the whole read.
        try {
            String meta = in.readString();
            metaData = JsonParser.parseString(meta).getAsJsonObject();
        } catch (Exception e) {
            metaData = null;
        }
    }

    public static final Parcelable.Creator<ChecklistItem> CREATOR = new Parcelable.Creator<ChecklistItem>() {
        @Override
        public ChecklistItem createFromParcel(android.os.Parcel source) {
            return new ChecklistItem(source);
        }

        @Override
        public ChecklistItem[] newArray(int size) {
            return new ChecklistItem[size];
        }
    };
}
