/*
 * Shows a searchable general phrase dictionary as four expandable language groups (EN, DE, FR, SP)
 * in a RecyclerView. onViewCreated calls loadData, which fetches the dictionary from the
 * repository once, prepares its translations on a background thread and then, back on the main
 * looper, runs applyData to build the groups and the adapter. Typing in the search field refills
 * each group's items with the sorted list for the typed phrase. Picking a phrase sets each group's
 * title to that phrase's translation and hides the search bar. Expanding one group triggers
 * closeOther, which collapses the other expanded groups.
 */
package pl.dravenor.fracht.core.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.adapter.TranslationAdapter;
import pl.dravenor.fracht.core.dataaccess.BaseRepository;
import pl.dravenor.fracht.core.dataaccess.DictionaryGeneralRepository;
import pl.dravenor.fracht.core.model.DictionaryGeneralXMLData;
import pl.dravenor.fracht.core.model.DictionaryGeneralXMLData.TranslationEnum;
import pl.dravenor.fracht.core.model.TranslationGroup;
import pl.dravenor.fracht.core.util.Utils;
import pl.dravenor.fracht.core.widget.collapsingrecycler.listeners.GroupExpandCollapseListener;
import pl.dravenor.fracht.core.widget.collapsingrecycler.models.ExpandableGroup;

