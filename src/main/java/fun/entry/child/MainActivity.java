/*
 * Shows the sound samples in a list, plays or stops a sample on tap, and opens a pop-up on long
 * press. The pop-up can set the sample as alarm, notification or ringtone, assign it to a contact,
 * delete it, or toggle it as a favourite. Row maps are built once from the resSoundboard samples,
 * and the adapter draws play state from oldPosition and IsPlaying, which the tap handler and the
 * completion listener update. A long press stores the row in mPosition, which the pop-up actions
 * read. Favourites live in a Properties object keyed by row index and are written to
 * ringtone.properties through setState.
 */
package fun.entry.child;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import fun.entry.child.addResource.resSoundboard;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/*
 * 主界面
 */
public class MainActivity extends Activity {
	
	/**
	 * One map per sample, in sample order, holding the image, title, sound resource and
	 * favourite-icon ids that pressedSample reads back.
	 */
	List<HashMap<String,Object>> listItem;
	resSoundboard board;
	ListView listView;
	ListViewAdapter adapter;
	View mView;
	/**
	 * Row index of the last long press; pop-up actions use it to find their sample, so it is set
	 * before the pop-up is shown.
	 */
	int mPosition;
	/**
	 * Favourite flags keyed by the row index as a string, with "true" or "false" as values;
	 * created in initFile, so it is null until onCreate has finished.
	 */
	Properties prop;
	
	Dialog m_Dialog;	
	
	ActionItem alarmItem,notifItem,ringtoneItem,contactItem,enjoyItem,removeItem;
	MyPopWindow popupWindow;
	
	/**player**/
	 private MediaPlayer player;
	 
	 /**
	  * Row index of the last tapped sample; -1 means no row has been tapped yet, so the first tap
	  * on any row starts playback.
	  */
	 int oldPosition=-1;
	 /**
	  * True while the sample at oldPosition is meant to be playing; the adapter reads it to choose
	  * between the stop and start icons.
	  */
	 boolean IsPlaying=false;
	 
