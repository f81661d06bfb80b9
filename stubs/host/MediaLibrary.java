// Stands in for Android's media provider (authority "media"): the video table built from the files under the external storage root.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class MediaLibrary extends ContentProvider {
    static final String[] COLUMNS = {"_id", "_display_name", "_data", "_size", "resolution", "duration"};
    static final String VIDEO = ".*\\.(mp4|m4v|mkv|webm|3gp|avi)";

    @Override public boolean onCreate() { return true; }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] cols = projection == null ? COLUMNS : projection;
        MatrixCursor out = new MatrixCursor(cols);
        if (!uri.getPath().contains("video")) return out;
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        files.sort(Comparator.comparing(File::getAbsolutePath));
        // Ids are 1-based positions in path order, so they shift as files come and go, unlike the
        // media provider's fixed ids.
        String id = uri.getLastPathSegment().matches("\\d+") ? uri.getLastPathSegment() : null;
        // The only selection applied is "_id = ?"; the media provider accepts any SQL condition.
        if (id == null && selection != null && selection.replace(" ", "").equals("_id=?") && args != null) id = args[0];
        List<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (id != null && !id.equals(String.valueOf(i + 1))) continue;
            File f = files.get(i);
            long[] mp4 = new long[3];
            // Duration and size come only from MP4-style boxes, so other containers give 0 and
            // null.
            try (RandomAccessFile r = new RandomAccessFile(f, "r")) { boxes(r, 0, r.length(), mp4); } catch (IOException | RuntimeException e) { }
            rows.add(new Object[] {i + 1L, f.getName(), f.getAbsolutePath(), f.length(), mp4[1] > 0 && mp4[2] > 0 ? mp4[1] + "x" + mp4[2] : null, mp4[0]});
        }
        // Only a sort on _display_name is applied; other orders keep path order.
        if (sortOrder != null && sortOrder.contains("_display_name")) rows.sort(Comparator.comparing(r -> ((String) r[1]).toLowerCase()));
        List<String> all = Arrays.asList(COLUMNS);
        for (Object[] row : rows) {
            Object[] values = new Object[cols.length];
            for (int c = 0; c < cols.length; c++) values[c] = all.contains(cols[c]) ? row[all.indexOf(cols[c])] : null;
            out.addRow(values);
        }
        return out;
    }

    static void collect(File dir, List<File> files) {
        File[] list = dir == null ? null : dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            if (f.isDirectory()) collect(f, files);
            else if (f.getName().toLowerCase().matches(VIDEO)) files.add(f);
        }
    }

    static void boxes(RandomAccessFile r, long start, long end, long[] mp4) throws IOException {
        for (long p = start; p + 8 <= end; ) {
            r.seek(p);
            long size = r.readInt() & 0xffffffffL, head = 8;
            byte[] t = new byte[4];
            r.readFully(t);
            String type = new String(t, "ISO-8859-1");
            if (size == 1) { size = r.readLong(); head = 16; } else if (size == 0) size = end - p;
            if (size < head || p + size > end) return;
            if (type.equals("moov") || type.equals("trak")) boxes(r, p + head, p + size, mp4);
            else if (type.equals("mvhd")) {
                int v = r.read();
                r.skipBytes(v == 1 ? 19 : 11);
                long scale = r.readInt() & 0xffffffffL, d = v == 1 ? r.readLong() : r.readInt() & 0xffffffffL;
                if (scale > 0) mp4[0] = d * 1000 / scale;
            } else if (type.equals("tkhd") && mp4[1] == 0) {
                r.seek(p + size - 8);
                mp4[1] = r.readInt() >>> 16;
                mp4[2] = r.readInt() >>> 16;
            }
            p += size;
        }
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
