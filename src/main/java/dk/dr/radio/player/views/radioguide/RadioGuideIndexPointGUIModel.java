/*
 * Describes one row of the radio guide list, built by RadioGuideView through chained setters. A
 * row is either a program separator, which has only a title, or an index point with display text
 * and a start. Live points carry wall-clock start and end times. On-demand points carry offsets in
 * seconds. Value equality over every field feeds both hashCode and the row id.
 */
package dk.dr.radio.player.views.radioguide;

import no.renrolor.radio.apiService.Objects;

import org.joda.time.DateTime;

public class RadioGuideIndexPointGUIModel {

    private CharSequence title;
    private CharSequence time;
    private boolean isMusic;
    private boolean isProgramSeparator;
    private boolean isFirstPoint;
    private boolean isLastPoint;

    /**
     * Offsets into the on-demand stream. RadioGuideView sets the end of each point to the start of
     * the next, and the end of the final point to Integer.MAX_VALUE.
     */
    private int startPositionInSeconds;
    private int endPositionInSeconds;

    /**
     * Set only for live points. The end is the start of the newer neighbouring point.
     */
    private DateTime startTime;
    private DateTime endTime;

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getTime() {
        return time;
    }

    public boolean isMusic() {
        return isMusic;
    }

    public boolean isProgramSeparator() {
        return isProgramSeparator;
    }

    public boolean isFirstPoint() {
        return isFirstPoint;
    }

    public boolean isLastPoint() {
        return isLastPoint;
    }

    public DateTime getStartTime() {
        return startTime;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public int getStartPositionInSeconds() {
        return startPositionInSeconds;
    }

    public int getEndPositionInSeconds() {
        return endPositionInSeconds;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(title, time, isMusic, isProgramSeparator, isFirstPoint, isLastPoint, startPositionInSeconds, endPositionInSeconds, startTime, endTime);
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof RadioGuideIndexPointGUIModel)) {
            return false;
        }
        final RadioGuideIndexPointGUIModel that = (RadioGuideIndexPointGUIModel) o;
        // Each nullable field counts as equal when both values are null or when the values' own
        // equals returns true. A field that is null on one side and set on the other makes the
        // objects unequal.
        return !((title != null && that.title != null) ? !title.equals(that.title) : that.title != title) &&
                !((time != null && that.time != null) ? !time.equals(that.time) : that.time != time) &&
                isMusic == that.isMusic &&
                isProgramSeparator == that.isProgramSeparator &&
                isFirstPoint == that.isFirstPoint &&
                isLastPoint == that.isLastPoint &&
                startPositionInSeconds == that.startPositionInSeconds &&
                endPositionInSeconds == that.endPositionInSeconds &&
                !((startTime != null && that.startTime != null) ? !startTime.equals(that.startTime) : that.startTime != startTime) &&
                !((endTime != null && that.endTime != null) ? !endTime.equals(that.endTime) : that.endTime != endTime);
    }

    /**
     * The int hash widened to long, so rows with identical contents share an id, and changing any
     * field changes the id used for the row.
     */
    public long getItemId() {
        return hashCode();
    }

    public RadioGuideIndexPointGUIModel setTitle(final CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * The String is stored as a CharSequence. In equals it is compared with String.equals.
     */
    public RadioGuideIndexPointGUIModel setTime(final String time) {
        this.time = time;
        return this;
    }

    public RadioGuideIndexPointGUIModel setStartTime(final DateTime startTime) {
        this.startTime = startTime;
        return this;
    }

    public RadioGuideIndexPointGUIModel setEndTime(final DateTime endTime) {
        this.endTime = endTime;
        return this;
    }

    public RadioGuideIndexPointGUIModel setIsMusic(boolean isMusic) {
        this.isMusic = isMusic;
        return this;
    }

    /**
     * Storing the title this way also marks the row as a separator, which is the only way
     * isProgramSeparator becomes true.
     */
    public RadioGuideIndexPointGUIModel setProgramTitle(final String programTitle) {
        this.title = programTitle;
        this.isProgramSeparator = true;
        return this;
    }

    public RadioGuideIndexPointGUIModel setStartPositionInSeconds(final int startPositionInSeconds) {
        this.startPositionInSeconds = startPositionInSeconds;
        return this;
    }

    public RadioGuideIndexPointGUIModel setEndPositionInSeconds(final int endPositionInSeconds) {
        this.endPositionInSeconds = endPositionInSeconds;
        return this;
    }

    /**
     * The first and last flags mark the edges of a list or of one program's group of points. They
     * are not part of construction and can be cleared again when another row is inserted in front.
     */
    public void setIsFirstPoint() {
        this.isFirstPoint = true;
    }

    public void clearIsFirstPoint() {
        this.isFirstPoint = false;
    }

    public void setIsLastPoint() {
        this.isLastPoint = true;
    }
}
