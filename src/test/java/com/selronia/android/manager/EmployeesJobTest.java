package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.employee.EmployeeDocumentsFragment;
import app.employee.EmployeeWorkHourFragment;
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Employees: the drawer's employees list, and an employee's details, skills, work hours and documents. */
@RunWith(RobolectricTestRunner.class)
public class EmployeesJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void employeeDetailsSkillsWorkHoursAndDocuments() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        MaterialDrawerSliderView drawer = StartFlow.view(home, StartFlow.id("navigationDrawer"));
        drawer.getExpandableExtension().expand(drawer.getAdapter().getPosition(9L));
        StartFlow.drawer(home, 7);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerEmployees"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 3);
        app.employee2.EmployeeAdapter employees = (app.employee2.EmployeeAdapter) rows.getAdapter();
        for (int i = 0; i < employees.getItems().size(); i++) {
            if ("u0000000-0000-4000-8000-000000000001".equals(employees.getItem(i).getUserUid())) {
                rows.scrollToPosition(i);
                StartFlow.waitFor(() -> true);
                rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }

        AppCompatActivity employee = (AppCompatActivity) flow.next(home);
        StartFlow.waitFor(() -> "Alice Admin".equals(String.valueOf(employee.getTitle())));
        StartFlow.waitFor(() -> employee.findViewById(StartFlow.id("skillName")) != null);
        assertEquals("Plumbing", ((TextView) employee.findViewById(StartFlow.id("skillName"))).getText().toString());
        assertEquals("80%", ((TextView) employee.findViewById(StartFlow.id("skillLevel"))).getText().toString());

        RecyclerView hours = fragmentView(employee, EmployeeWorkHourFragment.class).findViewById(StartFlow.id("list"));
        StartFlow.waitFor(() -> hours.getAdapter() != null && hours.getAdapter().getItemCount() == 2);

        View documents = fragmentView(employee, EmployeeDocumentsFragment.class);
        StartFlow.waitFor(() -> {
            RecyclerView list = StartFlow.list(documents);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
    }

    private static View fragmentView(AppCompatActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.requireView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
