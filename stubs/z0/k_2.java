// Stand-in for Media3's spatializer state listener (not served here).
package z0;

import android.media.Spatializer;

public abstract class k_2 implements Spatializer.OnSpatializerStateChangedListener {
}
