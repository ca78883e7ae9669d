/*
 * Shows a mini player bar for the current radio stream and drives it from reactive signals. Once
 * onResume runs, each new stream-info signal rebuilds the bar's content: it picks a layout, sets
 * titles, the logo and the casting indicator, and subscribes to playhead, Chromecast and Bluetooth
 * signals for that layout. latestPlaybackMetaData is shared state: the click handlers and
 * togglePlayback read it, and positionUpdated keeps its playhead current. onPause cancels every
 * subscription, and translatePlayer slides the whole bar on or off screen.
 */
package dk.dr.radio.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import coil.request.ImageRequest

import dk.dr.radio.R
import dk.dr.radio.api.ApiManager
import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.databinding.PlayerMiniBinding
import dk.dr.radio.io.player.IOPlayButton
import dk.dr.radio.io.player.PlayerController
import dk.dr.radio.io.player.playerImplementation.chromecast.ChromecastManager
import dk.dr.radio.io.signals.ChromecastConnectionSignal
import dk.dr.radio.io.signals.NavigationControlSignal
import dk.dr.radio.io.signals.PlayerControl
import dk.dr.radio.io.signals.PlayheadPositionSignal
import dk.dr.radio.io.signals.PlayingStreamInfoSignal
import dk.dr.radio.io.tracking.TrackerSignal
import dk.dr.radio.io.ui.IOMiniPlayerController
import dk.dr.radio.io.util.ImageHelper
import dk.dr.radio.player.chromecast.ChromeCastDeviceIndicator
import dk.dr.radio.player.signals.BluetoothHeadsetSignal
import dk.dr.radio.player.signals.BluetoothStatus

import java.io.File

import kotlin.math.roundToInt

import kotlinx.coroutines.flow.MutableStateFlow

import no.renrolor.radio.apiService.model.player.PlayerMetaData

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1

import timber.log.Timber

/**
 * Listens to signals while resumed between onResume and onPause, and exposes translatePlayer for
 * showing and hiding the bar.
 */
class MiniPlayerController(internal val viewBinding: PlayerMiniBinding) : IOMiniPlayerController, KoinComponent {

  private var logoSubscription: rx.Subscription? = null
  private val playerFontManager: PlayerFontManager by inject()
  private val chromecastManager: ChromecastManager by inject()
  private val chromeCastDeviceIndicator: ChromeCastDeviceIndicator by inject()

  /**
   * Starts as an already-unsubscribed placeholder, so the subscribe and clear methods can call
   * unsubscribe without a null check.
   */
  private var playerStateSubscription: rx.Subscription = rx.subscriptions.Subscriptions.unsubscribed()
  private var playingStreamInfoSubscription: rx.Subscription = rx.subscriptions.Subscriptions.unsubscribed()

  private var navigationSubscription : rx.Subscription? = null
  /**
   * Null until the first stream-info signal arrives. While it is null, play, pause-tracking and
   * open-fullscreen clicks do nothing beyond logging.
   */
  private var latestPlaybackMetaData: PlayerMetaData? = null
  /**
   * These subscriptions update views of the currently inflated layout. They are dropped on each
   * new stream-info signal and in onPause.
   */
  private val playingItemDetailsSubscriptions = mutableListOf<rx.Subscription>()

  /**
   * Becomes true when a translation animation ends at exactly 0 (fully shown) and false after any
   * other end position.
   */
  val miniPlayerHeight = MutableStateFlow(value = false)

