package com.MyQalam.zipDownloadingUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a chapter's zip of images and unpacks it into <external files dir>/.Recipies/<chapter
 * id>/, where DetailIndex reads each recipe's <topic id>.jpg. The listener is read when the
 * download ends, so it may be set just after StartDownloading.
 */
public class ZipDownloader {

	public interface OnCompleteZipDownloading {
		public void onCompleteSuccessfuly();
		public void onError(String error);
	}

	private Context mContext;
	private File chapterFolder;
	private String progressDialogMsg;
	private OnCompleteZipDownloading onCompleteDownloading;

	public ZipDownloader(Context mContext, String chapterId) {
		this.mContext = mContext;
		chapterFolder = new File(mContext.getExternalFilesDir(null), ".Recipies/" + chapterId);
	}

	public void setProgressDialogMsg(String progressDialogMsg) {
		this.progressDialogMsg = progressDialogMsg;
	}

	public void setOnCompleteDownloading(OnCompleteZipDownloading onCompleteDownloading) {
		this.onCompleteDownloading = onCompleteDownloading;
	}

	/** True when the chapter's folder holds at least count files. */
	public boolean areImagesPresent(int count) {
		String[] files = chapterFolder.list();
		return files != null && files.length >= count;
	}

	public void StartDownloading(String url, boolean cancelable) {
		new DownloadZip(cancelable).execute(url);
	}

	/** Gives null when the zip was downloaded and unpacked, else the reason it was not. */
	private class DownloadZip extends AsyncTask<String, Void, String> {
		private boolean cancelable;
		private ProgressDialog pDialog;

		DownloadZip(boolean cancelable) {
			this.cancelable = cancelable;
		}

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(mContext);
			pDialog.setMessage(progressDialogMsg);
			pDialog.setCancelable(cancelable);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(15000);
				int status = connection.getResponseCode();
				if (status != HttpURLConnection.HTTP_OK) {
					connection.disconnect();
					return "HTTP " + status;
				}
				chapterFolder.mkdirs();
				int unpacked = 0;
				ZipInputStream zip = new ZipInputStream(connection.getInputStream());
				byte[] buffer = new byte[8192];
				for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
					if (entry.isDirectory()) {
						continue;
					}
					// Only the file name is kept, so no entry can be written outside the folder.
					OutputStream out = new FileOutputStream(new File(chapterFolder, new File(entry.getName()).getName()));
					for (int n; (n = zip.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
					}
					out.close();
					unpacked++;
				}
				zip.close();
				connection.disconnect();
				return unpacked > 0 ? null : "not a zip";
			} catch (IOException e) {
				return e.toString();
			}
		}

		@Override
		protected void onPostExecute(String error) {
			pDialog.dismiss();
			if (error == null) {
				onCompleteDownloading.onCompleteSuccessfuly();
			} else {
				onCompleteDownloading.onError(error);
			}
		}
	}
}
