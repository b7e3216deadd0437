/*
 * Connects the title bar and the record list of the check-records screen to their views by id, and
 * sets both fields back to null on unbind. No click listeners are attached, so the unbinder keeps
 * nothing but the target.
 */
package com.telnotix.module.orders;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;

@SuppressWarnings("ALL")
public class CheckOrderRecordsActivity$$ViewBinder<T extends com.telnotix.module.orders.CheckOrderRecordsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and returned unchanged after both lookups succeed.
    RecordsUnbinder<T> unbinder = createUnbinder(target);
    target.topviewCheckorder = finder.castView(finder.findRequiredView(source, R.id.topview_checkorder, "field 'topviewCheckorder'"), R.id.topview_checkorder, "field 'topviewCheckorder'");
    target.checkorderListview = finder.castView(finder.findRequiredView(source, R.id.checkorder_listview, "field 'checkorderListview'"), R.id.checkorder_listview, "field 'checkorderListview'");
    return unbinder;
  }

  protected RecordsUnbinder<T> createUnbinder(T target) {
    return new RecordsUnbinder(target);
  }

  protected static class RecordsUnbinder<T extends com.telnotix.module.orders.CheckOrderRecordsActivity> implements Unbinder {
    private T target;

    protected RecordsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so calling unbind again throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.topviewCheckorder = null;
      target.checkorderListview = null;
    }
  }
}
