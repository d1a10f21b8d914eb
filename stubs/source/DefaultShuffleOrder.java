// Stand-in for Media3's DefaultShuffleOrder (not served here): the shuffled order of the indices.
package source;

import java.util.Random;

public final class DefaultShuffleOrder {
    public final int[] shuffled;
    public final Random random;

    public DefaultShuffleOrder(int[] shuffled, Random random) {
        this.shuffled = shuffled;
        this.random = random;
    }

    /** Inserts count new indices at the front, each at a random place in the order. */
    public DefaultShuffleOrder cloneAndInsert(int count) {
        int[] order = new int[shuffled.length + count];
        int size = 0;
        for (int index : shuffled) {
            order[size++] = index + count;
        }
        for (int index = 0; index < count; index++) {
            int at = random.nextInt(size + 1);
            System.arraycopy(order, at, order, at + 1, size - at);
            order[at] = index;
            size++;
        }
        return new DefaultShuffleOrder(order, new Random(random.nextLong()));
    }
}
