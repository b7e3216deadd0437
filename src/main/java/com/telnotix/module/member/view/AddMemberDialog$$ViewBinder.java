/*
 * Looks up the four views of the add-member dialog by resource id in source, casts each to its
 * field's type and stores it on an AddMemberDialog. It then returns an Unbinder that later nulls
 * those same four fields. If a required id is missing from source, bind stops before it returns an
 * Unbinder.
 */
package com.telnotix.module.member.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class AddMemberDialog$$ViewBinder<T extends AddMemberDialog>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The Unbinder keeps only a reference to the target and does nothing until unbind is called.
    Unbinder_AddMemberDialog<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_dialog_close, "field 'ivDialogClose'");
    target.ivDialogClose = finder.castView(view, R.id.iv_dialog_close, "field 'ivDialogClose'");
    view = finder.findRequiredView(source, R.id.et_member_name, "field 'etMemberName'");
    target.etMemberName = finder.castView(view, R.id.et_member_name, "field 'etMemberName'");
    view = finder.findRequiredView(source, R.id.et_member_phone, "field 'etMemberPhone'");
    target.etMemberPhone = finder.castView(view, R.id.et_member_phone, "field 'etMemberPhone'");
    view = finder.findRequiredView(source, R.id.dialog_sure, "field 'dialogSure'");
    target.dialogSure = finder.castView(view, R.id.dialog_sure, "field 'dialogSure'");
    return unbinder;
  }

  protected Unbinder_AddMemberDialog<T> createUnbinder(T target) {
    return new Unbinder_AddMemberDialog<>(target);
  }

  protected static class Unbinder_AddMemberDialog<T extends AddMemberDialog>
      implements Unbinder {
    private T target;

    protected Unbinder_AddMemberDialog(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing is allowed only once. After the first call target is null, so any later call
      // throws instead of touching the dialog again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivDialogClose = null;
      target.etMemberName = null;
      target.etMemberPhone = null;
      target.dialogSure = null;
    }
  }
}
