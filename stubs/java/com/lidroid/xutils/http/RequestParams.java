// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
	private static final String BOUNDARY = "----xutilsStandInBoundary7d93a1";
	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
	private final Map<String, File> files = new LinkedHashMap<String, File>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String name, File file) {
		files.put(name, file);
	}

	public void addBodyParameter(List<? extends NameValuePair> params) {
		bodyParams.addAll(params);
	}

	String contentType() {
		return files.isEmpty() ? "application/x-www-form-urlencoded; charset=UTF-8"
				: "multipart/form-data; boundary=" + BOUNDARY;
	}

	byte[] body() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (NameValuePair p : bodyParams) {
			String value = p.getValue() == null ? "" : p.getValue();
			if (files.isEmpty()) {
				String pair = URLEncoder.encode(p.getName(), "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");
				out.write(((out.size() > 0 ? "&" : "") + pair).getBytes("UTF-8"));
			} else {
				part(out, p.getName(), "", value.getBytes("UTF-8"));
			}
		}
		for (Map.Entry<String, File> f : files.entrySet()) {
			part(out, f.getKey(), "; filename=\"" + f.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream", Files.readAllBytes(f.getValue().toPath()));
		}
		if (!files.isEmpty()) {
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		}
		return out.toByteArray();
	}

	private void part(ByteArrayOutputStream out, String name, String extra, byte[] data) throws IOException {
		out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"" + extra + "\r\n\r\n")
				.getBytes("UTF-8"));
		out.write(data);
		out.write("\r\n".getBytes("UTF-8"));
	}
}
