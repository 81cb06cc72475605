/*
 * Dialog subclass that adds nothing beyond passing the context to Dialog.
 */
package ui.base;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
