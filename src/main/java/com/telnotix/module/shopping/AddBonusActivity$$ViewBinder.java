/*
 * Wires the views of AddBonusActivity's layout into its fields, routes clicks on the scan icon and
 * the use-bonus text to its onClick, and undoes all of this on request. bind finds each required
 * view by id, casts it into the matching target field and records the two clickable views on an
 * ActivityUnbinder. That unbinder is the state shared between binding and unbinding, and unbind
 * may run only once after bind.
 */
package com.telnotix.module.shopping;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.kevin.errorview.ErrorView;

public class AddBonusActivity$$ViewBinder<T extends AddBonusActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so the clickable views can be stored on it as they are found.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is missing from the
    // layout, so a layout change fails at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.topview_add_bonus, "field 'topviewAddBonus'");
    target.topviewAddBonus = finder.castView(view, R.id.topview_add_bonus, "field 'topviewAddBonus'");
    view = finder.findRequiredView(source, R.id.iv_bonus_scan, "field 'ivBonusScan' and method 'onClick'");
    target.ivBonusScan = finder.castView(view, R.id.iv_bonus_scan, "field 'ivBonusScan'");
    // Kept apart from the target field so unbindViews can still clear this listener.
    unbinder.scanButton = view;
    // Debouncing drops a click that arrives before the previous one has been handled, so a double
    // tap does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_use_bonus, "field 'tvUseBonus' and method 'onClick'");
    target.tvUseBonus = finder.castView(view, R.id.tv_use_bonus, "field 'tvUseBonus'");
    unbinder.useBonusButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_online_bonus_title, "field 'tvOnlineBonusTitle'");
    target.tvOnlineBonusTitle = finder.castView(view, R.id.tv_online_bonus_title, "field 'tvOnlineBonusTitle'");
    view = finder.findRequiredView(source, R.id.lv_bonus, "field 'lvBonus'");
    target.lvBonus = finder.castView(view, R.id.lv_bonus, "field 'lvBonus'");
    view = finder.findRequiredView(source, R.id.bonus_noresult, "field 'bonusNoresult'");
    target.bonusNoresult = finder.castView(view, R.id.bonus_noresult, "field 'bonusNoresult'");
    view = finder.findRequiredView(source, R.id.et_add_bonus, "field 'etAddBonus'");
    target.etAddBonus = finder.castView(view, R.id.et_add_bonus, "field 'etAddBonus'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears more bindings.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  @SuppressWarnings("ConstantConditions")
  protected static class ActivityUnbinder<T extends AddBonusActivity> implements Unbinder {
    private T target;

    View scanButton;

    View useBonusButton;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind is rejected, since target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.topviewAddBonus = null;

      // Removing the listener releases the anonymous class's reference to the target.
      scanButton.setOnClickListener(null);
      target.ivBonusScan = null;

      useBonusButton.setOnClickListener(null);
      target.tvUseBonus = null;

      target.tvOnlineBonusTitle = null;
      target.lvBonus = null;
      target.bonusNoresult = null;
      target.etAddBonus = null;
    }
  }
}
