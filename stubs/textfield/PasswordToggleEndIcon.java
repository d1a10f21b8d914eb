// Stand-in for Material's password toggle end icon (not served here): activated while the text shows.
package textfield;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public class PasswordToggleEndIcon {
    public final EditText textView;
    public final View icon;

    public PasswordToggleEndIcon(EditText textView, View icon) {
        this.textView = textView;
        this.icon = icon;
    }

    public void refreshToggleIcon() {
        icon.setActivated(!(textView.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
