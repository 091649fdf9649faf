// Stand-in for com.zxy.tiny.Tiny, the Tiny image compressor (not served by any registry), written
// from the app's callers: Tiny.getInstance().source(path).asFile().withOptions(options)
// .compress(callback) decodes the image with Android's BitmapFactory (sampled down unless
// isKeepSampling), writes it as a JPEG to options.outfile (or a new file in the app's cache
// folder) and calls back with that path. The work is done on the calling thread.
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Tiny {

    private static final Tiny INSTANCE = new Tiny();
    /** Longest side a sampled image is brought down to. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 76;

    private Application application;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Source source(String path) {
        return new Source(path);
    }

    public static class FileCompressOptions {
        /** true keeps every pixel of the source; false samples it down to at most MAX_SIDE. */
        public boolean isKeepSampling;
        /** Where the JPEG goes; null or empty makes a new file. */
        public String outfile;
    }

    public class Source {
        private final String path;

        Source(String path) {
            this.path = path;
        }

        public FileCompressor asFile() {
            return new FileCompressor(path);
        }
    }

    public class FileCompressor {
        private final String path;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompressor(String path) {
            this.path = path;
        }

        public FileCompressor withOptions(FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        public void compress(FileCallback callback) {
            String out;
            try {
                out = compressFile(path, options);
            } catch (IOException e) {
                callback.callback(false, null, e);
                return;
            }
            callback.callback(true, out, null);
        }
    }

    private String compressFile(String path, FileCompressOptions options) throws IOException {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException(String.valueOf(path));
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, decode);
        decode.inJustDecodeBounds = false;
        decode.inSampleSize = 1;
        if (!options.isKeepSampling) {
            int side = Math.max(decode.outWidth, decode.outHeight);
            while (side / decode.inSampleSize > MAX_SIDE) {
                decode.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File out;
        if (options.outfile != null && options.outfile.length() > 0) {
            out = new File(options.outfile);
        } else {
            File dir = application != null ? application.getCacheDir() : new File(path).getParentFile();
            out = new File(dir, "tiny_" + System.currentTimeMillis() + ".jpg");
        }
        OutputStream stream = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                throw new IOException("could not write " + out);
            }
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
