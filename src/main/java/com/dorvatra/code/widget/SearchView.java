/*
 * A padded LinearLayout holding a single-line EditText made in code. Every text change runs
 * search, which asks the SearchWay for its full data, keeps the items that matchItem accepts for
 * the current text, and passes that list to update. The SearchWay is the only link to the owner
 * and has to be set before the first text change.
 */
package com.dorvatra.code.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A search box. Each change of the text filters getData() through matchItem and hands the
 * matches to update.
 */
public class SearchView extends LinearLayout {
    private EditText et_search;
    private SearchWay searchWay;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10 dp of padding on every side, converted by screen density: at density 3 this is 30 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        et_search = new EditText(context);
        // Gives the field an id so that findViewById with R.id.et_search can reach it.
        et_search.setId(com.dorvatra.code.R.id.et_search);
        et_search.setHint("搜索");
        et_search.setSingleLine();
        addView(et_search, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
    }

    public void setSearchWay(SearchWay searchWay) {
        this.searchWay = searchWay;
    }

    private void search(String text) {
        // A new list on each call; an empty text still runs every item through matchItem, so what
        // empty input shows depends on the SearchWay.
        List result = new ArrayList();
        for (Object item : searchWay.getData()) {
            if (searchWay.matchItem(item, text)) {
                result.add(item);
            }
        }
        searchWay.update(result);
    }

    public static abstract class SearchWay {
        public abstract List getData();

        public abstract boolean matchItem(Object item, String search);

        public abstract void update(List result);
    }
}
