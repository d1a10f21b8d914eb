// Stand-in for Media3's spatializer state listener (not served here).
package trackselection;

import android.media.Spatializer;

public abstract class SpatializerStateListener implements Spatializer.OnSpatializerStateChangedListener {
}
