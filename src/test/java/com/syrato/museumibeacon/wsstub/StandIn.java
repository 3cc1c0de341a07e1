package com.syrato.museumibeacon.wsstub;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * Starts the web service's stand-in for the tests, once per JVM: AppConfig reads its address
 * (museum.ws.base) once, so every test class that needs the service shares this one. It serves a
 * copy of stubs/data, which museum.ws.data then names, so a test may change the museum it serves.
 */
public final class StandIn {

    private StandIn() {
    }

    public static synchronized void start() throws IOException {
        if (System.getProperty("museum.ws.base") != null) {
            return;
        }
        Path copy = Files.createTempDirectory("museum-data");
        Path from = new File("stubs/data").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = copy.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        System.setProperty(WsStub.DATA_PROPERTY, copy.toString());
        System.setProperty("museum.ws.base", WsStub.start(copy.toFile()).getBaseUrl());
    }

    /** A file of the museum being served. */
    public static File data(String path) {
        return new File(WsStub.dataDir(), path);
    }
}
