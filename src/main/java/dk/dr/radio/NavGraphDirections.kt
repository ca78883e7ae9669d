/*
 * Builds the NavDirections values that the app navigates with, each pairing an action id from R.id
 * with a Bundle of arguments for the destination. Callers use only the companion factory
 * functions. Actions without arguments get ActionOnlyNavDirections, one action gets a Bundle built
 * up front through ArgumentsNavDirections, and the rest get a private class that keeps its typed
 * values and builds a Bundle from them each time arguments is read. Non-primitive values are
 * stored by checking at runtime whether their declared type implements Parcelable or Serializable.
 * Each class compares, hashes and prints by all of its fields, so two requests built from the same
 * values hold the same data.
 */
package dk.dr.radio

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.dr.radio.core.tracking.PageTrackingData
import dk.dr.radio.core.tracking.TrackingExtra
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.player.PlayerViewModel.Tab
import java.io.Serializable
import java.time.Duration
import java.time.OffsetDateTime

/**
 * The private constructor means no instance of this class is ever created, so the companion object
 * is the only way in.
 */
class NavGraphDirections private constructor() {
  /**
   * Every factory returns the NavDirections interface and hides the concrete class behind it. A
   * NavController that navigates with the result reads only actionId and arguments, so the private
   * classes matter only through those two members.
   */
  public companion object {
    /**
     * ActionOnlyNavDirections carries just the action id and an empty argument Bundle, so the
     * destination receives nothing from this call.
     */
    public fun actionOnboarding(): NavDirections = ActionOnlyNavDirections(R.id.action_onboarding)

    /**
     * Takes no arguments, like actionOnboarding, but targets the id action__consent_screen, which
     * is written with two underscores.
     */
    public fun actionConsentScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action__consent_screen)

    /**
     * All four parameters are required and have no defaults. A title whose type can be stored
     * neither as Parcelable nor as Serializable is not rejected here; the failure shows up only
     * later, when arguments is read.
     */
    public fun actionSearchFiltered(
      title: TextResource,
      query: String,
      url: String?,
      totalResultSize: Int
    ): NavDirections = ActionSearchFiltered(title, query, url, totalResultSize)

    /**
     * Only categorySlug must be given. The three optional values default to null and are still
     * written into the Bundle as keys with null values, not left out.
     */
    public fun actionCategory(
      categorySlug: String,
      categoryName: String? = null,
      presentationUri: Uri? = null,
      deeplink: Uri? = null
    ): NavDirections = ActionCategory(categorySlug, categoryName, presentationUri, deeplink)

    /**
     * isSheet defaults to false here but to true in actionEpisodeBottomSheet. A caller can
     * override it in either function, so the flag and the chosen action id do not depend on each
     * other. Nothing here checks that an id or a slug is present.
     */
    public fun actionEpisode(
      episodeId: String? = null,
      episodeSlug: String? = null,
      startPosition: String? = null,
      trackingExtra: TrackingExtra? = null,
      isSheet: Boolean = false
    ): NavDirections = ActionEpisode(episodeId, episodeSlug, startPosition, trackingExtra,
        isSheet)

    /**
     * Takes the same parameters and writes the same Bundle keys as actionEpisode. Only the action
     * id and the default of isSheet differ.
     */
    public fun actionEpisodeBottomSheet(
      episodeId: String? = null,
      episodeSlug: String? = null,
      startPosition: String? = null,
      trackingExtra: TrackingExtra? = null,
      isSheet: Boolean = true
    ): NavDirections = ActionEpisodeBottomSheet(episodeId, episodeSlug, startPosition,
        trackingExtra, isSheet)

    /**
     * With no arguments given, the destination receives a Bundle that holds episodeId and
     * episodeSlug, both null.
     */
    public fun actionEpisodeActionsBottomSheet(episodeId: String? = null, episodeSlug: String? =
        null): NavDirections = ActionEpisodeActionsBottomSheet(episodeId, episodeSlug)

    /**
     * One string serves as either an id or a slug. It is passed through untouched under the key
     * seriesIdOrSlug, and nothing here tells the two apart.
     */
    public fun actionSeries(seriesIdOrSlug: String, trackingExtra: TrackingExtra? = null):
        NavDirections = ActionSeries(seriesIdOrSlug, trackingExtra)

    /**
     * Unlike actionSearchFromRight, both parameters must be given explicitly, even when their
     * value is null.
     */
    public fun actionSearch(searchTerm: String?, deeplink: Uri?): NavDirections =
        ActionSearch(searchTerm, deeplink)

    /**
     * Takes the same values as actionSearch and writes the same keys, but both default to null and
     * the action id differs.
     */
    public fun actionSearchFromRight(searchTerm: String? = null, deeplink: Uri? = null):
        NavDirections = ActionSearchFromRight(searchTerm, deeplink)

    /**
     * The deeplink is nullable but has no default, so the caller must still pass null explicitly.
     */
    public fun actionFrontPage(deeplink: Uri?): NavDirections = ActionFrontPage(deeplink)

    /**
     * Both values are optional. A call with no arguments still puts selectedChannelId and deeplink
     * into the Bundle, each with a null value.
     */
    public fun actionLive(selectedChannelId: String? = null, deeplink: Uri? = null):
        NavDirections = ActionLive(selectedChannelId, deeplink)

    /**
     * title and pageTrackingData are the only required values. They are also the two whose Bundle
     * conversion throws when their type is neither Parcelable nor Serializable.
     */
    public fun actionPageList(
      title: TextResource,
      pageTrackingData: PageTrackingData,
      pageId: String? = null,
      deeplink: Uri? = null,
      listId: String? = null,
      mediaItemIds: Array<String>? = null
    ): NavDirections = ActionPageList(title, pageTrackingData, pageId, deeplink, listId,
        mediaItemIds)

    /**
     * Takes the same single Uri as actionFrontPage but triggers a different action id.
     */
    public fun actionYourSoundPage(deeplink: Uri?): NavDirections = ActionYourSoundPage(deeplink)

    /**
     * Takes no arguments, like actionOnboarding, and yields an empty Bundle.
     */
    public fun actionBookmarks(): NavDirections = ActionOnlyNavDirections(R.id.action_bookmarks)

    /**
     * Takes no arguments and targets action_favorites.
     */
    public fun actionFavorites(): NavDirections = ActionOnlyNavDirections(R.id.action_favorites)

    /**
     * showToolbar is required and stored as a plain boolean under the key showToolbar.
     */
    public fun actionQueue(showToolbar: Boolean): NavDirections = ActionQueue(showToolbar)

