// Build helper run by Maven (antrun) with the JDK's single-file launcher.
//   unpack <aarDir> <unpackedDir> <classesDir>: unzips each AAR, then its classes.jar and libs/*.jar into classesDir.
//   resources <unpackedDir> <workDir> <manifest> <appRes> <genDir> <apkOut> <appPackage>: one aapt resource table
//     holding the app's res and every library's res, with R.java for the app and each library package.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidBuild {
    /**
     * Any first argument other than "unpack" runs the resources step, which reads seven further
     * arguments where unpack reads three.
     */
    public static void main(String[] args) throws Exception {
        if (args[0].equals("unpack")) unpack(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]));
        else resources(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]), Path.of(args[4]), Path.of(args[5]), Path.of(args[6]), args[7]);
    }

    static void unpack(Path aars, Path unpacked, Path classes) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.list(aars)) { files = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList(); }
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpacked.resolve(name);
            unzip(Files.newInputStream(aar), dir);
            Path jar = dir.resolve("classes.jar");
            if (Files.exists(jar)) unzip(Files.newInputStream(jar), classes);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
                for (Path l : s.filter(p -> p.toString().endsWith(".jar")).toList()) unzip(Files.newInputStream(l), classes);
            }
        }
    }

    static void unzip(InputStream in, Path dest) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Entries are resolved and normalised against dest, and any whose path leaves it,
                // such as "../x", are skipped; parent folders are created because an archive need
                // not list its directory entries.
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    /**
     * Builds a map from each library's manifest package to its res folder, skipping
     * android.support packages and the app's own package. A package with no res folder, or one
     * holding no files, still enters the map with null so it gets an R class through
     * --extra-packages. putIfAbsent keeps a folder already found for that package under another
     * AAR.
     */
    static void resources(Path unpacked, Path work, Path manifest, Path appRes, Path gen, Path apk, String appPackage) throws Exception {
        Map<String, Path> libs = new TreeMap<>();
        try (Stream<Path> s = Files.list(unpacked)) {
            for (Path dir : s.sorted().toList()) {
                Path res = dir.resolve("res"), man = dir.resolve("AndroidManifest.xml");
                if (!Files.exists(man)) continue;
                Matcher m = PACKAGE.matcher(Files.readString(man));
                if (!m.find() || m.group(1).startsWith("android.support") || m.group(1).equals(appPackage)) continue;
                String pkg = m.group(1);
                if (Files.isDirectory(res)) {
                    try (Stream<Path> r = Files.walk(res)) { if (r.noneMatch(Files::isRegularFile)) res = null; }
                } else res = null;
                if (res == null) libs.putIfAbsent(pkg, null); else libs.put(pkg, res);
            }
        }
        List<String> order = new ArrayList<>(libs.keySet());
        // consumers before providers: the most basic libraries last
        List<String> last = List.of("androidx.appcompat.resources", "androidx.vectordrawable", "androidx.customview",
                "androidx.lifecycle", "androidx.core.ktx", "androidx.core");
        // The keys are material -2, appcompat packages other than appcompat.resources -1, and the
        // "last" packages 0 to 5 in list order. Any other package also gets -1 from indexOf, so it
        // ties with appcompat, and the stable sort keeps those ties alphabetical. Example:
        // material, then appcompat and the unlisted packages by name, then appcompat.resources,
        // and so on down to androidx.core.
        order.sort(Comparator.comparingInt(p -> p.equals("com.google.android.material") ? -2 : p.startsWith("androidx.appcompat") && !p.equals("androidx.appcompat.resources") ? -1 : last.indexOf(p)));
        // aapt takes the first match among -S folders from left to right, so the app's res
        // overrides every library and each library overrides those after it. --auto-add-overlay
        // lets later folders add resources the earlier ones lack, and -m puts R.java in package
        // folders under -J.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest.toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-S", appRes.toString()));
        // The old copies are cleared first so that files dropped from a library do not linger in
        // the work folder.
        deleteTree(work);
        for (String pkg : order) {
            Path res = libs.get(pkg);
            if (res == null) continue;
            Path copy = work.resolve(pkg);
            normalise(res, copy);
            cmd.add("-S");
            cmd.add(copy.toString());
        }
        // gen is cleared so that no R.java is left over from a package that is no longer present.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString(), "--extra-packages", String.join(":", order)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path r : s.filter(f -> f.getFileName().toString().equals("R.java")).toList()) Files.writeString(r, fixR(Files.readString(r)));
        }
    }

    static void normalise(Path res, Path copy) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(Files::isRegularFile).toList()) {
                Path out = copy.resolve(res.relativize(f).toString());
                Files.createDirectories(out.getParent());
                if (!f.toString().endsWith(".xml")) { Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING); continue; }
                String x = Files.readString(f);
                x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                x = x.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
                x = x.replace("\"@id/", "\"@+id/");
                x = x.replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
                x = x.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
                Files.writeString(out, x);
            }
        }
    }

    static final int LSTAR = 0x0101055e;

    // drops aapt's javadoc and puts android:lStar (unknown to this framework-res) back into ColorStateListItem
    static String fixR(String r) {
        r = r.replaceAll("(?s)/\\*\\*.*?\\*/", "").replaceAll("\\n\\s*\\n", "\n");
        Matcher m = Pattern.compile("(public static final int\\[\\] ColorStateListItem=\\{)([^}]*)(\\};)").matcher(r);
        if (!m.find()) return r;
        List<Integer> ids = new ArrayList<>();
        // Integer.decode accepts the 0x-prefixed hex that aapt writes; empty pieces from a
        // trailing comma are skipped.
        for (String v : m.group(2).split(",")) if (!v.isBlank()) ids.add(Integer.decode(v.trim()));
        if (ids.contains(LSTAR)) return r;
        int pos = 0;
        while (pos < ids.size() && Integer.compareUnsigned(ids.get(pos), LSTAR) < 0) pos++;
        ids.add(pos, LSTAR);
        String array = ids.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", "));
        r = r.substring(0, m.start()) + m.group(1) + array + m.group(3) + r.substring(m.end());
        final int at = pos;
        // Only the index constants that follow the array declaration are matched, and
        // appendReplacement rewrites each of them in place.
        Matcher idx = Pattern.compile("(public static final int ColorStateListItem_\\w+=)(\\d+);").matcher(r);
        StringBuilder sb = new StringBuilder();
        while (idx.find()) {
            int i = Integer.parseInt(idx.group(2));
            idx.appendReplacement(sb, idx.group(1) + (i >= at ? i + 1 : i) + ";");
        }
        idx.appendTail(sb);
        r = sb.toString();
        int insert = r.indexOf("public static final int ColorStateListItem_");
        // The new constant goes just before the first existing ColorStateListItem_ constant, and
        // the trailing spaces re-indent the line it displaced.
        return r.substring(0, insert) + "public static final int ColorStateListItem_android_lStar=" + at + ";\n        " + r.substring(insert);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Sorting in reverse puts each child path before its parent, so every folder is
            // already empty when it is deleted; a missing path is a no-op.
            for (Path f : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(f);
        }
    }
}
