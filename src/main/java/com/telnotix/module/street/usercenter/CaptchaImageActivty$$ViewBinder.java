/*
 * Binds the six annotated view fields of a CaptchaImageActivty from its layout and returns an
 * unbinder that nulls them again. bind looks up each id on the source, casts the view to the
 * field's declared type and assigns it. The caller keeps the returned unbinder, and its unbind
 * clears the same six fields.
 */
package com.telnotix.module.street.usercenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class CaptchaImageActivty$$ViewBinder<T extends CaptchaImageActivty> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first but returned only after every lookup succeeds. If a required
    // view is missing, findRequiredView throws and no unbinder reaches the caller.
    CaptchaImageActivtyUnbinder<T> unbinder = createUnbinder(target);
    // The quoted field name is used only in the message thrown when the id is absent or the view
    // cannot be cast to the field's type.
    target.login_captcha_topview = (com.telnotix.component.view.TelnoTixTopView) finder.castView((android.view.View)finder.findRequiredView(source, R.id.login_captcha_topview, "field 'login_captcha_topview'"), R.id.login_captcha_topview, "field 'login_captcha_topview'");
    target.iv_captcha = (android.widget.ImageView) finder.castView((android.view.View)finder.findRequiredView(source, R.id.iv_captcha, "field 'iv_captcha'"), R.id.iv_captcha, "field 'iv_captcha'");
    target.et_captcha = (android.widget.EditText) finder.castView((android.view.View)finder.findRequiredView(source, R.id.et_captcha, "field 'et_captcha'"), R.id.et_captcha, "field 'et_captcha'");
    target.mobileregister_next = (android.widget.Button) finder.castView((android.view.View)finder.findRequiredView(source, R.id.mobileregister_next, "field 'mobileregister_next'"), R.id.mobileregister_next, "field 'mobileregister_next'");
    target.tv_change_captcha = (android.widget.TextView) finder.castView((android.view.View)finder.findRequiredView(source, R.id.tv_change_captcha, "field 'tv_change_captcha'"), R.id.tv_change_captcha, "field 'tv_change_captcha'");
    target.captcha_verificationcodeview = (com.telnotix.component.view.VerificationCodeView) finder.castView((android.view.View)finder.findRequiredView(source, R.id.captcha_verificationcodeview, "field 'captcha_verificationcodeview'"), R.id.captcha_verificationcodeview, "field 'captcha_verificationcodeview'");
    return unbinder;
  }

  protected CaptchaImageActivtyUnbinder<T> createUnbinder(T target) {
    return new CaptchaImageActivtyUnbinder<T>(target);
  }

  protected static class CaptchaImageActivtyUnbinder<T extends CaptchaImageActivty> implements Unbinder {
    private T target;

    protected CaptchaImageActivtyUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference doubles as the bound flag, so a second unbind throws instead of
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * This must null exactly the fields that bind assigns, or an unbound activity keeps views.
     */
    protected void clearFields(T target) {
      target.login_captcha_topview = null;
      target.iv_captcha = null;
      target.et_captcha = null;
      target.mobileregister_next = null;
      target.tv_change_captcha = null;
      target.captcha_verificationcodeview = null;
    }
  }
}
