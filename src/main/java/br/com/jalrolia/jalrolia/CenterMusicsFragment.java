package br.com.jalrolia.jalrolia;

import android.os.Bundle;
import android.support.v4.app.aw;
import android.support.v4.app.y;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CenterMusicsFragment extends y
{
	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_container_fragment_center_musics,container,false);
		// The first time the view is created, a MusicMenuFragment is placed in
		// child_fragment_container; a restored fragment gets its child back from the manager.
		if (savedInstanceState == null) {
			MusicMenuFragment f = new MusicMenuFragment();
			aw transaction = l().a();
			transaction.a(R.id.child_fragment_container,f);
			transaction.b();
			l().b();
		}
		return v;
	}
}
