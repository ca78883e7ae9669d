/*
 * Keeps one played channel for the listening history, with Gson names for JSON. The playback time
 * is stored as text: the constructor writes the DateTime's string form, and getTimeOfPlayback
 * parses it back into a DateTime.
 */
package no.renrolor.radio.apiService.model.history;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class HistoryChannelModel {
    @SerializedName("id")
    private String channelId;

    @SerializedName("title")
    private String title;

    @SerializedName("timeOfPlayback")
    private String timeOfPlayback;

    @SerializedName("districtChannelId")
    private String districtChannelId;

    public HistoryChannelModel(String channelId, String title, String districtChannelId, DateTime timeOfPlayback) {
        this.channelId = channelId;
        this.title = title;
        // timeOfPlayback must be non-null, because toString is called on it here.
        this.timeOfPlayback = timeOfPlayback.toString();
        this.districtChannelId = districtChannelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public DateTime getTimeOfPlayback() {
        // A missing time becomes the epoch (DateTime(0L)), so such entries sort as the oldest when
        // HistoryModel orders by time.
        if (timeOfPlayback != null)
            return DateTime.parse(timeOfPlayback);
        else
            return new DateTime(0L);
    }

    public String getDistrictChannelId() {
        return districtChannelId == null ? "" : districtChannelId;
    }

    public String getTitle() {
        return title;
    }
}
