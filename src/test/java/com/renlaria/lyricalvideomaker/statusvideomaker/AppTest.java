package com.renlaria.lyricalvideomaker.statusvideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import catalogueserver.CatalogueServer;

/**
 * Base of the tests: one catalogue server stand-in on 127.0.0.1 per test JVM, serving a copy of
 * stubs/catalogueserver/data that a test may edit (catalogue()), with Applications.sRootUrl
 * pointing at it and the storage permissions granted, as on an installed app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so the server starts once per test JVM and is shared by every test. Null means it is
     * not started yet.
     */
    private static String rootUrl;
    private static File data;

    @Before
    public void pointAppAtServer() throws IOException {
        if (rootUrl == null) {
            // A temp copy, so edits made by tests never touch the files under stubs.
            data = Files.createTempDirectory("catalogue").toFile();
            copy(new File("stubs/catalogueserver/data").toPath(), data.toPath());
            rootUrl = new CatalogueServer(data).start();
        }
        // Only catalogue.json is restored before each test; other files a test changes under data
        // stay changed.
        Files.copy(new File("stubs/catalogueserver/data/catalogue.json").toPath(), catalogue().toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // Set before every test, so each one starts pointing at the shared server.
        Applications.sRootUrl = rootUrl;
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The served catalogue data file; restored before each test. */
    protected static File catalogue() {
        return new File(data, "catalogue.json");
    }

    /** Runs the main looper until the condition holds, as the running app would; fails after the time. */
    protected static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Runs work posted to the main looper, such as handler posts and Retrofit callbacks.
            // Robolectric holds that work until the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a final pass still runs at the deadline.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + millis + " ms");
            }
            try {
                // The pause lets background threads progress between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                // Same relative path under the copy. Files.walk gives each directory before its
                // contents, so parents exist before their files are copied.
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
