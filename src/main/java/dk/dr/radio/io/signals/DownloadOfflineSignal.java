/*
 * Carries offline download events for media items over one static BehaviorSubject. Each static
 * factory creates a new signal, sets its Type and the fields that type uses, and hands it to
 * publish. publish compares the signal's string form with lastSignal and emits only when they
 * differ. Subscribers get the stream from observe, receive the most recent signal on subscribing,
 * and branch on is() before reading fields that other types leave unset.
 */
package dk.dr.radio.io.signals;

import no.renrolor.radio.apiService.Objects;
import no.renrolor.radio.apiService.model.player.PlayerMetaData;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class DownloadOfflineSignal {

    /**
     * <p>Describes the data field which will be present with this instance. Present with most types:</p>
     * <ul>
     *     <li>{@link #mediaId}</li>
     * </ul>
     * <p>Present with certain SignalTypes</p>
     * <ul>
     *     <li>{@link Type#PLAYBACK_METADATA_READY} -> {@link #playerMetaData}</li>
     *     <li>{@link Type#DOWNLOAD_FAILED} -> {@link #errorCode}</li>
     *     <li>{@link Type#DOWNLOAD_PROGRESS} -> {@link #downloadedBytes}</li>
     *     <li>{@link Type#DOWNLOAD_PROGRESS} -> {@link #totalBytes}</li>
     *     <li>{@link Type#DOWNLOAD_COMPLETED} won't have additional information apart from the {@link #mediaId}</li>
     * </ul>
     */
    public enum Type {
        PLAYBACK_METADATA_READY,
        MEDIA_ELEMENT_FAILED,
        METERED_NOT_ACCEPTED,
        MISSING_DOWNLOAD_URL,
        DOWNLOAD_STARTED,
        DOWNLOAD_PROGRESS,
        DOWNLOAD_COMPLETED,
        DOWNLOAD_FAILED,
        ELEMENT_REMOVED,
        SCHEDULE_PROGRESS_CHECK,
        CLEAR_SUBJECT,
    }

    public enum ErrorCode {
        ERROR_CODE_CELLULAR,
        ERROR_CODE_NO_INTERNET,
        ERROR_CODE_NO_SPACE,
        ERROR_CODE_UNKNOWN
    }

    /**
     * Shared by all factories; BehaviorSubject replays the latest signal to each new subscriber.
     */
    private static BehaviorSubject<DownloadOfflineSignal> subject = BehaviorSubject.create();
    private static Observable<DownloadOfflineSignal> observable;
	private long downloadedBytes;
	private long totalBytes;

	/**
     * For interoperation with DownloadManager the code is converted to a general code and
     * returned.
     */
    private ErrorCode errorCode;
    private PlayerMetaData playerMetaData;
	private String learnId; // Only set with PLAYBACK_METADATA_READY
	private String seriesTitle; // Only set with PLAYBACK_METADATA_READY
	private String seriesImageUrl; // Only set with PLAYBACK_METADATA_READY
    private String mediaId;
	private Type signalType;

	// Used to avoid constantly updating of the same state, when there are no changes in it
	static String lastSignal = "";

    public static Observable<DownloadOfflineSignal> observe(){
        // The read-only view is made on first call and reused afterwards.
        if(observable == null){
            observable = subject.asObservable();
        }
        return observable;
    }

    private static void publish(DownloadOfflineSignal signal){
        // lastSignal is updated whether or not the signal was emitted, so it holds the string form
        // of the most recent call.
        if (!signal.toString().equals(lastSignal)) {
            subject.onNext(signal);
        }
        lastSignal = signal.toString();
    }

	/**
	 * Compares the signals by media id, metadata, error code, type and byte counts.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DownloadOfflineSignal)) {
			return false;
		}
		DownloadOfflineSignal other = (DownloadOfflineSignal) o;
		// The learnId and series fields are not compared, so two metadata-ready signals differing
		// only in those are equal.
		return Objects.equal(mediaId, other.mediaId) &&
				Objects.equal(playerMetaData, other.playerMetaData) &&
				Objects.equal(errorCode, other.errorCode) &&
				Objects.equal(signalType, other.signalType) &&
				Objects.equal(downloadedBytes, other.downloadedBytes) &&
				Objects.equal(totalBytes, other.totalBytes);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(mediaId, playerMetaData, errorCode, signalType, downloadedBytes, totalBytes);
	}

	/**
	 * Private so that signals come only from the static factories, which each set a type.
	 */
	private DownloadOfflineSignal() {}




    public static void playbackMetaDataReady(String mediaId, PlayerMetaData playerMetaData, String learnId, String seriesTitle, String seriesImageUrl){
        DownloadOfflineSignal signal = new DownloadOfflineSignal();
	    signal.signalType = Type.PLAYBACK_METADATA_READY;
        signal.mediaId = mediaId;
        signal.playerMetaData = playerMetaData;
	    signal.seriesImageUrl  = seriesImageUrl;
	    signal.seriesTitle  = seriesTitle;
	    signal.learnId  = learnId;
	    publish(signal);
    }

	/**
	 * Maps the int code: 3 to cellular, 2 to no internet, 1006 to no space, and any other value,
	 * e.g. 7, to unknown.
	 */
	private static ErrorCode mapDownloadManagerErrorToErrorCode(int errorCode) {
		if(errorCode == 3){
			return ErrorCode.ERROR_CODE_CELLULAR;
		} else if (errorCode == 2) {
			return ErrorCode.ERROR_CODE_NO_INTERNET;
		} else if (errorCode == 1006) {
			return ErrorCode.ERROR_CODE_NO_SPACE;
		} else {
			return ErrorCode.ERROR_CODE_UNKNOWN;
		}
	}

	public static void downloadFailed(String mediaId, int errorCode) {
		// The raw code is logged before mapping, because the mapped ErrorCode no longer keeps the
		// exact value.
		Timber.d("Download failed: " + mediaId + " | errorcode: " + errorCode);
		DownloadOfflineSignal signal = new DownloadOfflineSignal();
		signal.signalType = Type.DOWNLOAD_FAILED;
		signal.mediaId = mediaId;
		signal.errorCode = mapDownloadManagerErrorToErrorCode(errorCode);
		publish(signal);
	}

	public static void downloadProgress(String mediaId, long downloadedBytes, long totalBytes) {
		DownloadOfflineSignal signal = new DownloadOfflineSignal();
		signal.signalType = Type.DOWNLOAD_PROGRESS;
		signal.mediaId = mediaId;
		signal.totalBytes = totalBytes;
		signal.downloadedBytes = downloadedBytes;
		publish(signal);
	}

	public static void downloadCompleted(String mediaId) {
		DownloadOfflineSignal signal = new DownloadOfflineSignal();
		signal.signalType = Type.DOWNLOAD_COMPLETED;
		signal.mediaId = mediaId;
		publish(signal);
	}

	public static void mediaElementFailed(String mediaId) {
		DownloadOfflineSignal signal = new DownloadOfflineSignal();
		signal.signalType = Type.MEDIA_ELEMENT_FAILED;
		signal.mediaId = mediaId;
		publish(signal);
	}

	public static void elementRemoved(String mediaId) {
		DownloadOfflineSignal signal = new DownloadOfflineSignal();
		signal.signalType = Type.ELEMENT_REMOVED;
		signal.mediaId = mediaId;
		publish(signal);
	}

	public static void meteredNotAccepted(String mediaId) {
		DownloadOfflineSignal signal = new DownloadOfflineSignal();
		signal.signalType = Type.METERED_NOT_ACCEPTED;
		signal.mediaId = mediaId;
		publish(signal);
    }

	public static void missingDownloadUrl(String mediaId) {
		DownloadOfflineSignal signal = new DownloadOfflineSignal();
		signal.signalType = Type.MISSING_DOWNLOAD_URL;
		signal.mediaId = mediaId;
		publish(signal);
	}

	/**
	 * Carries no media id, so getMediaId returns "" for this signal.
	 */
	public static void scheduleProgressCheck() {
		DownloadOfflineSignal signal = new DownloadOfflineSignal();
		signal.signalType = Type.SCHEDULE_PROGRESS_CHECK;
		publish(signal);
	}

	/**
     * Function to test the type of the {@link DownloadOfflineSignal}
     */
    public boolean is(Type t) {
        return this.signalType == t;
    }

    public String getMediaId() {
        // A missing id reads as "" so callers can compare ids without a null check.
        return mediaId == null ? "" : mediaId;
    }

	public String getLearnId() {
		return learnId;
	}

	public String getSeriesTitle() {
		return seriesTitle;
	}

	public String getSeriesImageUrl() {
		return seriesImageUrl;
	}

	public PlayerMetaData getPlayerMetaData() {
		return playerMetaData;
	}

	public long getDownloadedBytes() {
		return downloadedBytes;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public long getDownloadedPercentage() {
		// Truncates toward zero: 250 of 1000 bytes gives 25 and 1 of 3 gives 33; a total of 0 or
		// less reads as 100, which avoids dividing by zero.
		return (long)(totalBytes > 0 ? 100.0 * ((double) downloadedBytes / (double) totalBytes) : 100.0);
	}

    /**
     * The subject keeps the latest value, so after this call new subscribers receive this
     * CLEAR_SUBJECT signal, which has no media id, instead of the last download event.
     */
    public static void clearSignal(){
        DownloadOfflineSignal signal = new DownloadOfflineSignal();
        signal.signalType = Type.CLEAR_SUBJECT;
        publish(signal);
    }
}
