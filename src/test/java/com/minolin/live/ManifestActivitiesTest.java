/*
 * Reads the app manifest from the module's source folder, takes each activity tag's android:name,
 * and checks that the test class loader finds every named class, gathering all names it cannot
 * find before a single assertion.
 */
package com.minolin.live;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Each activity the manifest names is built, so opening it finds its class. */
public class ManifestActivitiesTest {

    @Test
    public void everyManifestActivityIsBuilt() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        Matcher m = Pattern.compile("<activity[^>]*?android:name=\"([^\"]+)\"").matcher(manifest);
        List<String> missing = new ArrayList<>();
        while (m.find()) {
            try {
                // Passing false loads the class without running its static initializers, so only
                // that the class exists is checked.
                Class.forName(m.group(1), false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                missing.add(m.group(1));
            }
        }
        // Comparing against an empty list makes a failure print every missing name at once, not
        // only the first.
        assertEquals(new ArrayList<String>(), missing);
    }
}
