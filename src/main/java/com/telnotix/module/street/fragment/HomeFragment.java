/*
 * Shows every saved store from StreetDao in a swipeable list, with an empty-state layout when
 * there are none. Tapping a row opens that store through the host activity. The delete button
 * behind a swiped row asks for confirmation, deletes by API URL, then reloads the whole list from
 * storage so the list, empty view and database agree.
 */
package com.telnotix.module.street.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telnotix.cashier.R;
import com.telnotix.component.view.CashdeskDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.SwipeListView;
import com.telnotix.consts.StreetDao;
import com.telnotix.model.street.STREETITEM;
import com.telnotix.module.street.adapter.StreetListAdapter;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment {

    private SwipeListView listView;
    private LinearLayout emptyView;

    private TelnoTixTopView topView;

    private StreetListAdapter adapter;

    private StreetDao streetStorage;
    /**
     * Filled from StreetDao when the view is created. After a deletion it is cleared and refilled
     * in place rather than reassigned, so the object handed to the adapter is the one that
     * changes.
     */
    private ArrayList<STREETITEM> streetItems = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_street_home, container, false);

        listView = view.findViewById(R.id.home_livew);
        emptyView = view.findViewById(R.id.edit_home_null);

        streetStorage = new StreetDao(getActivity());
        streetItems = streetStorage.getAllStreets();

        // The placeholder is visible only when there are no items; the same rule is applied again
        // after each deletion.
        if (streetItems.size() > 0) {
            emptyView.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }

        adapter = new StreetListAdapter(getActivity(), streetItems,listView.getRightViewWidth());
        listView.setAdapter(adapter);

        initTopView(view);

        adapter.setItemClickListener(new StreetListAdapter.ItemClickListener() {
            @Override
            public void onItemButtonClick(final View v, final int position) {
                if (v.getId() == R.id.home_delete) {
                    // The swiped-open row is closed before the dialog appears.
                    listView.hiddenRight(SwipeListView.mCurrentItemView);
                    final CashdeskDialog dialog = new CashdeskDialog(mainActivity, "提示", "确定删除？");
                    dialog.setMode(CashdeskDialog.MODE_TWO);
                    dialog.payLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the index captured when the row's button was clicked. An
                            // item with an empty API URL is not deleted, but the list is still
                            // reloaded, so that item stays on screen.
                            if (!TextUtils.isEmpty(streetItems.get(position).getApi_url())) {
                                streetStorage.deleteStreetByApi(streetItems.get(position).getApi_url());
                            }
                            // Reloading every row from storage, instead of removing one index,
                            // keeps the list identical to what the database now holds.
                            streetItems.clear();
                            streetItems.addAll(streetStorage.getAllStreets());
                            if (streetItems.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                            }else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });

                    dialog.noPayLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                }else if (v.getId() == R.id.home_manage_item_layout){
                    // A tap on the row layout opens the store at that position; clicks from any
                    // other view id are ignored.
                    mainActivity.openStreet(streetItems.get(position));
                }
            }
        });

        return view;
    }

    private void initTopView(View view) {
        topView = (TelnoTixTopView) view.findViewById(R.id.topview_home);
        topView.setTitleText("收银通");
        topView.setLeftType(4);
        topView.setTitleType(TelnoTixTopView.TitleType.IMAGE);
        topView.setTitleImage(R.drawable.street_icon_title_img);
    }

}
