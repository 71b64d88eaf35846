import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Unpacks the AARs that copy-dependencies left in {@code aarsDir}: the classes of each one's
 * classes.jar and libs/*.jar go to {@code classesDir} (kotlinc needs META-INF/*.kotlin_module for
 * top-level functions such as core-ktx's), and its res/ and R.txt to {@code resDir/<aar>/}, which
 * also gets libraries.txt: one line "aar package" for each AAR whose code reads its own R.
 * Debian's aapt (1) rejects three constructs in these AARs, so they are rewritten on the way:
 * {@code <id name=".."/>} in values, {@code format} on {@code android:} attrs of a
 * declare-styleable, and {@code "@id/} outside values.
 */
public class ExtractAars {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    private static final Pattern ID_ITEM = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
    private static final Pattern ANDROID_ATTR =
            Pattern.compile("<attr(\\s[^>]*)?\\sname=\"android:[^\"]+\"[^>]*>");

    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]), classes = Paths.get(args[1]), res = Paths.get(args[2]);
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> dir = Files.newDirectoryStream(aars, "*.aar")) {
            dir.forEach(files::add);
        }
        Collections.sort(files);
        // The AARs as last unpacked: unchanged, nothing is done; changed, everything is redone.
        StringBuilder list = new StringBuilder();
        for (Path f : files) list.append(f.getFileName()).append(' ').append(Files.size(f)).append('\n');
        Path stamp = res.resolve("aars.txt");
        if (Files.exists(stamp) && Files.readString(stamp).contentEquals(list)) return;
        deleteTree(classes);
        deleteTree(res);
        Files.createDirectories(classes);
        Files.createDirectories(res);
        StringBuilder libraries = new StringBuilder();
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = res.resolve(name);
            String pkg = null;
            boolean readsR = false;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), classes);
                    } else if (n.equals("AndroidManifest.xml")) {
                        Matcher m = PACKAGE.matcher(read(zip, e));
                        if (m.find()) pkg = m.group(1);
                    } else if (n.equals("R.txt") && e.getSize() != 0) {
                        write(out.resolve("R.txt"), read(zip, e).getBytes(StandardCharsets.UTF_8));
                        readsR = true;
                    } else if (n.startsWith("res/")) {
                        readsR = true;
                        write(out.resolve(n), n.endsWith(".xml") ? fix(n, read(zip, e)) : zip.getInputStream(e).readAllBytes());
                    }
                }
            }
            if (readsR && pkg != null) libraries.append(name).append(' ').append(pkg).append('\n');
        }
        Files.write(res.resolve("libraries.txt"), libraries.toString().getBytes(StandardCharsets.UTF_8));
        Files.writeString(stamp, list);
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }

    private static byte[] fix(String name, String xml) {
        if (name.startsWith("res/values")) {
            xml = ID_ITEM.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>");
            xml = ANDROID_ATTR.matcher(xml).replaceAll(m -> m.group().replaceAll("\\sformat=\"[^\"]*\"", ""));
        } else {
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml.getBytes(StandardCharsets.UTF_8);
    }

    private static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("module-info.class") || n.equals("META-INF/MANIFEST.MF")
                    || n.matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
            write(classes.resolve(n), jar.readAllBytes());
        }
    }

    private static String read(ZipFile zip, ZipEntry e) throws IOException {
        return new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void write(Path file, byte[] data) throws IOException {
        Files.createDirectories(file.getParent());
        Files.write(file, data);
    }
}
