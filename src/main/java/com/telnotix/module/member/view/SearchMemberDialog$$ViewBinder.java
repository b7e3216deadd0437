/*
 * Looks up the close icon, search field and confirm button of the search-member dialog by resource
 * id, then casts and stores them on a SearchMemberDialog. It returns an Unbinder that later nulls
 * those three fields.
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

public class SearchMemberDialog$$ViewBinder<T extends SearchMemberDialog>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is protected so a subclass can return its own Unbinder type.
    Unbinder_SearchMemberDialog<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_dialog_close, "field 'ivDialogClose'");
    target.ivDialogClose = finder.castView(view, R.id.iv_dialog_close, "field 'ivDialogClose'");
    view = finder.findRequiredView(source, R.id.et_search_member, "field 'etSearchMember'");
    target.etSearchMember = finder.castView(view, R.id.et_search_member, "field 'etSearchMember'");
    view = finder.findRequiredView(source, R.id.dialog_sure, "field 'dialogSure'");
    target.dialogSure = finder.castView(view, R.id.dialog_sure, "field 'dialogSure'");
    return unbinder;
  }

  protected Unbinder_SearchMemberDialog<T> createUnbinder(T target) {
    return new Unbinder_SearchMemberDialog<>(target);
  }

  protected static class Unbinder_SearchMemberDialog<T extends SearchMemberDialog>
      implements Unbinder {
    private T target;

    protected Unbinder_SearchMemberDialog(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Only the first unbind clears the fields. It then drops its target, so a repeat call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the three fields that bind set and leaves the dialog's other state alone.
     */
    protected void unbind(T target) {
      target.ivDialogClose = null;
      target.etSearchMember = null;
      target.dialogSure = null;
    }
  }
}
