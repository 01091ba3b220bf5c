/*
 * Downloads the file at a URL into updata.apk on external storage, advancing the given progress
 * dialog as bytes arrive, and returns the written file; any connection or write failure propagates
 * as an exception.
 */
package com.dravidor.dzz.qihoo.activity;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadManager {

	/**
	 * 从服务器下载新版本的 apk，下载失败时抛出异常
	 */
	public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(5000);
		// 获取到文件的大小
		pd.setMax(conn.getContentLength());
		InputStream is = conn.getInputStream();
		// The name is fixed, so each download overwrites the previous file.
		File file = new File(Environment.getExternalStorageDirectory(), "updata.apk");
		FileOutputStream fos = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		int len;
		int total = 0;
		// Up to 1024 bytes are read per pass and total counts them all, so progress reaches the
		// reported content length once the body is fully written.
		while ((len = is.read(buffer)) != -1) {
			fos.write(buffer, 0, len);
			total += len;
			// 获取当前下载量
			pd.setProgress(total);
		}
		fos.close();
		is.close();
		return file;
	}
}
