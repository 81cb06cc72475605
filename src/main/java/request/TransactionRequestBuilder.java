/*
 * Plain Gson body: each getter and setter pair reads or writes one field, and Gson writes the
 * fields under their SerializedName keys, not through the accessors.
 */
package request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One stock transaction as the transaction screen fills it in: location(s), quantity, remarks and the unit UIDs.
 */
public class TransactionRequestBuilder {

    @SerializedName("product_uid")
    private String productUid;

    /**
     * The three location fields are independent; setting one leaves the others as they were.
     */
    @SerializedName("location_uid")
    private String locationUid;

    @SerializedName("from_location_uid")
    private String fromLocationUid;

    @SerializedName("to_location_uid")
    private String toLocationUid;

    /**
     * A primitive, so an unset quantity is 0 rather than absent, and any int, negative included,
     * is accepted unchecked.
     */
    @SerializedName("quantity")
    private int quantity;

    @SerializedName("remarks")
    private String remarks;

    /**
     * Stored by reference, not copied: changes to the caller's list after setUids show in the
     * body.
     */
    @SerializedName("uids")
    private List<String> uids;

    public String getProductUid() { return productUid; }

    public void setProductUid(String productUid) { this.productUid = productUid; }

    public String getLocationUid() { return locationUid; }

    public void setLocationUid(String locationUid) { this.locationUid = locationUid; }

    public String getFromLocationUid() { return fromLocationUid; }

    public void setFromLocationUid(String fromLocationUid) { this.fromLocationUid = fromLocationUid; }

    public String getToLocationUid() { return toLocationUid; }

    public void setToLocationUid(String toLocationUid) { this.toLocationUid = toLocationUid; }

    public int getQuantity() { return quantity; }

    public void setQuantity(int quantity) { this.quantity = quantity; }

    public String getRemarks() { return remarks; }

    public void setRemarks(String remarks) { this.remarks = remarks; }

    public List<String> getUids() { return uids; }

    public void setUids(List<String> uids) { this.uids = uids; }
}
