/*
 * Provides file helpers for an Android app: it resolves directories under the app's internal or
 * external files dir, writes streams to files, deletes files by name, filter, age or recursively,
 * hashes files with MD5, unpacks zip archives, and stores Serializable objects as private cache
 * files. The context-based path methods all go through newDir and newFile, whose isCreate flag
 * decides whether the directory is made on the way; existence checks and deletes pass false so
 * they do not create it. The cache methods turn a key into a file name through chageName2Hashcode,
 * so saveCacheObject and readCacheObject meet only when given the same key.
 */
package com.ralnoza.socket.util.savefile;

import android.content.Context;
import android.os.Environment;

import com.ralnoza.socket.util.Print;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Shared through the lazily created instance from getInstance; mInstance is its only
 * instance-related field, so the methods act only on their arguments.
 */
public class FileManager {

    public static final String DIR_CHAT_VOICE = "chat_voice";
    private static FileManager mInstance = null;

    /**
     * The outer null test skips the lock once the instance exists, and the inner test stops two
     * threads that both saw null from each creating one.
     */
    public static FileManager getInstance() {
        if (mInstance == null) {
            synchronized (FileManager.class) {
                if (mInstance == null) {
                    mInstance = new FileManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * The boolean from File.delete is dropped, so the caller cannot tell whether anything was
     * removed.
     */
    public void deleteFile(String filePath) {
        File file = new File(filePath);
        file.delete();
    }

    /**
     * Copies the stream to savePath in 1 KB chunks, replacing any existing file, and closes both
     * streams only on success.
     */
    public boolean writeInputToFile(InputStream inputStream, String savePath) {
        try {
            // A read or write error returns false, and both streams are left open.
            FileOutputStream fos = new FileOutputStream(savePath);
            byte[] buffer = new byte[1024];
            int length;
            while (true) {
                length = inputStream.read(buffer);
                if (length == -1) {
                    break;
                }
                fos.write(buffer, 0, length);
            }
            fos.close();
            inputStream.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 创建一个文件，并在上面写入流
     *
     * @param context
     * @param isExternal
     * @param dirName
     * @param fileName
     * @param inputStream
     * @return
     */
    public boolean saveFile(Context context, boolean isExternal, String dirName,
                            String fileName, InputStream inputStream) {

        // newFile with isCreate true makes the directory first, so the FileOutputStream can be
        // opened inside it.
        File file = newFile(context, isExternal, dirName, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
            // Only the output stream is closed here; the input stream is left for the caller to
            // close.
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 创建目录
     *
     * @param context
     * @param isExternal
     * @param dirName
     * @param isCreate
     * @return
     */
    public File newDir(Context context, boolean isExternal, String dirName, boolean isCreate) {
        File dir = null;
        // isExternal picks the app-specific external files dir, otherwise internal storage;
        // dirName becomes a child of either.
        if (isExternal) {
            dir = new File(context.getExternalFilesDir(null), dirName);
        } else {
            dir = new File(context.getFilesDir(), dirName);
        }

        // mkdirs also creates missing parents; its result is not checked, so the returned File may
        // still not exist.
        if (isCreate && !dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    /**
     * 删除目录下超过7天的文件
     *
     * @param context
     * @param isExternal
     * @param dirName
     */
    public void deleteDirFileByDate(Context context, boolean isExternal, String dirName) {
        // isCreate false means a missing directory is not created just to be swept.
        File dir = newDir(context, isExternal, dirName, false);
        if (dir.exists()) {
            long currTime = System.currentTimeMillis();
            // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in an int before it is
            // widened to long.
            final long dayMillis = 7 * 24 * 60 * 60 * 1000; // 7天

            for (File file : dir.listFiles()) {
                // Example: a file last modified 8 days ago has an age of 691,200,000 ms, which
                // exceeds 604,800,000, so it is deleted; a file exactly 7 days old is kept because
                // the test is strict. Subdirectories reach delete as well, which succeeds only
                // when they are empty.
                if (currTime - file.lastModified() > dayMillis) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 创建目录
     *
     * @param context
     * @param isExternal
     * @param dirName
     * @return
     */
    public File newDir(Context context, boolean isExternal, String dirName) {
        return newDir(context, isExternal, dirName, true);
    }

    /**
     * 创建文件
     *
     * @param context
     * @param isExternal
     * @param dirName
     * @param fileName
     * @param isCreate
     * @return
     */
    public File newFile(Context context, boolean isExternal, String dirName,
                        String fileName, boolean isCreate) {
        // The directory is resolved, and made when isCreate is true, but the file itself is never
        // created; callers open it or test it.
        File dir = newDir(context, isExternal, dirName, isCreate);
        File file = new File(dir, fileName);
        return file;
    }

    /**
     * 创建文件
     *
     * @param context
     * @param isExternal
     * @param dirName
     * @param fileName
     * @return
     */
    public File newFile(Context context, boolean isExternal, String dirName, String fileName) {
        return newFile(context, isExternal, dirName, fileName, true);
    }

    /**
     * 检查文件目录时候存在
     *
     * @param context
     * @param isExternal
     * @param dirName
     * @param fileName
     * @return
     */
    public boolean exists(Context context, boolean isExternal, String dirName, String fileName) {
        // isCreate false keeps an existence check from creating the directory as a side effect.
        File file = newFile(context, isExternal, dirName, fileName, false);
        return file.exists();
    }

    /**
     * 检查目录是否存在
     *
     * @param context
     * @param isExternal
     * @param dirName
     * @return
     */
    public boolean exists(Context context, boolean isExternal, String dirName) {
        File dir = newDir(context, isExternal, dirName, false);
        return dir.exists();
    }

    /**
     * 删除文件
     *
     * @param context
     * @param isExternal
     * @param dirName
     * @param fileName
     * @return
     */
    public boolean deleteFile(Context context, boolean isExternal, String dirName, String fileName) {
        File file = newFile(context, isExternal, dirName, fileName, false);
        // new File never yields null. The exists test makes a missing file count as success, so
        // the result is false only when delete fails.
        if (file != null && file.exists()) {
            return file.delete();
        }

        return true;
    }

    /**
     * 删除文件目录下的所有文件
     *
     * @param context
     * @param isExternal
     * @param dirName
     * @param filter
     */
    public void deleteFiles(Context context, boolean isExternal, String dirName, FileFilter filter) {
        File dir = newDir(context, isExternal, dirName, false);
        if (dir.exists()) {
            // With a filter, only accepted entries are removed; without one, every entry is tried.
            // Subdirectories are not entered, so non-empty ones stay.
            if (filter != null) {
                for (File file : dir.listFiles()) {
                    if (filter.accept(file)) {
                        file.delete();
                    }
                }
            } else {
                for (File file : dir.listFiles()) {
                    file.delete();
                }
            }
        }
    }


    /**
     * 删除目录下的所有文件
     *
     * @param context
     * @param isExternal
     * @param dirName
     */
    public void deleteFiles(Context context, boolean isExternal, String dirName) {
        deleteFiles(context, isExternal, dirName, null);
    }

    /**
     * 删除文件
     *
     * @param filePath
     */
    public void deleteFileByDir(Context context, String filePath) {
        // The path may name a file or a directory; deleteFileManual handles both.
        File delFile = new File(filePath);
        if (delFile != null) {
            deleteFileManual(delFile);
        }
    }

    /**
     * 递归删除文件及文件夹
     *
     * @param file
     */
    private void deleteFileManual(File file) {

        // Depth-first: children are removed before their directory, because File.delete fails on a
        // non-empty directory.
        if (file.isDirectory()) {
            File[] child = file.listFiles();
            for (File f : child) {
                // 递归实现
                if (f.isFile()) {
                    deletereal(f);
                } else {
                    deleteFileManual(f);
                    f.delete();
                }
            }
            file.delete();
        } else {
            // A plain file, or a path that does not exist, goes to deletereal, which skips missing
            // files.
            deletereal(file);
        }
    }

    private void deletereal(File f) {
        if (f.exists()) {
            f.delete();
        }
    }


    /**
     * 删除目录下的所有文件
     *
     * @param context
     * @param isExternal
     * @param dirName
     */
    public void deleteDir(Context context, boolean isExternal, String dirName) {
        File dir = newDir(context, isExternal, dirName, false);
        if (dir.exists()) {
            // deleteFiles removes only direct children, so dir.delete succeeds only when no
            // non-empty subdirectory was left behind.
            deleteFiles(context, isExternal, dirName);
            dir.delete();
        }
    }

    /**
     * 计算文件的MD5值
     *
     * @param file
     * @return
     */
    public String getFileMD5(File file) {

        // Returns null for a missing file and also when reading or hashing throws.
        if (!file.exists()) {
            return null;
        }

        int read = 0;
        byte[] buf = new byte[1024];
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            FileInputStream fis = new FileInputStream(file);

            while ((read = fis.read(buf, 0, 1024)) != -1) {
                digest.update(buf, 0, read);
            }

            fis.close();

            // BigInteger with signum 1 reads the 16 digest bytes as unsigned, and %032X pads to 32
            // uppercase hex digits so leading zero bytes survive; for example, a digest starting
            // 0x00 0x1A gives a string starting "001A".
            return String.format("%032X", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解压zip文件到指定目录
     *
     * @param srcFile
     * @param descDir
     * @throws ZipException
     * @throws IOException
     */
    public void upZipFile(File srcFile, String descDir) throws ZipException,
            IOException {

        @SuppressWarnings("resource")
        ZipFile zipFile = new ZipFile(srcFile);
        Enumeration<?> entries = zipFile.entries();
        byte buffer[] = new byte[1024];
        ZipEntry entry = null;

        // Entries are handled in archive order, and parent directories come only from directory
        // entries via mkdir, so a file entry needs its directory made earlier in the archive or
        // already present under descDir.
        while (entries.hasMoreElements()) {
            entry = (ZipEntry) entries.nextElement();
            if (entry.isDirectory()) {
                /* 文件夹 */
                String fileName = descDir + entry.getName();
                // Entry names that fit in ISO-8859-1 are re-read from those bytes as GB2312 before
                // the path check, so the check sees the same name that is created on disk.
                if (Charset.forName("ISO-8859-1").newEncoder().canEncode(fileName)) {
                    fileName = new String(fileName.getBytes("8859_1"), "GB2312");
                }
                // descDir is joined to the entry name by plain concatenation, so it must end with
                // a separator for entries to land inside it.
                File dir = resolveZipEntryFile(descDir, fileName);
                // mkdir creates only the last path level.
                dir.mkdir();
            } else {
                /* 文件 */
                String fileName = descDir + entry.getName();
                if (Charset.forName("ISO-8859-1").newEncoder().canEncode(fileName)) {
                    fileName = new String(fileName.getBytes("8859_1"), "GB2312");
                }
                File desFile = resolveZipEntryFile(descDir, fileName);
                // An existing file with the same name is replaced.
                OutputStream os = new BufferedOutputStream(
                        new FileOutputStream(desFile));
                InputStream is = new BufferedInputStream(
                        zipFile.getInputStream(entry));

                int readLen;
                while ((readLen = is.read(buffer, 0, 1024)) != -1) {
                    os.write(buffer, 0, readLen);
                }
                // Each entry's streams are closed before the next entry is read; the ZipFile
                // itself stays open until all entries are done.
                is.close();
                os.close();
            }

        }
        zipFile.close();
    }

    private File resolveZipEntryFile(String descDir, String fileName) throws IOException {
        File file = new File(fileName);
        // Appending "x" and taking the parent gives the directory that descDir names when it ends
        // with a separator: "/data/out/" gives /data/out, while "/data/out" gives /data. This
        // matches how descDir and the entry name are joined.
        String basePath = new File(descDir + "x").getAbsoluteFile().getParentFile().getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // The path is accepted when its canonical form equals the base or starts with the base
        // plus a separator. Canonicalizing resolves ".." segments before the test, and the
        // trailing separator keeps a sibling such as /data/outside from passing as inside
        // /data/out.
        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("Zip entry outside target directory: " + fileName);
        }
        return file;
    }

    /**
     * Returns true only when a direct child of filepath has exactly this name, whether it is a
     * file or a directory; a missing path or a non-directory makes listFiles return null, so the
     * result is false.
     */
    public boolean findIsDirectory(String filepath, String name) {
        boolean isFind = false;
        File file = new File(filepath);
        if (file != null) {
            File[] listFile = file.listFiles();
            if (listFile != null && listFile.length > 0) {
                for (int i = 0; i < listFile.length; i++) {
                    String tempName = listFile[i].getName();
                    if (tempName.equals(name)) {
                        isFind = true;
                        break;
                    }
                }
            }
        }
        return isFind;
    }

    /**
     * 是否已经下载对应的皮肤
     * @param context
     * @return
     */
    public boolean isFindSkin(Context context, String version){

        boolean isFindSkin = false;
        try {
            // With external storage mounted, the skin is found by matching the version as a child
            // name under the external skin folder; otherwise a skin/version path in internal
            // storage is tested.
            if (android.os.Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {

                isFindSkin = FileManager.getInstance().findIsDirectory(
                        context.getExternalFilesDir(null) + "/skin/", version);
            } else {
                File filesDirectory = new File(context.getFilesDir(),
                        "/skin/" + version);

                isFindSkin = filesDirectory.exists();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isFindSkin;

    }

    /**
     * 是否存在最新的Patch jar包,判断的是Patch 对应的基础版本号
     * @param context
     * @return
     */
    public boolean isFindPatchJar(Context context, long oldVersion){
        boolean isFindPatch;

        try {
                // Only internal storage is checked, and the number becomes a directory name; for
                // example, oldVersion 12 tests a folder named 12.
                File filesDirectory = new File(context.getFilesDir(), "/tinker/" + oldVersion);
                isFindPatch = filesDirectory.exists();
        }catch (Exception e){
            e.printStackTrace();
            isFindPatch = false;
        }
        return isFindPatch;

    }



    /**
     * Returns the final File.delete result. After the first child that fails to delete, its
     * remaining siblings are not tried, and the directory's own delete then fails because the
     * directory is not empty.
     */
    public boolean delete(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    boolean isDeleted = delete(files[i]);
                    if (!isDeleted) {
                        break;
                    }
                }
            }
        }
        return file.delete();
    }

    /**
     * 读取缓存数据
     * @param context           当前上下文
     * @param key               关键字
     * @param cacheTime         缓存有效时间
     * @return Serializable     存在，数据未过期
     */
    public Serializable readCacheObject(Context context, String key, int cacheTime){
        // The age is checked first, so an expired file returns null without being read.
        if(isExistTimelinessDataCache(context, key, cacheTime))
            return readCacheObject(context, key);
        else
            return null;
    }
    /**
     * 读取缓存数据
     * @param context           当前上下文
     * @param key               关键字
     * @return Serializable     存在
     */
    public Serializable readCacheObject(Context context, String key){
        // The key is hashed into a file name in the app's private files dir, so distinct keys with
        // equal hashCode values share one file.
        String fileName = chageName2Hashcode(key);
        if(!isExistDataCache(context, fileName))
            return null;

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = context.openFileInput(fileName);
            ois = new ObjectInputStream(fis);

            Print.d("FileManager","读取文件成功");
            return (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
            Print.d("FileManager","文件没有找到");
        } catch (Exception e) {
            e.printStackTrace();
            // An InvalidClassException means the stored class no longer matches the loaded one, so
            // the file is removed and the next read misses instead of failing again.
            if (e instanceof InvalidClassException) {
                Print.d("FileManager","序列化失败删除文件");
                File data = context.getFileStreamPath(fileName);
                data.delete();
            }
        } finally {
            // ois or fis can be null when opening failed; the empty catches absorb that as well as
            // any close error.
            try {
                ois.close();
            } catch (Exception e) { }
            try {
                fis.close();
            } catch (Exception e) { }
        }
        return null;
    }


    /**
     * 保存对象
     * @param context
     * @param serializable
     * @param key
     * @return
     */
    public boolean saveCacheObject(Context context, Serializable serializable, String key){
        String fileName = chageName2Hashcode(key);
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces any existing file for the same key instead of appending to it.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(serializable);
            oos.flush();
            Print.d("FileManager","存储成功");
            return true;
        } catch (Exception e) {
            Print.d("FileManager","存储失败");
            e.printStackTrace();
            return false;
        } finally {
            // Runs after the return value is set; a stream left null by a failed open ends in the
            // logged catch.
            try {
                oos.close();
            } catch (Exception e) {
                e.printStackTrace();
                Print.d("FileManager","--"+e.getMessage());
            }
            try {
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                Print.d("FileManager","--"+e.getMessage());
            }
        }
    }
    /**
     * 判断缓存数据是否可读
     * @param cachefile
     * @return
     */
    private boolean isExistDataCache(Context context, String cachefile){
        boolean exist = false;
        // getFileStreamPath resolves inside the same directory that openFileInput and
        // openFileOutput use.
        File data = context.getFileStreamPath(cachefile);
        if(data.exists()){
            exist = true;
        }
        Print.d("FileManager","==文件=="+cachefile+"=="+"存在===="+exist);
        return exist;
    }
    /**
     * 判断缓存是否存在或者过期
     * @param key
     * @param cachetime
     * @return
     */
    private boolean isExistTimelinessDataCache(Context context, String key, int cachetime) {
        String cachefile = chageName2Hashcode(key);
        boolean exist = false;
        File data = context.getFileStreamPath(cachefile);
        // cachetime is in seconds and is multiplied by 1000L, so the product is computed as a
        // long; for example, 300 accepts files modified up to 300,000 ms ago, and an age of
        // exactly 300,000 ms still counts as valid.
        if (data.exists() && (System.currentTimeMillis() - data.lastModified()) <= (cachetime * 1000L)) { // 有效
            exist = true;
        }
        Print.d("FileManager","==文件=="+cachefile+"=="+"存在且有效===="+exist);
        return exist;
    }
    /**
     * 将关键字转换成hashcode作为缓存文件名
     * @param key
     * @return
     */
    private String chageName2Hashcode(String key){
        // Example: a key whose hashCode is -42 gives "cache-42"; negative hashes keep their minus
        // sign.
        String urlname = "cache"+key.hashCode();
        return urlname;
    }

    // 取得文件夹大小
    public static long getDirSize(File f)
    {
        // Sums file lengths recursively; directories add nothing themselves, and a missing path
        // counts as 0.
        long size = 0;
        if(f.exists()){
            if(f.isDirectory()){
                File flist[] = f.listFiles();
                for(File file : flist){
                    size = size + getDirSize(file);
                }
            }else{
                size = f.length();
            }
        }else{
            return 0;
        }
        return size;
    }
}
