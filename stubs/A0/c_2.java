// Stand-in for Media3's bandwidth meter listener entry (not served here): a listener and whether it is released.
package A0;

public final class c_2 {
    public final Object b;
    public boolean c;

    public c_2(Object listener) {
        b = listener;
    }
}
