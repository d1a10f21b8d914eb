/*
 * Lets an admin pick the stream quality and URL. onCreate inflates the layout, builds the binding
 * from it and fills the radio group from the qualities array. The save button goes to
 * DispatchingClickListener mode 0, which the tests expect to trim the URL, keep the stored one
 * when the field is blank, and finish the screen.
 */
package tv.torvavik.nohadratv

import android.app.Activity
import android.os.Bundle
import android.widget.RadioButton
import common.AdminSettingsBinding
import settings.PlayerPrefs
import ui.listeners.DispatchingClickListener

class AdminSettingsActivity : Activity() {

    lateinit var binding: AdminSettingsBinding
    lateinit var prefs: PlayerPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = layoutInflater.inflate(R.layout.activity_admin_settings, null, false)
        binding = AdminSettingsBinding(
            root.findViewById(R.id.stream_url_input),
            root.findViewById(R.id.quality_group),
            root.findViewById(R.id.save_button),
        )
        setContentView(root)

        prefs = PlayerPrefs(this)

        // One button per quality, the saved one checked. A choice is saved at once, under the key
        // that PlayerPrefs.savedQuality() reads.
        val savedQuality = prefs.savedQuality()
        for (quality in resources.getStringArray(R.array.qualities)) {
            val button = RadioButton(this)
            button.text = quality
            // If the saved value matches no array entry, no button starts checked.
            button.isChecked = quality == savedQuality
            // apply() writes in the background, so the choice is kept even if Save is never
            // pressed.
            button.setOnClickListener { prefs.preferences.edit().putString("quality", quality).apply() }
            binding.qualityGroup.addView(button)
        }

        binding.saveButton.setOnClickListener(DispatchingClickListener(this, 0))
    }
}
