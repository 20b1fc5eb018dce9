/*
 * A title-less agreement dialog built from the dialog_protocol layout found by name. Its agree
 * button saves the agreement before dismissing and calling sure(). Its disagree button dismisses
 * and calls oncancel() without writing anything, so an earlier agreement stays stored.
 */
package com.callevex.protocol;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.callevex.util.Utils;

/**
 * The user agreement and privacy dialog. 同意 stores the agreement and calls sure(); 不同意 calls
 * oncancel().
 */
public class MyProtocolDialog extends Dialog {

    public MyProtocolDialog(final Activity activity, boolean cancelable, final dialogClick click) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Utils.getLayoutId(activity, "dialog_protocol"));
        setCancelable(cancelable);
        findViewById(Utils.getfindId(activity, "protocol_agree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before sure() runs, so code run from sure() can already read the agreement
                // through SharedInfoService.
                SharedInfoService.getInstance(activity).setIsAgreeProtocol(true);
                dismiss();
                click.sure();
            }
        });
        findViewById(Utils.getfindId(activity, "protocol_disagree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                click.oncancel();
            }
        });
    }

    public interface dialogClick {
        void oncancel();

        void sure();
    }
}
