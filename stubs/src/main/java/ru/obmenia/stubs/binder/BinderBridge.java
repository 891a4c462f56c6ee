/*
 * Stand-in for Android's binder between two apps' processes, for the apps' starts under Robolectric,
 * where each app runs in its own JVM: a loopback socket link that carries the calls of an AIDL
 * interface (IScalesAidlService, IExternalAidlApp) and of the callback interfaces passed in them
 * (AsyncCallback, WeightChangedAidlListener, RemoteQueryAidlListener) both ways. The serving start
 * publishes its app's real bound binder under a name (the service's action) in a folder that the
 * system property stubs.binder.dir names (default: <tmp>/stubs-binder); the client's start gets a
 * forwarding binder for that name and hands it to Robolectric's bindService. Parcelable arguments and
 * results go as marshalled Parcels; the calls and their results are the apps' own code on both sides.
 */
package ru.obmenia.stubs.binder;

import android.os.Binder;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class BinderBridge {

    private BinderBridge() {
    }

    static File registry(String name) {
        File dir = new File(System.getProperty("stubs.binder.dir", System.getProperty("java.io.tmpdir") + "/stubs-binder"));
        dir.mkdirs();
        return new File(dir, name + ".port");
    }

    /** Serves [binder]'s [type] on a free loopback port, published under [name]; close() withdraws it. */
    public static Closeable serve(String name, IBinder binder, Class<? extends IInterface> type) throws IOException {
        IInterface target = binder.queryLocalInterface(type.getName());
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        File file = registry(name);
        Files.write(file.toPath(), String.valueOf(server.getLocalPort()).getBytes(StandardCharsets.US_ASCII));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    new Link(server.accept(), target).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "binder-bridge " + name);
        accept.setDaemon(true);
        accept.start();
        return () -> {
            file.delete();
            server.close();
        };
    }

    /** A binder forwarding [type]'s calls to the app that serves [name], or null when none does. */
    public static IBinder connect(String name, Class<? extends IInterface> type) {
        File file = registry(name);
        if (!file.exists()) return null;
        try {
            int port = Integer.parseInt(new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII).trim());
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 2000);
            Link link = new Link(socket, null);
            link.start();
            return link.remote(0, type).asBinder();
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    /** One connection; either side calls the other's objects. Object 0 is the served interface. */
    private static final class Link {
        private final Socket socket;
        private final ObjectOutputStream out;
        private final ObjectInputStream in;
        private final Map<Long, IInterface> exported = new ConcurrentHashMap<>();
        private final Map<IInterface, Long> exportedIds = new IdentityHashMap<>();
        private final Map<Long, IInterface> imported = new ConcurrentHashMap<>();
        private final Map<Long, CompletableFuture<Object[]>> pending = new ConcurrentHashMap<>();
        private final AtomicLong ids = new AtomicLong();
        private final ExecutorService calls = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "binder-bridge call");
            t.setDaemon(true);
            return t;
        });

        Link(Socket socket, IInterface root) throws IOException {
            this.socket = socket;
            socket.setTcpNoDelay(true);
            out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
            in = new ObjectInputStream(socket.getInputStream());
            if (root != null) exported.put(0L, root);
        }

        void start() {
            Thread reader = new Thread(this::read, "binder-bridge link");
            reader.setDaemon(true);
            reader.start();
        }

        private void read() {
            try {
                while (true) {
                    Object[] frame = (Object[]) in.readObject();
                    if ("call".equals(frame[0])) {
                        calls.execute(() -> answer(frame));
                    } else {
                        CompletableFuture<Object[]> waiting = pending.remove((Long) frame[1]);
                        if (waiting != null) waiting.complete(frame);
                    }
                }
            } catch (IOException | ClassNotFoundException e) {
                close();
            }
        }

        private void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            pending.values().forEach(f -> f.complete(new Object[] {"error", 0L, "link closed"}));
            calls.shutdown();
        }

        private synchronized void send(Object[] frame) throws IOException {
            out.writeObject(frame);
            out.reset();
            out.flush();
        }

        /** Runs a call of the other side on the object it names, and sends back its result. */
        private void answer(Object[] frame) {
            long call = (Long) frame[1];
            Object[] reply;
            try {
                IInterface target = exported.get((Long) frame[2]);
                if (target == null) throw new DeadObjectException("no object " + frame[2]);
                String[] types = (String[]) frame[4];
                Class<?>[] params = new Class<?>[types.length];
                for (int i = 0; i < types.length; i++) params[i] = type(types[i], target.getClass().getClassLoader());
                Method method = target.getClass().getMethod((String) frame[3], params);
                method.setAccessible(true);
                Object[] args = (Object[]) frame[5];
                for (int i = 0; i < args.length; i++) args[i] = unwrap(args[i], params[i]);
                reply = new Object[] {"result", call, wrap(method.invoke(target, args))};
            } catch (InvocationTargetException e) {
                reply = new Object[] {"error", call, String.valueOf(e.getCause())};
            } catch (Exception e) {
                reply = new Object[] {"error", call, String.valueOf(e)};
            }
            try {
                send(reply);
            } catch (IOException e) {
                close();
            }
        }

        /** The other side's object [id] as [type]; the same object gives the same proxy each time. */
        @SuppressWarnings("unchecked")
        <T extends IInterface> T remote(long id, Class<T> type) {
            return (T) imported.computeIfAbsent(id, key -> {
                IInterface[] self = new IInterface[1];
                Binder binder = new Binder() {
                    @Override
                    public IInterface queryLocalInterface(String descriptor) {
                        return type.getName().equals(descriptor) ? self[0] : null;
                    }
                };
                self[0] = (IInterface) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder": return binder;
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        case "toString": return "bridged " + type.getName() + "#" + id;
                        default: return call(id, method, args == null ? new Object[0] : args);
                    }
                });
                return self[0];
            });
        }

        private Object call(long id, Method method, Object[] args) throws RemoteException {
            long call = ids.incrementAndGet();
            Class<?>[] params = method.getParameterTypes();
            String[] types = new String[params.length];
            Object[] wrapped = new Object[args.length];
            for (int i = 0; i < params.length; i++) {
                types[i] = params[i].getName();
                wrapped[i] = wrap(args[i]);
            }
            CompletableFuture<Object[]> answer = new CompletableFuture<>();
            pending.put(call, answer);
            try {
                send(new Object[] {"call", call, id, method.getName(), types, wrapped});
                Object[] reply = answer.get();
                if ("error".equals(reply[0])) throw new DeadObjectException(String.valueOf(reply[2]));
                return unwrap(reply[2], method.getReturnType());
            } catch (IOException | InterruptedException | java.util.concurrent.ExecutionException e) {
                pending.remove(call);
                throw new DeadObjectException(String.valueOf(e));
            }
        }

        private Object wrap(Object value) {
            if (value instanceof IInterface) {
                IInterface local = (IInterface) value;
                Long id;
                synchronized (exportedIds) {
                    id = exportedIds.get(local);
                    if (id == null) {
                        id = -ids.incrementAndGet();
                        exportedIds.put(local, id);
                        exported.put(id, local);
                    }
                }
                return new Ref(id);
            }
            if (value instanceof Parcelable) {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeParcelable((Parcelable) value, 0);
                    return new Parcelled(parcel.marshall());
                } finally {
                    parcel.recycle();
                }
            }
            return value;
        }

        @SuppressWarnings("unchecked")
        private Object unwrap(Object value, Class<?> type) {
            if (value instanceof Ref) return remote(((Ref) value).id, (Class<? extends IInterface>) type);
            if (value instanceof Parcelled) {
                byte[] bytes = ((Parcelled) value).bytes;
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.unmarshall(bytes, 0, bytes.length);
                    parcel.setDataPosition(0);
                    return parcel.readParcelable(type.getClassLoader());
                } finally {
                    parcel.recycle();
                }
            }
            return value;
        }

        private static Class<?> type(String name, ClassLoader loader) throws ClassNotFoundException {
            switch (name) {
                case "int": return int.class;
                case "long": return long.class;
                case "boolean": return boolean.class;
                case "float": return float.class;
                case "double": return double.class;
                case "byte": return byte.class;
                default: return Class.forName(name, false, loader);
            }
        }
    }

    private static final class Ref implements Serializable {
        final long id;

        Ref(long id) {
            this.id = id;
        }
    }

    private static final class Parcelled implements Serializable {
        final byte[] bytes;

        Parcelled(byte[] bytes) {
            this.bytes = bytes;
        }
    }
}
