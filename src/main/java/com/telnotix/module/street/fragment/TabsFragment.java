/*
 * Bottom tab bar with three tabs. It inflates the toolbar layout, finds each tab's icon,
 * background and label, and on a click swaps the matching child fragment into fragment_container.
 * Each child fragment is created on its first selection and then reused, so returning to a tab
 * shows the same instance. selectTab also restyles the tabs: the chosen label takes the theme
 * colour and the others the plain text colour. The first tab is selected as soon as the views are
 * found.
 */
package com.telnotix.module.street.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.cashier.R;

public class TabsFragment extends Fragment {

	private FrameLayout myTab, addTab, settingTab;
	private ImageView oneIcon, oneSelectedIcon, addImage, twoSelectedIcon, threeIcon,
			oneBackground, threeBackground,addIcon;

	private TextView oneText, twoText, threeText;

	/**
	 * Each fragment is created lazily in selectTab and kept for the lifetime of this TabsFragment.
	 */
	private HomeFragment homeFragment;
	private AddFragment addFragment;
	private SetupFragment setupFragment;
	/**
	 * Read in onCreateView before bindViews, because bindViews calls selectTab, which uses both
	 * colours.
	 */
	int themeColor;
	int textColor;
    
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.toolbar, container, false);
		themeColor = getActivity().getResources().getColor(R.color.public_theme_color_normal);
		textColor = getActivity().getResources().getColor(R.color.filter_text_color);
		bindViews(view);
		return view;
	}

	void bindViews(View view) {
		myTab = (FrameLayout) view.findViewById(R.id.home_my);
		addIcon = (ImageView) view.findViewById(R.id.home_add);
		addImage = (ImageView) view.findViewById(R.id.home_add_image);
		addTab = (FrameLayout) view.findViewById(R.id.tabitemtwo);
		settingTab = (FrameLayout) view.findViewById(R.id.home_stting);
		oneIcon = (ImageView) view.findViewById(R.id.tab_one);
		oneBackground = (ImageView) view.findViewById(R.id.toolbar_tabonebg);
		oneText = (TextView) view.findViewById(R.id.textone);
		twoText = (TextView) view.findViewById(R.id.texttwo);
		threeIcon = (ImageView) view.findViewById(R.id.tab_three);
		threeText = (TextView) view.findViewById(R.id.textthree);
		threeBackground = (ImageView) view.findViewById(R.id.tab_threebg);

		// Runs after all lookups, since selectTab writes to these views.
		selectTab("tab_one");

		myTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				selectTab("tab_one");

			}
		});
		
		// Both the add image and the add tab frame select tab two.
		addImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectTab("tab_two");
			}
		});
		
		addTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab("tab_two");
			}
		});
		
		settingTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab("tab_three");
			}});
		
		

	}

	// 切换到指定标签，并设置哪个图标被选中
	public void selectTab(String tab) {
		// tab is compared with ==, that is, by reference. It matches the literals passed in this
		// class because equal string literals are interned. A string built at runtime with the
		// same text matches no branch, and then nothing happens.
		if (tab == "tab_one") {
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
			}
			

			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

			// replace removes whichever fragment is in the container and adds this one, tagged
			// with the tab name. commitAllowingStateLoss permits the commit even after state is
			// saved, and the change may then be lost on restore.
			fragmentTransaction.replace(R.id.fragment_container, homeFragment, "tab_one");
			fragmentTransaction.commitAllowingStateLoss();

			oneIcon.setBackgroundResource(R.drawable.tabs_m_one_icon);
			addIcon.setBackgroundResource(R.drawable.tabs_two_icon);
			threeIcon.setBackgroundResource(R.drawable.tabs_three_icon);
			oneBackground.setVisibility(View.VISIBLE);
			threeBackground.setVisibility(View.INVISIBLE);
			oneText.setTextColor(themeColor);
			twoText.setTextColor(textColor);
			threeText.setTextColor(textColor);

			

		} else if (tab == "tab_two") {
			if (addFragment == null) {
				addFragment = new AddFragment();
			}
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

			fragmentTransaction.replace(R.id.fragment_container, addFragment, "tab_two");
			fragmentTransaction.commitAllowingStateLoss();

			// Tab two gets the plain icons for tabs one and three and the theme colour on its own
			// label.
			oneIcon.setBackgroundResource(R.drawable.tabs_one_icon);
			addIcon.setBackgroundResource(R.drawable.tabs_two_icon);
			threeIcon.setBackgroundResource(R.drawable.tabs_three_icon);
			oneBackground.setVisibility(View.VISIBLE);
			threeBackground.setVisibility(View.INVISIBLE);
			oneText.setTextColor(textColor);
			twoText.setTextColor(themeColor);
			threeText.setTextColor(textColor);

		} else if (tab == "tab_three") {
			if (setupFragment == null) {
				setupFragment = new SetupFragment();
			}

			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

			fragmentTransaction.replace(R.id.fragment_container, setupFragment, "tab_three");
			fragmentTransaction.commitAllowingStateLoss();

			// Tab three gets its selected icon and background, and tab one's background is hidden.
			oneIcon.setBackgroundResource(R.drawable.tabs_one_icon);
			addIcon.setBackgroundResource(R.drawable.tabs_two_icon);
			threeIcon.setBackgroundResource(R.drawable.tabs_m_three_icon);
			oneBackground.setVisibility(View.INVISIBLE);
			threeBackground.setVisibility(View.VISIBLE);
			oneText.setTextColor(textColor);
			twoText.setTextColor(textColor);
			threeText.setTextColor(themeColor);

			

		}
	}

	
}
