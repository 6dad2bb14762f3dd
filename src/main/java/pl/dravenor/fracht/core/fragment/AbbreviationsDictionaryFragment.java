/*
 * Shows an abbreviation dictionary as four expandable language groups in a RecyclerView, with a
 * search bar that the menu toggles and that filters those groups. When the view is created,
 * loadData fetches the dictionary once and prepares its translations on a background thread. It
 * then posts applyData to the main looper, which builds the groups and the adapter. Typing calls
 * searchEditText, which refills every group from that language's filtered list. Picking a phrase
 * fills each group's title and description from the matching translation and hides the search bar.
 * Expanding a group collapses any other expanded one after a delay. All handlers share
 * translationGroups, the adapter and the loaded data.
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
import pl.dravenor.fracht.core.adapter.AbbreviationsTranslationAdapter;
import pl.dravenor.fracht.core.dataaccess.BaseRepository;
import pl.dravenor.fracht.core.dataaccess.DictionaryAbbreviationsRepository;
import pl.dravenor.fracht.core.model.AbbverationTranslationGroup;
import pl.dravenor.fracht.core.model.DictionaryAbbreviationsXMLData;
import pl.dravenor.fracht.core.util.Utils;
import pl.dravenor.fracht.core.widget.collapsingrecycler.listeners.GroupExpandCollapseListener;
import pl.dravenor.fracht.core.widget.collapsingrecycler.models.ExpandableGroup;

public class AbbreviationsDictionaryFragment extends BaseTabbedFragment implements ProgressIndicator {

  public final static String TAG = AbbreviationsDictionaryFragment.class.getSimpleName();

  /**
   * The adapter and every listener read this same list instance, so applyData clears and refills
   * it rather than replacing it.
   */
  private final List<AbbverationTranslationGroup> translationGroups = new ArrayList<>();
  /**
   * Stays null until the background preparation in loadData finishes; loadData checks it to decide
   * between loading and only rebuilding.
   */
  private DictionaryAbbreviationsXMLData dictionaryAbbreviationsXMLData;
  /**
   * Stays null until applyData first runs, and searchEditText and closeOther do nothing while it
   * is null.
   */
  private AbbreviationsTranslationAdapter translationAdapter;

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @BindView(R.id.search_edittext)
  EditText searchEdittext;

  @BindView(R.id.search_container)
  View search_container;

  @BindView(R.id.progress_indicator)
  View progressIndicator;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this call the fragment would not receive the search-toggle item in
    // onOptionsItemSelected.
    setHasOptionsMenu(true);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    loadData();

    searchEdittext.addTextChangedListener(new TextWatcher() {

      // Holds the text from before each edit so that afterTextChanged can skip edits that leave
      // the text unchanged. For example, setText("") on an already empty field fires the watcher
      // but runs no search.
      String before = "";

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        before = s.toString();
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if(!before.equals(s.toString())) {
          searchEditText(s.toString());
        }
      }
    });

    // Hides the keyboard on the search action or on Enter (IME_NULL). For a hardware key, only the
    // ACTION_DOWN event hides it. Returning true consumes every editor action, not just these two.
    searchEdittext.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_NULL
          || actionId == EditorInfo.IME_ACTION_SEARCH){

        if (event == null
            || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)){
          Utils.hideKeyboard(getActivity());
        }
      }
      return true;
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean consume;
    int id = item.getItemId();

    // The toggle item is consumed even when search_container is not bound; every other item goes
    // to the base class.
    if (id == R.id.show_search_bar && isVisible()) {
      if(search_container != null) {
        search_container.setVisibility(search_container.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

        if(search_container.getVisibility() == View.GONE){
          Utils.hideKeyboard(getCoreNavigationActivity());
          // Clearing non-empty text fires the watcher, which reruns searchEditText with an empty
          // phrase.
          searchEdittext.setText("");
        } else {
          if(searchEdittext.requestFocus()){
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
          }
          InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.showSoftInput(searchEdittext, InputMethodManager.SHOW_IMPLICIT);
        }
        consume = true;
      } else {
        consume = true;
      }
    } else {
      consume = super.onOptionsItemSelected(item);
    }
    return consume;
  }

  /**
   * Refills the items of the existing groups in place, so the groups keep their identity and their
   * place in the adapter. A non-empty phrase also clears any title and description set by an
   * earlier phrase selection; an empty phrase keeps them.
   */
  private void searchEditText(String phrase){
    if(translationAdapter != null){
      for (AbbverationTranslationGroup translationGroup : translationAdapter.getGroups()) {
        // Cleared before addAll so that results from successive searches don't pile up in one
        // group.
        translationGroup.getItems().clear();
        if(!TextUtils.isEmpty(phrase)) {
          translationGroup.setTitle(null);
          translationGroup.setDescription(null);
        }
        switch (translationGroup.getLanguage()) {
          case DE:
            translationGroup.getItems().addAll(dictionaryAbbreviationsXMLData.getDeSortedTranslationList(phrase));
            break;
          case EN:
            translationGroup.getItems().addAll(dictionaryAbbreviationsXMLData.getEnSortedTranslationList(phrase));
            break;
          case FR:
            translationGroup.getItems().addAll(dictionaryAbbreviationsXMLData.getFrSortedTranslationList(phrase));
            break;
          case SP:
            translationGroup.getItems().addAll(dictionaryAbbreviationsXMLData.getSpSortedTranslationList(phrase));
            break;
        }
      }
      // A full refresh is needed because each group's item count can change with the phrase.
      translationAdapter.notifyDataSetChanged();
    }
  }

  private void loadData(){
    if(dictionaryAbbreviationsXMLData == null) {
      showProgressIndicator();
      DictionaryAbbreviationsRepository.getInstance(getContext())
          .loadData(new BaseRepository.LoadListener<DictionaryAbbreviationsXMLData>() {

            @Override
            public void onSuccess(@Nullable DictionaryAbbreviationsXMLData data) {
              // prepareTranslations runs off the main thread. applyData touches views, so it is
              // posted back to the main looper.
              AsyncTask.execute(() -> {
                data.prepareTranslations();
                dictionaryAbbreviationsXMLData = data;

                // When the fragment is detached by the time preparation ends, the UI is not
                // updated, but the data stays assigned. The next loadData call then takes the else
                // branch and only rebuilds.
                Context context = getContext();
                if(context != null) {
                  Handler handler = new Handler(context.getMainLooper());
                  handler.post(() -> {
                    applyData();
                    hideProgressIndicator();
                  });
                }
              });
            }

            @Override
            public void onError() {
              // applyData runs here with no data loaded and leaves the list empty.
              applyData();
              hideProgressIndicator();
            }
          });
    } else {
      // The data is already prepared, so the list is rebuilt from it without another repository
      // load.
      applyData();
    }
  }

  /**
   * Builds the four groups in EN, DE, FR, SP order and attaches the adapter and its listeners.
   * Each call replaces the groups in translationGroups; with no data it does nothing.
   */
  private void applyData(){
    if (dictionaryAbbreviationsXMLData == null) {
      return;
    }
    translationGroups.clear();

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

    translationGroups.add(new AbbverationTranslationGroup(null, DictionaryAbbreviationsXMLData.TranslationEnum.EN, dictionaryAbbreviationsXMLData.getEnSortedTranslationList()));
    translationGroups.add(new AbbverationTranslationGroup(null, DictionaryAbbreviationsXMLData.TranslationEnum.DE, dictionaryAbbreviationsXMLData.getDeSortedTranslationList()));
    translationGroups.add(new AbbverationTranslationGroup(null, DictionaryAbbreviationsXMLData.TranslationEnum.FR, dictionaryAbbreviationsXMLData.getFrSortedTranslationList()));
    translationGroups.add(new AbbverationTranslationGroup(null, DictionaryAbbreviationsXMLData.TranslationEnum.SP, dictionaryAbbreviationsXMLData.getSpSortedTranslationList()));

    // The adapter receives the shared list itself, so later title, description and item changes to
    // these groups show after a notify.
    translationAdapter = new AbbreviationsTranslationAdapter(translationGroups);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(translationAdapter);

    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation());

    recyclerView.addItemDecoration(dividerItemDecoration);

    translationAdapter.setOnGroupExpandCollapseListener(new GroupExpandCollapseListener<AbbverationTranslationGroup>() {
      @Override
      public void onGroupExpanded(AbbverationTranslationGroup group) {
        group.setExpanded(true);
        Handler handler = new Handler(getActivity().getMainLooper());
        // After 200 ms, refreshes the header row of every group and then collapses the other
        // expanded groups.
        handler.postDelayed(() -> {
          for (AbbverationTranslationGroup translationGroup : translationGroups) {
            translationAdapter.notifyItemChanged(translationGroup.getHolder().getAdapterPosition());
          }
          closeOther(group);
        }, 200);
      }

      @Override
      public void onGroupCollapsed(AbbverationTranslationGroup group) {
        group.setExpanded(false);
        // Collapsing refreshes every group's header row at once, with no delay.
        for (AbbverationTranslationGroup translationGroup : translationGroups) {
          translationAdapter.notifyItemChanged(translationGroup.getHolder().getAdapterPosition());
        }
      }
    });

    translationAdapter.setOnSelectPhrase((language, phrase) -> {
      // Looks up the translation record for the chosen language and phrase. Each group then takes
      // that language's abbreviation as its title and its full form as its description.
      DictionaryAbbreviationsXMLData.AbbreviationTranslations translation = dictionaryAbbreviationsXMLData.getTranslation(language, phrase);

      for (AbbverationTranslationGroup translationGroup : translationGroups) {
        switch (translationGroup.getLanguage()) {
          case DE:
            translationGroup.setTitle(translation.getAbreviationDe());
            translationGroup.setDescription(translation.getFullFormDe());
            break;
          case EN:
            translationGroup.setTitle(translation.getAbreviationEn());
            translationGroup.setDescription(translation.getFullFormEn());
            break;
          case FR:
            translationGroup.setTitle(translation.getAbreviationFr());
            translationGroup.setDescription(translation.getFullFormFr());
            break;
          case SP:
            translationGroup.setTitle(translation.getAbreviationSp());
            translationGroup.setDescription(translation.getFullFormSp());
            break;
        }
      }
      // Clearing the search fires the watcher, which reruns searchEditText with an empty phrase.
      // That refills the groups but keeps the titles just set, because titles are cleared only for
      // a non-empty phrase.
      searchEdittext.setText("");
      Utils.hideKeyboard(getCoreNavigationActivity());
      search_container.setVisibility(View.GONE);
    });

  }

  private void closeOther(ExpandableGroup group){
    for (AbbverationTranslationGroup translationGroup : translationGroups) {
      // Skips groups whose flat position is -1. Example: the just-expanded group is at flat
      // position 1 with 5 items and another expanded group is at 3, so the click goes to 8. A
      // group above the expanded one keeps its own position.
      if(!translationGroup.equals(group)
          && translationAdapter != null
              && translationAdapter.isGroupExpanded(translationGroup)
                  && translationGroup.getFlatPosition() != -1) {
        // a group below the expanded one is shifted down by the expanded group's items
        translationAdapter.onGroupClick(((AbbverationTranslationGroup) group)
            .getFlatPosition() < translationGroup.getFlatPosition() ?
                translationGroup.getFlatPosition() + group.getItemCount() :
                    translationGroup.getFlatPosition());
        // After the adapter click, the group's holder is also collapsed.
        translationGroup.getHolder().collapse();
      }
    }
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.fragment_abbreviations_dictionary;
  }

  @Override
  protected String getTitle() {
    return getString(R.string.nav_dictionary);
  }

  @Override
  public int getTitleResource() {
    return R.string.abbreviations;
  }

  /**
   * Both indicator methods check for null because the loadData callbacks call them and may run
   * while progressIndicator is not bound.
   */
  @Override
  public void showProgressIndicator() {
    if(progressIndicator != null) {
      progressIndicator.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void hideProgressIndicator() {
    if(progressIndicator != null) {
      progressIndicator.setVisibility(View.GONE);
    }
  }

}
