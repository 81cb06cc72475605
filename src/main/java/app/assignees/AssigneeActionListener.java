package app.assignees;

/**
 * Tap on an assignee row: the user's uid, the team uid (or "") and the row's position.
 */
public interface AssigneeActionListener {
    void onAssigneeAction(String userUid, String teamUid, int position);
}
