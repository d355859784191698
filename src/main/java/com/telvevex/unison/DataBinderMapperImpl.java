/*
 * Builds the data binding object for an inflated layout from its layout resource id and root view,
 * and answers the reverse lookups the data binding runtime asks of a mapper. A static
 * SparseIntArray turns each of 71 layout ids into a small index. getDataBinder reads that index,
 * demands a tag on the root view, and constructs a binding only when the tag is exactly
 * "layout/<name>_0" for that index; any other tag throws, and ids outside the table return null.
 * getLayoutId runs the other way, from such a tag back to a layout id through reflection on
 * R.layout, and gives 0 unless the id is also in the table. convertBrIdToString scans BR's public
 * fields for a matching value, and collectDependencies hands back one further mapper from the
 * baseAdapters package. The table is filled in the static initializer, so it is complete before
 * any of these methods can run.
 */
package com.telvevex.unison;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.binding.FragmentCustomDialogImageViewBindingImpl;
import app.binding.FragmentHelpDetailBindingImpl;
import app.binding.CropFragmentBinding;
import app.binding.DatePickerDialogBinding;
import app.binding.FragmentCustomDialogAlertBindingImpl;
import app.binding.DialogChoiceBindingImpl;
import app.binding.FragmentCustomDialogAddressBindingImpl;
import app.binding.FragmentCustomDialogActivityAlertBindingImpl;
import app.binding.FragmentCustomDialogConfirmBindingImpl;
import app.binding.FragmentOtherSettingBindingImpl;
import app.binding.FragmentMenuBindingImpl;
import app.binding.FragmentSucceedBindingImpl;
import app.binding.WebBinding;
import app.binding.FragmentVideoThumbnailBinding;
import app.binding.FragmentWebViewWindowBindingImpl;
import app.binding.FragmentArticleBindingImpl;
import app.binding.FragmentHelpListBindingImpl;
import app.binding.FragmentSearchThumbnailBindingImpl;
import app.binding.FragmentShowImageBindingImpl;
import app.binding.FragmentInquiryBindingImpl;
import app.binding.FragmentFavoriteListBindingImpl;
import app.binding.FragmentRssListBindingImpl;
import app.binding.FragmentFootprintsThumbnailBindingImpl;
import app.binding.FragmentRegisterEmailBindingImpl;
import app.binding.MainActivityBinding;
import app.binding.MainActivityBindingImpl;
import app.binding.FragmentFavoriteThumbnailBindingImpl;
import app.binding.FragmentLocationMapBindingImpl;
import app.binding.FragmentMessageBindingImpl;
import app.binding.FragmentCustomDialogConfirmSecessionBinding;
import app.binding.FragmentInformationBindingImpl;
import app.binding.FragmentMessageThreadBindingImpl;
import app.binding.FragmentCustomDialogNumberPickerBindingImpl;
import app.binding.FragmentDescriptionBindingImpl;
import app.binding.FragmentSearchListBindingImpl;
import app.binding.FragmentBillingBindingImpl;
import app.binding.FragmentProfileBindingImpl;
import app.binding.FragmentRegisterProfileBindingImpl;
import app.binding.FragmentMyPageBindingImpl;
import app.binding.FragmentMyProfileBindingImpl;
import app.binding.FragmentSelectProfileBindingImpl;
import app.binding.FragmentRegisterBindingImpl;
import app.binding.ProgressBindingImpl;
import app.binding.FragmentSecessionBindingImpl;
import app.binding.FragmentRegistrationDeniedBindingImpl;
import app.binding.FragmentBlockListBindingImpl;
import app.binding.FragmentSelectSearchParamBindingImpl;
import app.binding.FragmentSearchSettingBindingImpl;
import app.binding.FragmentSettingBindingImpl;
import app.binding.FragmentRegistrationSucceedBindingImpl;
import app.binding.FragmentStartupBindingImpl;
import app.binding.FragmentLoginBindingImpl;
import app.binding.FragmentFootprintsListBindingImpl;
import app.binding.FragmentProvisionalSearchThumbnailBindingImpl;
import app.binding.ViewAddressListBindingImpl;
import app.binding.ViewBlockListBindingImpl;
import app.binding.ViewDummyUserItemBindingImpl;
import app.binding.ViewHelpItemBindingImpl;
import app.binding.ViewMessageItemBindingImpl;
import app.binding.ViewMessageThreadBindingImpl;
import app.binding.ViewPrductBannerItemBindingImpl;
import app.binding.ViewProfileListBindingImpl;
import app.binding.ViewProfileTextBindingImpl;
import app.binding.ViewRegisterProfileListBinding;
import app.binding.ViewRssListBindingImpl;
import app.binding.ViewSearchListBindingImpl;
import app.binding.ViewSearchSettingBindingImpl;
import app.binding.ViewSearchThumbnailBindingImpl;
import app.binding.ViewSelecterItemBinding;
import app.binding.ViewSettingItemBindingImpl;
import app.binding.FragmentRssViewBindingImpl;

