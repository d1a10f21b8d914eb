/*
 * Checks the code typed into a dialog's text field against the stored admin code. On a match it
 * enables admin mode and opens the admin settings screen. The stored value comes from the
 * activity's PlayerPrefs and is base64-decoded before an exact string comparison. Either outcome
 * shows a short toast and dismisses the dialog, but if the activity's prefs were never set, the
 * Kotlin intrinsic throws instead.
 */
package ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;
import android.widget.Toast;

import settings.PlayerPrefs;

import kotlin.text.Charsets;

import kotlin.jvm.internal.Intrinsics;

import tv.torvavik.nohadratv.AdminSettingsActivity;
import tv.torvavik.nohadratv.MainActivity;
import tv.torvavik.nohadratv.R;

public final class AdminCodeDialogListener implements DialogInterface.OnClickListener {
    public AdminCodeDialogListener(EditText editText, MainActivity mainActivity) {
        this.input = editText;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EditText editText = this.input;
        Intrinsics.checkNotNullParameter(editText, "$input");
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        String text = editText.getText().toString();
        int messageId;
        PlayerPrefs prefs = mainActivity.prefs;
        if (prefs != null) {
            // Codes are stored as base64. When admin_code_b64 is missing, the encoded default from
            // the default_admin_code resource is used, so the decode below always gets input.
            String storedCode = PlayerPrefs.encode(mainActivity.getString(R.string.default_admin_code));
            String string = prefs.preferences.getString("admin_code_b64", storedCode);
            if (string != null) {
                storedCode = string;
            }
            // The comparison is exact, with no trimming, so leading or trailing spaces cause a
            // mismatch.
            byte[] decode = Base64.decode(storedCode, Base64.NO_WRAP);
            Intrinsics.checkNotNullExpressionValue(decode, "decode(...)");
            if (Intrinsics.areEqual(text, new String(decode, Charsets.UTF_8))) {
                PlayerPrefs prefs2 = mainActivity.prefs;
                if (prefs2 != null) {
                    // admin_enabled is written with apply(), which queues the write, and it is set
                    // before the settings activity starts.
                    prefs2.preferences.edit().putBoolean("admin_enabled", true).apply();
                    mainActivity.startActivity(new Intent(mainActivity, AdminSettingsActivity.class));
                    messageId = R.string.access_granted;
                } else {
                    Intrinsics.throwUninitializedProperty("prefs");
                    throw null;
                }
            } else {
                messageId = R.string.wrong_code;
            }
            Toast.makeText(mainActivity, mainActivity.getString(messageId), Toast.LENGTH_SHORT).show();
            // The dialog is dismissed on both a match and a mismatch, so a wrong code needs the
            // dialog reopened to try again.
            dialogInterface.dismiss();
            return;
        }
        Intrinsics.throwUninitializedProperty("prefs");
        throw null;
    }

    public final EditText input;
    public final MainActivity activity;
}
