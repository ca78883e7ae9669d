/*
 * Downloads podcast episodes through Android's system DownloadManager and keeps the DAO's episode
 * rows and pending-download rows in step with it. A request first writes the episode and its index
 * points, saves a square cover image as a PNG, and then enqueues the audio. The enqueue also
 * stores a PendingDownloadEntry that links the episode id to the DownloadManager id. From then on,
 * FileCallback events from a FileObserver on the external podcasts directory, a completion
 * broadcast receiver and checkDownloads query DownloadManager by file name or by id. They publish
 * (episodeId, percent) pairs on progressFlow and move finished files into internal storage.
 * Failures show an error dialog and remove both the files and the rows of the episode.
 */
package dk.dr.radio.core.managers.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileObserver
import android.os.StatFs

import coil.ImageLoader
import coil.request.ImageRequest

import dk.dr.radio.R
import dk.dr.radio.api.ApiManager
import dk.dr.radio.core.managers.DRDialogContent
import dk.dr.radio.core.managers.DialogManager
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.io.download.FileCallback
import dk.dr.radio.io.download.LocalStreamsFileObserver
import dk.dr.radio.io.download.LocalStreamsFileObserverLegacy
import dk.dr.radio.io.storage.DownloadDB
import dk.dr.radio.io.storage.DownloadDao
import dk.dr.radio.io.storage.DownloadedEpisodeEntry
import dk.dr.radio.io.storage.DownloadedEpisodeIndexPointEntry
import dk.dr.radio.io.storage.PendingDownloadEntry
import dk.dr.radio.repository.episode.EpisodeModel

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLDecoder
import java.nio.channels.FileChannel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import timber.log.Timber

/**
 * Responsible for managing file downloads
 */
