// Stand-in for AppCompat's AlertDialog.Builder (not served here), handing on to the framework's.
package h;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class f_2 {
    public final Params a = new Params();
    private final AlertDialog.Builder builder;

    public f_2(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public f_2 setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public f_2 setView(View view) {
        builder.setView(view);
        return this;
    }

    public AlertDialog create() {
        return builder.setPositiveButton(a.f, a.g).setNegativeButton(a.h, a.i).create();
    }

    /** The positive (f, g) and negative (h, i) buttons. */
    public static final class Params {
        public CharSequence f, h;
        public DialogInterface.OnClickListener g, i;
    }
}
