// Stand-in for Guava's RegularImmutableList (not served here): l is the empty list.
package m2;

public final class a0_2 extends I_2 {
    public static final a0_2 l = new a0_2();
}
