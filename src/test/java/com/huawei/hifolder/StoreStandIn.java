/*
 * Runs StoreServer.java in a separate java process from the running JDK, with argument "0". It
 * takes the server.store value from the first output line as address, then copies every later line
 * into lines from a daemon thread until the output ends.
 */
package com.huawei.hifolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The store server stand-in (stubs/store-server) started for a test on a free port; it keeps the
 * lines the server prints.
 */
final class StoreStandIn {
    final String address;

    final List<String> lines = Collections.synchronizedList(new ArrayList<>());

    private final Process process;

    private StoreStandIn() throws IOException {
        // Merging stderr into stdout lets a failed start show up as the first line in the
        // IOException, and later errors show up in lines.
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/store-server/StoreServer.java", "0").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String first = out.readLine();
        if (first == null || !first.contains("server.store=")) {
            throw new IOException("the store stand-in did not start: " + first);
        }
        // The regex keeps the non-blank run right after "server.store=" and drops the rest of the
        // line.
        address = first.replaceAll(".*server.store=(\\S+).*", "$1");
        Thread reader = new Thread(() -> {
            try {
                for (String line = out.readLine(); line != null; line = out.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                lines.add(e.toString());
            }
        });
        // A daemon thread, so a still-running reader never keeps the test JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    static StoreStandIn start() throws IOException {
        return new StoreStandIn();
    }

    void stop() {
        process.destroy();
    }
}
