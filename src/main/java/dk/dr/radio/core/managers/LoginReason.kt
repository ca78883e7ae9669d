package dk.dr.radio.core.managers

/**
 * An enum that represents a reason for a login request.
 *
 * @property string The string value of the enum
 */
enum class LoginReason(val string: String) {
  RESUME_PLAYING("resumePlaying"),
  /**
   * The string differs from the name: FAVORITE maps to "bookmark".
   */
  FAVORITE("bookmark"),
  NOTIFICATIONS("notifications"),
  QUEUE("queue"),
  LOGOUT("logout"),
  SETTINGS("settings"),
  YOUR_SOUND("yourSound"),
  SAVED_EPISODES("savedEpisodes");
}
