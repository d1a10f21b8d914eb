// Stand-in for Media3's CueGroup (not served here): b is the empty group.
package h0;

public final class c_2 {
    public static final c_2 b = new c_2();
}
