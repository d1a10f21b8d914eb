// Stand-in for AppCompat's AppCompatActivity (not served here).
package h;

public class j extends android.app.Activity {
}
