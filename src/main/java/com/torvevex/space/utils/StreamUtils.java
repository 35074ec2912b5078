/*
 * Reads a stream fully and decodes its bytes with the platform default charset.
 */
package com.torvevex.space.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取流的工具类
 */

public class StreamUtils {

    public static String  streamToString(InputStream is) throws IOException {
		StringBuilder stringBuilder = new StringBuilder();
		String outstring = stringBuilder.toString();

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[1024];

			int len = -2;
			while((len = is.read(b))!=-1){
				// Only len bytes are copied, since a read may fill just part of the buffer.
				out.write(b,0,len);
				out.flush();
			}
			outstring = out.toString();
			out.close();
			return outstring;
		} catch (IOException e) {
			e.printStackTrace();
			// Rethrown after printing so callers still see the failure.
			throw e;
		}
	}}
