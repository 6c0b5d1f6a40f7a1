/*
 * Frames a request body with a checksum and a length prefix, sends it over a new TCP connection on
 * each call and returns the reply text. commonAppend builds the frame and calls send. send reads
 * until the server closes the stream and turns any I/O failure into an empty string.
 */
package com.sq.sqb.main;

import android.util.Log;

import com.sq.sqb.util.SignMD5HttpUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * 有优惠的
 */
public class SocketChargg_007_kakm {
	private String TAG = "SOCKETCHARGE_0109_HASYOUHUI";
	/**
	 * Used for both the connect timeout and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT_MS = 30000;
	public void yinkousocketcharge() {
	}

	/**
	 * 添加公共JSon串
	 * 
	 * @param baoti
	 */
	public String commonAppend(String baoti) {

		Log.e("FFFFFFFFFFFFFFFFFFFFFF", "commonAppend");
		String md5 = SignMD5HttpUtils.md5sum(baoti + "~" + "SIGN_SALT_PLACEHOLDER");
		String sign = baoti + "~" + md5;
		// The prefix counts UTF-16 chars, not encoded bytes. %05d only pads, so a 42-char sign
		// gives "00042", and one over 99999 chars gives six digits.
		int length = sign.length();
		String strLength = String.format("%05d", length);
		String bao = strLength + sign;
		Log.e(TAG, bao);
		String returnstr = send(bao);
		return returnstr;

	}
	/**
	 * 发送
	 * @param bao
	 */
	public String send(String bao){
		StringBuilder sb =new StringBuilder();
		Socket socket = null;
		BufferedReader br = null;
		PrintWriter pw = null;
		InputStream is = null;
		try {
			// 创建Socket对象&指定服务端的ip及端口号
			socket = new Socket();
			// Host and port come from system properties and fall back to the defaults.
			socket.connect(new InetSocketAddress(System.getProperty("sqb.topup_host", "203.0.113.89"), Integer.getInteger("sqb.topup_port", 2020)), TIMEOUT_MS);
			socket.setSoTimeout(TIMEOUT_MS);
			// 获取Socket的OutputStream对象用于发送数据。
			pw = new PrintWriter(socket.getOutputStream());
			pw.print(bao);
			pw.flush();
			// 获取Socket的InputStream对象用于接收数据
			br = new BufferedReader(new InputStreamReader(
					socket.getInputStream(), "GBK"));
			// 循环读取数据
			while (true) {
				// readLine drops line breaks, so reply lines are joined with no separator.
				String temp = br.readLine();
				if (temp != null) {
					sb.append(temp);
					System.out.println(temp);
				} else {
					break;
				}
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			sb.setLength(0);
		} catch (IOException e) {
			e.printStackTrace();
			// A read or connect timeout also lands here and discards any partial reply.
			sb.setLength(0);
		} finally {
			try {
				if (socket != null) {
					socket.close();
				}
				if (br != null) {
					br.close();
				}
				if (pw != null) {
					pw.close();
				}
				if (is != null) {
					is.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return sb.toString();
	}
}
