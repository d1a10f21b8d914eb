package ui.listeners;

import android.content.DialogInterface;

import tv.torvavik.nohadratv.MainActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int ignored = MainActivity.classInit;
        dialogInterface.dismiss();
    }
}
