// Stand-in for AndroidSocketClient (com.vilyever.socketclient), which no registry serves: a
// plain TCP client. connect() opens a java.net.Socket to the SocketClientAddress on a background
// thread, then reads frames by the SocketPacketHelper's rule (header, length bytes, body and
// trailer; bytes that do not start a frame are skipped). onConnected, each frame's onResponse and
// onDisconnected (also when the connection fails or the other side closes) reach every registered
// SocketClientDelegate on the main looper. sendData writes the bytes in order on a sender thread.
package com.vilyever.socketclient;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vilyever.socketclient.helper.SocketClientAddress;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketPacketHelper;
import com.vilyever.socketclient.helper.SocketResponsePacket;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This stub sends no heartbeat packets. The library can be set up to send them to keep the
 * connection alive.
 */
public class SocketClient {

    private static final String TAG = "SocketClient";

    public enum State {
        Disconnected, Connecting, Connected
    }

    private final SocketClientAddress address;
    private final SocketPacketHelper socketPacketHelper = new SocketPacketHelper();
    private final CopyOnWriteArrayList<SocketClientDelegate> delegates = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * charsetName is stored and returned but never read here. The library uses it to turn received
     * frames into text.
     */
    private String charsetName = "UTF-8";

    private State state = State.Disconnected;
    private Socket socket;
    private ExecutorService sender;

    public SocketClient(SocketClientAddress address) {
        this.address = address;
    }

    public SocketClientAddress getAddress() {
        return address;
    }

    public SocketPacketHelper getSocketPacketHelper() {
        return socketPacketHelper;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    public void registerSocketClientDelegate(SocketClientDelegate delegate) {
        if (!delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public void removeSocketClientDelegate(SocketClientDelegate delegate) {
        delegates.remove(delegate);
    }

    public synchronized State getState() {
        return state;
    }

    public synchronized boolean isConnected() {
        return state == State.Connected;
    }

    public synchronized void connect() {
        if (state != State.Disconnected) {
            return;
        }
        state = State.Connecting;
        final Socket s = new Socket();
        socket = s;
        sender = Executors.newSingleThreadExecutor();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runConnection(s);
            }
        }, "SocketClient-" + address.getRemoteIP() + ":" + address.getRemotePort());
        thread.setDaemon(true);
        thread.start();
    }

    public void disconnect() {
        Socket s;
        synchronized (this) {
            s = socket;
        }
        if (s != null) {
            closeQuietly(s);
        }
    }

    /**
     * In this stub sendData returns nothing. The library's sendData returns the SocketPacket it
     * queues.
     */
    public void sendData(final byte[] data) {
        final Socket s;
        ExecutorService executor;
        synchronized (this) {
            if (state != State.Connected) {
                return;
            }
            s = socket;
            executor = sender;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = s.getOutputStream();
                    out.write(data);
                    out.flush();
                } catch (IOException e) {
                    Log.w(TAG, "send failed: " + e);
                    closeQuietly(s);
                }
            }
        });
    }

    private void runConnection(Socket s) {
        try {
            s.connect(new InetSocketAddress(address.getRemoteIP(), address.getRemotePort()),
                    address.getConnectionTimeout());
            synchronized (this) {
                if (socket != s) {
                    return;
                }
                state = State.Connected;
            }
            post(new Event() {
                @Override
                public void deliver(SocketClientDelegate delegate) {
                    delegate.onConnected(SocketClient.this);
                }
            });
            InputStream in = s.getInputStream();
            while (true) {
                final SocketResponsePacket packet = readPacket(in);
                if (packet == null) {
                    continue;
                }
                post(new Event() {
                    @Override
                    public void deliver(SocketClientDelegate delegate) {
                        delegate.onResponse(SocketClient.this, packet);
                    }
                });
            }
        } catch (IOException e) {
            Log.d(TAG, "connection ended: " + e);
        } finally {
            closeQuietly(s);
            synchronized (this) {
                if (socket == s) {
                    socket = null;
                    sender.shutdown();
                    sender = null;
                    state = State.Disconnected;
                }
            }
            post(new Event() {
                @Override
                public void deliver(SocketClientDelegate delegate) {
                    delegate.onDisconnected(SocketClient.this);
                }
            });
        }
    }

    /**
     * Reads one frame; returns null when the bytes read do not make a frame (a wrong trailer).
     */
    private SocketResponsePacket readPacket(InputStream in) throws IOException {
        // The helper's read strategy is never checked here, so every frame is cut by length. The
        // library can also read up to the trailer, or leave reading to the caller.
        SocketPacketHelper helper = socketPacketHelper;
        byte[] header = helper.getReceiveHeaderData();
        if (header != null && header.length > 0) {
            byte[] window = new byte[header.length];
            int filled = 0;
            while (true) {
                int b = in.read();
                if (b < 0) {
                    throw new EOFException();
                }
                if (filled < window.length) {
                    window[filled++] = (byte) b;
                } else {
                    System.arraycopy(window, 1, window, 0, window.length - 1);
                    window[window.length - 1] = (byte) b;
                }
                if (filled == window.length && Arrays.equals(window, header)) {
                    break;
                }
            }
        }
        byte[] lengthData = readFully(in, helper.getReceivePacketLengthDataLength());
        int length = helper.getReceivePacketDataLength(lengthData);
        byte[] bodyAndTrailer = readFully(in, Math.max(length, 0));
        byte[] trailer = helper.getReceiveTrailerData();
        int bodyLength = bodyAndTrailer.length;
        if (trailer != null && trailer.length > 0) {
            if (bodyLength < trailer.length) {
                return null;
            }
            byte[] end = Arrays.copyOfRange(bodyAndTrailer, bodyLength - trailer.length, bodyLength);
            if (!Arrays.equals(end, trailer)) {
                Log.w(TAG, "frame dropped: trailer does not match");
                return null;
            }
            bodyLength -= trailer.length;
        }
        return new SocketResponsePacket(header, lengthData, Arrays.copyOf(bodyAndTrailer, bodyLength), trailer);
    }

    private static byte[] readFully(InputStream in, int count) throws IOException {
        byte[] buffer = new byte[count];
        int offset = 0;
        while (offset < count) {
            int read = in.read(buffer, offset, count - offset);
            if (read < 0) {
                throw new EOFException();
            }
            offset += read;
        }
        return buffer;
    }

    private interface Event {
        void deliver(SocketClientDelegate delegate);
    }

    private void post(final Event event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SocketClientDelegate delegate : delegates) {
                    event.deliver(delegate);
                }
            }
        });
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
