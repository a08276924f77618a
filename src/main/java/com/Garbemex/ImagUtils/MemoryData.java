package com.Garbemex.ImagUtils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Maps image URLs to files in one folder. Every method derives the file name the same way, so any
 * change to the naming must be made in all of them together.
 */
public class MemoryData {

	private File imagesfolder;

	/**
	 * creates a folder for images in externalSdcard, if the SDcard is not
	 * mounted the Cache dir is used
	 */
	public MemoryData(Context context) {

		// Without mounted external storage, images go to the app cache dir instead, so what is
		// stored depends on the storage state when this object is created.
		String state = Environment.getExternalStorageState(); // check SDcard
																// availability
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			imagesfolder = new File(
					android.os.Environment.getExternalStorageDirectory(),
					".RecipeWorld"); // setting the dir path
		} else {
			imagesfolder = context.getCacheDir(); // setting the dir path in
													// cache
		}
		if (!imagesfolder.exists()) {
			imagesfolder.mkdirs(); // creates the dir if not exists
		}
	}

	/**
	 * verify Images is Present or not
	 */
	public boolean isImagePresent(String url) {
		boolean isFound = false;
		// The name is url.hashCode() in decimal, e.g. "-1234567" for a negative hash. getimageFile
		// and DeleteSingleImage build the same name.
		String filename = String.valueOf(url.hashCode()); // file name is the
															// hash code of url
		File imagefile = new File(imagesfolder, filename);
		if (imagefile.exists()) {
			isFound = true;
		}
		return isFound;
	}

	/**
	 * returns file object of image, if not Found it points to a file that
	 * does not exist
	 */
	public File getimageFile(String url) {
		String filename = String.valueOf(url.hashCode());
		return new File(imagesfolder, filename);

	}

	/**
	 * deletes all the files in the images folder
	 */
	public void clearAllImages() {
		// listFiles returns null when the folder is missing or unreadable. Only direct children
		// are deleted.
		File[] files = imagesfolder.listFiles();
		if (files != null)
			for (File f : files)
				f.delete();
	}

	/**
	 * Delete single image based on corresponding url
	 */
	public void DeleteSingleImage(String url) {
		String fileName = String.valueOf(url.hashCode());
		File imagefile = new File(imagesfolder, fileName);
		if (imagefile != null && imagefile.exists())
			imagefile.delete();
	}
}
