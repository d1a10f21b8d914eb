// Stand-in for a Media3 supplier (not served here): modes 0 and 1 supply the object they hold, mode 2 whether the internal player it holds is released.
package playerimpl;

public final class DispatchingSupplier {
    private final Object target;
    private final int mode;

    public DispatchingSupplier(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    public Object get() {
        return mode == 2 ? ((PlayerImpl.Internal) target).released : target;
    }
}
