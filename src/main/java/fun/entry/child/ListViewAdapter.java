/*
 * Turns each row map into a list row showing the sample's image and title. It also shows a
 * favourite mark only when the matching Sample from the Soundboard is flagged as loved, and a
 * start or stop icon. The icon depends on the activity's oldPosition and IsPlaying, so the
 * activity sets those before calling ShowButton to refresh the rows.
 */
package fun.entry.child;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class ListViewAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private List<HashMap<String, Object>> list;
	private MainActivity context;
	final Soundboard board;
	
	MediaPlayer.OnCompletionListener listener;
	boolean IsStore;
	Sample mSample;
	
	public ListViewAdapter(MainActivity context,List<HashMap<String, Object>> list,Soundboard board){
		this.context=context;
		this.mInflater = LayoutInflater.from(context);
		this.list=list;
		this.board=board;
	}
	
	public int getCount() {
		return this.list.size();
	}

	/**
	 * Returns the position itself, boxed as an Integer, rather than the row map.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}	
	public View getView(final int position, View convertView, final ViewGroup parent) {
		
		if(null == convertView){
			mInflater.inflate(R.layout.item, null);
		}
		//加载数据
		View listView = mInflater.inflate(R.layout.item, null);
		HashMap<String, Object> map = list.get(position);
		
		ImageView itemImage = listView.findViewById(R.id.ItemImage);
		itemImage.setImageResource((Integer)map.get("ItemImage"));
		
		TextView itemTitle = listView.findViewById(R.id.ItemTitle);
		itemTitle.setText((String)map.get("ItemTitle"));
		
		ImageView itemEnjoy=listView.findViewById(R.id.ItemEnjoy);
		// The Soundboard's sample list is indexed by the same position as the row maps, because
		// the activity builds the maps in sample order.
		Sample sample = board.getSamples().get(position);
		if(sample.IsLoving){
			itemEnjoy.setVisibility(View.VISIBLE);
		}else{
			itemEnjoy.setVisibility(View.INVISIBLE);
		}
		
		ImageView itemButton=listView.findViewById(R.id.ItemButton);
		// Only the row tapped last can show the stop icon, and only while IsPlaying is true; the
		// other two cases both show start.
		if(context.oldPosition == position && context.IsPlaying==true){
			itemButton.setImageResource(R.drawable.stop);
		}else if(context.oldPosition == position && context.IsPlaying==false){
			itemButton.setImageResource(R.drawable.start);
		}else{
			itemButton.setImageResource(R.drawable.start);
		}
		return listView;
	}

	/**
	 * Both arguments are ignored; this only asks the list to redraw, which rebuilds the visible
	 * rows through getView.
	 */
	public void ShowButton(View v, int position) {
		notifyDataSetChanged(); //刷新其中的内容
		
	}
}
