/*
 * Passes player callbacks to the main screen. Playback-state changes, track changes and errors
 * update the activity's status text or trigger its quality adjustment. Each callback reads the
 * activity's binding afresh and throws through the Kotlin intrinsic if the binding was never set.
 * The status text is shown with a message for buffering, ending and errors, and hidden again when
 * state 3 arrives.
 */
package ui.listeners;

import android.view.View;
import android.widget.TextView;

import databinding.ActivityMainBinding;

import player.PlaybackError;
import player.PlayerListener;
import player.PlayerTracks;

import kotlin.jvm.internal.Intrinsics;

import tv.torvavik.nohadratv.MainActivity;
import tv.torvavik.nohadratv.R;

public final class PlayerEventListener implements PlayerListener {
    public PlayerEventListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        MainActivity mainActivity = this.activity;
        // These two are set only by the state 2 and state 4 branches, which both fall through to
        // the shared setText at the end; state 3 and all other states return earlier.
        ActivityMainBinding statusBinding;
        int messageId;
        // States 2 and 4 show the status text with their own message. State 3 hides it and calls
        // applyQuality, and any other state leaves the screen unchanged.
        if (state != 2) {
            if (state != 3) {
                if (state == 4) {
                    ActivityMainBinding binding = mainActivity.binding;
                    if (binding != null) {
                        TextView textView = binding.statusText;
                        Intrinsics.checkNotNullExpressionValue(textView, "statusText");
                        textView.setVisibility(View.VISIBLE);
                        ActivityMainBinding binding2 = mainActivity.binding;
                        if (binding2 != null) {
                            statusBinding = binding2;
                            messageId = R.string.stream_ended;
                        } else {
                            Intrinsics.throwUninitializedProperty("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedProperty("binding");
                        throw null;
                    }
                } else {
                    return;
                }
            } else {
                ActivityMainBinding binding3 = mainActivity.binding;
                if (binding3 != null) {
                    TextView textView2 = binding3.statusText;
                    Intrinsics.checkNotNullExpressionValue(textView2, "statusText");
                    textView2.setVisibility(View.GONE);
                    // Quality is applied only after the status text is hidden. A state 3 also
                    // hides any error text left by onPlayerError.
                    MainActivity.applyQuality(mainActivity);
                    return;
                }
                Intrinsics.throwUninitializedProperty("binding");
                throw null;
            }
        } else {
            ActivityMainBinding binding4 = mainActivity.binding;
            if (binding4 != null) {
                TextView textView3 = binding4.statusText;
                Intrinsics.checkNotNullExpressionValue(textView3, "statusText");
                textView3.setVisibility(View.VISIBLE);
                ActivityMainBinding binding5 = mainActivity.binding;
                if (binding5 != null) {
                    statusBinding = binding5;
                    messageId = R.string.buffering;
                } else {
                    Intrinsics.throwUninitializedProperty("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedProperty("binding");
                throw null;
            }
        }
        // Example: state 4 leaves messageId as stream_ended, so that string is shown; state 2
        // gives buffering.
        String message = mainActivity.getString(messageId);
        statusBinding.statusText.setText(message);
    }

    @Override
    public final void onTracksChanged(PlayerTracks tracks) {
        // The tracks argument is only null-checked, and its contents are not read.
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        // applyQuality runs on each track change as well as on state 3, so it must cope with
        // repeated calls.
        MainActivity.applyQuality(this.activity);
    }

    @Override
    public final void onPlayerError(PlaybackError error) {
        // Errors only change the status text. Nothing here stops or retries playback, and the text
        // stays until a later state 2, 3 or 4 changes it.
        Intrinsics.checkNotNullParameter(error, "error");
        MainActivity mainActivity = this.activity;
        ActivityMainBinding binding = mainActivity.binding;
        if (binding != null) {
            TextView textView = binding.statusText;
            Intrinsics.checkNotNullExpressionValue(textView, "statusText");
            textView.setVisibility(View.VISIBLE);
            ActivityMainBinding binding2 = mainActivity.binding;
            if (binding2 != null) {
                binding2.statusText.setText(mainActivity.getString(R.string.playback_error));
            } else {
                Intrinsics.throwUninitializedProperty("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
    }

    /**
     * The activity whose binding and quality logic every callback uses.
     */
    public final MainActivity activity;
}
