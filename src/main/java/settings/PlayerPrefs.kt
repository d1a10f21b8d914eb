/*
 * Opens the private "settings" preferences file and returns the saved quality, falling back to
 * AUTO when the key is missing. encode turns text into single-line UTF-8 Base64, the form the
 * stream_url_b64 key holds.
 */
package settings

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

/** The app's settings. Text values such as the stream URL and the admin code are stored Base64-encoded. */
class PlayerPrefs(context: Context) {

    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    // AUTO, 144, 360, 720 or 1080, as chosen on the admin settings screen.
    fun savedQuality(): String = preferences.getString("quality", "AUTO") ?: "AUTO"

    companion object {
        @JvmStatic
        fun encode(value: String): String = Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }
}
