/*
 * Wires the blood-oxygen controller to its layout. The constructor finds each view by id in source
 * and writes it into one of the controller's eight fields. The date text, next arrow and previous
 * arrow each get a debounced listener that calls the controller's click method. Those three views
 * are kept here so unbind can detach their listeners; unbind also nulls the controller's fields
 * and works only once.
 */
package com.lanremex.mtwear.function.home.fragment.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.view.BoLineView;
import com.lanremex.mtwear.view.calendar.MyCalendarView;

public class DataBloodOxygenView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what makes a second unbind throw.
   */
  private DataBloodOxygenView target;

  private View dateTvView;

  private View dateAfterImgView;

  /**
   * The previous arrow has no field in the controller, so this is the only reference to it.
   */
  private View dateBeforeImgView;

  public DataBloodOxygenView_ViewBinding(final DataBloodOxygenView target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once with findRequiredView and then
    // cast, so one lookup serves both. A wrong class makes castView throw with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.data_bo_date_tv, "field 'mDateTv' and method 'click'");
    target.mDateTv = Utils.castView(view, R.id.data_bo_date_tv, "field 'mDateTv'", TextView.class);
    dateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.lineView = Utils.findRequiredViewAsType(source, R.id.data_bo_line_view, "field 'lineView'", BoLineView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.data_bo_calendar_view, "field 'mCalendarView'", MyCalendarView.class);
    target.mMaxBoTv = Utils.findRequiredViewAsType(source, R.id.data_bo_max_tv, "field 'mMaxBoTv'", TextView.class);
    target.mMinBoTv = Utils.findRequiredViewAsType(source, R.id.data_bo_min_tv, "field 'mMinBoTv'", TextView.class);
    target.mAveBoTv = Utils.findRequiredViewAsType(source, R.id.data_bo_average_tv, "field 'mAveBoTv'", TextView.class);
    // Like the date text, the next arrow is looked up once and used for both its field and its
    // listener.
    view = Utils.findRequiredView(source, R.id.data_bo_date_after_img, "field 'dateAfterImg' and method 'click'");
    target.dateAfterImg = Utils.castView(view, R.id.data_bo_date_after_img, "field 'dateAfterImg'", ImageView.class);
    dateAfterImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mLastBoTv = Utils.findRequiredViewAsType(source, R.id.data_bo_last_measure_tv, "field 'mLastBoTv'", TextView.class);
    // A listener-only view needs no cast, since click takes a plain View and tells views apart by
    // id.
    view = Utils.findRequiredView(source, R.id.data_bo_date_before_img, "method 'click'");
    dateBeforeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DataBloodOxygenView target = this.target;
    // Clearing target first turns a repeated unbind into an IllegalStateException instead of a
    // second pass over the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTv = null;
    target.lineView = null;
    target.mCalendarView = null;
    target.mMaxBoTv = null;
    target.mMinBoTv = null;
    target.mAveBoTv = null;
    target.dateAfterImg = null;
    target.mLastBoTv = null;

    // Dropping the listeners detaches the anonymous classes, which capture the controller, from
    // the views.
    dateTvView.setOnClickListener(null);
    dateTvView = null;
    dateAfterImgView.setOnClickListener(null);
    dateAfterImgView = null;
    dateBeforeImgView.setOnClickListener(null);
    dateBeforeImgView = null;
  }
}
