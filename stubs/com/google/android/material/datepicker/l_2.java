// Stand-in for a Material date picker handler (not served here): I() never returns normally, as its
// only caller expects.
package com.google.android.material.datepicker;

public final class l_2 {
    public void I() {
        throw new UnsupportedOperationException("No date picker here");
    }
}
