/*
 * Shows a scrolling playlist of index points for either a live channel or an on-demand program,
 * and keeps the row under the playhead highlighted and in view. Callers pass raw live elements or
 * on-demand index points. These are turned into RadioGuideIndexPointGUIModel rows with separators,
 * first and last flags and time ranges, then handed to the adapter only when they differ from what
 * it already shows. onResume subscribes to playhead signals and onPause unsubscribes, so the two
 * must be called in pairs. Each non-seeking signal moves the highlighted row, and the end of a
 * seek scrolls to the matching row.
 */
package dk.dr.radio.player.views.radioguide;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dk.dr.radio.R;
import dk.dr.radio.io.player.SimpleController;
import dk.dr.radio.io.player.playerImplementation.localPlayer.exo.SeekableRange;
import dk.dr.radio.io.signals.PlayheadPositionSignal;
import dk.dr.radio.io.tracking.TrackerSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import no.renrolor.radio.apiService.helpers.StringHelper;
import no.renrolor.radio.apiService.model.LiveElementModel;
import no.renrolor.radio.apiService.model.media.ShortIndexPointModel;

import org.joda.time.Period;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class RadioGuideView extends RecyclerView implements SimpleController {
    /**
     * Minutes and seconds always print as two digits, while hours print only when non-zero, along
     * with their separator. A period of 1h 5m 3s prints as "1:05:03", and one of 5m 3s prints as
     * "05:03".
     */
    private static final PeriodFormatter INDEX_POINT_POSITION_FORMATTER = new PeriodFormatterBuilder()
            .appendHours()
            .appendSeparator(":")
            .minimumPrintedDigits(2)
            .printZeroAlways()
            .appendMinutes()
            .appendSeparator(":")
            .appendSeconds()
            .toFormatter()
            .withLocale(StringHelper.getLocale());
    /**
     * Prints wall-clock start times as two-digit hour and minute, for example "07:30".
     */
    private static final DateTimeFormatter INDEX_POINT_START_TIME_FORMATTER = new DateTimeFormatterBuilder()
            .appendHourOfDay(2)
            .appendLiteral(":")
            .appendMinuteOfHour(2)
            .toFormatter()
            .withLocale(StringHelper.getLocale());
    private RadioGuideAdapter adapter = new RadioGuideAdapter(new ArrayList<>(), 0);
    private String channelOrProgramId;
    /**
     * Last playhead position taken from SeekableRange.getPosition, in that method's units. It is
     * used to find the highlighted row.
     */
    private int playhead = 0;
    /**
     * Holds the playhead subscriptions created in onResume so that onPause can end them all.
     */
    private Set<Subscription> subscriptions = new HashSet<>();
    private HeaderFooterPaddingDecorator paddingDecorator;
    private boolean isChannel;
    private LinearLayoutManager layoutManager;
    private static final String INDEX_POINT_TYPE_TRACK = "track";

    public RadioGuideView(final Context context) {
        super(context);
        init(context);
    }

    public RadioGuideView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RadioGuideView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void reset() {
        setIndexPointsList(new ArrayList<>(), channelOrProgramId);
    }

    private void init(final Context context) {
        // Catching IndexOutOfBoundsException here skips that layout pass with a warning instead of
        // crashing.
        layoutManager = new LinearLayoutManager(context) {
            @Override
            public void onLayoutChildren(final Recycler recycler, final State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    // https://issuetracker.google.com/issues/37007605#c10
                    Timber.w("IndexOutOfBoundsException in RecyclerView due to bug: https://issuetracker.google.com/issues/37007605#c10");
                }
            }
        };
        setLayoutManager(layoutManager);
        paddingDecorator = new HeaderFooterPaddingDecorator(context);
        addItemDecoration(paddingDecorator);
        setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Detaches the adapter and removes the current views.
        swapAdapter(null, true);
    }

    @Override
    public void onResume() {
        // distinctUntilChanged lets through only changes of the seeking flag. The filter then
        // keeps only the switch to not seeking, so this fires once each time a seek ends.
        subscriptions.add(
                PlayheadPositionSignal.observe()
                        .distinctUntilChanged(PlayheadPositionSignal::isSeeking)
                        .filter(signal -> !signal.isSeeking())
                        .subscribe(this::onSeekingEnd)
        );
        // Every non-seeking position is moved to the main thread before it touches the adapter.
        subscriptions.add(
                PlayheadPositionSignal.observe()
                        .filter(signal -> !signal.isSeeking())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(signal -> updatePlayhead(signal.getSeekableRange()))
        );
        adapter.onResume();
    }

    @Override
    public void onPause() {
        adapter.onPause();
        // Every subscription is ended and the set cleared, so a later onResume starts with a fresh
        // set.
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
    }

    public void setLiveIndexPoints(final List<LiveElementModel> indexPoints, final String channelId) {
        // Live lists get no top padding, and the view records that it now shows a channel, which
        // onExpandStart and onCollapseStart rely on.
        paddingDecorator.disableHeaderPadding();
        channelOrProgramId = channelId;
        isChannel = true;

        if (indexPoints.size() < 1) {
            setIndexPointsList(new ArrayList<>(), channelOrProgramId);
        } else {
            final ArrayList<LiveElementModel> points = new ArrayList<>(indexPoints);
            // After reversal the list runs newest first, which is the order
            // createGUIModelsFromLiveElements assumes when it derives each point's end time.
            Collections.reverse(points);
            setIndexPointsList(createGUIModelsFromLiveElements(points), channelOrProgramId);
        }
    }

    private void setIndexPointsList(final List<RadioGuideIndexPointGUIModel> indexPoints, String channelOrProgramId) {
        // Skipping identical lists keeps the adapter from refreshing rows on every repeated
        // update.
        if (!adapter.isDatasetEqualTo(indexPoints)) {
            adapter.updateIndexPoints(indexPoints);
            adapter.setFallbackViewHeight(getHeight());
            adapter.setChannelOrProgramId(channelOrProgramId);
        }
    }

    /**
     * Expects a non-empty list ordered newest first. It emits a separator before each run of one
     * program, and each point ends when the row above it starts. For example, newest-first A and B
     * from program P followed by C from program Q give: separator P, A (ends a year after its
     * start), B (ends at A's start, last in P), separator Q, C (ends at B's start, last).
     */
    private List<RadioGuideIndexPointGUIModel> createGUIModelsFromLiveElements(final List<LiveElementModel> inputPoints) {
        final List<RadioGuideIndexPointGUIModel> models = new ArrayList<>();
        String currentProgramId = inputPoints.get(0).getProgramId();

        models.add(
                new RadioGuideIndexPointGUIModel()
                        .setProgramTitle(inputPoints.get(0).getProgramTitle())
        );

        RadioGuideIndexPointGUIModel currentIndexPoint = createRadioGuideIndexPointGUIModel(inputPoints.get(0));
        // The newest point has no successor, so its end is pushed a year ahead to keep it open.
        currentIndexPoint.setEndTime(currentIndexPoint.getStartTime().plusYears(1));
        models.add(currentIndexPoint);
        for (int i = 1; i < inputPoints.size(); i++) {
            LiveElementModel liveElementModel = inputPoints.get(i);

            // Read before any separator is added, so this is always the previous index point and
            // never a separator without a start time.
            RadioGuideIndexPointGUIModel latestListElement = models.get(models.size() - 1);

            // A null first program id means no separators are inserted after the first.
            if (currentProgramId != null && !currentProgramId.equals(liveElementModel.getProgramId())) {
                currentProgramId = liveElementModel.getProgramId();
                latestListElement.setIsLastPoint();
                models.add(
                        new RadioGuideIndexPointGUIModel()
                                .setProgramTitle(liveElementModel.getProgramTitle())
                );
            }

            currentIndexPoint = createRadioGuideIndexPointGUIModel(liveElementModel);
            currentIndexPoint.setEndTime(latestListElement.getStartTime());
            models.add(currentIndexPoint);
        }

        RadioGuideIndexPointGUIModel lastElement = models.get(models.size() - 1);
        lastElement.setIsLastPoint();
        return models;
    }

    private RadioGuideIndexPointGUIModel createRadioGuideIndexPointGUIModel(final LiveElementModel model) {
        final RadioGuideIndexPointGUIModel indexPointGUIModel = new RadioGuideIndexPointGUIModel()
                .setIsMusic(INDEX_POINT_TYPE_TRACK.equalsIgnoreCase(model.getType()))
                .setTime(INDEX_POINT_START_TIME_FORMATTER.print(model.getStartTime()))
                .setStartTime(model.getStartTime());
        // Track rows take their title from the description with line breaks flattened to spaces,
        // so it fits on one line. Other rows use the element's title.
        if (indexPointGUIModel.isMusic()) {
            indexPointGUIModel.setTitle(model.getDescription().replace('\n', ' '));
        } else {
            indexPointGUIModel.setTitle(model.getTitle());
        }
        return indexPointGUIModel;
    }

    /**
     * Switches the tracking id and mode to a program without touching the current list.
     */
    public void setProgramId(final String programId) {
        this.channelOrProgramId = programId;
        this.isChannel = false;
    }

    /**
     * On-demand lists get top padding. The id argument reaches only the adapter, while the field
     * used for tracking comes from setProgramId.
     */
    public void setOnDemandIndexPoints(final List<ShortIndexPointModel> indexPoints, String channelOrProgramId) {
        paddingDecorator.enableHeaderPadding();
        if (indexPoints.size() < 1) {
            setIndexPointsList(new ArrayList<>(), channelOrProgramId);
        } else {
            setIndexPointsList(createGUIModelsFromIndexPoints(indexPoints), channelOrProgramId);
        }
    }

    /**
     * Expects a non-empty list in start order. Each point ends where the next one begins, and the
     * final point is open-ended. If the first point starts after 0 seconds, a "from beginning" row
     * covering 0 up to that start is put in front and takes over the first-point flag. For
     * example, points at 30 s and 300 s give rows 0–30, 30–300 and 300–MAX_VALUE.
     */
    private List<RadioGuideIndexPointGUIModel> createGUIModelsFromIndexPoints(final List<ShortIndexPointModel> inputPoints) {
        final List<RadioGuideIndexPointGUIModel> models = new ArrayList<>();
        RadioGuideIndexPointGUIModel latestListElement;
        RadioGuideIndexPointGUIModel currentIndexPoint = createRadioGuideIndexPointGUIModel(inputPoints.get(0));
        currentIndexPoint.setIsFirstPoint();
        models.add(currentIndexPoint);
        for (int i = 1; i < inputPoints.size(); i++) {
            currentIndexPoint = createRadioGuideIndexPointGUIModel(inputPoints.get(i));
            models.add(currentIndexPoint);
            models.get(i - 1).setEndPositionInSeconds(currentIndexPoint.getStartPositionInSeconds());
        }

        latestListElement = models.get(models.size() - 1);
        latestListElement.setEndPositionInSeconds(Integer.MAX_VALUE);
        latestListElement.setIsLastPoint();

        if (models.size() > 0) {
            latestListElement = models.get(0);
            if (latestListElement.getStartPositionInSeconds() >= 1) {
                final int firstIndexPointStartPosition = latestListElement.getStartPositionInSeconds();
                latestListElement.clearIsFirstPoint();
                final RadioGuideIndexPointGUIModel startFromBeginningItem = new RadioGuideIndexPointGUIModel();
                startFromBeginningItem.setTitle(getContext().getString(R.string.from_beginning_indexpoint));
                startFromBeginningItem.setIsFirstPoint();
                startFromBeginningItem.setStartPositionInSeconds(0);
                startFromBeginningItem.setEndPositionInSeconds(firstIndexPointStartPosition);
                startFromBeginningItem.setTime("00:00");
                models.add(0, startFromBeginningItem);
            }
        } else {
            final RadioGuideIndexPointGUIModel startFromBeginningItem = new RadioGuideIndexPointGUIModel();
            startFromBeginningItem.setTitle(getContext().getString(R.string.from_beginning_indexpoint));
            startFromBeginningItem.setIsFirstPoint();
            startFromBeginningItem.setStartPositionInSeconds(0);
            startFromBeginningItem.setTime("00:00");
            models.add(startFromBeginningItem);
        }

        return models;
    }

    private RadioGuideIndexPointGUIModel createRadioGuideIndexPointGUIModel(final ShortIndexPointModel model) {
        // toStandardSeconds folds hours and minutes into seconds, so 1h 5m 3s becomes 3903. Joda
        // throws for periods that contain months or years.
        final Period startOffsetTime = model.getStartOffset();
        return new RadioGuideIndexPointGUIModel()
                .setTitle(model.getTitle())
                .setTime(INDEX_POINT_POSITION_FORMATTER.print(startOffsetTime))
                .setStartPositionInSeconds(startOffsetTime.toStandardSeconds().getSeconds());
    }

    public void onExpandStart() {
        // Both modes send the same open action with the current id, then jump so that the playhead
        // row sits at the top.
        if (isChannel) {
            TrackerSignal.trackAction("Fullscreen-player", "Playlist-open", channelOrProgramId);
        } else {
            TrackerSignal.trackAction("Fullscreen-player", "Playlist-open", channelOrProgramId);
        }
        scrollToPlayhead();
    }

    private void scrollToPlayhead() {
        final int playheadPosition = adapter.findPositionForTime(playhead);
        layoutManager.scrollToPositionWithOffset(playheadPosition, 0);
    }

    public void onCollapseStart() {
        if (isChannel) {
            TrackerSignal.trackAction("Fullscreen-player", "Playlist-close", channelOrProgramId);
        } else {
            TrackerSignal.trackAction("Fullscreen-player", "Playlist-close", channelOrProgramId);
        }
    }

    private void onSeekingEnd(final PlayheadPositionSignal signal) {
        Timber.e("onSeekingEnd " + signal.getSeekableRange().getPosition());
        // The row is looked up for a position 50 units earlier than the reported one. Any position
        // at or below zero scrolls to the top.
        final int pos = adapter.findPositionForTime(signal.getSeekableRange().getPosition() - 50);
        if (pos > 0) {
            smoothScrollToPosition(pos);
        } else {
            smoothScrollToPosition(0);
        }
    }

    public void updatePlayhead(final SeekableRange seekableRange) {
        // The old row is found before playhead changes, so the highlight can be moved from it.
        final int oldPlayheadPosition = adapter.findPositionForTime(playhead);
        // A null range is ignored and leaves the playhead and the adapter unchanged.
        if (seekableRange != null) {
            playhead = seekableRange.getPosition();
            adapter.setSeekableRange(seekableRange);
            adapter.setStreamDuration(seekableRange.getDuration());

            final int newPlayheadPosition = adapter.findPositionForTime(playhead);
            // Only the rows that lost and gained the highlight are redrawn, and only when they
            // differ.
            if (oldPlayheadPosition != newPlayheadPosition) {

                adapter.notifyItemChanged(oldPlayheadPosition);
                adapter.notifyItemChanged(newPlayheadPosition);
            }
        }
    }

    public void setStreamDuration(int duration) {
        adapter.setStreamDuration(duration);
    }
}
