/*
 * Binds the one annotated TextView of a ChangePasswordActivity, its code-request button, and
 * returns an unbinder that nulls it again.
 */
package com.telnotix.module.street.usercenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ChangePasswordActivityUnbinder<T> unbinder = createUnbinder(target);
    // Throws if the id is missing from the source, so the activity's layout must contain it before
    // bind runs.
    target.getpassword_codecheck_time = (android.widget.TextView) finder.castView((android.view.View)finder.findRequiredView(source, R.id.getpassword_codecheck_time, "field 'getpassword_codecheck_time'"), R.id.getpassword_codecheck_time, "field 'getpassword_codecheck_time'");
    return unbinder;
  }

  protected ChangePasswordActivityUnbinder<T> createUnbinder(T target) {
    return new ChangePasswordActivityUnbinder<T>(target);
  }

  protected static class ChangePasswordActivityUnbinder<T extends ChangePasswordActivity> implements Unbinder {
    private T target;

    protected ChangePasswordActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since the target is nulled below right after the field is cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.getpassword_codecheck_time = null;
    }
  }
}
