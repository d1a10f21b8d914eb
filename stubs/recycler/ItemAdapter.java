// Stand-in for AndroidX RecyclerView.Adapter (not served here): the rows' texts.
package recycler;

/**
 * Only holds the row texts here, while RecyclerView.Adapter is abstract and creates and binds the
 * row views.
 */
public class ItemAdapter {
    public final String[] descriptions;

    public ItemAdapter(String... descriptions) {
        this.descriptions = descriptions;
    }
}
