/*
 * Binds the six annotated view fields of LoginWithCodeActivity to the views with matching ids in
 * the given source, and returns an Unbinder that later sets those same fields back to null. Each
 * lookup uses findRequiredView followed by castView with a "field '...'" description, so a missing
 * or wrongly typed view fails during bind rather than on first use. The unbinder keeps the
 * activity as its target until unbind is called, then drops it.
 */
package com.telnotix.module.enter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;

public class LoginWithCodeActivity$$ViewBinder<T extends LoginWithCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    LoginWithCodeActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair finds the view by id, then casts it to the field's declared type before assigning;
    // the description string names the field involved if either step fails.
    view = finder.findRequiredView(source, R.id.topview_login, "field 'topviewLogin'");
    target.topviewLogin = finder.castView(view, R.id.topview_login, "field 'topviewLogin'");
    view = finder.findRequiredView(source, R.id.ll_ordinary_login_view, "field 'llOrdinaryLoginView'");
    target.llOrdinaryLoginView = finder.castView(view, R.id.ll_ordinary_login_view, "field 'llOrdinaryLoginView'");
    view = finder.findRequiredView(source, R.id.et_login_mobile, "field 'etLoginMobile'");
    target.etLoginMobile = finder.castView(view, R.id.et_login_mobile, "field 'etLoginMobile'");
    view = finder.findRequiredView(source, R.id.ll_phone_login_view, "field 'llPhoneLoginView'");
    target.llPhoneLoginView = finder.castView(view, R.id.ll_phone_login_view, "field 'llPhoneLoginView'");
    view = finder.findRequiredView(source, R.id.cb_login_show_pwd, "field 'cbLoginShowPwd'");
    target.cbLoginShowPwd = finder.castView(view, R.id.cb_login_show_pwd, "field 'cbLoginShowPwd'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    return unbinder;
  }

  protected LoginWithCodeActivityUnbinder<T> createUnbinder(T target) {
    return new LoginWithCodeActivityUnbinder<T>(target);
  }

  /**
   * Holds the bound activity only between bind and unbind; after unbind it keeps no reference to
   * the activity.
   */
  protected static class LoginWithCodeActivityUnbinder<T extends LoginWithCodeActivity> implements Unbinder {
    private T target;

    protected LoginWithCodeActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so callers must unbind exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.topviewLogin = null;
      target.llOrdinaryLoginView = null;
      target.etLoginMobile = null;
      target.llPhoneLoginView = null;
      target.cbLoginShowPwd = null;
      target.tvShopName = null;
    }
  }
}
