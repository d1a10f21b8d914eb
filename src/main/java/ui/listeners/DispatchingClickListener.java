/*
 * Routes clicks for many unrelated views through one listener. The mode set at construction
 * selects a branch, and that branch casts the stored target to the type it expects. The branches
 * save a trimmed stream URL from the admin settings screen, clear a text field, toggle a dropdown
 * popup or password masking, reset audio or text track choices on the player, open a sub-list from
 * the player settings window, and run the overflow show and hide animations. Pairing a mode with a
 * target of the wrong type fails with a ClassCastException on click.
 */
package ui.listeners;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.l_2;

import common.AdminSettingsBinding;
import settings.PlayerPrefs;

import player.PlayerControl;

import playerui.ControlsLayout;
import playerui.PlayerControls;
import playerui.SettingsViewHolder;
import playerui.TrackOptionAdapter;

import recycler.ItemAdapter;

import kotlin.jvm.internal.Intrinsics;

import textfield.ClearTextEndIcon;
import textfield.DropdownEndIcon;
import textfield.PasswordToggleEndIcon;

import trackselection.TrackSelectionParams;
import trackselection.TrackSelectionParamsBuilder;

import tv.torvavik.nohadratv.AdminSettingsActivity;
import tv.torvavik.nohadratv.R;

