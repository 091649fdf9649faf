/*
 * Turns the AAR dependencies into plain classes and generated R sources before compilation. main
 * first calls unpackAll for the main AARs, which fills two shared lists: resource directories and
 * extra packages. It then calls unpackAll for the test AARs with both lists null, then
 * hideFromCompiler, and finally builds a single aapt command from those lists. unpackAll relies on
 * unzip, unzipClasses and deleteTree, and each call clears its own unpack folder before writing.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

import jdk.internal.org.objectweb.asm.ClassReader;
import jdk.internal.org.objectweb.asm.ClassVisitor;
import jdk.internal.org.objectweb.asm.ClassWriter;
import jdk.internal.org.objectweb.asm.MethodVisitor;
import jdk.internal.org.objectweb.asm.Opcodes;

/**
 * Build step run by exec-maven-plugin in generate-sources (single-file program, JDK only).
 * Unpacks each AAR that copy-dependencies put in target/aars/{main,test}: its classes.jar and
 * libs/*.jar go into target/classes (test AARs into target/test-classes), then runs aapt once over
 * the app's res and every AAR's res, writing R for the app and each AAR package and the resource
 * apk that Robolectric reads.
 * It also writes a compile-time copy of android.widget.PopupWindow into target/classes (removed
 * again in process-classes): android-all, the implementation jar, has a hidden public
 * showAtLocation(IBinder, int, int, int) that the SDK's android.jar does not show, and beside it a
 * call such as showAtLocation(findViewById(id), ...) is ambiguous. The copy marks that overload
 * synthetic, so javac does not see it.
 * Arguments: project dir, build dir, framework-res.apk, android-all jar.
 */
