/*
 * Wraps one history entry that holds either a program or a channel, chosen by which constructor is
 * used, and orders entries by playback time.
 */
package no.renrolor.radio.apiService.model.history;

import com.google.gson.annotations.SerializedName;

public class HistoryModel implements Comparable<HistoryModel> {
    @SerializedName("program")
    private HistoryProgramModel program;

    @SerializedName("channel")
    private HistoryChannelModel channel;

    public HistoryModel(HistoryProgramModel program) {
        this.program = program;
        this.channel = null;
    }

    public HistoryModel(HistoryChannelModel channel) {
        this.program = null;
        this.channel = channel;
    }

    public HistoryProgramModel getProgram() {
        return program;
    }

    public HistoryChannelModel getChannel() {
        return channel;
    }

    /**
     * Sorts newest first, because the other entry's time is compared against this one's. Example:
     * this entry played at 10:00 and the other at 12:00 gives a positive result, so this entry
     * sorts after the other. If either side has neither a program nor a channel, the result is 0.
     */
    @Override
    public int compareTo(HistoryModel other) {
        if (program != null) {
            if (other.program != null) {
                return other.program.getTimeOfPlayback().compareTo(program.getTimeOfPlayback());
            } else if (other.channel != null) {
                return other.channel.getTimeOfPlayback().compareTo(program.getTimeOfPlayback());
            }
        } else if (channel != null) {
            if (other.program != null) {
                return other.program.getTimeOfPlayback().compareTo(channel.getTimeOfPlayback());
            } else if (other.channel != null) {
                return other.channel.getTimeOfPlayback().compareTo(channel.getTimeOfPlayback());
            }
        }
        return 0;
    }
}
