/*
 * Connects OrderCheckActivity to its layout. bind fills the top bar, code input and scan icon
 * fields, and routes clicks on the scan icon and the search label to the activity's onClick. The
 * returned OrderCheckUnbinder keeps both clickable views so unbind can null the fields and detach
 * the listeners. A second call to unbind throws IllegalStateException.
 */
package com.telnotix.module.orders;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;

public class OrderCheckActivity$$ViewBinder<T extends OrderCheckActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    OrderCheckUnbinder<T> unbinder = createUnbinder(target);
    target.topviewCheckorder = finder.castView(finder.<View>findRequiredView(source, R.id.topview_checkorder, "field 'topviewCheckorder'"), R.id.topview_checkorder, "field 'topviewCheckorder'");
    target.etCheckorder = finder.castView(finder.<View>findRequiredView(source, R.id.et_checkorder, "field 'etCheckorder'"), R.id.et_checkorder, "field 'etCheckorder'");
    // The scan icon is both a field and a click target. It is looked up once, and the same view is
    // cast into the field and kept in the unbinder.
    View view = finder.<View>findRequiredView(source, R.id.iv_checkorder_scan, "field 'ivCheckorderScan' and method 'onClick'");
    target.ivCheckorderScan = finder.castView(view, R.id.iv_checkorder_scan, "field 'ivCheckorderScan'");
    unbinder.scanButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search label has no activity field and is kept only in the unbinder, so its listener can
    // be removed later.
    unbinder.searchButton = finder.findRequiredView(source, R.id.tv_order_search, "method 'onClick'");
    unbinder.searchButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected OrderCheckUnbinder<T> createUnbinder(T target) {
    return new OrderCheckUnbinder<>(target);
  }

  protected static class OrderCheckUnbinder<T extends OrderCheckActivity> implements Unbinder {
    private T target;

    View scanButton;

    View searchButton;

    protected OrderCheckUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.topviewCheckorder = null;
      target.etCheckorder = null;
      // The listener is removed through the unbinder's own reference, which stays usable even
      // though target.ivCheckorderScan is nulled right after.
      scanButton.setOnClickListener(null);
      target.ivCheckorderScan = null;
      searchButton.setOnClickListener(null);
    }
  }
}
