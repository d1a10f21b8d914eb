// Stand-in for Media3's DefaultExtractorsFactory (not served here).
package D0;

public final class m_2 {
}
