// Stand-in for Material's dropdown end icon (not served here): toggles its field's dropdown list.
package textfield;

import android.widget.AutoCompleteTextView;

public class DropdownEndIcon {
    public final AutoCompleteTextView field;
    /** Set by a toggle just made; the next toggle only clears it. */
    public boolean popupDirty;
    public long popupActivatedAt;

    public DropdownEndIcon(AutoCompleteTextView field) {
        this.field = field;
    }

    public void togglePopup() {
        if (popupDirty) {
            popupDirty = false;
        } else if (field.isPopupShowing()) {
            field.dismissDropDown();
        } else {
            field.showDropDown();
        }
    }
}
