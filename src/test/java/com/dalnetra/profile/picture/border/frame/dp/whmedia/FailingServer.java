/*
 * Serves failing HTTP downloads on the loopback interface for tests. The first call to url starts
 * one shared server and returns a link on it. Each accepted connection is answered on its own
 * thread by answer, which reads the request, replies according to the path, and closes the socket.
 */
package com.dalnetra.profile.picture.border.frame.dp.whmedia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Downloads that fail, on this machine: a path under missing/ answers 404 at once; any other path
 * answers 200 with a chunked body and hangs up after its first 100 bytes.
 */
public final class FailingServer {
    private static ServerSocket server;

    /**
     * Synchronized so that two first calls can't both create a server; every later call reuses the
     * same socket and port.
     */
    public static synchronized String url(String path) throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port, which is read back when the URL is built.
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(() -> {
                while (true) {
                    try {
                        Socket socket = server.accept();
                        new Thread(() -> answer(socket)).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            accept.setDaemon(true);
            accept.start();
        }
        return "http://127.0.0.1:" + server.getLocalPort() + "/" + path;
    }

    private static void answer(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(5000);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
            String request = in.readLine();
            // Headers are read up to the blank line before any reply is sent; the 5 s timeout ends
            // a client that never sends that line.
            for (String line = request; line != null && !line.isEmpty(); line = in.readLine()) {
            }
            OutputStream out = s.getOutputStream();
            if (request != null && request.contains(" /missing/")) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            } else {
                // The chunk header announces 0x400 = 1024 bytes but only 100 follow before the
                // socket closes, so the client sees a body cut short.
                out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\n".getBytes(StandardCharsets.US_ASCII));
                out.write(new byte[100]);
            }
            out.flush();
        } catch (IOException e) {
            // a connection the client opened and never used
        }
    }
}
