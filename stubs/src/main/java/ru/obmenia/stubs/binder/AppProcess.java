/*
 * Stand-in for Android starting another app's process when a client binds its service, for the apps'
 * starts under Robolectric: runs that app's start (a start class of its module, e.g. 002_ru's
 * StartService) in a child JVM on the class path that the module's build wrote (target/start.classpath),
 * with the same stand-ins (PATH, java.library.path) and a fresh folder of the binder bridge, which this
 * JVM's BinderBridge then reads too, and waits until the app offers its binder under the name given.
 * close() ends that process. Its output goes to target/<start class>.log of the caller's module.
 */
package ru.obmenia.stubs.binder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class AppProcess implements Closeable {
    private final Process process;

    private AppProcess(Process process) {
        this.process = process;
    }

    /** Starts [startClass] of [module] and waits (up to [seconds]) until it serves [name] through the bridge. */
    public static AppProcess start(File module, String startClass, String name, int seconds) throws IOException, InterruptedException {
        File dir = Files.createTempDirectory("stubs-binder").toFile();
        System.setProperty("stubs.binder.dir", dir.getPath());
        String classPath = new File(module, "target/test-classes") + File.pathSeparator + new File(module, "target/classes")
                + File.pathSeparator + new String(Files.readAllBytes(new File(module, "target/start.classpath").toPath()), StandardCharsets.UTF_8).trim();
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-Xmx2g",
                "-Drobolectric.usePreinstrumentedJars=false", "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-Dstubs.binder.dir=" + dir, "-Dstart.seconds=" + 60 * 60, "-cp", classPath, "org.junit.runner.JUnitCore", startClass));
        File log = new File("target", startClass.substring(startClass.lastIndexOf('.') + 1) + ".log").getAbsoluteFile();
        log.getParentFile().mkdirs();
        ProcessBuilder builder = new ProcessBuilder(command).directory(module).redirectErrorStream(true).redirectOutput(log);
        builder.environment().put("STUBS_DEV", new File(module, "target/dev").getAbsolutePath());
        AppProcess app = new AppProcess(builder.start());
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!BinderBridge.registry(name).exists()) {
            if (!app.process.isAlive() || System.currentTimeMillis() > end) {
                app.close();
                throw new IOException(startClass + " served no " + name + ": see " + log);
            }
            Thread.sleep(200);
        }
        return app;
    }

    @Override
    public void close() {
        process.descendants().forEach(ProcessHandle::destroy);
        process.destroy();
        try {
            if (!process.waitFor(20, TimeUnit.SECONDS)) process.destroyForcibly().waitFor();
        } catch (InterruptedException e) {
            process.destroyForcibly();
        }
    }
}