  init {
    viewBinding.playerMiniPlayButton.setContentDescription(IOPlayButton.State.PLAYING, viewBinding.root.context.getString(R.string.accessibility_pause_button))
    // The listener for the PLAYING state acts as a pause button. Pause tracking with the channel
    // or program id only happens when metadata is known.
    viewBinding.playerMiniPlayButton.setOnClickListener(IOPlayButton.State.PLAYING
    ) { _ ->
      if (chromecastManager.isChromecastConnected(viewBinding.root.context)) {
        TrackerSignal.trackAction("*", "Chromecast-persistent-controls-play", "Pause")
      }
      Timber.d("pause playback")
      togglePlayback(viewBinding.root.context)
      latestPlaybackMetaData?.let {
        TrackerSignal.trackAction("Mini-player", "Pause-click", it.channelOrProgramId)
      }
    }
    viewBinding.playerMiniPlayButton.setContentDescription(IOPlayButton.State.STOPPED, viewBinding.root.context.getString(R.string.accessibility_play_button))
    // In the STOPPED state a click does nothing at all until a stream-info signal has supplied
    // metadata.
    viewBinding.playerMiniPlayButton.setOnClickListener(IOPlayButton.State.STOPPED) { _ ->
      val metadata = latestPlaybackMetaData
      metadata?.let {
        if (chromecastManager.isChromecastConnected(viewBinding.root.context)) {
          TrackerSignal.trackAction("*", "Chromecast-persistent-controls-play", "Play")
        }
        Timber.d("play selected!")
        togglePlayback(viewBinding.root.context)
        TrackerSignal.trackAction("Mini-player", "Play-click", latestPlaybackMetaData!!.channelOrProgramId)
      }
    }

    viewBinding.playerMiniPlayButton.setClickArea(viewBinding.playerMiniPlaybuttonContainer)

    // Opens the fullscreen player only after metadata exists, so a tap on an empty bar is ignored.
    viewBinding.root.setOnClickListener {
      latestPlaybackMetaData?.let {
        TrackerSignal.trackAction("Mini-player", "Open-fullscreen", it.channelOrProgramId)
        NavigationControlSignal.showFullscreenPlayer()
      }
    }

    // The bar starts hidden: a null position resolves to the screen height, which moves it fully
    // below the visible area.
    translatePlayer(knownPosition = null, false)

  }

  private fun loadProgramImage(
    imageUrl: String,
    programImage: ImageView
  ) {

    // File URLs are decoded directly from disk. Any other URL goes through the shared image
    // loader, and nothing loads if that loader is null.
    if (URLUtil.isFileUrl(imageUrl)) {
      loadProgramImageFromFileUrl(fileUrl = imageUrl, programImage)
    } else {
      clearLogoSubscription()
      ApiManager.getImageLoader()
        ?.enqueue(
          ImageRequest.Builder(programImage.context)
            .data(imageUrl)
            .target(programImage)
            .build()
        )
    }

  }


  /**
   * Builds one toggle command from the stored metadata. Channels are addressed by channel id;
   * programs by program id plus a start position.
   */
  private fun togglePlayback(context: Context) {
    val metadata = latestPlaybackMetaData
    if (metadata == null) {
      Timber.e("Unable to toggle playback, latestMetadata is null")
    } else {
      val pci = PlayerControl.toggle().apply {
        if (metadata.isChannel) {
          channelId(metadata.channelOrProgramId)
        } else {
          programId(metadata.channelOrProgramId)
          // Within the last five seconds the stored playhead is not used as start position
          if (metadata.duration.toStandardSeconds().seconds < metadata.playhead + 5) {
            overrideHistoryStart(true)
          } else {
            // Example: duration 600 s and playhead 590.7 → 600 < 595.7 is false, so playback
            // starts at 590 (toInt truncates). With playhead 596, 600 < 601 triggers
            // overrideHistoryStart instead.
            startPositionInSeconds(metadata.playhead.toInt())
          }
        }
        // The same command also asks to hide the fullscreen player.
        hideFullscreenPlayer()
      }
      pci.engage(context)
    }
  }

  private fun setSemiBoldTypeface(subtitle: TextView) {
    subtitle.typeface = playerFontManager.getSemiBoldAppFont()
  }

  private fun setRegularTypeface(title: TextView) {
    title.typeface = playerFontManager.getRegularAppFont()
  }

  /**
   * Both subscribe methods cancel their earlier subscription first, so repeated onResume calls do
   * not stack listeners.
   */
  override  fun onResume() {
    Timber.tag("MiniPlayer").d("onResume")
    subscribeToPlayingStreamInfo()
    subscribeToPlayerState()
  }

