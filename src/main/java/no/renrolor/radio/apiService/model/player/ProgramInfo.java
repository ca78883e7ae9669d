/*
 * Describes a program for the player: its title, subtitle, icon URL and list of index points. A
 * shared empty instance stands for no program. The subtitle and icon URL getters turn null into an
 * empty string, but getTitle does not.
 */
package no.renrolor.radio.apiService.model.player;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import no.renrolor.radio.apiService.Objects;
import no.renrolor.radio.apiService.model.media.ShortIndexPointModel;

public class ProgramInfo implements Serializable {
    /**
     * Shared by every caller of empty(). Its list is Collections.emptyList, which throws on add or
     * remove.
     */
    private static final ProgramInfo empty = new ProgramInfo("", "", "", Collections.<ShortIndexPointModel>emptyList());
    private String title;
    private String subTitle;
    private String iconUrl;
    private List<ShortIndexPointModel> indexPoints = null;

    public static ProgramInfo empty() {
        return empty;
    }

    /**
     * Leaves all three strings null but creates a new mutable list, so index points can be added
     * to it.
     */
    public ProgramInfo() {
        indexPoints = new ArrayList<>();
    }

    public ProgramInfo(String title, String subTitle, String iconUrl, List<ShortIndexPointModel> indexPoints) {
        this.title = title;
        this.subTitle = subTitle;
        this.iconUrl = iconUrl;
        // Stores the list reference without copying it, so later changes to the caller's list show
        // up here too.
        this.indexPoints = indexPoints;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProgramInfo)) return false;
        ProgramInfo programInfo = (ProgramInfo) o;
        return Objects.equal(title, programInfo.title) &&
                Objects.equal(subTitle, programInfo.subTitle) &&
                Objects.equal(iconUrl, programInfo.iconUrl) &&
                Objects.equal(indexPoints, programInfo.indexPoints);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(title, subTitle, iconUrl, indexPoints);
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle == null ? "" : subTitle;
    }

    public String getIconUrl() {
        return iconUrl != null ?iconUrl: "";
    }

    public List<ShortIndexPointModel> getIndexPoints() {
        return indexPoints;
    }
}
