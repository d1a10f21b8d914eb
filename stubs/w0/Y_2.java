// Stand-in for Media3's DefaultShuffleOrder (not served here): b is the shuffled order of the indices.
package w0;

import java.util.Random;

public final class Y_2 {
    public final int[] b;
    public final Random a;

    public Y_2(int[] shuffled, Random random) {
        b = shuffled;
        a = random;
    }

    /** Inserts count new indices at the front, each at a random place in the order. */
    public Y_2 a(int count) {
        int[] order = new int[b.length + count];
        int size = 0;
        for (int index : b) {
            order[size++] = index + count;
        }
        for (int index = 0; index < count; index++) {
            int at = a.nextInt(size + 1);
            System.arraycopy(order, at, order, at + 1, size - at);
            order[at] = index;
            size++;
        }
        return new Y_2(order, new Random(a.nextLong()));
    }
}
