// Stand-in for Media3's Clock (not served here).
package i0;

public class r_2 {
}
