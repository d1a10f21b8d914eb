// Stand-in for Media3 UI's settings row holder (not served here): bound to the next row of the settings list.
package playerui;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemAdapter;

public class SettingsViewHolder {
    public final PlayerControls controls;
    public final RecyclerView ownerRecyclerView;
    public final ItemAdapter bindingAdapter;

    public SettingsViewHolder(PlayerControls controls) {
        this.controls = controls;
        ownerRecyclerView = controls.settingsList;
        bindingAdapter = ownerRecyclerView.getAdapter();
        ownerRecyclerView.bind(this);
    }
}
