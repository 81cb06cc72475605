/*
 * Shows a one-button notice that uses the punch-in icon, title and subtitle when action equals
 * "PUNCH_IN" and the punch-out set for any other value. Tapping the button closes it when the
 * button's id is IdRes.btn_dismiss.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.binding.ItemButtonBinding;

import res.DrawableIds;
import res.IdRes;
import res.StringRes;

import ui.base.BaseDialog;

public class PunchDialog extends BaseDialog implements View.OnClickListener {
    private ItemButtonBinding binding;
    private String action;

    public PunchDialog(Context context, String action){
        super(context);
        this.action = action;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ItemButtonBinding.inflate(LayoutInflater.from(getContext()), null, false);
        // Must come before setContentView, because Android rejects window feature requests made
        // after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // action.equals throws on null. Any other value, such as TAKE_BREAK or BOTH, gets the
        // punch-out texts.
        if(action.equals("PUNCH_IN")) {
            binding.icon.setImageDrawable(getContext().getResources().getDrawable(DrawableIds.ic_punch_in));
            binding.subtitleText.setText(getContext().getResources().getString(StringRes.punch_in_dialog_message));
            binding.titleText.setText(getContext().getResources().getString(StringRes.punch_in_dialog_title));
        }else{
            binding.icon.setImageDrawable(getContext().getResources().getDrawable(DrawableIds.ic_punch_out));
            binding.subtitleText.setText(getContext().getResources().getString(StringRes.punch_out_dialog_message));
            binding.titleText.setText(getContext().getResources().getString(StringRes.punch_out_dialog_title));
        }

        // The listener is on binding.button, so that view must have the id btn_dismiss for a tap
        // to close the dialog.
        binding.button.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == IdRes.btn_dismiss)
            this.dismiss();
    }

}