public class AndroidStep {
    /**
     * Reads four positional arguments in the order below; with fewer, args access throws before
     * anything is written.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path build = Paths.get(args[1]);
        String framework = args[2];
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        // The app's res goes in first, so it becomes the first -S; aapt takes the first match from
        // left to right, so app resources win over same-named AAR resources.
        resDirs.add(base.resolve("src/main/res").toString());
        unpackAll(build.resolve("aars/main"), build.resolve("aar"), build.resolve("classes"), resDirs, packages);
        // Null lists mark the test pass: only classes are unpacked, and AARs also present in
        // aars/main are skipped.
        unpackAll(build.resolve("aars/test"), build.resolve("aar-test"), build.resolve("test-classes"), null, null);

        // Writes into the same target/classes that the main AAR classes went to; only the method
        // with exactly this name and descriptor changes.
        hideFromCompiler(Paths.get(args[3]), build.resolve("classes"), "android/widget/PopupWindow.class",
                "showAtLocation", "(Landroid/os/IBinder;III)V");

        Path gen = build.resolve("generated-sources/r");
        // Cleared first so that R files of an AAR dropped since the last run are not compiled
        // again.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -f overwrites old output, -m puts each R.java in its package directory under -J, -I
        // compiles against framework-res, and -F writes the resource package; --auto-add-overlay
        // lets later -S directories add resources the earlier ones lack instead of failing.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", framework, "-J", gen.toString(), "-F", build.resolve("app.ap_").toString()));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            // Colon-joined, for example packages a.b and c.d give "a.b:c.d"; aapt writes an R for
            // each with the app's resource IDs.
            cmd.add(String.join(":", packages));
        }
        // inheritIO sends aapt's output and errors to the build log, and waitFor blocks until it
        // exits.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) {
            throw new IllegalStateException("aapt failed: " + rc);
        }
        // The app keeps its own Manifest.java (the permission names) in src/main/java.
        Files.deleteIfExists(gen.resolve("com/pelretec/manager/Manifest.java"));
    }

    /**
     * Unpacks each AAR under unpackRoot and copies its classes into classesOut. When resDirs is
     * non-null, each AAR that has resources adds its res path and manifest package. A missing aars
     * directory leaves everything untouched.
     */
    static void unpackAll(Path aars, Path unpackRoot, Path classesOut, List<String> resDirs, Set<String> packages) throws IOException {
        if (!Files.isDirectory(aars)) {
            return;
        }
        Files.createDirectories(classesOut);
        deleteTree(unpackRoot);
        List<Path> list = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) {
            for (Path p : ds) list.add(p);
        }
        // The directory stream has no defined order; sorting fixes both which duplicate class is
        // copied last and the -S order.
        Collections.sort(list);
        for (Path aar : list) {
            // For example, "lib.aar" unpacks to unpackRoot/lib.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            // Test pass only: aars/test/lib.aar is skipped when aars/main/lib.aar exists, so its
            // classes land only in target/classes.
            if (resDirs == null && Files.exists(aars.resolveSibling("main").resolve(aar.getFileName()))) continue;
            Path dir = unpackRoot.resolve(name);
            deleteTree(dir);
            unzip(Files.newInputStream(aar), dir);
            Path classes = dir.resolve("classes.jar");
            // classes.jar first, then each jar in libs; REPLACE_EXISTING lets a later copy of the
            // same class overwrite an earlier one.
            if (Files.exists(classes)) unzipClasses(classes, classesOut);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                    for (Path jar : ds) unzipClasses(jar, classesOut);
                }
            }
            if (resDirs == null) continue;
            Path res = dir.resolve("res");
            Path rtxt = dir.resolve("R.txt");
            // An AAR needs a res directory and a non-empty R.txt to count; otherwise it adds
            // neither an -S entry nor an extra package.
            boolean hasRes = Files.isDirectory(res) && Files.exists(rtxt) && Files.size(rtxt) > 0;
            if (!hasRes) continue;
            resDirs.add(res.toString());
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // Takes the first package="..." attribute in the manifest, read as UTF-8.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
                // The app's own package is left out, because its R already comes from the -M
                // manifest.
                if (m.find() && !m.group(1).equals("com.pelretec.manager")) packages.add(m.group(1));
            }
        }
    }

    static void hideFromCompiler(Path jar, Path out, String entry, final String method, final String desc) throws IOException {
        byte[] bytes;
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            // If the jar lacks the entry, getEntry returns null and reading it throws, which ends
            // the build step.
            try (InputStream in = zip.getInputStream(zip.getEntry(entry))) {
                bytes = in.readAllBytes();
            }
        }
        // Flags 0 recompute neither frames nor max stack; none is needed, because only an access
        // flag changes and the bytecode stays as read.
        ClassWriter writer = new ClassWriter(0);
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM8, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                // Both name and descriptor must match, so other overloads with the same name stay
                // visible to javac.
                if (name.equals(method) && descriptor.equals(desc)) {
                    access |= Opcodes.ACC_SYNTHETIC;
                }
                return super.visitMethod(access, name, descriptor, signature, exceptions);
            }
        }, 0);
        // For example, android/widget/PopupWindow.class lands at
        // out/android/widget/PopupWindow.class.
        Path target = out.resolve(entry);
        Files.createDirectories(target.getParent());
        Files.write(target, writer.toByteArray());
    }

    static void unzipClasses(Path jar, Path out) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                // Directories are created on demand, and META-INF is dropped because manifests and
                // signature files from many jars would overwrite one another.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path target = out.resolve(e.getName()).normalize();
                // After normalizing, an entry name such as ../x resolves outside out and is
                // skipped.
                if (!target.startsWith(out)) continue;
                Files.createDirectories(target.getParent());
                // Copies only the bytes of the current entry; the next getNextEntry moves on to
                // the following one.
                Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Extracts the whole archive, META-INF included, keeping only entries that resolve inside dir.
     */
    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(in)) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                Path target = dir.resolve(e.getName()).normalize();
                if (!target.startsWith(dir)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts a/b before a, so children are deleted before their
            // directories; failed deletions are ignored.
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
