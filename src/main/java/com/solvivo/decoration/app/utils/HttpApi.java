/*
 * Uploads one image file and returns the server's reply text. The file is compressed to JPEG and
 * the bytes are written straight into the body of a URLConnection to a fixed upload address. The
 * JPEG quality is chosen first, by compressing repeatedly into a stream that only counts bytes,
 * and the final compression then writes into the connection. The reply is read line by line,
 * stripped of tags and returned. A failure before the reply is read prints the stack trace and
 * returns null, and the bitmap is recycled in finally on every path.
 */
package com.solvivo.decoration.app.utils;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * URLConnection 上传图片用的
 */
public class HttpApi {

    /**
     * 上传图片
     *
     * @param filePath
     */
    public static String uploadFile(String filePath) {
        URL url = null;
        String result = null;
        OutputStream out = null;
        Bitmap bm = null;

        try {
            url = new URL("https://upload.example/http/UploadPhoto?channel=crm.pic");
            UtilsLog.e("url", url.toString());

            URLConnection conn = url.openConnection();
            // Only the read timeout is set, giving the server 15 seconds per read, and connecting
            // uses the default timeout.
            conn.setReadTimeout(15 * 1000);
            conn.setDoInput(true);
            // setDoOutput(true) is needed before getOutputStream, and for an HTTP URL it also
            // turns the request into a POST.
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            if (filePath != null) {
                out = conn.getOutputStream();
            }
            // 得到bitmap，并且在得到的过程中，对bitmap进行了压缩
            bm = ImageUtils.getImage(filePath);
            // 只统计压缩后的字节数，不保存数据
            DataOutputStream bos = new DataOutputStream(new OutputStream() {
                @Override
                public void write(int oneByte) throws IOException {
                }
            });
            // The first pass at quality 100 sets k. DataOutputStream.size() keeps growing across
            // passes, so each later pass measures its own size as k - j.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            int i = 1;
            int j = 0;
            int k = bos.size();
            // The loop repeats while the last pass exceeded 500000 bytes, lowering quality to
            // 100*0.9^i truncated: 90, 81, 72, 65, then 59. After the fifth reduction i reaches 6
            // and is forced to 10.
            while (k - j > 500000) {
                j = bos.size();
                bm.compress(Bitmap.CompressFormat.JPEG, (int) (100 * Math.pow(0.9, i++)), bos);
                k = bos.size();
                if (i > 5) {
                    i = 10;
                    break;
                }
            }
            // The final quality is 100*0.9^(i-1). With no loop pass i is 1, giving 100. One pass
            // that fits leaves i at 2, giving 90. After five passes i is 10 whether or not the
            // last pass fit, giving 38.
            bos.close();

            // 最后压缩,并且写bitmap数据流到上传的out中
            bm.compress(Bitmap.CompressFormat.JPEG, (int) (100 * Math.pow(0.9, i - 1)), out);

            // 从URL返回的数据流中取得result
            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            // Reading getInputStream sends the request body and waits for the response. Each reply
            // line is kept, followed by the platform line separator.
            StringBuffer strBuffer = new StringBuffer();
            String nextLine = System.getProperty("line.separator");
            while ((result = rd.readLine()) != null) {
                strBuffer.append(result).append(nextLine);
            }

            result = strBuffer.toString();
            strBuffer.delete(0, strBuffer.length());

            if (rd != null) {
                rd.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        } finally {
            // This runs on both success and failure and frees the bitmap's pixels. bm is still
            // null if the failure came before getImage returned.
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }
        }

        // For example, a reply of <result>ok</result> plus a line break becomes ok.
        if (result != null) {
            result = result.replaceAll("<.*?>", "").trim();// 去除所有的标签，如：<...>
            // Each literal %amp becomes &, so a%ampb turns into a&b.
            result = result.replaceAll("[%]amp", "&");
        }
        return result;
    }
}
