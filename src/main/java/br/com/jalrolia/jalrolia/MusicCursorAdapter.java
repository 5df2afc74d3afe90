/*
 * Feeds rows of a media store cursor to a ListView, showing title, artist and an mm:ss duration
 * per row. getView moves the cursor to the requested position and reads columns 1, 2 and 4 by
 * index, so any cursor given must hold artist, title and duration in those slots. Row views are
 * reused through a MusicViewHolder stored as the view tag.
 */
package br.com.jalrolia.jalrolia;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class MusicCursorAdapter extends BaseAdapter{

	private Cursor cursor;
	private LayoutInflater inflater;
	/**
	 * Only meaningful inside one getView call; it is overwritten for every row.
	 */
	private MusicViewHolder holder;
	
	public MusicCursorAdapter(Context context, Cursor cursor){
		this.inflater = LayoutInflater.from(context);
		this.cursor = cursor;
	}
	
	@Override
	public int getCount() {
		// A null cursor, as a failed query can return, shows an empty list.
		return cursor!=null?cursor.getCount():0;
	}

	@Override
	public Object getItem(int arg0) {
		// Rows have no item object; callers read the cursor directly by position.
		return null;
	}


	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Neither closes the old cursor nor refreshes the list; callers do both, as
	 * PlaylistSongsFragment.removeTrack does.
	 */
	public void swapCursor(Cursor cursor){
		this.cursor = cursor;
	}

	@Override
	public View getView(int pos, View v, ViewGroup arg2) {
		
		if(v == null){
			
			
			v = inflater.inflate(R.layout.music_adapter, null);
			
			holder = new MusicViewHolder();
			
			holder.titleView = (TextView) v.findViewById(R.id.title);
			holder.artistView = (TextView) v.findViewById(R.id.artist);
			holder.durationView = (TextView) v.findViewById(R.id.duration);
			
			
			v.setTag(holder);
			
		
		}else{
			holder = (MusicViewHolder) v.getTag();
		}
		
		// Must come before the reads below, since the cursor is shared and other code may have
		// left it on any row.
		cursor.moveToPosition(pos);
		
		// Example: duration 215000 gives 215 seconds, shown as 03:35. A duration the media scanner
		// has not filled in yet (null) reads as 0.
		int seconds = cursor.getInt(4)/1000;
		
		holder.titleView.setText(cursor.getString(2));
		holder.artistView.setText(cursor.getString(1));
		holder.durationView.setText(formatMinutes(seconds)+":"+formatSeconds(seconds));
		
		
		return v;
	}
	
	public String formatSeconds(int seconds){
		// Pads to two digits: 605 seconds gives 605 % 60 = 5, shown as 05.
		int secs = seconds % 60;
		if(secs<10) return "0"+String.valueOf(secs);
		return String.valueOf(secs);
	}
	
	public String formatMinutes(int seconds){
		// There is no hour field: 3725 seconds gives 62 minutes, shown as 62.
		int minutes = seconds/60;
		if(minutes<10) return "0"+String.valueOf(minutes);
		return String.valueOf(minutes);
	}

}
