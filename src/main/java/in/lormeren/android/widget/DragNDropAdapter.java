/*
 * Backs a ListView of channels whose rows can be reordered and removed by drag and drop and ticked
 * with a radio button. getView picks the list of selected channel IDs from the constructor flags:
 * the saved order from SharedPrefUtils, the passed total list, or the success list. It publishes
 * that list in the static csToatlChannel. Row clicks add or remove IDs in that shared list. onDrop
 * and onRemove change mContent in place.
 */
package in.lormeren.android.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import in.lormeren.android.R;
import in.lormeren.android.model.FetchProfileModel.Channel;
import in.lormeren.android.ui.ArticleBrowserActivity;
import in.lormeren.android.utils.SharedPrefUtils;

import java.util.ArrayList;

final public class DragNDropAdapter extends BaseAdapter implements RemoveListener,DropListener {

	private LayoutInflater mInflater;
	private ArrayList<Channel> mContent;
	/**
	 * Static and shared by all adapters; assignment shares the chosen list rather than copying it,
	 * so click edits land in that list.
	 */
	public static ArrayList<String> csToatlChannel = null;
	private ArrayList<String> newObjModel;
	/**
	 * Set true only when a click finds csToatlChannel null; nothing here resets it.
	 */
	public static boolean bIsAllChannelUnSel = false;
	Context csContext = null;
	ArrayList<String> DummyList;
	boolean bIsNormalSelectingFlag = false;
	ArrayList<String> csToatlChannelGot;
	boolean BytimelangCh;
	
	static class ViewHolder {
		TextView text;
		RadioButton button;
	}
	
	public DragNDropAdapter(Context context,ArrayList<Channel> content,ArrayList<String> csSuccesslist,boolean bIsByTimeFlagInArticleApp,ArrayList<String> csToatlChannel,boolean BytimelangChes) {
		init(context,content,csSuccesslist,bIsByTimeFlagInArticleApp,csToatlChannel,BytimelangChes);
	}
	
	private void init(Context context,ArrayList<Channel> content,ArrayList<String> arrayList,boolean Bisflag,ArrayList<String> csToatl,boolean Bytimelangc) {
		csContext = context;
		mInflater = LayoutInflater.from(context);
		mContent = content;
		newObjModel = arrayList;
		bIsNormalSelectingFlag = Bisflag;
		csToatlChannelGot = csToatl;
		BytimelangCh = Bytimelangc;
		Log.v("","BYTIME LANG CHANGES  : "+BytimelangCh);
	}
	 /**
	  * IDs come out in the current row order, so they reflect any drops.
	  */
	 public ArrayList<String> gettingChannelByTime(){
		 ArrayList<String> csListchannel = new ArrayList<String>();
		 for(int index = 0;index < mContent.size();index++){
			 csListchannel.add(mContent.get(index).channelID);
		 }
		 return csListchannel;
	 }
	@Override
	public int getCount() {
		return mContent.size();
	}

	@Override
	public Channel getItem(int position) {
		return mContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they change after a drop or removal.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ViewHolder holder;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.preference_channel_row, null);
			
			holder = new ViewHolder();
			
			holder.text = (TextView) convertView.findViewById(R.id.TextView01);
			holder.button = (RadioButton) convertView.findViewById(R.id.selectedButton);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final Channel chanelInfo = mContent.get(position);	
		holder.text.setText(chanelInfo.channelName);
		
		// Chooses where selected IDs come from; when not normal selecting, both refresh branches
		// use newObjModel.
		if (bIsNormalSelectingFlag) {
			if (BytimelangCh) {
				csToatlChannel = SharedPrefUtils.getChannelOrderList(csContext);
				DummyList = csToatlChannel;
				
			} else {
				csToatlChannel = csToatlChannelGot;
				DummyList = csToatlChannelGot;
			}
		} else {
			if (!ArticleBrowserActivity.bIsRefreshingPull) {
				csToatlChannel = newObjModel;
				DummyList = newObjModel;
			} else {
				csToatlChannel = newObjModel;
				DummyList = newObjModel;
			}
		}
		
		ArrayList<String> csList = SharedPrefUtils.getChannelOrderList(csContext);
		// Cleared first because a recycled row keeps its previous checked state.
		holder.button.setChecked(false);
		if (DummyList != null) {
			Log.v("", "HELOLO LORMEREN : " +newObjModel +" , "+DummyList);
			
			// Linear scan by string content, e.g. row ID "5" against ["3","5"] checks on the
			// second pass.
			for (int iLoop = 0; iLoop < DummyList.size(); iLoop++) {

				// Checks the channel shown in the row against the selected channels.
				if (chanelInfo.channelID.contentEquals(DummyList.get(iLoop))) {
					holder.button.setChecked(true);
					break;
				} else {
					holder.button.setChecked(false);
				}
			}
		}
		// The Channel rides on the button so the click handler can read it back from the view.
		holder.button.setTag(chanelInfo);
		
		holder.button.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {				
				holder.button = (RadioButton)v.findViewById(R.id.selectedButton);
				
				Channel chInfo = (Channel)v.getTag();
				// The new checked state follows chInfo.selected, not the button's current display.
				chInfo.selected = !chInfo.selected ;
				Log.v("","Channel Row in Prefs:CLICK "+chInfo.selected);
				// A null list becomes an empty one and marks that every channel was unselected.
				if (csToatlChannel == null) {
					bIsAllChannelUnSel = true;
					csToatlChannel = new ArrayList<String>();
					Log.v("","No more Data "+csToatlChannel);
				}
				if (chInfo.selected) {
					csToatlChannel.add(chInfo.channelID);
				}else {
					if (csToatlChannel != null) {
						// remove(Object) drops only the first matching ID.
						csToatlChannel.remove(chInfo.channelID);
						
					}
				}
				holder.button.setChecked(chInfo.selected);	
			}
		});
		
		return convertView;
	}
	
	public void onRemove(int which) {
		// Out-of-range indices are ignored.
		if (which < 0 || which >= mContent.size()) return;
		mContent.remove(which);
	}

	/**
	 * Positions arrive one-based; e.g. from 3 to 1 moves mContent[2] to index 0 and sets
	 * channelOrder 0. Removal happens before insertion, so to indexes the shortened list; there is
	 * no range check here.
	 */
	public void onDrop(int from, int to) {
		from--;
		to--;
		Channel temp = mContent.get(from);
		mContent.remove(from);
		
		temp.channelOrder = to;
		mContent.add(to, temp);
	}
	
}
