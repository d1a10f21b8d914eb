// Stand-in for a Media3 supplier (not served here): modes 0 and 1 supply the object they hold, mode 2 whether the internal player it holds is released.
package m0;

import playerimpl.PlayerImpl;

public final class o_2 {
    private final Object target;
    private final int mode;

    public o_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    public Object get() {
        return mode == 2 ? ((PlayerImpl.Internal) target).G : target;
    }
}
