package app.binding8;

import android.view.View;

import androidx.annotation.Nullable;

import app.address.CustomerContactNo;
import app.address.CustomerDetail;

/**
 * The binding of a customer's contact card (customer_map): the customer's e-mail, mobile, home and work numbers (home
 * and work hidden without one) and service address; the item sets the map, the navigate button's visibility and the taps.
 */
public class CustomerMapBindingImpl extends CustomerMapBinding {

    public CustomerMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setModel(@Nullable CustomerDetail customer) {
        super.setModel(customer);
        CustomerContactNo numbers = customer == null ? null : customer.getCustomerContactNo();
        emailView.setText(customer == null ? null : customer.getCustomerEmail());
        mobileView.setText(numbers == null ? null : numbers.getMobile());
        homeView.setText(numbers == null ? null : numbers.getHome());
        workView.setText(numbers == null ? null : numbers.getWork());
        homeView.setVisibility(homeView.length() == 0 ? View.GONE : View.VISIBLE);
        workView.setVisibility(workView.length() == 0 ? View.GONE : View.VISIBLE);
        navigateView.setText(customer == null ? null : customer.getServiceAddressText());
    }
}
