/*
 * Pages through the eleven Incoterm detail screens in a ViewPager, opened at a given Incoterm id.
 * createAdapter builds an adapter with no items, then loadData asks the repository for the
 * Incoterm list. On success it hands the items to the adapter, moves to the page for the id and
 * updates the title. Page fragments are created per position and cached in the adapter's map, and
 * setIncoterms pushes items into fragments already created, so pages built before the data arrives
 * are filled as well.
 */
package pl.dravenor.fracht.core.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.dataaccess.BaseRepository;
import pl.dravenor.fracht.core.dataaccess.IncotermRepository;
import pl.dravenor.fracht.core.fragment.incoterms.BaseIncotermDetailFragment;
import pl.dravenor.fracht.core.fragment.incoterms.CFRFragment;
import pl.dravenor.fracht.core.fragment.incoterms.CIFFragment;
import pl.dravenor.fracht.core.fragment.incoterms.CIPFragment;
import pl.dravenor.fracht.core.fragment.incoterms.CPTFragment;
import pl.dravenor.fracht.core.fragment.incoterms.DAPFragment;
import pl.dravenor.fracht.core.fragment.incoterms.DATFragment;
import pl.dravenor.fracht.core.fragment.incoterms.DDPFragment;
import pl.dravenor.fracht.core.fragment.incoterms.EXWFragment;
import pl.dravenor.fracht.core.fragment.incoterms.FASFragment;
import pl.dravenor.fracht.core.fragment.incoterms.FCAFragment;
import pl.dravenor.fracht.core.fragment.incoterms.FOBFragment;
import pl.dravenor.fracht.core.model.IncotermItem;
import pl.dravenor.fracht.core.model.IncotermXMLData;

public class IncotermsFragment extends ViewPagerFragment {
	/**
	 * Argument key for the one-based Incoterm id passed to newInstance.
	 */
	private static final String KEY_ID = "IncotermId";

	@Override
	protected PagerAdapter createAdapter() {
		IncotermPagerAdapter incotermPagerAdapter = new IncotermPagerAdapter(getChildFragmentManager());
		// Loading starts before the adapter is returned; the callback fills the adapter whenever
		// the repository answers.
		loadData(incotermPagerAdapter);
		return incotermPagerAdapter;
	}

	private void loadData(IncotermPagerAdapter incotermPagerAdapter) {
		showProgressIndicator();
		IncotermRepository.getInstance(getContext()).loadData(new BaseRepository.LoadListener<IncotermXMLData>() {
			@Override
			public void onSuccess(@Nullable IncotermXMLData data) {
				hideProgressIndicator();
				// A null result is handled the same as onError, leaving the pages without items.
				if (data != null) {
					int positionSelected = getArguments().getInt(KEY_ID);
					incotermPagerAdapter.setIncoterms(data.getIncontermItems());
					incotermPagerAdapter.notifyDataSetChanged();
					// The stored id is one-based while pager positions start at 0, so id 1 opens
					// page 0.
					setItemPosition(positionSelected - 1);
					updateTitle();
				} else {
					onError();
				}
			}

			@Override
			public void onError() {
				hideProgressIndicator();
			}
		});

	}

	private class IncotermPagerAdapter extends FragmentPagerAdapter {

		private List<IncotermItem> incoterms;
		/**
		 * Created page fragments keyed by one-based position (position + 1), so setIncoterms can
		 * update the ones already made.
		 */
		private HashMap<Integer, BaseIncotermDetailFragment> fragmentHashMap;

		public IncotermPagerAdapter(FragmentManager fm) {
			super(fm);
			fragmentHashMap = new HashMap<>();
		}

		@Override
		public Fragment getItem(int position) {
			BaseIncotermDetailFragment baseIncotermDetailFragment = fragmentHashMap.get(position + 1);
			if (baseIncotermDetailFragment == null) {
				// Maps one-based positions to a concrete detail fragment; any other number falls
				// back to EXW.
				switch (position + 1) {
					case 1:
						baseIncotermDetailFragment = new EXWFragment();
						break;
					case 2:
						baseIncotermDetailFragment = new FCAFragment();
						break;
					case 3:
						baseIncotermDetailFragment = new FASFragment();
						break;
					case 4:
						baseIncotermDetailFragment = new FOBFragment();
						break;
					case 5:
						baseIncotermDetailFragment = new CFRFragment();
						break;
					case 6:
						baseIncotermDetailFragment = new CIFFragment();
						break;
					case 7:
						baseIncotermDetailFragment = new CPTFragment();
						break;
					case 8:
						baseIncotermDetailFragment = new CIPFragment();
						break;
					case 9:
						baseIncotermDetailFragment = new DATFragment();
						break;
					case 10:
						baseIncotermDetailFragment = new DAPFragment();
						break;
					case 11:
						baseIncotermDetailFragment = new DDPFragment();
						break;
					default:
						baseIncotermDetailFragment = new EXWFragment();
						break;
				}
			}
			fragmentHashMap.put(position + 1, baseIncotermDetailFragment);
			if (incoterms != null) {
				// Pages requested before data loads get no item here; setIncoterms fills them
				// later.
				baseIncotermDetailFragment.setIncotermItem(incoterms.get(position));
			}
			return baseIncotermDetailFragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Until items arrive, or when the list is empty, each page shows the generic list
			// title; otherwise the title is the name and the text joined by " - ".
			return incoterms == null || incoterms.size() == 0 ? getString(R.string.incoterm_list_title)
					: incoterms.get(position).getNameIncoterm() + " - " + incoterms.get(position).getTextIncoterm();
		}

		@Override
		public int getCount() {
			// Fixed at 11 pages, matching the cases in getItem, whatever the number of loaded
			// items.
			return 11;
		}

		public void setIncoterms(List<IncotermItem> incoterms) {
			this.incoterms = incoterms;
			// A key with no matching list item makes get throw, and the empty catch leaves that
			// fragment unchanged.
			for (Map.Entry<Integer, BaseIncotermDetailFragment> entry : fragmentHashMap.entrySet()) {
				try {
					entry.getValue().setIncotermItem(incoterms.get(entry.getKey() - 1));
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * incotermId is one-based, since loadData subtracts 1 to get the page position.
	 */
	public static IncotermsFragment newInstance(int incotermId) {
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_ID, incotermId);
		IncotermsFragment incotermsFragment = new IncotermsFragment();
		incotermsFragment.setArguments(bundle);
		return incotermsFragment;
	}
}
