/*
 * Describes what the player should play: a channel or program id, an optional series id, the
 * stream URL, the playback type and program details. Instances come from the Builder, the copy
 * constructor or the shared empty() instance. The private constructor rejects a null id, URL or
 * playback type, so build() throws NullPointerException unless the id and playback type were set.
 * Only the stream URL can change after construction, through setStreamUrl.
 */
package no.renrolor.radio.apiService.model.player;

import java.io.Serializable;
import java.util.Objects;

import timber.log.Timber;

public class StreamInfo implements Serializable {

    public static final int QUALITY_AUTOMATIC = 0;
    public static final int QUALITY_HIGHEST = 1;
    public static final int QUALITY_LOWEST = 2;
    /**
     * Shared by every caller of empty(), so calling setStreamUrl on it changes what all of them
     * see.
     */
    private static final StreamInfo empty = new StreamInfo("", null, "", PlaybackType.UNKNOWN, ProgramInfo.empty());
    private String channelOrProgramId;
    private String seriesId;
    private String streamUrl;
    private PlaybackType playbackType;
    private ProgramInfo programInfo;

    public static StreamInfo empty() {
        return empty;
    }

    public PlaybackType getPlaybackType() {
        return playbackType;
    }

    /**
     * Makes a shallow copy, so both instances share one ProgramInfo object. It also skips the null
     * checks of the private constructor.
     */
    public StreamInfo(StreamInfo other) {
        channelOrProgramId = other.channelOrProgramId;
        seriesId = other.seriesId;
        streamUrl = other.streamUrl;
        playbackType = other.playbackType;
        programInfo = other.programInfo;
    }

    private StreamInfo(String channelOrProgramId, String seriesId, String streamUrl, PlaybackType playbackType, ProgramInfo programInfo) {
        Objects.requireNonNull(channelOrProgramId, "channelOrProgramId is not allowed to be null");
        Objects.requireNonNull(streamUrl, "streamUrl is not allowed to be null");
        Objects.requireNonNull(playbackType, "playbackType is not allowed to be null");
        this.channelOrProgramId = channelOrProgramId;
        this.seriesId = seriesId;
        this.streamUrl = streamUrl;
        this.playbackType = playbackType;
        this.programInfo = programInfo;
    }

    /**
     * Compares all five fields. Because streamUrl can change, setStreamUrl also changes this
     * instance's equals and hashCode results.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StreamInfo)) return false;
        StreamInfo streamInfo = (StreamInfo) o;
        return no.renrolor.radio.apiService.Objects.equal(channelOrProgramId, streamInfo.channelOrProgramId) &&
                no.renrolor.radio.apiService.Objects.equal(seriesId, streamInfo.seriesId) &&
                no.renrolor.radio.apiService.Objects.equal(streamUrl, streamInfo.streamUrl) &&
                no.renrolor.radio.apiService.Objects.equal(programInfo, streamInfo.programInfo) &&
                no.renrolor.radio.apiService.Objects.equal(playbackType, streamInfo.playbackType);
    }

    @Override
    public int hashCode() {
        return no.renrolor.radio.apiService.Objects.hashCode(streamUrl, seriesId, channelOrProgramId, playbackType, programInfo);
    }

    public String getChannelOrProgramId() {
        return channelOrProgramId == null ? "" : channelOrProgramId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    /**
     * Returns an empty string after setStreamUrl(null).
     */
    public String getStreamUrl() {
        return streamUrl == null ? "" : streamUrl;
    }

    public boolean isLocalUrl() {
        Timber.d("check is local url : " + streamUrl);
        return streamUrl != null && (streamUrl.toLowerCase().startsWith("file:///storage") || streamUrl.endsWith(".local") || streamUrl.endsWith(".mp3"));
    }

    /**
     * Returns a boxed Boolean that is never null and is true only for PlaybackType.CHANNEL.
     */
    public Boolean isLiveChannel() {
        return playbackType == PlaybackType.CHANNEL;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public static StreamInfo.Builder builder() {
        return new StreamInfo.Builder();
    }

    public static class Builder {
        private String channelOrProgramId;
        private String seriesId;
        /**
         * Defaults to an empty string, so the URL may be left unset. The id and playback type have
         * no default and must be set before build().
         */
        private String streamUrl = "";
        private PlaybackType playbackType;
        private ProgramInfo programInfo;

        private Builder() {
        }


        public Builder setChannelOrProgramId(String channelOrProgramId) {
            this.channelOrProgramId = channelOrProgramId;
            return this;
        }

        public Builder setStreamUrl(String streamUrl) {
            this.streamUrl = streamUrl;
            return this;
        }

        public StreamInfo.Builder setProgramInfo(ProgramInfo programInfo) {
            this.programInfo = programInfo;
            return this;
        }

        public StreamInfo.Builder setPlaybackType(PlaybackType playbackType) {
            this.playbackType = playbackType;
            return this;
        }

        public StreamInfo.Builder setSeriesId(String seriesId) {
            this.seriesId = seriesId;
            return this;
        }

        public StreamInfo build() {
            return new StreamInfo(channelOrProgramId, seriesId, streamUrl, playbackType, programInfo);
        }
    }
}
