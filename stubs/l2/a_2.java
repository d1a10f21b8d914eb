// Stand-in for AndroidX ViewBindings and Guava's Ints (not served here).
package l2;

import android.view.View;

import java.util.Collections;
import java.util.List;

public final class a_2 {
    public static <T extends View> T n(View root, int id) {
        return root.findViewById(id);
    }

    public static List<Integer> x(int value) {
        return Collections.singletonList(value);
    }
}
