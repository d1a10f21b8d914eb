// Stand-in for Media3 UI's track selection adapter (not served here): the rows of one track type.
package playerui;

import recycler.ItemAdapter;

public class TrackOptionAdapter extends ItemAdapter {
    public final PlayerControls controls;

    public TrackOptionAdapter(PlayerControls controls, String... rows) {
        super(rows);
        this.controls = controls;
    }
}
