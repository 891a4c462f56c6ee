/*
 * Stand-in for the S3 file storage that the monitoring tasks upload files to and download them
 * from (path-style addressing: /bucket/key). PUT stores the body (decoding the "aws-chunked"
 * signed chunks the S3 client sends), GET and HEAD answer a stored object, anything else is 404.
 * Requests must carry an AWS signature of the configured access key; signatures are not checked.
 * Objects are kept in memory; ETags are their MD5, as the client verifies.
 */
package ru.obmenia.stubs.servers;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class S3Server extends LoopbackHttpServer {

    private final String accessKey;
    /** "bucket/key" -> the object's bytes. */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    public S3Server(String accessKey) throws IOException {
        this.accessKey = accessKey;
    }

    @Override
    protected void handle(HttpExchange ex, String method, String path, String body) throws IOException {
        // the body as text is of no use for binary files: the raw bytes are read again below
    }

    @Override
    protected void handleRaw(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.contains("Credential=" + accessKey + "/")) {
            sendXml(ex, 403, "AccessDenied");
            return;
        }
        if (method.equals("PUT")) {
            // signed chunks are announced by the payload hash "STREAMING-…" (and Content-Encoding aws-chunked)
            String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
            String payload = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
            boolean chunked = encoding != null && encoding.contains("aws-chunked") || payload != null && payload.startsWith("STREAMING-");
            byte[] data = chunked ? unchunk(body) : body;
            objects.put(path, data);
            ex.getResponseHeaders().set("ETag", etag(data));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        byte[] data = objects.get(path);
        if (data == null || !(method.equals("GET") || method.equals("HEAD"))) {
            sendXml(ex, 404, "NoSuchKey");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.getResponseHeaders().set("ETag", etag(data));
        if (method.equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** The ETag S3 gives a single-part object: the hex MD5 of its bytes, which the client checks. */
    private static String etag(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.append('"').toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Joins the data of "size;chunk-signature=...\r\n data \r\n" chunks, ending at the empty one. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < body.length) {
            int lineEnd = i;
            while (lineEnd + 1 < body.length && !(body[lineEnd] == '\r' && body[lineEnd + 1] == '\n')) lineEnd++;
            String header = new String(body, i, lineEnd - i, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(body, lineEnd + 2, size);
            i = lineEnd + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private void sendXml(HttpExchange ex, int code, String error) throws IOException {
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + error
                + "</Code><Message>" + error + "</Message></Error>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
