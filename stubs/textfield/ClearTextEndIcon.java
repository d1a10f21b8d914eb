// Stand-in for Material's clear-text end icon (not served here): shown only while its field has text.
package textfield;

import android.view.View;
import android.widget.EditText;

public class ClearTextEndIcon {
    public final EditText editText;
    public final View icon;

    public ClearTextEndIcon(EditText editText, View icon) {
        this.editText = editText;
        this.icon = icon;
    }

    public void refreshClearIcon() {
        // Whether there is text is all that counts here, while Material also requires the field or
        // the icon to have focus.
        icon.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