public class GeneralDictionaryFragment extends BaseTabbedFragment
        implements ProgressIndicator
{

	public static final String TAG = GeneralDictionaryFragment.class.getSimpleName();

	private TranslationAdapter translationAdapter;
	/**
	 * Backing list shared with the adapter; applyData clears and refills it, and the expand and
	 * collapse listeners iterate it to refresh each group's header row.
	 */
	private final List<TranslationGroup> translationGroups = new ArrayList<>();
	/**
	 * Null until the background task in loadData stores the prepared data; a non-null value lets
	 * loadData skip the repository and go straight to applyData.
	 */
	private DictionaryGeneralXMLData dictionaryGeneralXMLData;


	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.searchEdittext)
	EditText searchEdittext;
	@BindView(R.id.progress)
	View progressIndicator;
	@BindView(R.id.search_container)
	View search_container;


	@Override
	protected int getLayoutRes()
	{
		return R.layout.fragment_general_dictionary;
	}

	@Override
	protected String getTitle()
	{
		return getString(R.string.nav_dictionary);
	}


	@Override
	public int getTitleResource()
	{
		return R.string.general_phrases;
	}

	@Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		// Needed so onOptionsItemSelected is called for the search-bar toggle item.
		setHasOptionsMenu(true);
    }

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Loads before the watcher is attached; the list appears only when applyData runs, which
		// may be later on the main thread.
		loadData();
		searchEdittext.addTextChangedListener(new TextWatcher()
		{
			// Keeps the text from before each edit so afterTextChanged skips the search when the
			// content did not actually change.
			String before = "";

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
			{
				before = charSequence.toString();
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
			{

			}

			@Override
			public void afterTextChanged(Editable editable)
			{
				if (!before.equals(editable.toString()))
				{
					// An empty string is passed too, so clearing the field refills each group with
					// the list for an empty phrase.
					searchEditText(editable.toString());
				}
			}
		});

		searchEdittext.setOnEditorActionListener((v, actionId, event) ->
		{

			if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH)
			{
				// A null event comes from a soft-keyboard action; a hardware Enter fires both down
				// and up, and only the down event hides the keyboard, so it runs once.
				if (event == null || event != null && event.getAction() == KeyEvent.ACTION_DOWN)
				{
					Utils.hideKeyboard(getActivity());
				}
			}
			// Returning true marks every editor action as handled, including actions other than
			// search, so the default handling is not applied.
			return true;
		});

	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		// isVisible() keeps an instance that is not shown from toggling its search bar.
		if (item.getItemId() == R.id.show_search_bar && isVisible())
		{
			if (search_container != null)
			{
				// Toggles between GONE and VISIBLE; any state other than GONE, such as INVISIBLE,
				// becomes GONE.
				search_container.setVisibility(search_container.getVisibility() == View.GONE ?
						View.VISIBLE : View.GONE);
				if (search_container.getVisibility() == View.GONE)
				{
					Utils.hideKeyboard(getCoreNavigationActivity());
					// If the field held text, clearing it fires the watcher, which reruns
					// searchEditText with an empty phrase.
					searchEdittext.setText("");
				}
				else
				{
					if (searchEdittext.requestFocus())
					{
						getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
					InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(searchEdittext, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		}
		else
		{
			// Other items, and the toggle while this fragment is hidden, go to the superclass, and
			// its result is returned.
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void showProgressIndicator()
	{
		if (progressIndicator != null)
		{
			progressIndicator.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideProgressIndicator()
	{
		if (progressIndicator != null)
		{
			progressIndicator.setVisibility(View.GONE);
		}
	}

	/**
	 * Filters in place: each adapter group is emptied and refilled from dictionaryGeneralXMLData
	 * for its language, then one notifyDataSetChanged redraws the list. Nothing happens until
	 * applyData has created the adapter, which it only does once data is loaded.
	 */
	private void searchEditText(String phrase)
	{
		if (translationAdapter != null)
		{
			for (TranslationGroup translationGroup : translationAdapter.getGroups())
			{
				translationGroup.getItems().clear();
				// A non-empty phrase clears any title set by a phrase selection, so headers stop
				// showing the picked translation while filtering.
				if (!TextUtils.isEmpty(phrase))
				{
					translationGroup.setTitle(null);
				}
				// A language outside these four cases leaves its group empty after the clear.
				switch (translationGroup.getLanguage())
				{
					case EN:
						translationGroup.getItems().addAll(dictionaryGeneralXMLData.getEnSortedTranslationList(phrase));
						break;
					case DE:
						translationGroup.getItems().addAll(dictionaryGeneralXMLData.getDeSortedTranslationList(phrase));
						break;
					case FR:
						translationGroup.getItems().addAll(dictionaryGeneralXMLData.getFrSortedTranslationList(phrase));
						break;
					case SP:
						translationGroup.getItems().addAll(dictionaryGeneralXMLData.getSpSortedTranslationList(phrase));
						break;
				}
			}
			translationAdapter.notifyDataSetChanged();
		}
	}

	private void loadData()
	{
		// Data already held by this instance, for example when the view is recreated, is applied
		// without another repository call.
		if (dictionaryGeneralXMLData == null)
		{
			showProgressIndicator();
			DictionaryGeneralRepository.getInstance(getContext()).loadData(new BaseRepository.LoadListener<DictionaryGeneralXMLData>()
			{
				@Override
				public void onSuccess(@Nullable DictionaryGeneralXMLData data)
				{
					// prepareTranslations runs on the AsyncTask pool so it stays off the main
					// thread; the field is assigned there and read later on the main thread.
					AsyncTask.execute(() ->
					{
						data.prepareTranslations();
						dictionaryGeneralXMLData = data;

						Context context = getContext();
						// A null context means the fragment is detached; the data stays stored but
						// is not drawn, and a later loadData applies it without reloading.
						if (context != null)
						{
							// Views may only be touched on the main thread, so applyData and
							// hiding the indicator are posted to the main looper.
							new Handler(context.getMainLooper()).post(() ->
							{
								applyData();
								hideProgressIndicator();
							});
						}
					});
				}

				@Override
				public void onError()
				{
					// applyData also runs on error; with no data it leaves the list empty.
					applyData();
					hideProgressIndicator();
				}
			});
		}
		else
		{
			applyData();
		}
	}

	/**
	 * Builds the four language groups and wires the adapter; each call replaces the groups in
	 * translationGroups.
	 */
	private void applyData()
	{

		// Skipped when the view is not bound or no data has loaded, as on the error path.
		if (recyclerView != null && dictionaryGeneralXMLData != null)
		{
			translationGroups.clear();
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
			// Titles start as null and are filled only when a phrase is picked.
			translationGroups.add(new TranslationGroup(null, TranslationEnum.EN, dictionaryGeneralXMLData.getEnSortedTranslationList()));
			translationGroups.add(new TranslationGroup(null, TranslationEnum.DE, dictionaryGeneralXMLData.getDeSortedTranslationList()));
			translationGroups.add(new TranslationGroup(null, TranslationEnum.FR, dictionaryGeneralXMLData.getFrSortedTranslationList()));
			translationGroups.add(new TranslationGroup(null, TranslationEnum.SP, dictionaryGeneralXMLData.getSpSortedTranslationList()));
			translationAdapter = new TranslationAdapter(translationGroups);
			recyclerView.setLayoutManager(linearLayoutManager);
			recyclerView.setAdapter(translationAdapter);
			DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
					linearLayoutManager.getOrientation());
			recyclerView.addItemDecoration(dividerItemDecoration);
			translationAdapter.setOnGroupExpandCollapseListener(new GroupExpandCollapseListener<TranslationGroup>()
			{
				@Override
				public void onGroupExpanded(TranslationGroup group)
				{
					group.setExpanded(true);
					// The row refresh and closeOther run 200 ms later on the main looper;
					// getActivity() must be non-null when a group is expanded.
					new Handler(getActivity().getMainLooper()).postDelayed(() ->
					{
						for (TranslationGroup translationGroup : translationGroups)
						{
							// Uses each group's bound holder position, so every group needs a
							// holder by now; notifyItemChanged redraws that header row.
							translationAdapter.notifyItemChanged(translationGroup.getHolder().getAdapterPosition());
						}
						closeOther(group);
					}, 200);
				}

				@Override
				public void onGroupCollapsed(TranslationGroup group)
				{
					group.setExpanded(false);
					for (TranslationGroup translationGroup : translationGroups)
					{
						translationAdapter.notifyItemChanged(translationGroup.getHolder().getAdapterPosition());
					}
				}
			});

			translationAdapter.setOnSelectPhrase((language, phrase) ->
			{
				// Finds the full translation row for the chosen language and phrase, then copies
				// its phrase in each language into the matching group's title.
				DictionaryGeneralXMLData.Translations translation = dictionaryGeneralXMLData.getTranslation(language, phrase);
				for (TranslationGroup translationGroup : translationGroups)
				{
					switch (translationGroup.getLanguage())
					{
						case EN:
							translationGroup.setTitle(translation.getPhraseEn());
							break;
						case DE:
							translationGroup.setTitle(translation.getPhraseDe());
							break;
						case FR:
							translationGroup.setTitle(translation.getPhraseFr());
							break;
						case SP:
							translationGroup.setTitle(translation.getPhraseSp());
							break;
					}
				}
				// Clearing the text reruns the filter through the watcher with an empty phrase,
				// which keeps the titles just set because only a non-empty phrase resets them.
				searchEdittext.setText("");
				Utils.hideKeyboard(getCoreNavigationActivity());
				search_container.setVisibility(View.GONE);
			});
		}
	}

	/**
	 * Collapses the other expanded groups by simulating a header click at each one's flat
	 * position, then collapsing its holder.
	 */
	private void closeOther(ExpandableGroup group)
	{
		for (TranslationGroup translationGroup : translationGroups)
		{
			// Only groups that are expanded and have a known flat position (not -1) are closed.
			if (!translationGroup.equals(group) && translationAdapter != null && translationAdapter.isGroupExpanded(translationGroup)
					&& translationGroup.getFlatPosition() != -1)
			{
				// When the opened group sits above, its shown rows push the other header down by
				// its item count; for example, an opened group at flat 0 with 5 items and another
				// at 3 gives a click at 8.
				translationAdapter.onGroupClick(((TranslationGroup) group).getFlatPosition()
						< translationGroup.getFlatPosition() ? translationGroup.getFlatPosition() + group.getItemCount()
						: translationGroup.getFlatPosition());
				translationGroup.getHolder().collapse();

			}
		}
	}
}
