/*
 * Stand-in for the Android support library's ListFragment. Unlike android.app.ListFragment it
 * builds no layout of its own: its list is the ListView with id android.R.id.list in the view the
 * fragment inflates (or that view itself, if it is a ListView).
 */
package android.support.v4.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListFragment extends Fragment {

	private ListAdapter adapter;
	private ListView list;

	private final AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			onListItemClick((ListView) parent, v, position, id);
		}
	};

	/** A tap on a row. */
	public void onListItemClick(ListView l, View v, int position, long id) {
	}

	/** Sets the list's adapter, now or as soon as the list exists. */
	public void setListAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		ListView listView = getListView();
		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}

	/** The list of the fragment's view, or null while there is no view. */
	public ListView getListView() {
		// With no view, or no ListView with id android.R.id.list, this returns null, while the
		// library's getListView throws IllegalStateException in both cases.
		if (list == null) {
			View root = getView();
			if (root != null) {
				View found = root instanceof ListView ? root : root.findViewById(android.R.id.list);
				if (found instanceof ListView) {
					list = (ListView) found;
					list.setOnItemClickListener(clickListener);
					if (adapter != null) {
						list.setAdapter(adapter);
					}
				}
			}
		}
		return list;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getListView();
	}

	@Override
	public void onDestroyView() {
		list = null;
		super.onDestroyView();
	}
}
