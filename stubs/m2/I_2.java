// Stand-in for Guava's ImmutableList (not served here).
package m2;

public class I_2 {
    /** The size. */
    public final int k;
    private final Object[] items;

    I_2(Object... items) {
        this.items = items;
        k = items.length;
    }

    public static I_2 n(Object item) {
        return new I_2(item);
    }

    public Object get(int index) {
        return items[index];
    }
}
