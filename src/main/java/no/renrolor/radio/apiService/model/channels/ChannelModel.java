/*
 * Holds one channel's metadata and, at construction, derives a default StreamInfo from its images
 * and live media assets. The now/next live items are the only field changed after construction,
 * and they are left out of equality. toDistrictChannel and empty() build new instances through the
 * same constructor, so the stream info is always rebuilt from the fields passed in.
 */
package no.renrolor.radio.apiService.model.channels;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import no.renrolor.radio.apiService.imagemodels.ImageWithRatioDTO;
import no.renrolor.radio.apiService.model.LiveItem;
import no.renrolor.radio.apiService.model.media.MediaAssetsLiveModel;
import no.renrolor.radio.apiService.model.player.PlaybackType;
import no.renrolor.radio.apiService.model.player.ProgramInfo;
import no.renrolor.radio.apiService.model.player.StreamInfo;

public class ChannelModel implements Serializable {

    private StreamInfo defaultStreamInfo;
    /**
     * Starts as an empty list, so getLiveItems returns an empty list rather than null before
     * setLiveItems is called.
     */
    private List<LiveItem> nowNextItems = Collections.emptyList();
    private Boolean isLive;
    private Boolean hasEpg;
    private List<ImageWithRatioDTO> illustration;
    private String channelId;
    private String parentChannelId;
    private String districtName;
    private String title;
    private Boolean hasDistrictChannels;
    private Boolean isDistrictChannel;
    private Number sourceMedium;
    private Number priority;
    private Boolean isOndemandChannel;
    private MediaAssetsLiveModel mediaAssetsLive;
    private Boolean isFlow;
    

    /**
     * Parameter order differs from field order: isFlow comes fifth, and parentChannelId and
     * districtName follow isDistrictChannel, so callers must match it by position.
     * buildDefaultStreamInfo runs last because it reads illustration, channelId, title and
     * mediaAssetsLive.
     */
    public ChannelModel(
            Boolean isLive,
            Boolean hasEpg,
            List<ImageWithRatioDTO> illustration,
            String channelId,
            Boolean isFlow,
            String title,
            Boolean hasDistrictChannels,
            Boolean isDistrictChannel,
            String parentChannelId,
            String districtName,
            Number sourceMedium,
            Number priority,
            Boolean isOndemandChannel,
            MediaAssetsLiveModel mediaAssetsLive
    ) {
        this.isLive = isLive;
        this.hasEpg = hasEpg;
        this.illustration = illustration;
        this.channelId = channelId;
        this.parentChannelId = parentChannelId;
        this.districtName = districtName;
        this.title = title;
        this.hasDistrictChannels = hasDistrictChannels;
        this.isDistrictChannel = isDistrictChannel;
        this.sourceMedium = sourceMedium;
        this.priority = priority;
        this.isOndemandChannel = isOndemandChannel;
        this.mediaAssetsLive = mediaAssetsLive;
        this.isFlow = isFlow;
        buildDefaultStreamInfo();
    }

    /**
     * Only "p4" and "p5" get a new instance: its id is channelId plus the postfix, and its stream
     * info is rebuilt for that id. All other fields are copied unchanged, and every other channel
     * is returned as the same object.
     */
    public ChannelModel toDistrictChannel(String districtChannelPostfix) {
        // Only p4 and p5 have district variants
        boolean p5OrP4 = channelId.equals("p4") || channelId.equals("p5");
        return !p5OrP4 ? this : new ChannelModel(
            isLive,
            hasEpg,
            illustration,
            channelId + districtChannelPostfix,
            isFlow,
            title,
            hasDistrictChannels,
            isDistrictChannel,
            parentChannelId,
            districtName,
            sourceMedium,
            priority,
            isOndemandChannel,
            mediaAssetsLive
        );
    }

    public StreamInfo getDefaultStreamInfo() {
        return defaultStreamInfo;
    }

    public List<ImageWithRatioDTO> getIllustration() {
        return illustration;
    }

    public Boolean getIsLive(){
        return isLive;
    }

