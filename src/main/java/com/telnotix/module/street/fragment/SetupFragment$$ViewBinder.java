/*
 * Binds SetupFragment's view fields and click handlers to a view tree, and later undoes that
 * binding. bind looks up each required id through the Finder, casts the view into the matching
 * field on the target, and gives seven clickable views a debounced listener that forwards to
 * target.onClick. Those seven views are also stored on the returned unbinder, because three of
 * them have no field on the target. The unbinder keeps the target until unbind, which clears the
 * listeners and the fields. unbind may be called only once.
 */
package com.telnotix.module.street.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class SetupFragment$$ViewBinder<T extends com.telnotix.module.street.fragment.SetupFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from source. The quoted description names the
    // binding in that error, so a layout without this id fails here at bind time and not later.
    target.civUserImg = finder.castView((View) finder.findRequiredView(source, R.id.civ_user_img, "field 'civUserImg'"), R.id.civ_user_img, "field 'civUserImg'");
    target.tvUserName = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserRank = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_rank, "field 'tvUserRank'"), R.id.tv_user_rank, "field 'tvUserRank'");
    // A single lookup serves both the field and the click handler, so the description names both
    // bindings for the error message.
    view = finder.findRequiredView(source, R.id.tv_street_enter, "field 'tvStreetEnter' and method 'onClick'");
    target.tvStreetEnter = finder.castView(view, R.id.tv_street_enter, "field 'tvStreetEnter'");
    // The view is also held here so that reset can remove its listener after the target's field
    // has been nulled.
    unbinder.streetEnterView = view;
    // Butter Knife's debouncing listener ignores further clicks on debounced views until the main
    // thread has run its re-enable post, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shopkeeper_enter, "field 'tvShopkeeperEnter' and method 'onClick'");
    target.tvShopkeeperEnter = finder.castView(view, R.id.tv_shopkeeper_enter, "field 'tvShopkeeperEnter'");
    unbinder.shopkeeperEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCache = finder.castView((View) finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'"), R.id.tv_cache, "field 'tvCache'");
    target.tvVersion = finder.castView((View) finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
    target.llAppEdition = finder.castView((View) finder.findRequiredView(source, R.id.ll_app_Edition, "field 'llAppEdition'"), R.id.ll_app_Edition, "field 'llAppEdition'");
    target.tvDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_Date, "field 'tvDate'"), R.id.tv_Date, "field 'tvDate'");
    target.llAppDate = finder.castView((View) finder.findRequiredView(source, R.id.ll_app_Date, "field 'llAppDate'"), R.id.ll_app_Date, "field 'llAppDate'");
    target.tvFunction = finder.castView((View) finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'"), R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.civ_user_img2, "field 'civUserImg2' and method 'onClick'");
    target.civUserImg2 = finder.castView(view, R.id.civ_user_img2, "field 'civUserImg2'");
    unbinder.userImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_top_name, "field 'tvTopName' and method 'onClick'");
    target.tvTopName = finder.castView(view, R.id.tv_top_name, "field 'tvTopName'");
    unbinder.topNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNotLogin = finder.castView((View) finder.findRequiredView(source, R.id.tv_not_login, "field 'tvNotLogin'"), R.id.tv_not_login, "field 'tvNotLogin'");
    target.flSettingHead = finder.castView((View) finder.findRequiredView(source, R.id.fl_setting_head, "field 'flSettingHead'"), R.id.fl_setting_head, "field 'flSettingHead'");
    target.scmSetting = finder.castView((View) finder.findRequiredView(source, R.id.scm_setting, "field 'scmSetting'"), R.id.scm_setting, "field 'scmSetting'");
    // This view has no field on the fragment, so only its click handler is bound. The unbinder's
    // reference is the only one kept.
    view = finder.findRequiredView(source, R.id.ll_user_img_layout, "method 'onClick'");
    unbinder.userImgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clear_cache, "method 'onClick'");
    unbinder.clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_app_function, "method 'onClick'");
    unbinder.appFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this object and must call unbind when the view goes away.
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass binder can return an unbinder subclass whose reset
   * also clears extra fields.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<T>(target);
  }

  /**
   * Holds the target and the seven views that have listeners, from bind until unbind.
   */
  protected static class ViewBinderUnbinder<T extends com.telnotix.module.street.fragment.SetupFragment> implements Unbinder {
    private T target;

    View streetEnterView;

    View shopkeeperEnterView;

    View userImg2View;

    View topNameView;

    View userImgLayoutView;

    View clearCacheView;

    View appFunctionView;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // reset runs before target is cleared because it writes to the target's fields.
      reset(target);
      target = null;
    }

    /**
     * Nulls all 16 fields that bind set and removes all seven listeners. Afterwards the fragment
     * holds no bound view and those views no longer call back into it.
     */
    protected void reset(final T target) {
      target.civUserImg = null;

      target.tvUserName = null;

      target.tvUserRank = null;

      streetEnterView.setOnClickListener(null);
      target.tvStreetEnter = null;

      shopkeeperEnterView.setOnClickListener(null);
      target.tvShopkeeperEnter = null;

      target.tvCache = null;

      target.tvVersion = null;

      target.llAppEdition = null;

      target.tvDate = null;

      target.llAppDate = null;

      target.tvFunction = null;

      userImg2View.setOnClickListener(null);
      target.civUserImg2 = null;

      topNameView.setOnClickListener(null);
      target.tvTopName = null;

      target.tvNotLogin = null;

      target.flSettingHead = null;

      target.scmSetting = null;

      // These three views have no field on the target, so only their listeners are removed.
      userImgLayoutView.setOnClickListener(null);
      clearCacheView.setOnClickListener(null);
      appFunctionView.setOnClickListener(null);
    }
  }
}
