/*
 * Connects layout resources to their binding classes in both directions. getDataBinder turns a
 * layout resource id into a dense local id through INTERNAL_LAYOUT_ID_LOOKUP, checks the inflated
 * root view's tag, and constructs the matching binding. getLayoutId goes the other way, from a tag
 * string back to the layout id, through InnerLayoutIdLookup. convertBrIdToString names binding
 * property ids through InnerBrLookup, and collectDependencies hands the caller seven further
 * mappers from other packages. All three tables are static and filled once, so a layout added to
 * one must be added to the others and to the switch.
 */
package dk.dr.radio;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.databinding.ActivityMainBindingImpl;
import dk.dr.radio.databinding.AlarmEditChooserChannelItemBindingImpl;
import dk.dr.radio.databinding.AlarmEditScreenBindingImpl;
import dk.dr.radio.databinding.AlarmsScreenBindingImpl;
import dk.dr.radio.databinding.AudioLogItemBindingImpl;
import dk.dr.radio.databinding.AudioLogScreenBindingImpl;
import dk.dr.radio.databinding.ChannelChooserDialogItemBindingImpl;
import dk.dr.radio.databinding.ChannelChooserDialogScreenBindingImpl;
import dk.dr.radio.databinding.ChannelChooserItemBindingImpl;
import dk.dr.radio.databinding.ChannelItemBindingImpl;
import dk.dr.radio.databinding.ChannelItemSmallBindingImpl;
import dk.dr.radio.databinding.ComponentCardHeroBindingImpl;
import dk.dr.radio.databinding.ComponentErrorBindingImpl;
import dk.dr.radio.databinding.ComponentListBindingImpl;
import dk.dr.radio.databinding.DefaultDialogScreen2BindingImpl;
import dk.dr.radio.databinding.DistrictChooserDialogScreenBindingImpl;
import dk.dr.radio.databinding.DistrictItemBindingImpl;
import dk.dr.radio.databinding.EpisodeTrackItemBindingImpl;
import dk.dr.radio.databinding.ErrorInlineItemBindingImpl;
import dk.dr.radio.databinding.FeedItemColumnBindingImpl;
import dk.dr.radio.databinding.FeedItemComposeBindingImpl;
import dk.dr.radio.databinding.FeedItemGridBindingImpl;
import dk.dr.radio.databinding.FeedMusicTopItemBindingImpl;
import dk.dr.radio.databinding.FilteredListScreenBindingImpl;
import dk.dr.radio.databinding.FullScreenErrorBindingImpl;
import dk.dr.radio.databinding.FullscreenActionBindingImpl;
import dk.dr.radio.databinding.HorizontalPagerIndicatorBindingImpl;
import dk.dr.radio.databinding.ItemSimpleFeatureHighlightBindingImpl;
import dk.dr.radio.databinding.ListItemAction2BindingImpl;
import dk.dr.radio.databinding.ListItemAction3BindingImpl;
import dk.dr.radio.databinding.ListItemActionBindingImpl;
import dk.dr.radio.databinding.ListItemAlarmBindingImpl;
import dk.dr.radio.databinding.ListItemChannelCardBindingImpl;
import dk.dr.radio.databinding.ListItemCheckedBindingImpl;
import dk.dr.radio.databinding.ListItemComposeBindingImpl;
import dk.dr.radio.databinding.ListItemEmptyBindingImpl;
import dk.dr.radio.databinding.ListItemFeaturedPlayerBindingImpl;
import dk.dr.radio.databinding.ListItemMenuBindingImpl;
import dk.dr.radio.databinding.ListItemProfileBindingImpl;
import dk.dr.radio.databinding.ListItemProgressIndicatorBindingImpl;
import dk.dr.radio.databinding.ListItemQueueInfoBindingImpl;
import dk.dr.radio.databinding.ListItemQueuePlayerBindingImpl;
import dk.dr.radio.databinding.ListItemSection2BindingImpl;
import dk.dr.radio.databinding.ListItemSection2WithActionBindingImpl;
import dk.dr.radio.databinding.ListItemSectionBindingImpl;
import dk.dr.radio.databinding.ListItemSimpleBindingImpl;
import dk.dr.radio.databinding.ListItemSliderBindingImpl;
import dk.dr.radio.databinding.ListItemSwitch2BindingImpl;
import dk.dr.radio.databinding.ListItemSwitchBindingImpl;
import dk.dr.radio.databinding.ListItemToolbarBindingImpl;
import dk.dr.radio.databinding.LiveEpgDetailsScreenBindingImpl;
import dk.dr.radio.databinding.LiveScreen2BindingImpl;
import dk.dr.radio.databinding.LiveTabItemBindingImpl;
import dk.dr.radio.databinding.MyPageDownloadItemBindingImpl;
import dk.dr.radio.databinding.OnboardingAccessibilityGuideBindingImpl;
import dk.dr.radio.databinding.OnboardingPageItemBindingImpl;
import dk.dr.radio.databinding.OnboardingScreenBindingImpl;
import dk.dr.radio.databinding.PlayButtonPrimaryBindingImpl;
import dk.dr.radio.databinding.PlayButtonSecondaryBindingImpl;
import dk.dr.radio.databinding.PlayerFullscreenPlayListBindingImpl;
import dk.dr.radio.databinding.PlayerFullscreenPlayListItemBindingImpl;
import dk.dr.radio.databinding.PlayerFullscreenQueueBindingImpl;
import dk.dr.radio.databinding.PlayerScreenBindingImpl;
import dk.dr.radio.databinding.PodcastBrowseSectionThemeItemBindingImpl;
import dk.dr.radio.databinding.ScrubbarItemBindingImpl;
import dk.dr.radio.databinding.SeriesHorizontalScrollItemBindingImpl;
import dk.dr.radio.databinding.SettingsAboutScreenBindingImpl;
import dk.dr.radio.databinding.SimpleEpisodeItemBindingImpl;
import dk.dr.radio.databinding.SimpleSeriesItemBindingImpl;
import dk.dr.radio.databinding.SpinnerItemBindingImpl;
import dk.dr.radio.databinding.SplashScreenBindingImpl;
import dk.dr.radio.databinding.ThemeTopItemBindingImpl;
import dk.dr.radio.databinding.WidgetChannelChooserActivityBindingImpl;
import dk.dr.radio.databinding.WidgetResponseScreenBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves bindings for this module's 74 layouts and names for its 94 binding property ids.
 * Layouts and tags it does not know give null or 0 rather than an error.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps layout resource ids to the dense local ids 1..74 that the switch in getDataBinder uses.
   * The ids here, the case labels and the tag strings in InnerLayoutIdLookup must stay in step. A
   * layout put here but given no case falls out of the switch and returns null. A case whose
   * layout is not put here is never reached. The 74 is only the starting capacity and equals the
   * entry count.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(74);

  static {
    // The value put for each layout is its case label in getDataBinder, not a resource id. Numbers
    // run 1 to 74 with no gaps and no repeats. 0 is left out because SparseIntArray.get returns 0
    // for a key it lacks, and getDataBinder reads 0 as an unknown layout. The first 46 entries are
    // in alphabetical order by layout name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alarm_edit_chooser_channel_item, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alarm_edit_screen, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alarms_screen, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_log_item, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_log_screen, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.channel_chooser_dialog_item, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.channel_chooser_dialog_screen, 8);
    // Names with a double underscore keep it everywhere: the tag checked in case 9 is
    // layout/component__error_0, and the key in InnerLayoutIdLookup is that same string.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component__error, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component__list, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.default_dialog_screen2, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feed_item__column, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filtered_list_screen, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fullscreen__action, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item__simple__feature_highlight, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__action, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__action_3, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__alarm, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__channel_card, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__checked, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__compose, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__empty, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__featured_player, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__progress_indicator, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__queue_info, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__queue_player, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__section, 27);
    // list_item__section_2 (28) and list_item__section_2_with_action (29) are separate layouts
    // with separate bindings. A tag for one never passes the check for the other, because the
    // comparison is exact equality, not a prefix match.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__section_2, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__section_2_with_action, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__simple, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__slider, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__switch, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_epg_details_screen, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_screen2, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_tab_item, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_accessibility_guide, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_page_item, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_screen, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_fullscreen_play_list, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_fullscreen_play_list_item, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_fullscreen_queue, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_screen, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_about_screen, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.splash_screen, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_channel_chooser_activity, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_response_screen, 46);
    // A second alphabetical run starts here at 47. A new layout needs the next free number, 75, a
    // case 75 in getDataBinder, and its tag string in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.channel_chooser_item, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.channel_item, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.channel_item_small, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component__card_hero, 50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.district_chooser_dialog_screen, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.district_item, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.episode_track_item, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.error_inline_item, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feed_item__compose, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feed_item__grid, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feed_music_top_item, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.full_screen_error, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.horizontal_pager_indicator, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__action_2, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__menu, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__profile, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__switch_2, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item__toolbar, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_page_download_item, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.play_button_primary, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.play_button_secondary, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_browse_section_theme_item, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scrubbar_item, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.series_horizontal_scroll_item, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simple_episode_item, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simple_series_item, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spinner_item, 73);
    // If two puts used the same layout key, the later number would replace the earlier one and
    // that earlier case would become unreachable. Each key in this block appears once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_top_item, 74);
  }

  /**
   * Builds the binding for one inflated root view. The caller passes the layout resource id. The
   * method translates it to a local id, requires a tag on the view, and lets the case for that
   * local id compare the tag with the one string that layout is expected to carry. Traced: for
   * R.layout.player_screen the lookup yields 42, and a view tagged layout/player_screen_0 gets a
   * new PlayerScreenBindingImpl built from the same component and view. Each call creates a new
   * binding object; nothing is cached here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for a key it does not hold, so a layout id this module does not
    // list, or a plain 0, produces 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is read only after the layout is known. A view with no tag, passed with an unknown
    // layout id, therefore returns null rather than throwing.
    if(localizedLayoutId > 0) {
      // The root of a data-bound layout carries a tag of the form layout/<name>_0. The tag, not
      // the view's class, decides whether the view matches the layout the caller names.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is reported with a plain RuntimeException. A present but wrong tag gets an
        // IllegalArgumentException instead, so a caller catching only the latter still sees this
        // one.
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, and none breaks out. The return null after
      // the switch is reached only when the local id has no case.
      switch(localizedLayoutId) {
        case  1: {
          // The string literal is the receiver of equals. A tag that is not a String, for example
          // an Integer, simply fails the comparison and leads to the throw below instead of a
          // ClassCastException.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          // The message names the expected layout and appends the received tag through string
          // concatenation, which calls the tag's toString. For example, layout/alarm_edit_screen_0
          // arriving here shows that the view carries another layout's tag than the id given.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/alarm_edit_chooser_channel_item_0".equals(tag)) {
            // The binding receives the component and the view unchanged. The tag has already been
            // checked, so the constructor only ever gets a view whose tag names
            // alarm_edit_chooser_channel_item.
            return new AlarmEditChooserChannelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alarm_edit_chooser_channel_item is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/alarm_edit_screen_0".equals(tag)) {
            return new AlarmEditScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alarm_edit_screen is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/alarms_screen_0".equals(tag)) {
            return new AlarmsScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alarms_screen is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/audio_log_item_0".equals(tag)) {
            return new AudioLogItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_log_item is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/audio_log_screen_0".equals(tag)) {
            return new AudioLogScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_log_screen is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/channel_chooser_dialog_item_0".equals(tag)) {
            return new ChannelChooserDialogItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for channel_chooser_dialog_item is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/channel_chooser_dialog_screen_0".equals(tag)) {
            return new ChannelChooserDialogScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for channel_chooser_dialog_screen is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/component__error_0".equals(tag)) {
            return new ComponentErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component__error is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/component__list_0".equals(tag)) {
            return new ComponentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component__list is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/default_dialog_screen2_0".equals(tag)) {
            return new DefaultDialogScreen2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for default_dialog_screen2 is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/feed_item__column_0".equals(tag)) {
            return new FeedItemColumnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_item__column is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/filtered_list_screen_0".equals(tag)) {
            return new FilteredListScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for filtered_list_screen is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fullscreen__action_0".equals(tag)) {
            return new FullscreenActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fullscreen__action is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/item__simple__feature_highlight_0".equals(tag)) {
            return new ItemSimpleFeatureHighlightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item__simple__feature_highlight is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/list_item__action_0".equals(tag)) {
            return new ListItemActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__action is invalid. Received: " + tag);
        }
        case  17: {
          // list_item__action_3 is case 17 while list_item__action_2 is case 60, so the numbers do
          // not follow the suffixes. Look up the number in INTERNAL_LAYOUT_ID_LOOKUP before
          // editing a case.
          if ("layout/list_item__action_3_0".equals(tag)) {
            return new ListItemAction3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__action_3 is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/list_item__alarm_0".equals(tag)) {
            return new ListItemAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__alarm is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/list_item__channel_card_0".equals(tag)) {
            return new ListItemChannelCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__channel_card is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/list_item__checked_0".equals(tag)) {
            return new ListItemCheckedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__checked is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/list_item__compose_0".equals(tag)) {
            return new ListItemComposeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__compose is invalid. Received: " + tag);
        }
        case  22: {
          // An empty-item layout still gets its own binding object; no case returns a shared
          // instance.
          if ("layout/list_item__empty_0".equals(tag)) {
            return new ListItemEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__empty is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/list_item__featured_player_0".equals(tag)) {
            return new ListItemFeaturedPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__featured_player is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/list_item__progress_indicator_0".equals(tag)) {
            return new ListItemProgressIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__progress_indicator is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/list_item__queue_info_0".equals(tag)) {
            return new ListItemQueueInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__queue_info is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/list_item__queue_player_0".equals(tag)) {
            return new ListItemQueuePlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__queue_player is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/list_item__section_0".equals(tag)) {
            return new ListItemSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__section is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/list_item__section_2_0".equals(tag)) {
            return new ListItemSection2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__section_2 is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/list_item__section_2_with_action_0".equals(tag)) {
            return new ListItemSection2WithActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__section_2_with_action is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/list_item__simple_0".equals(tag)) {
            return new ListItemSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__simple is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/list_item__slider_0".equals(tag)) {
            return new ListItemSliderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__slider is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/list_item__switch_0".equals(tag)) {
            return new ListItemSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__switch is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/live_epg_details_screen_0".equals(tag)) {
            return new LiveEpgDetailsScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_epg_details_screen is invalid. Received: " + tag);
        }
        case  34: {
          // live_screen2 expects the tag layout/live_screen2_0. The trailing _0 is appended after
          // the full layout name, digits included, so the name's own 2 stays separate from the
          // suffix.
          if ("layout/live_screen2_0".equals(tag)) {
            return new LiveScreen2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_screen2 is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/live_tab_item_0".equals(tag)) {
            return new LiveTabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_tab_item is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/onboarding_accessibility_guide_0".equals(tag)) {
            return new OnboardingAccessibilityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_accessibility_guide is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/onboarding_page_item_0".equals(tag)) {
            return new OnboardingPageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_page_item is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/onboarding_screen_0".equals(tag)) {
            return new OnboardingScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_screen is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/player_fullscreen_play_list_0".equals(tag)) {
            return new PlayerFullscreenPlayListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_fullscreen_play_list is invalid. Received: " + tag);
        }
        case  40: {
          // player_fullscreen_play_list (39) and player_fullscreen_play_list_item (40) differ only
          // by the _item suffix. Because the check uses exact equality,
          // layout/player_fullscreen_play_list_0 never matches case 40.
          if ("layout/player_fullscreen_play_list_item_0".equals(tag)) {
            return new PlayerFullscreenPlayListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_fullscreen_play_list_item is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/player_fullscreen_queue_0".equals(tag)) {
            return new PlayerFullscreenQueueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_fullscreen_queue is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/player_screen_0".equals(tag)) {
            return new PlayerScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_screen is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/settings_about_screen_0".equals(tag)) {
            return new SettingsAboutScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_about_screen is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/splash_screen_0".equals(tag)) {
            return new SplashScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for splash_screen is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/widget_channel_chooser_activity_0".equals(tag)) {
            return new WidgetChannelChooserActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_channel_chooser_activity is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/widget_response_screen_0".equals(tag)) {
            return new WidgetResponseScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_response_screen is invalid. Received: " + tag);
        }
        // Cases 47 to 74 follow the second run in INTERNAL_LAYOUT_ID_LOOKUP and keep the same
        // pattern: compare the tag, then construct or throw.
        case 47: {
          if ("layout/channel_chooser_item_0".equals(tag)) {
            return new ChannelChooserItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for channel_chooser_item is invalid. Received: " + tag);
        }
        case 48: {
          if ("layout/channel_item_0".equals(tag)) {
            return new ChannelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for channel_item is invalid. Received: " + tag);
        }
        case 49: {
          if ("layout/channel_item_small_0".equals(tag)) {
            return new ChannelItemSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for channel_item_small is invalid. Received: " + tag);
        }
        case 50: {
          if ("layout/component__card_hero_0".equals(tag)) {
            return new ComponentCardHeroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component__card_hero is invalid. Received: " + tag);
        }
        case 51: {
          if ("layout/district_chooser_dialog_screen_0".equals(tag)) {
            return new DistrictChooserDialogScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for district_chooser_dialog_screen is invalid. Received: " + tag);
        }
        case 52: {
          if ("layout/district_item_0".equals(tag)) {
            return new DistrictItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for district_item is invalid. Received: " + tag);
        }
        case 53: {
          if ("layout/episode_track_item_0".equals(tag)) {
            return new EpisodeTrackItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for episode_track_item is invalid. Received: " + tag);
        }
        case 54: {
          if ("layout/error_inline_item_0".equals(tag)) {
            return new ErrorInlineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for error_inline_item is invalid. Received: " + tag);
        }
        case 55: {
          if ("layout/feed_item__compose_0".equals(tag)) {
            return new FeedItemComposeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_item__compose is invalid. Received: " + tag);
        }
        case 56: {
          if ("layout/feed_item__grid_0".equals(tag)) {
            return new FeedItemGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_item__grid is invalid. Received: " + tag);
        }
        case 57: {
          if ("layout/feed_music_top_item_0".equals(tag)) {
            return new FeedMusicTopItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_music_top_item is invalid. Received: " + tag);
        }
        case 58: {
          if ("layout/full_screen_error_0".equals(tag)) {
            return new FullScreenErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for full_screen_error is invalid. Received: " + tag);
        }
        case 59: {
          if ("layout/horizontal_pager_indicator_0".equals(tag)) {
            return new HorizontalPagerIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for horizontal_pager_indicator is invalid. Received: " + tag);
        }
        case 60: {
          if ("layout/list_item__action_2_0".equals(tag)) {
            return new ListItemAction2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__action_2 is invalid. Received: " + tag);
        }
        case 61: {
          if ("layout/list_item__menu_0".equals(tag)) {
            return new ListItemMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__menu is invalid. Received: " + tag);
        }
        case 62: {
          if ("layout/list_item__profile_0".equals(tag)) {
            return new ListItemProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__profile is invalid. Received: " + tag);
        }
        case 63: {
          if ("layout/list_item__switch_2_0".equals(tag)) {
            return new ListItemSwitch2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__switch_2 is invalid. Received: " + tag);
        }
        case 64: {
          if ("layout/list_item__toolbar_0".equals(tag)) {
            return new ListItemToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item__toolbar is invalid. Received: " + tag);
        }
        case 65: {
          if ("layout/my_page_download_item_0".equals(tag)) {
            return new MyPageDownloadItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_page_download_item is invalid. Received: " + tag);
        }
        case 66: {
          if ("layout/play_button_primary_0".equals(tag)) {
            return new PlayButtonPrimaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for play_button_primary is invalid. Received: " + tag);
        }
        case 67: {
          if ("layout/play_button_secondary_0".equals(tag)) {
            return new PlayButtonSecondaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for play_button_secondary is invalid. Received: " + tag);
        }
        case 68: {
          if ("layout/podcast_browse_section_theme_item_0".equals(tag)) {
            return new PodcastBrowseSectionThemeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_browse_section_theme_item is invalid. Received: " + tag);
        }
        case 69: {
          if ("layout/scrubbar_item_0".equals(tag)) {
            return new ScrubbarItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scrubbar_item is invalid. Received: " + tag);
        }
        case 70: {
          if ("layout/series_horizontal_scroll_item_0".equals(tag)) {
            return new SeriesHorizontalScrollItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for series_horizontal_scroll_item is invalid. Received: " + tag);
        }
        case 71: {
          if ("layout/simple_episode_item_0".equals(tag)) {
            return new SimpleEpisodeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for simple_episode_item is invalid. Received: " + tag);
        }
        case 72: {
          if ("layout/simple_series_item_0".equals(tag)) {
            return new SimpleSeriesItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for simple_series_item is invalid. Received: " + tag);
        }
        case 73: {
          if ("layout/spinner_item_0".equals(tag)) {
            return new SpinnerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for spinner_item is invalid. Received: " + tag);
        }
        // 74 is the highest label. A local id above 74 could only come from a new put in
        // INTERNAL_LAYOUT_ID_LOOKUP, and it would fall through to the null below until a case is
        // added.
        case 74: {
          if ("layout/theme_top_item_0".equals(tag)) {
            return new ThemeTopItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for theme_top_item is invalid. Received: " + tag);
        }
      }
    }
    // Returned for any layout id this mapper does not know, and for a known id that has no case.
    // In both paths the tag is either unread or already checked, so an unknown layout with an
    // untagged view ends here quietly.
    return null;
  }

  /**
   * Variant for a layout whose binding spans several root views. It returns null for a null or
   * empty array. For a known layout it checks only that the first view has a tag and then also
   * returns null, because no case here builds a binding from several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same 0-for-unknown translation as the single-view method. An unknown id skips the
    // tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; later elements may be null or untagged without effect. A null
      // first element with a known layout id throws NullPointerException from getTag.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a root-view tag back into its R.layout id by exact string lookup. Traced:
   * layout/spinner_item_0 returns R.layout.spinner_item, and passing that id to getDataBinder
   * leads to local id 73 and a SpinnerItemBindingImpl. A tag with another suffix, such as
   * layout/spinner_item_1, or a different letter case is not a key and gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checking null first keeps the call from reaching InnerLayoutIdLookup. A null tag therefore
    // neither loads that holder class nor looks up a null key in the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map value is an Integer that is unboxed here. The null test comes first because unboxing
    // a missing entry would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a binding property id, or null when the id is not in InnerBrLookup. Traced:
   * 91 returns viewModel and 0 returns _all, while 94 or any negative id returns null, since
   * SparseArray.get yields null for absent keys. The first call loads InnerBrLookup and fills its
   * table.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the seven mappers this one passes on to, in a fixed order. A new ArrayList holding new
   * mapper instances is built on every call, so changes a caller makes to the returned list do not
   * carry over to later calls. The capacity 7 equals the number of adds, so the backing array
   * never grows here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // The first entry is the base adapters mapper from the androidx data binding library; the
    // other six come from packages outside androidx.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new dev.chrisbanes.insetter.dbx.DataBinderMapperImpl());
    result.add(new io.brivafen.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.ktx.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the property-id names. As a nested class with its own static initializer, it is
   * loaded and filled the first time convertBrIdToString reads sKeys, not when
   * DataBinderMapperImpl is loaded. JVM class initialization runs that fill once, even with
   * concurrent callers.
   */
  private static class InnerBrLookup {
    /**
     * Keys 0 to 93 are dense, so the 94 entries fill the starting capacity exactly. SparseArray
     * keeps keys sorted and finds them by binary search. Because the puts run in ascending key
     * order, each put lands at the end without shifting earlier entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(94);

    static {
      // Id 0 is _all. From 1 upward the names appear in alphabetical order, each on the next
      // integer.
      sKeys.put(0, "_all");
      sKeys.put(1, "action");
      sKeys.put(2, "actionOnClickListener");
      sKeys.put(3, "actionTarget");
      sKeys.put(4, "actionTextResource");
      sKeys.put(5, "badge");
      sKeys.put(6, "bodyTextResource");
      sKeys.put(7, "channelDrawableResource");
      sKeys.put(8, "checkable");
      sKeys.put(9, "checked");
      sKeys.put(10, "clickAccessibilityLabelResource");
      sKeys.put(11, "clickable");
      sKeys.put(12, "composeInvocation");
      sKeys.put(13, "contentDescriptionResource");
      sKeys.put(14, "controlsViewModel");
      sKeys.put(15, "countIndicatorResource");
      sKeys.put(16, "currentPositionAndOffset");
      sKeys.put(17, "daysOfWeekTextResource");
      sKeys.put(18, "enabled");
      sKeys.put(19, "endIcon");
      sKeys.put(20, "fallbackImageResource");
      sKeys.put(21, "fallbackImageUri");
      sKeys.put(22, "footnoteTextResource");
      sKeys.put(23, "fromValue");
      sKeys.put(24, "gravity");
      sKeys.put(25, "hasBeenPlayed");
      sKeys.put(26, "hasVideo");
      sKeys.put(27, "headerTextResource");
      sKeys.put(28, "heightResource");
      sKeys.put(29, "iconPadding");
      sKeys.put(30, "iconResource");
      sKeys.put(31, "ignored");
      sKeys.put(32, "imageBlurHash");
      sKeys.put(33, "imageId");
      sKeys.put(34, "imageResource");
      sKeys.put(35, "imageTint");
      sKeys.put(36, "imageUri");
      sKeys.put(37, "inPlayer");
      sKeys.put(38, "indicatorVisible");
      sKeys.put(39, "innerBackground");
      sKeys.put(40, "isCompact");
      sKeys.put(41, "isPlaying");
      sKeys.put(42, "isProgressVisible");
      sKeys.put(43, "isTablet");
      sKeys.put(44, "itemsContentDescriptionResource");
      sKeys.put(45, "labelFormatter");
      sKeys.put(46, "longClickAccessibilityLabelResource");
      sKeys.put(47, "maxProgress");
      sKeys.put(48, "messageTextResource");
      sKeys.put(49, "metadataResource");
      sKeys.put(50, "minHeightResource");
      sKeys.put(51, "miniPlayerInvocation");
      sKeys.put(52, "onBackgroundClickListener");
      sKeys.put(53, "onChangeListener");
      sKeys.put(54, "onCheckedChangedListener");
      sKeys.put(55, "onClickListener");
      sKeys.put(56, "onIconClickListener");
      sKeys.put(57, "onLongClickListener");
      sKeys.put(58, "onPrimaryClickListener");
      sKeys.put(59, "onSecondaryActionClickListener");
      sKeys.put(60, "onSecondaryClickListener");
      sKeys.put(61, "paddingBottom");
      sKeys.put(62, "paddingEnd");
      sKeys.put(63, "paddingStart");
      sKeys.put(64, "paddingTop");
      sKeys.put(65, "primaryActionResource");
      sKeys.put(66, "primaryActionTextResource");
      sKeys.put(67, "progress");
      sKeys.put(68, "recycleChildrenOnDetach");
      sKeys.put(69, "recycledViewPool");
      sKeys.put(70, "secondIconResource");
      sKeys.put(71, "secondMessageTextResource");
      sKeys.put(72, "secondaryActionChecked");
      sKeys.put(73, "secondaryActionOnClickListener");
      sKeys.put(74, "secondaryActionResource");
      sKeys.put(75, "secondaryActionTextResource");
      sKeys.put(76, "showMoreAsSecondary");
      sKeys.put(77, "startIcon");
      sKeys.put(78, "stepSize");
      sKeys.put(79, "subtitleResource");
      sKeys.put(80, "supertitleResource");
      sKeys.put(81, "tertiaryActionOnClickListener");
      sKeys.put(82, "tertiaryActionTextResource");
      sKeys.put(83, "textAppearance");
      sKeys.put(84, "textResource");
      sKeys.put(85, "timeOfDayTextResource");
      sKeys.put(86, "titleMaxLines");
      sKeys.put(87, "titleResource");
      sKeys.put(88, "titleTextResource");
      sKeys.put(89, "toValue");
      sKeys.put(90, "value");
      sKeys.put(91, "viewModel");
      sKeys.put(92, "viewTypes");
      // 93 is the last key, one less than the capacity 94. Any id beyond it gives null from
      // convertBrIdToString rather than an error.
      sKeys.put(93, "widthResource");
    }
  }

  /**
   * Same holder arrangement as InnerBrLookup: the 74 tag strings are hashed only on the first
   * getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap(74) rounds its table up to 128 buckets with a resize threshold of 96 (128 × 0.75), so
     * all 74 entries fit without rehashing. A 97th entry would trigger a resize, not a failure.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(74);

    static {
      // Keys are the tag strings the cases in getDataBinder compare against. Values are the same
      // R.layout ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP, so a tag found here maps to an id
      // that getDataBinder accepts. Entries are added in local-id order, though a HashMap keeps no
      // order.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/alarm_edit_chooser_channel_item_0", R.layout.alarm_edit_chooser_channel_item);
      sKeys.put("layout/alarm_edit_screen_0", R.layout.alarm_edit_screen);
      sKeys.put("layout/alarms_screen_0", R.layout.alarms_screen);
      sKeys.put("layout/audio_log_item_0", R.layout.audio_log_item);
      sKeys.put("layout/audio_log_screen_0", R.layout.audio_log_screen);
      sKeys.put("layout/channel_chooser_dialog_item_0", R.layout.channel_chooser_dialog_item);
      sKeys.put("layout/channel_chooser_dialog_screen_0", R.layout.channel_chooser_dialog_screen);
      sKeys.put("layout/component__error_0", R.layout.component__error);
      sKeys.put("layout/component__list_0", R.layout.component__list);
      sKeys.put("layout/default_dialog_screen2_0", R.layout.default_dialog_screen2);
      sKeys.put("layout/feed_item__column_0", R.layout.feed_item__column);
      sKeys.put("layout/filtered_list_screen_0", R.layout.filtered_list_screen);
      // fullscreen__action and full_screen_error spell full screen differently. Each key must
      // match its own layout's spelling exactly, or getLayoutId returns 0.
      sKeys.put("layout/fullscreen__action_0", R.layout.fullscreen__action);
      sKeys.put("layout/item__simple__feature_highlight_0", R.layout.item__simple__feature_highlight);
      sKeys.put("layout/list_item__action_0", R.layout.list_item__action);
      sKeys.put("layout/list_item__action_3_0", R.layout.list_item__action_3);
      sKeys.put("layout/list_item__alarm_0", R.layout.list_item__alarm);
      sKeys.put("layout/list_item__channel_card_0", R.layout.list_item__channel_card);
      sKeys.put("layout/list_item__checked_0", R.layout.list_item__checked);
      sKeys.put("layout/list_item__compose_0", R.layout.list_item__compose);
      sKeys.put("layout/list_item__empty_0", R.layout.list_item__empty);
      sKeys.put("layout/list_item__featured_player_0", R.layout.list_item__featured_player);
      sKeys.put("layout/list_item__progress_indicator_0", R.layout.list_item__progress_indicator);
      sKeys.put("layout/list_item__queue_info_0", R.layout.list_item__queue_info);
      sKeys.put("layout/list_item__queue_player_0", R.layout.list_item__queue_player);
      sKeys.put("layout/list_item__section_0", R.layout.list_item__section);
      sKeys.put("layout/list_item__section_2_0", R.layout.list_item__section_2);
      sKeys.put("layout/list_item__section_2_with_action_0", R.layout.list_item__section_2_with_action);
      sKeys.put("layout/list_item__simple_0", R.layout.list_item__simple);
      sKeys.put("layout/list_item__slider_0", R.layout.list_item__slider);
      sKeys.put("layout/list_item__switch_0", R.layout.list_item__switch);
      sKeys.put("layout/live_epg_details_screen_0", R.layout.live_epg_details_screen);
      sKeys.put("layout/live_screen2_0", R.layout.live_screen2);
      sKeys.put("layout/live_tab_item_0", R.layout.live_tab_item);
      sKeys.put("layout/onboarding_accessibility_guide_0", R.layout.onboarding_accessibility_guide);
      sKeys.put("layout/onboarding_page_item_0", R.layout.onboarding_page_item);
      sKeys.put("layout/onboarding_screen_0", R.layout.onboarding_screen);
      sKeys.put("layout/player_fullscreen_play_list_0", R.layout.player_fullscreen_play_list);
      sKeys.put("layout/player_fullscreen_play_list_item_0", R.layout.player_fullscreen_play_list_item);
      sKeys.put("layout/player_fullscreen_queue_0", R.layout.player_fullscreen_queue);
      sKeys.put("layout/player_screen_0", R.layout.player_screen);
      sKeys.put("layout/settings_about_screen_0", R.layout.settings_about_screen);
      sKeys.put("layout/splash_screen_0", R.layout.splash_screen);
      sKeys.put("layout/widget_channel_chooser_activity_0", R.layout.widget_channel_chooser_activity);
      sKeys.put("layout/widget_response_screen_0", R.layout.widget_response_screen);
      // This is the second run, local ids 47 to 74, in the same order as in
      // INTERNAL_LAYOUT_ID_LOOKUP. A layout added to the switch needs its tag here too, or
      // getLayoutId returns 0 for it.
      sKeys.put("layout/channel_chooser_item_0", R.layout.channel_chooser_item);
      sKeys.put("layout/channel_item_0", R.layout.channel_item);
      sKeys.put("layout/channel_item_small_0", R.layout.channel_item_small);
      sKeys.put("layout/component__card_hero_0", R.layout.component__card_hero);
      sKeys.put("layout/district_chooser_dialog_screen_0", R.layout.district_chooser_dialog_screen);
      sKeys.put("layout/district_item_0", R.layout.district_item);
      sKeys.put("layout/episode_track_item_0", R.layout.episode_track_item);
      sKeys.put("layout/error_inline_item_0", R.layout.error_inline_item);
      sKeys.put("layout/feed_item__compose_0", R.layout.feed_item__compose);
      sKeys.put("layout/feed_item__grid_0", R.layout.feed_item__grid);
      sKeys.put("layout/feed_music_top_item_0", R.layout.feed_music_top_item);
      sKeys.put("layout/full_screen_error_0", R.layout.full_screen_error);
      sKeys.put("layout/horizontal_pager_indicator_0", R.layout.horizontal_pager_indicator);
      sKeys.put("layout/list_item__action_2_0", R.layout.list_item__action_2);
      sKeys.put("layout/list_item__menu_0", R.layout.list_item__menu);
      sKeys.put("layout/list_item__profile_0", R.layout.list_item__profile);
      sKeys.put("layout/list_item__switch_2_0", R.layout.list_item__switch_2);
      sKeys.put("layout/list_item__toolbar_0", R.layout.list_item__toolbar);
      sKeys.put("layout/my_page_download_item_0", R.layout.my_page_download_item);
      sKeys.put("layout/play_button_primary_0", R.layout.play_button_primary);
      sKeys.put("layout/play_button_secondary_0", R.layout.play_button_secondary);
      sKeys.put("layout/podcast_browse_section_theme_item_0", R.layout.podcast_browse_section_theme_item);
      sKeys.put("layout/scrubbar_item_0", R.layout.scrubbar_item);
      sKeys.put("layout/series_horizontal_scroll_item_0", R.layout.series_horizontal_scroll_item);
      sKeys.put("layout/simple_episode_item_0", R.layout.simple_episode_item);
      sKeys.put("layout/simple_series_item_0", R.layout.simple_series_item);
      sKeys.put("layout/spinner_item_0", R.layout.spinner_item);
      sKeys.put("layout/theme_top_item_0", R.layout.theme_top_item);
    }
  }
}
