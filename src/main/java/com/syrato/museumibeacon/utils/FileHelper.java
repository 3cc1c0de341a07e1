/*
 * Maps a download URL to a file in app-specific storage and deletes files or whole folders from
 * there. getPathFromUrl asks getDownloadPath for the folder, which is created when absent, and
 * names the file with hashSum: a hex digest of the url followed by its extension. deleteRecursive
 * removes a single file or an entire folder tree.
 */
package com.syrato.museumibeacon.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileHelper
{

    /**
     * The same url and dirPath always give the same File, so the path can serve as a cache key.
     * The file itself is not created here.
     */
    public static File getPathFromUrl(Context context, String url, String dirPath)
    {
        File downloadPath = getDownloadPath(context, dirPath);
        return new File(downloadPath, hashSum(url));
    }

    public static String hashSum(String url)
    {
        String result = "";
        String ext = "";
        if (url.contains("."))
        {
            // The suffix runs from the last '.' anywhere in the url to its end, so ".../img/a.png"
            // keeps ".png"; a suffix that would contain a '/' is dropped.
            ext = url.substring(url.lastIndexOf("."));
            if (ext.contains("/"))
                ext = "";
        }
        // Get MD5 code
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(url.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            // Integer.toHexString writes each byte without a leading zero, so 0x0a adds just "a"
            // and an MD5 name can be shorter than 32 hex characters. Changing this would change
            // the name of every stored file.
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(Integer.toHexString(0xFF & messageDigest[i]));

            result = hexString.toString() + ext;
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            // Get SHA1 code
            try
            {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                digest.update(url.getBytes());
                byte messageDigest[] = digest.digest();

                // Create Hex String
                StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < messageDigest.length; i++)
                    hexString.append(Integer.toHexString(0xFF & messageDigest[i]));

                result = hexString.toString() + ext;
            }
            catch (NoSuchAlgorithmException er)
            {
                er.printStackTrace();
                // With neither digest available, the name is the url's last segment, including its
                // leading '/'.
                result = url.substring(url.lastIndexOf("/"));
            }
        }
        return result;
    }

    public static File getDownloadPath(Context context, String dirPath)
    {
        File file;
        // External app storage is used only while it is mounted; otherwise the internal files
        // folder is the base.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            file = context.getExternalFilesDir(null);
        }
        else
        {
            file = context.getFilesDir();
        }
        if (!file.exists())
        {
            file.mkdirs();
        }
        file = new File(file, dirPath);
        if (!file.exists())
        {
            file.mkdirs();
        }
        return file;
    }

    public static void deleteRecursive(File fileOrDirectory)
    {
        // Children are deleted first, so each folder is already empty when its own delete runs.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();

    }
}