    /**
     * Takes no arguments and targets action_history.
     */
    public fun actionHistory(): NavDirections = ActionOnlyNavDirections(R.id.action_history)

    /**
     * Omitting both values puts seriesId and seriesTitle into the Bundle as null entries.
     */
    public fun actionDownloads(seriesId: String? = null, seriesTitle: String? = null):
        NavDirections = ActionDownloads(seriesId, seriesTitle)

    /**
     * channelId, title, startTime and duration are positional without defaults, although channelId
     * may be null. Both availability flags default to true. The two java.time values end up in the
     * Bundle through its Serializable path.
     */
    public fun actionEpgDetailDialog(
      channelId: String?,
      title: String,
      startTime: OffsetDateTime,
      duration: Duration,
      liveEventId: String? = null,
      channelSlug: String? = null,
      episodeId: String? = null,
      learnId: String? = null,
      seriesId: String? = null,
      productionNumber: String? = null,
      categories: Array<String>? = null,
      description: String? = null,
      squareImageId: String? = null,
      presentationUrl: String? = null,
      isEpisodeAvailableOnDemand: Boolean = true,
      isSeriesAvailableOnDemand: Boolean = true
    ): NavDirections = ActionEpgDetailDialog(channelId, title, startTime, duration, liveEventId,
        channelSlug, episodeId, learnId, seriesId, productionNumber, categories, description,
        squareImageId, presentationUrl, isEpisodeAvailableOnDemand, isSeriesAvailableOnDemand)

    /**
     * Most texts come in two forms, an Int that defaults to 0 and a TextResource? that defaults to
     * null. Both forms are forwarded unchanged and the choice between them is left to the
     * destination. messageCharLimit defaults to -1 and is passed on as is.
     */
    public fun actionDialog2(
      header: Int = 0,
      headerResource: TextResource? = null,
      body: Int = 0,
      bodyResource: TextResource? = null,
      bodyArgs: Array<String>? = null,
      hint: Int = 0,
      prefilledMessageResource: TextResource? = null,
      hintResource: TextResource? = null,
      messageCharLimit: Int = -1,
      positive: Int = 0,
      positiveResource: TextResource? = null,
      positiveContentDesc: Int = 0,
      positiveContentDescriptionResource: TextResource? = null,
      negative: Int = 0,
      negativeResource: TextResource? = null,
      cancelable: Boolean = true,
      supportsInput: Boolean = false
    ): NavDirections = ActionDialog2(header, headerResource, body, bodyResource, bodyArgs, hint,
        prefilledMessageResource, hintResource, messageCharLimit, positive, positiveResource,
        positiveContentDesc, positiveContentDescriptionResource, negative, negativeResource,
        cancelable, supportsInput)

    /**
     * Every parameter is optional. cancelable defaults to true and all five texts default to null.
     */
    public fun actionActionsDialog(
      cancelable: Boolean = true,
      titleText: TextResource? = null,
      messageText: TextResource? = null,
      primaryActionText: TextResource? = null,
      secondaryActionText: TextResource? = null,
      tertiaryActionText: TextResource? = null
    ): NavDirections = ActionActionsDialog(cancelable, titleText, messageText, primaryActionText,
        secondaryActionText, tertiaryActionText)

    /**
     * childDestinationId is stored as a plain Int. Nothing here checks that it names a real
     * destination.
     */
    public fun actionSettings(childDestinationId: Int): NavDirections =
        ActionSettings(childDestinationId)

    /**
     * The default theme is the id resource R.id.none, stored as an ordinary Int. showDistricts
     * defaults to true.
     */
    public fun showChannelChooser(
      theme: Int = R.id.none,
      parentChannel: String? = null,
      showDistricts: Boolean = true,
      selectedChannelId: String? = null
    ): NavDirections = ShowChannelChooser(theme, parentChannel, showDistricts, selectedChannelId)

    /**
     * Takes no arguments and targets action_notifications.
     */
    public fun actionNotifications(): NavDirections =
        ActionOnlyNavDirections(R.id.action_notifications)

    /**
     * Takes no arguments. The function name matches the id show_audio_log_scren exactly.
     */
    public fun showAudioLogScren(): NavDirections =
        ActionOnlyNavDirections(R.id.show_audio_log_scren)

    /**
     * currentTab defaults to Tab.CONTROLS, so showPlayer() always carries a tab value.
     */
    public fun showPlayer(currentTab: Tab = Tab.CONTROLS): NavDirections = ShowPlayer(currentTab)

