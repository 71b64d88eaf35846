/*
 * Builds the resource APK, app R sources, merged symbol list and compiled library R classes only
 * when the APK is stale or those classes are gone, but rewrites the Robolectric test config on
 * every run. Data flows from ExtractAars' libraries.txt into both the aapt command and
 * writeLibraryRs, then from aapt's text symbols through writeLibraryRs into compile. The r-symbols
 * and library-r directories sit beside the APK, so moving it moves them too.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import javax.tools.*;

/**
 * Runs Debian's aapt once over the app's res and every AAR's res, so all ids agree: it writes the
 * resource APK that Robolectric loads and the app's R classes (one per app package), and from its
 * symbol list this program writes each AAR's R with just the names of that AAR's R.txt and
 * compiles them apart from the app (all of them would be ~120 MB of source for kotlinc).
 * Args: aapt manifest appRes aarResDir frameworkApk genDir libRClasses resourceApk testConfig
 * extraPackages (colon-separated).
 */
public class GenerateR {
    public static void main(String[] a) throws Exception {
        String aapt = a[0];
        Path manifest = Paths.get(a[1]), appRes = Paths.get(a[2]), aarRes = Paths.get(a[3]);
        Path gen = Paths.get(a[5]), libClasses = Paths.get(a[6]), apk = Paths.get(a[7]), testConfig = Paths.get(a[8]);
        Path symbols = apk.resolveSibling("r-symbols");
        Path libSources = apk.resolveSibling("library-r");
        // Each line is "aarDirectory package", so lib[0] names the folder under aarRes and lib[1]
        // the Java package.
        List<String[]> libraries = Files.readAllLines(aarRes.resolve("libraries.txt")).stream()
                .filter(l -> !l.isBlank()).map(l -> l.split(" ")).collect(Collectors.toList());

        // Of aarRes only libraries.txt is checked; ExtractAars rewrites it whenever it
        // re-extracts, which makes that one file stand for all the AAR resources.
        if (!upToDate(apk, manifest, appRes, aarRes.resolve("libraries.txt")) || !Files.exists(libClasses)) {
            // aapt gives precedence to the first -S directory that has a resource, so the app's
            // res goes first and overrides any AAR.
            List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                    "-J", gen.toString(), "-M", manifest.toString(), "-S", appRes.toString()));
            for (String[] lib : libraries) {
                Path res = aarRes.resolve(lib[0]).resolve("res");
                // An AAR with an R.txt but no res directory adds no -S, yet still gets an R in
                // writeLibraryRs.
                if (Files.isDirectory(res)) Collections.addAll(cmd, "-S", res.toString());
            }
            Collections.addAll(cmd, "-I", a[4], "--extra-packages", a[9], "-F", apk.toString(),
                    "--output-text-symbols", symbols.toString());
            // Clearing gen keeps R classes of packages that are no longer requested from
            // lingering.
            deleteTree(gen);
            Files.createDirectories(gen);
            // aapt writes R.txt inside this directory, which is why symbols.resolve("R.txt") is
            // read next.
            Files.createDirectories(symbols);
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
            // Packages given to --extra-packages already get an R from aapt in gen, so they are
            // skipped to avoid two classes with one name.
            writeLibraryRs(libraries, aarRes, symbols.resolve("R.txt"), libSources, Set.of(a[9].split(":")));
            compile(libSources, libClasses);
        }
        // The paths are absolute so Robolectric finds them whatever the working directory.
        Files.createDirectories(testConfig.getParent());
        Files.writeString(testConfig, "android_merged_manifest=" + manifest.toAbsolutePath()
                + "\nandroid_resource_apk=" + apk.toAbsolutePath() + "\nandroid_custom_package=tv.lnb\n");
    }

    /**
     * Files.walk on a plain file yields just that file, and on a directory yields the directory
     * itself too, whose time changes when entries are added or removed. Example: APK at 1000 ms,
     * one res file at 1500 ms, gives false.
     */
    private static boolean upToDate(Path apk, Path... inputs) throws IOException {
        if (!Files.exists(apk)) return false;
        long built = Files.getLastModifiedTime(apk).toMillis();
        for (Path in : inputs) {
            try (Stream<Path> s = Files.walk(in)) {
                if (s.anyMatch(f -> f.toFile().lastModified() > built)) return false;
            }
        }
        return true;
    }

    /** One R per AAR package, holding the names of its R.txt with the ids of the merged table. */
    private static void writeLibraryRs(List<String[]> libraries, Path aarRes, Path merged, Path out,
                                       Set<String> appPackages) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(merged)) {
            // A line "int anim fade 0x7f010000" becomes key "anim fade" and value "int
            // 0x7f010000"; the limit of 4 keeps an int[] value's braces and commas in one field.
            String[] f = line.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        // Sorted maps and sets make the output the same on every run, and two AARs with one
        // package merge into one R.
        Map<String, TreeMap<String, TreeSet<String>>> byPackage = new TreeMap<>();
        for (String[] lib : libraries) {
            Path rtxt = aarRes.resolve(lib[0]).resolve("R.txt");
            if (appPackages.contains(lib[1]) || !Files.exists(rtxt)) continue;
            TreeMap<String, TreeSet<String>> types = byPackage.computeIfAbsent(lib[1], k -> new TreeMap<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] f = line.split(" ", 4);
                // Only the type and name are kept, since the AAR's own numbers differ from those
                // of the merged table.
                if (f.length == 4) types.computeIfAbsent(f[1], k -> new TreeSet<>()).add(f[2]);
            }
        }
        deleteTree(out);
        for (Map.Entry<String, TreeMap<String, TreeSet<String>>> pkg : byPackage.entrySet()) {
            StringBuilder java = new StringBuilder("package " + pkg.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeSet<String>> type : pkg.getValue().entrySet()) {
                java.append("    public static final class ").append(type.getKey()).append(" {\n");
                for (String name : type.getValue()) {
                    String v = values.get(type.getKey() + " " + name);
                    // A name absent from the merged table is left out of the class.
                    if (v == null) continue;
                    String[] kv = v.split(" ", 2);
                    // "int[] styleable Foo { 0x7f010001, 0x7f010002 }" becomes "public static
                    // final int[] Foo = new int[] { 0x7f010001, 0x7f010002 };".
                    String init = kv[0].equals("int[]") ? "new int[] " + kv[1] : kv[1];
                    java.append("        public static final ").append(kv[0]).append(' ').append(name)
                            .append(" = ").append(init).append(";\n");
                }
                java.append("    }\n");
            }
            Path file = out.resolve(pkg.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, java.append("}\n").toString());
        }
    }

    private static void compile(Path sources, Path classes) throws IOException {
        // Clearing first keeps classes of a package that lost its R from staying on the classpath.
        deleteTree(classes);
        Files.createDirectories(classes);
        List<File> files;
        try (Stream<Path> s = Files.walk(sources)) {
            files = s.filter(f -> f.toString().endsWith(".java")).map(Path::toFile).collect(Collectors.toList());
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            boolean ok = javac.getTask(null, fm, null, List.of("-d", classes.toString(), "-nowarn"), null,
                    fm.getJavaFileObjectsFromFiles(files)).call();
            if (!ok) throw new IllegalStateException("javac failed on the library R classes");
        }
    }

    /**
     * Reverse order visits children before their parent, so each directory is empty when deleted.
     */
    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