	 /**
	  * On completion this releases the finished player and clears the field, so later play, stop
	  * or onDestroy calls skip the released instance, and shows the row as stopped again.
	  */
	 MediaPlayer.OnCompletionListener listener=new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			mp.release();
			player = null;
			IsPlaying = false;
			adapter.notifyDataSetChanged();
		}};
		
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main);
		super.onCreate(savedInstanceState);
		AdsView.createAdWhirl(this);
			
		//加载ListView控件
		listView=findViewById(R.id.listview_ringtones);
		
		//导入数据
		listItem = new ArrayList<HashMap<String,Object>>();
		// The adapter is given this same board, so its favourite marks follow the flags changed
		// here.
		board=new resSoundboard(this);
		final List<Sample> samples = board.getSamples();
		// Maps are built in sample order, and pressedSample() reads the same four keys back. Any
		// key renamed here must change there too.
		for(Sample sample:samples){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage",sample.getImageId());
			map.put("ItemTitle",sample.getText());
			map.put("ItemButton",sample.getResId());
			map.put("ItemEnjoy", sample.getEnjoyId());
			listItem.add(map);
		}
		
		//载入数据,显示图像、名字、播放和暂停的图标。
		adapter=new ListViewAdapter(MainActivity.this,listItem,board);
		listView.setAdapter(adapter);
		
		listView.setOnItemLongClickListener(new ListView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				itemLongClick(v,position);
				// Returning true consumes the press, so no item click follows when the finger lifts.
				return true;
			}

			// Remembers the pressed row, then builds a new pop-up on every press with five fixed
			// actions plus one favourite action chosen from the sample's current flag. The
			// favourite action is added last in both branches, which the enjoyItem handler relies
			// on when it replaces the last entry.
			public void itemLongClick(View v, int position) {
				mView=v;
				mPosition=position;
				popupWindow=new MyPopWindow(v);
				popupWindow.addActionItem(alarmItem);
				popupWindow.addActionItem(notifItem);
				popupWindow.addActionItem(contactItem);
				popupWindow.addActionItem(ringtoneItem);
				popupWindow.addActionItem(removeItem);
				
				//动态开发长按事件的弹出窗口
				Sample itemSample = board.getSamples().get(mPosition);
				if(itemSample.IsLoving){
					// A fresh item is made on each press so its handler can clear the flag, save
					// it with setState and close the pop-up without touching the shared enjoyItem.
					final ActionItem newItem=new ActionItem();
					newItem.setTitle("Remove Enjoy");
					newItem.setIcon(getResources().getDrawable(R.drawable.enjoy));
					popupWindow.addActionItem(newItem);
					newItem.setOnClickListener(new OnClickListener(){

						public void onClick(View v) {
							board.getSamples().get(mPosition).setLoving(false);
							prop.setProperty(String.valueOf(mPosition),"false");
							setState();
							adapter.notifyDataSetChanged();
							popupWindow.dismiss();
						}
					});
				}else{
					popupWindow.addActionItem(enjoyItem);
				}
				
				popupWindow.setAnimStyle(MyPopWindow.ANIM_REFLECT);
				popupWindow.show();
			}
			
		});
		
		listView.setOnItemClickListener(new ListView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
				ItemClick(v,position);				
			}
		});
		
		//初始化Action
		initAction();
		
		//初始化属性
		initFile();
	}
	
	/**
	 * Builds the shared pop-up actions. The long-press handler reads these fields only when a
	 * press happens, so creating them after onCreate registers the listeners still leaves them set
	 * in time. Most of these actions work on a copy of the pressed sample built by pressedSample.
	 */
	private void initAction(){
		alarmItem=new ActionItem();
		alarmItem.setTitle("Default Alarm");
		alarmItem.setIcon(getResources().getDrawable(R.drawable.alarm));
		alarmItem.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {				
				setAsAlarm(pressedSample());
			}			
		});
		
		notifItem=new ActionItem();
		notifItem.setTitle("Defalut Notification");
		notifItem.setIcon(getResources().getDrawable(R.drawable.notification));
		notifItem.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {				
				setAsNotification(pressedSample());
			}			
		});
		
		contactItem=new ActionItem();
		contactItem.setTitle("Assign to Contact");
		contactItem.setIcon(getResources().getDrawable(R.drawable.customringtone));
		contactItem.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				assignRingtone(pressedSample());
			}			
		});
		
		ringtoneItem=new ActionItem();
		ringtoneItem.setTitle("Default Ringtone");
		ringtoneItem.setIcon(getResources().getDrawable(R.drawable.ringtone));
		ringtoneItem.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				setAsDefaultRingtone(pressedSample());
			}			
		});
		
		removeItem=new ActionItem();
		removeItem.setTitle("Delete Ringtone");
		removeItem.setIcon(getResources().getDrawable(R.drawable.remove));
		removeItem.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				deleteRingtone(pressedSample());
			}			
		});
		
		enjoyItem=new ActionItem();
		enjoyItem.setTitle("Enjoy Ringtones");
		enjoyItem.setIcon(getResources().getDrawable(R.drawable.enjoy));
		enjoyItem.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// The pressed sample is loved: clear the flag and save it, then swap the last
				// pop-up entry, where this item sits, for one that sets the flag again. After that
				// the pop-up list is rebuilt and the rows are redrawn.
				if(board.getSamples().get(mPosition).isIsLoving()==true){
					board.getSamples().get(mPosition).setLoving(false);
					prop.setProperty(String.valueOf(mPosition),"false");
					setState();	
					
					final ActionItem enjoyItem= new ActionItem();
					enjoyItem.setTitle("Enjoy Ringtones");
					enjoyItem.setIcon(getResources().getDrawable(R.drawable.enjoy));
					enjoyItem.setOnClickListener(new OnClickListener(){
						
						public void onClick(View v) {
							board.getSamples().get(mPosition).setLoving(true);
							prop.setProperty(String.valueOf(mPosition), "true");
							adapter.notifyDataSetChanged();
							popupWindow.dismiss();
						}
					});
					popupWindow.updateActionItem(popupWindow.getActionList().size()-1, enjoyItem);
					popupWindow.createActionList();				
					adapter.notifyDataSetChanged();
				}else{
					// The sample is not loved: set the flag and save it, swap the last entry for a
					// Remove Enjoy item, then close the pop-up and redraw so the favourite mark
					// appears.
					board.getSamples().get(mPosition).setLoving(true); 
					prop.setProperty(String.valueOf(mPosition),"true");
					setState();
					
					final ActionItem enjoyItem=new ActionItem();
					enjoyItem.setTitle("Remove Enjoy");
					enjoyItem.setIcon(getResources().getDrawable(R.drawable.enjoy));
					
					popupWindow.updateActionItem(popupWindow.getActionList().size()-1, enjoyItem);
					popupWindow.createActionList();							
					popupWindow.dismiss();
					
					adapter.notifyDataSetChanged();
				}
			}			
		});
	}


	/**
	 * 单击播放/暂停
	 * @param v
	 */
	private void ItemClick(View v, int position) {
		// A tap on a new row starts that row, and a repeat tap on the same row toggles between
		// stop and play. For example, a first tap on row 2 plays it because oldPosition is -1. A
		// second tap on row 2 stops it, and a third tap plays it again.
		Sample sample = board.getSamples().get(position);
		if (sample != null && oldPosition!= position){
			// IsPlaying is set before ShowButton so the refreshed rows can pick the matching icon.
			IsPlaying=true;
			adapter.ShowButton(v,position);
			play(sample);
		}else if(sample != null && oldPosition==position){
			if(IsPlaying==true){
				IsPlaying=false;
				adapter.ShowButton(v,position);
				stop();
			}else{
				IsPlaying=true;
				adapter.ShowButton(v,position);
				play(sample);
			}
		}
		// Updated on every tap, including a stop, so the next tap on this row counts as a repeat.
		oldPosition = position;
	}

	/**
	 * Loads the favourite flags from ringtone.properties in the app's files directory, the same
	 * file that openFileOutput writes in setState. If the file exists and is not empty, each index
	 * whose value is "true" marks the sample at that index as loved. Otherwise every row index
	 * from 0 upward is stored as "false" and the file is written. If loading throws, the error is
	 * printed and the loop below still runs.
	 */
	private void initFile() {	
		prop=new Properties();
		String storePath=getApplication().getFilesDir().toString()+"/ringtone.properties";			
		
		File storeFile=new File(storePath);
		// An empty file is handled like a missing one, so the all-false defaults are written
		// again.
		if(storeFile.exists()&&storeFile.length()!=0){
			try (FileInputStream in = new FileInputStream(storeFile)) {
				prop.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}

			//设置展示爱情和爱情的Drawable
			for(int i=0;i<listItem.size();i++){
				if(prop!=null){
					// prop.get returns null for a missing index, which is not equal to "true", so
					// that sample is left as it is.
					if("true".equals(prop.get(String.valueOf(i)))){
						board.getSamples().get(i).setLoving(true);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}else{
			for(int i=0;i<listItem.size();i++){
				prop.setProperty(String.valueOf(i), "false");
			}
			try (OutputStream out = openFileOutput("ringtone.properties",MODE_PRIVATE)) {
				prop.store(out, null);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * setState
	 */
	private void setState() {
		// Rewrites the whole file from prop and replaces the old contents, so every flag change
		// must already be in prop when this runs.
		try (OutputStream out = openFileOutput("ringtone.properties",MODE_PRIVATE)) {
			prop.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs insertMedia first, which copies the sample out to a file if it is not already there,
	 * then passes that path and the sample name to Ringtone.deleteRingtone. Returns false only
	 * when the copy could not be made.
	 */
	public boolean deleteRingtone(Sample sample){
		File ringtone = insertMedia(sample);
		if(ringtone==null) return false;
		Ringtone.deleteRingtone(getContentResolver(), sample.getName(), ringtone.getAbsolutePath());
		
		return true;
	}
		
	
	
	
	/**
	 * Launch contact's chooser to assign a ringtone to a contact
	 * @param sample
	 * @return
	 */
	public boolean assignRingtone(Sample sample){
		// The sample is copied out and inserted as a ringtone before the contact picker opens, so
		// the picker receives the Uri from that insert.
		File ringtone = insertMedia(sample);
		if(ringtone==null) return false;
		Uri uri = Ringtone.insertRingtone(getContentResolver(), ringtone.getAbsolutePath(), sample.getName());
		
		ChooseContactActivity.startActivity(this,uri);
		
		return true;
	}
	
	
    /**
     * Set ringtone as alarm
     * @param sample
     * @return
     */
    public boolean setAsAlarm(Sample sample){
    	// The system default alarm changes only when Ringtone.insertAlarm returns a Uri.
    	File ringtone = insertMedia(sample);
    	if(ringtone==null) return false;
    	Uri uri = Ringtone.insertAlarm(getContentResolver(), ringtone.getAbsolutePath(), sample.getName());

    	if (uri != null){
    		RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, uri);
    	}
    	
    	CharSequence text = getResources().getText(R.string.success_alarm_ringtone);
    	int duration = Toast.LENGTH_SHORT;
    	Toast toast = Toast.makeText(this, text, duration);
    	toast.show();

    	return true;
    }
    
    
    /**
     * Set ringtone as notification
     * @param sample
     * @return
     */
    public boolean setAsNotification(Sample sample){
    	// Same steps as setAsAlarm, but with the notification type and no toast.
    	File ringtone = insertMedia(sample);
    	if(ringtone==null) return false;
    	Uri uri = Ringtone.insertNotification(getContentResolver(), ringtone.getAbsolutePath(), sample.getName());

    	if (uri != null){
    		RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, uri);
    	}
    	
    	return true;
    }

    
    /**
     * Set ringtone as default ringtone
     * @param sample
     * @return
     */
    public boolean setAsDefaultRingtone(Sample sample){
    	// The sample is inserted as a ringtone. When a Uri comes back, it becomes the system
    	// default and a toast names the sample. The Uri RingtoneManager now reports as default is
    	// also logged.
    	File ringtone = insertMedia(sample);
    	if(ringtone==null) return false;
    	Uri uri = Ringtone.insertRingtone(getContentResolver(), ringtone.getAbsolutePath(), sample.getName());

    	if (uri != null){
    		Log.i(getClass().getCanonicalName(), "Set "+uri+" as default ringtone");
    		RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, uri);
    		CharSequence text = sample.getName()+" "+getResources().getText(R.string.success_default_ringtone);
    		int duration = Toast.LENGTH_SHORT;	    	
	    	Toast toast = Toast.makeText(this, text, duration);
	    	toast.show();
	    		    	
	    	Log.i(getClass().getCanonicalName(), ""+RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE).toString());
    	}
    	    		
    	return true;
    	
    }

    public void prepare(Sample sample){
    }
	/**
	 * Inflates the menu from R.layout.main_menu; returning true lets it be shown.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.main_menu, menu);
		return true;
	}


	/**
	 * The settings, close and more items set handled to true; ids that match no case return false.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch(item.getItemId()){
			case R.id.settings_menu_item:
				startActivity(new Intent(this,PreferenceSetting.class));
				handled = true;
				break;
			case R.id.close_menu_item:
				finish();
				handled = true;
				break; 
			case R.id.more:
					// Opening the market link is wrapped in a try because startActivity throws
					// when no app can handle the Intent; the error is only printed.
					try {
						Intent i = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://developer?pub=\"Acme Audio Lab\""));
						startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();

					}
					handled = true;
					break;
			case R.id.share:
				m_Dialog = new AlertDialog.Builder( this )
				 .setTitle("Share to friends" )
				 .setMessage("If you like this app, you can share app to your friends. Thanks a lot.")
				 .setPositiveButton("Share to", new DialogInterface.OnClickListener() {
			          
			         public void onClick(DialogInterface dialog, int whichButton) {   
			            
			            try {
			               String msg = "The app of " + getString(R.string.app_name) 
			                    + " is an application that features funny sounds that can be use as ringtones. There are funny sounds with more to come. Long press sound to save as ringtones, notification ringtones, or alarm ringtones. Therefore I highly recommend it to you, sincerely hope you will love it. http://market.android.com/details?id=" 
			                    + getApplication().getPackageName() + " ";
			               // Browser.sendString offers the message to apps that can send text; any
			               // exception here is ignored.
			               Browser.sendString(  MainActivity.this, msg );
			            }
			            catch(Exception e){

			               }
			            }
			         }).setNegativeButton("Later", new DialogInterface.OnClickListener() {
			          
			         public void onClick(DialogInterface dialog, int whichButton) {
			        	  
			            }
			        }).setCancelable(true)
			         .create();
			       //显示对话框
			       m_Dialog.show();
				
			default:
				handled = false;
				break;					
		}
		return handled;
	}

	
	/**
	 * Stops and releases any current player first, so only one sample sounds at a time.
	 * MediaPlayer.create returns null when the resource cannot be prepared, so volume, the
	 * completion listener and start are applied only when it succeeds.
	 */
	public void play(Sample sample) {
		Log.v(this.getClass().getName(), "Playing: " + sample.getName() + " (" + sample.getResId() + ")");
		if(player!=null){
			player.stop();
			player.release();
		}
		player = MediaPlayer.create(this, sample.getResId());
		if(player!=null){
			player.setVolume(1, 1);
			player.setOnCompletionListener(listener);
			player.start();
		}
	}
	
	/**
	 * Releases and clears the player so the next play starts fresh; a player already released by
	 * the completion listener is null here and is skipped.
	 */
	public void stop() {
		if(player!=null){
			try{
				player.stop();
				player.release();
				player = null;
			}catch(IllegalStateException e){
				//如果MediaPlayer处于错误状态，这里必须捕获一個非检查异常。
			}
		}
	}
    
	/**
	 * Releases a player that is still held when the activity is destroyed.
	 */
	public void onDestroy(){
		super.onDestroy();
		if(player!=null){
			player.release();
			player=null;
		}
	}
	

	/**
	 * 加载音乐
	 * @param sample
	 * @return ringtone file
	 */
	private File insertMedia(Sample sample) {
		// Reads the whole raw resource into one buffer sized by available(), then writes it as the
		// sample name plus .mp3 under the fixed /sdcard ringtones path. For example, a sample
		// named boing becomes boing.mp3 there. The file is written only the first time, and later
		// calls reuse it. Returns null if reading or writing fails.
		int resId = sample.getResId();
		
		//加载
		InputStream is = getBaseContext().getResources().openRawResource(resId);
		byte[] buffer = null;
		try{
			buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
		}catch(IOException e){
			Log.e(this.getClass().getCanonicalName(), "Could not read resource", e);
			return null;
		}
		
		//保存文件
		String path = "/sdcard/media/audio/ringtones/";
		String filename = sample.getName()+".mp3";
		File ringtoneFile = new File(path, filename);
		
		File parent = ringtoneFile.getParentFile();
		if (!parent.exists()){
			// If the folder cannot be created, opening the file below fails and the method returns
			// null.
			parent.mkdirs();
		}
		
		//如果路径存在不写入，文件只保存唯一副本
		if(!ringtoneFile.exists()){
			try (OutputStream os = new BufferedOutputStream(new FileOutputStream(ringtoneFile))) {
				os.write(buffer);
			} catch (FileNotFoundException e) {
				Log.e(this.getClass().getCanonicalName(),
						"File "+ringtoneFile+" does not exist", e);
				return null;
			} catch (IOException e){
				Log.e(this.getClass().getCanonicalName(), "Could not save resource on SD card", e);
				return null;
			}
			
		}

		return ringtoneFile;
	}

	/**
	 * Rebuilds a Sample for the long-pressed row from its row map, passing the values in
	 * constructor order: image, title, favourite icon, then sound resource. The result is a new
	 * object, separate from the board's samples.
	 */
	public Sample pressedSample() {
		HashMap<String, Object> mHMap = listItem.get(mPosition);
		int ImageId=(Integer) mHMap.get("ItemImage");
		String text=(String) mHMap.get("ItemTitle");
		int enjoyId=(Integer) mHMap.get("ItemEnjoy");
		int resId=(Integer)mHMap.get("ItemButton");
		return new Sample(ImageId,text,enjoyId,resId);
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
