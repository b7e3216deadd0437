/*
 * Binds a shopping guide to the shop given by shopId, using either a typed mobile number or a tap
 * on a guide saved locally through GuideDao and shown in a grid. The bind button and a grid tap
 * both open a CashdeskDialog confirmation. Its confirm button creates a GuideManager on first use,
 * registers this view as its listener, and sends the edit text with spaces removed. A successful
 * reply stores the guide, rebuilds the grid from storage, posts a "guide_bind_succeed" ListItem on
 * the default EventBus and closes the dialog after 500 ms. The clear action deletes every stored
 * guide.
 */
package com.telnotix.module.shopping.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.telnotix.cashier.R;
import com.telnotix.component.api.GuideManager;
import com.telnotix.component.view.BaseDialog;
import com.telnotix.component.view.CashdeskDialog;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.Guide;
import com.telnotix.module.shopping.adapter.GuideAdapter;
import com.telnotix.util.ViewEventHelper;
import com.telnotix.util.database.GuideDao;
import com.telnotix.util.event.ListItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class GuideBindView extends BaseDialog implements View.OnClickListener, GuideAdapter.OnGuideClickListener, ViewEventHelper.ApiCallback {

	private GridView guideGrid;
	private EditText codeEdit;
	private GuideAdapter guideAdapter;
	private LinearLayout clearLayout;
	private GuideDao guideStorage;
	private ArrayList<Guide> guides = new ArrayList<Guide>();
	private GuideManager bindRequest;
	private String shopId;

	public GuideBindView(Context context, int themeResId, int resLayout, String shopId) {
		super(context, themeResId, resLayout);
		this.shopId = shopId;
		guideStorage = new GuideDao(context);
		// The clear layout is shown only when storage holds at least one guide, and is hidden when
		// the list is null or empty.
		guides = guideStorage.getGuides();

		if (guides != null && guides.size() > 0){
			clearLayout.setVisibility(View.VISIBLE);
			if (guideAdapter == null) {
				guideAdapter = new GuideAdapter(context, guides);
				guideAdapter.setOnGuideClickListener(this);
				guideGrid.setAdapter(guideAdapter);
			} else {
				guideAdapter.notifyDataSetChanged();
			}
		}else {
			clearLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onContentReady(View view) {
		guideGrid = (GridView) view.findViewById(R.id.dialog_guide_gridview);
		clearLayout = (LinearLayout) view.findViewById(R.id.dialog_guide_clear_ll);
		codeEdit = (EditText) view.findViewById(R.id.dialog_guide_edit);
		view.findViewById(R.id.dialog_guide_close).setOnClickListener(this);
		view.findViewById(R.id.dialog_guide_bind).setOnClickListener(this);
		view.findViewById(R.id.dialog_guide_clear).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_guide_close:
				this.dismiss();
				break;
			case R.id.dialog_guide_bind:
				final CashdeskDialog cashdeskDialog = new CashdeskDialog(context, "提示", "确定绑定导购员?");
				// The confirmation's cancel path is disabled, and the noPay layout below is the
				// way to back out without binding.
				cashdeskDialog.disableCancel();
				cashdeskDialog.payLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The manager is created once and then reused, so this view is added as
						// its listener only on the first confirm.
						if (bindRequest == null) {
							bindRequest = new GuideManager(context);
							bindRequest.addListener(GuideBindView.this);
						}
						// Spaces are stripped from the typed value, so "12 34" is sent as "1234".
						bindRequest.bindGuide(codeEdit.getText().toString().replace(" ", ""), shopId);
						cashdeskDialog.dismiss();
					}
				});
				cashdeskDialog.noPayLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cashdeskDialog.dismiss();
					}
				});
				cashdeskDialog.show();
				break;
			case R.id.dialog_guide_clear:
				// Stored rows are deleted first, then the in-memory list is emptied and the
				// adapter is told to redraw.
				guideStorage.deleteAll();
				guides.clear();
				guideAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	@Override
	public void onGuideClick(Guide guide) {
		// The tapped guide's mobile is written into the edit field because the confirm handler
		// reads the value from there, not from the Guide object.
		codeEdit.setText(guide.getMobile());

		final CashdeskDialog cashdeskDialog = new CashdeskDialog(context, "提示", "确定绑定导购员?");
		cashdeskDialog.disableCancel();
		cashdeskDialog.payLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (bindRequest == null) {
					bindRequest = new GuideManager(context);
					bindRequest.addListener(GuideBindView.this);
				}
				bindRequest.bindGuide(codeEdit.getText().toString().replace(" ", ""), shopId);
				cashdeskDialog.dismiss();
			}
		});
		cashdeskDialog.noPayLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				cashdeskDialog.dismiss();
			}
		});
		cashdeskDialog.show();
	}

	@Override
	public void onResult(String path, String body, ApiResult status, ActionConfig config) {
		if (path.equals("guiding/bind_guide")) {
			// Results that are not a success, and results for any other path, are ignored without
			// a message.
			if (status.getSucceed() == 1) {
				// The bound guide is taken from the manager's guide field, saved, and the whole
				// list is reloaded from storage.
				guideStorage.insertGuide(bindRequest.guide);
				guides = guideStorage.getGuides();
				// A new adapter is built over the reloaded list, so the grid click listener has to
				// be set again on it.
				guideAdapter = new GuideAdapter(context, guides);
				guideAdapter.setOnGuideClickListener(this);
				guideGrid.setAdapter(guideAdapter);
				EventBus.getDefault().post(new ListItem("guide_bind_succeed"));

				// 绑定成功后延迟关闭对话框
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dismiss();
					}
				}, 500);
			}
		}
	}
}
