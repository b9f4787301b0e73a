/*
 * Builds, in a temporary folder, class files stored under short renamed paths and a log mapping
 * original package and class names to those short names. It then writes an Ant build file that
 * runs the task under test on that folder and returns the sorted .class entries of the jar
 * produced. Each test gives include and exclude patterns and compares the returned list with the
 * renamed paths it expects. runJar calls makeTree itself, so a test only adds its own log file
 * first.
 */
package com.elsavo.editor.util.ant;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs &lt;obfuscatedjar&gt; in Ant on a folder of renamed class files and an obfuscator log
 * made here, and checks which files the jar got.
 */
public class ObfuscatedJarTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** util.ant.Jar -> a/b/a, util.ant.Set -> a/b/b, util.Icons -> a/a, model.Doc -> c/a, Bean kept. */
    private File makeTree() throws IOException {
        File dir = tmp.newFolder("classes");
        String[] files = {"com/x/a/b/a.class", "com/x/a/b/b.class", "com/x/a/a.class",
                "com/x/c/a.class", "com/x/Bean.class"};
        for (int i = 0; i < files.length; i++) {
            write(new File(dir, files[i]), "class bytes of " + files[i]);
        }
        // Package and class lines compose: com/x/util → a and com/x/util/ant → b make the package
        // com/x/a/b, and the class Jar → a then gives com/x/a/b/a.class.
        write(new File(tmp.getRoot(), "obf.log"), "# log\n"
                + ".package_map com/x/util a\n"
                + ".package_map com/x/util/ant b\n"
                + ".package_map com/x/model c\n"
                + ".class_map com/x/util/ant/Jar a\n"
                + ".class_map com/x/util/ant/Set b\n"
                + ".class_map com/x/util/Icons a\n"
                + ".class_map com/x/model/Doc a\n"
                + ".method_map com/x/model/Doc/get ()V a\n");
        return dir;
    }

    private String runJar(String log, String includes, String excludes) throws Exception {
        // TemporaryFolder gives each test a new root, so the tree is built once per test.
        makeTree();
        File build = new File(tmp.getRoot(), "build.xml");
        write(build, "<project default='jar'>"
                + "<taskdef name='obfuscatedjar' classname='" + ObfuscatedJar.class.getName() + "'/>"
                + "<target name='jar'><obfuscatedjar destfile='out.jar'>"
                + "<obfuscatedfileset dir='classes' obfuscatorlog='" + log + "'"
                + " includes='" + includes + "' excludes='" + excludes + "'/>"
                + "</obfuscatedjar></target></project>");
        Project project = new Project();
        project.init();
        project.setUserProperty("basedir", tmp.getRoot().getPath()); // not the test JVM's basedir
        ProjectHelper.configureProject(project, build);
        project.executeTarget("jar");

        // The TreeSet sorts the entry names, so toString gives a fixed order to compare against.
        TreeSet names = new TreeSet();
        JarFile jar = new JarFile(new File(tmp.getRoot(), "out.jar"));
        for (Enumeration e = jar.entries(); e.hasMoreElements();) {
            String name = ((ZipEntry) e.nextElement()).getName();
            if (name.endsWith(".class")) {
                names.add(name);
            }
        }
        jar.close();
        return names.toString();
    }

    @Test
    public void patternsOnOriginalNamesSelectTheRenamedFiles() throws Exception {
        assertEquals("[com/x/a/a.class, com/x/a/b/a.class]",
                runJar("obf.log", "**/util/**", "**/ant/Set.class"));
    }

    @Test
    public void logLinesWithTrailingBlanksMapAlike() throws Exception {
        // Lines end in spaces or a tab. The model lines are left out, which does not change the
        // result, because Doc was never selected.
        write(new File(tmp.getRoot(), "blanks.log"), ".package_map com/x/util a \n"
                + ".package_map com/x/util/ant b\t\n"
                + ".class_map com/x/util/ant/Jar a  \n"
                + ".class_map com/x/util/ant/Set b \n"
                + ".class_map com/x/util/Icons a \n");
        assertEquals("[com/x/a/a.class, com/x/a/b/a.class]",
                runJar("blanks.log", "**/util/**", "**/ant/Set.class"));
    }

    @Test
    public void missingLogLeavesAPlainFileset() throws Exception {
        assertEquals("[com/x/a/b/b.class]", runJar("no-such.log", "**/b/b.class", ""));
    }

    private static void write(File f, String text) throws IOException {
        // Creates the nested package folders before the file is written.
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }
}