class DRDownloadManager(val context: Context, database: DownloadDB,
                        private val prefs: DRPrefs, val dialogManager: DialogManager) :
  CoroutineScope, FileCallback {
  var downloadDao = database.downloadDao
  private val job: CompletableJob = Job()
  override val coroutineContext: CoroutineContext
    get() = Dispatchers.Main + job
  /**
   * Used as both the width and the height of the requested cover, so a 1080-pixel-wide screen asks
   * for a 1080x1080 image.
   */
  val screenWidth = context.resources.displayMetrics.widthPixels
  /**
   * Holds the last (episodeId, percent) pair; -1 means not downloaded or unknown, 100 means
   * complete, and the initial "" id means no episode yet.
   */
  private val _progressFlow = MutableStateFlow("" to -1)
  val progressFlow: StateFlow<Pair<String, Int>>
    get() = _progressFlow

  /**
   * Kept in a field because a FileObserver that is garbage collected stops delivering events.
   */
  private var fileObserver: FileObserver? = null


  /**
   * Acts only on failed downloads; successful completions are handled by checkDownloads when
   * onFileDownloaded fires or when a recheck runs.
   */
  private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      // A missing extra gives -1, which matches no row, so it is treated as a failure below.
      val referenceId: Long = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
      val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
      val query: DownloadManager.Query = DownloadManager.Query().setFilterById(referenceId)
      val cursor: Cursor = downloadManager.query(query)
      // A download that no longer exists in DownloadManager, for example after remove(), also
      // counts as failed and triggers checkDownloads.
      val status = if (cursor.moveToFirst()) {
        val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
        val status = cursor.getInt(columnIndex)
        cursor.close()
        status
      } else {
        cursor.close()
        DownloadManager.STATUS_FAILED
      }
      if (status == DownloadManager.STATUS_FAILED) {
        // Handle failed download here
        launch {
          // Starts on the Main-based scope; checkDownloads switches to IO itself.
          checkDownloads()
        }
      }
    }
  }

  init {
    // getExternalFilesDir returns null when shared storage is unavailable; no observer is then
    // started, and progress comes only from checkDownloads and getDownloadPercentageForEpisode.
    val filePath: File? = context.getExternalFilesDir(Environment.DIRECTORY_PODCASTS)
    if( filePath != null ){
      // If the Android version is above or equal to 29 use the newer FileObserver
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
        val fileOut:File = filePath.getAbsoluteFile()
        fileObserver = LocalStreamsFileObserver(fileOut, this)
      } else {
        val fileOut:String = filePath.getAbsolutePath()
        fileObserver = LocalStreamsFileObserverLegacy(fileOut, this)
      }
      fileObserver?.startWatching()
    }

    // Registered on the application context, so the receiver is not bound to any activity's
    // lifetime.
    initReceiver()
  }

  private fun initReceiver() {
    val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)

    context.applicationContext.registerReceiver(downloadReceiver, intentFilter)
  }

  /**
   * Returns true once the work has been handed to startDownloadOfEpisode, and false with an error
   * dialog otherwise. createEntryIfNoneExits returns true on every path, so in effect
   * isDownloadable alone decides.
   */
  suspend fun requestDownloadOfEpisode(episodeModel: EpisodeModel): Boolean {
    Timber.d("equestDownloadOfEpisode ${episodeModel.episodeId}")
    if (episodeModel.isDownloadable && createEntryIfNoneExits(episodeModel)) {
      startDownloadOfEpisode(episodeModel)
      return true
    } else {
      dialogManager.submitDialog(
        DRDialogContent(R.string.error_title_something_went_wrong,
          R.string.error_fullscreen_body,
          R.string.error_pos_btn_text
        ))
    }
    return false
  }

  /**
   * Index points are inserted on every call. The episode row is inserted only when no row exists
   * with this id, so repeated requests keep a single episode row. A missing trackId becomes "" and
   * a missing offset becomes 0.
   */
  private suspend fun createEntryIfNoneExits(episodeModel: EpisodeModel): Boolean {
    return withContext(Dispatchers.IO) {
      if(episodeModel.indexPoints != null) {
        // A null items list leaves indexPointList null, and nothing is inserted.
        val indexPointList = episodeModel.indexPoints.items?.map {
          DownloadedEpisodeIndexPointEntry(
            episodeUrn = episodeModel.episodeId,
            trackId = it.trackId ?: "",
            title = it.title,
            offsetMilliseconds = it.offsetMilliseconds ?: 0L
          )
        }
        if(indexPointList != null) {
          downloadDao.insertIndexPoints(indexPointList)
        }
      }
      val listOfDownloadsForEpisode = downloadDao.getDownloadsWithUrn(episodeModel.episodeId)
      if (listOfDownloadsForEpisode.isEmpty()) {
        val downloadEntry = DownloadedEpisodeEntry(episodeId = episodeModel.episodeId,
          learnId = episodeModel.learnId,
          seriesId = episodeModel.seriesId ?: "",
          title = episodeModel.title,
          subTitle = "",
          seriesTitle = episodeModel.seriesTitle ?: "",
          duration = episodeModel.durationInSeconds,
          description = episodeModel.longDescription ?: "",
          episodeDate = episodeModel.startTime ?: "")
        downloadDao.insert(downloadEntry)
      }
      return@withContext true
    }
  }

  /**
   * Depends on the row written by createEntryIfNoneExits and returns silently when the episode has
   * no download asset or no row exists.
   */
  private suspend fun startDownloadOfEpisode(episodeModel: EpisodeModel) {
    withContext(Dispatchers.IO) {
      if (episodeModel.downloadAsset == null) {
        return@withContext
      }
      val downloadEntry =
        downloadDao.getDownloadsWithUrn(episodeModel.episodeId).firstOrNull()
            ?: return@withContext
      Timber.d("startDownloadOfEpisode start download of images")
      // Used only to decide whether to log the error below.
      var hadRoomForImage = false
      val imageUrl = ApiManager.buildImageUri(episodeModel.imageAssets, screenWidth, screenWidth, "1:1")
      imageUrl?.let {
        val fileImage = downloadImage(imageUrl)
        fileImage?.let {
          storeImage(episodeModel.episodeId, fileImage)?.let {
            hadRoomForImage = true
            // The same local PNG is stored as both the episode image and the series image, as a
            // file: URI string.
            downloadEntry.imageUri = it.toURI().toString()
            downloadEntry.seriesImageUri = it.toURI().toString()
          }
        }
      }

      if (!hadRoomForImage) {
        Timber.e("No image to download or no room")
      }

      downloadEntry.seriesTitle = episodeModel.seriesTitle ?: ""
      // Persists the image URIs and the series title before the audio is enqueued, so later
      // callbacks update a complete row.
      downloadDao.update(downloadEntry)
      Timber.d("startDownloadOfEpisode START DOWNLOAD OF FILE!")
      // The target file is named by the bare episode id in the external podcasts directory.
      // getDataFromDownloadManager later matches DownloadManager rows by checking that the decoded
      // local URI ends with this name.
      startDownloadManager(
        episodeModel.episodeId,
        episodeModel.downloadAsset.url,
        episodeModel.title,
        "Downloader episode",
        File(context.getExternalFilesDir(Environment.DIRECTORY_PODCASTS), episodeModel.episodeId)
      )
    }
  }

  /**
   * Loads through Coil, using ApiManager's shared loader when present and a new ImageLoader
   * otherwise. Returns null when the result has no drawable or the drawable is not a
   * BitmapDrawable. Only IllegalStateException is caught; other exceptions reach the caller.
   */
  suspend fun downloadImage(imageUrl: String): Bitmap? {
    try {
      val imageLoader = ApiManager.imageLoader ?: ImageLoader(context)
      val request = ImageRequest.Builder(context)
        .data(imageUrl)
        .allowRgb565(true)
        .allowHardware(true)
        .build()
      // execute suspends until the request finishes; an error result usually carries no drawable,
      // which makes this method return null.
      val result = imageLoader.execute(request)
      try {
        val drawable = result.drawable ?: return null
        if (drawable is BitmapDrawable) {
          return drawable.bitmap
        }
      } catch (e: IllegalStateException) {
        Timber.e("downloadImage $e")
      }

    } catch (e: IllegalStateException) {
      Timber.e("downloadImage $e")
    }
    return null
  }

  /**
   * Must run off the main thread, because getFileSizeFromUrl makes a blocking network connection.
   * startDownloadOfEpisode calls it on IO.
   */
  fun startDownloadManager(episodeId: String, urlString: String, title: String,
                           description: String, file: File) {
    // Only the parent directory is created here; DownloadManager writes the file itself.
    if (!file.exists()) {
      Timber.d("💔 downloadFileFromUrl file dos not exist")
      file.parentFile?.mkdirs()
    }

    val downloadRequest = DownloadManager.Request(Uri.parse(urlString))
    downloadRequest.setTitle(title)
    downloadRequest.setDescription(description)
    val fileUri = Uri.fromFile(file)
    downloadRequest.setDestinationUri(fileUri)

    val allowOverMetered = prefs.allowDownloadOverMetered
    val allowOverMobile  = prefs.allowDownloadWhenRoaming
    // Metered permission comes from allowDownloadOverMetered and roaming permission from
    // allowDownloadWhenRoaming.
    downloadRequest.setAllowedOverMetered(allowOverMetered)
    downloadRequest.setAllowedOverRoaming(allowOverMobile)

    // Set the notification visibility as visible
    downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    // The returned id is the only link between the system download and this app's rows; every
    // later lookup by id depends on the PendingDownloadEntry written next.
    val downloadId = downloadManager.enqueue(downloadRequest)
    // The expected size comes from a separate connection to the same URL and is 0 when that
    // connection throws.
    downloadDao.insert(PendingDownloadEntry(episodeId, downloadId, getFileSizeFromUrl(urlString)))
    Timber.d("startDownloadManager $downloadId")
  }

  /**
   * Writes the bitmap as "<fileName>.png" into the external podcasts directory and returns that
   * file, or null when the directory is unavailable. PNG is lossless, so the quality argument of
   * 85 has no effect.
   */
  fun storeImage(fileName:String, bitmap: Bitmap):File? {
    val filePath: File? = context.getExternalFilesDir(Environment.DIRECTORY_PODCASTS)
    if (filePath == null) {
      Timber.d("💔 storeImage filePath not created")
      return null
    }
    if (!filePath.exists()) {
      Timber.d("💔 downloadFileFromUrl file dos not exist")
      filePath.createNewFile()
    }

    // An empty child name resolves to the podcasts directory itself, so the image is placed
    // directly inside it.
    val imageFile = File(context.getExternalFilesDir(Environment.DIRECTORY_PODCASTS),"")
    val exist = if(!imageFile.exists()) {
      imageFile.mkdirs()
    } else true
    if(exist) {

      val fileImage = File(imageFile, "$fileName.png")
      val out = FileOutputStream(fileImage)
      bitmap.compress(Bitmap.CompressFormat.PNG, 85, out)

      out.flush()
      out.close()

      return fileImage
    }
    return null
  }

  /**
   * Opening the connection and reading the content length sends a request and blocks until the
   * headers arrive. The long variant needs API 24. The result is -1 when the server sends no
   * Content-Length, and 0 when an IOException occurs.
   */
  private fun getFileSizeFromUrl(urlString: String): Long {
    var fileSize: Long = 0
    try {
      val url = URL(urlString)
      val connection = url.openConnection()

      fileSize = if (Build.VERSION.SDK_INT >= 24) {
        connection.getContentLengthLong()
      } else {
        connection.getContentLength().toLong()
      }

      if (connection is HttpURLConnection) {
        connection.disconnect()
      }
    } catch (e: IOException) {
      // Size unknown, report 0
    }

    return fileSize
  }

  /**
   * Called when the observer sees a new file. It finds the DownloadManager row whose local URI
   * ends with the file name, then the pending row with that id, and stores the DownloadManager
   * local URI as the episode's soundFileUri. It then emits 0%. When no row matches, the id stays 0
   * and the pending lookup finds nothing.
   */
  override fun onFileCreated(fileName: String) {
    val listOfDownloads = downloadDao.getAllPendingDownloads()
    val downloadData = getDataFromDownloadManager(fileName)
    val pendingDownloadEntry: PendingDownloadEntry? = downloadDao.getPendingDownloadsForDownloadId(downloadData.idInDownloadManager).firstOrNull()

    if(pendingDownloadEntry != null) {
      downloadDao.getDownloadsWithUrn(pendingDownloadEntry.episodeId).firstOrNull()?.let { downloadedEntry ->
        downloadedEntry.soundFileUri = downloadData.filePath
        downloadDao.update(downloadedEntry)
        Timber.d("onFileCreated sound file path set to: ${downloadData.filePath}")
        _progressFlow.value = Pair(downloadedEntry.episodeId, 0)
      }
    }
  }

  /**
   * Returns 100 when a sound file is recorded and no pending row remains. While a pending row
   * exists, it returns the live percentage. Otherwise it returns -1. The pending check matters
   * because onFileCreated already sets soundFileUri while the download is still running. The
   * result is also emitted on progressFlow.
   */
  fun getDownloadPercentageForEpisode(episodeId: String ) : Int {
    var downloadPercentage = -1
    val localDownloadEntry = downloadDao.getDownloadsWithUrn(episodeId).firstOrNull()
    val pendingDownloadEntry = downloadDao.getAllPendingDownloads().firstOrNull { it.episodeId == episodeId }

    if(localDownloadEntry != null && localDownloadEntry.soundFileUri.isNotEmpty() && pendingDownloadEntry == null) {
      downloadPercentage = 100
    } else if(pendingDownloadEntry != null) {
      val fileData = getDataFromDownloadManager(listOf(pendingDownloadEntry.idInDownloadManager)).firstOrNull()

      if(fileData != null) {
        // With a zero total, the value stays -1. For example, 3,000,000 of 12,000,000 bytes gives
        // 100/12,000,000*3,000,000 = 25.
        if (fileData.fileTotalSize != 0) {
          downloadPercentage = (100f / fileData.fileTotalSize * fileData.fileDownloaded).toInt()
        }
      }
    }
    _progressFlow.value = Pair(episodeId, downloadPercentage)
    return downloadPercentage
  }

  /**
   * For each pending row with the matched id, emits the percentage and records the bytes so far as
   * the episode's fileSize. Nothing happens while the total size is 0.
   */
  override fun onProgressUpdate(fileName: String) {
    val downloadData = getDataFromDownloadManager(fileName)
    val listOfPendingDownloads = downloadDao.getAllPendingDownloads()
    val matches = listOfPendingDownloads.filter {  downloadData.idInDownloadManager == it.idInDownloadManager }
    for (downloadEntry in matches) {
      if (downloadData.fileTotalSize != 0) {
        Timber.d("🦠 onProgressUpdate downloaded ${100f / downloadData.fileTotalSize * downloadData.fileDownloaded} for ${downloadEntry.episodeId})")
        _progressFlow.value = Pair(downloadEntry.episodeId, (100f / downloadData.fileTotalSize * downloadData.fileDownloaded).toInt())
        downloadDao.getDownloadsWithUrn(downloadEntry.episodeId).firstOrNull()?.let {
          it.fileSize = downloadData.fileDownloaded.toLong()
          // The row already exists, so this relies on the DAO's insert to overwrite it with the
          // new fileSize.
          downloadDao.insert(it)
        }
      }
    }
  }

  override fun onFileDownloaded(fileName: String) {
    Timber.d("🦠 onFileDownloaded $fileName")
    // Completion handling runs in checkDownloads, which moves the file and clears the pending row.
    launch {
      checkDownloads()
    }
  }

  /**
   * Scans every DownloadManager row, because the query has no filter, and uses the first row whose
   * URL-decoded local URI ends with fileName. With no match, it returns id 0, an empty path and
   * zero sizes. A matched failed row also shows a dialog and schedules cleanup, so calling this
   * method has side effects.
   */
  private fun getDataFromDownloadManager(fileName:String): DownloadData {
    var localFileUri = ""
    var idInDownloadManager: Long = 0
    var downloaded = 0
    var totalSize = 0

    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    val downloadingQuery = DownloadManager.Query()

    val getDownloads: Cursor = downloadManager.query(downloadingQuery)
    if (getDownloads.moveToFirst()) {
      do {
        var localUri = getDownloads.getString(getDownloads.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)) ?: ""
        // Local URIs are percent-encoded, so they are decoded before the suffix comparison with
        // the plain file name.
        var decodedUri = URLDecoder.decode(localUri, "UTF-8")
        if (decodedUri.endsWith(fileName)) {
          Timber.d("got a match $localUri")
          idInDownloadManager = getDownloads.getLong(getDownloads.getColumnIndex(DownloadManager.COLUMN_ID))
          totalSize = getDownloads.getInt(getDownloads.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
          val columnIndex = getDownloads.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
          val status = getDownloads.getInt(getDownloads.getColumnIndex(DownloadManager.COLUMN_STATUS))

          when (status) {
            DownloadManager.STATUS_SUCCESSFUL -> {
              downloaded = totalSize
            }
            DownloadManager.STATUS_FAILED -> {
              downloaded = 0
              dialogManager.submitDialog(
                DRDialogContent(R.string.error_title_something_went_wrong,
                  R.string.error_download_failed_message,
                  R.string.error_pos_btn_text
                ))
              // Cleanup runs on IO through removeDownloadfile, which removes the system download,
              // the pending row, the files and the episode row.
              launch(Dispatchers.IO) {
                val listFromDb = downloadDao.getPendingDownloadsForDownloadId(
                  idInDownloadManager)
                for (episode in listFromDb) {
                  // clean up everything including database entries
                  removeDownloadfile(episode.episodeId)
                }
              }
            }

            else -> {
              downloaded = getDownloads.getInt(getDownloads.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            }
          }
          // The undecoded URI is kept, so filePath remains a valid URI string for URI.create in
          // checkDownloads.
          localFileUri = localUri
          // Moving to the last row makes the following moveToNext return false, which ends the
          // scan after the first match.
          getDownloads.moveToLast()
        }
      } while (getDownloads.moveToNext())
    }
    getDownloads.close()
    return DownloadData(idInDownloadManager, localFileUri, totalSize, downloaded)
  }

  /**
   * Compares every DownloadManager row against every requested id. Ids that DownloadManager no
   * longer knows produce no entry, and an empty id list gives an empty result. A failed row
   * triggers the same dialog and cleanup as the file-name variant.
   */
  private fun getDataFromDownloadManager(ids:List<Long>): List<DownloadData> {
    var returnData = listOf<DownloadData>()
    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    val downloadingQuery = DownloadManager.Query()
    val cursor: Cursor? = downloadManager.query(downloadingQuery)

    if (cursor != null && cursor.moveToFirst()) {
      do {
        val id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))
        for(currentId in ids) {
          if (currentId == id) {
            val localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)) ?: ""
            Timber.d("got a match for complete $localUri")
            var downloaded = 0
            val totalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
            val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))

            when (status) {
              DownloadManager.STATUS_SUCCESSFUL -> {
                downloaded = totalSize
              }
              DownloadManager.STATUS_FAILED -> {
                downloaded = 0
                dialogManager.submitDialog(
                  DRDialogContent(R.string.error_title_something_went_wrong,
                    R.string.error_download_failed_message,
                    R.string.error_pos_btn_text
                  ))
                launch(Dispatchers.IO) {
                  val listFromDb = downloadDao.getPendingDownloadsForDownloadId(
                    id)
                  for (episode in listFromDb) {
                    // clean up everything including database entries
                    removeDownloadfile(episode.episodeId)
                  }
                }
              }

              else -> {
                downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
              }
            }
            returnData = returnData + DownloadData(id, localUri, totalSize, downloaded)
          }
        }
      } while (cursor.moveToNext())
    }
    cursor?.close()
    return returnData
  }

  /**
   * Moves src to dst when the destination filesystem has more free bytes than src's length. It
   * returns false, leaving src in place, when src is missing or space is short.
   */
  fun copyFile(src: File, dst: File): Boolean {
    var isDownloadOk = false
    if(src.exists()) {
      if(!dst.exists()) {
        Timber.d("💔 copyFile. File dos not exist")
        dst.createNewFile()
      }

      val path = Uri.fromFile(dst)
      // StatFs reports free space for the filesystem that holds dst, which here is internal
      // storage.
      val statFs = StatFs(path.path)
      val availableBlocks = statFs.availableBytes
      if(src.length() < availableBlocks) {
        val srcChannel: FileChannel = FileInputStream(src).channel
        val dstChannel: FileChannel = FileOutputStream(dst).channel
        try {
          srcChannel.transferTo(0, srcChannel.size(), dstChannel)
          isDownloadOk = true
        } catch (err:IOException) {
          // copy failed, reported as false
        } finally {
          srcChannel.close()
          dstChannel.close()
          // src is deleted whether or not the transfer succeeded; when copyFile returns false,
          // checkDownloads then removes the whole download.
          src.delete()
          Timber.d("copyFile ${Uri.fromFile(dst)}")
        }
        return isDownloadOk
      }
    }
    Timber.d("could not copyFile ${src.path}")

    return isDownloadOk
  }

  /**
   * For every episode in the series, cancels any pending system download and deletes the files and
   * rows. Unlike removeDownloadfile, it also deletes seriesImageUri and emits no progress. It runs
   * its DAO calls on the caller's thread.
   */
  fun removeDownloadFileWithSeriesId(seriesId: String) {
    val entryList = downloadDao.getDownloadsWithSeriesId(seriesId)
    val listOfPendingDownloads = downloadDao.getAllPendingDownloads()

    for(downloadEntry in entryList) {
      val matchingEntry = listOfPendingDownloads.firstOrNull { it.episodeId == downloadEntry.episodeId }
      if(matchingEntry != null) {
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).remove(matchingEntry.idInDownloadManager)
        downloadDao.deleteEntry(matchingEntry)
      }

      deleteFileFromFileUrl(downloadEntry.soundFileUri)
      deleteFileFromFileUrl(downloadEntry.imageUri)
      deleteFileFromFileUrl(downloadEntry.seriesImageUri)
      downloadDao.deleteEntry(downloadEntry)
    }
  }

  /**
   * Handles only the first pending row and the first episode row for the id. It ends by emitting
   * -1, so observers show the episode as not downloaded.
   */
  suspend fun removeDownloadfile(episodeId: String) {
    withContext(Dispatchers.IO) {
      val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
      val listOfPendingDownloads = downloadDao.getAllPendingDownloads()
      val currentEntry = listOfPendingDownloads.firstOrNull { it.episodeId == episodeId }
      currentEntry?.let { entry ->
        downloadManager.remove(entry.idInDownloadManager)
        downloadDao.deleteEntry(entry)
      }

      val localDownloadEntry = downloadDao.getDownloadsWithUrn(episodeId).firstOrNull()
      localDownloadEntry?.let { downloadEntry ->
        deleteFileFromFileUrl(downloadEntry.soundFileUri)
        deleteFileFromFileUrl(downloadEntry.imageUri)
        downloadDao.deleteEntry(downloadEntry)
      }
      // Emitted even when nothing was found, so the UI state for this episode is always reset.
      _progressFlow.value = Pair(episodeId, -1)
    }
  }


  /**
   * Cancels every pending system download, then deletes every stored file and episode row.
   */
  suspend fun removeAllDownloadFiles() {
    withContext(Dispatchers.IO) {
      val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
      val listOfPendingDownloads = downloadDao.getAllPendingDownloads()
      for (episode in listOfPendingDownloads) {
        // clean up everything including database entries
        downloadManager.remove(episode.idInDownloadManager)
        downloadDao.deleteEntry(episode)
      }

      for(downloadEntry in downloadDao.getAllDownloads()) {
        deleteFileFromFileUrl(downloadEntry.soundFileUri)
        deleteFileFromFileUrl(downloadEntry.imageUri)
        downloadDao.deleteEntry(downloadEntry)
      }
    }
    // Only the last episode id seen on progressFlow is reset to -1; observers of other episodes
    // get no event.
    _progressFlow.value = Pair(_progressFlow.value.first, -1)
  }

  private fun deleteFileFromFileUrl(fileUri: String) {
    // The !! throws when the URI string has no path part.
    val file = File(Uri.parse(fileUri).path!!)
    if (file.exists()) {
      file.delete()
    }
  }

  /**
   * For each pending row still known to DownloadManager, a row whose downloaded bytes equal the
   * total is treated as complete. The pending row is deleted, the file is moved into internal
   * filesDir as "<episodeId>.local", and soundFileUri and fileSize are updated. Each call with
   * canRecheck true schedules at most one follow-up pass, and that pass schedules none.
   */
  suspend fun checkDownloads(canRecheck: Boolean = true) {
    withContext(Dispatchers.IO) {
      val localListOfPendingDownloads = downloadDao.getAllPendingDownloads()
      val downloadIdList = localListOfPendingDownloads.map { it.idInDownloadManager }
      val downloadDataList = getDataFromDownloadManager(downloadIdList)

      // Downloads in DownloadManager.
      // Get downloadId from the list of downloads
      for(fileData in downloadDataList) {
        val matchingDownloads = localListOfPendingDownloads.filter { it.idInDownloadManager == fileData.idInDownloadManager }
        for(currentEntry in matchingDownloads) {
          // getDataFromDownloadManager sets downloaded to the total for successful rows, so this
          // equality is the completion test.
          if(fileData.fileDownloaded == fileData.fileTotalSize) {
            downloadDao.deleteEntry(currentEntry)
          }

          Timber.d("checkDownloads checking data")
          for(download in downloadDao.getDownloadsWithUrn(currentEntry.episodeId)) {
            Timber.d("checkDownloads checking data downloaded = ${fileData.fileDownloaded} ... total ${fileData.fileTotalSize} ")
            if(fileData.fileDownloaded == fileData.fileTotalSize) {
              // filePath is DownloadManager's file: local URI, which URI.create turns back into a
              // File.
              val file = File(URI.create(fileData.filePath))
              val destFile = File(context.filesDir, "${download.episodeId}.local")
              val isDownloadOk = copyFile(file, destFile)
              if(isDownloadOk) {
                download.soundFileUri = Uri.fromFile(destFile).toString()
                Timber.d("checkDownloads 2file moved to ${Uri.fromFile(destFile)}")
                download.fileSize = fileData.fileTotalSize.toLong()
                downloadDao.insert(download)
              } else {
                removeDownloadfile(download.episodeId)
                // Zeroing the bytes makes the percentage below 0, so a failed move triggers no
                // recheck.
                fileData.fileDownloaded = 0
                dialogManager.submitDialog(
                  DRDialogContent(R.string.error_title_something_went_wrong,
                    R.string.error_download_failed_message,
                    R.string.error_pos_btn_text
                  ))
              }
            }
          }
          // For example, 6,000,000 of 8,000,000 bytes gives 75.
          val percentage =
            if(fileData.fileTotalSize != 0) {
              (100f / fileData.fileTotalSize * fileData.fileDownloaded).toInt()
            } else { 0 }
          Timber.d("🦠 checkDownloads ${percentage}")
          _progressFlow.value = Pair(currentEntry.episodeId, percentage)
          if(percentage > 0 && canRecheck) {
            // delay suspends this pass, so the remaining entries of the loop are handled only
            // after the recheck has finished.
            delay(2000)
            checkDownloads(false)
          }
        }
      }
    }
  }

  /**
   * Moves the download from the psdbUrn id to episodeId by deleting every row under the old id and
   * inserting a copy of the first row under the new id. It then refreshes progressFlow for the new
   * id.
   */
  fun updateDownloadWithNewId(psdbUrn: String, episodeId: String) {
    val currentDownloads = downloadDao.getDownloadsWithUrn(psdbUrn)
    currentDownloads.forEach {
      downloadDao.deleteEntry(it)
    }
    currentDownloads.firstOrNull()?.let {
      downloadDao.insert(DownloadedEpisodeEntry(episodeId = episodeId,
        learnId = it.learnId,
        timeStamp = it.timeStamp,
        imageUri = it.imageUri,
        seriesImageUri = it.seriesImageUri,
        soundFileUri = it.soundFileUri,
        fileSize = it.fileSize,
        seriesId = it.seriesId,
        title = it.title,
        subTitle = it.subTitle,
        seriesTitle = it.seriesTitle,
        duration = it.duration,
        description = it.description,
        episodeDate = it.episodeDate

      ))
    }
    getDownloadPercentageForEpisode(episodeId)
  }

  /**
   * Sizes are read with getInt from DownloadManager's byte columns. fileDownloaded is mutable so
   * that checkDownloads can zero it after a failed move.
   */
  data class DownloadData(val idInDownloadManager: Long,
                          val filePath: String,
                          val fileTotalSize : Int,
                          var fileDownloaded: Int)

}
