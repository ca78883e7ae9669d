/*
 * Builds one snapshot of what the player notification shows from three signals: stream metadata
 * gives title, subtitle, channel, id, live flag and image URL, player state gives playing and
 * buffering, and the foreground signal gives app visibility. All fields are final and set once in
 * the constructor. equals compares every field, so two snapshots built from the same signal values
 * compare equal.
 */
package dk.dr.radio.io.player;

import dk.dr.radio.api.ApiManager;
import dk.dr.radio.api.model.ImageAsset;
import dk.dr.radio.io.signals.ForegroundSignal;
import dk.dr.radio.io.signals.PlayerStateSignal;
import dk.dr.radio.io.signals.PlayingStreamInfoSignal;
import dk.dr.radio.io.util.ImageHelper;

import java.util.ArrayList;
import java.util.List;

import no.renrolor.radio.apiService.Objects;
import no.renrolor.radio.apiService.imagemodels.ImageAssetDTO;
import no.renrolor.radio.apiService.model.channels.ChannelModel;
import no.renrolor.radio.apiService.model.player.PlayerMetaData;

/**
 * Data used to update the player notification with correct metadata
 */
public class PlayerNotificationData {
    private final String title;
    private final boolean playing;
    private final ChannelModel channelModel;
    private final boolean buffering;
    private final boolean foreground;
    private final boolean isLiveStream;
    private final String subTitle;
    private final String imageUrl;
    private final String channelOrProgramId;

    public PlayerNotificationData(PlayerStateSignal playerStateSignal, PlayingStreamInfoSignal playingStreamInfoSignal, ForegroundSignal foregroundSignal){
        PlayerMetaData playerMetaData = playingStreamInfoSignal.getPlayerMetaData();
        // Without metadata every string becomes "" and channelModel null.
        if(playerMetaData != null){
            title = playerMetaData.getTitle();
            subTitle = playerMetaData.getEpisodeTitle();
            isLiveStream = playerMetaData.isChannel();
            channelOrProgramId = playerMetaData.getChannelOrProgramId();

            // Image DTOs are copied into ImageAsset objects so ApiManager can build a URL from
            // them.
            List<ImageAsset> imageAssets = new ArrayList<>();

            for (ImageAssetDTO dto : playerMetaData.getImages()) {
                imageAssets.add(new ImageAsset(dto.getId(), dto.getTarget(), dto.getRatio(), dto.getFormat()));
            }

            // Fallback chain: first a 300x300 square 1:1 URL from the assets; if that is null or
            // empty, a 300x300 URL from the ratio-keyed images; only if that is null, the
            // metadata's own image URL. An empty string from the second step is kept as is.
            String uri = ApiManager.Companion.buildImageUri(imageAssets, 300, 300, "1:1");
            if (uri == null || uri.isEmpty()) {
                uri = ImageHelper.Companion.getImageUrlWithWidth(300, 300, playerMetaData.getImagesWithRatio());
            }

            if (uri == null) {
                uri = playingStreamInfoSignal.getPlayerMetaData().getImageUrl();
            }

            imageUrl = uri;
            channelModel = playerMetaData.getChannelModel();
        } else {
            title = "";
            subTitle = "";
            channelModel = null;
            isLiveStream = false;
            channelOrProgramId = "";
            imageUrl = "";
        }

        // Any state that is not stopped counts as playing, e.g. loading but not stopped; isPlaying
        // keeps it true even when stopped is set.
        playing = !playerStateSignal.isStopped() || playerStateSignal.isPlaying();
        buffering = playerStateSignal.isLoading();
        foreground = foregroundSignal.isAppIsInForeground();
    }

    public String getTitle() {
        return title;
    }

    public ChannelModel getChannelModel() {
        return channelModel;
    }

    public String getChannelOrProgramId(){
        return channelOrProgramId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isBuffering() {
        return buffering;
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isLiveStream(){
        return isLiveStream;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof PlayerNotificationData))
            return false;
        PlayerNotificationData that = (PlayerNotificationData) o;
        return
                title.equals(that.title) &&
                        subTitle.equals(that.subTitle) &&
                        playing == that.playing &&
                        buffering == that.buffering &&
                        isLiveStream == that.isLiveStream &&
                        foreground == that.foreground &&
                        Objects.equal(imageUrl, that.imageUrl) &&
                        Objects.equal(channelOrProgramId, that.channelOrProgramId) &&
                        Objects.equal(channelModel, that.channelModel);
    }

    /**
     * channelModel is left out of the hash though equals compares it; equal objects still hash
     * alike because every hashed field is also compared.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(title, subTitle, playing, buffering, foreground, isLiveStream, imageUrl, channelOrProgramId);
    }
}
