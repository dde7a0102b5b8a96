/*
 * Creates a font directory and per-font subfolders, then copies a font stream into a file there.
 * Each new folder and file gets mode 755 through an external chmod. copyFontFile wraps the copy
 * and checks the written size. The output stream is held in the fOut field, which every copy made
 * through the same instance shares.
 */
package com.oppo.settings.flipfont;

import android.content.Context;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FontWriter {
    private static final String TAG = "Theme_JAR";
    static final String ColorOS_FONT_DIRECTORY = "/data/system/font/";

    private static final String CHMOD_MODE = "755";
    FileOutputStream fOut = null;

    public FontWriter() {
    }

    public File createFontDirectory() {
        // mkdir creates only the last level, so the parent must already exist. Permissions change
        // only when the folder is newly made.
        File dir = new File(ColorOS_FONT_DIRECTORY);
        if (!dir.exists()) {
            dir.mkdir();
            changeFilePermission(dir.getAbsolutePath());
        }
        return dir;
    }

    // The old font frame's folder for one font, inside the font directory.
    public File createFontDirectory(String name) {
        File dir = new File(createFontDirectory(), name);
        if (!dir.exists()) {
            dir.mkdir();
            changeFilePermission(dir.getAbsolutePath());
        }
        return dir;
    }

    /**
     * Runs chmod 755 and waits for it to finish. If it cannot run or exits non-zero, nothing is
     * reported, because the IOException thrown here is caught by its own handler.
     */
    static void changeFilePermission(String filePath) {
        try {
            Process mShell = Runtime.getRuntime().exec(new String[] {"chmod", CHMOD_MODE, filePath});
            mShell.waitFor();
            if (mShell.exitValue() != 0) {
                throw new IOException("Cannot chmod");
            }
        } catch (IOException e) {
        } catch (InterruptedException e) {
        }
    }

    public void copyFontFileInternet(File myDirectory, InputStream myInputStream, String myDestination)
            throws IOException {
        String absDestName = "";
        try {
            // Any earlier file with that name is replaced.
            File destName = new File(myDirectory, myDestination);
            if (destName.exists()) {
                destName.delete();
            }
            destName.createNewFile();
            absDestName = destName.getAbsolutePath();
            fOut = new FileOutputStream(destName);
            BufferedOutputStream buffer = new BufferedOutputStream(fOut);
            int n;
            byte[] b = new byte[1024];
            // Copies in 1 KB chunks until read reports the end of the stream.
            while ((n = myInputStream.read(b)) > 0) {
                buffer.write(b, 0, n);
            }
            buffer.flush();
            fOut.flush();
            buffer.close();
        } catch (Exception e) {
            // A font cut short is of no use: remove it and tell the caller.
            File destName = new File(myDirectory, myDestination);
            destName.delete();
            throw e;
        } finally {
            try {
                // Both streams are closed on every path, and a close error is only logged.
                if (myInputStream != null) {
                    myInputStream.close();
                }
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "IOException : ", e);
            }
        }

        // This point is reached only after a full copy. An empty result is deleted, so a zero-byte
        // source leaves no file.
        changeFilePermission(absDestName);
        File destName = new File(myDirectory, myDestination);
        if (destName.length() == 0) {
            destName.delete();
        }
    }

    // Copies as copyFontFileInternet does; true only when the whole font was written.
    public boolean copyFontFile(Context context, long totalbytes, File myDirectory,
            InputStream myInputStream, String myDestination) throws IOException {
        copyFontFileInternet(myDirectory, myInputStream, myDestination);
        // If an empty copy was deleted, the length is 0, so this returns true only when totalbytes
        // is 0.
        return new File(myDirectory, myDestination).length() == totalbytes;
    }

}
