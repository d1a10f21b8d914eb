/*
 * Holds the URL field, quality radio group and save button of the admin settings layout, so
 * AdminSettingsActivity and the tests reach them without lookups.
 */
package common;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

/** The views of activity_admin_settings. */
public final class AdminSettingsBinding {
    public final EditText streamUrlInput;
    public final RadioGroup qualityGroup;
    public final Button saveButton;

    public AdminSettingsBinding(EditText streamUrlInput, RadioGroup qualityGroup, Button saveButton) {
        this.streamUrlInput = streamUrlInput;
        this.qualityGroup = qualityGroup;
        this.saveButton = saveButton;
    }
}
