// Stand-in for a Material date picker handler (not served here): I() never returns normally, as its
package com.google.android.material.datepicker;

// only caller expects.
public final class l_2 {
    public void I() {
        throw new UnsupportedOperationException("No date picker here");
    }
}
