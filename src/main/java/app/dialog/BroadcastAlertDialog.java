/*
 * Turns each broadcast into one text line when the dialog is created and keeps only those strings
 * in the fragment arguments. When the dialog is built, the strings are joined into the message of
 * a one-button Material alert, so building the dialog depends only on the stored text and not on
 * Broadcast objects. String concatenation writes a null content as the text "null".
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import app.R;
import broadcast.Broadcast;

/**
 * Shows the important broadcasts that the dashboard has not shown before: each one's author and
 * text. The broadcasts travel in the arguments, so a recreated dialog shows the same ones.
 */
public class BroadcastAlertDialog extends DialogFragment {

    private static final String ARG_LINES = "BROADCAST_LINES";

    public static BroadcastAlertDialog newInstance(List<Broadcast> broadcasts) {
        ArrayList<String> lines = new ArrayList<>();
        for (Broadcast broadcast : broadcasts) {
            lines.add(broadcast.getCreatedBy().getFullName() + ": " + broadcast.getBroadcastContent());
        }
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_LINES, lines);
        BroadcastAlertDialog dialog = new BroadcastAlertDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ArrayList<String> lines = requireArguments().getStringArrayList(ARG_LINES);
        // Lines are joined with a blank line between them, so two broadcasts A and B give the
        // message "A\n\nB". An empty list gives an empty message. The OK button has no listener,
        // so it only closes the dialog.
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.important_broadcasts)
                .setMessage(TextUtils.join("\n\n", lines))
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
