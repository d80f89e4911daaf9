/*
 * Sends one file to a URL as a multipart/form-data POST and returns the response body as a string.
 * upload writes a part header, streams the file in 1 KB chunks and writes the closing boundary. It
 * then reads the reply line by line. Any exception is printed, and whatever was read so far is
 * returned, which may be an empty string.
 */
package com.solvivo.decoration.app.mvp.order.econtract.signature.utils;

import com.solvivo.decoration.app.utils.UtilsLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

/**
 * 上传签章图片
 * 
 */
public class UploadImageService {
    /**
     * 1 * 60 * 1000 = 60,000 ms; used only as the read timeout.
     */
    private static final int TIME_OUT = 1 * 60 * 1000; // 超时时间
    private static final String CHARSET = "utf-8"; // 设置编码
    
    /**
     * 上传文件到服务器
     */
    public static String upload(File file, String RequestURL, String filename) {
        String CONTENT_TYPE = "multipart/form-data"; // 内容类型
        // A random UUID keeps the boundary from matching bytes inside the file data.
        String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
        StringBuffer sb = new StringBuffer();
        
        String PREFIX = "--", LINE_END = "\r\n";
        // The closing delimiter is CRLF, then --BOUNDARY--, then CRLF; the leading CRLF ends the
        // file data before the boundary.
        String ENDSIGN = LINE_END + PREFIX + BOUNDARY + PREFIX + LINE_END;// 页脚信息
                                                                          
        try {
            URL url = new URL(RequestURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoInput(true);// 允许输入
            conn.setDoOutput(true);// 允许输出
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setReadTimeout(TIME_OUT);
            conn.setRequestProperty("connection", "keep-alive");
            // The same BOUNDARY must appear here and in the part header and footer, or the server
            // cannot split the body.
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

            // 文件参数名
            StringBuffer head = new StringBuffer();
            head.append(PREFIX);
            head.append(BOUNDARY);
            head.append(LINE_END);
            // The form field is named file, and the caller's filename is written exactly as given,
            // without quotes.
            head.append("Content-Disposition: form-data; name=\"file\"; filename=" + filename + LINE_END);
            head.append("Content-Type: " + "application/octet-stream; charset=" + CHARSET + LINE_END);
            // The blank line ends the part headers; file bytes follow directly after it.
            head.append(LINE_END);
            
            // 文件数据
            FileInputStream fin = new FileInputStream(file);
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            
            // getBytes() with no argument encodes the header in the platform default charset, not
            // CHARSET.
            dos.write(head.toString().getBytes());
            byte[] bytes = new byte[1024];
            int len = 0;
            // read returns -1 at end of file. Only len bytes are written each time, because the
            // last read can fill just part of the 1024-byte buffer.
            while ((len = fin.read(bytes)) != -1) {
                dos.write(bytes, 0, len);
            }
            dos.write(ENDSIGN.getBytes());
            fin.close();
            dos.flush();
            // 获取返回信息
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), CHARSET));
            String line = null;
            // Lines are appended without their line breaks, so a multi-line reply comes back
            // joined into one string.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        UtilsLog.i("result:", sb.toString());
        // Returns an empty string if the request fails before any reply line is read.
        return sb.toString();
    }
    
}
