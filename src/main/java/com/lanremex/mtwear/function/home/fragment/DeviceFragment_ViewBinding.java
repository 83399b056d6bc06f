/*
 * Binds the DeviceFragment's layout to the fragment with ButterKnife. The constructor fills the
 * fragment's view fields from the source hierarchy; five of those views and seven further ones
 * also get a debouncing listener that forwards clicks to the fragment's single onClick method.
 * Views that only receive clicks are held in this class's own fields so that unbind can detach
 * them. unbind clears the fragment's fields and listeners, then the base class's bindings, and
 * must be called at most once.
 */
package com.lanremex.mtwear.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseStatusBarFragment_ViewBinding;

public class DeviceFragment_ViewBinding extends BaseStatusBarFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind sets it to null, which marks the binding as cleared.
   */
  private DeviceFragment target;

  /**
   * The first five of these mirror fragment fields but keep the plain View so unbind can detach
   * its listener; the last seven exist only for that purpose.
   */
  private View bindRlView;

  private View addLlView;

  private View deviceProfileLlView;

  private View smartReminderRlView;

  private View deviceScanImgView;

  private View hourSystemLl;

  private View wearingLl;

  private View notificationRl;

  private View healthSettingRl;

  private View keepAliveRl;

  private View deviceInfoAddRl;

  private View deviceConnectLl;

  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    // Base-class bindings are set up first, so its views are ready before this class binds any
    // others.
    super(target, source);

    this.target = target;

    View view;
    // Every required lookup throws IllegalStateException naming the field when the id is missing
    // or, for typed lookups, the view has a different class, so layout mismatches surface as soon
    // as the fragment binds.
    target.rootLayout = Utils.findRequiredView(source, R.id.device_fragment_ll, "field 'rootLayout'");
    target.bindTextLl = Utils.findRequiredViewAsType(source, R.id.fragment_device_bind_text_ll, "field 'bindTextLl'", LinearLayout.class);
    target.deviceInfoLl = Utils.findRequiredViewAsType(source, R.id.fragment_device_info_ll, "field 'deviceInfoLl'", LinearLayout.class);
    target.deviceInfoImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_info_img, "field 'deviceInfoImg'", ImageView.class);
    // One lookup serves both the field and the click handler; the description names both uses so a
    // missing-id error points at each.
    view = Utils.findRequiredView(source, R.id.fragment_device_bind_rl, "field 'bindRl' and method 'onClick'");
    // castView throws if the view found for this id is not a RelativeLayout.
    target.bindRl = Utils.castView(view, R.id.fragment_device_bind_rl, "field 'bindRl'", RelativeLayout.class);
    bindRlView = view;
    // All twelve click listeners call the same onClick, so that method has to branch on the
    // clicked view's id; the debouncing listener ignores a second click that arrives before the
    // main thread re-enables clicks, so a double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_name_tv, "field 'deviceNameTv'", TextView.class);
    target.deviceMacTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_mac_tv, "field 'deviceMacTv'", TextView.class);
    target.batteryImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_battery_img, "field 'batteryImg'", ImageView.class);
    target.deviceStatesImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_states_img, "field 'deviceStatesImg'", ImageView.class);
    target.deviceStatesTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_states_tv, "field 'deviceStatesTv'", TextView.class);
    target.deviceUnbindTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_unbind_tv, "field 'deviceUnbindTv'", TextView.class);
    target.profileImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_profile_img, "field 'profileImg'", ImageView.class);
    target.profileTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_profile_tv, "field 'profileTv'", TextView.class);
    target.hourSystemImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_hour_system_img, "field 'hourSystemImg'", ImageView.class);
    target.hourSystemTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_hour_system_tv, "field 'hourSystemTv'", TextView.class);
    target.wearingImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_wearing_img, "field 'wearingImg'", ImageView.class);
    target.wearingTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_wearing_tv, "field 'wearingTv'", TextView.class);
    target.functionRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_device_function_recycler, "field 'functionRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fragment_device_disconnect_add_ll, "field 'addLl' and method 'onClick'");
    target.addLl = Utils.castView(view, R.id.fragment_device_disconnect_add_ll, "field 'addLl'", LinearLayout.class);
    addLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_device_profile_ll, "field 'deviceProfileLl' and method 'onClick'");
    target.deviceProfileLl = Utils.castView(view, R.id.fragment_device_profile_ll, "field 'deviceProfileLl'", LinearLayout.class);
    deviceProfileLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_device_smart_reminder_rl, "field 'smartReminderRl' and method 'onClick'");
    target.smartReminderRl = Utils.castView(view, R.id.fragment_device_smart_reminder_rl, "field 'smartReminderRl'", RelativeLayout.class);
    smartReminderRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type at this id satisfies the lookup.
    target.event_line_v = Utils.findRequiredView(source, R.id.event_line_v, "field 'event_line_v'");
    view = Utils.findRequiredView(source, R.id.fragment_device_scan_img, "field 'deviceScanImg' and method 'onClick'");
    target.deviceScanImg = Utils.castView(view, R.id.fragment_device_scan_img, "field 'deviceScanImg'", ImageView.class);
    deviceScanImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.device_set_ll = Utils.findRequiredViewAsType(source, R.id.device_set_ll, "field 'device_set_ll'", LinearLayout.class);

    // From here the views are bound for clicks only: the fragment has no field for them and sees
    // them only as the argument to onClick.
    view = Utils.findRequiredView(source, R.id.fragment_device_hour_system_ll, "method 'onClick'");
    hourSystemLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_device_wearing_ll, "method 'onClick'");
    wearingLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_device_notification_rl, "method 'onClick'");
    notificationRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_device_health_setting_rl, "method 'onClick'");
    healthSettingRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_device_keep_alive_rl, "method 'onClick'");
    keepAliveRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_info_add_rl, "method 'onClick'");
    deviceInfoAddRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_connect_ll, "method 'onClick'");
    deviceConnectLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceFragment target = this.target;
    // Throws on a repeated unbind before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields read null, so any fragment code touching them after
    // unbind must handle null.
    target.rootLayout = null;
    target.bindTextLl = null;
    target.deviceInfoLl = null;
    target.deviceInfoImg = null;
    target.bindRl = null;
    target.deviceNameTv = null;
    target.deviceMacTv = null;
    target.batteryImg = null;
    target.deviceStatesImg = null;
    target.deviceStatesTv = null;
    target.deviceUnbindTv = null;
    target.profileImg = null;
    target.profileTv = null;
    target.hourSystemImg = null;
    target.hourSystemTv = null;
    target.wearingImg = null;
    target.wearingTv = null;
    target.functionRecycler = null;
    target.addLl = null;
    target.deviceProfileLl = null;
    target.smartReminderRl = null;
    target.event_line_v = null;
    target.deviceScanImg = null;
    target.device_set_ll = null;

    // Listeners are detached before the references are dropped because each anonymous listener
    // captures the fragment and would otherwise keep it reachable from the views.
    bindRlView.setOnClickListener(null);
    bindRlView = null;
    addLlView.setOnClickListener(null);
    addLlView = null;
    deviceProfileLlView.setOnClickListener(null);
    deviceProfileLlView = null;
    smartReminderRlView.setOnClickListener(null);
    smartReminderRlView = null;
    deviceScanImgView.setOnClickListener(null);
    deviceScanImgView = null;
    hourSystemLl.setOnClickListener(null);
    hourSystemLl = null;
    wearingLl.setOnClickListener(null);
    wearingLl = null;
    notificationRl.setOnClickListener(null);
    notificationRl = null;
    healthSettingRl.setOnClickListener(null);
    healthSettingRl = null;
    keepAliveRl.setOnClickListener(null);
    keepAliveRl = null;
    deviceInfoAddRl.setOnClickListener(null);
    deviceInfoAddRl = null;
    deviceConnectLl.setOnClickListener(null);
    deviceConnectLl = null;

    // Base bindings are cleared last, reversing the constructor's order.
    super.unbind();
  }
}
