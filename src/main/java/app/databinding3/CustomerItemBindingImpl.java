package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;

import app.address.Address2;
import app.address.CustomerContactNo;
import app.common.DateUtils2;
import app.master.CreatedBy;
import estimate.DorvaVanCustomer;
import estimate.DorvaVanNote;

/**
 * The binding of customer_item as a quote's or invoice's note row: the note's text and time from the
 * note, its author's name from createdBy. These views start hidden, as the customer rows that share
 * the layout leave them empty. As an invoice's customer row, in its card (the row's tap): the customer's
 * name, e-mail (hidden without one), mobile, home and work numbers (each labelled by its hint; home and work hidden
 * without one) and the invoice's billing address. The numbers and address also start hidden; the name and e-mail start shown, for the
 * customer rows of the layout's other bindings. The customer lists' title and job count are hidden there.
 */
public class CustomerItemBindingImpl extends CustomerItemBinding {

    public CustomerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setNote(@Nullable DorvaVanNote note) {
        super.setNote(note);
        textNote.setText(note == null ? null : note.getContent());
        textCreatedAt.setText(note == null ? null : DateUtils2.formatUtcStringAsLocal(note.getCreatedAt()));
        textNote.setVisibility(View.VISIBLE);
        textCreatedAt.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCustomer(@Nullable DorvaVanCustomer customer) {
        super.setCustomer(customer);
        CustomerContactNo numbers = customer == null ? null : customer.getCustomerContactNo();
        textCustomerName.setText(customer == null ? null : customer.getDisplayName());
        textCustomerEmail.setText(customer == null ? null : customer.getCustomerEmail());
        textCustomerEmail.setVisibility(textCustomerEmail.length() == 0 ? View.GONE : View.VISIBLE);
        mobileView.setText(numbers == null ? null : numbers.getMobile());
        homeView.setText(numbers == null ? null : numbers.getHome());
        workView.setText(numbers == null ? null : numbers.getWork());
        mobileView.setVisibility(View.VISIBLE);
        homeView.setVisibility(homeView.length() == 0 ? View.GONE : View.VISIBLE);
        workView.setVisibility(workView.length() == 0 ? View.GONE : View.VISIBLE);
        titleText.setVisibility(View.GONE);
        textNumberOfJobs.setVisibility(View.GONE);
    }

    @Override
    public void setEstimate(@Nullable Address2 address) {
        super.setEstimate(address);
        addressView.setText(address == null ? null : address.toDisplayLine());
        addressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCreatedBy(@Nullable CreatedBy createdBy) {
        super.setCreatedBy(createdBy);
        textCreatedBy.setText(createdBy == null ? null : createdBy.getFullName());
        textCreatedBy.setVisibility(View.VISIBLE);
    }
}
