package app.binding9;

import android.view.View;

import androidx.annotation.Nullable;

import app.user.User;

/**
 * The binding of an employee picker row (employee_item): the user's name and employee code from the
 * user it is given; the adapter sets the picture, the check and the skills.
 */
public class EmployeeItemBindingImpl extends EmployeeItemBinding {

    public EmployeeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setUser(@Nullable User user) {
        super.setUser(user);
        nameText.setText(user == null ? null : user.getFullName());
        codeText.setText(user == null ? null : user.getEmpCode());
    }
}
