package br.com.jalrolia.jalrolia;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CenterMusicsFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_container_fragment_center_musics,container,false);
		// The first time the view is created, a MusicMenuFragment is placed in
		// child_fragment_container; a restored fragment gets its child back from the manager.
		if (savedInstanceState == null) {
			MusicMenuFragment f = new MusicMenuFragment();
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			transaction.replace(R.id.child_fragment_container,f);
			transaction.commit();
			getChildFragmentManager().executePendingTransactions();
		}
		return v;
	}
}
