/*
 * Holds typed references to the mini player layout's four views: a container, the PlayButtonView,
 * its container and a ProgressBar. A concrete subclass supplies them through the constructor and
 * provides the ViewDataBinding rebind hooks.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.player.views.PlayButtonView;

public abstract class PlayerMiniBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout playerMiniContainer;
    @NonNull
    public final PlayButtonView playerMiniPlayButton;
    @NonNull
    public final LinearLayout playerMiniPlaybuttonContainer;
    @NonNull
    public final ProgressBar progressMiniPlayer;

    /**
     * Arguments arrive in declaration order, and each is stored once in a final field.
     */
    protected PlayerMiniBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout playerMiniContainer, PlayButtonView playerMiniPlayButton, LinearLayout playerMiniPlaybuttonContainer, ProgressBar progressMiniPlayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerMiniContainer = playerMiniContainer;
        this.playerMiniPlayButton = playerMiniPlayButton;
        this.playerMiniPlaybuttonContainer = playerMiniPlaybuttonContainer;
        this.progressMiniPlayer = progressMiniPlayer;
    }
}
