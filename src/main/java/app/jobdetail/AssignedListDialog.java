/*
 * Shows a job's assigned users as a full-width list of links. The list is parsed from the
 * "ASSIGNED_TO" argument, and each link opens that user's screen through the router. The argument
 * is read as a JSON object whose assignees list feeds the LinkListAdapter, not as a bare array.
 */
package app.jobdetail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.intent.NavigationResolver;
import app.intent.ViewIntent;
import app.res.LayoutIds;
import app.jobs2.AssignedToRequest;
import app.jobs2.JobDetailsAssignedTo;
import app.ui.binding2.RecyclerBinding;
import checklist.ui.LinkListAdapter;
import com.google.gson.Gson;
import logging.Logger;
import ui.base.BaseBindingFragment;

import java.util.List;

import javax.inject.Inject;

public class AssignedListDialog extends BaseBindingFragment<RecyclerBinding> implements LinkListAdapter.LinkListener {

    @Inject
    NavigationResolver router;
    @Inject
    Gson gson;

    @Override public int getLayoutId() {
        return LayoutIds.ASSIGNED_LIST_DIALOG;
    }

    @Override public void onLinkSelected(String url) {
        // The selected value is passed on as the user id for OpenUser.
        startActivity(router.createIntent(new ViewIntent.OpenUser(url)));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onStart() {
        super.onStart();
        // Sized in onStart, when the dialog window exists: full width, height wrapping the
        // content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // Needs the "ASSIGNED_TO" argument: a missing string or an object with no assignees list
        // makes the code below throw.
        Bundle args = getArguments();
        String userList = args.getString("ASSIGNED_TO");
        // Parsed into AssignedToRequest, and its assignees list becomes the adapter's data.
        List<JobDetailsAssignedTo> assignedUsers = gson.fromJson(userList, AssignedToRequest.class).getAssignees();

        // Debug
        Logger.debug(String.valueOf(assignedUsers.size()));

        LinkListAdapter adapter = new LinkListAdapter(getContext(), assignedUsers, this);
        // Vertical, not reversed, in the order of the parsed assignees.
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        getBinding().recyclerView.setAdapter(adapter);
    }

    @Override public void onActionClicked() {
        // No Impl.
    }

}
