/*
 * Plain holder pairing a text string with an image string.
 */
package in.lormeren.android.widget;

public class ArticleBadge {
	
		public ArticleBadge(String text,String image) {
			mText = text;
			mImage = image;
		}
		
		public String mText;
		public String mImage;
}