public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * mode and target must agree. For example, mode 2 needs a ClearTextEndIcon, and any value
     * outside 0 to 8 needs a ControlsLayout.
     */
    public DispatchingClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int which = this.mode;
        Object obj = this.target;
        switch (which) {
            case 0:
                AdminSettingsActivity adminSettingsActivity = (AdminSettingsActivity) obj;
                Intrinsics.checkNotNullParameter(adminSettingsActivity, "this$0");
                AdminSettingsBinding binding = adminSettingsActivity.binding;
                if (binding != null) {
                    String input = binding.streamUrlInput.getText().toString();
                    Intrinsics.checkNotNullParameter(input, "<this>");
                    // length starts as the last index, and both ends move inward. Example: "  a b
                    // " gives start 2 and length 4, so the result is "a b". An empty string gives
                    // length -1, skips the loop and yields an empty result.
                    int length = input.length() - 1;
                    boolean startFound = false;
                    int start = 0;
                    // Trim whitespace and space characters from both ends
                    while (start <= length) {
                        char current = !startFound ? input.charAt(start) : input.charAt(length);
                        boolean isWhitespace = Character.isWhitespace(current) || Character.isSpaceChar(current);
                        if (!startFound) {
                            if (!isWhitespace) {
                                startFound = true;
                            } else {
                                start++;
                            }
                        } else if (!isWhitespace) {
                            break;
                        } else {
                            length--;
                        }
                    }
                    String trim = input.subSequence(start, length + 1).toString();
                    // Empty or all-whitespace input leaves the stored stream URL unchanged, but
                    // the activity still finishes below.
                    if (trim.length() > 0) {
                        PlayerPrefs prefs = adminSettingsActivity.prefs;
                        if (prefs != null) {
                            // The URL is saved encoded under stream_url_b64 with apply(), which
                            // queues the write and returns before it reaches disk.
                            prefs.preferences.edit().putString("stream_url_b64", PlayerPrefs.encode(trim)).apply();
                        } else {
                            Intrinsics.throwUninitializedProperty("prefs");
                            throw null;
                        }
                    }
                    adminSettingsActivity.finish();
                    return;
                }
                Intrinsics.throwUninitializedProperty("binding");
                throw null;
            case 1:
                ((l_2) obj).I();
                throw null;
            case 2:
                ClearTextEndIcon clearTextIcon = (ClearTextEndIcon) obj;
                EditText editText = clearTextIcon.editText;
                // A null editText makes the click a no-op. Otherwise the text is emptied and the
                // clear icon is refreshed to match.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextIcon.refreshClearIcon();
                    return;
                }
                return;
            case 3:
                ((DropdownEndIcon) obj).togglePopup();
                return;
            case 4:
                PasswordToggleEndIcon toggleIcon = (PasswordToggleEndIcon) obj;
                TextView textView = toggleIcon.textView;
                if (textView != null) {
                    // The selection end is read before the masking changes and put back
                    // afterwards; -1, meaning no selection, is not restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = toggleIcon.textView;
                    // Masked text becomes plain and any other text becomes masked, so each click
                    // flips the current state.
                    if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        toggleIcon.textView.setTransformationMethod(null);
                    } else {
                        toggleIcon.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        toggleIcon.textView.setSelection(selectionEnd);
                    }
                    toggleIcon.refreshToggleIcon();
                    return;
                }
                return;
            case 5:
                PlayerControls.onButtonClicked((PlayerControls) obj);
                return;
            case 6:
                PlayerControls audioControls = ((TrackOptionAdapter) obj).controls;
                PlayerControl audioPlayer = audioControls.player;
                // With no player, or with command 29 unavailable, nothing changes and the settings
                // window stays open.
                if (audioPlayer != null && audioPlayer.isCommandAvailable(29)) {
                    TrackSelectionParams audioParams = audioControls.player.getTrackSelectionParameters();
                    PlayerControl audioTarget = audioControls.player;
                    audioParams.getClass();
                    TrackSelectionParamsBuilder audioBuilder = new TrackSelectionParamsBuilder(audioParams);
                    // Removes any explicit choice for track type 1 and re-enables that type, then
                    // replaces the player's parameters with the rebuilt ones.
                    audioBuilder.clearOverridesOfType(1);
                    audioBuilder.enableTrackType(1);
                    audioTarget.setTrackSelectionParameters(audioBuilder.build());
                    String description = audioControls.getResources().getString(R.string.track_auto);
                    // Only slot 1 of the settings descriptions is updated, to the track_auto text,
                    // before the window closes.
                    audioControls.settingsAdapter.descriptions[1] = description;
                    audioControls.settingsWindow.dismiss();
                    return;
                }
                return;
            case 7:
                SettingsViewHolder holder = (SettingsViewHolder) obj;
                int position = -1;
                // position stays -1 unless the holder is still attached to a RecyclerView whose
                // current adapter is the one that bound it and a valid adapter position exists.
                if (holder.bindingAdapter != null) {
                    RecyclerView recyclerView = holder.ownerRecyclerView;
                    if (recyclerView != null) {
                        ItemAdapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            int adapterPosition = holder.ownerRecyclerView.getAdapterPositionInRecyclerView(holder);
                            if (adapterPosition != -1 && holder.bindingAdapter == adapter) {
                                position = adapterPosition;
                            }
                        }
                    }
                }
                PlayerControls settingsControls = holder.controls;
                View anchor = settingsControls.settingsButton;
                // Position 0 opens the speed list and 1 opens the audio track list, both anchored
                // to the settings button. Any other position, including -1, just closes the
                // window.
                if (position == 0) {
                    // getClass() fails fast with a NullPointerException if the settings button is
                    // null.
                    anchor.getClass();
                    settingsControls.showSettingsWindow(settingsControls.speedAdapter, anchor);
                    return;
                } else if (position == 1) {
                    anchor.getClass();
                    settingsControls.showSettingsWindow(settingsControls.audioTrackAdapter, anchor);
                    return;
                } else {
                    settingsControls.settingsWindow.dismiss();
                    return;
                }
            case 8:
                PlayerControls textControls = ((TrackOptionAdapter) obj).controls;
                PlayerControl textPlayer = textControls.player;
                if (textPlayer != null && textPlayer.isCommandAvailable(29)) {
                    TrackSelectionParams textParams = textControls.player.getTrackSelectionParameters();
                    PlayerControl textTarget = textControls.player;
                    textParams.getClass();
                    TrackSelectionParamsBuilder textBuilder = new TrackSelectionParamsBuilder(textParams);
                    // Overrides for track type 3 are dropped, and -3, which has every bit set
                    // except the bit worth 2, is stored as the ignored selection flags. Unlike
                    // case 6, no description slot is updated.
                    textBuilder.clearOverridesOfType(3);
                    textBuilder.ignoredTextSelectionFlags = -3;
                    textTarget.setTrackSelectionParameters(textBuilder.build());
                    textControls.settingsWindow.dismiss();
                    return;
                }
                return;
            default:
                ControlsLayout controlsLayout = (ControlsLayout) obj;
                // The hide timer restarts on every click, even for views other than the two
                // overflow buttons.
                controlsLayout.resetHideTimer();
                if (view.getId() == R.id.overflow_show) {
                    controlsLayout.showAnimator.start();
                    return;
                } else if (view.getId() == R.id.overflow_hide) {
                    controlsLayout.hideAnimator.start();
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * Fixed per instance, it chooses the branch taken in onClick.
     */
    public final int mode;
    public final Object target;
}
