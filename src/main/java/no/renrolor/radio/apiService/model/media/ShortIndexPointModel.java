/*
 * Marks a point inside a program by part id, title and start offset. The class is Serializable, as
 * is ProgramInfo, which holds a list of these. The offset arrives either as a ready Period or as
 * text, which the string constructor converts with NrkDateMapper.mapNrkDuration. Equality and
 * hashing both cover all three fields.
 */
package no.renrolor.radio.apiService.model.media;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import no.renrolor.radio.apiService.Objects;
import no.renrolor.radio.apiService.mappers.NrkDateMapper;

import org.joda.time.Period;

public class ShortIndexPointModel implements Serializable {
    @SerializedName("partId")
    private Number partId;
    @SerializedName("title")
    private String title;
    @SerializedName("startOffset")
    private Period startOffset;

    /**
     * Parses the offset text once, at construction, so getStartOffset does no parsing later.
     */
    public ShortIndexPointModel(Number partId, String title, String startOffset) {
        this.partId = partId;
        this.title = title;
        this.startOffset = NrkDateMapper.mapNrkDuration(startOffset);
    }

    public ShortIndexPointModel(Number partId, String title, Period startOffset) {
        this.partId = partId;
        this.title = title;
        this.startOffset = startOffset;
    }

    /**
     * Has no identity shortcut; null and objects of other types fail the instanceof check and give
     * false.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ShortIndexPointModel)) return false;
        ShortIndexPointModel shortIndexPointModel = (ShortIndexPointModel) o;
        return Objects.equal(title, shortIndexPointModel.title) &&
                Objects.equal(partId, shortIndexPointModel.partId) &&
                Objects.equal(startOffset, shortIndexPointModel.startOffset);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(title, partId, startOffset);
    }

    public Number getPartId() {
        return partId;
    }

    public String getTitle() {
        return title;
    }

    public Period getStartOffset() {
        return startOffset;
    }
}
