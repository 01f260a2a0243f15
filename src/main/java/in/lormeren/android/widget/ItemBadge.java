/*
 * Holds a channel's name, number and its ArticleBadge list; the constructor replaces the default
 * empty list.
 */
package in.lormeren.android.widget;

import java.util.ArrayList;

public class ItemBadge {
	
		public ItemBadge(String channelName, String channelNum,ArrayList<ArticleBadge> news) {
			mChannelName = channelName;
			mChannelNum = channelNum;
			mArticleBadge = news;
		}
		
		public String mChannelName;
		public String mChannelNum;
		public ArrayList<ArticleBadge> mArticleBadge = new ArrayList<ArticleBadge>();
}
