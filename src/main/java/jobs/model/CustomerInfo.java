/*
 * Holds customer details for a job request, which Gson writes under the snake_case key on each
 * field. It is filled only through setters and has no getters, so it serves as a write-only
 * payload; the address and billing address are separate AddressRequest values.
 */
package jobs.model;

import com.google.gson.annotations.SerializedName;

import app.model.request.AddressRequest;
import customerrequest.ContactRequest;

public final class CustomerInfo {
    /**
     * Fields that are never set stay null, and Gson leaves null fields out of its output unless
     * the Gson instance is built to serialize nulls.
     */
    @SerializedName("customer_uid")
    private String customerUid;

    @SerializedName("customer_first_name")
    private String customerFirstName;

    /**
     * Holds the phone numbers, set through setContactNo, and is written under customer_contact_no.
     */
    @SerializedName("customer_contact_no")
    private ContactRequest customerContactNo;

    @SerializedName("customer_email")
    private String customerEmail;

    @SerializedName("customer_address")
    private AddressRequest address;

    @SerializedName("customer_billing_address")
    private AddressRequest billingAddress;

    public void setBillingAddress(AddressRequest billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void setContactNo(ContactRequest numberRate) {
        this.customerContactNo = numberRate;
    }

    public void setCustomerUid(String customerUid) {
        this.customerUid = customerUid;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setCustomerFirstName(String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }

    public void setAddress(AddressRequest address) {
        this.address = address;
    }
}
