/*
 * Holds one tax rate with optional location limits, read from JSON through Gson and passed between
 * components as a Parcelable. isApplicable compares those limits with a company country and up to
 * two addresses.
 */
package tax;

import android.os.Parcel;
import android.os.Parcelable;
import app.address.Address2;
import com.google.gson.annotations.SerializedName;

/**
 * A company tax rate as GET api/invoice_estimate/tax lists it. An exempt tax is location based: it
 * applies only where its country, state, city and zip code (each where set) match.
 */
public class Tax implements Parcelable {

    @SerializedName("tax_uid")
    private final String uid;
    @SerializedName("tax_name")
    private final String name;
    @SerializedName("tax_rate")
    private final double taxRate;
    @SerializedName("tax_type")
    private final String taxType;
    @SerializedName("is_exempt")
    private final boolean exempt;
    @SerializedName("country")
    private String country;
    @SerializedName("state")
    private String state;
    @SerializedName("city")
    private String city;
    @SerializedName("zip_code")
    private String zipCode;

    /**
     * A null exempt counts as not exempt. Country, state, city and zip code stay null here and are
     * filled only by Gson or from a parcel.
     */
    public Tax(String uid, String name, double taxRate, String taxType, Boolean exempt) {
        this.uid = uid;
        this.name = name;
        this.taxRate = taxRate;
        this.taxType = taxType;
        this.exempt = exempt != null && exempt;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public String taxType() {
        return taxType;
    }

    public boolean isExempt() {
        return exempt;
    }

    /** True when the country matches (where both are set) and either address matches the rest. */
    public boolean isApplicable(String companyCountry, Address2 first, Address2 second) {
        // A blank tax country passes any company country, and a set one needs an equal company
        // country. Example: tax country US, state CA, no city or zip; company country us;
        // addresses in NY and " ca ". The first address fails, the second matches, so the result
        // is true.
        if (!matches(country, companyCountry)) return false;
        // With no state, city or zip code set, the country alone decides, even when both addresses
        // are null.
        if (blank(state) && blank(city) && blank(zipCode)) return true;
        return matches(first) || matches(second);
    }

    private boolean matches(Address2 address) {
        return address != null && matches(state, address.getState()) && matches(city, address.getCity())
                && matches(zipCode, address.getZipCode());
    }

    private static boolean matches(String own, String other) {
        // Trims both sides and ignores case. A blank own value matches anything, even a null
        // other, while a set own value never matches null.
        return blank(own) || (other != null && own.trim().equalsIgnoreCase(other.trim()));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here must equal the read order in CREATOR. Java evaluates the
        // constructor arguments there left to right, which keeps the first five reads in this
        // order.
        out.writeString(uid);
        out.writeString(name);
        out.writeDouble(taxRate);
        out.writeString(taxType);
        out.writeInt(exempt ? 1 : 0);
        out.writeString(country);
        out.writeString(state);
        out.writeString(city);
        out.writeString(zipCode);
    }

    public static final Creator<Tax> CREATOR = new Creator<Tax>() {
        @Override
        public Tax createFromParcel(Parcel in) {
            Tax tax = new Tax(in.readString(), in.readString(), in.readDouble(), in.readString(), in.readInt() == 1);
            tax.country = in.readString();
            tax.state = in.readString();
            tax.city = in.readString();
            tax.zipCode = in.readString();
            return tax;
        }

        @Override
        public Tax[] newArray(int size) {
            return new Tax[size];
        }
    };
}
