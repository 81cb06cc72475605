/*
 * Adapts a list of ChatMessage items for a ListView, drawing each as one radio-button row labeled
 * with its name, tagged with its id and checked from its checked flag. Row positions index
 * directly into the list passed to the constructor, which ArrayAdapter also receives; getItem
 * yields the row's name and getItemId its id. The filter gathers matching items into the separate
 * filteredItems list, then notifies observers.
 */
package app.form.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

public class SearchableAdapter extends ArrayAdapter
{
    public List<ChatMessage> items;
    SearchFilter itemFilter = new SearchFilter();
    LayoutInflater inflater;
    List<ChatMessage> filteredItems = new ArrayList<>();
    private int radioButtonId;

    public SearchableAdapter(Context context, int resource,
                             int radioButtonId, List items)
    {
        // radioButtonId goes to ArrayAdapter as the id of the text view inside each row layout.
        super(context, resource, radioButtonId, items);
        this.items = items;
        this.radioButtonId = radioButtonId;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Filter getFilter()
    {
        return itemFilter;
    }

    @Override
    public Object getItem(int i)
    {
        return items.get(i).getName();
    }

    @Override
    public long getItemId(int i)
    {
        return items.get(i).getId();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup)
    {
        if (view == null)
            view = inflater.inflate(SearchDialogResIds.itemLayout, null);

        RadioButton radioButton = view.findViewById(radioButtonId);
        radioButton.setText(items.get(i).getName());
        radioButton.setTag(items.get(i).getId());
        radioButton.setChecked(items.get(i).checked);

        return view;
    }


    private class SearchFilter extends Filter
    {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence)
        {
            // filteredItems is one list that is cleared and refilled on every call, so each
            // result's values refer to that same list.
            filteredItems.clear();
            if (items != null && charSequence != null)
            {
                for (int i = 0; i < items.size(); i++)
                {
                    // The name is lowercased while the query is used as typed; e.g. the name
                    // "Alpha" matches the query "alp".
                    if (items.get(i).getName().toLowerCase().contains(charSequence))
                        filteredItems.add(items.get(i));
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredItems;
            results.count = filteredItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results)
        {
            if (results.count > 0)
                notifyDataSetChanged();
            else
                notifyDataSetInvalidated();
        }
    }
}
