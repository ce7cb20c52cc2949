/*
 * Reads source paths, one per line, from the file named by the third argument. It compiles each
 * path as its own javac task on a fixed pool, with one file manager per pool thread. It then
 * prints the paths whose task succeeded, in list order.
 */
import javax.tools.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

/** buildset.py --readd: prints each given .java file that compiles alone against the class path (one javac a thread). */
public class ReAdd {
    public static void main(String[] a) throws Exception {
        String cp = a[0], processorPath = a[1];
        List<String> files = Files.readAllLines(Paths.get(a[2]));
        Path out = Files.createTempDirectory("readd");
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        ThreadLocal<StandardJavaFileManager> fm = ThreadLocal.withInitial(() -> javac.getStandardFileManager(null, null, null));
        ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        List<Future<String>> done = new ArrayList<>();
        for (String f : files) {
            done.add(pool.submit(() -> {
                // The empty -sourcepath keeps javac from pulling in other sources, so a file
                // passes only against cp. With -implicit:none, no class files are written for
                // types javac loads along the way.
                List<String> opts = List.of("-nowarn", "-encoding", "UTF-8", "-implicit:none", "-sourcepath", "",
                        "-d", out.toString(), "-cp", cp, "-processorpath", processorPath);
                // Output and diagnostics are thrown away; only the boolean from call() decides
                // whether the path is printed.
                boolean ok = javac.getTask(Writer.nullWriter(), fm.get(), d -> { }, opts, null,
                        fm.get().getJavaFileObjects(f)).call();
                return ok ? f : null;
            }));
        }
        try {
            // Futures are read in submission order, so each get() waits in turn, and a task's
            // exception surfaces here as ExecutionException.
            for (Future<String> d : done) {
                if (d.get() != null) System.out.println(d.get());
            }
        } finally {
            // Runs even when a get() throws, so the pool's non-daemon threads end and the JVM can
            // exit.
            pool.shutdown();
        }
    }
}
