/*
 * Uploads an image as the raw body of an HTTP POST, read from a file or, when the path is empty,
 * from the bitmap compressed to JPEG at quality 100. The reply is read only on status 200 and
 * parsed with Gson; true needs its state to be "success". Other statuses and caught exceptions
 * give false.
 */
package com.torvevex.space.utils;

import android.graphics.Bitmap;

import com.torvevex.space.bean.Succes_Bean;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class CompressImg {

	public static boolean Img(String RQURL, String filepath, Bitmap bitmap,
			String filetype) throws IOException {

		System.out.println("看看URL");
		System.out.println("进来上传图片");

		try {
			URL url = new URL(RQURL);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url
					.openConnection();
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("Charset", "UTF-8");
			httpURLConnection.setDoOutput(true);
			InputStream is;
			// 没有文件路径时上传压缩后的位图
			if (filepath.equals("")) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				is = new ByteArrayInputStream(baos.toByteArray());
			} else {
				is = new FileInputStream(filepath);
			}

			OutputStream request = httpURLConnection.getOutputStream();
			// 写文件
			int n = 0;
			// read() returns one byte from 0 to 255, or -1 at the end, so each byte is written
			// separately until -1.
			while ((n = is.read()) != -1) {
				request.write(n);
			}
			 
			request.flush();
			request.close();

			// A non-200 status returns false without reading the response body.
			if (httpURLConnection.getResponseCode() == 200) {
				InputStream fr = httpURLConnection.getInputStream();
				String returnnlin = StreamUtils.streamToString(fr);
				System.out.println("返回：" + returnnlin);
				Gson gson = new Gson();
				Succes_Bean bean = new Succes_Bean();
				bean = gson.fromJson(returnnlin.toString(), Succes_Bean.class);
				// The match is exact and case-sensitive, so "Success" gives false.
				if (bean.getState().equals("success")) {
					System.out.println("返回真");
					 return true;
				}else{
				   	 System.out.println("返回假");
					return false;
				}
			}else{
				 
				return false;
			}
		} catch (EOFException e) {
			// 忽略
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Reached only after one of the caught exceptions.
		return false;

	}

}
