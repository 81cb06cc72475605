/*
 * Wraps a list of JobDetailsCategory so it can travel in a Parcel, for example inside a Bundle.
 * writeToParcel writes the list as a typed list. The Parcel constructor, reached through CREATOR,
 * rebuilds it with JobDetailsCategory.CREATOR. Both sides must therefore agree on the element type
 * and on the order of writes and reads.
 */
package transfer;

import android.os.Parcel;
import android.os.Parcelable;

import app.jobs2.JobDetailsCategory;

import java.util.List;

public class ParcelableItems implements Parcelable {
    List<JobDetailsCategory> items;


    public ParcelableItems(List<JobDetailsCategory> items) {
        this.items = items;
    }

    public List<JobDetailsCategory> getItems() {
        return items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);

    }

    protected ParcelableItems(Parcel in) {
        // Reading builds a new ArrayList, and a list written as null comes back as null.
        this.items = in.createTypedArrayList(JobDetailsCategory.CREATOR);
    }

    public static final Parcelable.Creator<ParcelableItems> CREATOR = new Parcelable.Creator<ParcelableItems>() {
        @Override
        public ParcelableItems createFromParcel(Parcel source) {
            return new ParcelableItems(source);
        }

        @Override
        public ParcelableItems[] newArray(int size) {
            return new ParcelableItems[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }
}
