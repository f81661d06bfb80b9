// Replaces B4A's File: files in the app's folders, the external storage and the packaged assets.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class File {
	static final String ASSETS = "AssetsDir";

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void InitializeFromBytesArray(byte[] buffer, int start, int length) {
			setObject(new ByteArrayInputStream(buffer, start, length));
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void InitializeToBytesArray(int initialSize) {
			setObject(new ByteArrayOutputStream(Math.max(initialSize, 32)));
		}

		public void Close() throws IOException {
			getObject().close();
		}

		public byte[] ToBytesArray() {
			return ((ByteArrayOutputStream) getObject()).toByteArray();
		}
	}

	public String getDirInternal() {
		return BA.applicationContext.getFilesDir().getPath();
	}

	public String getDirDefaultExternal() {
		java.io.File f = BA.applicationContext.getExternalFilesDir(null);
		f.mkdirs();
		return f.getPath();
	}

	public String getDirAssets() {
		return ASSETS;
	}

	public String getDirRootExternal() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	java.io.File file(String dir, String fileName) {
		return fileName.length() == 0 ? new java.io.File(dir) : new java.io.File(dir, fileName);
	}

	/**
	 * Packaged assets are not looked up, so with the assets folder this gives false, while B4A
	 * checks whether the asset exists.
	 */
	public boolean Exists(String dir, String fileName) {
		return (dir.length() > 0 || fileName.length() > 0) && file(dir, fileName).exists();
	}

	public void WriteString(String dir, String fileName, String text) throws IOException {
		FileOutputStream out = new FileOutputStream(file(dir, fileName));
		out.write(text.getBytes(StandardCharsets.UTF_8));
		out.close();
	}

	public String ReadString(String dir, String fileName) throws IOException {
		InputStream in = OpenInput(dir, fileName);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;)
			out.write(b, 0, n);
		in.close();
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	public String GetText(String dir, String fileName) throws IOException {
		return ReadString(dir, fileName);
	}

	public InputStream OpenInput(String dir, String fileName) throws IOException {
		if (dir.equals(ASSETS))
			return BA.applicationContext.getAssets().open(fileName);
		return new FileInputStream(file(dir, fileName));
	}

	public boolean Delete(String dir, String fileName) {
		return file(dir, fileName).delete();
	}

	public String Combine(String dir, String fileName) {
		return file(dir, fileName).getPath();
	}

	public String MakeDir(String parentDir, String dirName) {
		java.io.File f = file(parentDir, dirName);
		f.mkdirs();
		return f.getPath();
	}

	public OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		OutputStreamWrapper o = new OutputStreamWrapper();
		o.setObject(new FileOutputStream(file(dir, fileName), append));
		return o;
	}
}