/**
 * Resolves a binding class for a layout resource id by first mapping it to a dense index from 1 to
 * 71, then checking the root view's tag before constructing the binding. Each index corresponds to
 * exactly one layout and one binding class, so adding a layout means adding a put below and a
 * matching case in getDataBinder with the same index.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the internal binding index used below
  public static final SparseIntArray layoutIds = new SparseIntArray(71);

  static {
    // SparseIntArray.get returns 0 for a key it does not hold, so numbering starts at 1 and 0 is
    // left to mean "not a layout of this mapper". getDataBinder and getLayoutId both rely on that
    // by testing the index with > 0. Giving a layout index 0 here would make it look unknown
    // everywhere.
    layoutIds.put(R.layout.activity_main, 1);
    // This index leads to a ProgressBindingImpl rather than a class named after activity_startup,
    // so searching the imports for the layout's name will not find its binding. The switch in
    // getDataBinder is the only place the two are tied.
    layoutIds.put(R.layout.activity_startup, 2);
    // Indices follow the alphabetical order of the layout names, but nothing reads that order. An
    // index only has to be unique in this table and match a case in getDataBinder, so a new layout
    // can take 72 at the end without renumbering the rest.
    layoutIds.put(R.layout.fragment_article, 3);
    layoutIds.put(R.layout.fragment_billing, 4);
    layoutIds.put(R.layout.fragment_block_list, 5);
    layoutIds.put(R.layout.fragment_custom_dialog_activity_alert, 6);
    layoutIds.put(R.layout.fragment_custom_dialog_address, 7);
    layoutIds.put(R.layout.fragment_custom_dialog_alert, 8);
    layoutIds.put(R.layout.fragment_custom_dialog_confirm, 9);
    layoutIds.put(R.layout.fragment_custom_dialog_confirm_secession, 10);
    // As with index 2, the binding for this layout is not named after it: case 11 builds a
    // DatePickerDialogBinding. Indices 14 and 22 likewise build DialogChoiceBindingImpl and
    // CropFragmentBinding.
    layoutIds.put(R.layout.fragment_custom_dialog_date_picker, 11);
    layoutIds.put(R.layout.fragment_custom_dialog_image_view, 12);
    layoutIds.put(R.layout.fragment_custom_dialog_number_picker, 13);
    layoutIds.put(R.layout.fragment_custom_dialog_radio, 14);
    layoutIds.put(R.layout.fragment_description, 15);
    layoutIds.put(R.layout.fragment_favorite_list, 16);
    layoutIds.put(R.layout.fragment_favorite_thumbnail, 17);
    layoutIds.put(R.layout.fragment_footprints_list, 18);
    layoutIds.put(R.layout.fragment_footprints_thumbnail, 19);
    layoutIds.put(R.layout.fragment_help_detail, 20);
    layoutIds.put(R.layout.fragment_help_list, 21);
    layoutIds.put(R.layout.fragment_image_crop, 22);
    layoutIds.put(R.layout.fragment_information, 23);
    layoutIds.put(R.layout.fragment_inquiry, 24);
    layoutIds.put(R.layout.fragment_location_map, 25);
    layoutIds.put(R.layout.fragment_login, 26);
    layoutIds.put(R.layout.fragment_menu, 27);
    layoutIds.put(R.layout.fragment_message, 28);
    layoutIds.put(R.layout.fragment_message_thread, 29);
    layoutIds.put(R.layout.fragment_my_page, 30);
    layoutIds.put(R.layout.fragment_my_profile, 31);
    layoutIds.put(R.layout.fragment_other_setting, 32);
    layoutIds.put(R.layout.fragment_profile, 33);
    layoutIds.put(R.layout.fragment_provisional_search_thumbnail, 34);
    layoutIds.put(R.layout.fragment_register, 35);
    layoutIds.put(R.layout.fragment_register_email, 36);
    layoutIds.put(R.layout.fragment_register_profile, 37);
    layoutIds.put(R.layout.fragment_registration_denied, 38);
    layoutIds.put(R.layout.fragment_registration_succeed, 39);
    layoutIds.put(R.layout.fragment_rss_list, 40);
    layoutIds.put(R.layout.fragment_rss_view, 41);
    layoutIds.put(R.layout.fragment_search_list, 42);
    layoutIds.put(R.layout.fragment_search_setting, 43);
    layoutIds.put(R.layout.fragment_search_thumbnail, 44);
    layoutIds.put(R.layout.fragment_secession, 45);
    layoutIds.put(R.layout.fragment_select_profile, 46);
    layoutIds.put(R.layout.fragment_select_search_param, 47);
    layoutIds.put(R.layout.fragment_setting, 48);
    layoutIds.put(R.layout.fragment_show_image, 49);
    layoutIds.put(R.layout.fragment_startup, 50);
    layoutIds.put(R.layout.fragment_succeed, 51);
    layoutIds.put(R.layout.fragment_tutorial, 52);
    layoutIds.put(R.layout.fragment_video_thumbnail, 53);
    layoutIds.put(R.layout.fragment_web_view, 54);
    layoutIds.put(R.layout.fragment_web_view_window, 55);
    // Puts 56 to 71 cover layouts whose names start with view_ rather than fragment_ or activity_.
    // The table and the switch treat them exactly like the others.
    layoutIds.put(R.layout.view_address_list, 56);
    layoutIds.put(R.layout.view_block_list, 57);
    layoutIds.put(R.layout.view_dummy_user_item, 58);
    layoutIds.put(R.layout.view_help_item, 59);
    layoutIds.put(R.layout.view_message_item, 60);
    layoutIds.put(R.layout.view_message_thread, 61);
    layoutIds.put(R.layout.view_prduct_banner_item, 62);
    layoutIds.put(R.layout.view_profile_list, 63);
    layoutIds.put(R.layout.view_profile_text, 64);
    layoutIds.put(R.layout.view_register_profile_list, 65);
    layoutIds.put(R.layout.view_rss_list, 66);
    layoutIds.put(R.layout.view_search_list, 67);
    layoutIds.put(R.layout.view_search_setting, 68);
    layoutIds.put(R.layout.view_search_thumbnail, 69);
    layoutIds.put(R.layout.view_selecter_item, 70);
    // Index 71 is also the highest case in getDataBinder. A put whose index has no case passes the
    // tag check, matches no case, leaves the switch and returns null instead of throwing. A put
    // whose layout id repeats an earlier key replaces that key's index. The 71 given to the
    // constructor is only a starting capacity, so the array grows if more puts are added.
    layoutIds.put(R.layout.view_setting_item, 71);
  }

  /**
   * Example: with layoutId R.layout.fragment_login the table gives 26. Case 26 returns a new
   * FragmentLoginBindingImpl only when the root's tag is the String "layout/fragment_login_0"; a
   * tag of "layout/fragment_login_1" or "layout/fragment_login" reaches the throw in that case.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id absent from the table yields 0, which skips the whole block and returns null without
    // calling view.getTag(). The view is therefore only dereferenced for a layout this mapper
    // knows.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and shared by every case, and each case then compares it with a
      // single constant string.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is reported as a plain RuntimeException, apart from the
        // IllegalArgumentException each case throws for a tag that is present but wrong.
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a new binding or throws, so control never falls from one case
      // into the next. Only an index with no case leaves the switch, and it reaches the final
      // return null.
      switch(localizedLayoutId) {
        case  1: {
          // The constant sits on the left of equals because the tag is typed Object. A non-String
          // tag, such as an Integer, compares false and reaches the throw instead of failing with
          // a ClassCastException.
          if ("layout/activity_main_0".equals(tag)) {
            return new MainActivityBindingImpl(view);
          }
          // The message joins the tag by string concatenation, so any tag object prints through
          // its toString. For a root tagged "layout/fragment_menu_0" passed with this layout's id,
          // the message ends "Received: layout/fragment_menu_0".
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_startup_0".equals(tag)) {
            // The tag string still names activity_startup and only the constructed class differs
            // from the layout's name. Renaming ProgressBindingImpl touches this line and its
            // import, but not the tag.
            return new ProgressBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_startup is invalid. Received: " + tag);
        }
        case  3: {
          // Each case builds a new binding on every call, and nothing here caches or reuses one,
          // so two calls for the same view give two distinct objects.
          if ("layout/fragment_article_0".equals(tag)) {
            return new FragmentArticleBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_article is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_billing_0".equals(tag)) {
            return new FragmentBillingBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_billing is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_block_list_0".equals(tag)) {
            return new FragmentBlockListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_block_list is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_custom_dialog_activity_alert_0".equals(tag)) {
            return new FragmentCustomDialogActivityAlertBindingImpl(view);
          }
          // The "_0" suffix is fixed in every case, so this mapper accepts only that one tag per
          // layout. A root with the right prefix and name but any other suffix throws here.
          throw new IllegalArgumentException("The tag for fragment_custom_dialog_activity_alert is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_custom_dialog_address_0".equals(tag)) {
            return new FragmentCustomDialogAddressBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_dialog_address is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_custom_dialog_alert_0".equals(tag)) {
            return new FragmentCustomDialogAlertBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_dialog_alert is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_custom_dialog_confirm_0".equals(tag)) {
            return new FragmentCustomDialogConfirmBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_dialog_confirm is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_custom_dialog_confirm_secession_0".equals(tag)) {
            // Here the confirm_secession dialog layout constructs FragmentCustomDialogConfirmSecessionBinding; the tag
            // check is what ties this view to that class.
            return new FragmentCustomDialogConfirmSecessionBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_dialog_confirm_secession is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_custom_dialog_date_picker_0".equals(tag)) {
            // DatePickerDialogBinding has no Impl suffix and is built straight from the view, like
            // CropFragmentBinding in case 22 and the few other non-Impl classes in this switch.
            // Each is still returned through the method's ViewDataBinding return type.
            return new DatePickerDialogBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_dialog_date_picker is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_custom_dialog_image_view_0".equals(tag)) {
            return new FragmentCustomDialogImageViewBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_dialog_image_view is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_custom_dialog_number_picker_0".equals(tag)) {
            return new FragmentCustomDialogNumberPickerBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_dialog_number_picker is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_custom_dialog_radio_0".equals(tag)) {
            return new DialogChoiceBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_dialog_radio is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_description_0".equals(tag)) {
            return new FragmentDescriptionBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_description is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_favorite_list_0".equals(tag)) {
            return new FragmentFavoriteListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorite_list is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_favorite_thumbnail_0".equals(tag)) {
            return new FragmentFavoriteThumbnailBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorite_thumbnail is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_footprints_list_0".equals(tag)) {
            return new FragmentFootprintsListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_footprints_list is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_footprints_thumbnail_0".equals(tag)) {
            return new FragmentFootprintsThumbnailBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_footprints_thumbnail is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/fragment_help_detail_0".equals(tag)) {
            return new FragmentHelpDetailBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_help_detail is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_help_list_0".equals(tag)) {
            return new FragmentHelpListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_help_list is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_image_crop_0".equals(tag)) {
            return new CropFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_crop is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/fragment_information_0".equals(tag)) {
            return new FragmentInformationBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_information is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/fragment_inquiry_0".equals(tag)) {
            return new FragmentInquiryBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_inquiry is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/fragment_location_map_0".equals(tag)) {
            return new FragmentLocationMapBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_location_map is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/fragment_menu_0".equals(tag)) {
            return new FragmentMenuBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/fragment_message_thread_0".equals(tag)) {
            return new FragmentMessageThreadBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_thread is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/fragment_my_page_0".equals(tag)) {
            return new FragmentMyPageBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_page is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/fragment_my_profile_0".equals(tag)) {
            return new FragmentMyProfileBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_profile is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/fragment_other_setting_0".equals(tag)) {
            return new FragmentOtherSettingBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_other_setting is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/fragment_provisional_search_thumbnail_0".equals(tag)) {
            return new FragmentProvisionalSearchThumbnailBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_provisional_search_thumbnail is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/fragment_register_0".equals(tag)) {
            return new FragmentRegisterBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/fragment_register_email_0".equals(tag)) {
            return new FragmentRegisterEmailBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_email is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/fragment_register_profile_0".equals(tag)) {
            return new FragmentRegisterProfileBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_profile is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/fragment_registration_denied_0".equals(tag)) {
            return new FragmentRegistrationDeniedBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_registration_denied is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/fragment_registration_succeed_0".equals(tag)) {
            return new FragmentRegistrationSucceedBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_registration_succeed is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/fragment_rss_list_0".equals(tag)) {
            return new FragmentRssListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_rss_list is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/fragment_rss_view_0".equals(tag)) {
            return new FragmentRssViewBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_rss_view is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/fragment_search_list_0".equals(tag)) {
            return new FragmentSearchListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_list is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/fragment_search_setting_0".equals(tag)) {
            return new FragmentSearchSettingBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_setting is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/fragment_search_thumbnail_0".equals(tag)) {
            return new FragmentSearchThumbnailBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_thumbnail is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/fragment_secession_0".equals(tag)) {
            return new FragmentSecessionBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_secession is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/fragment_select_profile_0".equals(tag)) {
            return new FragmentSelectProfileBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_profile is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/fragment_select_search_param_0".equals(tag)) {
            return new FragmentSelectSearchParamBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_search_param is invalid. Received: " + tag);
        }
        case  48: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  49: {
          if ("layout/fragment_show_image_0".equals(tag)) {
            return new FragmentShowImageBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_show_image is invalid. Received: " + tag);
        }
        case  50: {
          if ("layout/fragment_startup_0".equals(tag)) {
            return new FragmentStartupBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_startup is invalid. Received: " + tag);
        }
        case  51: {
          if ("layout/fragment_succeed_0".equals(tag)) {
            // Cases 51 through 71 construct app.binding classes named for their layouts, save
            // WebBinding, which serves two alike layouts. Renaming one of them means updating these
            // imports as well as the cases.
            return new FragmentSucceedBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_succeed is invalid. Received: " + tag);
        }
        case  52: {
          if ("layout/fragment_tutorial_0".equals(tag)) {
            return new WebBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial is invalid. Received: " + tag);
        }
        case  53: {
          if ("layout/fragment_video_thumbnail_0".equals(tag)) {
            return new FragmentVideoThumbnailBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_thumbnail is invalid. Received: " + tag);
        }
        case  54: {
          if ("layout/fragment_web_view_0".equals(tag)) {
            // This is the same class as case 52, but the tag is checked against fragment_web_view.
            // A root tagged "layout/fragment_tutorial_0" passed with R.layout.fragment_web_view
            // maps to 54 and throws here, even though the class built would have been the same.
            return new WebBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
        }
        case  55: {
          if ("layout/fragment_web_view_window_0".equals(tag)) {
            return new FragmentWebViewWindowBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view_window is invalid. Received: " + tag);
        }
        case  56: {
          if ("layout/view_address_list_0".equals(tag)) {
            return new ViewAddressListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for view_address_list is invalid. Received: " + tag);
        }
        case  57: {
          if ("layout/view_block_list_0".equals(tag)) {
            return new ViewBlockListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for view_block_list is invalid. Received: " + tag);
        }
        case  58: {
          if ("layout/view_dummy_user_item_0".equals(tag)) {
            return new ViewDummyUserItemBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for view_dummy_user_item is invalid. Received: " + tag);
        }
        case  59: {
          if ("layout/view_help_item_0".equals(tag)) {
            return new ViewHelpItemBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for view_help_item is invalid. Received: " + tag);
        }
        case  60: {
          if ("layout/view_message_item_0".equals(tag)) {
            return new ViewMessageItemBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for view_message_item is invalid. Received: " + tag);
        }
        case  61: {
          if ("layout/view_message_thread_0".equals(tag)) {
            return new ViewMessageThreadBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for view_message_thread is invalid. Received: " + tag);
        }
        case  62: {
          if ("layout/view_prduct_banner_item_0".equals(tag)) {
            return new ViewPrductBannerItemBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for view_prduct_banner_item is invalid. Received: " + tag);
        }
        case  63: {
          if ("layout/view_profile_list_0".equals(tag)) {
            return new ViewProfileListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for view_profile_list is invalid. Received: " + tag);
        }
        case  64: {
          if ("layout/view_profile_text_0".equals(tag)) {
            return new ViewProfileTextBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for view_profile_text is invalid. Received: " + tag);
        }
        case  65: {
          if ("layout/view_register_profile_list_0".equals(tag)) {
            return new ViewRegisterProfileListBinding(view);
          }
          throw new IllegalArgumentException("The tag for view_register_profile_list is invalid. Received: " + tag);
        }
        case  66: {
          if ("layout/view_rss_list_0".equals(tag)) {
            return new ViewRssListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for view_rss_list is invalid. Received: " + tag);
        }
        case  67: {
          if ("layout/view_search_list_0".equals(tag)) {
            return new ViewSearchListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for view_search_list is invalid. Received: " + tag);
        }
        case  68: {
          if ("layout/view_search_setting_0".equals(tag)) {
            return new ViewSearchSettingBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for view_search_setting is invalid. Received: " + tag);
        }
        case  69: {
          if ("layout/view_search_thumbnail_0".equals(tag)) {
            return new ViewSearchThumbnailBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for view_search_thumbnail is invalid. Received: " + tag);
        }
        case  70: {
          if ("layout/view_selecter_item_0".equals(tag)) {
            return new ViewSelecterItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for view_selecter_item is invalid. Received: " + tag);
        }
        case  71: {
          if ("layout/view_setting_item_0".equals(tag)) {
            return new ViewSettingItemBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for view_setting_item is invalid. Received: " + tag);
        }
      }
    }
    // Null here means "not handled by this mapper" for both routes that reach it. A known layout
    // with a bad tag never gets here, because its case throws first.
    return null;
  }

  /**
   * Every path through this overload that does not throw ends in return null. It looks at the
   * table and at the first view's tag but never constructs a binding, so this mapper builds no
   * layout in the table from a views array. The other views in the array are never read.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns before the table is consulted, so even a known layout gives null. A
    // null array would throw NullPointerException on length.
    if(views.length == 0) {
      return null;
    }
    // This is the same lookup as in the single-view overload; 0 for an unknown id skips the tag
    // check.
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a layout this mapper knows, a missing tag on the first view still throws, matching the
    // single-view rule in getDataBinder.
    if(localizedLayoutId > 0) {
      // Only index 0 is inspected, and for a known layout a null views[0] would throw
      // NullPointerException here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The list is sized for the single mapper added below. The list and the mapper inside it are
    // both built anew on each call, so no list is shared between callers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The one dependency is the baseAdapters DataBinderMapperImpl, a different class from this one
    // despite the same simple name. It is written fully qualified because inside this class the
    // simple name would resolve to this class itself.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Layout id for a root tag "layout/<name>_0", read from R.layout by name; 0 for a layout this
   * mapper does not know.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null, a tag without the "layout/" prefix and one not ending in "_0" all return 0 before any
    // parsing. The null test comes first, so startsWith is never called on null. For example,
    // "layout/activity_main" fails only the suffix test and gives 0.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // The name is cut out by skipping the 7 characters of "layout/" and dropping the 2 of "_0".
      // "layout/activity_main_0" has 22 characters, so substring(7, 20) is "activity_main".
      // getField then finds the R.layout field of that name, read with getInt(null) because it is
      // static.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // Reflection can find a layout that exists in R.layout but was never put in layoutIds, and
      // the table check turns such an id into 0. Only the 71 layouts in the table come back
      // nonzero.
      return layoutIds.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  /**
   * Name of a BR variable id, read from the fields of BR; null for an unknown id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // This is a linear scan over every public field of BR on each call, with no caching. The first
    // field whose value equals localId wins, and getFields returns fields in no particular order,
    // so two fields holding the same value could give either name.
    for (java.lang.reflect.Field field : BR.class.getFields()) {
      try {
        if (field.getInt(null) == localId) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        // An access failure on one field ends the whole search with null instead of moving on, so
        // a later matching field is not tried.
        return null;
      }
    }
    // An id that matches no field gives null, including one that never came from BR.
    return null;
  }
}
