/*
 * Both modes first unpack every AAR found under the aar-dir option into work/aar and read each
 * one's manifest package. The classes mode then only copies their jars out. The gen mode rewrites
 * each AAR's res, runs one aapt package over everything, and then swaps the anim/attr type numbers
 * back in aapt's text and binary outputs. Only after that swap does it write each library's
 * R.java, using the app's final ids from R.txt. The static opts map, filled once by main, feeds
 * most steps, and work/framework-attrs.txt caches the framework attribute names and ids that
 * frameworkAttrs and androidAttrIds both read.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;


/**
 * The Android part of the Maven build, run by exec-maven-plugin as a one-file Java program.
 *
 * --classes DIR  (module android-libs) unpacks the classes.jar and libs/*.jar of each AAR into DIR.
 * --gen DIR      (module app) rewrites the AARs' res for Debian's aapt (v1), runs aapt over the app's
 *                res and theirs, writes R.java for the app and for each AAR package, and writes
 *                Robolectric's test_config.properties.
 */
public class AndroidRes {
    /**
     * Option values keyed without their leading dashes, such as "aar-dir" or "gen"; main fills it
     * before anything else reads it.
     */
    static Map<String, String> opts = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // Arguments come in "--key value" pairs, so "--work target/w" stores "work" → "target/w".
        for (int i = 0; i < args.length; i += 2) opts.put(args[i].substring(2), args[i + 1]);
        Path aarDir = Paths.get(opts.get("aar-dir"));
        Path work = Paths.get(opts.get("work"));
        // Both modes need the unpacked AARs, so this runs before the mode is chosen.
        List<Aar> aars = unpack(aarDir, work.resolve("aar"));
        // With --classes the resource steps are skipped entirely.
        if (opts.containsKey("classes")) {
            extractClasses(aars, Paths.get(opts.get("classes")));
            return;
        }
        generate(aars, work);
    }

    /**
     * One unpacked AAR: name is the file name without ".aar", dir is its folder under work/aar,
     * and pkg is its manifest package, or null when there is no manifest or no package attribute.
     */
    static class Aar {
        String name;
        Path dir;
        String pkg;
    }

    static List<Aar> unpack(Path aarDir, Path out) throws IOException {
        List<Aar> list = new ArrayList<>();
        // A missing AAR directory yields an empty list, and both modes then do no per-library
        // work.
        if (!Files.isDirectory(aarDir)) return list;
        List<Path> files;
        try (Stream<Path> s = Files.list(aarDir)) {
            // Sorting by path keeps the list order fixed from run to run.
            files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path f : files) {
            Aar a = new Aar();
            a.name = f.getFileName().toString().replaceAll("\\.aar$", "");
            a.dir = out.resolve(a.name);
            Path stamp = a.dir.resolve(".unpacked");
            // The AAR is unpacked again only when it has no stamp or the stamp is older than the
            // .aar file. Otherwise the earlier unpack is reused.
            if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(f)) < 0) {
                // Clearing the old folder first means files dropped from a newer AAR don't linger.
                deleteTree(a.dir);
                unzip(f, a.dir, n -> true);
                // The stamp is written only after unzip returns, so an unpack that failed halfway
                // leaves no stamp and is redone next run.
                Files.write(stamp, new byte[0]);
            }
            Path manifest = a.dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // The package is taken with a regex from the plain-text manifest inside the AAR.
                Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(read(manifest));
                if (m.find()) a.pkg = m.group(1);
            }
            list.add(a);
        }
        return list;
    }

    static void extractClasses(List<Aar> aars, Path classes) throws IOException {
        Files.createDirectories(classes);
        for (Aar a : aars) {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(a.dir.resolve("classes.jar"))) jars.add(a.dir.resolve("classes.jar"));
            Path libs = a.dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    // Bundled jars are copied after classes.jar in name order.
                    s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            }
            for (Path j : jars) {
                // Every jar unzips into the same folder with replacement, so a class present in
                // two jars ends up with the copy from the later one. Jar manifests, module-info
                // and multi-release versions are left out.
                unzip(j, classes, n -> !n.endsWith("/") && !n.equals("META-INF/MANIFEST.MF")
                        && !n.endsWith("module-info.class") && !n.startsWith("META-INF/versions/"));
            }
        }
    }

    // ---------------------------------------------------------------- resources

    static void generate(List<Aar> aars, Path work) throws Exception {
        Path gen = Paths.get(opts.get("gen"));
        String pkg = opts.get("package");
        String frameworkRes = opts.get("framework-res");
        // This also fills the framework-attrs.txt cache that androidAttrIds reads later.
        Set<String> frameworkAttrs = frameworkAttrs(frameworkRes, work);
        List<String> order = Arrays.asList(opts.getOrDefault("lib-order", "").split(","));
        // Each AAR ranks by the first lib-order prefix its name starts with; unmatched AARs rank
        // after all of them, and ties go by name. With lib-order "appcompat,material",
        // "material-1.4" ranks 1, "core-1.9" ranks 2, and "appcompat-1.6" ranks 0. This order
        // decides the order of the -S folders below.
        aars.sort(Comparator.comparingInt((Aar a) -> {
            for (int i = 0; i < order.size(); i++) {
                // An empty lib-order splits to one empty string, which matches nothing, so names
                // alone decide the order.
                if (!order.get(i).isEmpty() && a.name.startsWith(order.get(i))) return i;
            }
            return order.size();
        }).thenComparing(a -> a.name));

        // The app's own res goes first, as the copy with its public.xml ids already swapped. aapt
        // writes R.txt into work and the compiled resources to resources.ap_.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", opts.get("manifest"), "-I", frameworkRes, "-J", gen.toString(),
                "-F", work.resolve("resources.ap_").toString(), "--output-text-symbols", work.toString(),
                "--min-sdk-version", opts.getOrDefault("min-sdk", "24"),
                "--target-sdk-version", opts.getOrDefault("target-sdk", "34"), "-S", appResCopy(work).toString()));
        if (opts.containsKey("extra-packages")) {
            cmd.add("--extra-packages");
            cmd.add(opts.get("extra-packages"));
        }
        Path resOut = work.resolve("res");
        for (Aar a : aars) {
            Path res = a.dir.resolve("res");
            // AARs without res or without a known package add no -S folder.
            if (!Files.isDirectory(res) || a.pkg == null) continue;
            Path out = resOut.resolve(a.name);
            rewriteRes(res, out, frameworkAttrs);
            cmd.add("-S");
            cmd.add(out.toString());
        }
        // Assets are looked for next to the app's res folder.
        Path assets = Paths.get(opts.get("res")).resolveSibling("assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        Files.createDirectories(gen);
        run(cmd);
        // This must run before R.txt is read below, so the library R classes get the ids in the
        // restored numbering.
        swapTypeIds(work, gen);

        Map<String, String> appSymbols = readSymbols(work.resolve("R.txt"));
        Map<String, Integer> androidAttrs = androidAttrIds(opts.get("android-jar"), frameworkRes, work);
        // aapt already wrote R.java for the app package and any extra packages. AARs sharing a
        // package are written only once, by the first one in sort order, because add returns false
        // for repeats.
        Set<String> done = new HashSet<>(Arrays.asList(pkg));
        if (opts.containsKey("extra-packages")) done.addAll(Arrays.asList(opts.get("extra-packages").split(":")));
        for (Aar a : aars) {
            Path rtxt = a.dir.resolve("R.txt");
            if (a.pkg == null || !Files.exists(rtxt) || !done.add(a.pkg)) continue;
            writeLibraryR(a.pkg, rtxt, appSymbols, androidAttrs, gen);
        }
        if (opts.containsKey("test-classes")) {
            // Robolectric looks for this properties file on the test classpath and loads the
            // merged manifest and resource apk it names.
            Path cfg = Paths.get(opts.get("test-classes")).resolve("com/android/tools/test_config.properties");
            Files.createDirectories(cfg.getParent());
            String text = "android_merged_manifest=" + Paths.get(opts.get("manifest")).toAbsolutePath() + "\n"
                    + "android_resource_apk=" + work.resolve("resources.ap_").toAbsolutePath() + "\n"
                    + "android_custom_package=" + pkg + "\n";
            Files.write(cfg, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Matches an API-level qualifier at the end of a folder name, such as "-v31" in "values-v31".
     */
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");

    static void rewriteRes(Path res, Path out, Set<String> frameworkAttrs) throws IOException {
        // Each run rebuilds the output from scratch.
        deleteTree(out);
        // Reverse order replaces longer macro names before shorter names that are prefixes of
        // them. For example, "@macro/foo_bar" is expanded before "@macro/foo" could eat its first
        // part.
        Map<String, String> macros = new TreeMap<>(Comparator.<String>reverseOrder());
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) {
            dirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList());
        }
        for (Path d : dirs) {
            // Macro definitions come from every values folder, whatever its qualifiers, and are
            // applied to all XML files.
            if (!d.getFileName().toString().startsWith("values")) continue;
            try (Stream<Path> s = Files.list(d)) {
                for (Path f : s.collect(Collectors.toList())) {
                    Matcher m = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL).matcher(read(f));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
            }
        }
        for (Path d : dirs) {
            String dn = d.getFileName().toString();
            Matcher v = VERSION_QUALIFIER.matcher(dn);
            // Folders for API levels above 29 are dropped whole, matching the API 29 framework-res
            // that aapt links against; "values-v31" is skipped and "values-v21" kept.
            if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
            boolean values = dn.startsWith("values");
            Path od = out.resolve(dn);
            Files.createDirectories(od);
            try (Stream<Path> s = Files.list(d)) {
                for (Path f : s.sorted().collect(Collectors.toList())) {
                    Path of = od.resolve(f.getFileName());
                    if (!f.toString().endsWith(".xml")) {
                        // Files that are not XML, such as images, are copied unchanged.
                        Files.copy(f, of);
                        continue;
                    }
                    String t = read(f);
                    for (Map.Entry<String, String> e : macros.entrySet()) t = t.replace("@macro/" + e.getKey(), e.getValue());
                    if (values) t = rewriteValues(t, frameworkAttrs);
                    else t = t.replace("=\"@id/", "=\"@+id/");
                    t = dropUnknownAndroidAttrs(t, frameworkAttrs);
                    Files.write(of, t.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    static String rewriteValues(String t, Set<String> frameworkAttrs) {
        // Macros were already inlined by rewriteRes, so their definitions are removed here.
        t = t.replaceAll("(?s)<macro\\s+name=\"[^\"]+\"\\s*>.*?</macro>", "");
        // Short id declarations, either self-closing or with an empty body, become item elements
        // of type id.
        t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // A dimen whose body is a bare number or a percentage, such as "50%p", becomes a dimen
        // item with format fraction.
        t = t.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([-0-9.]+%p?)</dimen>",
                "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
        StringBuffer sb = new StringBuffer();
        Matcher m = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL).matcher(t);
        while (m.find()) {
            String block = m.group();
            // For android: attributes inside a styleable, format is stripped whether it comes
            // before or after name. These attributes refer to the framework's definition.
            block = block.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"android:", "<attr name=\"android:");
            block = block.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            Set<String> seen = new HashSet<>();
            StringBuffer b2 = new StringBuffer();
            Matcher a = Pattern.compile("<attr\\s+name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL).matcher(block);
            while (a.find()) {
                String name = a.group(1);
                // Within one styleable, a repeated attr is dropped after its first use. An
                // android: attr is dropped when the framework does not define it; "android:lStar",
                // for example, goes when it is not in the set. The seen set is reset per
                // styleable, so the same name may appear in different styleables.
                boolean drop = !seen.add(name)
                        || (name.startsWith("android:") && !frameworkAttrs.contains(name.substring(8)));
                // quoteReplacement keeps any "$" or "\" in the XML from being read as group
                // references.
                a.appendReplacement(b2, Matcher.quoteReplacement(drop ? "" : a.group()));
            }
            a.appendTail(b2);
            m.appendReplacement(sb, Matcher.quoteReplacement(b2.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static String dropUnknownAndroidAttrs(String t, Set<String> frameworkAttrs) {
        StringBuffer sb = new StringBuffer();
        // Style items that set an android: attribute the framework lacks are removed with their
        // value.
        Matcher m = Pattern.compile("<item\\s+name=\"android:([A-Za-z_]+)\"[^>]*>.*?</item>", Pattern.DOTALL).matcher(t);
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(frameworkAttrs.contains(m.group(1)) ? m.group() : ""));
        m.appendTail(sb);
        t = sb.toString();
        sb = new StringBuffer();
        // The same check applies to android: XML attributes on any element. Names containing
        // digits match neither pattern and are kept as they are.
        m = Pattern.compile("\\sandroid:([A-Za-z_]+)=\"[^\"]*\"").matcher(t);
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(frameworkAttrs.contains(m.group(1)) ? m.group() : ""));
        m.appendTail(sb);
        return sb.toString();
    }

    static Set<String> frameworkAttrs(String frameworkRes, Path work) throws Exception {
        // The cache lines are "name decimalId". Once the file exists it is reused as is and aapt
        // is not run again.
        Path cache = work.resolve("framework-attrs.txt");
        if (!Files.exists(cache)) {
            Files.createDirectories(work);
            // Merging stderr into stdout and reading it to the end before waitFor keeps aapt from
            // blocking on a full pipe.
            Process p = new ProcessBuilder("aapt", "dump", "resources", frameworkRes).redirectErrorStream(true).start();
            Set<String> names = new TreeSet<>();
            Pattern pat = Pattern.compile("spec resource 0x([0-9a-f]+) android:attr/([A-Za-z_0-9]+):");
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = r.readLine()) != null) {
                    Matcher m = pat.matcher(line);
                    // Each spec line gives a hex id and a name. "0x0101000e" is stored as its
                    // decimal value next to the name.
                    if (m.find()) names.add(m.group(2) + " " + Integer.parseUnsignedInt(m.group(1), 16));
                }
            }
            // A failed dump, or one with no attrs, stops the build and writes no cache.
            if (p.waitFor() != 0 || names.isEmpty()) throw new IllegalStateException("aapt dump failed for " + frameworkRes);
            Files.write(cache, names);
        }
        Set<String> out = new HashSet<>();
        for (String l : Files.readAllLines(cache)) out.add(l.split(" ")[0]);
        return out;
    }

    /** android attr ids: framework-res (API 29) first, then android-all's android.R$attr for newer ones. */
    static Map<String, Integer> androidAttrIds(String androidJar, String frameworkRes, Path work) throws Exception {
        Map<String, Integer> ids = new HashMap<>();
        // Called only to make sure the cache file exists; the returned names are not needed here.
        frameworkAttrs(frameworkRes, work);
        for (String l : Files.readAllLines(work.resolve("framework-attrs.txt"))) {
            String[] p = l.split(" ");
            ids.put(p[0], Integer.parseInt(p[1]));
        }
        if (androidJar != null && Files.exists(Paths.get(androidJar))) {
            // A null parent loader means android.R$attr is loaded from this jar alone.
            try (URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(androidJar).toUri().toURL()}, null)) {
                Class<?> c = Class.forName("android.R$attr", false, cl);
                // putIfAbsent keeps the framework-res id wherever both define a name. The jar only
                // adds attrs the API 29 framework lacks.
                for (Field f : c.getFields()) ids.putIfAbsent(f.getName(), f.getInt(null));
            }
        }
        return ids;
    }

    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String l : Files.readAllLines(rtxt)) {
            // R.txt lines look like "int attr colorPrimary 0x7f040012". The key is "attr
            // colorPrimary" and the value is the id text. With a limit of 4, a styleable's "{ ...
            // }" array stays whole in the last part.
            String[] p = l.split(" ", 4);
            if (p.length == 4) m.put(p[1] + " " + p[2], p[3]);
        }
        return m;
    }

    static void writeLibraryR(String pkg, Path rtxt, Map<String, String> app, Map<String, Integer> androidAttrs, Path gen)
            throws IOException {
        // TreeMap writes the nested classes in alphabetical order of type.
        Map<String, List<String>> byType = new TreeMap<>();
        Map<String, List<String>> styleables = new LinkedHashMap<>();
        for (String l : Files.readAllLines(rtxt)) {
            String[] p = l.split(" ", 4);
            if (p.length < 4) continue;
            String type = p[1], name = p[2];
            if (type.equals("styleable")) {
                if (p[0].equals("int[]")) styleables.put(name, new ArrayList<>());
                continue;
            }
            // Non-styleable symbols take the app's final id. A symbol the app's R.txt lacks is
            // left out of the library R.
            String v = app.get(type + " " + name);
            if (v == null) continue;
            byType.computeIfAbsent(type, k -> new ArrayList<>()).add("    public static int " + name + " = " + v + ";");
        }
        // styleable children: NAME_attr entries, in the lib's order
        for (String l : Files.readAllLines(rtxt)) {
            String[] p = l.split(" ", 4);
            if (p.length < 4 || !p[1].equals("styleable") || !p[0].equals("int")) continue;
            String best = null;
            for (String s : styleables.keySet()) {
                // The longest matching parent wins. With parents "Foo" and "Foo_Bar",
                // "Foo_Bar_baz" belongs to "Foo_Bar" with attr "baz", not to "Foo" with "Bar_baz".
                if (p[2].startsWith(s + "_") && (best == null || s.length() > best.length())) best = s;
            }
            if (best != null) styleables.get(best).add(p[2].substring(best.length() + 1));
        }
        List<String> sty = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : styleables.entrySet()) {
            List<long[]> attrs = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (String attr : e.getValue()) {
                Integer id;
                // An attr named "android_x" resolves to the framework or android.R id of "x";
                // other attrs resolve to the app's id.
                if (attr.startsWith("android_")) id = androidAttrs.get(attr.substring(8));
                else {
                    String v = app.get("attr " + attr);
                    id = v == null ? null : Integer.decode(v);
                }
                // Attrs with no known id are left out of both the array and the index constants.
                if (id == null) continue;
                // Each pair holds the unsigned id and the attr's position in names, so the name
                // can still be found after sorting.
                attrs.add(new long[]{id & 0xffffffffL, names.size()});
                names.add(attr);
            }
            List<long[]> sorted = new ArrayList<>(attrs);
            // The array is sorted by id, and each index constant is its position in the sorted
            // array. Attrs foo=0x7f040002 and android_text=0x0101014f give {0x0101014f,
            // 0x7f040002}, Foo_android_text=0 and Foo_foo=1.
            sorted.sort(Comparator.comparingLong(a -> a[0]));
            StringBuilder arr = new StringBuilder("    public static int[] " + e.getKey() + " = { ");
            for (int i = 0; i < sorted.size(); i++) arr.append(i == 0 ? "" : ", ").append(String.format("0x%08x", sorted.get(i)[0]));
            arr.append(" };");
            sty.add(arr.toString());
            for (int i = 0; i < sorted.size(); i++) {
                sty.add("    public static int " + e.getKey() + "_" + names.get((int) sorted.get(i)[1]) + " = " + i + ";");
            }
        }
        // If no styleable was found, no styleable class is written.
        if (!sty.isEmpty()) byType.put("styleable", sty);
        StringBuilder sb = new StringBuilder("/* Written by build/AndroidRes.java from the library's R.txt. */\npackage " + pkg
                + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> e : byType.entrySet()) {
            sb.append("  public static final class ").append(e.getKey()).append(" {\n");
            for (String l : e.getValue()) sb.append(l).append('\n');
            sb.append("  }\n");
        }
        sb.append("}\n");
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.write(f, sb.toString().getBytes(StandardCharsets.UTF_8));
    }


    // ---------------------------------------------------------------- type ids
    // The code keeps resource ids as numbers, numbered as aapt2 does (anim 0x01 ... attr 0x04 ...). Debian's
    // aapt (v1) insists that attr is type 0x01, so it builds with anim and attr swapped, and the swap is
    // undone in its output: R.java, R.txt, resources.arsc and the compiled XML files.
    static final int TYPE_A = 0x01, TYPE_B = 0x04;

    static int swapId(int id) {
        // Only ids in the app package (top byte 0x7f) are swapped; framework ids such as
        // 0x0101xxxx pass through.
        if ((id >>> 24) != 0x7f) return id;
        int type = (id >> 16) & 0xff;
        // The type byte is bits 16–23: 0x7f010003 becomes 0x7f040003, and 0x7f040003 becomes
        // 0x7f010003. Other types are unchanged.
        if (type == TYPE_A) return (id & 0xff00ffff) | (TYPE_B << 16);
        if (type == TYPE_B) return (id & 0xff00ffff) | (TYPE_A << 16);
        return id;
    }

    static String swapText(String s) {
        // Matches written 8-digit app ids of the two swapped types, so "0x7f040012" becomes
        // "0x7f010012" and back. Ids of other types never match.
        Matcher m = Pattern.compile("0x7f0([14])([0-9a-fA-F]{4})").matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, "0x7f0" + (m.group(1).equals("1") ? "4" : "1") + m.group(2));
        m.appendTail(sb);
        return sb.toString();
    }

    static Path appResCopy(Path work) throws IOException {
        Path src = Paths.get(opts.get("res"));
        Path out = work.resolve("appres");
        // The copy is rebuilt every run so it never keeps stale files.
        deleteTree(out);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.collect(Collectors.toList())) {
                Path q = out.resolve(src.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(q);
                else if (p.getFileName().toString().equals("public.xml")) Files.write(q, swapText(read(p)).getBytes(StandardCharsets.UTF_8));
                else Files.copy(p, q);
            }
        }
        return out;
    }

    static void swapTypeIds(Path work, Path gen) throws IOException {
        List<Path> texts = new ArrayList<>();
        // R.txt and every R.java found under gen are rewritten as text. That includes the app's
        // and any extra packages'.
        texts.add(work.resolve("R.txt"));
        try (Stream<Path> s = Files.walk(gen)) {
            s.filter(p -> p.getFileName().toString().equals("R.java")).forEach(texts::add);
        }
        for (Path p : texts) Files.write(p, swapText(read(p)).getBytes(StandardCharsets.UTF_8));
        Path apk = work.resolve("resources.ap_");
        Path tmp = work.resolve("resources.ap_.tmp");
        try (ZipFile in = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(Files.newOutputStream(tmp)))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data;
                try (InputStream is = in.getInputStream(e)) {
                    data = is.readAllBytes();
                }
                // Both binary formats are little-endian, and the buffers wrap the entry bytes, so
                // ids are changed in place in data.
                if (e.getName().equals("resources.arsc")) swapArsc(java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN));
                else if (e.getName().endsWith(".xml")) swapXml(java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN));
                ZipEntry o = new ZipEntry(e.getName());
                // A STORED entry needs its size and CRC set before putNextEntry; other entries are
                // compressed again with the default method.
                if (e.getMethod() == ZipEntry.STORED) {
                    o.setMethod(ZipEntry.STORED);
                    o.setSize(data.length);
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    o.setCrc(crc.getValue());
                }
                out.putNextEntry(o);
                out.write(data);
                out.closeEntry();
            }
        }
        // Writing to a temp file and moving it over means resources.ap_ is only replaced once the
        // whole archive is written.
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static void swapValue(java.nio.ByteBuffer b, int valuePos) {
        // A Res_value is size(2), res0(1), dataType(1), data(4). Only reference and attribute
        // value types, plain or dynamic, carry a resource id in data.
        int type = b.get(valuePos + 3) & 0xff;
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(valuePos + 4, swapId(b.getInt(valuePos + 4)));
    }

    static void swapArsc(java.nio.ByteBuffer b) {
        // The chunk header size at offset 2 skips the table header itself. Top-level chunks then
        // follow one after another, each stepped over by its own size.
        int pos = b.getShort(2) & 0xffff;  // after ResTable_header
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff, hsize = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0200) swapPackage(b, pos, hsize, size);
            pos += size;
        }
    }

    static void swapPackage(java.nio.ByteBuffer b, int start, int hsize, int size) {
        // The type string pool offset sits after the chunk header (8), the package id (4) and the
        // 256-byte UTF-16 name.
        int typeStrings = start + b.getInt(start + 8 + 4 + 256);
        // the type string pool names type i+1 at index i: swap the two offsets
        int strHeader = b.getShort(typeStrings + 2) & 0xffff;
        // The offset array starts right after the pool header. Swapping entries 0 and 3 swaps the
        // names of types 0x01 and 0x04 without moving string data.
        int oa = typeStrings + strHeader + 4 * (TYPE_A - 1), ob = typeStrings + strHeader + 4 * (TYPE_B - 1);
        int va = b.getInt(oa);
        b.putInt(oa, b.getInt(ob));
        b.putInt(ob, va);
        int pos = start + hsize;
        while (pos < start + size) {
            int type = b.getShort(pos) & 0xffff, h = b.getShort(pos + 2) & 0xffff, csize = b.getInt(pos + 4);
            // Type spec and type chunks both keep their type id in the byte at offset 8.
            if (type == 0x0202 || type == 0x0201) {
                int id = b.get(pos + 8) & 0xff;
                if (id == TYPE_A) b.put(pos + 8, (byte) TYPE_B);
                else if (id == TYPE_B) b.put(pos + 8, (byte) TYPE_A);
            }
            if (type == 0x0201) {
                // A type chunk holds its entry count at +12 and the start of entry data at +16.
                // The per-entry offset array follows its header.
                int count = b.getInt(pos + 12), entriesStart = pos + b.getInt(pos + 16);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(pos + h + 4 * i);
                    // An offset of -1 marks a configuration with no entry for that index.
                    if (off == -1) continue;
                    int e = entriesStart + off;
                    int esize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
                    // Flag 0x0001 marks a map entry: a parent id at +8, a count at +12, then maps
                    // of 12 bytes each, an attr name id followed by a Res_value.
                    if ((flags & 0x0001) != 0) {
                        b.putInt(e + 8, swapId(b.getInt(e + 8)));
                        int n = b.getInt(e + 12);
                        int m = e + esize;
                        for (int k = 0; k < n; k++, m += 12) {
                            b.putInt(m, swapId(b.getInt(m)));
                            swapValue(b, m + 4);
                        }
                    } else {
                        // A simple entry's Res_value follows directly after its entry header.
                        swapValue(b, e + esize);
                    }
                }
            }
            pos += csize;
        }
    }

    static void swapXml(java.nio.ByteBuffer b) {
        // Files without the binary XML header chunk, such as plain text XML, are left untouched.
        if (b.limit() < 8 || (b.getShort(0) & 0xffff) != 0x0003) return;
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff, h = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0180) {
                // The resource map chunk is an array of attr ids, one per attribute name string.
                for (int p = pos + h; p < pos + size; p += 4) b.putInt(p, swapId(b.getInt(p)));
            } else if (type == 0x0102) {
                int ext = pos + h;
                // For a start element, the attribute extension gives where attributes start, how
                // long each one is, and how many there are. Each attribute's typed value sits 12
                // bytes in.
                int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) swapValue(b, ext + attrStart + i * attrSize + 12);
            } else if (type == 0x0104) {
                // CDATA holds a 4-byte string index before its typed value.
                swapValue(b, pos + h + 4);
            }
            pos += size;
        }
    }

    // ---------------------------------------------------------------- helpers

    static void run(List<String> cmd) throws Exception {
        // inheritIO sends aapt's output straight to the build log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + ")");
    }

    interface NameFilter {
        boolean take(String name);
    }

    static void unzip(Path zip, Path out, NameFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                if (e.isDirectory() || !filter.take(e.getName())) continue;
                Path f = out.resolve(e.getName()).normalize();
                // Entries whose normalized path leads outside out, such as "../x", are skipped.
                if (!f.startsWith(out)) continue;
                Files.createDirectories(f.getParent());
                // Existing files are replaced; extractClasses relies on this when jars contain the
                // same paths.
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String read(Path p) throws IOException {
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order deletes children before their parent folders.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
