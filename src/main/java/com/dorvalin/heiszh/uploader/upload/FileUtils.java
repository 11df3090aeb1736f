/*
 * Reads one block of a file at a byte offset for chunked upload. getBlock opens the file
 * read-only, seeks to the offset and does one read into a buffer of blockSize bytes. It returns
 * null at end of file, the whole buffer when it was filled, or a trimmed copy otherwise.
 */
package com.dorvalin.heiszh.uploader.upload;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {

    /**
     * 根据文件路径，指定偏移量，获取文件内容
     *
     * @param offset （块的偏移量，空出一个准备传的包的字节数）
     */
    public static byte[] getBlock(long offset, File file, int blockSize) throws IOException {
        byte[] result = new byte[blockSize];
        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(file, "r");
            accessFile.seek(offset);
            int readSize = accessFile.read(result);
            if (readSize == -1) { // 完毕
                return null;
            } else if (readSize == blockSize) { // 读满整个缓存包

                return result;
            } else { // 未读满整个缓存包

                // A short read, for example 500 bytes into a 2097152-byte buffer, is copied into a
                // 500-byte array so the request body carries no trailing zero bytes.
                byte[] tmpByte = new byte[readSize];
                System.arraycopy(result, 0, tmpByte, 0, readSize);

                return tmpByte;
            }
        } catch (IOException e) {

            e.printStackTrace();
            // The error is printed and then rethrown, so the caller still sees the failure; the
            // finally block closes the file on every path.
            throw e;
        } finally {
            if (accessFile != null) {
                try {
                    accessFile.close();

                } catch (IOException e) {

                }
            }
        }
    }
}
