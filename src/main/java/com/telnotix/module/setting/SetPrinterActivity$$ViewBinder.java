/*
 * Connects SetPrinterActivity's layout to its fields and to its click handler. bind looks up each
 * required view by id in the source, casts it into the matching field on the target, and gives
 * thirteen clickable views a debouncing listener that forwards to target.onClick. Each of those
 * clickable views is also stored on the ActivityUnbinder that bind returns. Calling unbind on it
 * nulls the target's fields and removes the listeners. bind must run after the layout has been
 * inflated, because every lookup is required, and the unbinder can be unbound only once.
 */
package com.telnotix.module.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

/**
 * The type bound T is SetPrinterActivity or a subclass, so the same binder can fill the fields a
 * subclass inherits.
 */
public class SetPrinterActivity$$ViewBinder<T extends com.telnotix.module.setting.SetPrinterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as its listener is attached.
    com.telnotix.module.setting.SetPrinterActivity$$ViewBinder.ActivityUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView raises an error naming the description string when the id is absent from
    // the source. castView then casts the view to the field's declared type, here TelnoTixTopView.
    target.topviewSetPrinter = finder.castView(finder.findRequiredView(source, R.id.topview_set_printer, "field 'topviewSetPrinter'"), R.id.topview_set_printer, "field 'topviewSetPrinter'");
    target.printerFragmentFunctionOpenStatus = finder.castView(finder.findRequiredView(source, R.id.printer_fragment_function_open_status, "field 'printerFragmentFunctionOpenStatus'"), R.id.printer_fragment_function_open_status, "field 'printerFragmentFunctionOpenStatus'");
    target.mcbPrinterTimes1 = finder.castView(finder.findRequiredView(source, R.id.mcb_printer_times_1, "field 'mcbPrinterTimes1'"), R.id.mcb_printer_times_1, "field 'mcbPrinterTimes1'");
    target.mcbPrinterTimes2 = finder.castView(finder.findRequiredView(source, R.id.mcb_printer_times_2, "field 'mcbPrinterTimes2'"), R.id.mcb_printer_times_2, "field 'mcbPrinterTimes2'");
    target.mcbPrinterTimes3 = finder.castView(finder.findRequiredView(source, R.id.mcb_printer_times_3, "field 'mcbPrinterTimes3'"), R.id.mcb_printer_times_3, "field 'mcbPrinterTimes3'");
    target.printerFragmentShopname = finder.castView(finder.findRequiredView(source, R.id.printer_fragment_shopname, "field 'printerFragmentShopname'"), R.id.printer_fragment_shopname, "field 'printerFragmentShopname'");
    target.printerFragmentShopaddress = finder.castView(finder.findRequiredView(source, R.id.printer_fragment_shopaddress, "field 'printerFragmentShopaddress'"), R.id.printer_fragment_shopaddress, "field 'printerFragmentShopaddress'");
    target.printerFragmentShopphone = finder.castView(finder.findRequiredView(source, R.id.printer_fragment_shopphone, "field 'printerFragmentShopphone'"), R.id.printer_fragment_shopphone, "field 'printerFragmentShopphone'");
    target.printerFragmentShopwelcome = finder.castView(finder.findRequiredView(source, R.id.printer_fragment_shopwelcome, "field 'printerFragmentShopwelcome'"), R.id.printer_fragment_shopwelcome, "field 'printerFragmentShopwelcome'");
    target.printerFragmentShopwebsite = finder.castView(finder.findRequiredView(source, R.id.printer_fragment_shopwebsite, "field 'printerFragmentShopwebsite'"), R.id.printer_fragment_shopwebsite, "field 'printerFragmentShopwebsite'");
    target.printerFragmentShopqrcode = finder.castView(finder.findRequiredView(source, R.id.printer_fragment_shopqrcode, "field 'printerFragmentShopqrcode'"), R.id.printer_fragment_shopqrcode, "field 'printerFragmentShopqrcode'");
    target.printerFragmentShopqrcodeImage = finder.castView(finder.findRequiredView(source, R.id.printer_fragment_shopqrcode_image, "field 'printerFragmentShopqrcodeImage'"), R.id.printer_fragment_shopqrcode_image, "field 'printerFragmentShopqrcodeImage'");
    target.printerFragmentTestStatus = finder.castView(finder.findRequiredView(source, R.id.printer_fragment_test_status, "field 'printerFragmentTestStatus'"), R.id.printer_fragment_test_status, "field 'printerFragmentTestStatus'");
    // One local is reused for every clickable view, so each view must be recorded on the unbinder
    // before the next lookup overwrites it.
    View view;
    // This view has no field on the target; only its click is bound, and the description names the
    // method for the missing-view error.
    view = finder.findRequiredView(source, R.id.printer_fragment_function_open, "method 'onClick'");
    unbinder.functionOpenView = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread has
    // finished handling the first, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so the single onClick in the activity
        // tells the rows apart by switching on getId.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_printer_times_1, "method 'onClick'");
    // Kept so unbindViews can remove this listener later.
    unbinder.timesOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_printer_times_2, "method 'onClick'");
    unbinder.timesTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_printer_times_3, "method 'onClick'");
    unbinder.timesThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.printer_fragment_shopname_ll, "method 'onClick'");
    unbinder.shopNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.printer_fragment_shopaddress_ll, "method 'onClick'");
    unbinder.shopAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.printer_fragment_shopphone_ll, "method 'onClick'");
    unbinder.shopPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.printer_fragment_shopwelcome_ll, "method 'onClick'");
    unbinder.shopWelcomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.printer_fragment_shopwebsite_ll, "method 'onClick'");
    unbinder.shopWebsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.printer_fragment_shopqrcode_ll, "method 'onClick'");
    unbinder.shopQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The update, connect and test views follow the same pattern and all share the one onClick
    // dispatcher.
    view = finder.findRequiredView(source, R.id.printer_fragment_update, "method 'onClick'");
    unbinder.updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.printer_fragment_connect, "method 'onClick'");
    unbinder.connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.printer_fragment_test, "method 'onClick'");
    unbinder.testView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The returned unbinder is the only holder of the thirteen clickable views; unbinding later
    // depends on keeping it.
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder type that clears additional
   * views.
   */
  protected com.telnotix.module.setting.SetPrinterActivity$$ViewBinder.ActivityUnbinder<T> createUnbinder(final T target) {
    return new ActivityUnbinder<>(target);
  }

  /**
   * Holds the target and the clickable views from bind until unbind, then releases them.
   */
  protected static class ActivityUnbinder<T extends com.telnotix.module.setting.SetPrinterActivity> implements Unbinder {
    /**
     * Nulled by unbind, which lets the same field act as the flag that blocks a second unbind.
     */
    private T target;

    /**
     * Each of these thirteen view fields is set in bind before it returns. None of them is null by
     * the time unbindViews reads them.
     */
    View functionOpenView;

    View timesOneView;

    View timesTwoView;

    View timesThreeView;

    View shopNameView;

    View shopAddressView;

    View shopPhoneView;

    View shopWelcomeView;

    View shopWebsiteView;

    View shopQrcodeView;

    View updateView;

    View connectView;

    View testView;

    protected ActivityUnbinder(final T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of trying to clear views that have already been released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before the target reference is dropped, because unbindViews needs the
      // target to reach them.
      unbindViews(target);

      target = null;
    }

    /**
     * Protected so a subclass unbinder can clear more fields. It expects bind to have completed,
     * since it calls methods on every stored view without null checks.
     */
    protected void unbindViews(final T target) {
      target.topviewSetPrinter = null;
      target.printerFragmentFunctionOpenStatus = null;
      target.mcbPrinterTimes1 = null;
      target.mcbPrinterTimes2 = null;
      target.mcbPrinterTimes3 = null;
      target.printerFragmentShopname = null;
      target.printerFragmentShopaddress = null;
      target.printerFragmentShopphone = null;
      target.printerFragmentShopwelcome = null;
      target.printerFragmentShopwebsite = null;
      target.printerFragmentShopqrcode = null;
      target.printerFragmentShopqrcodeImage = null;
      target.printerFragmentTestStatus = null;

      // Setting a null listener drops the anonymous listeners that capture target, so the views
      // stop referring to the activity.
      functionOpenView.setOnClickListener(null);
      timesOneView.setOnClickListener(null);
      timesTwoView.setOnClickListener(null);
      timesThreeView.setOnClickListener(null);
      shopNameView.setOnClickListener(null);
      shopAddressView.setOnClickListener(null);
      shopPhoneView.setOnClickListener(null);
      shopWelcomeView.setOnClickListener(null);
      shopWebsiteView.setOnClickListener(null);
      shopQrcodeView.setOnClickListener(null);
      updateView.setOnClickListener(null);
      connectView.setOnClickListener(null);
      testView.setOnClickListener(null);
    }
  }
}
