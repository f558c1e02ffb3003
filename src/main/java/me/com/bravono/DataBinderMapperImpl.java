package me.com.bravono;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's data-binding mapper, in the form the data-binding compiler writes it: it finds the
 * binding class of each data-binding layout, checked by the root view's "layout/NAME_0" tag.
 * Binding classes are looked up by name, so a layout whose binding is not in the build has none.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final SparseArray<String> BINDINGS = new SparseArray<>();

  static {
    BINDINGS.put(R.layout.button_bar, "ButtonBarBindingImpl");
    BINDINGS.put(R.layout.compose_list, "ComposeListBindingImpl");
    BINDINGS.put(R.layout.driver_info, "DriverInfoBindingImpl");
    BINDINGS.put(R.layout.map_panel, "DriverAssignBindingImpl");
    BINDINGS.put(R.layout.nav_drawer_header, "ImageTextBindingImpl");
    BINDINGS.put(R.layout.view_waiting_driver, "MainContentBindingImpl");
    BINDINGS.put(R.layout.radio_button, "RadioButtonBindingImpl");
    BINDINGS.put(R.layout.radio_form, "RadioFormBindingImpl");
    BINDINGS.put(R.layout.relative_list, "RelativeListBindingImpl");
    BINDINGS.put(R.layout.ride_details, "RideDetailsBindingImpl");
    BINDINGS.put(R.layout.swipe_menu_group, "SwipeMenuGroupBindingImpl");
    BINDINGS.put(R.layout.swipe_menu_item, "SwipeMenuItemBindingImpl");
    BINDINGS.put(R.layout.trip_info, "TripInfoBindingImpl");
    BINDINGS.put(R.layout.bottom_sheet_cancel_action, "BottomSheetCancelActionBindingImpl");
    BINDINGS.put(R.layout.bottom_sheet_cancel_fine_action, "BottomSheetCancelFineActionBindingImpl");
    BINDINGS.put(R.layout.bottom_sheet_driver_cancel_ride, "BottomSheetDriverCancelRideBindingImpl");
    BINDINGS.put(R.layout.bottom_sheet_swtich_economy, "BottomSheetSwtichEconomyBindingImpl");
    BINDINGS.put(R.layout.bottom_sheet_unfavorite, "BottomSheetUnfavoriteBindingImpl");
    BINDINGS.put(R.layout.act_ride_v2, "ActRideV2BindingImpl");
    BINDINGS.put(R.layout.bottom_sheet_driver_details, "BottomSheetDriverDetailsBindingImpl");
    BINDINGS.put(R.layout.activity_help_center, "ActivityHelpCenterBindingImpl");
    BINDINGS.put(R.layout.bottom_sheet_image_size_action, "ImageCompressBindingImpl");
    BINDINGS.put(R.layout.layout_submit_contact_us_bottom_sheet, "SubmitContactUsBindingImpl");
    BINDINGS.put(R.layout.main_drawer, "RideDashboardBinding2");
    BINDINGS.put(R.layout.view_dashboard_bottom_sheet, "RideDashboardBinding");
    BINDINGS.put(R.layout.toolbar2, "CoordinatorToolbarBinding");
    BINDINGS.put(R.layout.action_button, "ConstraintComposeBinding");
    BINDINGS.put(R.layout.guideline_text, "GuidelineTextPanelBinding");
    BINDINGS.put(R.layout.panel_alt_base, "PanelAltLinearBinding");
    BINDINGS.put(R.layout.panel_base, "PanelLinearBinding");
    BINDINGS.put(R.layout.ride_status, "ContentSummaryBinding");
    BINDINGS.put(R.layout.shape_image_text, "CardTextBinding");
    BINDINGS.put(R.layout.trip_detail, "TripDetailLandscapeBinding");
    BINDINGS.put(R.layout.view_ride_assign_driver, "RideRequestBinding2");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    String binding = BINDINGS.get(layoutId);
    if (binding == null) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    String name = view.getResources().getResourceEntryName(layoutId);
    if (!("layout/" + name + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
    }
    try {
      return (ViewDataBinding) Class.forName("me.com.bravono.databinding." + binding)
          .getConstructor(DataBindingComponent.class, View.class)
          .newInstance(component, view);
    } catch (ClassNotFoundException e) {
      return null;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot bind " + name, e);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No data-binding layout of the app has a <merge> root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    for (int i = 0; i < BINDINGS.size(); i++) {
      int id = BINDINGS.keyAt(i);
      if (tag.equals("layout/" + layoutName(id) + "_0")) {
        return id;
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == BR._all ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static String layoutName(int id) {
    for (java.lang.reflect.Field field : R.layout.class.getFields()) {
      try {
        if (field.getInt(null) == id) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        return null;
      }
    }
    return null;
  }
}
