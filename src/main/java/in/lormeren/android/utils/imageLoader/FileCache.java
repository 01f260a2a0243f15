/*
 * Maps an image URL and a category number to a cache file under a root folder named
 * LormeRenImages. The root is on external storage when it is mounted writable, otherwise in the
 * app cache directory. getFile stores the category subfolder in cacheDir, and clear empties only
 * that folder. So clear acts on the folder of the most recent getFile call; before any getFile,
 * cacheDir is null and the exception is caught and printed.
 */
package in.lormeren.android.utils.imageLoader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**This class Handles the Storing of Images in file) 
 *
 */
public class FileCache {
	
    private File cacheDir;
    private File RootDir;
    
    public FileCache(Context context){
    	// MEDIA_MOUNTED means read-write access, so the read-only state never reaches the external
    	// branch.
    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
		    RootDir = new File(Environment.getExternalStorageDirectory(), "LormeRenImages");
    	} else {
    		RootDir = new File(context.getCacheDir(), "LormeRenImages");
    	}
    }
    
    /**This Method Stores the Image in respective cacheDir Folder depending on category 
     * @param url
     * @param screencount
     * @return
     */
    public File getFile(String url,int screencount){
        // Values 0 to 3 pick their own subfolder; any other number, negatives included, uses
        // fetcharticle.
        if(screencount == 0){
            cacheDir = new File(RootDir, "fetcharticles");
        }else if(screencount == 1){
            cacheDir = new File(RootDir, "fetchmovie");
        } else if (screencount == 2) {
            cacheDir = new File(RootDir, "fetchactor");
        } else if (screencount == 3) {
            cacheDir = new File(RootDir, "fetchplayer");
        }else{
            cacheDir = new File(RootDir, "fetcharticle");
        }
        
        if(!cacheDir.exists()){
            cacheDir.mkdirs();
        }
        	// The name is the decimal hash, possibly negative (e.g. "-1234"), so URLs with equal
        	// hashes share one file.
        	String filename = String.valueOf(url.hashCode());
       
        File f = new File(cacheDir, filename);
        return f;       
    }
    /**This Method Clears the Cache
     * 
     */
    public void clear(){
        try {
            // listFiles gives null when the folder is missing or unreadable; only direct children
            // are deleted.
            File[] files=cacheDir.listFiles();
            if(files!=null)
                for(File f:files)
                    f.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