  internal fun subscribeToPlayingStreamInfo() {
    playingStreamInfoSubscription.unsubscribe()
    // Only the newest signal is kept if the main thread lags. Signals whose hashCodeIgnorePlaying
    // equals the previous one are dropped, so the layout is not rebuilt for them.
    playingStreamInfoSubscription = PlayingStreamInfoSignal
      .observe()
      .onBackpressureLatest()
      .distinctUntilChanged(Func1 { it.hashCodeIgnorePlaying() })
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ updatePlayerWithInfoFromSignal(it) }) { t -> logError(t) }
  }

  private fun logError(t: Throwable) {
    Timber.e(t)
  }

  private fun subscribeToPlayerState() {
    playerStateSubscription.unsubscribe()
    // PlayerController owns the play button's state changes from here on.
    playerStateSubscription = PlayerController.subscribeToPlayerState(viewBinding.playerMiniPlayButton)
  }

  /**
   * Live streams fade the progress bar out. On-demand items copy the playhead into
   * latestPlaybackMetaData, so togglePlayback resumes from the current position, and then update
   * the bar.
   */
  private fun positionUpdated(signal: PlayheadPositionSignal) {
    val isLiveStream = signal.isLiveStream

    if (isLiveStream) {
      // The animation starts only from a fully opaque or fully transparent bar, so repeated
      // position ticks during a fade do not restart it.
      if (viewBinding.progressMiniPlayer.alpha == 1f) {
        viewBinding.progressMiniPlayer.animate().run {
          setDuration(1000L)
          alpha(0f)
          start()
        }
      }
    } else {

      latestPlaybackMetaData?.let {
        latestPlaybackMetaData = PlayerMetaData.Builder(it).playhead(signal.playhead).build()
      }

      if(viewBinding.progressMiniPlayer.alpha == 0f){
        viewBinding.progressMiniPlayer.animate().run {
          setDuration(1000L)
          alpha(1f)
          start()
        }
      }

      // Progress is a percentage. Example: totalDuration 1800 and playhead 450 → 100/1800*450 =
      // 25.
      viewBinding.progressMiniPlayer.setProgress( (100f / signal.totalDuration * signal.playhead).roundToInt() )

    }
  }

  /**
   * Cancels everything the bar listens to. Nothing updates again until onResume.
   */
  override fun onPause() {
    clearPlayerStateSubscriptions()
    clearLogoSubscription()
    clearNavigationSubscription()
    clearPlayingItemDetailsSubscriptions()
  }

  private fun clearLogoSubscription() {
    logoSubscription?.apply {
      if (!isUnsubscribed) unsubscribe()
    }
    logoSubscription = null
  }

  private fun clearNavigationSubscription() {
    navigationSubscription?.apply {
      if (!isUnsubscribed) unsubscribe()
    }
    navigationSubscription = null
  }

  internal fun clearPlayerStateSubscriptions() {
    playerStateSubscription.unsubscribe()
    playingStreamInfoSubscription.unsubscribe()
  }

  private fun clearPlayingItemDetailsSubscriptions() {
    playingItemDetailsSubscriptions.forEach { subscription ->
      subscription.unsubscribe()
    }
    playingItemDetailsSubscriptions.clear()
  }

  private fun onLogoLoadError(t: Throwable) {
    Timber.d(t, "Failed to load image")
    clearLogoSubscription()
  }

  override fun translatePlayer(knownPosition: Float?, openFullscreenPlayerOnComplete: Boolean) {

    // Example: knownPosition null on a 2000-pixel-high display → the bar moves 2000 px down, off
    // screen. A known position of 0 shows it fully.
    val translationY = knownPosition ?: (viewBinding.root.resources.displayMetrics.heightPixels).toFloat()

    val animator = ObjectAnimator.ofFloat(viewBinding.root, View.TRANSLATION_Y, translationY).setDuration(
      SHOW_HIDE_ANIM_DURATION.toLong()
    )

    Timber.d("translate player to $translationY")

    animator.interpolator = QuintOut()
    animator.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        // The listener removes itself so each animation reports its end only once.
        animator.removeListener(this)
        miniPlayerHeight.value = translationY == 0f
        // Any position above 0 counts as hidden: accessibility is turned off and the hide is
        // announced with the fullscreen flag. A position of 0 or below re-enables accessibility.
        if(translationY > 0) {
          viewBinding.root.disableAccessibility()
          NavigationControlSignal.miniplayerHidden(openFullscreenPlayerOnComplete)
        }else{
          viewBinding.root.enableAccessibility()
        }
      }
    })

    animator.start()
  }

  /**
   * Chromecast takes precedence over a Bluetooth headset. INVISIBLE keeps the indicator's space in
   * the layout, so the titles do not shift.
   */
  private fun setVisibilityOfCastingIndicator(castingIndicator: ImageView){
    if (chromecastManager.isChromecastConnected(viewBinding.root.context)) {
      castingIndicator.setImageResource(R.drawable.player_ic_chromecast_inactive)
      castingIndicator.setColorFilter(ContextCompat.getColor(viewBinding.root.context, R.color.casting_active_color), PorterDuff.Mode.SRC_IN)
      castingIndicator.visibility = View.VISIBLE
    } else if (BluetoothStatus.bluetoothHeadsetConnected) {
      castingIndicator.setImageResource(R.drawable.player_ic_bluetooth)
      castingIndicator.setColorFilter(ContextCompat.getColor(viewBinding.root.context, R.color.casting_active_color), PorterDuff.Mode.SRC_IN)
      castingIndicator.visibility = View.VISIBLE
    } else {
      castingIndicator.visibility = View.INVISIBLE
    }
  }

  private fun updatePlayerWithInfoFromSignal(streamInfoSignal: dk.dr.radio.io.signals.PlayingStreamInfoSignal) {
    Timber.d("streamSignal " + streamInfoSignal.isPlaying + " " + streamInfoSignal.playerMetaData.playhead)

    // inflate below attaches the new layout to this container, so the old one must be removed
    // first to avoid stacking layouts.
    viewBinding.playerMiniContainer.removeAllViews()

    clearPlayingItemDetailsSubscriptions()

    // Only the first signal after construction sets progress directly. Later progress comes from
    // positionUpdated.
    val setInitialProgress = latestPlaybackMetaData == null
    latestPlaybackMetaData = streamInfoSignal.playerMetaData

    latestPlaybackMetaData?.let { playbackSignal ->
      val channelInfo =
        if (playbackSignal.isChannel) ChannelInfo.get(
          playbackSignal.channelOrProgramId,
          playbackSignal.channelModel?.parentChannelId, playbackSignal.channelModel?.title, playbackSignal.channelModel?.isFlow ?: true
        ) else null

      // Channels use a big-logo or normal channel layout depending on ChannelInfo; everything else
      // uses the on-demand layout.
      val layoutId = if (playbackSignal.isChannel)
        if (channelInfo?.hasBigLogo == true) R.layout.player_mini_channel_big else R.layout.player_mini_channel
      else R.layout.player_mini_ondemand

      val miniPlayerView = LayoutInflater.from(viewBinding.root.context).inflate(
        layoutId,
        viewBinding.playerMiniContainer
      )
      val castIndicator = miniPlayerView.findViewById<ImageView>(R.id.player_mini_casting_indicator)
      setVisibilityOfCastingIndicator(castIndicator)
      setPlayingTitles(streamInfoSignal, miniPlayerView)

      val logoImage = miniPlayerView.findViewById<ImageView>(R.id.player_mini_logo)
      // Fallback size while the logo view has not been laid out yet
      val imageWidth = if(logoImage.width==0) 34 else logoImage.width
      val imageHeight = if(logoImage.height==0) 34 else logoImage.height

      // Channels show a bundled logo resource. Other items try, in order, a 1:1 URI built from
      // image assets, then a width-based URL from imagesWithRatio, then the plain imageUrl. If all
      // fail, the layout's default image stays.
      when {
        playbackSignal.isChannel -> {
          channelInfo?.let {
            logoImage.setImageResource(channelInfo.logo)
          }
        }

        playbackSignal.hasImage()-> {
          val imageUrl = playbackSignal.images.map { dto ->
            ImageAsset(
              id = dto.id,
              target_ratio_dictionary = dto.target,
              ratios = dto.ratio,
              formats = dto.format
            )
          }.let {
            ApiManager.buildImageUri(
              images = it,
              width = imageWidth,
              height = imageHeight,
              "1:1"
            )
          }

          if(imageUrl != null) {
            loadProgramImage(imageUrl, logoImage)
          } else {
            ImageHelper.getImageUrlWithWidth(imageWidth, imageHeight, playbackSignal.imagesWithRatio)?.let {
              loadProgramImage(it, logoImage)
            } ?: run {
              if (!playbackSignal.imageUrl.isNullOrEmpty()) {
                loadProgramImage(playbackSignal.imageUrl!!, logoImage)
              }
            }
          }

        }

      }

      // These subscriptions capture castIndicator from this layout. They are cleared on the next
      // rebuild so they never touch removed views.
      playingItemDetailsSubscriptions += ChromecastConnectionSignal
        .observe()
        .onBackpressureLatest()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ setVisibilityOfCastingIndicator(castIndicator) }) { t -> logError(t) }

      playingItemDetailsSubscriptions += PlayheadPositionSignal
        .observe()
        .onBackpressureLatest()
        .observeOn(AndroidSchedulers.mainThread())
        .distinctUntilChanged()
        .subscribe({ positionUpdated(it) }) { t -> logError(t) }

      playingItemDetailsSubscriptions += BluetoothHeadsetSignal
        .observe()
        .onBackpressureLatest()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ setVisibilityOfCastingIndicator(castIndicator) }) { t -> logError(t) }

      // Example: duration 3600 s and playhead 900 → 100/3600*900 = 25. Here toInt truncates, while
      // positionUpdated rounds.
      if (setInitialProgress && !playbackSignal.isChannel) {
        viewBinding.progressMiniPlayer.progress = (100f / playbackSignal.duration.toStandardSeconds().seconds * playbackSignal.playhead).toInt()
      }
    }
  }

  /**
   * For channels the views are swapped: the metadata title goes into the subtitle view and the
   * subtitle into the title view. Text is only reassigned when it differs.
   */
  private fun setPlayingTitles(
    streamInfoSignal: dk.dr.radio.io.signals.PlayingStreamInfoSignal,
    miniPlayerView: View
  ) {
    Timber.d("\uD83E\uDDA0 setPlayingTitles ${streamInfoSignal.playerMetaData.title}")
    val playbackSignal = streamInfoSignal.playerMetaData
    val subtitle = miniPlayerView.findViewById<TextView>(R.id.player_mini_subtitle)
    val title = miniPlayerView.findViewById<TextView>(R.id.player_mini_title)
    setSemiBoldTypeface(subtitle)
    setRegularTypeface(title)
    if (playbackSignal.isChannel) {
      if (subtitle.text != playbackSignal.title) {
        subtitle.text = playbackSignal.title
      }
      if (title.text != playbackSignal.subtitle) {
        title.text = playbackSignal.subtitle
      }
    } else {
      if (subtitle.text != playbackSignal.subtitle) {
        subtitle.text = playbackSignal.subtitle
      }
      if (title.text != playbackSignal.title) {
        title.text = playbackSignal.title
      }
    }

    // Selecting the TextViews lets a marquee ellipsize scroll, if the layout sets one.
    subtitle.isSelected = true
    title.isSelected = true
  }

  /**
   * Only the path part of the file URL is used. A missing file leaves the image unchanged. A file
   * BitmapFactory cannot decode yields null, which clears the image.
   */
  private fun loadProgramImageFromFileUrl(fileUrl: String, programImage: ImageView) {

    val filePath = Uri.parse(fileUrl).path!!

    val f = File(filePath)
    if (f.exists()) {
      val d = BitmapFactory.decodeFile(f.absolutePath)
      programImage.setImageBitmap(d)
    }

  }

  companion object {
    /**
     * Length of the show/hide translation animation in milliseconds.
     */
    val SHOW_HIDE_ANIM_DURATION = 450
  }
}