    public Boolean getHasEpg(){
        return hasEpg;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDistrictName() {
        return districtName;
    }
    public String getParentChannelId(){
        return parentChannelId;
    }

    /**
     * A null title is reported as an empty string, which the default stream info also uses as its
     * program title; toString returns the raw value, which can be null.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public Boolean getHasDistrictChannels() {
        return hasDistrictChannels;
    }

    public Boolean getIsDistrictChannel() {
        return isDistrictChannel;
    }

    public Number getSourceMedium() {
        return sourceMedium;
    }

    public Number getPriority() {
        return priority;
    }

    public Boolean getIsOndemandChannel() {
        return isOndemandChannel;
    }

    public MediaAssetsLiveModel getMediaAssetsLive() {
        return mediaAssetsLive;
    }

    public Boolean getIsFlow(){
        return isFlow;
    }

    @Override
    public String toString() {
        return title;
    }

    /**
     * Stores the list reference as given; it does not affect equals, hashCode or the stream info.
     */
    public void setLiveItems( List<LiveItem> nowNextItems){
        this.nowNextItems=nowNextItems;
    }

    public List<LiveItem> getLiveItems() {
        return nowNextItems;
    }

    /**
     * The logo loop stops at the first 16:9 image at least 1024 wide; with [1:1 512, 16:9 1280,
     * 16:9 2048] it picks the 1280 image. If no image qualifies, the last image's URL remains, and
     * with no images the logo is "". For the stream URL, HLS is preferred over MP3, and "" is kept
     * when neither exists or mediaAssetsLive is null.
     */
    private void buildDefaultStreamInfo() {
        String logoUrl = "";
        for (int i = 0; illustration != null && i < illustration.size(); i++) {
            ImageWithRatioDTO imageDto = illustration.get(i);
            logoUrl = imageDto.getUrl();
            if ("16:9".equals(imageDto.getRatio()) && imageDto.getWidth() >= 1024 ) {
                break;
            }
        }

        StreamInfo.Builder builder = StreamInfo.builder()
                .setChannelOrProgramId(channelId)
                .setPlaybackType(PlaybackType.CHANNEL)
                .setProgramInfo(new ProgramInfo(getTitle(), "", logoUrl, Collections.emptyList()))
                .setStreamUrl("");
        if(mediaAssetsLive != null) {
            if (mediaAssetsLive.getHlsUrl() != null) {
                builder.setStreamUrl(mediaAssetsLive.getHlsUrl());
            } else if (mediaAssetsLive.getMp3Url() != null) {
                builder.setStreamUrl(mediaAssetsLive.getMp3Url());
            }
        }
        defaultStreamInfo = builder.build();
    }

    /**
     * A placeholder whose channelId is "", so isEmpty() is true. It has a null title and no images
     * or media, so its stream info has an empty logo and stream URL.
     */
    public static ChannelModel empty() {
        return new ChannelModel(
                false,
                false,
                null,
                "",
                true,
                null,
                null,
                false,
                null,
                null,
                null,
                null,
                false,
                null
       );
    }
    /**
     * Treats both null and empty channel ids as empty.
     */
    public boolean isEmpty(){
        return channelId == null || channelId.isEmpty();
    }

    /**
     * parentChannelId, districtName, mediaAssetsLive, isFlow and the live items are not compared.
     * mediaAssetsLive still counts indirectly, through the stream URL inside defaultStreamInfo.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChannelModel that = (ChannelModel) o;
        return  Objects.equals(isLive, that.isLive) &&
                Objects.equals(hasEpg, that.hasEpg) &&
                Objects.equals(illustration, that.illustration) &&
                Objects.equals(channelId, that.channelId) &&
                Objects.equals(title, that.title) &&
                Objects.equals(hasDistrictChannels, that.hasDistrictChannels) &&
                Objects.equals(isDistrictChannel, that.isDistrictChannel) &&
                Objects.equals(sourceMedium, that.sourceMedium) &&
                Objects.equals(priority, that.priority) &&
                Objects.equals(isOndemandChannel, that.isOndemandChannel) &&
                Objects.equals(defaultStreamInfo, that.defaultStreamInfo);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, with illustration mixed in separately, so
        // equal objects produce equal hashes.
        int result = Objects.hash(isLive, hasEpg, channelId, title, hasDistrictChannels, isDistrictChannel, sourceMedium, priority, isOndemandChannel, defaultStreamInfo);
        result = 31 * result + Objects.hashCode(illustration);
        return result;
    }

}
