/*
 * Shows the songs of one genre and passes selections to the hosting activity. newInstance stores
 * the genre in static fields, onCreate queries that genre's members, and onCreateView binds the
 * resulting cursor and shows the genre name. A tap, or Play in the long-press menu, calls
 * onMusicSelected with the cursor, the row and -1 as the playlist id.
 */
package br.com.jalrolia.jalrolia;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

public class GenreFragment extends ListFragment {

	/**
	 * These fields are static, so every instance shares them: the last newInstance call decides
	 * which genre any later onCreate loads.
	 */
	public static long genreId;
	public static String genreName;
	private MusicListListener listener;
	Cursor cursor;
	public TextView genreNameView;
	private MusicCursorAdapter songAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadSongs();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (cursor != null)
			cursor.close();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v= inflater.inflate(R.layout.genre_fragment, container, false);
		songAdapter = new MusicCursorAdapter(v.getContext(), cursor);
		genreNameView = (TextView)v.findViewById(R.id.textViewNameGenre);
	    genreNameView.setText("Genre - "+genreName);

		setListAdapter(songAdapter);
		return v;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		listener.onMusicSelected(cursor,position,-1);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getListView only works once the fragment's view exists, which holds by
		// onActivityCreated.
		getListView().setOnItemLongClickListener(new SongLongClickListener(this));
	}

	
	void playSongAt(int position) {
		listener.onMusicSelected(cursor, position,-1);
	}
	
	static GenreFragment newInstance(long genreId,String genreName) {
		GenreFragment genreFragment = new GenreFragment();
		GenreFragment.genreId = genreId;
		GenreFragment.genreName = genreName;
		return genreFragment;
	}
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Attaching fails unless the activity implements MusicListListener, so listener is
        // non-null in the click handlers.
        if (!(activity instanceof MusicListListener)) {
            throw new ClassCastException(activity.toString()
                    + " must implemenet Fragment.OnFragmentListMusicsListener");
        }

        this.listener = (MusicListListener) activity;
    }
    
	public void loadSongs() {
		// Other code relies on this column order: index 0 (_id) feeds the add-music dialog and
		// index 2 (title) becomes the long-press dialog title.
		String[] columns = new String[]{"_id", "artist", "title", "_data", "duration", "album_id"};
		String selection = "is_music != 0";
		cursor = getActivity().getContentResolver().query(
				MediaStore.Audio.Genres.Members.getContentUri(
						"external", genreId), columns, selection, null,
				"title");	
		
	}
}
