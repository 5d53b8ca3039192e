package com.pridara.daasasamsara;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Starts stubs/stub_server.py once per test JVM (a system property marks it, since each Robolectric
 * sandbox has its own copy of static fields). The stub exits when this JVM ends: its stdin closes.
 */
final class StubServer {
    static synchronized void ensureStarted() throws Exception {
        if (System.getProperty("stub.pid") != null) return;
        new File("target").mkdirs();
        ProcessBuilder pb = new ProcessBuilder("python3", "stubs/stub_server.py", "target/stub")
                .redirectError(new File("target/stub.log"));
        pb.environment().put("STUB_TODAY", "2026-12-17");  // the seed's events stay upcoming after that day
        Process p = pb.start();
        BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
        if (!"READY".equals(r.readLine())) {
            p.destroy();
            throw new IllegalStateException("stub server did not start, see target/stub.log");
        }
        System.setProperty("stub.pid", String.valueOf(p.pid()));
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
    }

    private StubServer() {}
}
