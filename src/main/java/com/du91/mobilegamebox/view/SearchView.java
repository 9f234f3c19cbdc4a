/*
 * Provides a search box: an autocomplete text field with a search icon and a clear button, all
 * inflated from one layout. The XML constructors read the compact flag before inflating, and
 * onFinishInflate then finds the child views, attaches the text watcher and clear-button listener,
 * and installs suggestions for the default category. Callers set the query listener, the hint, the
 * text and the category. They can also hide the keyboard and save a trimmed query to the search
 * history under the current category.
 */
package com.du91.mobilegamebox.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.du91.mobilegamebox.AppStyleable;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.common.NavigationIntents;

public class SearchView extends RelativeLayout {

    /**
     * Query listener supplied by the host through setSearchListener.
     */
    OnQueryListener  searchListener;

    AutoCompleteTextView searchText;

    ImageView clearButton;

    private ImageView searchIcon;

    private View searchLayout;

    /**
     * Read from the compact styleable attribute and false unless that attribute sets it; the
     * Context-only constructor leaves it false.
     */
    boolean compact;

    /**
     * Category that suggestions and saved history are filed under; onFinishInflate installs
     * suggestions with this default.
     */
    String category = "all";

    Runnable searchRunnable = new SearchRunnable(this);

    int debounceDelay = 500;

    public SearchView(Context context) {
        super(context);
        initLayout(context);

    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initLayout(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_search_layout, this, true);
    }

    /**
     * The TypedArray must be recycled once the flag is read, and the layout is inflated only after
     * the attributes are read.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // custom attributes
        final TypedArray styled = context.obtainStyledAttributes(attrs, AppStyleable.SearchView);
        this.compact = styled.getBoolean(R.styleable.SearchView_compact, false);
        styled.recycle();

        initLayout(context);
    }

    public final void hideIcon() {
        this.searchIcon.setVisibility(GONE);
    }

    public final void setHintResource(int resId) {
        this.searchText.setHint(resId);
    }

    public final void setSearchListener(OnQueryListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * The category is stored before a new adapter and item-click listener are built, and each call
     * replaces whatever pair was installed before.
     */
    public final void setupSuggestions(String category) {
        this.category = category;
        this.searchText.setAdapter(new SuggestionAdapter(this));
        this.searchText.setOnItemClickListener(new SuggestionClickListener(this));
    }

    public final void setLayoutBackgroundStroke() {
        this.searchLayout.setBackgroundResource(R.drawable.white_stroke_rectangle);
    }

    public final void setHintColor(int color) {
        this.searchText.setHintTextColor(color);
    }

    /**
     * A null text is ignored and the field keeps its contents. Otherwise the cursor moves to the
     * end: for "abc" the selection is set to 3.
     */
    public final void setSearchText(String text) {
        if (text != null) {
            this.searchText.setText(text);
            this.searchText.setSelection(text.length());
        }
    }

    public final CharSequence getSearchText() {
        return this.searchText.getText();
    }

    /**
     * The query must not be null because it is trimmed. "  rpg " is saved as "rpg" under the
     * current category.
     */
    public final void saveSearchHistory(String query) {
        NavigationIntents.addSearchHistory(this.category, query.trim());
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard only if the user did not open it explicitly.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These lookups need the inflated children, so they run here rather than in the
        // constructors.
        this.searchLayout = findViewById(R.id.search_view_layout);

        this.searchIcon = ((ImageView) findViewById(R.id.search_icon));

        this.clearButton = ((ImageView) findViewById(R.id.clear_search));

        this.searchText = ((AutoCompleteTextView) findViewById(R.id.search_text));
        // Clearing the drop-down background lets the suggestion list draw without the platform's
        // default panel.
        this.searchText.setDropDownBackgroundDrawable(null);
        this.searchText.addTextChangedListener(new SearchTextWatcher(this));

        this.setupSuggestions(category);

        this.clearButton.setOnClickListener(new ClearClickListener(this));
    }
}
