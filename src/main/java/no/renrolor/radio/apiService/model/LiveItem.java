/*
 * Read-only view of one live programme entry: identifiers, titles, images, actual start time and
 * duration.
 */
package no.renrolor.radio.apiService.model;

import java.util.List;

import no.renrolor.radio.apiService.imagemodels.ImageWithRatioDTO;

import org.joda.time.DateTime;
import org.joda.time.Period;

public interface LiveItem {

	String getLearnId();

	String getProgramId();

	String getSeriesTitle();

	String getTitle();

	List<ImageWithRatioDTO> getImage();

	DateTime getActualStart();

	Period getDuration();

}
