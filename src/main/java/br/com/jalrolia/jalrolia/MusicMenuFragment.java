/*
 * Shows the music categories as a list. A tap swaps the matching browser fragment into the
 * parent's child container, and taps do nothing until the hosting MainActivity_v11 has a player
 * service. loadPlaylist is separate: it queries one playlist's music members and hands that cursor
 * to the service given by setService, which must be called first.
 */
package br.com.jalrolia.jalrolia;

import android.app.FragmentTransaction;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class MusicMenuFragment extends ListFragment {

	/**
	 * The order must match the cases in onListItemClick, index 0 to 5.
	 */
	String[] categories = new String[]{
    	"All Musics",
    	"Album",
    	"Artist",
    	"Folders",
    	"Genre",
    	"Playlists"
    	};
	MediaPlayerService service;
	
    //show view of musics
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.central_music_fragment,container,false);
	    setListAdapter(
	    		new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1,categories)
	    );
	    return v;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Casts the host to MainActivity_v11, so this fragment works only under that activity.
		if (((MainActivity_v11) getActivity()).playerService != null)
		{
		    // The parent's child manager is used because CenterMusicsFragment placed this menu in
		    // that container, so a replace there swaps out the menu.
		    FragmentTransaction transaction = getParentFragment().getChildFragmentManager().beginTransaction();
		    Fragment temp;
		    switch (position)
		    {
		    case 0: //All Musics
		    	temp = new MyMusicFragment();
			    transaction.replace(R.id.child_fragment_container, temp);
			    // Each branch adds to the back stack so Back returns to this menu. It also
			    // executes pending transactions at once, so the swap is done before the handler
			    // returns.
			    transaction.addToBackStack(null);
			    transaction.commit();
			    getParentFragment().getChildFragmentManager().executePendingTransactions();
			    break;
		    case 1: //Album
			    temp = new AlbumListFragment();
			    transaction.replace(R.id.child_fragment_container, temp);
			    transaction.addToBackStack(null);
			    transaction.commit();
			    getParentFragment().getChildFragmentManager().executePendingTransactions();
		    	break;
		    case 2://Artist
			    temp = new ArtistsFragment();
			    transaction.replace(R.id.child_fragment_container, temp);
			    transaction.addToBackStack(null);
			    transaction.commit();
			    getParentFragment().getChildFragmentManager().executePendingTransactions();
			    break;
		    case 3://Folders
				temp = new FolderFragment();
				transaction.replace(R.id.child_fragment_container, temp);
				transaction.addToBackStack(null);
				transaction.commit();
				getParentFragment().getChildFragmentManager().executePendingTransactions();
		    	break;
		    case 4://Genre
				temp = new GenreListFragment();
				transaction.replace(R.id.child_fragment_container, temp);
				transaction.addToBackStack(null);
				transaction.commit();
				getParentFragment().getChildFragmentManager().executePendingTransactions();	
		    	break;
		    case 5://Playlists
				temp = new PlaylistsFragment();
				transaction.replace(R.id.child_fragment_container, temp);
				transaction.addToBackStack(null);
				transaction.commit();
				getParentFragment().getChildFragmentManager().executePendingTransactions();
		    	break;
		    }
		}
	}

	public void setService(MediaPlayerService service)
	{
		this.service = service;
	}

	public void loadPlaylist(long id)
	{
		// The first column is the track's id in the audio table; _ID here is the playlist member
		// row's own id.
		String[] projection = new String[]{
				"audio_id",
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media._ID,
		};
		String selection  = MediaStore.Audio.Media.IS_MUSIC + " != 0";
		// Members come from the external volume's playlist with this id, keep only music and
		// follow the provider's default order.
		Cursor playListCursor = getActivity().getContentResolver().query(
				MediaStore.Audio.Playlists.Members.getContentUri("external", id),
				projection,
				selection,
				null,
				null);
		// service stays null until setService runs.
		service.updateCursor(playListCursor,id);
	}
}
