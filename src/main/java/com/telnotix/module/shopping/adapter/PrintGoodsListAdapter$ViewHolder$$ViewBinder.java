/*
 * Binds a printed-goods row's name, count and subtotal text views and its bottom separator from
 * the source into PrintGoodsListAdapter's ViewHolder, casting the three text views to TextView.
 * The returned unbinder nulls those four fields on its first unbind and throws
 * IllegalStateException on any later call.
 */
package com.telnotix.module.shopping.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class PrintGoodsListAdapter$ViewHolder$$ViewBinder<T extends PrintGoodsListAdapter.ViewHolder> implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		PrintGoodsItemUnbinder<T> unbinder = createUnbinder(target);
		target.tvGoodsName = finder.castView(finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'"), R.id.tv_goods_name, "field 'tvGoodsName'");
		target.tvGoodsNumber = finder.castView(finder.findRequiredView(source, R.id.tv_goods_number, "field 'tvGoodsNumber'"), R.id.tv_goods_number, "field 'tvGoodsNumber'");
		target.tvGoodsSubtotal = finder.castView(finder.findRequiredView(source, R.id.tv_goods_subtotal, "field 'tvGoodsSubtotal'"), R.id.tv_goods_subtotal, "field 'tvGoodsSubtotal'");
		// The separator is kept as a plain View, so it is found without a cast.
		target.bottomLongLine = finder.findRequiredView(source, R.id.bottom_long_line, "field 'bottomLongLine'");
		return unbinder;
	}

	protected PrintGoodsItemUnbinder<T> createUnbinder(T target) {
		return new PrintGoodsItemUnbinder<>(target);
	}

	protected static class PrintGoodsItemUnbinder<T extends PrintGoodsListAdapter.ViewHolder> implements Unbinder {
		private T target;

		protected PrintGoodsItemUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// The cleared target is the only record that unbind already ran.
			if (this.target == null) {
				throw new IllegalStateException("Bindings already cleared.");
			} else {
				this.releaseViews(this.target);
				this.target = null;
			}
		}

		protected void releaseViews(T target) {
			target.tvGoodsName = null;
			target.tvGoodsNumber = null;
			target.tvGoodsSubtotal = null;
			target.bottomLongLine = null;
		}
	}
}
