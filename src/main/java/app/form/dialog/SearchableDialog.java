/*
 * Shows a modal list dialog of ChatMessage items with a search box, scroll hint views and cancel
 * and confirm buttons, and reports the pick through a SelectionListener. show() inflates the
 * layout, attaches an adapter, creates the dialog and wires every listener before calling
 * dialog.show(). A row tap checks that item in the shared items list, reports it and closes after
 * 300 ms; confirm reports the last pick and cancel reports none. Typing in the search box swaps in
 * an adapter over the matching items.
 */
package app.form.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SearchableDialog
{
    /**
     * The first adapter receives this same list, and row clicks set its items' checked flags in
     * place, so the redrawn rows show the pick.
     */
    List<ChatMessage> items;
    SelectionListener listener;
    AlertDialog dialog;
    ListView listView;
    /**
     * -1 means nothing is picked yet; the row click and confirm both report a selection only when
     * this is not -1.
     */
    int selectedIndex = -1;
    ChatMessage selectedItem = null;
    Activity activity;
    String title;
    int animationStyle;
    DismissListener dismissListener;

    View scrollUpView, scrollDownView;
    SearchableAdapter adapter;

    public SearchableDialog(Activity activity, List<ChatMessage> items, String title)
    {
        this.items = items;
        this.activity = activity;
        this.title = title;
    }

    public boolean isShowing()
    {
        if (dialog == null)
            return false;
        return dialog.isShowing();
    }

    public void setSelectionListener(SelectionListener listener)
    {
        this.listener = listener;
    }


    /**
     * Each call inflates a fresh layout and builds a new adapter and dialog, overwriting the
     * previous references; selectedIndex and selectedItem keep their values across calls.
     */
    public void show()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View v = activity.getLayoutInflater().inflate(SearchDialogResIds.dialogLayout, null);
        final TextView cancel = v.findViewById(R.id.dialog_cancel_btn);
        final TextView confirm = v.findViewById(R.id.dialog_confirm_btn);
        final TextView titleTextView = v.findViewById(R.id.title);
        titleTextView.setText(title);
        listView = v.findViewById(R.id.list_view);
        scrollUpView = v.findViewById(R.id.scroll_up);
        scrollDownView = v.findViewById(R.id.scroll_down);
        final EditText searchText = v.findViewById(R.id.search_text);
        searchText.setHint(title);
        adapter = new SearchableAdapter(activity, SearchDialogResIds.itemLayout, R.id.radio_button, items);
        listView.setAdapter(adapter);
        listView.setEmptyView(v.findViewById(android.R.id.empty));
        builder.setView(v);
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = animationStyle;
        // Back presses and outside touches don't close the dialog, so it closes only through a row
        // click, cancel or confirm.
        dialog.setCancelable(false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, final long l)
            {
                RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio_button);
                // Match the clicked row by its id first, otherwise by its text
                if (l < items.size() && items.get((int) l).name.equals(radioButton.getText().toString()))
                {
                    // Clears every item's check and checks only index l; e.g. a row with id 3
                    // whose label equals item 3's name selects index 3.
                    for (int j = 0; j < items.size(); j++)
                    {
                        items.get(j).setChecked(false);
                        if (j == l)
                        {
                            selectedIndex = j;
                            selectedItem = items.get(j);
                            items.get(selectedIndex).setChecked(true);
                        }


                    }
                } else
                {
                    // Compares the button label with each item's toString(), ignoring case, after
                    // clearing its check; if several items match, the last wins, and with no match
                    // selectedIndex keeps its previous value.
                    for (int j = 0; j < items.size(); j++)
                    {
                        items.get(j).setChecked(false);
                        if (radioButton.getText().toString()
                                .equalsIgnoreCase(items.get(j).toString()))
                        {
                            selectedIndex = j;
                            selectedItem = items.get(j);
                            items.get(selectedIndex).setChecked(true);
                        }
                    }
                }

                // Redraws the visible rows so their buttons pick up the new checked flags.
                adapter.notifyDataSetChanged();
                // Removing the click listener stops a second tap during the delay from posting
                // another report and dismissal.
                listView.setOnItemClickListener(null);

                // Report the selection and close after a short delay
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The Handler posts to the looper of the thread handling the click, so
                        // this runs there after 300 ms; any exception from the listener is logged
                        // with its message and does not stop the dismissal.
                        if (selectedIndex != -1)
                        {
                            try
                            {
                                listener.onItemSelected(selectedIndex, selectedItem);
                            } catch (Exception e)
                            {
                                Log.e("SearchableDialog", String.valueOf(e.getMessage()));
                            }
                        }
                        dialog.dismiss();
                        if (dismissListener != null)
                            dismissListener.onDismiss();
                    }
                }, 300);


            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i)
            {
            }

            // Hides the up hint once the first row sits fully at the top, and the down hint once
            // the last row ends within the list's height; any position in between shows both.
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {

                if (scrollUpView != null && scrollDownView != null)
                {

                    if (firstVisibleItem == 0)
                    {
                        int topPos = 0;
                        View v = listView.getChildAt(0);
                        topPos = (v == null) ? 0 : v.getTop();
                        if (topPos == 0)
                            scrollUpView.setVisibility(View.INVISIBLE);
                    } else if ((totalItemCount - visibleItemCount) == firstVisibleItem)
                    {
                        int bottomPos = 0;
                        // E.g. with 20 items, 5 visible and first visible 15, 20 - 5 = 15, so the
                        // last child's bottom minus the list height is checked, and a result of at
                        // most 0 hides the down hint.
                        View v = listView.getChildAt(visibleItemCount - 1);
                        bottomPos = (v == null) ? 0 : v.getBottom() - listView.getHeight();
                        if (bottomPos <= 0)
                            scrollDownView.setVisibility(View.INVISIBLE);
                    } else
                    {
                        scrollUpView.setVisibility(View.VISIBLE);
                        scrollDownView.setVisibility(View.VISIBLE);
                    }
                }
            }

        });


        searchText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Rebuilds the matches on each edit from the full items list, skipping nulls and
                // comparing the trimmed, lowercased name and query; e.g. the query " AB " matches
                // the name "Cab", and an empty query keeps every item.
                List<ChatMessage> temp = new ArrayList();
                for (int j = 0; j < items.size(); j++)
                {
                    if (items.get(j) != null)
                    {
                        ChatMessage d = items.get(j);
                        if (d.getName().toLowerCase().trim().contains(searchText.getText().
                                toString().toLowerCase().trim()))
                            temp.add(d);
                    }
                }
                // Each edit replaces the adapter with a new one over the matches, and later row
                // clicks redraw this new adapter.
                adapter = new SearchableAdapter(activity, SearchDialogResIds.itemLayout, R.id.radio_button, temp);
                listView.setAdapter(adapter);

            }
        });

        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Cancel closes the dialog without reporting any selection.
                dialog.dismiss();
                if (dismissListener != null)
                    dismissListener.onDismiss();

            }
        });

        confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Confirm reports the latest row selection, if there is one, then closes the
                // dialog the same way cancel does.
                if (selectedIndex != -1)
                {
                    try
                    {
                        listener.onItemSelected(selectedIndex, selectedItem);
                    } catch (Exception e)
                    {
                        Log.e("SearchableDialog", String.valueOf(e.getMessage()));
                    }
                }
                dialog.dismiss();
                if (dismissListener != null)
                    dismissListener.onDismiss();
            }
        });
        dialog.show();
    }


}
