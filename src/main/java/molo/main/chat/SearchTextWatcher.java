/*
 * Text watcher for the chat tab's search field; only afterTextChanged acts, calling
 * ChatFragment.runSearch, so typing, pasting or clearing each start a new search.
 */
package molo.main.chat;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each change of the title search text searches again.
 */
final class SearchTextWatcher implements TextWatcher {
  final ChatFragment fragment;

  SearchTextWatcher(ChatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public final void afterTextChanged(Editable s) {
    fragment.runSearch();
  }
}