    /**
     * Unlike the other factories with arguments, this one builds its Bundle at once, under the
     * keys district and result_key. The returned object then hands back that same Bundle instance
     * on every read of arguments.
     */
    public fun showDistrictDialogOverlay(district: String?, resultKey: String?): NavDirections =
        ArgumentsNavDirections(R.id.show_district_dialog_overlay,
            bundleOf("district" to district, "result_key" to resultKey))
  }

  /**
   * As a data class, it gets equals, hashCode and toString generated from actionId and arguments.
   * This makes it a thin holder for a Bundle that is already built.
   */
  private data class ArgumentsNavDirections(
    override val actionId: Int,
    override val arguments: Bundle
  ) : NavDirections

  /**
   * Holds the four search values as typed fields and turns them into a Bundle only when arguments
   * is read.
   */
  private class ActionSearchFiltered(
    private val title: TextResource,
    private val query: String,
    private val url: String?,
    private val totalResultSize: Int
  ) : NavDirections {
    /**
     * Each instance stores the same fixed id, so the action chosen depends only on the class,
     * never on the field values.
     */
    public override val actionId: Int = R.id.action_search_filtered

    /**
     * The getter runs on every read and returns a new Bundle each time. Changing one returned
     * Bundle does not change what a later read returns.
     */
    public override val arguments: Bundle
      /**
       * Suppresses a lint check for ignored call results inside this getter and changes nothing at
       * runtime.
       */
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The check runs on the declared class TextResource, not on the runtime class of title.
        // The branch is therefore the same for every instance, whatever subclass title actually
        // is.
        if (Parcelable::class.java.isAssignableFrom(TextResource::class.java)) {
          // The cast cannot fail in this branch, because TextResource has just been shown to
          // implement Parcelable.
          result.putParcelable("title", this.title as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putSerializable("title", this.title as Serializable)
        } else {
          // Because title is non-null and required, the code throws instead of leaving the key
          // out. The exception is raised on each read of arguments, not at construction.
          throw UnsupportedOperationException(TextResource::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        // url may be null and is stored even then, so the destination finds the key present with a
        // null value.
        result.putString("url", this.url)
        result.putString("query", this.query)
        // totalResultSize is copied as is, with no range check, so zero and negative counts reach
        // the destination unchanged.
        result.putInt("totalResultSize", this.totalResultSize)
        return result
      }

    /**
     * The identity check returns true early. Otherwise equality requires exactly the same class
     * and then an equal value in each field, one after the other.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Comparing exact classes, rather than using an is check, means an instance of another
      // NavDirections class never equals this one, even when it carries the same values.
      if (other == null || this::class != other::class) return false

      // The class check above guarantees this cast succeeds, and it lets the field reads that
      // follow use the other instance's private fields.
      other as ActionSearchFiltered

      // title is compared with TextResource's own equals, so equality of the whole request follows
      // that definition.
      if (title != other.title) return false
      if (query != other.query) return false
      if (url != other.url) return false
      if (totalResultSize != other.totalResultSize) return false

      return true
    }

    /**
     * Folds the fields in declaration order as result = 31 * result + fieldHash. For example, a
     * title hash of 1, query "a" (hash 97), a null url and a count of 2 give 1, then 128, then
     * 3968, then 123010.
     */
    public override fun hashCode(): Int {
      var result = title.hashCode()
      result = 31 * result + query.hashCode()
      // A null url contributes 0, so hashing never throws on the only nullable field.
      result = 31 * result + (url?.hashCode() ?: 0)
      result = 31 * result + totalResultSize
      return result
    }

    /**
     * Prints every field by name. The Bundle keys are not used here.
     */
    public override fun toString(): String {
      return "ActionSearchFiltered(title=$title, query=$query, url=$url, " +
          "totalResultSize=$totalResultSize)"
    }
  }

  /**
   * Holds a category slug plus three optional values and writes all four into the Bundle when
   * arguments is read.
   */
  private class ActionCategory(
    private val categorySlug: String,
    private val categoryName: String?,
    private val presentationUri: Uri?,
    private val deeplink: Uri?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_category

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Both strings are stored with putString. A null categoryName becomes a key with a null
        // value.
        result.putString("categorySlug", this.categorySlug)
        result.putString("categoryName", this.categoryName)
        // android.net.Uri implements Parcelable, so this branch is the one taken and the
        // Serializable branch is not reached for Uri. Because the field is nullable, no else
        // branch throws; a type matching neither check would just leave the key out.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
          // The nullable cast lets a null presentationUri through, and it is stored as a null
          // Parcelable.
          result.putParcelable("presentationUri", this.presentationUri as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putSerializable("presentationUri", this.presentationUri as Serializable?)
        }
        // Each field repeats its own type check, so presentationUri and deeplink are stored
        // separately under their own keys.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putParcelable("deeplink", this.deeplink as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putSerializable("deeplink", this.deeplink as Serializable?)
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionCategory

      // Strings compare by content here, because == on String calls equals.
      if (categorySlug != other.categorySlug) return false
      if (categoryName != other.categoryName) return false
      if (presentationUri != other.presentationUri) return false
      if (deeplink != other.deeplink) return false

      return true
    }

    public override fun hashCode(): Int {
      // A slug of "a" with all three optional values null hashes to 97, then 3007, then 93217, and
      // finally 2889727.
      var result = categorySlug.hashCode()
      result = 31 * result + (categoryName?.hashCode() ?: 0)
      result = 31 * result + (presentationUri?.hashCode() ?: 0)
      result = 31 * result + (deeplink?.hashCode() ?: 0)
      return result
    }

    /**
     * Uri values are printed through their own toString.
     */
    public override fun toString(): String {
      return "ActionCategory(categorySlug=$categorySlug, categoryName=$categoryName, " +
          "presentationUri=$presentationUri, deeplink=$deeplink)"
    }
  }

  /**
   * Holds the episode id, slug, start position, tracking data and sheet flag for action_episode.
   */
  private class ActionEpisode(
    private val episodeId: String?,
    private val episodeSlug: String?,
    private val startPosition: String?,
    private val trackingExtra: TrackingExtra?,
    private val isSheet: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.action_episode

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Either identifier may be null. Both keys are always written, so the destination can see
        // which one is missing.
        result.putString("episodeId", this.episodeId)
        result.putString("episodeSlug", this.episodeSlug)
        // startPosition stays a String and is not parsed here, so any text the caller gives is
        // passed through unchecked.
        result.putString("startPosition", this.startPosition)
        // TrackingExtra is nullable, so there is no throwing else branch. If its type were neither
        // Parcelable nor Serializable, the trackingExtra key would be absent instead of holding
        // null.
        if (Parcelable::class.java.isAssignableFrom(TrackingExtra::class.java)) {
          result.putParcelable("trackingExtra", this.trackingExtra as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TrackingExtra::class.java)) {
          result.putSerializable("trackingExtra", this.trackingExtra as Serializable?)
        }
        // The flag is stored exactly as given, even when it does not match the action id.
        result.putBoolean("isSheet", this.isSheet)
        return result
      }

    /**
     * Compares all five fields once the exact class is known to match.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // ActionEpisodeBottomSheet holds the same fields, but the exact class check makes the two
      // types never equal each other.
      if (other == null || this::class != other::class) return false

      other as ActionEpisode

      if (episodeId != other.episodeId) return false
      if (episodeSlug != other.episodeSlug) return false
      if (startPosition != other.startPosition) return false
      if (trackingExtra != other.trackingExtra) return false
      if (isSheet != other.isSheet) return false

      return true
    }

    /**
     * Kotlin Boolean hashes on the JVM are 1231 for true and 1237 for false. With every string
     * null, no tracking data and isSheet false, the result is 0 through each step and then 1237.
     */
    public override fun hashCode(): Int {
      var result = episodeId?.hashCode() ?: 0
      result = 31 * result + (episodeSlug?.hashCode() ?: 0)
      result = 31 * result + (startPosition?.hashCode() ?: 0)
      result = 31 * result + (trackingExtra?.hashCode() ?: 0)
      result = 31 * result + isSheet.hashCode()
      return result
    }

    /**
     * Prints all five fields, including the nullable ones, which show as null.
     */
    public override fun toString(): String {
      return "ActionEpisode(episodeId=$episodeId, episodeSlug=$episodeSlug, " +
          "startPosition=$startPosition, trackingExtra=$trackingExtra, isSheet=$isSheet)"
    }
  }

  /**
   * Uses the same fields and Bundle keys as ActionEpisode, so a destination that reads one set of
   * keys can read the other, but the action id is action_episode_bottom_sheet.
   */
  private class ActionEpisodeBottomSheet(
    private val episodeId: String?,
    private val episodeSlug: String?,
    private val startPosition: String?,
    private val trackingExtra: TrackingExtra?,
    private val isSheet: Boolean
  ) : NavDirections {
    /**
     * This action id is the only stored difference from ActionEpisode, apart from the isSheet
     * value that the caller supplies.
     */
    public override val actionId: Int = R.id.action_episode_bottom_sheet

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("episodeId", this.episodeId)
        result.putString("episodeSlug", this.episodeSlug)
        result.putString("startPosition", this.startPosition)
        // Same type check as in ActionEpisode. A TrackingExtra that is neither Parcelable nor
        // Serializable would silently leave out trackingExtra here as well.
        if (Parcelable::class.java.isAssignableFrom(TrackingExtra::class.java)) {
          result.putParcelable("trackingExtra", this.trackingExtra as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TrackingExtra::class.java)) {
          result.putSerializable("trackingExtra", this.trackingExtra as Serializable?)
        }
        // The factory defaults this flag to true, but an explicit false passed by the caller is
        // stored unchanged.
        result.putBoolean("isSheet", this.isSheet)
        return result
      }

    /**
     * Equality covers the same five fields as ActionEpisode, but it only holds between two
     * bottom-sheet instances.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionEpisodeBottomSheet

      if (episodeId != other.episodeId) return false
      if (episodeSlug != other.episodeSlug) return false
      if (startPosition != other.startPosition) return false
      if (trackingExtra != other.trackingExtra) return false
      if (isSheet != other.isSheet) return false

      return true
    }

    /**
     * Uses the same hash formula as ActionEpisode. With all nulls and isSheet true, the result is
     * 1231.
     */
    public override fun hashCode(): Int {
      var result = episodeId?.hashCode() ?: 0
      result = 31 * result + (episodeSlug?.hashCode() ?: 0)
      result = 31 * result + (startPosition?.hashCode() ?: 0)
      result = 31 * result + (trackingExtra?.hashCode() ?: 0)
      result = 31 * result + isSheet.hashCode()
      return result
    }

    /**
     * The printed class name is the only way to tell this apart from an ActionEpisode in logs.
     */
    public override fun toString(): String {
      return "ActionEpisodeBottomSheet(episodeId=$episodeId, episodeSlug=$episodeSlug, " +
          "startPosition=$startPosition, trackingExtra=$trackingExtra, isSheet=$isSheet)"
    }
  }

  /**
   * Holds only the two episode identifiers for the actions sheet. There is no tracking data or
   * sheet flag.
   */
  private class ActionEpisodeActionsBottomSheet(
    private val episodeId: String?,
    private val episodeSlug: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_episode_actions_bottom_sheet

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Both identifiers are written even when null, so the Bundle always has exactly these two
        // keys.
        result.putString("episodeId", this.episodeId)
        result.putString("episodeSlug", this.episodeSlug)
        return result
      }

    /**
     * Two instances are equal when both id and slug match, with null matching null.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionEpisodeActionsBottomSheet

      if (episodeId != other.episodeId) return false
      if (episodeSlug != other.episodeSlug) return false

      return true
    }

    /**
     * An id of "a" with a null slug hashes to 97, then 3007. Two null values give 0.
     */
    public override fun hashCode(): Int {
      var result = episodeId?.hashCode() ?: 0
      result = 31 * result + (episodeSlug?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String {
      return "ActionEpisodeActionsBottomSheet(episodeId=$episodeId, episodeSlug=$episodeSlug)"
    }
  }

  /**
   * Holds one required id-or-slug string and optional tracking data for action_series.
   */
  private class ActionSeries(
    private val seriesIdOrSlug: String,
    private val trackingExtra: TrackingExtra?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_series

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The value is non-null, so this key always carries a string.
        result.putString("seriesIdOrSlug", this.seriesIdOrSlug)
        // The tracking data follows the same nullable Parcelable-or-Serializable path as in the
        // episode actions, with no exception when neither applies.
        if (Parcelable::class.java.isAssignableFrom(TrackingExtra::class.java)) {
          result.putParcelable("trackingExtra", this.trackingExtra as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TrackingExtra::class.java)) {
          result.putSerializable("trackingExtra", this.trackingExtra as Serializable?)
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionSeries

      // The id-or-slug is compared as plain text, so an id and a slug for the same series count as
      // different requests.
      if (seriesIdOrSlug != other.seriesIdOrSlug) return false
      if (trackingExtra != other.trackingExtra) return false

      return true
    }

    public override fun hashCode(): Int {
      // The string is non-null and hashed directly. Null tracking data adds 0, so "a" with no
      // tracking data gives 3007.
      var result = seriesIdOrSlug.hashCode()
      result = 31 * result + (trackingExtra?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String {
      return "ActionSeries(seriesIdOrSlug=$seriesIdOrSlug, trackingExtra=$trackingExtra)"
    }
  }

  /**
   * Holds an optional search term and deeplink for action_search.
   */
  private class ActionSearch(
    private val searchTerm: String?,
    private val deeplink: Uri?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_search

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The key is the snake_case search_term, not the property name, so anything reading this
        // Bundle has to use search_term.
        result.putString("search_term", this.searchTerm)
        // Uri always takes the Parcelable branch, so a null deeplink is stored as a null
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putParcelable("deeplink", this.deeplink as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putSerializable("deeplink", this.deeplink as Serializable?)
        }
        return result
      }

    /**
     * Equality compares the term and the Uri. A search started with a deeplink therefore differs
     * from the same term without one.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionSearch

      if (searchTerm != other.searchTerm) return false
      if (deeplink != other.deeplink) return false

      return true
    }

    /**
     * A term of "a" with no deeplink hashes to 3007, and both values null hash to 0.
     */
    public override fun hashCode(): Int {
      var result = searchTerm?.hashCode() ?: 0
      result = 31 * result + (deeplink?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String {
      return "ActionSearch(searchTerm=$searchTerm, deeplink=$deeplink)"
    }
  }

  /**
   * Writes the same two keys as ActionSearch, search_term and deeplink, under the action id
   * action_search_from_right.
   */
  private class ActionSearchFromRight(
    private val searchTerm: String?,
    private val deeplink: Uri?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_search_from_right

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Uses the same snake_case key as ActionSearch, so one reader handles both actions.
        result.putString("search_term", this.searchTerm)
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putParcelable("deeplink", this.deeplink as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putSerializable("deeplink", this.deeplink as Serializable?)
        }
        return result
      }

    /**
     * Never equals an ActionSearch, because the exact classes differ, even when the values match.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionSearchFromRight

      if (searchTerm != other.searchTerm) return false
      if (deeplink != other.deeplink) return false

      return true
    }

    /**
     * The hash formula matches ActionSearch, so equal values give equal numbers across the two
     * classes, yet the objects stay unequal.
     */
    public override fun hashCode(): Int {
      var result = searchTerm?.hashCode() ?: 0
      result = 31 * result + (deeplink?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String {
      return "ActionSearchFromRight(searchTerm=$searchTerm, deeplink=$deeplink)"
    }
  }

  /**
   * Holds only an optional deeplink for action_front_page.
   */
  private class ActionFrontPage(
    private val deeplink: Uri?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_front_page

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The deeplink is the only field. Because Uri is Parcelable, the Bundle always contains
        // the deeplink key, possibly with a null value.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putParcelable("deeplink", this.deeplink as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putSerializable("deeplink", this.deeplink as Serializable?)
        }
        return result
      }

    /**
     * Equality reduces to comparing the single Uri, with null equal to null.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionFrontPage

      if (deeplink != other.deeplink) return false

      return true
    }

    /**
     * With one field, the hash is simply the Uri's hash, or 0 when it is null.
     */
    public override fun hashCode(): Int {
      return deeplink?.hashCode() ?: 0
    }

    public override fun toString(): String {
      return "ActionFrontPage(deeplink=$deeplink)"
    }
  }

  /**
   * Holds an optional channel id and deeplink for action_live.
   */
  private class ActionLive(
    private val selectedChannelId: String?,
    private val deeplink: Uri?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_live

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // A null selectedChannelId is still written as a key, so it is present with a null value.
        result.putString("selectedChannelId", this.selectedChannelId)
        // The deeplink is stored through the Parcelable path, as in the other Uri holders.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putParcelable("deeplink", this.deeplink as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putSerializable("deeplink", this.deeplink as Serializable?)
        }
        return result
      }

    /**
     * Two live requests match only when both the channel id and the deeplink match.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionLive

      if (selectedChannelId != other.selectedChannelId) return false
      if (deeplink != other.deeplink) return false

      return true
    }

    public override fun hashCode(): Int {
      // The channel id "a" with no deeplink gives 3007.
      var result = selectedChannelId?.hashCode() ?: 0
      result = 31 * result + (deeplink?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String {
      return "ActionLive(selectedChannelId=$selectedChannelId, deeplink=$deeplink)"
    }
  }

  /**
   * Holds a title, tracking data and optional page, list, deeplink and media id values for
   * action__page_list.
   */
  private class ActionPageList(
    private val title: TextResource,
    private val pageTrackingData: PageTrackingData,
    private val pageId: String?,
    private val deeplink: Uri?,
    private val listId: String?,
    private val mediaItemIds: Array<String>?
  ) : NavDirections {
    /**
     * The id name uses two underscores and is used here as it stands.
     */
    public override val actionId: Int = R.id.action__page_list

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // title is checked first. If TextResource and PageTrackingData both failed the checks, the
        // exception would name TextResource.
        if (Parcelable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putParcelable("title", this.title as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putSerializable("title", this.title as Serializable)
        } else {
          throw UnsupportedOperationException(TextResource::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        // pageId is written between the two checked objects. Bundle lookups are by key, so the
        // order of writing has no effect on the destination.
        result.putString("pageId", this.pageId)
        // pageTrackingData is non-null, so it follows the same throw-on-neither rule as title.
        if (Parcelable::class.java.isAssignableFrom(PageTrackingData::class.java)) {
          result.putParcelable("pageTrackingData", this.pageTrackingData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PageTrackingData::class.java)) {
          result.putSerializable("pageTrackingData", this.pageTrackingData as Serializable)
        } else {
          throw UnsupportedOperationException(PageTrackingData::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The deeplink is optional and written as a nullable Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putParcelable("deeplink", this.deeplink as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putSerializable("deeplink", this.deeplink as Serializable?)
        }
        result.putString("listId", this.listId)
        // A null mediaItemIds is stored as a key with a null array, not left out.
        result.putStringArray("mediaItemIds", this.mediaItemIds)
        return result
      }

    /**
     * Compares all six fields in declaration order and stops at the first mismatch.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionPageList

      if (title != other.title) return false
      if (pageTrackingData != other.pageTrackingData) return false
      if (pageId != other.pageId) return false
      if (deeplink != other.deeplink) return false
      if (listId != other.listId) return false
      if (mediaItemIds != other.mediaItemIds) return false

      return true
    }

    /**
     * Both required objects are hashed without null checks, and the four optional fields add 0
     * when null.
     */
    public override fun hashCode(): Int {
      var result = title.hashCode()
      result = 31 * result + pageTrackingData.hashCode()
      result = 31 * result + (pageId?.hashCode() ?: 0)
      result = 31 * result + (deeplink?.hashCode() ?: 0)
      result = 31 * result + (listId?.hashCode() ?: 0)
      // contentHashCode hashes the array elements rather than the array reference. For example,
      // arrayOf("x") gives 31 * 1 + 120 = 151.
      result = 31 * result + (mediaItemIds?.contentHashCode() ?: 0)
      return result
    }

    /**
     * contentToString prints the array elements, for example [a, b], and prints null for a missing
     * array.
     */
    public override fun toString(): String {
      return "ActionPageList(title=$title, pageTrackingData=$pageTrackingData, pageId=$pageId, " +
          "deeplink=$deeplink, listId=$listId, mediaItemIds=${mediaItemIds.contentToString()})"
    }
  }

  /**
   * Has the same single-Uri layout as ActionFrontPage but uses the action id
   * action_your_sound_page.
   */
  private class ActionYourSoundPage(
    private val deeplink: Uri?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_your_sound_page

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The deeplink is written under the same key name as in ActionFrontPage.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putParcelable("deeplink", this.deeplink as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putSerializable("deeplink", this.deeplink as Serializable?)
        }
        return result
      }

    /**
     * Never equals an ActionFrontPage with the same deeplink, because the classes differ.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionYourSoundPage

      if (deeplink != other.deeplink) return false

      return true
    }

    public override fun hashCode(): Int {
      // The hash is the Uri's hash, or 0 for a null deeplink.
      return deeplink?.hashCode() ?: 0
    }

    public override fun toString(): String {
      return "ActionYourSoundPage(deeplink=$deeplink)"
    }
  }

  /**
   * Holds one flag for action_queue.
   */
  private class ActionQueue(
    private val showToolbar: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.action_queue

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Primitives need no type check and are written directly.
        result.putBoolean("showToolbar", this.showToolbar)
        return result
      }

    /**
     * Two queue requests are equal exactly when their flags match.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionQueue

      if (showToolbar != other.showToolbar) return false

      return true
    }

    /**
     * The hash is 1231 when showToolbar is true and 1237 when it is false.
     */
    public override fun hashCode(): Int {
      return showToolbar.hashCode()
    }

    public override fun toString(): String {
      return "ActionQueue(showToolbar=$showToolbar)"
    }
  }

  /**
   * Holds an optional series id and title for action_downloads.
   */
  private class ActionDownloads(
    private val seriesId: String?,
    private val seriesTitle: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_downloads

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Both strings are stored even when null. Calling with no arguments therefore yields two
        // null entries.
        result.putString("seriesId", this.seriesId)
        result.putString("seriesTitle", this.seriesTitle)
        return result
      }

    /**
     * Equality needs both strings to match, with null matching only null.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionDownloads

      if (seriesId != other.seriesId) return false
      if (seriesTitle != other.seriesTitle) return false

      return true
    }

    public override fun hashCode(): Int {
      // An id of "a" with no title hashes to 3007.
      var result = seriesId?.hashCode() ?: 0
      result = 31 * result + (seriesTitle?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String {
      return "ActionDownloads(seriesId=$seriesId, seriesTitle=$seriesTitle)"
    }
  }

  /**
   * Holds sixteen values describing one schedule entry for action__epg_detail_dialog. Four of
   * them, channelId, title, startTime and duration, are always given by the factory, and the rest
   * are optional.
   */
  private class ActionEpgDetailDialog(
    private val channelId: String?,
    private val title: String,
    private val startTime: OffsetDateTime,
    private val duration: Duration,
    private val liveEventId: String?,
    private val channelSlug: String?,
    private val episodeId: String?,
    private val learnId: String?,
    private val seriesId: String?,
    private val productionNumber: String?,
    private val categories: Array<String>?,
    private val description: String?,
    private val squareImageId: String?,
    private val presentationUrl: String?,
    private val isEpisodeAvailableOnDemand: Boolean,
    private val isSeriesAvailableOnDemand: Boolean
  ) : NavDirections {
    /**
     * The id name uses two underscores and is used here as it stands.
     */
    public override val actionId: Int = R.id.action__epg_detail_dialog

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        // Keys are written in a different order from the constructor. This is harmless, because a
        // Bundle is read by key.
        val result = Bundle()
        result.putString("liveEventId", this.liveEventId)
        result.putString("channelSlug", this.channelSlug)
        result.putString("channelId", this.channelId)
        result.putString("episodeId", this.episodeId)
        result.putString("learnId", this.learnId)
        result.putString("seriesId", this.seriesId)
        // title is non-null and stored as a plain string.
        result.putString("title", this.title)
        result.putString("productionNumber", this.productionNumber)
        // The categories array, or null, goes in under the key categories.
        result.putStringArray("categories", this.categories)
        result.putString("description", this.description)
        // java.time.OffsetDateTime implements Serializable and not Parcelable, so the else-if
        // branch runs. The throwing else is not reached for this type.
        if (Parcelable::class.java.isAssignableFrom(OffsetDateTime::class.java)) {
          result.putParcelable("startTime", this.startTime as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OffsetDateTime::class.java)) {
          // No cast is needed here, because OffsetDateTime is already Serializable at compile
          // time.
          result.putSerializable("startTime", this.startTime)
        } else {
          throw UnsupportedOperationException(OffsetDateTime::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        // java.time.Duration is also Serializable, so it takes the same branch as startTime.
        if (Parcelable::class.java.isAssignableFrom(Duration::class.java)) {
          result.putParcelable("duration", this.duration as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Duration::class.java)) {
          result.putSerializable("duration", this.duration)
        } else {
          throw UnsupportedOperationException(Duration::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("squareImageId", this.squareImageId)
        result.putString("presentationUrl", this.presentationUrl)
        // Both flags are stored as primitives. The factory's default of true applies only when the
        // caller leaves them out.
        result.putBoolean("isEpisodeAvailableOnDemand", this.isEpisodeAvailableOnDemand)
        result.putBoolean("isSeriesAvailableOnDemand", this.isSeriesAvailableOnDemand)
        return result
      }

    /**
     * Every one of the sixteen fields takes part in the comparison, so two dialogs for the same
     * entry must agree on all of them to be equal.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionEpgDetailDialog

      if (channelId != other.channelId) return false
      if (title != other.title) return false
      if (startTime != other.startTime) return false
      if (duration != other.duration) return false
      if (liveEventId != other.liveEventId) return false
      if (channelSlug != other.channelSlug) return false
      if (episodeId != other.episodeId) return false
      if (learnId != other.learnId) return false
      if (seriesId != other.seriesId) return false
      if (productionNumber != other.productionNumber) return false
      if (categories != other.categories) return false
      if (description != other.description) return false
      if (squareImageId != other.squareImageId) return false
      if (presentationUrl != other.presentationUrl) return false
      if (isEpisodeAvailableOnDemand != other.isEpisodeAvailableOnDemand) return false
      if (isSeriesAvailableOnDemand != other.isSeriesAvailableOnDemand) return false

      return true
    }

    /**
     * With sixteen fields, the repeated multiply by 31 exceeds the Int range. Kotlin Int
     * arithmetic wraps silently, so the hash can be negative and no exception is thrown.
     */
    public override fun hashCode(): Int {
      var result = channelId?.hashCode() ?: 0
      result = 31 * result + title.hashCode()
      result = 31 * result + startTime.hashCode()
      result = 31 * result + duration.hashCode()
      result = 31 * result + (liveEventId?.hashCode() ?: 0)
      result = 31 * result + (channelSlug?.hashCode() ?: 0)
      result = 31 * result + (episodeId?.hashCode() ?: 0)
      result = 31 * result + (learnId?.hashCode() ?: 0)
      result = 31 * result + (seriesId?.hashCode() ?: 0)
      result = 31 * result + (productionNumber?.hashCode() ?: 0)
      // The categories array adds the hash of its elements, or 0 when it is null.
      result = 31 * result + (categories?.contentHashCode() ?: 0)
      result = 31 * result + (description?.hashCode() ?: 0)
      result = 31 * result + (squareImageId?.hashCode() ?: 0)
      result = 31 * result + (presentationUrl?.hashCode() ?: 0)
      result = 31 * result + isEpisodeAvailableOnDemand.hashCode()
      result = 31 * result + isSeriesAvailableOnDemand.hashCode()
      return result
    }

    /**
     * Arrays are printed through contentToString, and everything else through its own toString.
     */
    public override fun toString(): String {
      return "ActionEpgDetailDialog(channelId=$channelId, title=$title, startTime=$startTime, " +
          "duration=$duration, liveEventId=$liveEventId, channelSlug=$channelSlug, " +
          "episodeId=$episodeId, learnId=$learnId, seriesId=$seriesId, " +
          "productionNumber=$productionNumber, categories=${categories.contentToString()}, " +
          "description=$description, squareImageId=$squareImageId, " +
          "presentationUrl=$presentationUrl, " +
          "isEpisodeAvailableOnDemand=$isEpisodeAvailableOnDemand, " +
          "isSeriesAvailableOnDemand=$isSeriesAvailableOnDemand)"
    }
  }

  /**
   * Holds up to seventeen dialog settings for action__dialog2. Most texts are given both as an Int
   * and as a nullable TextResource.
   */
  private class ActionDialog2(
    private val header: Int,
    private val headerResource: TextResource?,
    private val body: Int,
    private val bodyResource: TextResource?,
    private val bodyArgs: Array<String>?,
    private val hint: Int,
    private val prefilledMessageResource: TextResource?,
    private val hintResource: TextResource?,
    private val messageCharLimit: Int,
    private val positive: Int,
    private val positiveResource: TextResource?,
    private val positiveContentDesc: Int,
    private val positiveContentDescriptionResource: TextResource?,
    private val negative: Int,
    private val negativeResource: TextResource?,
    private val cancelable: Boolean,
    private val supportsInput: Boolean
  ) : NavDirections {
    /**
     * The id name uses two underscores and is used here as it stands.
     */
    public override val actionId: Int = R.id.action__dialog2

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The Int form of each text is always written, including the default 0.
        result.putInt("header", this.header)
        // Each of the six TextResource? fields repeats this nullable check with no throwing else.
        // If the type matched neither check, those keys would be missing while their Int partners
        // were still present.
        if (Parcelable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putParcelable("headerResource", this.headerResource as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putSerializable("headerResource", this.headerResource as Serializable?)
        }
        result.putInt("body", this.body)
        if (Parcelable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putParcelable("bodyResource", this.bodyResource as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putSerializable("bodyResource", this.bodyResource as Serializable?)
        }
        // This key is body_args in snake_case, unlike the camelCase property name.
        result.putStringArray("body_args", this.bodyArgs)
        result.putInt("hint", this.hint)
        if (Parcelable::class.java.isAssignableFrom(TextResource::class.java)) {
          // The pre-filled message has no Int form, only this optional TextResource.
          result.putParcelable("prefilledMessageResource",
              this.prefilledMessageResource as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putSerializable("prefilledMessageResource",
              this.prefilledMessageResource as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putParcelable("hintResource", this.hintResource as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putSerializable("hintResource", this.hintResource as Serializable?)
        }
        // The default of -1 from the factory is written as is. The value is not checked here.
        result.putInt("messageCharLimit", this.messageCharLimit)
        result.putInt("positive", this.positive)
        if (Parcelable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putParcelable("positiveResource", this.positiveResource as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putSerializable("positiveResource", this.positiveResource as Serializable?)
        }
        // The Int form uses the key positive_content_desc, while its TextResource partner uses the
        // camelCase key positiveContentDescriptionResource.
        result.putInt("positive_content_desc", this.positiveContentDesc)
        if (Parcelable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putParcelable("positiveContentDescriptionResource",
              this.positiveContentDescriptionResource as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putSerializable("positiveContentDescriptionResource",
              this.positiveContentDescriptionResource as Serializable?)
        }
        result.putInt("negative", this.negative)
        if (Parcelable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putParcelable("negativeResource", this.negativeResource as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putSerializable("negativeResource", this.negativeResource as Serializable?)
        }
        // The two flags go last. cancelable is true and supportsInput is false when the caller
        // leaves them out.
        result.putBoolean("cancelable", this.cancelable)
        result.putBoolean("supportsInput", this.supportsInput)
        return result
      }

    /**
     * Compares all seventeen fields in constructor order, stopping at the first one that differs.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionDialog2

      if (header != other.header) return false
      if (headerResource != other.headerResource) return false
      if (body != other.body) return false
      if (bodyResource != other.bodyResource) return false
      if (bodyArgs != other.bodyArgs) return false
      if (hint != other.hint) return false
      if (prefilledMessageResource != other.prefilledMessageResource) return false
      if (hintResource != other.hintResource) return false
      if (messageCharLimit != other.messageCharLimit) return false
      if (positive != other.positive) return false
      if (positiveResource != other.positiveResource) return false
      if (positiveContentDesc != other.positiveContentDesc) return false
      if (positiveContentDescriptionResource != other.positiveContentDescriptionResource) return false
      if (negative != other.negative) return false
      if (negativeResource != other.negativeResource) return false
      if (cancelable != other.cancelable) return false
      if (supportsInput != other.supportsInput) return false

      return true
    }

    public override fun hashCode(): Int {
      // The header Int seeds the hash directly. As in the schedule dialog, the long fold wraps
      // around the Int range without error.
      var result = header
      result = 31 * result + (headerResource?.hashCode() ?: 0)
      result = 31 * result + body
      result = 31 * result + (bodyResource?.hashCode() ?: 0)
      result = 31 * result + (bodyArgs?.contentHashCode() ?: 0)
      result = 31 * result + hint
      result = 31 * result + (prefilledMessageResource?.hashCode() ?: 0)
      result = 31 * result + (hintResource?.hashCode() ?: 0)
      // With the default messageCharLimit of -1 and every earlier field at 0 or null, the running
      // result becomes -1 at this step.
      result = 31 * result + messageCharLimit
      result = 31 * result + positive
      result = 31 * result + (positiveResource?.hashCode() ?: 0)
      result = 31 * result + positiveContentDesc
      result = 31 * result + (positiveContentDescriptionResource?.hashCode() ?: 0)
      result = 31 * result + negative
      result = 31 * result + (negativeResource?.hashCode() ?: 0)
      result = 31 * result + cancelable.hashCode()
      result = 31 * result + supportsInput.hashCode()
      return result
    }

    /**
     * Prints bodyArgs element by element and every other field through its own toString.
     */
    public override fun toString(): String {
      return "ActionDialog2(header=$header, headerResource=$headerResource, body=$body, " +
          "bodyResource=$bodyResource, bodyArgs=${bodyArgs.contentToString()}, hint=$hint, " +
          "prefilledMessageResource=$prefilledMessageResource, hintResource=$hintResource, " +
          "messageCharLimit=$messageCharLimit, positive=$positive, " +
          "positiveResource=$positiveResource, positiveContentDesc=$positiveContentDesc, " +
          "positiveContentDescriptionResource=$positiveContentDescriptionResource, " +
          "negative=$negative, negativeResource=$negativeResource, cancelable=$cancelable, " +
          "supportsInput=$supportsInput)"
    }
  }

  /**
   * Holds a cancel flag and five optional texts for action__actions_dialog.
   */
  private class ActionActionsDialog(
    private val cancelable: Boolean,
    private val titleText: TextResource?,
    private val messageText: TextResource?,
    private val primaryActionText: TextResource?,
    private val secondaryActionText: TextResource?,
    private val tertiaryActionText: TextResource?
  ) : NavDirections {
    public override val actionId: Int = R.id.action__actions_dialog

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // cancelable is the only primitive and is written first.
        result.putBoolean("cancelable", this.cancelable)
        // Each of the five texts repeats the same nullable check. A null text is stored as a null
        // value under its own key.
        if (Parcelable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putParcelable("titleText", this.titleText as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putSerializable("titleText", this.titleText as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putParcelable("messageText", this.messageText as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putSerializable("messageText", this.messageText as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putParcelable("primaryActionText", this.primaryActionText as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putSerializable("primaryActionText", this.primaryActionText as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putParcelable("secondaryActionText", this.secondaryActionText as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putSerializable("secondaryActionText", this.secondaryActionText as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putParcelable("tertiaryActionText", this.tertiaryActionText as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TextResource::class.java)) {
          result.putSerializable("tertiaryActionText", this.tertiaryActionText as Serializable?)
        }
        return result
      }

    /**
     * Two action dialogs match when the flag and all five texts match. Texts are compared with
     * TextResource's equals.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionActionsDialog

      if (cancelable != other.cancelable) return false
      if (titleText != other.titleText) return false
      if (messageText != other.messageText) return false
      if (primaryActionText != other.primaryActionText) return false
      if (secondaryActionText != other.secondaryActionText) return false
      if (tertiaryActionText != other.tertiaryActionText) return false

      return true
    }

    public override fun hashCode(): Int {
      // Starts from the Boolean hash, 1231 or 1237. With all texts null, true gives 1231
      // multiplied by 31 five times.
      var result = cancelable.hashCode()
      result = 31 * result + (titleText?.hashCode() ?: 0)
      result = 31 * result + (messageText?.hashCode() ?: 0)
      result = 31 * result + (primaryActionText?.hashCode() ?: 0)
      result = 31 * result + (secondaryActionText?.hashCode() ?: 0)
      result = 31 * result + (tertiaryActionText?.hashCode() ?: 0)
      return result
    }

    /**
     * Prints each text field by name.
     */
    public override fun toString(): String {
      return "ActionActionsDialog(cancelable=$cancelable, titleText=$titleText, " +
          "messageText=$messageText, primaryActionText=$primaryActionText, " +
          "secondaryActionText=$secondaryActionText, tertiaryActionText=$tertiaryActionText)"
    }
  }

  /**
   * Holds one Int for action__settings.
   */
  private class ActionSettings(
    private val childDestinationId: Int
  ) : NavDirections {
    public override val actionId: Int = R.id.action__settings

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The Int is written without a check, so 0 or any other value reaches the destination as
        // given.
        result.putInt("childDestinationId", this.childDestinationId)
        return result
      }

    /**
     * Equality is a plain Int comparison.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionSettings

      if (childDestinationId != other.childDestinationId) return false

      return true
    }

    public override fun hashCode(): Int {
      // The hash is the Int itself, so for example 7 hashes to 7.
      return childDestinationId
    }

    public override fun toString(): String {
      return "ActionSettings(childDestinationId=$childDestinationId)"
    }
  }

  /**
   * Holds a theme, an optional parent channel, a district flag and an optional selected channel
   * for show_channel_chooser.
   */
  private class ShowChannelChooser(
    private val theme: Int,
    private val parentChannel: String?,
    private val showDistricts: Boolean,
    private val selectedChannelId: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.show_channel_chooser

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The theme is stored as an Int. When the caller gives none, it is the value of R.id.none.
        result.putInt("theme", this.theme)
        result.putString("parentChannel", this.parentChannel)
        // showDistricts defaults to true in the factory and is written as a primitive.
        result.putBoolean("showDistricts", this.showDistricts)
        result.putString("selectedChannelId", this.selectedChannelId)
        return result
      }

    /**
     * Requires the theme, both strings and the flag to match.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ShowChannelChooser

      if (theme != other.theme) return false
      if (parentChannel != other.parentChannel) return false
      if (showDistricts != other.showDistricts) return false
      if (selectedChannelId != other.selectedChannelId) return false

      return true
    }

    public override fun hashCode(): Int {
      // The theme Int seeds the hash. A theme of 1 with nulls and showDistricts true gives 31,
      // then 961 + 1231 = 2192, then 67952.
      var result = theme
      result = 31 * result + (parentChannel?.hashCode() ?: 0)
      result = 31 * result + showDistricts.hashCode()
      result = 31 * result + (selectedChannelId?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String {
      return "ShowChannelChooser(theme=$theme, parentChannel=$parentChannel, " +
          "showDistricts=$showDistricts, selectedChannelId=$selectedChannelId)"
    }
  }

  /**
   * Holds the player tab for show_player.
   */
  private class ShowPlayer(
    private val currentTab: Tab
  ) : NavDirections {
    public override val actionId: Int = R.id.show_player

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // currentTab is non-null, yet there is no throwing else here. If Tab were neither
        // Parcelable nor Serializable, the Bundle would come back empty instead of failing.
        if (Parcelable::class.java.isAssignableFrom(Tab::class.java)) {
          result.putParcelable("currentTab", this.currentTab as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Tab::class.java)) {
          result.putSerializable("currentTab", this.currentTab as Serializable)
        }
        return result
      }

    /**
     * Equality depends only on the tab value.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ShowPlayer

      if (currentTab != other.currentTab) return false

      return true
    }

    public override fun hashCode(): Int {
      // The hash is the tab's own hashCode.
      return currentTab.hashCode()
    }

    public override fun toString(): String {
      // Prints the tab through its toString.
      return "ShowPlayer(currentTab=$currentTab)"
    }
  }
}
