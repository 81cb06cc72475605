package app.assignees;

/**
 * Action button of an assignee row: the user's uid, the team's uid and name (or "") and the row's
 * position.
 */
public interface AssigneeDetailListener {
    void onAssigneeDetail(String userUid, String teamUid, String teamName, int position);
}
